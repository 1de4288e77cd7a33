/*
 * Lays out ItemImage entries as tappable images, each showing its check mark only when isCheck()
 * is true. The adapter changes no selection itself: a tap passes the position and item to the
 * listener, and the caller must update the isCheck flags and notify the adapter for the mark to
 * move. Loading the picture is handed to ImageUtils.loadImage with the item's image value.
 */
package storm.daily.english.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.ItemImage;
import storm.daily.english.utils.ImageUtils;

/**
 * The avatar picker of the sign-up screen: one image per row of a horizontal list, with a check
 * mark on the chosen one. The caller keeps the selection in the ItemImage objects.
 */
public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ViewHolder> {
    private List<ItemImage> mDataSet;
    private Context mContext;
    OnItemClickListener onItemClickListener;

    public ProfileAdapter(Context context, List<ItemImage> items) {
        this.mContext = context;
        this.mDataSet = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_profile, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ItemImage itemImage = mDataSet.get(position);
        ImageUtils.loadImage(mContext, holder.imgProfile, itemImage.getImage());
        // GONE rather than INVISIBLE, so an unchecked row keeps no space for the mark; both states
        // are set, so a recycled row never keeps a stale mark.
        holder.imgCheck.setVisibility(itemImage.isCheck() ? View.VISIBLE : View.GONE);
        // The whole row view takes the tap, not just the image.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null until setOnItemClickListener is called; taps before then are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, itemImage);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgProfile;
        ImageView imgCheck;

        public ViewHolder(View view) {
            super(view);
            imgProfile = (ImageView) view.findViewById(R.id.imgProfile);
            imgCheck = (ImageView) view.findViewById(R.id.imgCheck);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ItemImage itemImage);

        void onShareClick(int position, ItemImage itemImage);

        void onMenuClick(int position, ItemImage itemImage);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
