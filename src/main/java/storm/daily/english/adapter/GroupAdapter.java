/*
 * Shows sub-topics in a RecyclerView. Each row has the topic's asset image, a background and egg
 * image that depend on the row's position, and a ring with the share of correct answers stored for
 * the topic's cards. Rows are inflated from item_group and bound by ButterKnife. Taps go to the
 * optional listener.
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

import at.grabner.circleprogress.CircleProgressView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemSubTopic;
import storm.daily.english.utils.Constants;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {
    private List<ItemSubTopic> mDataSet;
    private Context mContext;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lnlRoot)
        public LinearLayout lnlRoot;


        @BindView(R.id.tvName)
        public TextView tvName;

        @BindView(R.id.imgImage)
        public ImageView imgImage;
        @BindView(R.id.imgBackGround)
        ImageView imgBackGround;
        @BindView(R.id.circleView)
        CircleProgressView circleProgressView;
        @BindView(R.id.imgEgg)
        ImageView imgEgg;
        public ViewHolder(View v) {
            super(v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ItemSubTopic itemGroup);
        void onMenuClick(int position, ItemSubTopic itemGroup);
        void onShareClick(int position, ItemSubTopic itemGroup);
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GroupAdapter(Context context, List<ItemSubTopic> dataSet) {
        mContext = context;
        mDataSet = dataSet;
    }

    @Override
    public GroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.item_group, parent, false);
        ViewHolder vh = new ViewHolder(v);
        ButterKnife.bind(vh, v);
        return vh;
    }

    @Override
    public void onBindViewHolder(GroupAdapter.ViewHolder holder, final int position) {
        final ItemSubTopic itemGroup = mDataSet.get(position);
        // A plain name such as "fruit" becomes image/fruit.png in the assets, while a name ending
        // in ".jpeg" is used as the full file name.
        Uri uri = Uri.parse("file:///android_asset/image/" + itemGroup.getImage() + ".png");
        if (itemGroup.getImage().endsWith(".jpeg")) {
            uri = Uri.parse("file:///android_asset/image/" + itemGroup.getImage());
        }
        Glide.with(mContext)
                .load(uri)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.ic_place_holder_cirlce)
                .into(holder.imgImage);
        // Background and egg images cycle through 14 variants
        int j = (position % 14) + 1;
        // j runs from 1 to 14. Position 13 gives fl_14.png and egg14.png, and position 15 gives 15
        // % 14 + 1 = 2, so fl_2.png and egg2.png.
        Glide.with(mContext)
                .load(Uri.parse("file:///android_asset/image/fl_" + j + ".png"))
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgBackGround);
        Glide.with(mContext)
                .load(Uri.parse("file:///android_asset/image/egg" + j + ".png"))
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgEgg);
        holder.tvName.setText(itemGroup.getName());
        holder.lnlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, itemGroup);
                }
            }
        });
        // The stored correct counts of all cards in the sub-topic are summed.
        int nCorrect = 0;
        for (ItemCard itemCard : itemGroup.getItemCardList()) {
            nCorrect += itemCard.getCorrectCountInDB();
        }
        // The maximum is the card count times Constants.COUNT_LESSONS. For example, 4 cards with 6
        // correct in total give 600 / (4 × COUNT_LESSONS) percent, and the int cast drops the
        // fraction, so 37.9 becomes 37.
        float percent = 100.0f * ((float) nCorrect / (itemGroup.getItemCardList().size() * Constants.COUNT_LESSONS));
        holder.circleProgressView.setValue((int) percent);
        // A topic under 1 percent hides its ring, but INVISIBLE keeps the ring's space in the row.
        if (percent < 1) {
            holder.circleProgressView.setVisibility(View.INVISIBLE);
        } else {
            holder.circleProgressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

}
