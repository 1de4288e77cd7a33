/*
 * Binds each ItemQuestion to a numbered row showing its question name and a small icon chosen by
 * isCorrect. The numbers come from list positions, not from the question, so they follow the
 * list's order. A tap on the row sends the position and question to the listener, if one is set.
 */
package storm.daily.english.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.question.ItemQuestion;

/**
 * Result list of a grammar test: number, question and a right or wrong mark from isCorrect.
 */
public class ResultTaskAdapter extends RecyclerView.Adapter<ResultTaskAdapter.ViewHolder> {

    private Context mContext;
    private List<ItemQuestion> mDataSet;
    OnItemClickListener onItemClickListener;

    public ResultTaskAdapter(Context gContext, List<ItemQuestion> mDataSet) {
        this.mContext = gContext;
        this.mDataSet = mDataSet;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_result_task, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ItemQuestion item = mDataSet.get(position);
        // Numbering starts at 1: position 0 shows "1." and position 9 shows "10.".
        holder.tvNumber.setText((position + 1) + ".");
        holder.tvTitle.setText(item.getQuestionName());
        // Both branches set the icon, so a recycled row never keeps the previous question's mark.
        if (item.isCorrect()) {
            holder.imgStatus.setImageResource(R.mipmap.ic_correct_quiz_small);
        } else {
            holder.imgStatus.setImageResource(R.mipmap.ic_wrong_quiz_small);
        }
        holder.lnlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the tap happens, so one set after binding still works.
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
        void onMenuClick(int position, ItemQuestion item);

        void onItemClick(int position, ItemQuestion item);

        void onShareClick(int position, ItemQuestion item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lnlRoot;
        TextView tvNumber;
        TextView tvTitle;
        ImageView imgStatus;

        public ViewHolder(View v) {
            super(v);
            lnlRoot = (LinearLayout) v.findViewById(R.id.lnlRoot);
            tvNumber = (TextView) v.findViewById(R.id.tvNumber);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            imgStatus = (ImageView) v.findViewById(R.id.imgStatus);
        }
    }
}
