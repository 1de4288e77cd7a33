/*
 * Shows ItemSubTopic entries as cards, each with a name, an image loaded from the app's assets,
 * and a background chosen by position from a repeating set of fourteen asset images.
 * onCreateViewHolder inflates item_group_game and binds the holder's view fields through
 * ButterKnife, and onBindViewHolder then fills them from the entry at that position. A tap on a
 * card's root layout goes to the single listener set through setOnItemClickListener, if one is
 * set, with the position and the entry.
 */
package storm.daily.english.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.ItemSubTopic;

public class GroupGameAdapter extends RecyclerView.Adapter<GroupGameAdapter.ViewHolder> {


    private Context mContext;
    /**
     * Kept by reference, not copied; getItemCount and onBindViewHolder read it directly on each
     * call.
     */
    private List<ItemSubTopic> mDataSet;

    public GroupGameAdapter(Context gContext, List<ItemSubTopic> mDataSet) {
        this.mContext = gContext;
        this.mDataSet = mDataSet;
    }

    /**
     * Null until setOnItemClickListener runs; taps before then do nothing.
     */
    OnItemClickListener onItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_group_game, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // Without this bind the @BindView fields stay null and onBindViewHolder would throw on the
        // first row.
        ButterKnife.bind(vh, v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ItemSubTopic itemGroup = mDataSet.get(position);
        Uri uri = Uri.parse("file:///android_asset/image/" + itemGroup.getImage() + ".png");
        if(itemGroup.getImage().endsWith(".jpeg")){
            uri = Uri.parse("file:///android_asset/image/" + itemGroup.getImage());
        }
        // The placeholder shows while the asset loads, dontAnimate skips the fade into the final
        // image, and DiskCacheStrategy.ALL keeps both the source and the resized result on disk.
        Glide.with(mContext)
                .load(uri)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.ic_place_holder_loading)
                .into(holder.imgImage);

        // cycle through the 14 background images fl_1 .. fl_14
        int name=(position % 14) + 1;
        // Position 0 gives fl_1.png, position 13 gives fl_14.png, and position 14 wraps back to
        // fl_1.png. Unlike the main image, no placeholder is set here.
        Glide.with(mContext)
                .load(Uri.parse("file:///android_asset/image/fl_" +name + ".png"))
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgBackGround);

        holder.tvName.setText(itemGroup.getName());

        // The listener field is read at click time, so a listener set after binding still receives
        // taps. The position passed on is the one captured at bind time.
        holder.lnlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null)
                    onItemClickListener.onItemClick(position, itemGroup);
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

    /**
     * Only onItemClick is called by this adapter, but any listener must still implement all three
     * methods.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ItemSubTopic itemGroup);

        void onMenuClick(int position, ItemSubTopic itemGroup);

        void onShareClick(int position, ItemSubTopic itemGroup);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter. Package-private
     * fields such as imgBackGround are enough for the binding class in the same package.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.imgImage)
        public ImageView imgImage;
        @BindView(R.id.lnlRoot)
        public LinearLayout lnlRoot;
        @BindView(R.id.imgBackGround)
        ImageView imgBackGround;

        public ViewHolder(View v) {
            super(v);
        }
    }


}
