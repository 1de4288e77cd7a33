/*
 * Shows a scrollable feed of discussion postings with pull-to-refresh and paging, and lets the
 * user like, dislike, open, edit, delete, subscribe to or report a posting. DailyLessonsPresent
 * fetches pages and reports back through the DailyLessonsContract callbacks, which fill
 * listGroupPosting, the list the DailyLessonsAdapter also reads. The isPostingLoading flag is
 * shared by the scroll listener and the callbacks, so only one page request runs at a time.
 * EventBus messages from other screens patch, remove or refresh rows in place. When there is no
 * network at start, the feed is rebuilt from JSON cached in Pref.
 */
package storm.daily.english.activity.discuss;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import storm.daily.english.R;
import storm.daily.english.activity.dailylesson.DailyLessonsAdapter;
import storm.daily.english.activity.dailylesson.DailyLessonsContract;
import storm.daily.english.activity.dailylesson.DailyLessonsPresent;
import storm.daily.english.activity.login.LoginActivity;
import storm.daily.english.activity.notification.NotificationActivity;
import storm.daily.english.activity.posting.CreatePostingActivity;
import storm.daily.english.activity.profile.StartProfileActivity;
import storm.daily.english.activity.server.DailyListeningActivity;
import storm.daily.english.activity.translate.TranslateActivity;
import storm.daily.english.activity.webview.ActivityWebview;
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
import storm.daily.english.utils.TrackerUtils;

/**
 * Serves three roles at once: the view the presenter calls back into, the SwipeRefreshLayout
 * listener, and the click handler for the profile image, the ask box and the badge icon.
 */
public class DiscussFragment extends Fragment implements DailyLessonsContract, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.lnlHeader)
    LinearLayout lnlHeader;
    @BindView(R.id.recyclerDailyLessons)
    RecyclerView recyclerDailyLessons;
    @BindView(R.id.refreshPosting)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Both of these are created in onViewCreated/initData, so they are null until the view exists.
     */
    DailyLessonsAdapter dailyLessonsAdapter;
    DailyLessonsPresent dailyLessonsPresent;
    @BindView(R.id.fmLoadingMore)
    View fmLoadingMore;
    @BindView(R.id.tvNoNetwork)
    TextView tvNoNetwork;
    @BindView(R.id.tvAsk)
    TextView tvAsk;
    @BindView(R.id.imgProfile)
    ImageView imgProfile;
    @BindView(R.id.tvBadge)
    TextView tvBadge;
    @BindView(R.id.imgBadge)
    ImageView imgBadge;
    /**
     * True while a page request is running. The scroll listener reads it to avoid firing a second
     * request. onLoading writes it, and onSuccess sets it on an empty page so that paging stops.
     */
    boolean isPostingLoading;
    /**
     * Nothing in this class adds to this list, so every request sends it empty.
     */
    List<Long> listFollowingUserRequest;
    /**
     * Type filter sent with every discuss request; initData adds the value 7 to it.
     */
    List<Integer> listTypeSelectedRequest;

    LinearLayoutManager linearLayoutManager;
    /**
     * Mixed feed rows: ItemPosting entries plus ItemWrapUser suggestion blocks. The adapter holds
     * this same list instance, so every change here must be followed by a notify call.
     */
    List<Object> listGroupPosting;
    /**
     * Set in onAttach and used as the Context for intents, Glide, dialogs and ItemSetting lookups.
     */
    Activity activity;
    /**
     * Adapter positions that already asked for an ad, so each position triggers initAdsNative at
     * most once until a clearing reload empties the map.
     */
    HashMap<Integer, Object> mapAd;

    public static DiscussFragment newInstance() {
        return new DiscussFragment();
    }

    /**
     * The collections are created here rather than in onViewCreated, so they live as long as the
     * fragment object, not just its view.
     */
    public DiscussFragment() {
        mapAd = new HashMap<>();
        listFollowingUserRequest = new ArrayList<>();
        listTypeSelectedRequest = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_discuss_lesson, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every later step touches the @BindView fields.
        ButterKnife.bind(this, view);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(this);
        // The presenter must exist before initData, because initData may request the first page at
        // once.
        dailyLessonsPresent = new DailyLessonsPresent(this);
        initData();
    }

    /**
     * tvBadge is null until ButterKnife has bound the view, so calls made before that are ignored.
     */
    public void updateBadge(int badge) {
        if (tvBadge != null) {
            // Zero or negative hides the badge. Counts below 10 get a space on each side, so 3
            // shows as " 3 ", while 12 shows as "12".
            if (badge <= 0) {
                tvBadge.setVisibility(View.GONE);
            } else if (badge < 10) {
                tvBadge.setVisibility(View.VISIBLE);
                tvBadge.setText(" " + badge + " ");
            } else {
                tvBadge.setVisibility(View.VISIBLE);
                tvBadge.setText(badge + "");
            }
        }
    }

    private void initData() {
        imgProfile.setOnClickListener(this);
        // The filter value has to be in the list before the first getListDiscuss call further
        // down.
        listTypeSelectedRequest.add(7);
        // This runs one second later on the thread that created the Handler. The avatar loads only
        // if the fragment is still added and a signed-in user exists at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getItemUser() != null) {
                    Glide.with(activity).load(ItemSetting.getInstance(activity).getItemUser().getProfile()).crossFade().centerCrop().placeholder(R.mipmap.ic_place_holder_cirlce).into(imgProfile);
                }
            }
        }, 1000);

        tvAsk.setOnClickListener(this);
        recyclerDailyLessons.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The outer check skips the layout math while a request is in flight; the inner
                // check repeats the flag test next to the network test.
                if (!isPostingLoading) {
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    // Fires when the last child reaches the end of the data. For example, the
                    // first visible position 15 plus 5 visible children is 20, which is at least a
                    // total of 20 items, so the next page is requested.
                    if ((pastVisibleItems + visibleItemCount >= totalItemCount)) {
                        if (isPostingLoading == false && checkNetworkConnection()) {
                            // The flag is set before the request goes out, so further scroll
                            // events cannot queue a second page. onLoading(false) clears it again.
                            isPostingLoading = true;
                            fmLoadingMore.setVisibility(View.VISIBLE);
                            dailyLessonsPresent.getListDiscuss(false, listFollowingUserRequest, listTypeSelectedRequest, Sort.DESC);
                        }
                    }
                }
            }
        });
        // The scroll listener is registered above but only reads linearLayoutManager when the user
        // scrolls, and by then this assignment has run.
        linearLayoutManager = new LinearLayoutManager(activity);
        recyclerDailyLessons.setLayoutManager(linearLayoutManager);

        listGroupPosting = new ArrayList<>();
        // The adapter is given the shared listGroupPosting, so adding to or clearing that list is
        // what changes the feed.
        dailyLessonsAdapter = new DailyLessonsAdapter(activity, listGroupPosting, Glide.with(this));
        recyclerDailyLessons.setAdapter(dailyLessonsAdapter);
        dailyLessonsAdapter.setOnItemClickListener(new DailyLessonsAdapter.OnItemClickListener() {
            @Override
            public void onSeeMore(String category) {
            }

            @Override
            public void onDisLike(int position, ItemPosting itemDailyLesson) {
                // Maps the current status to the action to send: DISLIKE becomes UN_DISLIKE, LIKE
                // becomes LIKE_DISLIKE and NORMAL becomes DISLIKE. Any other status sends nothing.
                if (itemDailyLesson.getLikeStatus() == LikeStatus.DISLIKE.getValues()) {
                    dailyLessonsPresent.likePosting(itemDailyLesson, LikeStatus.UN_DISLIKE.getValues());
                } else if (itemDailyLesson.getLikeStatus() == LikeStatus.LIKE.getValues()) {
                    dailyLessonsPresent.likePosting(itemDailyLesson, LikeStatus.LIKE_DISLIKE.getValues());
                } else if (itemDailyLesson.getLikeStatus() == LikeStatus.NORMAL.getValues()) {
                    dailyLessonsPresent.likePosting(itemDailyLesson, LikeStatus.DISLIKE.getValues());
                }
                // The row is redrawn at once, whether or not a status matched.
                dailyLessonsAdapter.notifyItemChanged(position);
            }

            @Override
            public void onLike(int position, ItemPosting itemDailyLesson) {
                // The same mapping for a like: LIKE becomes UN_LIKE, DISLIKE becomes DISLIKE_LIKE
                // and NORMAL becomes LIKE.
                if (itemDailyLesson.getLikeStatus() == LikeStatus.LIKE.getValues()) {
                    dailyLessonsPresent.likePosting(itemDailyLesson, LikeStatus.UN_LIKE.getValues());
                } else if (itemDailyLesson.getLikeStatus() == LikeStatus.DISLIKE.getValues()) {
                    dailyLessonsPresent.likePosting(itemDailyLesson, LikeStatus.DISLIKE_LIKE.getValues());
                } else if (itemDailyLesson.getLikeStatus() == LikeStatus.NORMAL.getValues()) {
                    dailyLessonsPresent.likePosting(itemDailyLesson, LikeStatus.LIKE.getValues());
                }
                dailyLessonsAdapter.notifyItemChanged(position);
            }

            @Override
            public void onItemClick(int position, ItemVocabulary itemVocabulary) {
                // A vocabulary row opens the translate screen with the item passed as an extra.
                Intent intent = new Intent(activity, TranslateActivity.class);
                intent.putExtra("ITEM_VOCABULARY", itemVocabulary);
                startActivity(intent);
            }

            @Override
            public void onItemClick(int position, ItemPosting itemPosting) {
                // A Play Store link wins over the posting type and opens through an ACTION_VIEW
                // intent, so a store link is never treated as a video, web, listening, reading or
                // question posting.
                if (itemPosting.getLink().startsWith("https://play.google.com")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(itemPosting.getLink())));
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
                    // Listening and reading postings open the same screen with the same extra key.
                    Intent intent = new Intent(activity, DailyListeningActivity.class);
                    intent.putExtra("PREF_ITEM_POSTING", itemPosting);
                    startActivity(intent);
                } else if (itemPosting.getType() == PostingType.READING.getValues()) {
                    Intent intent = new Intent(activity, DailyListeningActivity.class);
                    intent.putExtra("PREF_ITEM_POSTING", itemPosting);
                    startActivity(intent);
                } else if (itemPosting.getType() == PostingType.QUESTION.getValues()) {
                    // Question postings open the detail screen. Any type not matched here does
                    // nothing on click.
                    DetailDiscussActivity.startActivity(activity, itemPosting);
                }
            }

            @Override
            public void onMenuClick(View view, final int position, final ItemPosting itemPosting) {
                PopupMenu popup = new PopupMenu(activity, view);
                // The owner menu is shown only when a signed-in user's id equals the posting
                // author's id. Everyone else, including signed-out users, gets the other menu.
                if (ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getItemUser() != null && itemPosting.getItemUser().getId() == ItemSetting.getInstance(activity).getItemUser().getId()) {
                    popup.inflate(R.menu.menu_my_posting);
                } else {
                    popup.inflate(R.menu.menu_other_posting);
                }
                try {
                    // Item 0 is retitled Subscribe or Unsubscribe from the per-posting Pref flag.
                    // Any exception is only logged, and the menu still shows.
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
                        boolean handled = true;
                        switch (item.getItemId()) {
                            case R.id.edit:
                                CreatePostingActivity.startActivity(activity, itemPosting);
                                break;
                            case R.id.delete:
                                // deletePosting runs only after the user confirms. The row itself
                                // is removed through the DELETE_POSTING event that onDeletePosting
                                // posts.
                                DialogUtils.dialogComfirm(activity, true, "Delete post", "Are you sure you want to delete this post", "Delete", "Cancel", new ICustomDialog() {
                                    @Override
                                    public void onClickOther() {
                                        dailyLessonsPresent.deletePosting(position, itemPosting);
                                    }
                                });
                                break;
                            case R.id.subscribe:
                                try {
                                    // Flips the per-posting flag that the menu title above reads,
                                    // so the next time the menu opens it shows the opposite
                                    // action.
                                    if (!Pref.getBoolean("comment_topic_posting_id_" + itemPosting.getId(), false)) {
                                        Pref.putBoolean("comment_topic_posting_id_" + itemPosting.getId(), true);
                                    } else {
                                        Pref.putBoolean("comment_topic_posting_id_" + itemPosting.getId(), false);
                                    }

                                } catch (Exception ex) {
                                    TrackerUtils.logException(ex);
                                }
                                break;
                            case R.id.report:
                                // For a signed-in user the report text is the user id, the full
                                // name, then "postingId = title", each on its own line. Signed-out
                                // users send only the last part.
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
                                break;
                            default:
                                // Ids not handled here return false, so the popup's default
                                // handling applies to them.
                                handled = false;
                        }
                        return handled;
                    }
                });
                popup.show();
            }

            @Override
            public void onShareClick(int position, ItemPosting itemTopic) {

            }

            @Override
            public void onClickFollow(int position, ItemUser item) {
            }

            @Override
            public void onLoadAdListening(int position, Object object) {
                // The first request for a position is stored and starts an ad load. Repeats are
                // only logged until mapAd is cleared.
                if (!mapAd.containsKey(position)) {
                    mapAd.put(position, object);
                    initAdsNative(position);
                } else {
                    LogUtils.e("devlog", "Load Ad EXITS With Position =  " + position);
                }
            }
        });
        // Online, the "loading" text is shown and the first page is requested with the clear flag
        // set. Offline, checkNetworkConnection has already shown the no-network message.
        if (checkNetworkConnection()) {
            tvNoNetwork.setVisibility(View.VISIBLE);
            tvNoNetwork.setText(getString(R.string.loading));
            dailyLessonsPresent.getListDiscuss(true, listFollowingUserRequest, listTypeSelectedRequest, Sort.DESC);
        } else {
            // The offline fallback parses the cached PREF_CACHE_DISCUSS JSON as an
            // ItemPostingResponse and shows its data. With no cache the feed stays empty.
            if (!Pref.getString("PREF_CACHE_DISCUSS", "").isEmpty()) {
                ItemPostingResponse itemPostingResponse = new Gson().fromJson(Pref.getString("PREF_CACHE_DISCUSS", ""), ItemPostingResponse.class);
                listGroupPosting.addAll(itemPostingResponse.getData());
                dailyLessonsAdapter.notifyDataSetChanged();
            }
        }
        // The hint tells signed-out users that tapping the box leads to login, which matches what
        // onClick does for tvAsk.
        if (ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getItemUser() != null) {
            tvAsk.setHint(R.string.ask_a_question);
        } else {
            tvAsk.setHint(R.string.click_here_to_login);
        }
        imgBadge.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept. Otherwise the field keeps its earlier value.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onLoading(boolean isLoading) {
        // Only the end of loading changes the UI: it hides the status text, the paging footer and
        // the refresh spinner. A true value just sets the flag.
        if (isLoading == false) {
            tvNoNetwork.setVisibility(View.GONE);
        }
        isPostingLoading = isLoading;
        if (isLoading == false) {
            fmLoadingMore.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(boolean isClear, List<ItemPosting> listPosting) {
        // A clearing load (first page or refresh) drops both the rows and the ad positions, so ads
        // can be requested again for the new rows.
        if (isClear) {
            mapAd.clear();
            this.listGroupPosting.clear();
        } else {
            // An empty next page sets the loading flag, so the scroll listener stops asking for
            // more pages.
            if (listPosting.isEmpty()) {
                isPostingLoading = true;
            }
        }
        listGroupPosting.addAll(listPosting);
        dailyLessonsAdapter.notifyDataSetChanged();
        // offset / limit acts as a page index. With a limit of 10, an offset of 0 gives page 0 and
        // loads suggestions. An offset of 20 gives page 2, which is even, so the cached suggestion
        // block is appended again. An offset of 30 gives page 3 and adds nothing.
        if (dailyLessonsPresent.offset / dailyLessonsPresent.limit == 0) {
            //load suggest lesson
            LogUtils.log("devlog", "load suggest lessons ");
            dailyLessonsPresent.getListSuggestLessons();
        } else {
            if (listLessonsSuggest != null && !listLessonsSuggest.isEmpty()) {
                if ((dailyLessonsPresent.offset / dailyLessonsPresent.limit) % 2 == 0) {
                    ItemWrapUser itemWrapUser = new ItemWrapUser();
                    itemWrapUser.setType(ItemWrapUser.LESSON_SUGGESTION);
                    itemWrapUser.setListUser(listLessonsSuggest);
                    listGroupPosting.add(itemWrapUser);
                }

            }
        }
    }


    @Override
    public void onError(ItemError itemError) {
        // Only an authentication error is acted on, by opening login. Every other error is ignored
        // here.
        if (itemError.getCode() == ErrorCode.NOT_AUTHENTICATION.getValues()) {
            LoginActivity.startActivity(activity);
        }
    }

    @Override
    public void onDeletePosting(int postion, ItemPosting item) {
        // Removal goes through the bus rather than touching the list directly, so this fragment,
        // through its own subscription, and any other subscriber drop the posting the same way.
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setType(MessageTypeEvent.DELETE_POSTING.getValues());
        messageEvent.setItemPosting(item);
        EventBus.getDefault().post(messageEvent);

        Toast.makeText(activity, "Deleted", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEditPosting(int position, ItemPosting itemPosting) {

    }

    @Override
    public void onRefresh() {
        // A refresh reloads from the first page with clearing. Without a network the spinner is
        // stopped right away, because no request will end it.
        if (checkNetworkConnection()) {
            dailyLessonsPresent.getListDiscuss(true, listFollowingUserRequest, listTypeSelectedRequest, Sort.DESC);
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Besides returning the network state, it shows the no-network text when offline and hides it
     * again after 5000 ms, so callers get this message as a side effect.
     */
    public boolean checkNetworkConnection() {
        if (DeviceInfo.isInternetAviable(activity)) {
            return true;
        } else {
            tvNoNetwork.setText(getString(R.string.nonetwork));
            tvNoNetwork.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvNoNetwork.setVisibility(View.GONE);
                }
            }, 5000);
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        // The profile image and the ask box both send signed-out users to login. A signed-in user
        // opens their profile or the create-posting screen.
        switch (view.getId()) {
            case R.id.imgProfile:
                if (ItemSetting.getInstance(activity) == null) {
                    LoginActivity.startActivity(activity);
                } else if (ItemSetting.getInstance(activity).getItemUser() == null) {
                    LoginActivity.startActivity(activity);
                } else {
                    StartProfileActivity.startActivity(activity, ItemSetting.getInstance(activity).getItemUser());
                }
                break;
            case R.id.tvAsk:
                if (ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getItemUser() != null) {
                    Intent intent = new Intent(activity, CreatePostingActivity.class);
                    startActivity(intent);
                } else {
                    LoginActivity.startActivity(activity);
                }
                break;
            case R.id.imgBadge:
                if (ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getItemUser() != null) {
                    // The badge is hidden before the notification screen opens. It stays hidden
                    // until updateBadge is called with a positive count.
                    tvBadge.setVisibility(View.GONE);
                    NotificationActivity.open(activity, "");
                } else {
                    LoginActivity.startActivity(activity);
                }
                break;
        }
    }

    @Override
    public void onGetSuggestUserSuccess(List<ItemUser> listUser) {

    }

    /**
     * Currently only logs the position. onLoadAdListening calls it once per new position.
     */
    void initAdsNative(int position) {
        LogUtils.e("devlog", "Load Ad START With Position =  " + position);
    }

    /**
     * Events are delivered on the main thread, so the list and adapter can be changed here
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        LogUtils.e("devlog", "onMessageEvent Main== ");
        if (event.getType() == MessageTypeEvent.ITEM_POSTING.getValues()) {
            // Copies counts, like status, title, content and category from the event into the
            // first row with the same posting id, then redraws only that row.
            for (int i = 0; i < listGroupPosting.size(); i++) {
                if (listGroupPosting.get(i) instanceof ItemPosting) {
                    if (event.getItemPosting().getId() == ((ItemPosting) listGroupPosting.get(i)).getId()) {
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
            }
        } else if (event.getType() == MessageTypeEvent.DELETE_POSTING.getValues()) {
            // Removes only the first row whose id matches. Breaking right after remove keeps the
            // index from going past the shifted list.
            for (int i = 0; i < listGroupPosting.size(); i++) {
                if (listGroupPosting.get(i) instanceof ItemPosting) {
                    if (event.getItemPosting().getId() == ((ItemPosting) listGroupPosting.get(i)).getId()) {
                        listGroupPosting.remove(i);
                        dailyLessonsAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
            }
        } else if (event.getType() == MessageTypeEvent.ITEM_USER.getValues()) {
            // suggestions may not have been loaded yet
            if (listLessonsSuggest != null) {
                // Every suggestion entry with the event user's id is updated. The whole list is
                // then redrawn, because suggestion blocks hold these same ItemUser objects.
                for (ItemUser itemUser : listLessonsSuggest) {
                    if (itemUser.getId() == event.getItemUser().getId()) {
                        itemUser.updateUserBroadcast(event.getItemUser());
                    }
                }
            }
            dailyLessonsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The guard prevents a double registration when onStart runs again after the fragment
            // was stopped.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex) {
            LogUtils.e("devlog", "ex = " + ex.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering happens only here, so events are still handled while the fragment is
            // stopped but not yet destroyed.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception ex) {
            LogUtils.e("devlog", "ex = " + ex.toString());
        }
    }

    /**
     * Null until the first suggestion response arrives. After that it holds the list shared by
     * every suggestion block in the feed.
     */
    List<ItemUser> listLessonsSuggest;

    @Override
    public void onGetSuggestLessonSuccess(List<ItemUser> listLessons) {
        // Every entry is tagged as a lesson suggestion, so the adapter renders it in that style.
        for (ItemUser itemUser : listLessons) {
            itemUser.setUserType(ItemWrapUser.LESSON_SUGGESTION);
        }
        // Only the first response creates and appends a block and keeps the list. Later responses
        // are tagged but neither stored nor shown, and the extra blocks in onSuccess reuse the
        // stored list.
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
