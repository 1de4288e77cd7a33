/*
 * Shows notifications in a RecyclerView, one item_notification row per ItemNotification. Binding a
 * row loads the item image with Glide, builds an HTML title from the actor text and the
 * notification type, colours it by read status and shows the modified date. Tapping the image
 * opens that user's profile, and tapping the row passes the position and item to the
 * OnItemClickListener, which must be set before any row is tapped.
 */
package storm.daily.english.activity.notification;

import android.content.Context;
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

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.profile.StartProfileActivity;
import storm.daily.english.model.notification.ItemNotification;
import storm.daily.english.model.notification.NotificationStatus;
import storm.daily.english.model.notification.NotificationType;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.utils.DateTimeUtils;
import storm.daily.english.utils.TextUtils;

public class ListNotificationAdapter extends RecyclerView.Adapter<ListNotificationAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so the caller must notify the adapter after changing the list.
     */
    private List<ItemNotification> mDataSet;
    OnItemClickListener onItemClickListener;


    public ListNotificationAdapter(Context context, List<ItemNotification> mDataSet) {
        this.mContext = context;
        this.mDataSet = mDataSet;
    }

    @Override
    public ListNotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).
                inflate(R.layout.item_notification, parent, false);

        ListNotificationAdapter.ViewHolder vh = new ListNotificationAdapter.ViewHolder(v);
        // Fills the holder's @BindView fields once per created row; onBindViewHolder relies on
        // them.
        ButterKnife.bind(vh, v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ListNotificationAdapter.ViewHolder holder, final int position) {
        final ItemNotification item = mDataSet.get(position);

        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .crossFade()
                .placeholder(R.mipmap.ic_place_holder_square)
                .into(holder.imgProfile);


        // Drops one trailing comma, so "A, B," becomes "A, B".
        String title = item.getTitle().trim();
        if (item.getTitle().trim().endsWith(",")) {
            title = item.getTitle().trim().substring(0, item.getTitle().trim().length() - 1);
        }
        // More than four actions adds an ellipsis: with 5, "A, B," is shown as "A, B ...".
        if (item.getNumberAction() > 4) {
            title += " ...";
        }
        // Only comment, like and follow types get a sentence. Any other type shows a prompt string
        // instead.
        if (item.getType() == NotificationType.COMMENT_MY_POST.getValues()) {
            TextUtils.setTextHtml(holder.tvTitle, "<b>" + title + "</b> comment on <b>" + item.getSubTitle() + "</b>");
        } else if (item.getType() == NotificationType.LIKE_MY_POST.getValues()) {
            TextUtils.setTextHtml(holder.tvTitle, "<b>" + title + "</b> reaction on <b>" + item.getSubTitle() + "</b>");
        } else if (item.getType() == NotificationType.FOLLOW.getValues()) {
            TextUtils.setTextHtml(holder.tvTitle, "<b>" + title + "</b> following you");
        } else {
            holder.tvTitle.setText(mContext.getString(R.string.ooppps_update_new_version_to_see_this_content));
        }

        // Unread rows use one text colour; every other status uses the second.
        if (item.getStatus() == NotificationStatus.UNREAD.getValues()) {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_color1));
        } else {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_3));
        }

        holder.tvSubTitle.setText(DateTimeUtils.convertLongToDate(item.getModifyDate()));
        // The profile screen gets an ItemUser that carries only the notification's user id.
        holder.imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ItemUser itemUser = new ItemUser();
                itemUser.setId(item.getUserId());
                StartProfileActivity.startActivity(mContext, itemUser);

            }
        });

        // Uses the position captured when this row was bound.
        holder.lnlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(position, item);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }


    /**
     * Its public fields are filled by ListNotificationAdapter$ViewHolder_ViewBinding, not by this
     * constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.tvSubTitle)
        public TextView tvSubTitle;
        @BindView(R.id.imgProfile)
        public ImageView imgProfile;
        @BindView(R.id.lnlRoot)
        public LinearLayout lnlRoot;

        public ViewHolder(View v) {
            super(v);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This adapter calls only onItemClick; the share and menu callbacks are never invoked here.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ItemNotification itemNotification);

        void onShareClick(int position, ItemNotification itemNotification);

        void onMenuClick(int position, ItemNotification itemNotification);
    }

}
