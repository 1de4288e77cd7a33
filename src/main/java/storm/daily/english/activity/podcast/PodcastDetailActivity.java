/*
 * Shows one podcast's header details and a paged, sortable list of its postings, and sends taps on
 * those postings to the matching screens. The podcast passed in the launching intent is drawn at
 * once. PodcastPresent then fetches fresh details and the first page of postings, reporting back
 * through the PodcastContract callbacks implemented here. Scrolling to the end asks for the next
 * page, pull-to-refresh and the sort button ask for a reload, and the isPostingLoading flag keeps
 * page requests from overlapping. Likes, dislikes and deletes go through a separate
 * DailyLessonsPresent, and EventBus messages patch or remove postings already in the list.
 */
package storm.daily.english.activity.podcast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.dailylesson.DailyLessonsAdapter;
import storm.daily.english.activity.dailylesson.DailyLessonsContract;
import storm.daily.english.activity.dailylesson.DailyLessonsPresent;
import storm.daily.english.activity.discuss.DetailDiscussActivity;
import storm.daily.english.activity.login.LoginActivity;
import storm.daily.english.activity.posting.CreatePostingActivity;
import storm.daily.english.activity.profile.StartProfileActivity;
import storm.daily.english.activity.server.DailyListeningActivity;
import storm.daily.english.activity.translate.TranslateActivity;
import storm.daily.english.activity.webview.ActivityWebview;
import storm.daily.english.model.ItemPodcast;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.LikeStatus;
import storm.daily.english.model.MessageEvent;
import storm.daily.english.model.MessageTypeEvent;
import storm.daily.english.model.PostingType;
import storm.daily.english.model.Sort;
import storm.daily.english.model.SubscribeStatus;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.model.server.ItemVocabulary;
import storm.daily.english.network.ItemError;
import storm.daily.english.utils.AdsUtils;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.ErrorCode;
import storm.daily.english.utils.ICustomDialog;
import storm.daily.english.utils.ImageUtils;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.TextUtils;
import storm.daily.english.utils.TrackerUtils;

/**
 * Implements PodcastContract so that PodcastPresent, which is created with this activity, can
 * deliver results straight into the header and list views.
 */
public class PodcastDetailActivity extends BaseActivity implements PodcastContract {

    /**
     * Stores the podcast under the same extra key that onCreate reads back; the Context overload
     * further down builds the same intent for callers that hold no Activity.
     */
    public static void open(Activity activity, ItemPodcast itemLesson) {
        Intent intent = new Intent(activity, PodcastDetailActivity.class);
        intent.putExtra("ITEM_PODCAST", itemLesson);
        activity.startActivity(intent);
    }

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvFullName)
    TextView tvFullName;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.tvPostingCount)
    TextView tvPostingCount;
    @BindView(R.id.header)
    RecyclerViewHeader header;
    @BindView(R.id.imgLessons)
    ImageView imgLessons;
    @BindView(R.id.tvCreatedBy)
    TextView tvCreatedBy;
    @BindView(R.id.imgProfile)
    ImageView imgProfile;
    @BindView(R.id.imgShadowsTop)
    View imgShadowsTop;
    @BindView(R.id.recyclerPosting)
    FamiliarRecyclerView recyclerPosting;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;
    @BindView(R.id.tvSubscribe)
    TextView tvSubscribe;
    @BindView(R.id.imgSort)
    ImageView imgSort;
    /**
     * Backing list for the posting adapter, passed to it at construction; this activity changes
     * the list and then notifies the adapter. Typed as Object because the adapter's rows are not
     * all postings.
     */
    List<Object> listData;
    DailyLessonsAdapter postingAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * True while a page request is in flight, or after an empty page has marked the end of the
     * list. The scroll listener checks it so it does not start another request; onLoading
     * overwrites it with whatever the presenter reports next.
     */
    boolean isPostingLoading;
    DailyLessonsPresent dailyLessonsPresent;
    /**
     * Current sort order, sent with every page request and flipped by the sort button; it starts
     * ascending.
     */
    Sort sort = Sort.ASC;
    /**
     * Both lists are passed unchanged with every page request; this class never adds anything to
     * them.
     */
    List<Long> listUserRequest = new ArrayList<>();
    List<Integer> listTypeRequest = new ArrayList<>();
    /**
     * The podcast shown here, taken from the intent; onPodcastDetail copies fresh fields into this
     * same object rather than replacing it.
     */
    ItemPodcast itemLesson;
    PodcastPresent podcastPresent;
    /**
     * Load-more footer. It stays null if inflation failed, so every later use checks for null
     * first.
     */
    View inflatedFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podcast_detail);
        ButterKnife.bind(this);

        // This must run before preBindUserProfile, which dereferences itemLesson, and after
        // ButterKnife.bind, because the binding fills the views that method writes to.
        itemLesson = (ItemPodcast) getIntent().getSerializableExtra("ITEM_PODCAST");
        preBindUserProfile();
        initData();
    }

    /**
     * Fills the header from itemLesson. It runs once at start and again each time onPodcastDetail
     * delivers fresh data. The creator row and its click handlers are only set when both the user
     * and its profile image exist; otherwise those views keep what they had.
     */
    void preBindUserProfile() {
        if (itemLesson.getImage() != null)
            ImageUtils.loadImage(activity, imgLessons, itemLesson.getImage());
        if (itemLesson.getItemUser() != null && itemLesson.getItemUser().getProfile() != null) {
            ImageUtils.loadImage(activity, imgProfile, itemLesson.getItemUser().getProfile());
            TextUtils.setTextHtml(tvCreatedBy, itemLesson.getItemUser().getFullname());
            tvCreatedBy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StartProfileActivity.startActivity(activity, itemLesson.getItemUser());
                }
            });
            imgProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the avatar reuses the name's listener, so both open the same profile
                    // screen.
                    tvCreatedBy.performClick();
                }
            });
        }
        tvFullName.setText(itemLesson.getName());
        tvDescription.setText(itemLesson.getDescription());
        // For example, a count of 12 shows as "12 " followed by the localized posts label.
        tvPostingCount.setText(itemLesson.getPostingCount() + " " + getString(R.string.posts));
        // Only the FOLLOWING value shows the subscribed label; any other status value shows the
        // subscribe label.
        if (itemLesson.getSubscribeStatus() == SubscribeStatus.FOLLOWING.getValues()) {
            tvSubscribe.setText(R.string.subscribed);
        } else {
            tvSubscribe.setText(getString(R.string.subscribe));
        }
    }

    private void initData() {
        // Adds a large banner ad to its container; the load callback takes no action.
        AdsUtils.addBannerLarge(activity, 1, adViewContainer, new AdsUtils.OnLoadLargeBannerListener() {
            @Override
            public void onAdLoaded(int status) {
            }
        });
        // add footer view
        try {
            // Inflated without a parent and added as a list footer. Any failure is logged and
            // tracked instead of stopping the screen from opening.
            inflatedFooter = LayoutInflater.from(activity).inflate(R.layout.include_loadmore_view, null, false);
            recyclerPosting.addFooterView(inflatedFooter);
        } catch (Exception e) {
            LogUtils.log(e.toString());
            TrackerUtils.logException(e);
        }
        // load more when scrolled to the bottom
        recyclerPosting.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step. While no request is pending, it updates the top
                // shadow and checks whether the last item is on screen.
                int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                if (!isPostingLoading) {
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    // The shadow shows once the first visible row is past position 0, so it marks
                    // content scrolled under the header.
                    if (pastVisibleItems > 0) {
                        imgShadowsTop.setVisibility(View.VISIBLE);
                    } else {
                        imgShadowsTop.setVisibility(View.INVISIBLE);
                    }
                    // Bottom reached when first visible plus visible count covers the total. For
                    // example, first visible 6 plus 4 children gives 10, which is at least a total
                    // of 10, so the next page is requested.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // The flag is set before the request so that scroll events arriving while
                        // it runs do not fire duplicates. With no network, nothing is requested
                        // and the flag stays false, so a later scroll tries again.
                        if (!isPostingLoading && checkNetworkConnection()) {
                            // A reload flag of false asks the presenter for the following page
                            // with the same sort and request lists.
                            isPostingLoading = true;
                            podcastPresent.getListPostingByLessonId(false, listUserRequest, listTypeRequest, sort, itemLesson.getId());
                        }
                    }
                }
            }
        });
        // Created after the scroll listener is added; the listener only reads it when scrolling
        // happens, which is after this setup has finished.
        linearLayoutManager = new LinearLayoutManager(activity);
        recyclerPosting.setLayoutManager(linearLayoutManager);
        // Attaches the podcast header layout so it scrolls together with the posting list.
        header.attachTo(recyclerPosting);
        listData = new ArrayList<>();
        postingAdapter = new DailyLessonsAdapter(activity, listData, Glide.with(activity));
        // This presenter is used only for like, dislike and delete actions. Of its callbacks, only
        // onError acts, sending the user to login when the error code means not authenticated.
        dailyLessonsPresent = new DailyLessonsPresent(new DailyLessonsContract() {
            @Override
            public void onSuccess(boolean isReload, List<ItemPosting> listPosting) {

            }

            @Override
            public void onGetSuggestUserSuccess(List<ItemUser> listUser) {

            }

            @Override
            public void onError(ItemError itemError) {
                if (itemError.getCode() == ErrorCode.NOT_AUTHENTICATION.getValues()) {
                    LoginActivity.startActivity(activity);
                }
            }

            @Override
            public void onLoading(boolean isLoading) {

            }

            @Override
            public void onDeletePosting(int position, ItemPosting itemPosting) {

            }

            @Override
            public void onEditPosting(int position, ItemPosting itemPosting) {

            }

            @Override
            public void onGetSuggestLessonSuccess(List<ItemUser> listUser) {

            }
        });
        postingAdapter.setOnItemClickListener(new DailyLessonsAdapter.OnItemClickListener() {
            @Override
            public void onSeeMore(String content) {

            }

            @Override
            public void onDisLike(int position, final ItemPosting itemPosting) {
                // Dislike toggle by current status: DISLIKE becomes UN_DISLIKE, LIKE becomes
                // LIKE_DISLIKE, and NORMAL becomes DISLIKE. Any other status sends no request.
                if (itemPosting.getLikeStatus() == LikeStatus.DISLIKE.getValues()) {
                    dailyLessonsPresent.likePosting(itemPosting, LikeStatus.UN_DISLIKE.getValues());
                } else if (itemPosting.getLikeStatus() == LikeStatus.LIKE.getValues()) {
                    dailyLessonsPresent.likePosting(itemPosting, LikeStatus.LIKE_DISLIKE.getValues());
                } else if (itemPosting.getLikeStatus() == LikeStatus.NORMAL.getValues()) {
                    dailyLessonsPresent.likePosting(itemPosting, LikeStatus.DISLIKE.getValues());
                }
                // The row is redrawn right after the request is sent, so it shows whatever state
                // itemPosting holds at that moment.
                postingAdapter.notifyItemChanged(position);
            }

            @Override
            public void onLike(int position, final ItemPosting itemPosting) {
                // Like toggle, mirroring onDisLike: LIKE becomes UN_LIKE, DISLIKE becomes
                // DISLIKE_LIKE, and NORMAL becomes LIKE. Any other status sends no request.
                if (itemPosting.getLikeStatus() == LikeStatus.LIKE.getValues()) {
                    dailyLessonsPresent.likePosting(itemPosting, LikeStatus.UN_LIKE.getValues());
                } else if (itemPosting.getLikeStatus() == LikeStatus.DISLIKE.getValues()) {
                    dailyLessonsPresent.likePosting(itemPosting, LikeStatus.DISLIKE_LIKE.getValues());
                } else if (itemPosting.getLikeStatus() == LikeStatus.NORMAL.getValues()) {
                    dailyLessonsPresent.likePosting(itemPosting, LikeStatus.LIKE.getValues());
                }
                postingAdapter.notifyItemChanged(position);
            }

            @Override
            public void onItemClick(int position, ItemVocabulary itemVocabulary) {
                Intent intent = new Intent(activity, TranslateActivity.class);
                intent.putExtra("ITEM_VOCABULARY", itemVocabulary);
                startActivity(intent);
            }

            @Override
            public void onItemClick(int position, final ItemPosting itemPosting) {
                // A Play Store link is checked first and opened outside the app, ahead of the
                // premium and type checks.
                if (itemPosting.getLink().startsWith("https://play.google.com")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(itemPosting.getLink())));
                } else if (itemPosting.getPremium() == 1) {
                    DialogUtils.dialogReward(activity, new ICustomDialog() {
                        @Override
                        public void onClickOther() {
                            // VIDEO opens the web view on the video URL. COMMON_WEB opens it on
                            // the link and also passes the posting.
                            if (itemPosting.getType() == PostingType.VIDEO.getValues()) {
                                Intent intent = new Intent(activity, ActivityWebview.class);
                                intent.putExtra("TITLE", itemPosting.getTitle());
                                intent.putExtra("URL", itemPosting.getVideo());
                                startActivity(intent);
                            } else if (itemPosting.getType() == PostingType.COMMON_WEB.getValues()) {
                                Intent intent = new Intent(activity, ActivityWebview.class);
                                intent.putExtra("ITEM_POSTING", itemPosting);
                                intent.putExtra("TITLE", itemPosting.getTitle());
                                intent.putExtra("URL", itemPosting.getLink());
                                startActivity(intent);
                            } else if (itemPosting.getType() == PostingType.LISTENING.getValues()) {
                                Intent intent = new Intent(activity, DailyListeningActivity.class);
                                intent.putExtra("PREF_ITEM_POSTING", itemPosting);
                                startActivity(intent);
                            } else if (itemPosting.getType() == PostingType.READING.getValues()) {
                                Intent intent = new Intent(activity, DailyListeningActivity.class);
                                intent.putExtra("PREF_ITEM_POSTING", itemPosting);
                                startActivity(intent);
                            }
                        }
                    });
                } else if (itemPosting.getType() == PostingType.VIDEO.getValues()) {
                    Intent intent = new Intent(activity, ActivityWebview.class);
                    intent.putExtra("TITLE", itemPosting.getTitle());
                    intent.putExtra("URL", itemPosting.getVideo());
                    startActivity(intent);
                } else if (itemPosting.getType() == PostingType.COMMON_WEB.getValues()) {
                    Intent intent = new Intent(activity, ActivityWebview.class);
                    intent.putExtra("ITEM_POSTING", itemPosting);
                    intent.putExtra("TITLE", itemPosting.getTitle());
                    intent.putExtra("URL", itemPosting.getLink());
                    startActivity(intent);
                } else if (itemPosting.getType() == PostingType.LISTENING.getValues()) {
                    Intent intent = new Intent(activity, DailyListeningActivity.class);
                    intent.putExtra("PREF_ITEM_POSTING", itemPosting);
                    startActivity(intent);
                } else if (itemPosting.getType() == PostingType.READING.getValues()) {
                    Intent intent = new Intent(activity, DailyListeningActivity.class);
                    intent.putExtra("PREF_ITEM_POSTING", itemPosting);
                    startActivity(intent);
                } else if (itemPosting.getType() == PostingType.QUESTION.getValues()) {
                    DetailDiscussActivity.startActivity(activity, itemPosting);
                }
            }

            @Override
            public void onMenuClick(View v, final int position, final ItemPosting itemPosting) {
                final PopupMenu popup = new PopupMenu(activity, v);
                // Owner check: the menu with edit and delete appears when the logged-in user's id
                // equals the posting author's id. Otherwise the menu for others' posts is used.
                if (ItemSetting.getInstance(activity) != null
                        && ItemSetting.getInstance(activity).getItemUser() != null && itemPosting.getItemUser().getId() == ItemSetting.getInstance(activity).getItemUser().getId()) {
                    popup.inflate(R.menu.menu_my_posting);
                } else {
                    popup.inflate(R.menu.menu_other_posting);
                }
                // The first menu item's title reflects a stored per-posting flag whose key ends
                // with the posting id. A failure here, such as a menu without items, is tracked
                // instead of crashing.
                try {
                    if (!Pref.getBoolean("comment_topic_posting_id_" + itemPosting.getId(), false)) {
                        popup.getMenu().getItem(0).setTitle(getString(R.string.subscribe));
                    } else {
                        popup.getMenu().getItem(0).setTitle(getString(R.string.unsubscribe));
                    }
                } catch (Exception e) {
                    TrackerUtils.logException(e);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.edit:
                                CreatePostingActivity.startActivity(activity, itemPosting);
                                return true;
                            case R.id.delete:
                                // The delete request goes through dailyLessonsPresent after
                                // confirmation. The onDeletePosting callback here is empty, so
                                // this list changes only when a DELETE_POSTING event arrives.
                                DialogUtils.dialogComfirm(activity, true, "Delete post", "Are you sure you want to delete this post", "Delete", "Cancel",
                                        new ICustomDialog() {
                                            @Override
                                            public void onClickOther() {
                                                dailyLessonsPresent.deletePosting(position, itemPosting);
                                            }
                                        });
                                return true;
                            case R.id.subscribe:
                                try {
                                    // Flips the stored flag, so the next time this menu opens the
                                    // first item shows the opposite label.
                                    if (!Pref.getBoolean("comment_topic_posting_id_" + itemPosting.getId(), false)) {
                                        Pref.putBoolean("comment_topic_posting_id_" + itemPosting.getId(), true);
                                    } else {
                                        Pref.putBoolean("comment_topic_posting_id_" + itemPosting.getId(), false);
                                    }
                                } catch (Exception e) {
                                    TrackerUtils.logException(e);
                                }
                                return true;
                            case R.id.report:
                                // Report text. For a logged-in user it is the user id, a newline,
                                // the full name, a newline, then "id = title"; for posting 42
                                // titled Intro, the last line reads "42 = Intro". Without a user,
                                // only that last line is sent.
                                String contentReport = "";
                                if (ItemSetting.getInstance(activity) != null
                                        && ItemSetting.getInstance(activity).getItemUser() != null) {
                                    contentReport = ItemSetting.getInstance(activity).getItemUser().getId()
                                            + "\n" + ItemSetting.getInstance(activity).getItemUser().getFullname()
                                            + "\n" + itemPosting.getId() + " = "
                                            + itemPosting.getTitle();
                                } else {
                                    contentReport = itemPosting.getId() + " = "
                                            + itemPosting.getTitle();
                                }
                                DialogUtils.dialogReport(activity, contentReport,
                                        new ICustomDialog() {
                                            @Override
                                            public void onClickOther() {

                                            }
                                        });
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                popup.show();
            }

            @Override
            public void onShareClick(final int position, ItemPosting itemTopic) {

            }

            @Override
            public void onClickFollow(int position, ItemUser itemUser) {

            }

            @Override
            public void onLoadAdListening(int position, Object item) {

            }
        });
        recyclerPosting.setAdapter(postingAdapter);
        podcastPresent = new PodcastPresent(this);
        // First load uses reload true so the list starts from its first page, and the podcast
        // details are fetched separately to refresh the header.
        podcastPresent.getListPostingByLessonId(true, listUserRequest, listTypeRequest, sort, itemLesson.getId());
        podcastPresent.getPodcastDetail(itemLesson);
        // Colors the pull-to-refresh spinner.
        int color = getResources().getColor(R.color.color_backgroud);
        swipeRefresh.setColorSchemeColors(color);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer is shown again because an earlier empty page may have hidden it; then
                // the list and details are reloaded, the same as on first load.
                if (inflatedFooter != null) {
                    inflatedFooter.setVisibility(View.VISIBLE);
                }
                podcastPresent.getListPostingByLessonId(true, listUserRequest, listTypeRequest, sort, itemLesson.getId());
                podcastPresent.getPodcastDetail(itemLesson);
            }
        });

    }

    /**
     * Used only by the scroll listener, so scrolling without a network never requests another
     * page.
     */
    public boolean checkNetworkConnection() {
        return DeviceInfo.isInternetAviable(activity);
    }

    @Override
    public void onGetListPodcast(boolean isReload, List<ItemPodcast> listResponse) {

    }

    @Override
    public void onGetListPodcastSuggestion(boolean isReload, List<ItemPodcast> listResponse) {

    }

    /**
     * Any error ends both the pull-to-refresh spinner and the loading indicator. A
     * not-authenticated code also opens the login screen.
     */
    @Override
    public void onError(ItemError itemError) {
        if (itemError.getCode() == ErrorCode.NOT_AUTHENTICATION.getValues()) {
            LoginActivity.startActivity(activity);
        }
        swipeRefresh.setRefreshing(false);
        showLoading(false);
    }

    /**
     * Mirrors the presenter's loading state into the flag the scroll listener checks. The
     * indicator is only hidden here, never shown.
     */
    @Override
    public void onLoading(boolean isLoading) {
        isPostingLoading = isLoading;
        if (!isLoading) {
            showLoading(false);
        }
    }

    @Override
    public void onGetListPostingByPodcastId(boolean isReload, List<ItemPosting> listPosting) {
        // On reload the old postings are dropped before the new page is added, and the refresh
        // spinner stops.
        if (isReload) {
            listData.clear();
            swipeRefresh.setRefreshing(false);
        } else if (listPosting.isEmpty()) {
            isPostingLoading = true;
            if (inflatedFooter != null) {
                inflatedFooter.setVisibility(View.INVISIBLE);
            }
        }
        // New postings are added after any existing ones, so pages accumulate. The empty view
        // appears only when the list ends up with no rows at all.
        listData.addAll(listPosting);
        postingAdapter.notifyDataSetChanged();
        if (listData.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPodcastDetail(ItemPodcast itemLesson) {
        // Skipped once the activity is finishing. The six fields are copied one by one into the
        // existing object, so its creator stays as it was, and then the header is redrawn.
        if (!isFinishing()) {
            this.itemLesson.setImage(itemLesson.getImage());
            this.itemLesson.setSubscript(itemLesson.getSubscript());
            this.itemLesson.setSubscribeStatus(itemLesson.getSubscribeStatus());
            this.itemLesson.setPostingCount(itemLesson.getPostingCount());
            this.itemLesson.setName(itemLesson.getName());
            this.itemLesson.setDescription(itemLesson.getDescription());
            preBindUserProfile();
        }
    }

    /**
     * One handler for the four header controls that ButterKnife binds here.
     */
    @OnClick({R.id.imgBack, R.id.tvSubscribe, R.id.imgMenu, R.id.imgSort})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.tvSubscribe:
                // Without a logged-in user this opens login. Otherwise it sends the subscribe
                // request, then sets the label from the status itemLesson holds at that point.
                if (ItemSetting.getInstance(activity).getItemUser() == null) {
                    LoginActivity.startActivity(activity);
                } else {
                    podcastPresent.subscribe(ItemSetting.getInstance(activity).getItemUser(), itemLesson);
                    if (itemLesson.getSubscribeStatus() == SubscribeStatus.FOLLOWING.getValues()) {
                        tvSubscribe.setText(getString(R.string.subscribed));
                    } else {
                        tvSubscribe.setText(getString(R.string.subscribe));
                    }
                }
                break;
            case R.id.imgSort:
                // Flips the order between ascending and descending, swapping the icon to match. It
                // then shows the spinner and reloads from the first page, which clears the current
                // rows when the result arrives.
                swipeRefresh.setRefreshing(true);
                if (sort == Sort.ASC) {
                    imgSort.setImageResource(R.mipmap.ic_desc);
                    sort = Sort.DESC;
                } else {
                    imgSort.setImageResource(R.mipmap.ic_asc);
                    sort = Sort.ASC;
                }
                podcastPresent.getListPostingByLessonId(true, listUserRequest, listTypeRequest, sort, itemLesson.getId());
                break;
            case R.id.imgMenu:
                final PopupMenu popup = new PopupMenu(activity, v);
                // The owner menu appears only when both the logged-in user and the podcast creator
                // exist and their ids match.
                if (ItemSetting.getInstance(activity).getItemUser() != null && itemLesson.getItemUser() != null && ItemSetting.getInstance(activity).getItemUser().getId() == itemLesson.getItemUser().getId()) {
                    popup.inflate(R.menu.my_podcast);
                } else {
                    popup.inflate(R.menu.other_podcast);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_edit:
                                CreatePodcastActivity.startActivity(activity, itemLesson);
                                return true;
                            case R.id.menu_report:
                                // The report carries the creator's id as text, or an empty string
                                // when the podcast has no creator.
                                DialogUtils.dialogReport(activity, itemLesson.getItemUser() != null ? itemLesson.getItemUser().getId() + "" : "", new ICustomDialog() {
                                    @Override
                                    public void onClickOther() {

                                    }
                                });
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                popup.show();
                break;
        }
    }

    @Override
    public void onDelete(int position, ItemPodcast itemLesson) {

    }

    @Override
    public void onEdit(int position, ItemPodcast itemLesson) {

    }

    @Override
    public void getListPodcastByUserId(boolean isReload, List<ItemPodcast> listPodcast) {

    }

    @Override
    public void onInserted(ItemPodcast itemLesson) {

    }

    /**
     * Same as the Activity overload, for callers that only hold a Context.
     */
    public static void open(Context context, ItemPodcast itemLesson) {
        Intent intent = new Intent(context, PodcastDetailActivity.class);
        intent.putExtra("ITEM_PODCAST", itemLesson);
        context.startActivity(intent);
    }

    // EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        LogUtils.e("appdev", "onMessageEvent Main== ");
        // Keeps rows in step with changes made on other screens. An ITEM_POSTING event copies six
        // fields from the first posting with a matching id and redraws only that row; rows that
        // are not postings are skipped.
        if (event.getType() == MessageTypeEvent.ITEM_POSTING.getValues()) {
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i) instanceof ItemPosting) {
                    if (event.getItemPosting().getId() == ((ItemPosting) listData.get(i)).getId()) {
                        ItemPosting itemPosting = ((ItemPosting) listData.get(i));
                        itemPosting.setLikeCount(event.getItemPosting().getLikeCount());
                        itemPosting.setCommentCount(event.getItemPosting().getCommentCount());
                        itemPosting.setLikeStatus(event.getItemPosting().getLikeStatus());
                        itemPosting.setTitle(event.getItemPosting().getTitle());
                        itemPosting.setContent(event.getItemPosting().getContent());
                        itemPosting.setItemCategory(event.getItemPosting().getItemCategory());
                        postingAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        } else if (event.getType() == MessageTypeEvent.DELETE_POSTING.getValues()) {
            // A DELETE_POSTING event removes the first posting with a matching id and notifies the
            // adapter of that one removal. The loop stops there, because removing a row shifts the
            // indices of the rows after it.
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i) instanceof ItemPosting) {
                    if (event.getItemPosting().getId() == ((ItemPosting) listData.get(i)).getId()) {
                        listData.remove(i);
                        postingAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // onStart runs every time the activity returns to the foreground, while registration
            // lasts until onDestroy. The isRegistered check avoids EventBus's error on registering
            // the same subscriber twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex) {
            LogUtils.e("appdev", "ex = " + ex.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering here ends event delivery to this instance, so no events reach a
            // destroyed activity.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception ex) {
            LogUtils.e("appdev", "ex = " + ex.toString());
        }
    }
}
