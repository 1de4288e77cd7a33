/*
 * Shows a scrolling list of topic groups under a header card that holds the user's profile
 * summary, a favorites teaser, a translate link, a notification badge and a banner ad.
 * onViewCreated binds the list, builds the header in loadData, then getListGroup attaches the
 * adapter and starts two AsyncTasks. Both tasks read from DatabaseHandler off the main thread, and
 * their onPostExecute callbacks update the UI on the main thread. The activity field comes from
 * onAttach or getActivity and is shared by every click handler. The loadedData flag lets
 * getListGroup run its setup once, after which onResume refreshes the list and favorites. EventBus
 * is registered between onStart and onDestroy so onMessageEvent can update card counts inside the
 * loaded groups.
 */
package storm.daily.english.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import storm.daily.english.R;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.detail.DetailActivity;
import storm.daily.english.activity.lesson.LessonActivity;
import storm.daily.english.activity.login.LoginActivity;
import storm.daily.english.activity.notification.NotificationActivity;
import storm.daily.english.activity.profile.StartProfileActivity;
import storm.daily.english.activity.statistic.StatisticActivity;
import storm.daily.english.activity.translate.TranslateActivity;
import storm.daily.english.adapter.GroupAdapter;
import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.ItemSubTopic;
import storm.daily.english.model.MessageEvent;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.utils.AdsUtils;
import storm.daily.english.utils.DateTimeUtils;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.ImageUtils;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.TrackerUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link GroupFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GroupFragment extends Fragment {
    /**
     * The adapter keeps this same list object, so the background task fills it in place rather
     * than replacing it.
     */
    List<ItemSubTopic> itemGroupList = new ArrayList<>();
    /**
     * These three fields are only replaced, never mutated, by reloadFavorite's onPostExecute on
     * the main thread.
     */
    List<ItemSubTopic> itemGroupListFavorite = new ArrayList<>();
    List<ItemCard> listFavoriteCard = new ArrayList<>();
    /**
     * Sum of card counts over the favorite subtopics, shown as "N vocabulary" in the header.
     */
    int totalCard = 0;
    GroupAdapter groupAdapter;
    Activity activity;
    AlertDialog progressDialog;
    @BindView(R.id.recyclerGroup)
    FamiliarRecyclerView recyclerGroup;
    /**
     * Header views found in loadData; they stay null until then, or if loadData fails partway.
     */
    ImageView imgBgCover, imgImageFavorite, imgProfile, imgBadge;
    View lnlFavorite;
    TextView tvFavoriteCount, tvFullName, tvLevel, tvTotalTime, tvBadge;

    LinearLayout adViewContainer;

    public GroupFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment GroupFragment.
     */
    public static GroupFragment newInstance() {
        GroupFragment fragment = new GroupFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_group, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before loadData, because loadData adds the header to recyclerGroup.
        ButterKnife.bind(this, view);
        loadData();
        getListGroup();
    }

    public void loadData() {
        try {
            // activity here comes from onAttach. Any exception ends header setup and is logged, so
            // later header fields can stay null; reloadFavorite and updateBadge check for that.
            View inflatedLayout = LayoutInflater.from(activity).inflate(R.layout.item_header_card, null,
                    false);
            adViewContainer = inflatedLayout.findViewById(R.id.adViewContainer);
            // The header is inflated without a parent and becomes the recycler's header row,
            // scrolling with the list.
            recyclerGroup.addHeaderView(inflatedLayout);

            lnlFavorite = inflatedLayout.findViewById(R.id.lnlFavorite);
            imgBgCover = inflatedLayout.findViewById(R.id.imgBgCover);
            tvFavoriteCount = inflatedLayout.findViewById(R.id.tvFavoriteCount);
            imgImageFavorite = inflatedLayout.findViewById(R.id.imgImageFavorite);
            Button btnFavoriteClick = inflatedLayout.findViewById(R.id.btnFavoriteClick);
            imgProfile = inflatedLayout.findViewById(R.id.imgProfile);
            tvFullName = inflatedLayout.findViewById(R.id.tvFullName);
            tvLevel = inflatedLayout.findViewById(R.id.tvLevel);
            tvTotalTime = inflatedLayout.findViewById(R.id.tvTotalTime);
            imgBadge = inflatedLayout.findViewById(R.id.imgBadge);
            tvBadge = inflatedLayout.findViewById(R.id.tvBadge);

            TextView tvTranslate = inflatedLayout.findViewById(R.id.tvTranslate);
            tvTranslate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, TranslateActivity.class);
                    startActivity(intent);
                }
            });
            //setup bagde
            imgBadge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login state is checked at click time, so a login or logout after the header
                    // was built still routes correctly; opening notifications also hides the
                    // unread badge.
                    if (ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getItemUser() != null) {
                        tvBadge.setVisibility(View.GONE);
                        NotificationActivity.open(activity, "");
                    } else {
                        LoginActivity.startActivity(activity);
                    }
                }
            });
            // The profile image, name, time and level are filled only here, when the header is
            // built, and are not refreshed by onResume.
            if (ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getItemUser() != null) {
                ItemUser itemUser = ItemSetting.getInstance(activity).getItemUser();
                Glide.with(activity).load(itemUser.getProfile()).crossFade()
                        .centerCrop().placeholder(R.mipmap.ic_place_holder_cirlce)
                        .into(imgProfile);
                tvFullName.setText(itemUser.getFullname());
                // The stored total time is formatted by DateTimeUtils.convertSecondToTime before
                // display.
                tvTotalTime.setText(DateTimeUtils.convertSecondToTime(itemUser.getTotalTime()));
                // Shows the localized level label, a space, then the user's level value.
                tvLevel.setText(getString(R.string.level) + " " + itemUser.getLevel());

                // Only a logged-in header gets a listener on the time text that opens statistics.
                tvTotalTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticActivity.startActivity(activity);
                    }
                });
            } else {
                // A logged-out user sees a prompt instead, and tapping the name or picture opens
                // login.
                tvFullName.setText(R.string.click_here_to_login);
            }
            imgProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getItemUser() != null) {
                        StartProfileActivity.startActivity(activity, ItemSetting.getInstance(activity).getItemUser());
                    } else {
                        LoginActivity.startActivity(activity);
                    }
                }
            });
            tvFullName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name text delegates to the profile picture's handler, so both behave the
                    // same.
                    imgProfile.performClick();
                }
            });
            btnFavoriteClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Wraps the current favorites in a group with id 1 named "Favorite". The cards
                    // are the ones from the latest reloadFavorite, so their order is whatever that
                    // shuffle left. The extra key is the same one used for lesson groups.
                    ItemSubTopic itemSubTopic = new ItemSubTopic();
                    itemSubTopic.setSubTopicId(1);
                    itemSubTopic.setName("Favorite");
                    itemSubTopic.setItemCardList(listFavoriteCard);
                    Intent intent = new Intent(activity, DetailActivity.class);
                    intent.putExtra("ITEM_GROUP", itemSubTopic);
                    startActivity(intent);
                }
            });
            // The banner goes into the header's container; its load callback is ignored.
            AdsUtils.addBannerLarge(activity, 1, adViewContainer, new AdsUtils.OnLoadLargeBannerListener() {
                @Override
                public void onAdLoaded(int totalWeight) {

                }
            });
        } catch (Exception ex) {
            TrackerUtils.logException(ex);
        }

    }

    /**
     * Collects favorites into task-local lists in the background and publishes them in
     * onPostExecute. Subtopics with a null or empty card list are skipped. For example, favorites
     * of 3 and 0 cards give one group, count 3 and the text "3 vocabulary". If the database call
     * throws, whatever was collected before the failure is still published.
     */
    public void reloadFavorite() {
        new AsyncTask<Void, Void, Void>() {
            final List<ItemSubTopic> groups = new ArrayList<>();
            final List<ItemCard> cards = new ArrayList<>();
            int count = 0;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<ItemSubTopic> list = DatabaseHandler.getListSubTopicFavorite();
                    for (ItemSubTopic itemSubTopic : list) {
                        if (itemSubTopic.getItemCardList() != null && itemSubTopic.getItemCardList().size() > 0) {
                            groups.add(itemSubTopic);
                            count = count + itemSubTopic.getItemCardList().size();
                            cards.addAll(itemSubTopic.getItemCardList());
                        }
                    }
                } catch (Exception e) {
                    TrackerUtils.sendEvent("DatabaseHandler = " + e.toString(), "");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                itemGroupListFavorite = groups;
                listFavoriteCard = cards;
                totalCard = count;
                // The fields are updated even without a header, so the favorite button always uses
                // the latest cards.
                if (lnlFavorite == null) {
                    return;
                }
                if (listFavoriteCard.size() > 0) {
                    lnlFavorite.setVisibility(View.VISIBLE);
                    imgBgCover.setVisibility(View.VISIBLE);
                    tvFavoriteCount.setText(totalCard + " vocabulary");
                    // Shuffling the published list picks a random card for the cover image on each
                    // reload.
                    Collections.shuffle(listFavoriteCard);
                    ImageUtils.loadImage(listFavoriteCard.get(0), activity, imgImageFavorite);
                } else {
                    lnlFavorite.setVisibility(View.GONE);
                    imgBgCover.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * Set once the list setup has started; onResume uses it to skip refreshes before the first
     * load.
     */
    public boolean loadedData = false;

    public void getListGroup() {
        if (loadedData) {
            return;
        }
        // The flag is set before the null checks below, so a call that returns early there is not
        // retried by later calls.
        loadedData = true;
        if (activity == null) {
            activity = getActivity();
        }
        if (activity == null || recyclerGroup == null) return;
        try {
            if (progressDialog == null) {
                // The wait dialog is created once and dismissed when the group list has loaded.
                progressDialog = DialogUtils.dialogWait(activity, "");
            }
        } catch (Exception ex) {
            TrackerUtils.logException(ex);
        }

        // The adapter starts with the empty list and shows the groups only after the background
        // task fills it and notifyDataSetChanged runs.
        groupAdapter = new GroupAdapter(activity, itemGroupList);
        recyclerGroup.setLayoutManager(new LinearLayoutManager(activity));
        recyclerGroup.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemSubTopic itemGroup) {

                // A tapped group goes to LessonActivity under the same "ITEM_GROUP" key the
                // favorites button uses.
                Intent intent = new Intent(activity, LessonActivity.class);
                intent.putExtra("ITEM_GROUP", itemGroup);
                startActivity(intent);

            }

            @Override
            public void onMenuClick(int position, ItemSubTopic itemGroup) {

            }

            @Override
            public void onShareClick(int position, ItemSubTopic itemGroup) {
            }
        });
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Clearing first keeps groups from being duplicated if the list is filled
                    // again. A failed query leaves the list empty, and the dialog is still
                    // dismissed and the adapter still notified.
                    itemGroupList.clear();
                    itemGroupList.addAll(DatabaseHandler.getListSubTopic());

                } catch (Exception e) {
                    TrackerUtils.sendEvent("DatabaseHandler = " + e.toString(), "");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                groupAdapter.notifyDataSetChanged();

            }
        }.execute();
        // Favorites load in their own task, in parallel with the group list and independent of its
        // result.
        reloadFavorite();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Before the first load there is nothing to refresh. Afterwards each resume re-renders the
        // groups and re-reads favorites, so changes made in other screens appear here.
        if (!loadedData) {
            return;
        }
        if (itemGroupList != null && itemGroupList.size() == 0) {
        }
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
        reloadFavorite();
    }

    /**
     * Hides the badge for zero or negative counts. A single digit is padded with spaces, so 5
     * shows as " 5 ", while 12 shows as "12". This does nothing before the header exists.
     */
    public void updateBadge(int totalUnRead) {
        if (tvBadge != null) {
            if (totalUnRead <= 0) {
                tvBadge.setVisibility(View.GONE);
            } else if (totalUnRead < 10) {
                tvBadge.setVisibility(View.VISIBLE);
                tvBadge.setText(" " + totalUnRead + " ");
            } else {
                tvBadge.setVisibility(View.VISIBLE);
                tvBadge.setText("" + totalUnRead);
            }


        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; otherwise getListGroup later falls back to
        // getActivity.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Runs on the main thread. It copies the event card's correct count onto every card in the
     * loaded groups with the same id. The adapter is not notified here, so the change shows after
     * the next onResume refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        LogUtils.e("applog", "onMessageEvent Main== ");
        if (event.getItemCard() != null) {
            for (ItemSubTopic itemGroup : itemGroupList) {
                for (ItemCard itemCard : itemGroup.getItemCardList()) {
                    if (itemCard.getCardId() == event.getItemCard().getCardId()) {
                        itemCard.setCorrectCountInDB(event.getItemCard().getCorrectCountInDB());
                    }
                }
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // onStart runs on every return to the foreground, so the check keeps it from
            // registering again.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex) {
            LogUtils.e("applog", "ex = " + ex.toString());
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Unregistering only in onDestroy means events are still received while the fragment
            // is stopped.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception ex) {
            LogUtils.e("applog", "ex = " + ex.toString());
        }
    }
}
