/*
 * Shows a list of ItemAnswer choices in a RecyclerView, one inflated row per item with the choice
 * text, a status icon and a background that depend on the item's answered and selected flags. Each
 * row's title is prefixed with its 1-based number. The result number of each item is compared with
 * that number to decide whether the row counts as the correct choice. A tap on a row is passed to
 * the listener set through setOnItemClickListener, if one is set.
 */
package storm.daily.english.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.question.ItemAnswer;

public class AnwserTaskAdapter extends RecyclerView.Adapter<AnwserTaskAdapter.ViewHolder> {
  private List<ItemAnswer> mDataSet;
  private Context mContext;
  OnItemClickListener onItemClickListener;

  public AnwserTaskAdapter(Context context, List<ItemAnswer> items) {
    this.mContext = context;
    this.mDataSet = items;
  }

  @Override
  public AnwserTaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(mContext).inflate(R.layout.item_anwser_task, parent, false);
    ViewHolder vh = new ViewHolder(v);
    // The holder's fields carry @BindView, so this bind call fills tvTitle, lnlRoot and imgStatus
    // before onBindViewHolder reads them.
    ButterKnife.bind(vh, v);
    return vh;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {
    final ItemAnswer itemAnswer = mDataSet.get(position);
    // Rows are numbered from 1, so position 0 shows as "1 " followed by the title.
    holder.tvTitle.setText((position + 1) + " " + itemAnswer.getTitle());

    if (itemAnswer.isAnswered()) {
      holder.imgStatus.setVisibility(View.VISIBLE);
    } else {
      holder.imgStatus.setVisibility(View.GONE);
    }

    // A row counts as correct when the item's result equals its 1-based number; with getResult()
    // returning 3, only the row at position 2 gets the correct icon. The icon is chosen even when
    // the row is not answered, but then it is hidden by the visibility set just above.
    if (itemAnswer.getResult() == position + 1) {
      holder.imgStatus.setImageResource(R.mipmap.ic_correct_quiz_small);
    } else {
      holder.imgStatus.setImageResource(R.mipmap.ic_wrong_quiz_small);
    }

    // Selection decides the colours: a selected row is green-styled or red-styled by the same
    // correct test, and an unselected row always uses the neutral style.
    if (itemAnswer.isSelected()) {
      if (itemAnswer.getResult() == position + 1) {
        holder.lnlRoot.setBackgroundResource(R.drawable.bg_answer_selected_correct);
        holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_answer_correct));
      } else {
        holder.lnlRoot.setBackgroundResource(R.drawable.bg_answer_selected);
        holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_answer_wrong));
      }
    } else {
      holder.lnlRoot.setBackgroundResource(R.drawable.bg_answer_normal);
      holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_answer_un_select));
    }

    holder.lnlRoot.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Rows tapped before a listener is set are ignored. Only onItemClick is called from this
        // adapter.
        if (onItemClickListener != null) {
          onItemClickListener.onItemClick(position, itemAnswer);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return mDataSet.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvTitle) public TextView tvTitle;
    @BindView(R.id.lnlRoot) public View lnlRoot;
    @BindView(R.id.imgStatus) ImageView imgStatus;

    public ViewHolder(View view) {
      super(view);
    }
  }

  public interface OnItemClickListener {
    void onItemClick(int position, ItemAnswer itemAnswer);

    void onMenuClick(int position, ItemAnswer itemAnswer);

    void onShareClick(int position, ItemAnswer itemAnswer);
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }
}
