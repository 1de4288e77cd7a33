/*
 * Lists grammar tasks in a RecyclerView, one row for each ItemTopicGrammarTask in the list given
 * at construction. Each row shows the task name, its score out of ten and a star rating. The
 * rating is read from preferences under a key built from the task id. A tap on the row is passed
 * to the optional OnItemClickListener.
 */
package storm.daily.english.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.ItemTopicGrammarTask;
import storm.daily.english.utils.Pref;

public class SubTopicTaskAdapter extends RecyclerView.Adapter<SubTopicTaskAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The list is stored as given, so the row count and contents follow that same list object.
     */
    private List<ItemTopicGrammarTask> mDataSet;

    public SubTopicTaskAdapter(Context context, List<ItemTopicGrammarTask> itemGrammarTaskList) {
        mContext = context;
        mDataSet = itemGrammarTaskList;
    }

    @Override
    public SubTopicTaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_sub_topic_grammar_task, parent, false);
        SubTopicTaskAdapter.ViewHolder vh = new SubTopicTaskAdapter.ViewHolder(v);
        // Binding happens here because the ViewHolder constructor only calls super.
        ButterKnife.bind(vh, v);
        return vh;
    }

    @Override
    public void onBindViewHolder(SubTopicTaskAdapter.ViewHolder holder, final int position) {
        final ItemTopicGrammarTask itemTopicGrammarDoc = mDataSet.get(position);
        holder.tvName.setText(itemTopicGrammarDoc.getName());
        // The score is shown over a fixed 10, so a score of 7 appears as "7/10".
        holder.tvScrore.setText(itemTopicGrammarDoc.getScore() + "/10");
        // The rating is stored per task: id 12 reads "PREF_RATEING_GRAMMAR_TASK_12", and 0 is used
        // when nothing was stored.
        holder.ratingBar.setRating(Pref.getFloat("PREF_RATEING_GRAMMAR_TASK_"+itemTopicGrammarDoc.getId(),0));
        // The listener captures the position and item at bind time and is replaced on each rebind.
        holder.lnlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.tvScrore)
        public TextView tvScrore;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;
        @BindView(R.id.lnlRoot)
        public LinearLayout lnlRoot;

        public ViewHolder(View v) {
            super(v);
        }
    }

    public interface OnItemClickListener {
        void onMenuClick(int position, ItemTopicGrammarTask itemTopicGrammarDoc);

        void onShareClick(int position, ItemTopicGrammarTask itemTopicGrammarDoc);

        void onItemClick(int position, ItemTopicGrammarTask itemTopicGrammarDoc);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Null until setOnItemClickListener is called, and row taps are ignored while it is null.
     */
    OnItemClickListener onItemClickListener;
}
