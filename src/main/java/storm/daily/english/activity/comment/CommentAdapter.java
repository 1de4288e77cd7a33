/*
 * Shows a list of comments in a RecyclerView. Each new holder inflates one row layout and binds
 * its view fields through ButterKnife, then bindData fills it from the list entry at that
 * position. Binding sets the date, author name, avatar (via Glide), a signed like count and arrow
 * icons chosen by like status. It also wires clicks: avatar and name open the author's profile;
 * the arrows, the menu and phone links go to the registered OnItemClickListener; and URLs,
 * hashtags and mentions in the text open a web view or related screen. The listener is used
 * without a null check, so setOnItemClickListener must be called before those clicks can happen.
 */
package storm.daily.english.activity.comment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.luseen.autolinklibrary.AutoLinkTextView;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.profile.StartProfileActivity;
import storm.daily.english.activity.related.RelatedActivity;
import storm.daily.english.activity.webview.ActivityWebview;
import storm.daily.english.model.LikeStatus;
import storm.daily.english.model.comment.ItemComment;
import storm.daily.english.utils.DateTimeUtils;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    /**
     * Used to inflate rows, resolve colors, start activities and create the Glide manager.
     */
    private Context mContext;
    /**
     * The caller's list is kept by reference, so changes the caller makes to it show up here.
     */
    private List<ItemComment> mDataSet;
    OnItemClickListener listener;
    /**
     * One Glide request manager, built from the constructor's context, serves every row.
     */
    RequestManager glide;

    public CommentAdapter(Context context, List<ItemComment> dataSet) {
        this.mContext = context;
        this.mDataSet = dataSet;
        this.glide = Glide.with(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDate)
        public TextView tvDate;
        @BindView(R.id.imgProfile)
        ImageView imgProfile;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.imgLike)
        ImageView imgLike;
        @BindView(R.id.imgDisLike)
        ImageView imgDisLike;
        @BindView(R.id.tvLikeCount)
        TextView tvLikeCount;
        @BindView(R.id.tvComment)
        AutoLinkTextView tvContent;
        @BindView(R.id.imgMenu)
        ImageView imgMenu;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The position and itemComment captured here are the ones used by every click handler set
         * below, until the row is bound again.
         */
        public void bindData(ItemComment itemComment, final int position) {
            //TODO XU LY THOI GIAN
            tvDate.setText(DateTimeUtils.convertLongToDate(itemComment.getCreteDate()));
            tvUserName.setText(itemComment.getItemUser().getFullnameIfEmpty());


            // Only positive counts get a plus sign: 3 shows "+3", while 0 shows "0" and -2 shows
            // "-2".
            if (itemComment.getLikeCount() > 0) {
                tvLikeCount.setText("+" + itemComment.getLikeCount());
            } else {
                tvLikeCount.setText("" + itemComment.getLikeCount());
            }

            // The square placeholder is shown in the avatar until the profile image is loaded.
            glide.load(itemComment.getItemUser().getProfile())
                    .crossFade()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_place_holder_square)
                    .into(imgProfile);
            imgProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StartProfileActivity.startActivity(mContext, itemComment.getItemUser());
                }
            });

            tvUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the name runs the avatar's handler, so both open the same profile.
                    imgProfile.performClick();
                }
            });

            // Only LIKE and DISLIKE highlight an arrow; NORMAL and any other value leave both
            // arrows in the normal state.
            if (itemComment.getLikeStatus() == LikeStatus.NORMAL.getValues()) {
                imgLike.setImageResource(R.drawable.ic_up_arrow_normal);
                imgDisLike.setImageResource(R.drawable.ic_down_arrow_normal);
            } else if (itemComment.getLikeStatus() == LikeStatus.LIKE.getValues()) {
                imgLike.setImageResource(R.drawable.ic_up_arrow_selected);
                imgDisLike.setImageResource(R.drawable.ic_down_arrow_normal);
            } else if (itemComment.getLikeStatus() == LikeStatus.DISLIKE.getValues()) {
                imgLike.setImageResource(R.drawable.ic_up_arrow_normal);
                imgDisLike.setImageResource(R.drawable.ic_down_arrow_selected);
            } else {
                imgLike.setImageResource(R.drawable.ic_up_arrow_normal);
                imgDisLike.setImageResource(R.drawable.ic_down_arrow_normal);
            }

            // The arrows report only the tap, with the bound position and comment; choosing the
            // new like state is left to the listener.
            imgLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onLike(position, itemComment);
                }
            });

            imgDisLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDisLike(position, itemComment);
                }
            });

            imgMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onMenuClick(view, position, itemComment);
                }
            });

            // Hashtags, phone numbers, URLs and mentions in the comment text become clickable
            // spans.
            tvContent.addAutoLinkMode(
                    AutoLinkMode.MODE_HASHTAG,
                    AutoLinkMode.MODE_PHONE,
                    AutoLinkMode.MODE_URL,
                    AutoLinkMode.MODE_MENTION);
            tvContent.setHashtagModeColor(ContextCompat.getColor(mContext, R.color.color2));
            tvContent.setPhoneModeColor(ContextCompat.getColor(mContext, R.color.color3));
            tvContent.setCustomModeColor(ContextCompat.getColor(mContext, R.color.color1));
            tvContent.setMentionModeColor(ContextCompat.getColor(mContext, R.color.color5));
            tvContent.setAutoLinkText(itemComment.getComment());

            AutoLinkOnClickListener autoLinkOnClickListener = new AutoLinkOnClickListener() {
                @Override
                public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                    // URLs open ActivityWebview with a title and the URL as extras. Hashtags and
                    // mentions open RelatedActivity with the matched text. Of the four modes added
                    // above, only phone numbers reach the final branch, which calls onItemClick.
                    if (autoLinkMode == AutoLinkMode.MODE_URL) {
                        Intent intent = new Intent(mContext, ActivityWebview.class);
                        intent.putExtra("TITLE", mContext.getString(R.string.q_a_discussions));
                        intent.putExtra("URL", matchedText);
                        mContext.startActivity(intent);
                    } else if (autoLinkMode == AutoLinkMode.MODE_HASHTAG) {
                        RelatedActivity.startActivity(mContext, "" + matchedText);
                    } else if (autoLinkMode == AutoLinkMode.MODE_MENTION) {
                        RelatedActivity.startActivity(mContext, "" + matchedText);
                    } else {
                        listener.onItemClick(position, itemComment);
                    }
                }
            };
            tvContent.setAutoLinkOnClickListener(autoLinkOnClickListener);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // still using the parent's layout params.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        CommentAdapter.ViewHolder vh = new CommentAdapter.ViewHolder(v);
        // This fills the @BindView fields; bindData would hit null views if this step were
        // skipped.
        ButterKnife.bind(vh, v);
        return vh;
    }

    @Override
    public void onBindViewHolder(CommentAdapter.ViewHolder holder, int position) {
        // Positions run from 0 to one less than mDataSet.size(), as reported by getItemCount.
        ItemComment itemComment = mDataSet.get(position);
        holder.bindData(itemComment, position);

    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }


    /**
     * interface trả ve sự kiện nhấn item
     * click item
     */

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Replaces any earlier listener; every row uses the current listener at click time.
        this.listener = listener;
    }

    /**
     * Callbacks for row actions, each given the bound position and the comment; onMenuClick also
     * receives the tapped menu view.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos, ItemComment itemComment);

        void onMenuClick(View view, int pos, ItemComment itemComment);

        void onShareClick(int pos, ItemComment itemComment);

        void onLike(int pos, ItemComment itemComment);

        void onDisLike(int pos, ItemComment itemComment);

    }


}
