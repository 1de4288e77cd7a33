/*
 * Shows another user's profile: a header with avatar, name, follow counts and a banner ad sits
 * above a paged list of that user's postings. A ProfilePresent loads the postings and the user
 * detail and answers through the ProfileContract callbacks (onSuccess, onDetailUser, onLoading,
 * onError), while a second presenter, DailyLessonsPresent, carries out like, dislike and delete
 * actions on list rows. The posting list, the adapter, the ad-position map and the
 * isPostingLoading flag are shared by the scroll listener, the presenter callbacks and the
 * EventBus handler. EventBus is registered in onStart and unregistered in onDestroy so that edits
 * and deletions broadcast elsewhere update rows here.
 */
package storm.daily.english.activity.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.dailylesson.DailyLessonsAdapter;
import storm.daily.english.activity.dailylesson.DailyLessonsContract;
import storm.daily.english.activity.dailylesson.DailyLessonsPresent;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.discuss.DetailDiscussActivity;
import storm.daily.english.activity.login.LoginActivity;
import storm.daily.english.activity.podcast.UserPodcastActivity;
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
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.model.server.ItemVocabulary;
import storm.daily.english.network.ItemError;
import storm.daily.english.utils.AdsUtils;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.ErrorCode;
import storm.daily.english.utils.ICustomDialog;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.RewardedVideo;
import storm.daily.english.utils.TrackerUtils;

/**
 * Serves both as the presenter's ProfileContract view and as the click listener for the header
 * buttons (back, filter, report, follow).
 */
public class OtherProfileActivity extends BaseActivity implements ProfileContract ,View.OnClickListener {


    /**
     * An Activity-typed reference for anonymous inner classes that need a Context, where `this`
     * would mean the inner class itself.
     */
    Activity activity = this;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgFilter)
    ImageView imgFilter;
    @BindView(R.id.imgReport)
    ImageView imgReport;
    @BindView(R.id.imgNoData)
    ImageView imgNoData;
    /**
     * The header view built in onCreate is attached to this recycler, above the rows the adapter
     * supplies.
     */
    @BindView(R.id.recyclerPosting)
    FamiliarRecyclerView recyclerDailyLessons;
    @BindView(R.id.fmLoadingMore)
    View fmLoadingMore;
    @BindView(R.id.tvNoNetwork)
    TextView tvNoNetwork;

    @BindView(R.id.tvPodCast)
    TextView tvPodcast;
    DailyLessonsAdapter dailyLessonsAdapter;
    @BindView(R.id.tvFollow)
    TextView tvFollow;
    @BindView(R.id.tvPosting)
    TextView tvPosting;
    LinearLayoutManager linearLayoutManager;

    /**
     * The same list instance is handed to the adapter in initData, so edits here show on screen
     * only after a matching notify call; entries are typed Object, so every lookup checks
     * instanceof ItemPosting first.
     */
    List<Object> listGroupPosting;
    /**
     * Guard read by the scroll listener: true while a page request is running, and also set true
     * when a load-more page comes back empty, so reaching the bottom sends no further request
     * while it stays true.
     */
    boolean isPostingLoading;
    /**
     * Built once in initData through DialogUtils.dialogWait and reused for later reloads;
     * onLoading(false) dismisses it.
     */
    AlertDialog dialogLoadting;
    ProfilePresent profilePresent;
    DailyLessonsPresent dailyLessonsPresent;

    /**
     * The profile on screen: first the intent extra, then replaced by the server copy in
     * onDetailUser and merged with ITEM_USER events.
     */
    ItemUser itemUser;

    RewardedVideo rewardedVideo;

    /**
     * Assigned only inside onCreate's try block, so they stay null if header inflation fails;
     * onDetailUser checks imgProfileHeaderLarge before touching any of them.
     */
    ImageView imgProfileHeaderLarge;
    TextView tvFollowingCount;
    TextView tvFollowerCount;
    TextView tvfullName;
    /**
     * Holds just the viewed user's id and is passed to every posting request;
     * listTypeSelectedRequest stays empty because nothing in this class adds to it.
     */
    List<Long> listFollowingUserRequest = new ArrayList<>();
    List<Integer> listTypeSelectedRequest = new ArrayList<>();
    /**
     * Starts as ASC, is set to DESC in onCreate for a few fixed user ids, and is flipped by the
     * filter button.
     */
    Sort sort = Sort.ASC;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_profile_activity);
        ButterKnife.bind(this);
        // The ads SDK is initialised before the rewarded video and the header banner are requested
        // below.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // Requires the launching intent to carry an ItemUser under "ITEM_USER"; without it
        // itemUser is null and the id checks on the next line throw.
        itemUser = (ItemUser) getIntent().getSerializableExtra("ITEM_USER");

        // Only these four user ids start with DESC order; every other profile keeps the default
        // ASC.
        if(itemUser.getId() == 1 || itemUser.getId() == 2 || itemUser.getId() == 431 || itemUser.getId() == 3379){
            sort = Sort.DESC;
        }

        listFollowingUserRequest.add(itemUser.getId());

        // The rewarded video exists before any row can be tapped, and initData binds the adapter
        // and fires the first request before the header is attached.
        initRewardVideo();
        initData();

        try {
            // Everything up to the catch builds the header; an exception anywhere here is
            // swallowed, leaving the remaining header fields null.
            View inflatedLayout = LayoutInflater.from(activity).inflate(R.layout.include_header_profile, null, false);
            recyclerDailyLessons.addHeaderView(inflatedLayout);
            imgProfileHeaderLarge = (ImageView) inflatedLayout.findViewById(R.id.imgProfileHeaderLarge);
            tvFollowerCount = (TextView) inflatedLayout.findViewById(R.id.tvFollowerCount);
            tvFollowingCount = (TextView) inflatedLayout.findViewById(R.id.tvFollowingCount);
            tvfullName = (TextView) inflatedLayout.findViewById(R.id.tvFullName);

            // Draws the intent's copy of the user at once; onDetailUser redraws the same views
            // when the server detail arrives.
            Glide.with(this).load(itemUser.getProfile()).crossFade().centerCrop()
                    .placeholder(R.mipmap.ic_place_holder_cirlce)
                    .into(imgProfileHeaderLarge);
            tvfullName.setText(itemUser.getFullname());
            // Appending "" turns the int into a String, so setText(CharSequence) is used and not
            // the overload that takes a string resource id.
            tvFollowingCount.setText(itemUser.getFollowing() + "");
            tvFollowerCount.setText(itemUser.getFollower() + "");

            LinearLayout adViewContainer = (LinearLayout) inflatedLayout.findViewById(R.id.adViewContainer);
            // The listener ignores the load result; AdsUtils itself puts the banner into
            // adViewContainer.
            AdsUtils.addBannerLarge(activity, 1, adViewContainer, new AdsUtils.OnLoadLargeBannerListener() {
                @Override
                public void onAdLoaded(int position) {

                }
            });
        }catch (Exception ex){}

    }


    private void initRewardVideo() {
        // Of these callbacks only onRewarded acts: it unlocks the posting whose ad was shown.
        rewardedVideo = new RewardedVideo(activity, new RewardedVideo.RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(Object rewardItem,ItemPosting itemPosting,int position) {
                // Clearing premium on the in-memory posting makes the next tap open it directly;
                // the Pref key records the unlock per posting, e.g. posting id 57 writes
                // PREF_PREMIUM_57 = true.
                itemPosting.setPremium(0);
                itemPosting.setRewarded(true);
                dailyLessonsAdapter.notifyItemChanged(position);
                Pref.putBoolean("PREF_PREMIUM_"+itemPosting.getId(),true);
            }

            @Override
            public void onRewardedVideoAdFailedToLoad() {

            }
        });
        // Preloading lets canShowAds report true by the time a premium row is tapped.
        rewardedVideo.loadAds();
    }


    private void initData() {
        // Infinite scroll: when the bottom of the list is visible and no request is running, the
        // next page is requested.
        recyclerDailyLessons.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!isPostingLoading) {
                    int visibleItemCount, totalItemCount, pastVisibleItems;
                    // linearLayoutManager is assigned further down in this method, but onScrolled
                    // fires only after the recycler has laid out, when the field is already set.
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    // Example: first visible position 12 plus 8 visible children is 20, which
                    // meets 20 items in total, so the end is reached and a request fires.
                    if ((pastVisibleItems + visibleItemCount) >= totalItemCount) {
                        // checkNetworkConnection also flashes the no-network text when offline, in
                        // which case nothing is requested.
                        if (!isPostingLoading && checkNetworkConnection()) {
                            // Set before the request so that more scroll events in the same fling
                            // cannot send duplicate requests.
                            isPostingLoading = true;
                            fmLoadingMore.setVisibility(View.VISIBLE);
                            // isRefresh is false, so onSuccess appends this page instead of
                            // clearing the list.
                            profilePresent.getListPostingByUserId(false,listFollowingUserRequest,listTypeSelectedRequest,sort);
                        }
                    }
                }
            }
        });

        linearLayoutManager = new LinearLayoutManager(activity);
        recyclerDailyLessons.setLayoutManager(linearLayoutManager);
        listGroupPosting = new ArrayList<>();
        dailyLessonsAdapter = new DailyLessonsAdapter(activity, listGroupPosting, Glide.with(this));
        recyclerDailyLessons.setAdapter(dailyLessonsAdapter);
        dailyLessonsAdapter.setOnItemClickListener(new DailyLessonsAdapter.OnItemClickListener() {
            @Override
            public void onSeeMore(String type) {

            }

            @Override
            public void onDisLike(int position, ItemPosting itemPosting) {
                // Dislike toggle: DISLIKE sends UN_DISLIKE, LIKE sends LIKE_DISLIKE, NORMAL sends
                // DISLIKE; any other status sends nothing, and the row is redrawn right after in
                // every case.
                if(itemPosting.getLikeStatus() == LikeStatus.DISLIKE.getValues()){
                    dailyLessonsPresent.likePosting(itemPosting,LikeStatus.UN_DISLIKE.getValues());
                }else if(itemPosting.getLikeStatus() == LikeStatus.LIKE.getValues() ){
                    dailyLessonsPresent.likePosting(itemPosting,LikeStatus.LIKE_DISLIKE.getValues());
                }else if(itemPosting.getLikeStatus() == LikeStatus.NORMAL.getValues() ){
                    dailyLessonsPresent.likePosting(itemPosting,LikeStatus.DISLIKE.getValues());
                }
                dailyLessonsAdapter.notifyItemChanged(position);
            }

            @Override
            public void onLike(int position, ItemPosting itemPosting) {
                // Like toggle, the mirror of onDisLike: LIKE sends UN_LIKE, DISLIKE sends
                // DISLIKE_LIKE, NORMAL sends LIKE.
                if(itemPosting.getLikeStatus() == LikeStatus.LIKE.getValues()){
                    dailyLessonsPresent.likePosting(itemPosting,LikeStatus.UN_LIKE.getValues());
                }else if(itemPosting.getLikeStatus() == LikeStatus.DISLIKE.getValues() ){
                    dailyLessonsPresent.likePosting(itemPosting,LikeStatus.DISLIKE_LIKE.getValues());
                }else if(itemPosting.getLikeStatus() == LikeStatus.NORMAL.getValues() ){
                    dailyLessonsPresent.likePosting(itemPosting,LikeStatus.LIKE.getValues());
                }
                dailyLessonsAdapter.notifyItemChanged(position);
            }

            @Override
            public void onShareClick(int position, ItemPosting itemTopic) {

            }

            @Override
            public void onClickFollow(int position, ItemUser item) {

            }

            @Override
            public void onItemClick(int position, ItemVocabulary itemVocabulary) {
                Intent intent = new Intent(activity, TranslateActivity.class);
                intent.putExtra("ITEM_VOCABULARY",itemVocabulary);
                startActivity(intent);
            }

            @Override
            public void onItemClick(int position, ItemPosting itemPosting) {
                // Play Store links are checked before premium status and type and open in an
                // external viewer; getLink() must be non-null for every posting that reaches this
                // handler.
                if(itemPosting.getLink().startsWith("https://play.google.com")){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(itemPosting.getLink())));
                }else if(itemPosting.getPremium() == 1){
                    DialogUtils.dialogReward(activity, new ICustomDialog() {
                        @Override
                        public void onClickOther() {
                            // When a rewarded ad is ready it is shown and onRewarded unlocks the
                            // posting; otherwise the content opens at once with the same type
                            // dispatch as the non-premium path, except that QUESTION postings open
                            // nothing here.
                            if(rewardedVideo.canShowAds()){
                                rewardedVideo.show(2,itemPosting,position);
                            }else {
                                if(itemPosting.getType() == PostingType.VIDEO.getValues()){
                                    Intent intent = new Intent(activity, ActivityWebview.class);
                                    intent.putExtra("TITLE", itemPosting.getTitle());
                                    intent.putExtra("URL", itemPosting.getVideo());
                                    startActivity(intent);
                                }else if(itemPosting.getType() == PostingType.COMMON_WEB.getValues()){
                                    Intent intent = new Intent(activity, ActivityWebview.class);
                                    intent.putExtra("ITEM_POSTING",itemPosting);
                                    intent.putExtra("TITLE", itemPosting.getTitle());
                                    intent.putExtra("URL", itemPosting.getLink());
                                    startActivity(intent);
                                }else if(itemPosting.getType() == PostingType.LISTENING.getValues()){
                                    Intent intent = new Intent(activity, DailyListeningActivity.class);
                                    intent.putExtra("PREF_ITEM_POSTING", itemPosting);
                                    startActivity(intent);
                                }else if(itemPosting.getType() == PostingType.READING.getValues()){
                                    Intent intent = new Intent(activity, DailyListeningActivity.class);
                                    intent.putExtra("PREF_ITEM_POSTING", itemPosting);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                }else if(itemPosting.getType() == PostingType.VIDEO.getValues()){
                    // Non-premium dispatch by type: VIDEO opens its video URL in the web view,
                    // COMMON_WEB opens its link with the posting attached, LISTENING and READING
                    // open the listening screen, QUESTION opens the discussion detail; any other
                    // type does nothing.
                    Intent intent = new Intent(activity, ActivityWebview.class);
                    intent.putExtra("TITLE", itemPosting.getTitle());
                    intent.putExtra("URL", itemPosting.getVideo());
                    startActivity(intent);
                }else if(itemPosting.getType() == PostingType.COMMON_WEB.getValues()){
                    Intent intent = new Intent(activity, ActivityWebview.class);
                    intent.putExtra("ITEM_POSTING",itemPosting);
                    intent.putExtra("TITLE", itemPosting.getTitle());
                    intent.putExtra("URL", itemPosting.getLink());
                    startActivity(intent);
                }else if(itemPosting.getType() == PostingType.LISTENING.getValues()){
                    Intent intent = new Intent(activity, DailyListeningActivity.class);
                    intent.putExtra("PREF_ITEM_POSTING", itemPosting);
                    startActivity(intent);
                }else if(itemPosting.getType() == PostingType.READING.getValues()){
                    Intent intent = new Intent(activity, DailyListeningActivity.class);
                    intent.putExtra("PREF_ITEM_POSTING", itemPosting);
                    startActivity(intent);
                }else if(itemPosting.getType() == PostingType.QUESTION.getValues()){
                    DetailDiscussActivity.startActivity(activity,itemPosting);
                }

            }

            @Override
            public void onMenuClick(View view, int position, ItemPosting itemPosting) {
                // The menu depends on ownership: the signed-in user's own posting gets
                // menu_my_posting; anyone else's, or any posting when nobody is signed in, gets
                // menu_other_posting.
                PopupMenu popup = new PopupMenu(activity, view);
                if ( ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getItemUser() != null && itemPosting.getItemUser().getId() == ItemSetting.getInstance(activity).getItemUser().getId()) {
                    popup.inflate(R.menu.menu_my_posting);
                } else {
                    popup.inflate(R.menu.menu_other_posting);
                }

                try {
                    // Item 0 of either menu is retitled from the per-posting flag stored under
                    // comment_topic_posting_id_<id>; an exception here is only logged, and the
                    // menu still shows.
                    if (!Pref.getBoolean("comment_topic_posting_id_" + itemPosting.getId(), false)) {
                        popup.getMenu().getItem(0).setTitle(getString(R.string.subscribe));
                    } else {
                        popup.getMenu().getItem(0).setTitle(getString(R.string.unsubscribe));
                    }
                } catch (Exception ex) {
                    TrackerUtils.logException(ex);
                }


                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Returning true marks the click as handled; an id not listed returns
                        // false.
                        switch (item.getItemId()) {
                            case R.id.delete:
                                DialogUtils.dialogComfirm(activity, true, "Delete post", "Are you sure you want to delete this post", "Delete", "Cancel", new ICustomDialog() {
                                    @Override
                                    public void onClickOther() {
                                        // Success arrives in onDeletePosting, which posts a
                                        // DELETE_POSTING event; this activity's own onMessageEvent
                                        // then removes the row.
                                        dailyLessonsPresent.deletePosting(position,itemPosting);
                                    }
                                });
                                break;
                            case R.id.edit:
                                CreatePostingActivity.startActivity(activity, itemPosting);
                                break;
                            case R.id.report:
                                // Signed in, the report text is "<userId>\n<fullname>\n<postId> =
                                // <title>", e.g. user 7 and posting 90 titled Verbs give
                                // "7\n<fullname>\n90 = Verbs"; signed out it is only "90 = Verbs".
                                String contentReport;
                                if (ItemSetting.getInstance(activity) != null  && ItemSetting.getInstance(activity).getItemUser() != null) {
                                    contentReport =(ItemSetting.getInstance(activity).getItemUser().getId() + "" + "\n" + ItemSetting.getInstance(activity).getItemUser().getFullname()
                                            + "\n" + itemPosting.getId() + " = " + itemPosting.getTitle());
                                } else {
                                    contentReport = itemPosting.getId() + " = " + itemPosting.getTitle();
                                }


                                String finalContentReport = contentReport;
                                DialogUtils.dialogReport(activity, finalContentReport, new ICustomDialog() {
                                    @Override
                                    public void onClickOther() {

                                    }
                                });
                                break;

                            case R.id.subscribe:
                                try {
                                    // Flips the stored flag, so the next time the menu opens item
                                    // 0 shows the opposite wording.
                                    if (!Pref.getBoolean("comment_topic_posting_id_" + itemPosting.getId(), false)) {
                                        Pref.putBoolean("comment_topic_posting_id_" + itemPosting.getId(), true);
                                    } else {
                                        Pref.putBoolean("comment_topic_posting_id_" + itemPosting.getId(), false);
                                    }
                                } catch (Exception ex) {
                                    TrackerUtils.logException(ex);
                                }
                                break;

                            default:
                                return false;
                        }
                        return true;
                    }
                });
                popup.show(); //showing popup menu
            }

            @Override
            public void onLoadAdListening(int position, Object item) {
                // mapAd records each position that has requested a native ad, so a position bound
                // again only logs; onSuccess clears the map on a refresh.
                if (!mapAd.containsKey(position)) {
                    mapAd.put(position, item);
                    initAdsNative(position);
                } else {
                    LogUtils.e("AppLog", "Load Ad EXITS With Position =  " + position);
                }
            }
        });

        // The presenter reports back to this activity through ProfileContract.
        profilePresent = new ProfilePresent(this);
        // On the first call the field is still null, so the else branch creates the wait dialog.
        if(dialogLoadting != null){
            dialogLoadting.show();
        }else {
            dialogLoadting = DialogUtils.dialogWait(activity,"");
        }
        // The first load uses isRefresh true, so onSuccess clears the list before adding the page.
        profilePresent.getListPostingByUserId(true,listFollowingUserRequest,listTypeSelectedRequest,sort);
        imgBack.setOnClickListener(this);
        imgFilter.setOnClickListener(this) ;
        imgReport.setOnClickListener(this);
        tvFollow.setOnClickListener(this);


        // The server's copy of the user arrives later in onDetailUser.
        profilePresent.getUserDetail(itemUser);
        // This presenter serves only row actions; of its callbacks just onError and
        // onDeletePosting act.
        dailyLessonsPresent = new DailyLessonsPresent(new DailyLessonsContract() {
            @Override
            public void onSuccess(boolean isRefresh, List<ItemPosting> listPosting) {

            }

            @Override
            public void onGetSuggestUserSuccess(List<ItemUser> listUser) {

            }

            @Override
            public void onError(ItemError itemError) {
                // An authentication error sends the user to the login screen; other errors are
                // ignored.
                if (itemError.getCode() == ErrorCode.NOT_AUTHENTICATION.getValues()) {
                    LoginActivity.startActivity(activity);
                }
            }

            @Override
            public void onLoading(boolean isLoading) {

            }

            @Override
            public void onDeletePosting(int postion, ItemPosting itemPosting) {
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setType(MessageTypeEvent.DELETE_POSTING.getValues());
                messageEvent.setItemPosting(itemPosting);
                EventBus.getDefault().post(messageEvent);
                Toast.makeText(activity,"Deleted",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEditPosting(int position, ItemPosting itemPosting) {

            }

            @Override
            public void onGetSuggestLessonSuccess(List<ItemUser> listUser) {

            }
        });

        tvPodcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPodcastActivity.open(activity,itemUser);
            }
        });


    }


    /**
     * Returns true when the device is online; otherwise it shows the no-network text, hides it
     * again after 5000 ms (5 seconds), and returns false.
     */
    public boolean checkNetworkConnection() {
        boolean isAviable = false;
        if (DeviceInfo.isInternetAviable(activity) ) {
            isAviable = true;
        } else {
            tvNoNetwork.setText(getString(R.string.nonetwork));
            tvNoNetwork.setVisibility(View.VISIBLE);
            // A Handler made with no arguments uses the calling thread's looper; this method is
            // called from UI callbacks, so the hide runs on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvNoNetwork.setVisibility(View.GONE);
                }
            }, 5000);
        }
        return isAviable;
    }


    @Override
    public void onSuccess(boolean isRefresh, List<ItemPosting> listPosting) {
        // A refresh clears both the rows and the ad-position map, so ads are requested again for
        // the new positions; a load-more page is appended.
        if(isRefresh){
            mapAd.clear();
            listGroupPosting.clear();
            if(listPosting.isEmpty()){

            }
        }else {
            // An empty load-more page is taken as the end of the list: the guard flag is set so
            // scrolling stops requesting.
            if(listPosting.isEmpty()){
                isPostingLoading = true;
            }
        }
        // The whole list is redrawn in both the refresh and the append case.
        listGroupPosting.addAll(listPosting);
        dailyLessonsAdapter.notifyDataSetChanged();


    }

    @Override
    public void onGetSuggestUserSuccess(List<ItemUser> listUser) {

    }

    /**
     * Stores the user and redraws the header and follow button; it is also called after a follow
     * tap and on ITEM_USER events.
     */
    @Override
    public void onDetailUser(ItemUser itemUser) {
        this.itemUser = itemUser;
        // Skips the header when it was never built, and skips Glide once the activity is
        // finishing.
        if(imgProfileHeaderLarge != null && !isFinishing()){
            if(itemUser.getProfile() != null){
                Glide.with(this).load(itemUser.getProfile()).crossFade().centerCrop()
                        .placeholder(R.mipmap.ic_place_holder_cirlce)
                        .into(imgProfileHeaderLarge);
            }

            tvfullName.setText(itemUser.getFullname());
            tvFollowingCount.setText(itemUser.getFollowing() + "");
            tvFollowerCount.setText(itemUser.getFollower() + "");
        }

        // Follow button text: NORMAL shows follow, FOLLOWING shows following, any other status
        // shows blocked.
        if(itemUser.getFollowerStatus() == FollowStatus.NORMAL.getValues()){
            tvFollow.setText(R.string.follow);
        }else if(itemUser.getFollowerStatus() == FollowStatus.FOLLOWING.getValues()){
            tvFollow.setText(R.string.following);
        }else {
            tvFollow.setText(R.string.blocked);
        }
    }

    @Override
    public void onError(ItemError itemError) {
        if (itemError.getCode() == ErrorCode.NOT_AUTHENTICATION.getValues()) {
            LoginActivity.startActivity(activity);
        }

    }

    @Override
    public void onLoading(boolean isLoading) {
        // onLoading(false) hides the no-network text, the load-more footer and the wait dialog;
        // onLoading(true) only sets the guard.
        if(!isLoading){
            tvNoNetwork.setVisibility(View.GONE);
        }
        // Keeps the scroll guard in step with the presenter's request state.
        isPostingLoading = isLoading;
        if (!isLoading) {
            fmLoadingMore.setVisibility(View.GONE);
        }

        if (dialogLoadting != null && dialogLoadting.isShowing() && !isLoading) {
            dialogLoadting.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgReport:
                // The report text carries the viewed user's id and full name.
                DialogUtils.dialogReport(activity, "UserId: = " + itemUser.getId() + "\nName = " + itemUser.getFullname(), new ICustomDialog() {
                    @Override
                    public void onClickOther() {
                    }
                });
                break;
            case R.id.tvFollow:
                // Following needs a signed-in user; without one the login screen opens and nothing
                // else runs.
                if( ItemSetting.getInstance(activity) == null  || ItemSetting.getInstance(activity).getItemUser() == null){
                    LoginActivity.startActivity(activity);
                    return;
                }

                // The follow goes through DatabaseHandler with the current user's id and the
                // viewed user; the button is then redrawn from itemUser's follower status.
                DatabaseHandler.insertFollow(ItemSetting.getInstance(activity).getItemUser().getId(),itemUser);
                onDetailUser(itemUser);
                break;

            case R.id.imgFilter:
              // Flips the sort order and reloads from the start with isRefresh true, so onSuccess
              // clears the rows and the ad map.
              if(sort == Sort.DESC){
                  sort = Sort.ASC;
              }else {
                  sort = Sort.DESC;
              }
                if(dialogLoadting != null){
                    dialogLoadting.show();
                }
                profilePresent.getListPostingByUserId(true,listFollowingUserRequest,listTypeSelectedRequest,sort);
                break;

        }
    }


    /**
     * Declared down here but used by the adapter listener in initData; field initialisers run when
     * the activity is constructed, so the map exists before onCreate.
     */
    HashMap<Integer, Object> mapAd = new HashMap<>();

    /**
     * Called once for each new position recorded in mapAd by onLoadAdListening.
     */
    void initAdsNative(int position) {

    }


    /**
     * Delivered on the main thread, so the list and adapter changes below happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        LogUtils.e("AppLog", "onMessageEvent Main== ");
        // ITEM_POSTING: the first row with the event's posting id gets its like and comment
        // counts, like status, title, content and category copied in, and only that row is
        // redrawn.
        if (event.getType() == MessageTypeEvent.ITEM_POSTING.getValues()) {
            for (int i = 0; i < listGroupPosting.size(); i++) {
                if (listGroupPosting.get(i) instanceof ItemPosting) {
                    if (event.getItemPosting().getId() == ((ItemPosting) listGroupPosting.get(i)).getId()) {
                        ItemPosting itemPosting = ((ItemPosting) listGroupPosting.get(i));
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
            }
        } else if (event.getType() == MessageTypeEvent.DELETE_POSTING.getValues()) {
            // DELETE_POSTING: the first row with the event's posting id is removed and the adapter
            // is told of that single removal.
            for (int i = 0; i < listGroupPosting.size(); i++) {
                if (listGroupPosting.get(i) instanceof ItemPosting) {
                    if (event.getItemPosting().getId() == ((ItemPosting) listGroupPosting.get(i)).getId()) {
                        listGroupPosting.remove(i);
                        dailyLessonsAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
            }
        } else if (event.getType() == MessageTypeEvent.ITEM_USER.getValues() && event.getItemUser().getId() == itemUser.getId()) {
            // ITEM_USER events for the viewed user are merged into itemUser and the header is
            // redrawn.
            itemUser.updateUserBroadcast(event.getItemUser());
            onDetailUser(itemUser);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // EventBus throws when an object registers twice; nothing unregisters in onStop, so
            // onStart running again after a stop would register again without this check.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex) {
            LogUtils.e("AppLog", "ex = " + ex.toString());
        }
    }

    @Override
    public void onDestroy() {
        // The rewarded video is released before super.onDestroy.
        if (rewardedVideo != null) {
            rewardedVideo.onDestroy();
        }
        super.onDestroy();
        try {
            // Unregistering stops events from reaching this activity after it is destroyed.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception ex) {
            LogUtils.e("AppLog", "ex = " + ex.toString());
        }
    }


}
