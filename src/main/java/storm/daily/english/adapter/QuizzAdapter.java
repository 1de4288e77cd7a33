/*
 * Shows each ItemAnswer's title in a row whose background marks whether it is selected. Taps only
 * report the position and answer to the listener; the adapter changes no flags, so after the
 * caller updates isSelected it must notify the adapter to redraw the backgrounds.
 */
package storm.daily.english.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.question.ItemAnswer;

/**
 * Answers of one listening quiz question. The selected answer is highlighted; the caller keeps the
 * choice single.
 */
public class QuizzAdapter extends RecyclerView.Adapter<QuizzAdapter.ViewHolder> {

    private Context mContext;
    private List<ItemAnswer> mDataSet;
    OnItemClickListener onItemClickListener;

    public QuizzAdapter(Context gContext, List<ItemAnswer> mDataSet) {
        this.mContext = gContext;
        this.mDataSet = mDataSet;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_quizz, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ItemAnswer item = mDataSet.get(position);
        holder.tvTitle.setText(item.getTitle());
        // A background is set in both cases, so a recycled row that showed a selected answer loses
        // its highlight when bound to an unselected one.
        holder.lnlRoot.setBackgroundResource(item.isSelected() ? R.drawable.bg_answer_selected : R.drawable.bg_answer_normal);
        holder.lnlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time; with no listener set, the tap is dropped.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ItemAnswer item);

        void onMenuClick(int position, ItemAnswer item);

        void onShareClick(int position, ItemAnswer item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lnlRoot;
        TextView tvTitle;

        public ViewHolder(View v) {
            super(v);
            lnlRoot = (LinearLayout) v.findViewById(R.id.lnlRoot);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        }
    }
}
