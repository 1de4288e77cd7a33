/*
 * Shows group postings in a RecyclerView, one row for each ItemGroupPosting in the list given at
 * construction. Each bind loads the posting image and its user's image with Glide and sets the
 * name. It also fills a progress bar from the posting's learned position against the size of its
 * posting list. The row's button passes the item and position to the optional OnItemClickListener.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.ItemGroupPosting;

public class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.ViewHolder> {
    private Context mContext;
    private List<ItemGroupPosting> mDataSet;

    public SuggestAdapter(Context context, List<ItemGroupPosting> itemBooks) {
        mContext = context;
        mDataSet = itemBooks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_suggest, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // Binding fills the holder's annotated fields here because the ViewHolder constructor only
        // calls super.
        ButterKnife.bind(vh, v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ItemGroupPosting itemGroupPosting = mDataSet.get(position);

        // The placeholder shows while loading, and crossFade fades the loaded image in over it.
        Glide.with(mContext).load(itemGroupPosting.getImage()).centerCrop().crossFade().placeholder(R.mipmap.ic_place_holder)
                .into(holder.imgImage);

        // getItemUser() must return a user here, since its image is read without a check.
        Glide.with(mContext).load(itemGroupPosting.getItemUser().getImage()).centerCrop()
                .placeholder(R.mipmap.ic_place_holder_cirlce)
                .into(holder.imgUser);

        holder.tvName.setText(itemGroupPosting.getName());

        // Only the button passes on clicks; lnlRoot gets no listener in this adapter.
        holder.btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, itemGroupPosting);
                }
            }
        });

        // The bar's max is the size of the posting list and its progress is the learned position,
        // so 10 postings with position 4 fill 4 of 10. ProgressBar clamps a position above max
        // down to max.
        holder.progress.setMax(itemGroupPosting.getListPosting().size());
        holder.progress.setProgress(itemGroupPosting.getPositionLearned());
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        public TextView tvName;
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
        void onMenuClick(int position, ItemGroupPosting itemGroupPosting);

        void onShareClick(int position, ItemGroupPosting itemGroupPosting);

        void onItemClick(int position, ItemGroupPosting itemGroupPosting);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Null until setOnItemClickListener is called, and button taps are ignored while it is null.
     */
    OnItemClickListener onItemClickListener;
}
