/*
 * Binds each ItemListeningCategory to a row: its name, its lesson count and an image fetched by
 * Glide from the item's image value, with a placeholder meanwhile. The row's root layout takes the
 * click, which goes to the listener set with setOnItemClickListener together with the position and
 * item captured at bind time. Without a listener, taps do nothing.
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

import com.bumptech.glide.Glide;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.ItemListeningCategory;

/**
 * Rows of listening sub-categories: image, name and the number of lessons. A tap on a row goes to
 * onItemClick.
 */
public class ListeningCategoryAdapter extends RecyclerView.Adapter<ListeningCategoryAdapter.ViewHolder> {

    private Context mContext;
    private List<ItemListeningCategory> mDataSet;
    OnItemClickListener onItemClickListener;

    public ListeningCategoryAdapter(Context gContext, List<ItemListeningCategory> mDataSet) {
        this.mContext = gContext;
        this.mDataSet = mDataSet;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_listening_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ItemListeningCategory item = mDataSet.get(position);
        holder.tvName.setText(item.getCatygoryName());
        // The count is joined to a fixed suffix: a getNumber() of 12 shows "12 lessons".
        holder.tvNumber.setText(item.getNumber() + " lessons");
        // The placeholder fills the view while the image loads, so a recycled row does not keep
        // showing the previous row's picture; centerCrop fills the view and crops what overflows.
        Glide.with(mContext).load(item.getImage()).dontAnimate().centerCrop()
                .placeholder(R.mipmap.ic_place_holder).into(holder.imgImage);
        holder.lnlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at tap time, so a listener set after the rows were
                // bound still receives taps.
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
        void onItemClick(int position, ItemListeningCategory item);

        void onMenuClick(int position, ItemListeningCategory item);

        void onShareClick(int position, ItemListeningCategory item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lnlRoot;
        ImageView imgImage;
        TextView tvName;
        TextView tvNumber;

        /**
         * Views are found once per holder and reused on every bind.
         */
        public ViewHolder(View v) {
            super(v);
            lnlRoot = (LinearLayout) v.findViewById(R.id.lnlRoot);
            imgImage = (ImageView) v.findViewById(R.id.imgImage);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvNumber = (TextView) v.findViewById(R.id.tvNumber);
        }
    }
}
