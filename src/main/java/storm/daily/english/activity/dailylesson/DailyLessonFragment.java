/*
 * Shows a scrolling feed of postings mixed with suggestion cards, loading it page by page through
 * the presenter and reacting to likes, follows, deletes and item clicks. When the view is created,
 * the stored following list is read from the database and turned into the id list sent with every
 * feed request. The first page is then requested, or a cached feed is shown when offline. The
 * presenter reports back through onLoading, onSuccess, onError and the two suggestion callbacks,
 * which all edit listGroupPosting, the list the adapter draws, so every change to it needs an
 * adapter notify. EventBus messages, registered in onStart and dropped in onDestroy, keep feed
 * rows and suggested users in step with changes made on other screens.
 */
package storm.daily.english.activity.dailylesson;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import storm.daily.english.R;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.discuss.DetailDiscussActivity;
import storm.daily.english.activity.listUser.ListUserActivity;
import storm.daily.english.activity.login.LoginActivity;
import storm.daily.english.activity.posting.CreatePostingActivity;
import storm.daily.english.activity.server.DailyListeningActivity;
import storm.daily.english.activity.translate.TranslateActivity;
import storm.daily.english.activity.webview.ActivityWebview;
import storm.daily.english.model.FollowStatus;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.LikeStatus;
import storm.daily.english.model.MessageEvent;
import storm.daily.english.model.MessageTypeEvent;
import storm.daily.english.model.PostingType;
import storm.daily.english.model.Sort;
import storm.daily.english.model.profile.ItemWrapUser;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.model.server.ItemVocabulary;
import storm.daily.english.network.ItemError;
import storm.daily.english.network.posting.ItemPostingResponse;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.ErrorCode;
import storm.daily.english.utils.ICustomDialog;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.RewardedVideo;
import storm.daily.english.utils.TrackerUtils;

/**
 * Serves as the presenter's view, as the swipe-to-refresh handler, and as the click handler for
 * the translate and paste controls.
 */
public class DailyLessonFragment extends Fragment implements DailyLessonsContract, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Assigned in onViewCreated after initData has run, so the listeners set up in initData read
     * it only when they fire, not when they are created.
     */
    DailyLessonsPresent dailyLessonsPresent;
    /**
     * Built over listGroupPosting itself, so adding, removing or reordering entries in that list
     * shows on screen only after a notify call.
     */
    DailyLessonsAdapter dailyLessonsAdapter;
    @BindView(R.id.tvNoNetwork)
    TextView tvNoNetwork;

    @BindView(R.id.recyclerDailyLessons)
    RecyclerView recyclerDailyLessons;
    @BindView(R.id.refreshPosting)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Set in onAttach when the context is an Activity. It is the Context for intents, dialogs, ads
     * and the network check, so it must be set before onViewCreated runs.
     */
    Activity activity;
    @BindView(R.id.fmLoadingMore)
    View fmLoadingMore;
    @BindView(R.id.fmTranslate)
    View fmTranslate;
    /**
     * Guards load-more. The scroll listener sets it when it asks for the next page, and onLoading
     * copies the presenter's state into it. onSuccess also sets it when a later page comes back
     * empty, which stops scroll-triggered requests until the flag is next cleared.
     */
    boolean isPostingLoading;
    @BindView(R.id.imgCreatePost)
    ImageView imgCreatePost;

    public static DailyLessonFragment newInstance() {
        return new DailyLessonFragment();
    }

    /**
     * Follow filter passed with every getListPosting call. It is rebuilt from
     * listDatabaseUserFollowing and keeps only users whose status is FOLLOWING.
     */
    List<Long> listFollowingUserRequest = new ArrayList<>();
    /**
     * Posting type codes sent with every feed request. initData fills it once.
     */
    List<Integer> listTypeSelectedRequest = new ArrayList<>();
    /**
     * Null until the first suggested-user response arrives. On a first load, null triggers a
     * fetch; otherwise the kept list is reused as the card at the top.
     */
    List<ItemUser> listUserSuggest;
    /**
     * Suggested lessons, held as ItemUser entries tagged LESSON_SUGGESTION. Null means they have
     * not been fetched yet.
     */
    List<ItemUser> listLessonsSuggest;
    @BindView(R.id.tvPaste)
    TextView tvPaste;
    LinearLayoutManager linearLayoutManager;
    /**
     * Mixed feed content: ItemPosting rows and ItemWrapUser suggestion cards. Code that walks it
     * checks instanceof before casting.
     */
    List<Object> listGroupPosting;
    /**
     * Users loaded from the database plus those followed during this session. It is the source
     * that listFollowingUserRequest is rebuilt from.
     */
    List<ItemUser> listDatabaseUserFollowing = new ArrayList<>();
    /**
     * Feed positions for which an ad load has already started. It is cleared on every first load
     * so that the same positions can load again in the new feed.
     */
    HashMap<Integer, Object> mapAd = new HashMap<>();
    RewardedVideo rewardedVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_lesson, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initRewardVideo and initData, because initData uses the bound
        // translate, paste and recycler views.
        ButterKnife.bind(this, view);

        initRewardVideo();
        // initData creates listGroupPosting and the adapter, so it must run before the database
        // callback below, which may append cached postings.
        initData();

        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(this);
        dailyLessonsPresent = new DailyLessonsPresent(this);

        // The first feed request waits for this callback, so the follow filter already holds the
        // stored following ids when the first page is asked for.
        DatabaseHandler.getListFollowing(new DatabaseHandler.onGetListFollowListener() {
            @Override
            public void onSuccess(List<ItemUser> listUser) {
                listDatabaseUserFollowing.clear();
                listDatabaseUserFollowing.addAll(listUser);


                // Only users whose stored status is FOLLOWING become request ids. Stored users
                // with any other status stay in the list but are not sent.
                listFollowingUserRequest.clear();
                for (ItemUser itemUser : listDatabaseUserFollowing) {
                    if (itemUser.getFollowerStatus() == FollowStatus.FOLLOWING.getValues()) {
                        listFollowingUserRequest.add(itemUser.getId());

                    }
                }

                // The database answer can arrive after the screen is gone. Returning here keeps
                // the code from touching views or calling getString, which needs an attached
                // fragment.
                if (activity.isFinishing() || !isAdded()) return;
                // When offline, checkNetworkConnection already shows the no-network banner, so
                // only the cached feed is handled in the else branch.
                if (checkNetworkConnection()) {
                    tvNoNetwork.setVisibility(View.VISIBLE);
                    // The no-network label doubles as a loading message. onLoading(false) hides it
                    // again.
                    tvNoNetwork.setText(getString(R.string.loading));
                    // true marks a first load, so onSuccess clears the feed and rebuilds the
                    // suggestion cards.
                    dailyLessonsPresent.getListPosting(true, listFollowingUserRequest, listTypeSelectedRequest, Sort.DESC);
                } else if (!Pref.getString("PREF_CACHE_POSTING", "").isEmpty()) {
                    // Offline: show the cached feed
                    ItemPostingResponse itemPostingResponse = new Gson().fromJson(Pref.getString("PREF_CACHE_POSTING", ""), ItemPostingResponse.class);
                    // The cached postings are appended directly, so this path adds no suggestion
                    // cards and leaves mapAd as it is.
                    listGroupPosting.addAll(itemPostingResponse.getData());
                    dailyLessonsAdapter.notifyDataSetChanged();
                }
            }
        });

        imgCreatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creating a post needs a signed-in user. A missing settings object or a missing
                // user sends the user to the login screen.
                if (ItemSetting.getInstance(activity) == null || ItemSetting.getInstance(activity).getItemUser() == null) {
                    LoginActivity.startActivity(activity);

                } else {
                    Intent intent = new Intent(activity, CreatePostingActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void initRewardVideo() {
        // Of the listener methods, only onRewarded changes anything. The others are empty hooks.
        rewardedVideo = new RewardedVideo(activity, new RewardedVideo.RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewarded(Object sender, ItemPosting itemPosting, int position) {
                // Unlocks the posting that was passed to show: premium 0 lets the next click open
                // it directly, and notifyItemChanged redraws that row. For posting id 42, the
                // preference key becomes "PREF_PREMIUM_42", set to true.
                itemPosting.setPremium(0);
                itemPosting.setRewarded(true);
                dailyLessonsAdapter.notifyItemChanged(position);
                Pref.putBoolean("PREF_PREMIUM_" + itemPosting.getId(), true);
            }


            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad() {
            }
        });
        // Loading starts when the fragment is set up, so an ad may already be ready when a premium
        // posting is clicked. The click path still checks canShowAds before showing it.
        rewardedVideo.loadAds();
    }


    /**
     * Sets up the request types, the click and scroll listeners, the layout manager and the
     * adapter. It must run after view binding and before anything adds to listGroupPosting, since
     * it creates that list.
     */
    private void initData() {
        // Posting types requested for the feed
        listTypeSelectedRequest.clear();
        // Eleven type codes in total. They are sent as they are, in this order, with each request.
        listTypeSelectedRequest.add(7);
        listTypeSelectedRequest.add(1);
        listTypeSelectedRequest.add(3);
        listTypeSelectedRequest.add(4);
        listTypeSelectedRequest.add(5);
        listTypeSelectedRequest.add(6);
        listTypeSelectedRequest.add(0);
        listTypeSelectedRequest.add(8);
        listTypeSelectedRequest.add(9);
        listTypeSelectedRequest.add(10);
        listTypeSelectedRequest.add(11);

        fmTranslate.setOnClickListener(this);
        tvPaste.setOnClickListener(this);

        // Load-more trigger: when the last row comes into view, it asks the presenter for the next
        // page.
        recyclerDailyLessons.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skips the layout checks completely while a page is in flight or after an empty
                // page has set the flag.
                if (isPostingLoading) return;
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                // Example: 6 visible children with the first at position 14 in a 20-item list
                // gives 14 + 6 = 20 ≥ 20, so the next page is requested. With the first visible
                // row at 10, the sum is 16 and nothing happens.
                if ((pastVisibleItems + visibleItemCount) >= totalItemCount) {
                    if (!isPostingLoading && checkNetworkConnection()) {
                        isPostingLoading = true;
                        fmLoadingMore.setVisibility(View.VISIBLE);
                        // false means this page is appended to the feed instead of replacing it.
                        dailyLessonsPresent.getListPosting(false, listFollowingUserRequest, listTypeSelectedRequest, Sort.DESC);
                    }
                }
            }
        });
        // Created after the scroll listener is added but before any scroll can happen; the
        // listener reads this field each time it fires.
        linearLayoutManager = new LinearLayoutManager(activity);
        recyclerDailyLessons.setLayoutManager(linearLayoutManager);
        listGroupPosting = new ArrayList<>();
        // Glide.with(this) ties the adapter's image loads to this fragment's lifecycle.
        dailyLessonsAdapter = new DailyLessonsAdapter(activity, listGroupPosting, Glide.with(this));
        recyclerDailyLessons.setAdapter(dailyLessonsAdapter);
        dailyLessonsAdapter.setOnItemClickListener(new DailyLessonsAdapter.OnItemClickListener() {

            @Override
            public void onSeeMore(String type) {
                ListUserActivity.open(activity, type);
            }

            @Override
            public void onDisLike(int position, ItemPosting itemPosting) {
                // Dislike toggle: DISLIKE sends UN_DISLIKE, LIKE sends LIKE_DISLIKE, and NORMAL
                // sends DISLIKE. Any other status sends nothing, but the row is still redrawn.
                if (itemPosting.getLikeStatus() == LikeStatus.DISLIKE.getValues()) {
                    dailyLessonsPresent.likePosting(itemPosting, LikeStatus.UN_DISLIKE.getValues());
                } else if (itemPosting.getLikeStatus() == LikeStatus.LIKE.getValues()) {
                    dailyLessonsPresent.likePosting(itemPosting, LikeStatus.LIKE_DISLIKE.getValues());
                } else if (itemPosting.getLikeStatus() == LikeStatus.NORMAL.getValues()) {
                    dailyLessonsPresent.likePosting(itemPosting, LikeStatus.DISLIKE.getValues());
                }
                dailyLessonsAdapter.notifyItemChanged(position);
            }

            @Override
            public void onLike(int position, ItemPosting itemPosting) {
                // Like toggle, mirroring onDisLike: LIKE sends UN_LIKE, DISLIKE sends
                // DISLIKE_LIKE, and NORMAL sends LIKE.
                if (itemPosting.getLikeStatus() == LikeStatus.LIKE.getValues()) {
                    dailyLessonsPresent.likePosting(itemPosting, LikeStatus.UN_LIKE.getValues());
                } else if (itemPosting.getLikeStatus() == LikeStatus.DISLIKE.getValues()) {
                    dailyLessonsPresent.likePosting(itemPosting, LikeStatus.DISLIKE_LIKE.getValues());
                } else if (itemPosting.getLikeStatus() == LikeStatus.NORMAL.getValues()) {
                    dailyLessonsPresent.likePosting(itemPosting, LikeStatus.LIKE.getValues());
                }
                dailyLessonsAdapter.notifyItemChanged(position);
            }

            @Override
            public void onItemClick(int position, ItemVocabulary itemVocabulary) {
                Intent intent = new Intent(activity, TranslateActivity.class);
                intent.putExtra("ITEM_VOCABULARY", itemVocabulary);
                startActivity(intent);
            }

            @Override
            public void onItemClick(int position, ItemPosting itemPosting) {

                // Play store links are opened before the premium check, so they never show the
                // reward dialog. getLink must not be null here, because startsWith is called on
                // it.
                if (itemPosting.getLink().startsWith("https://play.google.com"))
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(itemPosting.getLink())));
                else if (itemPosting.getPremium() == 1)
                    DialogUtils.dialogReward(activity, new ICustomDialog() {
                        @Override
                        public void onClickOther() {
                            // The item and its position go along with the ad so that onRewarded
                            // can update exactly this row when the reward arrives.
                            if (rewardedVideo.canShowAds())
                                rewardedVideo.show(2, itemPosting, position);
                            else {


                                // VIDEO postings load getVideo as the URL. COMMON_WEB postings
                                // load getLink and also pass the whole posting.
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
                        }
                    });
                else if (itemPosting.getType() == PostingType.VIDEO.getValues()) {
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
            public void onMenuClick(View view, int position, ItemPosting itemPosting) {
                PopupMenu popup = new PopupMenu(activity, view);
                // The owner's menu is shown only when a user is signed in and the posting's author
                // id equals that user's id; everyone else gets the other menu.
                if (ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getItemUser() != null
                        && itemPosting.getItemUser().getId() == ItemSetting.getInstance(activity).getItemUser().getId())
                    popup.inflate(R.menu.menu_my_posting);
                else
                    popup.inflate(R.menu.menu_other_posting);
                // The first menu item's title reflects the stored subscription flag for this
                // posting. Any exception here, such as a menu with no items, is logged and the
                // menu is still shown.
                try {
                    if (!Pref.getBoolean("comment_topic_posting_id_" + itemPosting.getId(), false)) {
                        popup.getMenu().getItem(0).setTitle(getString(R.string.subscribe));
                    } else {
                        popup.getMenu().getItem(0).setTitle(getString(R.string.unsubscribe));
                    }
                } catch (Exception ex) {
                    TrackerUtils.logException(ex);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.edit: {
                                CreatePostingActivity.startActivity(activity, itemPosting);
                                return true;
                            }
                            case R.id.delete: {

                                // Deletion runs only after confirmation. The presenter then calls
                                // onDeletePosting, which broadcasts the removal.
                                DialogUtils.dialogComfirm(activity, true, "Delete post", "Are you sure you want to delete this post", "Delete", "Cancel", new ICustomDialog() {
                                    @Override
                                    public void onClickOther() {
                                        dailyLessonsPresent.deletePosting(position, itemPosting);
                                    }
                                });
                                return true;
                            }
                            case R.id.report: {
                                // The report text is the user id, the full name, and then
                                // "postingId = title" on separate lines. For example, user 7
                                // reporting posting 42 titled Idioms gives "7", the name, then "42
                                // = Idioms". Without a signed-in user, only the last line is sent.
                                String contentReport = "";
                                if (ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getItemUser() != null) {
                                    contentReport = ItemSetting.getInstance(activity).getItemUser().getId() + "\n" + ItemSetting.getInstance(activity).getItemUser().getFullname() + "\n" + itemPosting.getId() + " = " + itemPosting.getTitle();
                                } else {
                                    contentReport = itemPosting.getId() + " = " + itemPosting.getTitle();
                                }
                                DialogUtils.dialogReport(activity, contentReport, new ICustomDialog() {
                                    @Override
                                    public void onClickOther() {
                                    }
                                });
                                return true;
                            }
                            case R.id.subscribe: {
                                try {
                                    // Flips the per-posting flag. The menu title read above picks
                                    // up the new value the next time the menu opens.
                                    if (!Pref.getBoolean("comment_topic_posting_id_" + itemPosting.getId(), false)) {
                                        Pref.putBoolean("comment_topic_posting_id_" + itemPosting.getId(), true);
                                    } else {
                                        Pref.putBoolean("comment_topic_posting_id_" + itemPosting.getId(), false);
                                    }
                                } catch (Exception ex) {
                                    TrackerUtils.logException(ex);
                                }

                                return true;
                            }

                            default:
                                // Unknown item ids return false, so the click is not marked as
                                // handled.
                                return false;
                        }
                    }
                });
                popup.show();
            }

            @Override
            public void onShareClick(int position, ItemPosting itemTopic) {

            }

            @Override
            public void onClickFollow(int position, ItemUser item) {
                // The clicked user's status already holds the new state. FOLLOWING adds the user;
                // any other status removes every stored entry with that id.
                if (item.getFollowerStatus() == FollowStatus.FOLLOWING.getValues()) {
                    listDatabaseUserFollowing.add(item);
                } else {
                    // Walking backwards keeps the indices still to be checked valid after each
                    // removal.
                    for (int i = listDatabaseUserFollowing.size() - 1; i >= 0; i--) {
                        if (listDatabaseUserFollowing.get(i).getId() == item.getId()) {
                            listDatabaseUserFollowing.remove(i);
                        }
                    }
                }
                // The id list is rebuilt from scratch on every follow click. It keeps only stored
                // users whose current status is FOLLOWING. An unfollow removes the stored copies above.
                listFollowingUserRequest.clear();
                for (ItemUser itemUser : listDatabaseUserFollowing) {
                    if (itemUser.getFollowerStatus() == FollowStatus.FOLLOWING.getValues()) {
                        listFollowingUserRequest.add(itemUser.getId());
                    }
                }
                // A feed holding a single entry is reloaded right away so that it uses the new
                // follow filter. setRefreshing is called first so the spinner shows; onRefresh
                // stops it again if offline.
                if (listGroupPosting.size() == 1) {
                    swipeRefresh.setRefreshing(true);
                    onRefresh();
                }

            }

            @Override
            public void onLoadAdListening(int position, Object item) {

                // Each position starts at most one ad load until mapAd is cleared by the next
                // first load.
                if (!mapAd.containsKey(position)) {
                    mapAd.put(position, item);
                    initAdsNative(position);
                } else {
                    LogUtils.e("devlog", "Load Ad EXITS With Position =  " + position);

                }
            }

        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so activity is already set when onViewCreated and its
        // listeners use it.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onLoading(boolean isLoading) {
        // When loading ends, the banner, the load-more footer and the refresh spinner are all
        // hidden. While loading, only the guard flag changes.
        if (!isLoading)
            tvNoNetwork.setVisibility(View.GONE);
        isPostingLoading = isLoading;
        if (!isLoading) {
            fmLoadingMore.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);

        }
    }

    @Override
    public void onSuccess(boolean isFirstLoad, List<ItemPosting> listPosting) {
        // A first load clears the feed and the ad positions, then puts the user suggestion card at
        // index 0. If no suggestions are held yet, the presenter is asked, and
        // onGetSuggestUserSuccess inserts the card at index 0 later.
        if (isFirstLoad) {
            mapAd.clear();
            listGroupPosting.clear();
            if (listUserSuggest == null) {
                dailyLessonsPresent.getListSuggestUser();
            } else {
                ItemWrapUser itemWrapUser = new ItemWrapUser();
                itemWrapUser.setType(ItemWrapUser.USER_SUGGESTION);
                itemWrapUser.setListUser(listUserSuggest);
                listGroupPosting.add(0, itemWrapUser);
            }

        } else if (listPosting.isEmpty()) {
            // An empty later page means the feed has ended, so the flag blocks further
            // scroll-triggered requests.
            isPostingLoading = true;
        }
        // Postings go after any card already in the list, so on a first load the user suggestion
        // card stays on top.
        listGroupPosting.addAll(listPosting);
        dailyLessonsAdapter.notifyDataSetChanged();

        // The page index is offset divided by limit, so limit must not be 0. For example, with
        // limit 10 and offset 0 the index is 0 and suggested lessons are fetched, or the cached
        // lesson card is appended. With offset 20
        // the index is 2, which is even, so a shuffled lesson card is appended after this page.
        // With offset 10 the index is 1, which is odd, and no card is added.
        if ((dailyLessonsPresent.offset / dailyLessonsPresent.limit) == 0) {
            // The lessons are fetched only once; onGetSuggestLessonSuccess appends the card to the
            // end of the feed when they arrive.
            if (listLessonsSuggest == null) {
                LogUtils.log("devlog", "load suggest lessons ");
                dailyLessonsPresent.getListSuggestLessons();
            } else {
                ItemWrapUser itemWrapUser = new ItemWrapUser();
                itemWrapUser.setType(ItemWrapUser.LESSON_SUGGESTION);
                itemWrapUser.setListUser(listLessonsSuggest);
                listGroupPosting.add(itemWrapUser);
                dailyLessonsAdapter.notifyDataSetChanged();
            }
        } else {
            // A card is added only when suggested lessons are held and are not empty. It is placed
            // after the page that was just appended.
            if (listLessonsSuggest != null && !listLessonsSuggest.isEmpty() && (dailyLessonsPresent.offset / dailyLessonsPresent.limit) % 2 == 0) {
                ItemWrapUser itemWrapUser = new ItemWrapUser();
                itemWrapUser.setType(ItemWrapUser.LESSON_SUGGESTION);
                Collections.shuffle(listLessonsSuggest);
                itemWrapUser.setListUser(listLessonsSuggest);
                listGroupPosting.add(itemWrapUser);
            }
        }
    }


    @Override
    public void onError(ItemError itemError) {
        // Only an authentication failure is handled here, by opening the login screen. Other error
        // codes leave the screen as it is.
        if (itemError.getCode() == ErrorCode.NOT_AUTHENTICATION.getValues()) {
            LoginActivity.startActivity(activity);
        }
    }

    @Override
    public void onRefresh() {
        // When online, this is a first-load request, and the spinner stops in onLoading(false).
        // When offline, the spinner is stopped right away.
        if (checkNetworkConnection())
            dailyLessonsPresent.getListPosting(true, listFollowingUserRequest, listTypeSelectedRequest, Sort.DESC);
        else
            swipeRefresh.setRefreshing(false);
    }


    @Override
    public void onDeletePosting(int position, ItemPosting itemPosting) {
        // The row is not removed here. The DELETE_POSTING event reaches this fragment's own
        // onMessageEvent, which removes the matching row, and it also reaches any other registered
        // subscriber.
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setType(MessageTypeEvent.DELETE_POSTING.getValues());
        messageEvent.setItemPosting(itemPosting);
        EventBus.getDefault().post(messageEvent);
        Toast.makeText(activity, "Deleted", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEditPosting(int position, ItemPosting itemPosting) {

    }

    /**
     * Besides returning the result, an offline check shows the no-network banner and hides it 5000
     * ms later. Handler() uses the calling thread's looper, so this must be called from the main
     * thread.
     */
    public boolean checkNetworkConnection() {
        boolean isConnected = false; // Initial Value
        if (DeviceInfo.isInternetAviable(activity))
            isConnected = true;
        else {
            tvNoNetwork.setText(getString(R.string.nonetwork));
            tvNoNetwork.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvNoNetwork.setVisibility(View.GONE);
                }
            }, 5000);
        }
        return isConnected;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fmTranslate: {
                Intent intent = new Intent(activity, TranslateActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tvPaste: {
                try {
                    // Paste passes the first clip item's text to the translator as ITEM_PAST_TEXT.
                    // An empty clipboard, or any exception such as a clip item with no text, opens
                    // the translator without text instead.
                    ClipboardManager clipboard = (ClipboardManager)
                            activity.getSystemService(Context.CLIPBOARD_SERVICE);

                    if (!(clipboard.hasPrimaryClip())) {
                        Intent intent = new Intent(activity, TranslateActivity.class);
                        startActivity(intent);
                    } else {

                        // Gets the clipboard as text.
                        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                        Intent intent = new Intent(activity, TranslateActivity.class);
                        intent.putExtra("ITEM_PAST_TEXT", item.getText().toString());
                        startActivity(intent);

                    }
                } catch (Exception e) {
                    Intent intent = new Intent(activity, TranslateActivity.class);
                    startActivity(intent);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onGetSuggestUserSuccess(List<ItemUser> listUser) {
        // Only the first response is used. It becomes the kept suggestion list, and its card goes
        // in at index 0, ahead of the postings.
        if (listUserSuggest == null) {
            ItemWrapUser itemWrapUser = new ItemWrapUser();
            itemWrapUser.setType(ItemWrapUser.USER_SUGGESTION);
            listUserSuggest = listUser;
            itemWrapUser.setListUser(listUserSuggest);
            listGroupPosting.add(0, itemWrapUser);
            dailyLessonsAdapter.notifyDataSetChanged();

        }
    }

    void initAdsNative(int position) {

    }

    /**
     * Runs on the main thread, so it can change listGroupPosting and the adapter directly. Three
     * event types are handled; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        LogUtils.e("devlog", "onMessageEvent Main== ");
        if (event.getType() == MessageTypeEvent.ITEM_POSTING.getValues()) {
            // Copies counts, like status, title, content and category onto the first posting with
            // the same id, skipping suggestion cards, and redraws only that row.
            for (int i = 0; i < listGroupPosting.size(); i++) {
                if (listGroupPosting.get(i) instanceof ItemPosting && event.getItemPosting().getId() == ((ItemPosting) listGroupPosting.get(i)).getId()) {

                    ItemPosting itemPosting = (ItemPosting) listGroupPosting.get(i);
                    itemPosting.setLikeCount(event.getItemPosting().getLikeCount());
                    itemPosting.setCommentCount(event.getItemPosting().getCommentCount());
                    itemPosting.setLikeStatus(event.getItemPosting().getLikeStatus());
                    itemPosting.setTitle(event.getItemPosting().getTitle());
                    itemPosting.setContent(event.getItemPosting().getContent());
                    itemPosting.setItemCategory(event.getItemPosting().getItemCategory());
                    dailyLessonsAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } else if (event.getType() == MessageTypeEvent.DELETE_POSTING.getValues()) {
            // Removes the first posting with the event's id. notifyItemRemoved lets the list
            // animate just that row out.
            for (int i = 0; i < listGroupPosting.size(); i++) {
                if (listGroupPosting.get(i) instanceof ItemPosting && event.getItemPosting().getId() == ((ItemPosting) listGroupPosting.get(i)).getId()) {
                    listGroupPosting.remove(i);
                    dailyLessonsAdapter.notifyItemRemoved(i);
                    break;
                }
            }
        } else if (event.getType() == MessageTypeEvent.ITEM_USER.getValues()) {
            // Updates matching users in both suggestion lists. A user who is now followed is also
            // added to the follow filter, so the next feed request includes them.
            if (listUserSuggest != null) {
                for (ItemUser itemUser : listUserSuggest) {
                    if (itemUser.getId() == event.getItemUser().getId()) {
                        itemUser.updateUserBroadcast(event.getItemUser());
                    }
                }
            }
            if (listLessonsSuggest != null) {
                for (final ItemUser itemUser : listLessonsSuggest) {
                    if (itemUser.getId() == event.getItemUser().getId()) {
                        itemUser.updateUserBroadcast(event.getItemUser());
                    }
                }
            }
            if (event.getItemUser().getFollowerStatus() == FollowStatus.FOLLOWING.getValues()) {
                listDatabaseUserFollowing.add(event.getItemUser());
                listFollowingUserRequest.add(event.getItemUser().getId());
            }
            dailyLessonsAdapter.notifyDataSetChanged();

        }
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            // onStart runs again each time the fragment becomes visible, while unregistering
            // happens only in onDestroy, so the isRegistered check prevents a second registration.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex) {
            LogUtils.e("devlog", "ex = " + ex.toString());
        }

    }


    @Override
    public void onDestroy() {
        // The rewarded video is released before super.onDestroy, while activity is still
        // referenced.
        if (rewardedVideo != null)
            rewardedVideo.onDestroy();
        super.onDestroy();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception ex) {
            LogUtils.e("devlog", "ex = " + ex.toString());
        }

    }

    @Override
    public void onGetSuggestLessonSuccess(List<ItemUser> listLessons) {
        // Each lesson entry is tagged LESSON_SUGGESTION before it is kept. Only the first response
        // is stored, and its card is appended after whatever the feed holds at that moment.
        for (ItemUser itemUser : listLessons) {
            itemUser.setUserType(ItemWrapUser.LESSON_SUGGESTION);
        }
        if (listLessonsSuggest == null) {
            ItemWrapUser itemWrapUser = new ItemWrapUser();
            itemWrapUser.setType(ItemWrapUser.LESSON_SUGGESTION);

            listLessonsSuggest = listLessons;
            itemWrapUser.setListUser(listLessonsSuggest);
            listGroupPosting.add(itemWrapUser);
            dailyLessonsAdapter.notifyDataSetChanged();

        }
    }
}
