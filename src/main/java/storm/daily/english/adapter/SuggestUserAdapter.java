/*
 * Shows a list of ItemUser entries as rows with a photo, a name and a follow button whose look
 * depends on the user's follow state and type. onCreateViewHolder inflates and binds a row.
 * onBindViewHolder loads the photo with Glide, sets the name and attaches two click handlers.
 * Tapping the row button always opens the user's profile. Tapping the follow button either opens
 * the profile or hands the position and user to the registered OnItemClickListener, so
 * setOnItemClickListener must be called before rows can be clicked.
 */
package storm.daily.english.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

import com.bumptech.glide.Glide;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.profile.StartProfileActivity;
import storm.daily.english.model.FollowStatus;
import storm.daily.english.model.profile.ItemWrapUser;
import storm.daily.english.model.server.ItemUser;

public class SuggestUserAdapter extends RecyclerView.Adapter<SuggestUserAdapter.ViewHolder> {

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
        @BindView(R.id.tvFollow)
        public TextView tvFollow;

        public ViewHolder(View v) {
            super(v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ItemUser itemUser);

        void onMenuClick(int position, ItemUser itemUser);

        void onShareClick(int position, ItemUser itemUser);
    }

    private List<ItemUser> mDataSet;

    public SuggestUserAdapter(Context context, List<ItemUser> mDataSet) {
        this.mContext = context;
        this.mDataSet = mDataSet;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_suggest_user, parent, false);
        ViewHolder vh = new ViewHolder(v);
        ButterKnife.bind(vh, v);

        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Copies the position into a final local so the anonymous click listener can read the
        // value it had at bind time.
        final int finalPosition = position;
        final ItemUser itemUser = mDataSet.get(position);

        // The placeholder shows while the image loads. Glide replaces the image for a recycled row
        // because the same ImageView is targeted again.
        Glide.with(mContext)
                .load(itemUser.getProfile())
                .centerCrop()
                .crossFade()
                .placeholder(R.mipmap.ic_place_holder_square)
                .into(holder.imgProfile);

        holder.tvName.setText(itemUser.getFullname());

        holder.btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartProfileActivity.startActivity(mContext, itemUser);
            }
        });

        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lesson-suggestion entries use the follow button as a link to the profile; all
                // other users go to the listener, which receives the position captured when the
                // row was bound.
                if(itemUser.getUserType() == ItemWrapUser.LESSON_SUGGESTION){
                    StartProfileActivity.startActivity(mContext, itemUser);
                }else {
                    onItemClickListener.onItemClick(finalPosition, itemUser);
                }
            }
        });

        // Any status other than FOLLOWING, including unknown values, falls to the plain Follow
        // style.
        if (itemUser.getFollowerStatus() == FollowStatus.FOLLOWING.getValues()) {
            holder.tvFollow.setBackgroundResource(R.drawable.bg_following_button_gradient);
            holder.tvFollow.setTextColor(ContextCompat.getColor(mContext, R.color.color_backgroud));
            holder.tvFollow.setText("Following");
        } else {
            holder.tvFollow.setBackgroundResource(R.drawable.bg_follow_button_gradient);
            holder.tvFollow.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.tvFollow.setText("Follow");
        }

        // This runs after the follow styling on purpose: for lesson suggestions it overwrites the
        // background, colour and text set just above, so the follow state never shows for them.
        if(itemUser.getUserType() == ItemWrapUser.LESSON_SUGGESTION) {
            holder.tvFollow.setBackgroundResource(R.drawable.bg_follow_button_gradient);
            holder.tvFollow.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.tvFollow.setText(R.string.learn_more);
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

}
