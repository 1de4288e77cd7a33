/*
 * Shows suggested users as rows with a photo, name, follower count and follow button. It reads
 * from the list object the activity passes in, so the activity changes that list and then calls
 * notifyDataSetChanged to refresh. A tap on the photo or name opens the user's profile directly. A
 * follow tap goes to the OnItemClickListener set through setOnItemClickListener.
 */
package storm.daily.english.activity.listUser;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.profile.StartProfileActivity;
import storm.daily.english.model.FollowStatus;
import storm.daily.english.model.server.ItemUser;

public class ListUserAdapter extends RecyclerView.Adapter<ListUserAdapter.ViewHolder> {

    private Context mContext;
    /**
     * This is the same list object the caller holds; no copy is made.
     */
    private List<ItemUser> mDataSet;

    /**
     * Null until setOnItemClickListener is called, so it must be set before any follow tap.
     */
    OnItemClickListener onItemClickListener;

    public ListUserAdapter(Context context, List<ItemUser> data) {
        mContext = context;
        mDataSet = data;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         final int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_list_user, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // Fills the holder's @BindView fields from this row view before the holder is returned.
        ButterKnife.bind(vh, v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ItemUser itemUser = mDataSet.get(position);
        Glide.with(mContext).load(itemUser.getProfile()).centerCrop().crossFade().placeholder(R.mipmap.ic_place_holder_square).into(holder.imgProfile);
        holder.tvName.setText(itemUser.getFullname());
        holder.imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartProfileActivity.startActivity(mContext, itemUser);
            }
        });
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartProfileActivity.startActivity(mContext, itemUser);
            }
        });

        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position this row had when it was bound.
                onItemClickListener.onItemFollowClick(position, itemUser);

            }
        });
        // The singular form is used only below two: 0 and 1 give "follower", and 2 gives "2
        // followers".
        if (itemUser.getFollower() < 2)
            holder.tvFollowerCount.setText(itemUser.getFollower() + " follower");
        else holder.tvFollowerCount.setText(itemUser.getFollower() + " followers");
        // A status equal to FOLLOWING gets the following style and label; any other value shows
        // the Follow style.
        if (itemUser.getFollowerStatus() == FollowStatus.FOLLOWING.getValues()) {
            holder.fmFollowState.setBackgroundResource(R.drawable.bg_following_button_gradient);
            holder.tvFollow.setTextColor(ContextCompat.getColor(mContext,R.color.color_backgroud));
            holder.tvFollow.setText("Following");
        } else {
            holder.fmFollowState.setBackgroundResource(R.drawable.bg_follow_button_gradient);
            holder.tvFollow.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            holder.tvFollow.setText("Follow");
        }
        // Set to "Following" on every row, whatever the follow state.
        holder.tvFollowMaxLength.setText("Following");
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds one row's views. The fields stay null until ButterKnife.bind runs in
     * onCreateViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.tvFollow)
        public TextView tvFollow;
        @BindView(R.id.tvFollowerCount)
        public TextView tvFollowerCount;
        @BindView(R.id.imgProfile)
        public ImageView imgProfile;
        @BindView(R.id.lnlRoot)
        public LinearLayout lnlRoot;
        @BindView(R.id.fmFollowState)
        FrameLayout fmFollowState ;
        @BindView(R.id.tvFollowMaxLength)
                TextView tvFollowMaxLength;

        public ViewHolder(View v) {
            super(v);

        }
    }

    /**
     * Of these methods, only onItemFollowClick is called from this adapter; the others are
     * declared for the screen to implement.
     */
    public interface OnItemClickListener {

        void onItemClick(int position, ItemUser itemUser);

        void onMenuClick(int position, ItemUser itemUser);

        void onShareClick(int position, ItemUser itemUser);

        void onItemFollowClick(int position, ItemUser itemUser);

    }
}
