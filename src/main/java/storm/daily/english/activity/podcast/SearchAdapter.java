/*
 * Binds a caller-owned list of ItemPodcast to rows of item_search_podcast. Each cover is loaded
 * through ImageUtils with the passed Glide RequestManager, and each count is followed by a
 * localized word. The adapter holds a reference to the caller's list, so the caller refreshes rows
 * by changing that list and notifying the adapter. Clicks go to a listener set after construction;
 * while none is set, taps do nothing.
 */
package storm.daily.english.activity.podcast;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.ItemPodcast;
import storm.daily.english.utils.ImageUtils;

/**
 * Lessons found by a search, or owned by one user: cover, name, description, author, subscriber
 * and post counts. A tap goes to the listener.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private Activity activity;
    /**
     * This is the caller's list itself, since only the reference is assigned. getItemCount and
     * binding read it at every call.
     */
    private List<ItemPodcast> mDataSet;
    /**
     * Passed in by the caller and used for every cover load in onBindViewHolder.
     */
    private RequestManager glide;
    /**
     * May be null. onBindViewHolder's click handler checks it when the tap happens, so a listener
     * set after binding still receives clicks.
     */
    OnItemClickListener onItemClickListener;

    public SearchAdapter(Activity activity, List<ItemPodcast> data, RequestManager glide) {
        this.activity = activity;
        this.mDataSet = data;
        this.glide = glide;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_search_podcast, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ItemPodcast itemPodcast = mDataSet.get(position);
        ImageUtils.loadImage(glide, activity, holder.imgLessons, itemPodcast.getImage());
        holder.tvName.setText(itemPodcast.getName());
        holder.tvDescription.setText(itemPodcast.getDescription());
        // A podcast with no user shows an empty author name rather than failing.
        holder.tvFullName.setText(itemPodcast.getItemUser() != null ? itemPodcast.getItemUser().getFullname() : "");
        // The number and the localized word are joined by one space. For example, a subscript of
        // 15 shows as 15, a space, then the R.string.subscribes text.
        holder.tvSubscribeCount.setText(itemPodcast.getSubscript() + " " + activity.getString(R.string.subscribes));
        holder.tvPostingCount.setText(itemPodcast.getPostingCount() + " " + activity.getString(R.string.posts));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Reports the position captured when the row was bound, together with the
                    // podcast found at that position.
                    onItemClickListener.onItemClick(position, itemPodcast);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgLessons;
        TextView tvName;
        TextView tvDescription;
        TextView tvFullName;
        TextView tvSubscribeCount;
        TextView tvPostingCount;

        public ViewHolder(View view) {
            super(view);
            imgLessons = (ImageView) view.findViewById(R.id.imgLessons);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvDescription = (TextView) view.findViewById(R.id.tvDescription);
            tvFullName = (TextView) view.findViewById(R.id.tvFullName);
            tvSubscribeCount = (TextView) view.findViewById(R.id.tvSubscribeCount);
            tvPostingCount = (TextView) view.findViewById(R.id.tvPostingCount);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ItemPodcast item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
