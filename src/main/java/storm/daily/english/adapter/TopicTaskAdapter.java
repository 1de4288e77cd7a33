/*
 * Lists ItemTopicGrammarTask entries as numbered rows for a RecyclerView. onBindViewHolder shows a
 * 1-based number and the task name. A tap anywhere on the row is forwarded to the
 * OnItemClickListener with the bound position and item. Rows are simply inert until
 * setOnItemClickListener is called. The list is held by reference, so changes to it need an
 * adapter notification to show up.
 */
package storm.daily.english.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.ItemTopicGrammarTask;

public class TopicTaskAdapter extends RecyclerView.Adapter<TopicTaskAdapter.ViewHolder> {

    private Context mContext;
    OnItemClickListener onItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvNumber)
        TextView tvNumber;
        @BindView(R.id.tvContent)
        public TextView tvContent;
        @BindView(R.id.lnlRoot)
        public LinearLayout lnlRoot;

        public ViewHolder(View v) {
            super(v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ItemTopicGrammarTask item);

        void onMenuClick(int position, ItemTopicGrammarTask item);

        void onShareClick(int position, ItemTopicGrammarTask item);
    }

    private List<ItemTopicGrammarTask> mDataSet;

    public TopicTaskAdapter(Context mContext, List<ItemTopicGrammarTask> mDataSet) {
        this.mContext = mContext;
        this.mDataSet = mDataSet;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_topic_task, parent, false);
        ViewHolder vh = new ViewHolder(v);
        ButterKnife.bind(vh, v);

        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ItemTopicGrammarTask itemTopicGrammarDoc = mDataSet.get(position);

        // The expression is evaluated left to right, so the numbers are added before the string is
        // appended: position 0 gives "1" and position 9 gives "10".
        holder.tvNumber.setText(position + 1 + "");

        holder.tvContent.setText(itemTopicGrammarDoc.getName());

        holder.lnlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter work before a listener is set; taps are then
                // ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, itemTopicGrammarDoc);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }
}
