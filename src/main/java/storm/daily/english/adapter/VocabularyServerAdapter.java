/*
 * Shows ItemVocabulary entries as rows with an image, the word, its pronunciation and a button.
 * Tapping the button reports the position and word to the OnItemClickListener, if one is set.
 * Tapping the pronunciation checks the network, shows the row's spinner and asks the
 * MediaPlayerUtils singleton to download and play the word's sound. Its callbacks hide the spinner
 * again. The progress bar's tag records the word the row is bound to, which lets late callbacks
 * tell whether the row has since been recycled for another word.
 */
package storm.daily.english.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.server.ItemVocabulary;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.MediaPlayerUtils;

public class VocabularyServerAdapter extends RecyclerView.Adapter<VocabularyServerAdapter.ViewHolder> {

    private Context mContext;
    OnItemClickListener onItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.tvPronunciation)
        public TextView tvPronunciation;
        @BindView(R.id.imgImage)
        public ImageView imgImage;
        @BindView(R.id.lnlRoot)
        public LinearLayout lnlRoot;
        @BindView(R.id.btnClick)
        Button btnClick;
        @BindView(R.id.imgUser)
        ImageView imgUser;
        @BindView(R.id.progress)
        ProgressBar progress;

        public ViewHolder(View v) {
            super(v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ItemVocabulary item);

        void onMenuClick(int position, ItemVocabulary item);

        void onShareClick(int position, ItemVocabulary item);
    }

    private List<ItemVocabulary> mDataSet;

    public VocabularyServerAdapter(Context mContext, List<ItemVocabulary> mDataSet) {
        this.mContext = mContext;
        this.mDataSet = mDataSet;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_vocabulary_server, parent, false);
        ViewHolder vh = new ViewHolder(v);
        ButterKnife.bind(vh, v);

        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ItemVocabulary itemVocabulary = mDataSet.get(position);

        Glide.with(mContext)
                .load(itemVocabulary.getImage())
                .centerCrop()
                .crossFade()
                .placeholder(R.mipmap.ic_place_holder_square)
                .into(holder.imgImage);

        holder.tvName.setText(itemVocabulary.getName());
        // Each bind starts with the spinner hidden, so a recycled row does not keep showing a
        // spinner left over from an earlier word.
        holder.progress.setVisibility(View.GONE);
        // The tag is set on every bind, so it always names the word this row shows now; the
        // playback callbacks compare against it.
        holder.progress.setTag(itemVocabulary);
        // A pronunciation of "ka:t" is shown as "/ka:t/".
        holder.tvPronunciation.setText("/" + itemVocabulary.getPronunciation() + "/");

        holder.btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, itemVocabulary);
                }
            }
        });

        holder.tvPronunciation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With no connection only a toast is shown, and the spinner is never made
                    // visible.
                    if(!DeviceInfo.isInternetAviable(mContext)) {
                        Toast.makeText(mContext, mContext.getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
                    }else {
                        holder.progress.setVisibility(View.VISIBLE);
                        MediaPlayerUtils
                                .getInstant()
                                .downloadAndPlay(mContext,
                                        "" + itemVocabulary.getId() + itemVocabulary.getCreteDate(), itemVocabulary.getSound(),
                                        new MediaPlayerUtils.OnPlayerListener() {
                                            @Override
                                            public void onStarted() {
                                                // The identity check hides the spinner only if the
                                                // row still shows this word. If the row has been
                                                // rebound, its tag holds another item and the
                                                // spinner is left to that item's own state.
                                                if (holder.progress.getTag() == itemVocabulary) {
                                                    holder.progress.setVisibility(View.GONE);
                                                }
                                            }

                                            @Override
                                            public void onError() {
                                                if (holder.progress.getTag() == itemVocabulary) {
                                                    holder.progress.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                    }
                }catch (Exception e) {
                    Toast.makeText(mContext, R.string.can_not_play_vocabylary, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

}
