/*
 * Feeds a RecyclerView from a list of ItemVocabulary objects, one row per item. Each row shows the
 * name, pronunciation, image link and sound link as four text lines, and Glide loads the image
 * link into a photo view. Taps on the text or the remove icon go to an OnItemClickListener along
 * with the row position and the item. The list is held by reference, not copied.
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

import com.bumptech.glide.Glide;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.server.ItemVocabulary;

public class VocabularyContributionAdapter extends RecyclerView.Adapter<VocabularyContributionAdapter.ViewHolder> {
    private List<ItemVocabulary> mDataSet;
    private Context mContext;

    public VocabularyContributionAdapter(Context context, List<ItemVocabulary> vocabularies) {
        this.mContext = context;
        this.mDataSet = vocabularies;
    }

    @Override
    public VocabularyContributionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_vocabulary_contribution, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // Binds the holder's annotated fields to views inside this row through the matching
        // ViewBinding class.
        ButterKnife.bind(vh, v);
        return vh;
    }

    @Override
    public void onBindViewHolder(VocabularyContributionAdapter.ViewHolder holder, final int position) {
        final ItemVocabulary itemVocabulary = mDataSet.get(position);
        // The fields are joined with newlines in this fixed order, and the note field is not shown
        // in the row.
        holder.tvText.setText(itemVocabulary.getName() + "\n" + itemVocabulary.getPronunciation() + "\n" + itemVocabulary.getImage() + "\n" + itemVocabulary.getSound());
        holder.imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onRemove(position, itemVocabulary);
            }
        });
        // As with the remove icon, a listener must already be set before any tap.
        holder.tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position, itemVocabulary);
            }
        });
        // Glide loads the image without blocking, with a cross-fade, scaled to fill the view and
        // cropped at the centre. Loading into the same ImageView of a recycled holder replaces
        // that view's earlier request.
        Glide.with(mContext).load(itemVocabulary.getImage()).crossFade().centerCrop().into(holder.imgPhoto);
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
        void onItemClick(int positon, ItemVocabulary itemQuestionServer);

        void onRemove(int position, ItemVocabulary itemVocabulary);

        void onChecked(int position, ItemVocabulary itemVocabulary);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View v) {
            super(v);
        }

        @BindView(R.id.tvText)
        public TextView tvText;

        @BindView(R.id.imgPhoto)
        ImageView imgPhoto;

        @BindView(R.id.imgRemove)
        ImageView imgRemove;
    }
}
