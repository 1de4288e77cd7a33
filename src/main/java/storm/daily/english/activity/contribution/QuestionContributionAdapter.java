/*
 * Feeds a RecyclerView from a list of ItemQuestionServer objects, one row per question. Each row
 * shows the question text and a numbered HTML list of its answers, with correct answers in bold.
 * Taps on the answer text or the remove icon go to an OnItemClickListener along with the row
 * position and the item. The list is held by reference, not copied, so the caller's changes to it
 * appear here once the adapter is notified.
 */
package storm.daily.english.activity.contribution;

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
import storm.daily.english.model.server.ItemAnswerServer;
import storm.daily.english.model.server.ItemQuestionServer;
import storm.daily.english.utils.TextUtils;

public class QuestionContributionAdapter extends RecyclerView.Adapter<QuestionContributionAdapter.ViewHolder> {
    private List<ItemQuestionServer> mDataSet;
    private Context mContext;

    public QuestionContributionAdapter(Context context, List<ItemQuestionServer> questions) {
        this.mContext = context;
        this.mDataSet = questions;
    }

    @Override
    public QuestionContributionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_question_contribution, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // Binds the holder's annotated fields to views inside this row through the matching
        // ViewBinding class.
        ButterKnife.bind(vh, v);
        return vh;
    }

    @Override
    public void onBindViewHolder(QuestionContributionAdapter.ViewHolder holder, final int position) {
        final ItemQuestionServer itemQuestionServer = mDataSet.get(position);
        holder.tvQuestion.setText(itemQuestionServer.getQuestion());
        // Answers are numbered from 1. A correct answer, meaning getCorrect() returns 1, is
        // wrapped in bold with a *** marker. For example, a wrong "cat" followed by a correct
        // "dog" gives 1) cat.<br><b>2) *** dog.</b><br>. Any other value counts as not correct,
        // and an empty answer list leaves the string empty.
        int index = 1;
        String answer = "";
        for (ItemAnswerServer itemAnswerServer : itemQuestionServer.getListAnswer()) {
            if (itemAnswerServer.getCorrect() == 1) {
                answer += "<b>" + index + ")" + " *** " + itemAnswerServer.getName() + ".</b><br>";
            } else {
                answer += index + ")" + " " + itemAnswerServer.getName() + ".<br>";
            }
            index++;
        }
        TextUtils.setTextHtml(holder.tvAnswer, answer);
        // A listener must be set through setOnItemClickListener before the user taps, because
        // these handlers call it without checking for null.
        holder.imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onRemove(position, itemQuestionServer);
            }
        });
        holder.tvAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the answer text, not on the question text, opens the item.
                onItemClickListener.onItemClick(position, itemQuestionServer);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int positon, ItemQuestionServer itemQuestionServer);

        void onRemove(int position, ItemQuestionServer itemQuestionServer);

        void onChecked(int position, ItemQuestionServer itemQuestionServer);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View v) {
            super(v);
        }

        @BindView(R.id.tvAnswer)
        public TextView tvAnswer;

        @BindView(R.id.tvQuestion)
        public TextView tvQuestion;

        @BindView(R.id.imgRemove)
        ImageView imgRemove;
    }
}
