/*
 * Binds a caller-owned list of ItemAnswerServer to answer rows. Each row is numbered from 1, and
 * its background and text colour are chosen from the answer's selected flag. The adapter keeps no
 * selection of its own, so a click only reports the position and answer to the listener. The
 * highlight changes only after the flags change and the adapter is notified.
 */
package storm.daily.english.activity.server.listening;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.server.ItemAnswerServer;

/**
 * The answers of the quiz's current question. The selected one is highlighted; the caller keeps
 * the selection in the answers and refills the list it passed.
 */
public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder> {
    private List<ItemAnswerServer> mDataSet;
    private Context mContext;
    /**
     * May be null; while it is unset, clicks are dropped.
     */
    OnItemClickListener onItemClickListener;

    public QuestionAdapter(Context context, List<ItemAnswerServer> items) {
        this.mContext = context;
        this.mDataSet = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_answer_server, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ItemAnswerServer itemAnswer = mDataSet.get(position);
        // Labels are 1-based. For example, position 0 with name "A" shows "1 A".
        holder.tvTitle.setText((position + 1) + " " + itemAnswer.getName());
        // Both branches set the background and the colour, so a recycled row never keeps the
        // previous answer's highlight.
        if (itemAnswer.isSelected()) {
            holder.lnlRoot.setBackgroundResource(R.drawable.bg_answer_selected);
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_answer_correct));
        } else {
            holder.lnlRoot.setBackgroundResource(R.drawable.bg_answer_normal);
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_answer_un_select));
        }
        holder.lnlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Passes the bound position and answer; changing the selected flags is left to
                    // the listener.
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
        View lnlRoot;
        TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            lnlRoot = view.findViewById(R.id.lnlRoot);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ItemAnswerServer itemAnswer);

        void onMenuClick(int position, ItemAnswerServer itemAnswer);

        void onShareClick(int position, ItemAnswerServer itemAnswer);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
