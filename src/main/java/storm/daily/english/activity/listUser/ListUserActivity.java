/*
 * Shows a scrolling list of suggested users and loads more pages as the user reaches the bottom.
 * initData wires the views, creates ListUserPresent with this activity as its callback, and asks
 * for the first page. The presenter's callbacks fill listUser, which the adapter reads directly.
 * The loadingMore flag is shared between the scroll listener and those callbacks to hold back
 * requests. From onStart until onDestroy the activity also listens on EventBus for user updates
 * and refreshes the matching rows.
 */
package storm.daily.english.activity.listUser;

import android.content.Context;
import android.content.Intent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.login.LoginActivity;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.MessageEvent;
import storm.daily.english.model.MessageTypeEvent;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.ItemError;
import storm.daily.english.utils.LogUtils;

public class ListUserActivity extends BaseActivity implements ListUserContract {
    ListUserActivity activity = this;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerListUser)
    RecyclerView recyclerView;

    ListUserAdapter listUserAdapter;
    LinearLayoutManager linearLayoutManager;
    List<ItemUser> listUser = new ArrayList<>();
    ListUserPresent listUserPresent;

    @BindView(R.id.fmLoadingMore)
    View fmLoadingMore;

    /**
     * True while a next-page request is in flight. It stays true once a page comes back empty, so
     * no more pages are asked for.
     */
    boolean loadingMore = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_user);
        // Must run before initData, which uses the bound views.
        ButterKnife.bind(this);
        initData();
    }

    void initData() {

        tvTitle.setText("Suggest");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        listUserPresent = new ListUserPresent(this);

        listUserAdapter = new ListUserAdapter(activity, listUser);
        recyclerView.setAdapter(listUserAdapter);
        linearLayoutManager = new LinearLayoutManager(activity);

        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!loadingMore) {

                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    // Example: with 20 rows, the first visible at 15 and 5 on screen, 15 + 5 >=
                    // 20, so the next page is requested.
                    if ((pastVisibleItems + visibleItemCount) >= totalItemCount) {
                        //End of the items

                        if (!loadingMore) {
                            // Set before the request so that later scroll events are ignored until
                            // onLoading clears it.
                            loadingMore = true;
                            fmLoadingMore.setVisibility(View.VISIBLE);
                            listUserPresent.getListSuggestUser(false);
                        }
                    }
                }
            }


        });

        // Asks for the first page with reload true, which means offset 0 and a cleared list.
        listUserPresent.getListSuggestUser(true);
        listUserAdapter.setOnItemClickListener(new ListUserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemUser dto) {

            }

            @Override
            public void onMenuClick(int position, ItemUser dto) {

            }

            @Override
            public void onShareClick(int position, ItemUser itemUser) {

            }

            @Override
            public void onItemFollowClick(int position, ItemUser user) {
                // Without a signed-in user, the tap opens login instead of storing the follow.
                if (ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getItemUser() != null) {
                    DatabaseHandler.insertFollow(ItemSetting.getInstance(activity).getItemUser().getId(), user);
                    listUserAdapter.notifyDataSetChanged();
                } else LoginActivity.startActivity(activity);
            }
        });
    }


    @Override
    public void onGetSuggestUserSuccess(boolean reload, List<ItemUser> users) {
        // A reload replaces the list, while a next page is appended to it.
        if (reload) listUser.clear();
        listUser.addAll(users);
        listUserAdapter.notifyDataSetChanged();
        // Runs after the presenter's onLoading(false), so an empty page leaves the flag true and
        // paging stops.
        if (users.isEmpty()) loadingMore = true;
    }

    @Override
    public void onError(ItemError itemError) {

    }

    @Override
    public void onLoading(boolean isEnd) {
        // The presenter always passes false, which frees the scroll listener for the next page and
        // hides the footer.
        loadingMore = isEnd;
        if (!isEnd) fmLoadingMore.setVisibility(View.INVISIBLE);
    }


    public static void open(Context context, String category) {
        Intent intent = new Intent(context, ListUserActivity.class);
        context.startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        LogUtils.e("devtag", "onMessageEvent Main== ");
        // Only ITEM_USER events are handled. Each listed user with the event user's id takes the
        // new data, and then all rows redraw.
        if (messageEvent.getType() == MessageTypeEvent.ITEM_USER.getValues()) {
            for (ItemUser itemUser : listUser) {
                if (itemUser.getId() == messageEvent.getItemUser().getId()) {
                    itemUser.updateUserBroadcast(messageEvent.getItemUser());
                }
            }
            listUserAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The isRegistered check lets onStart run again after a stop without registering
            // twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);

            }
        } catch (Exception e) {
            LogUtils.e("devtag", "ex = " + e.toString());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering here rather than in onStop keeps updates arriving while the screen is
            // in the background.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            LogUtils.e("devtag", "ex = " + e.toString());
        }
    }
}
