/*
 * Shows a swipe-refreshable, endlessly scrolling list of postings related to one hashtag, with
 * like, dislike, open, subscribe, delete, report and edit actions on each row. DailyLessonsPresent
 * does the requests and reports back through the DailyLessonsContract callbacks: onLoading toggles
 * the busy flag and spinners, and onSuccess replaces the list or appends to it. Refresh and the
 * first load pass true, and scrolling to the end passes false. EventBus messages about changed or
 * deleted postings, including those this fragment posts itself, patch the shared row list. The
 * hashtag rides in the fragment arguments so it survives recreation.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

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
import storm.daily.english.activity.posting.CreatePostingActivity;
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
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.model.server.ItemVocabulary;
import storm.daily.english.network.ItemError;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.ErrorCode;
import storm.daily.english.utils.ICustomDialog;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.TrackerUtils;

/**
 * Acts as its own presenter view, refresh listener and click listener.
 */
public class RelatedFragment extends Fragment implements DailyLessonsContract, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Captured in onAttach and used as the context for the adapter, the dialogs, intents and the
     * network check.
     */
    Activity activity;
    @BindView(R.id.recyclerDailyLessons)
    RecyclerView recyclerDailyLessons;
    LinearLayoutManager linearLayoutManager;
    DailyLessonsAdapter dailyLessonsAdapter;
    DailyLessonsPresent dailyLessonsPresent;
    @BindView(R.id.fmLoadingMore)
    View fmLoadingMore;
    @BindView(R.id.refreshPosting)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tvNoNetwork)
    TextView tvNoNetwork;
    /**
     * Guards load-more against overlapping requests: set on each load-more request, mirrored from
     * the presenter in onLoading, and also set by onSuccess when an appended page is empty.
     */
    boolean isPostingLoading;
    /**
     * Both lists are sent with every getListRelated call, and in this class neither is ever
     * filled.
     */
    List<Long> listFollowingUserRequest = new ArrayList<>();
    List<Integer> listTypeSelectedRequest = new ArrayList<>();

    /**
     * Set through newInstance, restored from the arguments in onCreate, and sent with every list
     * request.
     */
    String hashTag = "";

    /**
     * Stores the tag both in the field and in the arguments bundle, because the framework rebuilds
     * fragments with the no-argument constructor and only the arguments survive.
     */
    public static RelatedFragment newInstance(String hashTag) {
        RelatedFragment fragment = new RelatedFragment();
        fragment.hashTag = hashTag;
        Bundle args = new Bundle();
        args.putString("HASH_TAG", hashTag);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the tag after recreation. Without arguments it keeps its previous value.
        if (getArguments() != null && getArguments().containsKey("HASH_TAG")) {
            hashTag = getArguments().getString("HASH_TAG");
        }
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_related, container, false);
    }


    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, since swipeRefresh and every other bound view are used right
        // after.
        ButterKnife.bind(this, view);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(this);
        // The presenter has to exist before initData, which issues the first request through it.
        dailyLessonsPresent = new DailyLessonsPresent(this);
        initData();

    }


    private void initData() {
        listTypeSelectedRequest.clear();

        recyclerDailyLessons.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more fires when the last item becomes visible and no request is in flight.
                if (!isPostingLoading) {
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    // Example: total 20 items, first visible position 15 and 5 children on screen
                    // give 15 + 5 >= 20, so the next page is requested.
                    if ((pastVisibleItems + visibleItemCount) >= totalItemCount && !isPostingLoading) {
                        if (checkNetworkConnection()) {
                            // The flag is set before the request so further scroll events during
                            // the call don't issue duplicates. It is cleared when the presenter
                            // reports onLoading(false).
                            isPostingLoading = true;
                            fmLoadingMore.setVisibility(View.VISIBLE);
                            dailyLessonsPresent.getListRelated(false, listFollowingUserRequest, listTypeSelectedRequest, Sort.DESC, hashTag);
                        }
                    }
                }
            }

        });
        // The same manager the scroll listener reads its counts from.
        linearLayoutManager = new LinearLayoutManager(activity);
        recyclerDailyLessons.setLayoutManager(linearLayoutManager);
        // The row list is handed to the adapter here, and onSuccess and onMessageEvent change this
        // same list before notifying the adapter.
        listGroupPosting = new ArrayList<>();

        dailyLessonsAdapter = new DailyLessonsAdapter(activity, listGroupPosting, Glide.with(this));
        recyclerDailyLessons.setAdapter(dailyLessonsAdapter);
        dailyLessonsAdapter.setOnItemClickListener(new DailyLessonsAdapter.OnItemClickListener() {

            @Override
            public void onSeeMore(String item) {
            }

            @Override
            public void onDisLike(final int position, final ItemPosting itemPosting) {
                // The current status picks the transition sent to the presenter. A status that
                // matches none of the three branches sends nothing, but the row is still redrawn.
                if (itemPosting.getLikeStatus() == LikeStatus.DISLIKE.getValues()) {//neu da dislike thi bo dislike
                    dailyLessonsPresent.likePosting(itemPosting, LikeStatus.UN_DISLIKE.getValues());
                } else if (itemPosting.getLikeStatus() == LikeStatus.LIKE.getValues()) {//neu da like thi bo like dislike
                    dailyLessonsPresent.likePosting(itemPosting, LikeStatus.LIKE_DISLIKE.getValues());
                } else if (itemPosting.getLikeStatus() == LikeStatus.NORMAL.getValues()) {//neu chua lam gi thi dislike
                    dailyLessonsPresent.likePosting(itemPosting, LikeStatus.DISLIKE.getValues());
                }
                // Redraws the row right after the request is issued, not after a server reply.
                dailyLessonsAdapter.notifyItemChanged(position);

            }

            @Override
            public void onLike(final int position, final ItemPosting itemPosting) {
                // Mirror of onDisLike: LIKE becomes UN_LIKE, DISLIKE becomes DISLIKE_LIKE, and
                // NORMAL becomes LIKE.
                if (itemPosting.getLikeStatus() == LikeStatus.LIKE.getValues()) {//neu da like thi bo like
                    dailyLessonsPresent.likePosting(itemPosting, LikeStatus.UN_LIKE.getValues());
                } else if (itemPosting.getLikeStatus() == LikeStatus.DISLIKE.getValues()) {//neu da dislike thi bo dislike like
                    dailyLessonsPresent.likePosting(itemPosting, LikeStatus.DISLIKE_LIKE.getValues());
                } else if (itemPosting.getLikeStatus() == LikeStatus.NORMAL.getValues()) {//neu chua lam gi thi like
                    dailyLessonsPresent.likePosting(itemPosting, LikeStatus.LIKE.getValues());
                }
                dailyLessonsAdapter.notifyItemChanged(position);
            }

            @Override
            public void onItemClick(int position, ItemVocabulary itemVocabulary) {
                // A tapped vocabulary item opens the translation screen with the item passed as an
                // extra.
                Intent intent = new Intent(activity, TranslateActivity.class);
                intent.putExtra("ITEM_VOCABULARY", itemVocabulary);
                startActivity(intent);
            }

            @Override
            public void onItemClick(final int position, final ItemPosting itemPosting) {
                // The Play Store link check runs before any type check, so a posting of any type
                // with such a link opens in an external viewer.
                if (itemPosting.getLink().startsWith("https://play.google.com")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(itemPosting.getLink())));
                } else if (itemPosting.getType() == PostingType.VIDEO.getValues()) {
                    Intent i = new Intent(activity, ActivityWebview.class);
                    i.putExtra("TITLE", itemPosting.getTitle());
                    i.putExtra("URL", itemPosting.getVideo());
                    startActivity(i);
                } else if (itemPosting.getType() == PostingType.COMMON_WEB.getValues()) {
                    Intent i = new Intent(activity, ActivityWebview.class);
                    i.putExtra("ITEM_POSTING", itemPosting);
                    i.putExtra("TITLE", itemPosting.getTitle());
                    i.putExtra("URL", itemPosting.getLink());
                    startActivity(i);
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
                PopupMenu popup = new PopupMenu(activity, v);
                // The owner menu with edit and delete is shown only when a signed-in user's id
                // equals the posting author's id. Otherwise the menu for other users' postings is
                // used.
                if (ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getItemUser() != null && itemPosting.getItemUser().getId() == ItemSetting.getInstance(activity).getItemUser().getId()) {
                    popup.inflate(R.menu.menu_my_posting);
                } else {
                    popup.inflate(R.menu.menu_other_posting);
                }
                try {//check xem da subscribe topic chua
                    // Item 0 is taken to be the subscribe entry, and its title reflects the
                    // per-posting flag stored under "comment_topic_posting_id_<id>". Any exception
                    // here, such as an empty menu, is logged and the menu is still shown.
                    if (!Pref.getBoolean("comment_topic_posting_id_" + itemPosting.getId(), false)) {
                        popup.getMenu().getItem(0).setTitle(getString(R.string.subscribe));
                    } else {
                        popup.getMenu().getItem(0).setTitle(getString(R.string.unsubscribe));
                    }
                } catch (Exception ex) {
                    TrackerUtils.logException(ex);
                }


                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.subscribe:
                                try {
                                    // Flips the stored subscribe flag for this posting: absent or
                                    // false becomes true, and true becomes false.
                                    if (!Pref.getBoolean("comment_topic_posting_id_" + itemPosting.getId(), false)) {
                                        Pref.putBoolean("comment_topic_posting_id_" + itemPosting.getId(), true);
                                    } else {
                                        Pref.putBoolean("comment_topic_posting_id_" + itemPosting.getId(), false);
                                    }
                                } catch (Exception ex) {
                                    TrackerUtils.logException(ex);
                                }
                                return true;
                            case R.id.delete:

                                DialogUtils.dialogComfirm(activity, true,
                                        "Delete post", "Are you sure you want to delete this post",
                                        "Delete", "Cancel", new ICustomDialog() {
                                            @Override
                                            public void onClickOther() {
                                                // Deletion happens only after confirmation. The
                                                // presenter's reply arrives in onDeletePosting.
                                                dailyLessonsPresent.deletePosting(position, itemPosting);
                                            }
                                        });
                                return true;
                            case R.id.report:
                                String contentReport;
                                // With a signed-in user the report text is
                                // "userId\nfullname\npostingId = title", for example "12\nAnn\n345
                                // = Hello". Without one it is only "345 = Hello".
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

                            case R.id.edit:
                                CreatePostingActivity.startActivity(activity, itemPosting);
                                return true;
                            default:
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
            }

            @Override
            public void onLoadAdListening(int position, Object item) {
                // Each adapter position asks for an ad at most once until a refresh clears mapAd.
                // A repeated request for a position is only logged.
                if (!mapAd.containsKey(position)) {
                    mapAd.put(position, item);
                    initAdsNative(position);

                } else {
                    LogUtils.e("dev_tag", "Load Ad EXITS With Position =  " + position);
                }
            }
        });

        // The no-network text view doubles as a loading label for the first load. When offline,
        // checkNetworkConnection has already shown the no-network message instead.
        if (checkNetworkConnection()) {
            tvNoNetwork.setVisibility(View.VISIBLE);
            tvNoNetwork.setText(getString(R.string.loading));
            dailyLessonsPresent.getListRelated(true, listFollowingUserRequest, listTypeSelectedRequest, Sort.DESC, hashTag);
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null if the host context isn't an Activity.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }


    /**
     * Maps adapter positions to the ad item requested there. It is cleared on every replacing
     * load.
     */
    HashMap<Integer, Object> mapAd = new HashMap<>();

    @Override
    public void onLoading(boolean isLoading) {
        // The loading label is hidden and the spinners stopped only when loading ends.
        // isPostingLoading follows the presenter state either way.
        if (!isLoading) {
            tvNoNetwork.setVisibility(View.GONE);
        }
        isPostingLoading = isLoading;
        if (!isLoading) {
            fmLoadingMore.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        }
    }
    /**
     * Holds Object rather than ItemPosting, which is why the event handlers check instanceof
     * before casting.
     */
    List<Object> listGroupPosting;

    @Override
    public void onSuccess(boolean isCleanSchool, List<ItemPosting> listPosting) {
        // true, sent by refresh and the first load, replaces the content and forgets which
        // positions asked for ads. false appends the next page.
        if (isCleanSchool) {
            mapAd.clear();
            listGroupPosting.clear();
        } else {
            // An empty page marks the end of the list by keeping isPostingLoading set, which stops
            // the scroll listener until a later onLoading call overwrites the flag.
            if (listPosting.isEmpty()) {
                isPostingLoading = true;
            }
        }
        listGroupPosting.addAll(listPosting);
        dailyLessonsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetSuggestLessonSuccess(List<ItemUser> listUserSuggest) {
    }

    @Override
    public void onGetSuggestUserSuccess(List<ItemUser> listUserSuggest) {
    }

    @Override
    public void onError(ItemError itemError) {
        // Only an authentication error is acted on, by sending the user to login. Other errors are
        // ignored here.
        if (itemError.getCode() == ErrorCode.NOT_AUTHENTICATION.getValues()) {
            LoginActivity.startActivity(activity);
        }
    }

    @Override
    public void onDeletePosting(int position, ItemPosting itemPosting) {
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setType(MessageTypeEvent.DELETE_POSTING.getValues());
        messageEvent.setItemPosting(itemPosting);
        // Broadcasts the deletion instead of editing the list directly. This fragment is
        // subscribed too, so its own onMessageEvent removes the row.
        EventBus.getDefault().post(messageEvent);
        Toast.makeText(activity, "Deleted", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEditPosting(int position, ItemPosting itemPosting) {

    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads from the first page. When offline the spinner is stopped at
        // once, because no onLoading callback will come.
        if (checkNetworkConnection()) {
            dailyLessonsPresent.getListRelated(true, listFollowingUserRequest, listTypeSelectedRequest, Sort.DESC, hashTag);
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }


    public boolean checkNetworkConnection() {
        // Besides returning the state, being offline shows the no-network message, so each failed
        // check by scrolling or refreshing shows it again.
        if (DeviceInfo.isInternetAviable(activity)) {
            return true;
        } else {
            tvNoNetwork.setText(getString(R.string.nonetwork));
            tvNoNetwork.setVisibility(View.VISIBLE);
            // The message hides itself after 5000 ms through a Handler tied to the calling
            // thread's looper.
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
    public void onClick(View v) {
        // No view ids are handled, so clicks routed here do nothing.
        switch (v.getId()) {
        }
    }


/************************************************************* niativeAds ******************************************************************************/

    void initAdsNative(final int position) {
    }

    /************************************************************* EventBus ******************************************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // ITEM_POSTING copies the counts, like status, title, content and category onto the first
        // row whose posting id matches, and DELETE_POSTING removes that row. Registration in
        // onStart comes after initData, so the list exists when events arrive.
        LogUtils.e("dev_tag", "onMessageEvent Main== ");
        if (event.getType() == MessageTypeEvent.ITEM_POSTING.getValues()) {
            for (int i = 0; i < listGroupPosting.size(); i++) {
                // Only the first match is updated, because the loop breaks.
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
            for (int i = 0; i < listGroupPosting.size(); i++) {
                if (listGroupPosting.get(i) instanceof ItemPosting && event.getItemPosting().getId() == ((ItemPosting) listGroupPosting.get(i)).getId()) {
                    // Removing at i and notifying with the same index keeps the adapter positions
                    // in line with the list.
                    listGroupPosting.remove(i);
                    dailyLessonsAdapter.notifyItemRemoved(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The check matters because onStart runs on every return to the foreground, and
            // registering twice would throw.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex) {
            LogUtils.e("dev_tag", "ex = " + ex.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering in onDestroy rather than onStop keeps the list receiving updates while
            // the fragment is stopped.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception ex) {
            LogUtils.e("dev_tag", "ex = " + ex.toString());
        }

    }
}
