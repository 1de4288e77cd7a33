/*
 * Shows the user's notifications as a scrolling list that loads in pages from NotificationPresent
 * and opens a matching screen when a row is tapped. The activity serves as the presenter's
 * NotificationContract: the presenter reports the start and end of each request through onLoading
 * and hands each page to onGetNotificationSuccess. Meanwhile, the scroll listener asks for the
 * next page once the last row is on screen. The loadingMore flag is shared by these paths and
 * blocks new page requests while one is in flight or after an empty page arrives.
 */
package storm.daily.english.activity.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.discuss.DetailDiscussActivity;
import storm.daily.english.activity.profile.StartProfileActivity;
import storm.daily.english.activity.server.DailyListeningActivity;
import storm.daily.english.activity.server.PostingDetailContract;
import storm.daily.english.activity.server.PostingDetailPresent;
import storm.daily.english.activity.webview.ActivityWebview;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.PostingType;
import storm.daily.english.model.notification.ItemNotification;
import storm.daily.english.model.notification.NotificationStatus;
import storm.daily.english.model.notification.NotificationType;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.ItemError;

public class NotificationActivity extends BaseActivity implements NotificationContract {

    @BindView(R.id.imgBack)
    ImageView imgBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.imgNoData)
    ImageView imgNoData;

    @BindView(R.id.recyclerNotification)
    RecyclerView recyclerNotification;

    ListNotificationAdapter notificationAdapter;

    NotificationPresent notificationPresent;

    /**
     * Gives the anonymous listeners below a reference to the activity, since inside them "this"
     * means the listener.
     */
    NotificationActivity activity = this;

    /**
     * This is the same list instance the adapter draws from, so it is changed in place and the
     * adapter must be notified after each change.
     */
    List<ItemNotification> listNotification = new ArrayList<>();

    @BindView(R.id.fmLoadingMore)
    View fmLoadingMore;

    LinearLayoutManager linearLayoutManager;

    /**
     * True while a page request runs and also after a page comes back empty; either way scrolling
     * asks for nothing more.
     */
    boolean loadingMore = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        initData();
    }

    void initData() {
        tvTitle.setText("Notification");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        notificationPresent = new NotificationPresent(this);
        // The adapter gets the shared list, not a copy, so later addAll and clear calls show up
        // after a notify.
        notificationAdapter = new ListNotificationAdapter(activity, listNotification);
        recyclerNotification.setAdapter(notificationAdapter);
        linearLayoutManager = new LinearLayoutManager(activity);
        recyclerNotification.setLayoutManager(linearLayoutManager);
        recyclerNotification.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This guard keeps one scroll gesture, which fires many onScrolled calls, from
                // queuing several page requests.
                if (!loadingMore) {
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    // Example: with 5 rows showing, the first at position 15 and 20 rows in total,
                    // 15 + 5 >= 20 means the last row is visible, so the next page is requested.
                    if ((pastVisibleItems + visibleItemCount) >= totalItemCount) {
                        // End of the items
                        if (!loadingMore) {
                            loadingMore = true;
                            // The footer spinner is shown only for paging; the first load at the
                            // end of initData does not show it. onLoading(false) hides it again.
                            fmLoadingMore.setVisibility(View.VISIBLE);
                            // Passing false makes the presenter advance its offset by one page
                            // instead of restarting at zero.
                            notificationPresent.getListNotification(false);
                        }
                    }

                }
            }
        });
        notificationAdapter.setOnItemClickListener(new ListNotificationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemNotification item) {
                // check notification type
                if (item.getType() == NotificationType.COMMENT_MY_POST.getValues() ||
                        item.getType() == NotificationType.LIKE_MY_POST.getValues()) {
                    // Only the posting id is known here, so the target screen is chosen later,
                    // once the detail request returns.
                    getPostingDetail(item.getTargetActionId());
                    notificationPresent.readNotification(item);
                    // The row is marked read locally without waiting for the server, so the redraw
                    // below shows it as read at once.
                    item.setStatus(NotificationStatus.READ.getValues());

                } else if (item.getType() == NotificationType.FOLLOW.getValues()) {
                    ItemUser itemUser = new ItemUser();
                    // Only the id is filled in on ItemUser, so the profile screen receives a user
                    // with just that field set.
                    itemUser.setId(item.getUserId());

                    StartProfileActivity.startActivity(activity, itemUser);
                    notificationPresent.readNotification(item);

                    item.setStatus(NotificationStatus.READ.getValues());
                } else {
                    // Any other notification type opens the configured link with ACTION_VIEW. It
                    // is not marked read.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(ItemSetting.getInstance(activity).getLink()));
                    startActivity(intent);
                }


                // Redraws only the tapped row, which picks up the status change made in the first
                // two branches.
                notificationAdapter.notifyItemChanged(position);
            }

            @Override
            public void onShareClick(int position, ItemNotification item) {

            }

            @Override
            public void onMenuClick(int position, ItemNotification item) {

            }
        });
        // Loads the first page. The presenter's onLoading(true) sets loadingMore, so scrolling
        // cannot request page two before this one arrives.
        notificationPresent.getListNotification(true);
    }

    void getPostingDetail(long postingId) {
        // Each tap builds its own PostingDetailPresent with a contract that only lives for that
        // request.
        PostingDetailPresent postingDetailPresent = new PostingDetailPresent(new PostingDetailContract() {
            @Override
            public void onLoading(boolean loading) {
                showLoading(loading);
            }

            @Override
            public void onSuccess(ItemPosting itemPosting) {
                // Picks the destination from the posting type. A type matching none of the
                // branches opens nothing.
                if (itemPosting.getType() == PostingType.VIDEO.getValues()) {
                    Intent intent = new Intent(activity, ActivityWebview.class);
                    intent.putExtra("TITLE", itemPosting.getTitle());
                    intent.putExtra("URL", itemPosting.getVideo());
                    startActivity(intent);
                } else if (itemPosting.getType() == PostingType.COMMON_WEB.getValues()) {
                    Intent intent = new Intent(activity, ActivityWebview.class);
                    // Web postings pass the whole posting in addition to the title and link,
                    // unlike video postings.
                    intent.putExtra("ITEM_POSTING", itemPosting);
                    intent.putExtra("TITLE", itemPosting.getTitle());
                    intent.putExtra("URL", itemPosting.getLink());
                    startActivity(intent);
                } else if (itemPosting.getType() == PostingType.LISTENING.getValues()) {
                    // Listening and reading postings both open the same screen with the posting
                    // under the same extra key.
                    Intent intent = new Intent(activity, DailyListeningActivity.class);
                    intent.putExtra("PREF_ITEM_POSTING", itemPosting);
                    startActivity(intent);
                } else if (itemPosting.getType() == PostingType.READING.getValues()) {
                    Intent intent = new Intent(activity, DailyListeningActivity.class);
                    intent.putExtra("PREF_ITEM_POSTING", itemPosting);
                    startActivity(intent);
                } else if (itemPosting.getType() == PostingType.QUESTION.getValues()) {
                    DetailDiscussActivity.startActivity(activity,itemPosting);
                }
            }

            @Override
            public void onError(ItemError itemError) {

            }
        });
        postingDetailPresent.getPostingDetail(postingId);
    }


    @Override
    public void onGetNotificationSuccess(boolean reload, List<ItemNotification> notifications) {
        // A reload replaces the list, while a next page is appended to it.
        if (reload) {
            listNotification.clear();
        }
        listNotification.addAll(notifications);
        notificationAdapter.notifyDataSetChanged();

        // An empty page ends paging. The presenter has already called onLoading(false) before
        // this, so this true value stays set and further scrolling sends no requests.
        if (notifications.isEmpty()) {
            loadingMore = true;
        }
        // The no-data image depends on the whole list, not on the page, so an empty later page
        // keeps the rows already shown.
        if (listNotification.isEmpty()) {
            imgNoData.setVisibility(View.VISIBLE);
        } else {
            imgNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(ItemError itemError) {
        // A failed request leaves loaded rows in place and shows the no-data image only when
        // nothing has been loaded.
        if (listNotification.isEmpty()) {
            imgNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoading(boolean loading) {
        // Mirrors the presenter's request state, which unblocks the scroll listener once a request
        // finishes or fails.
        loadingMore = loading;
        if (!loading) {
            // INVISIBLE hides the footer but keeps its space in the layout.
            fmLoadingMore.setVisibility(View.INVISIBLE);
        }
    }

    public static void open(Context context, String type) {
        Intent intent = new Intent(context, NotificationActivity.class);
        context.startActivity(intent);
    }
}
