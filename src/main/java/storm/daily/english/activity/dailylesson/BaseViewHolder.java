/*
 * Draws one posting row in a RecyclerView list and handles taps on it. The constructor attaches
 * the annotated views, and bindData fills them from an ItemPosting: texts and counts, a
 * Glide-loaded avatar, and arrow icons chosen by like status. Like, dislike and menu taps go back
 * through the adapter's OnItemClickListener with the position given at bind time. Avatar, name and
 * comment-count taps open other screens directly.
 */
package storm.daily.english.activity.dailylesson;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;

import storm.daily.english.R;
import storm.daily.english.activity.comment.CommentActivity;
import storm.daily.english.activity.profile.StartProfileActivity;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.LikeStatus;
import storm.daily.english.utils.DateTimeUtils;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvCategory)
    public TextView tvCategory;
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
    @BindView(R.id.tvCommentCount)
    TextView tvCommentCount;
    @BindView(R.id.imgMenu)
    ImageView imgMenu;

    public BaseViewHolder(View itemView) {
        super(itemView);
        // The annotated fields stay null until this bind runs, so bindData must only be called
        // after construction has finished.
        ButterKnife.bind(this, itemView);
    }

    /**
     * The posting's category and user are dereferenced without checks, so both must be non-null.
     * Every listener is replaced on each call, so a recycled holder acts on the posting and
     * position from its latest bind.
     */
    public void bindData(final Context mContext, RequestManager glide, final int position, final ItemPosting itemPosting,
                         final DailyLessonsAdapter.OnItemClickListener listener) {
        tvCategory.setText(itemPosting.getItemCategory().getName());
        tvDate.setText(DateTimeUtils.convertLongToDate(itemPosting.getCreteDate()));
        tvUserName.setText(itemPosting.getItemUser().getFullnameIfEmpty());

        // Only positive counts get an explicit sign: 5 shows "+5", while 0 shows "0" and -2 shows
        // "-2".
        if (itemPosting.getLikeCount() > 0) {
            tvLikeCount.setText("+" + itemPosting.getLikeCount());
        } else
            tvLikeCount.setText("" + itemPosting.getLikeCount());

        tvCommentCount.setText("" + itemPosting.getCommentCount());

        // The square placeholder fills the avatar while the profile image loads.
        glide.load(itemPosting.getItemUser().getProfile())
                .crossFade().centerCrop()
                .placeholder(R.mipmap.ic_place_holder_square)
                .into(imgProfile);

        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartProfileActivity.startActivity(mContext, itemPosting.getItemUser());
            }
        });
        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the name reuses the avatar's listener, so both open the same profile
                // screen.
                imgProfile.performClick();
            }
        });
        // Every branch sets both icons, which resets arrows left selected by a recycled row. At
        // most one arrow is shown as selected, and any unrecognised status falls back to the same
        // look as NORMAL.
        if (itemPosting.getLikeStatus() == LikeStatus.NORMAL.getValues()) {
            imgLike.setImageResource(R.drawable.ic_up_arrow_normal);
            imgDisLike.setImageResource(R.drawable.ic_down_arrow_normal);
        } else if (itemPosting.getLikeStatus() == LikeStatus.LIKE.getValues()) {
            imgLike.setImageResource(R.drawable.ic_up_arrow_selected);
            imgDisLike.setImageResource(R.drawable.ic_down_arrow_normal);
        } else if (itemPosting.getLikeStatus() == LikeStatus.DISLIKE.getValues()) {
            imgLike.setImageResource(R.drawable.ic_up_arrow_normal);
            imgDisLike.setImageResource(R.drawable.ic_down_arrow_selected);
        } else {
            imgLike.setImageResource(R.drawable.ic_up_arrow_normal);
            imgDisLike.setImageResource(R.drawable.ic_down_arrow_normal);
        }


        // Like and dislike taps only notify the listener; icons and count change here only when
        // bindData runs again.
        imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLike(position, itemPosting);
            }
        });

        imgDisLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDisLike(position, itemPosting);
            }
        });

        tvCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentActivity.startActivity(mContext, itemPosting);
            }
        });

        // The tapped view is passed along with the position and posting.
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuClick(v, position, itemPosting);
            }
        });
    }
}
