/*
 * Shows a list of ItemPhrase pairs in a RecyclerView, one row per list entry. Each row has the
 * input phrase and the output phrase in two text views, with each phrase's highlight text wrapped
 * in bold tags before it is passed to TextUtils.setTextHtml. The adapter keeps the caller's list
 * reference, so the row count and the bound data follow whatever that list holds.
 */
package storm.daily.english.activity.translate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.translate.third.ItemPhrase;
import storm.daily.english.utils.TextUtils;

public class TranslateAdapter extends RecyclerView.Adapter<TranslateAdapter.ViewHolder> {
    OnItemClickListener onItemClickListener;
    private Context mContext;
    private List<ItemPhrase> mDataSet;

    public TranslateAdapter(Context context, List<ItemPhrase> dataSet) {
        this.mContext = context;
        this.mDataSet = dataSet;
    }


    @Override
    public TranslateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView, which adds the view itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_phrase, parent, false);
        TranslateAdapter.ViewHolder vh = new ViewHolder(v);
        // ButterKnife fills tvInput and tvOuput here; without this call both stay null and
        // onBindViewHolder fails on them.
        ButterKnife.bind(vh, v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ItemPhrase itemPhrase= mDataSet.get(position);
        // String.replace wraps every occurrence of the highlight, so "go home, go" with highlight
        // "go" becomes "<b>go</b> home, <b>go</b>". An empty highlight inserts an empty "<b></b>"
        // pair between all characters.
        TextUtils.setTextHtml(holder.tvInput, itemPhrase.getInputPhrase().replace(itemPhrase.getInputHighLight(), "<b>" + itemPhrase.getInputHighLight() + "</b>"));
        TextUtils.setTextHtml(holder.tvOuput, itemPhrase.getOutputPhrase().replace(itemPhrase.getOutputHighLight(),  "<b>" + itemPhrase.getOutputHighLight() + "</b>"));

    }

    @Override
    public int getItemCount() {
        // The count is read live from the list given to the constructor.
        return mDataSet.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int post, ItemPhrase listImageResponse);

        void onMenuClick(int post, ItemPhrase listImageResponse);

        void onShareClick(int post, ItemPhrase listImageResponse);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvInput)
        public TextView tvInput;

        @BindView(R.id.tvOuput)
        TextView tvOuput;


        public ViewHolder(View v) {
            super(v);

        }


    }
}
