/*
 * Feeds a RecyclerView with one row per ItemPodcast from a list the caller owns.
 * onCreateViewHolder inflates the row and binds its views into a ViewHolder. onBindViewHolder
 * fills the views for one position and wires the row button to open the podcast detail screen. The
 * adapter keeps a reference to the list rather than a copy, so callers must notify it after
 * changing the list. Otherwise getItemCount and onBindViewHolder can disagree with what is on
 * screen.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.podcast.PodcastDetailActivity;
import storm.daily.english.model.ItemPodcast;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.utils.DateTimeUtils;
import storm.daily.english.utils.ImageUtils;

public class SuggestLessonsAdapter extends RecyclerView.Adapter<SuggestLessonsAdapter.ViewHolder> {

    private Context mContext;
    OnItemClickListener onItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgProfile)
        public ImageView imgProfile;
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.lnlRoot)
        public LinearLayout lnlRoot;
        @BindView(R.id.btnClick)
        Button btnClick;
        @BindView(R.id.viewLeft)
        View viewLeft;
        @BindView(R.id.viewRight)
        View viewRight;
        @BindView(R.id.tvSubName)
        TextView tvSubName;
        @BindView(R.id.tvFullName)
        TextView tvFullName;
        @BindView(R.id.tvSubscribeCount)
        TextView tvSubscribeCount;
        @BindView(R.id.tvCategory)
        TextView tvCategory;

        public ViewHolder(View v) {
            super(v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ItemUser itemUser);

        void onMenuClick(int position, ItemUser itemUser);

        void onShareClick(int position, ItemUser itemUser);
    }

    private List<ItemPodcast> mDataSet;

    public SuggestLessonsAdapter(Context mContext, List<ItemPodcast> mDataSet) {
        this.mContext = mContext;
        this.mDataSet = mDataSet;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the row's layout parameters resolve against it.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_suggest_lessons, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // The view fields stay null until this bind, so it must come before the holder is returned
        // and used in onBindViewHolder.
        ButterKnife.bind(vh, v);

        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ItemPodcast itemPodcast = mDataSet.get(position);

        ImageUtils.loadImage(mContext, holder.imgProfile, itemPodcast.getImage());
        holder.tvName.setText(itemPodcast.getName());

        holder.btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click opens the podcast captured when this row was bound, so a recycled row
                // re-binds and gets a fresh listener for its new item.
                PodcastDetailActivity.open(mContext, itemPodcast);
            }
        });

        holder.tvSubName.setText(itemPodcast.getDescription());
        // With no user attached, the name part is empty and the text begins with " - " followed by
        // the formatted creation date.
        holder.tvFullName.setText((itemPodcast.getItemUser() != null ? itemPodcast.getItemUser().getFullname() : "") + " - " + DateTimeUtils.convertLongToDate(itemPodcast.getCreteDate()));
        // For a count of 25 the text is "25" followed by a space and the localized subscribes
        // string.
        holder.tvSubscribeCount.setText(itemPodcast.getSubscript() + " " + mContext.getString(R.string.subscribes));
        holder.tvCategory.setText(itemPodcast.getItemCategory().getName());
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

}
