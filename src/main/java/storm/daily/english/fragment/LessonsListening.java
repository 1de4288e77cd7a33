/*
 * Shows a swipe-refreshable, paged list of podcast lessons under a header built in code, and
 * downloads the phrase database when it is missing. onAttach keeps the host activity, which every
 * later step uses. onViewCreated binds the views and then runs initData (list, paging and first
 * page), initSuggest (header) and initPhrase (phrase database check), in that order.
 * PodcastPresent answers through onLoading and onGetListPodcast. The isPostingLoading flag is
 * shared by the scroll listener and those two callbacks, so that only one page request runs at a
 * time. onResume re-sorts the suggestion carousel from saved progress and reloads the language
 * flag.
 */
package storm.daily.english.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import storm.daily.english.R;
import storm.daily.english.activity.MainActivityListener;
import storm.daily.english.activity.MainActivityPresenter;
import storm.daily.english.activity.lesson.LessonActivity;
import storm.daily.english.activity.login.LoginActivity;
import storm.daily.english.activity.notification.NotificationActivity;
import storm.daily.english.activity.phrase.PhraseTopicActivity;
import storm.daily.english.activity.podcast.PodcastContract;
import storm.daily.english.activity.podcast.PodcastPresent;
import storm.daily.english.activity.podcast.SearchActivity;
import storm.daily.english.activity.profile.StartProfileActivity;
import storm.daily.english.activity.statistic.StatisticActivity;
import storm.daily.english.activity.suggest.SuggestActivity;
import storm.daily.english.activity.translate.LanguageActivity;
import storm.daily.english.activity.translate.TranslateActivity;
import storm.daily.english.adapter.SuggestAdapter;
import storm.daily.english.adapter.SuggestLessonsAdapter;
import storm.daily.english.model.ItemGroupPosting;
import storm.daily.english.model.ItemMyApp;
import storm.daily.english.model.ItemPodcast;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.Sort;
import storm.daily.english.model.response.SuggestResponse;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.ItemError;
import storm.daily.english.utils.AdsUtils;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.DateTimeUtils;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.FileUtils;
import storm.daily.english.utils.ImageUtils;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.TextUtils;
import storm.daily.english.utils.TrackerUtils;

public class LessonsListening extends Fragment implements View.OnClickListener,PodcastContract {
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerListening)
    FamiliarRecyclerView recyclerLessons;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.lnlCategory)
    LinearLayout lnlCategory;
    @BindView(R.id.tvBeginnerConversation)
    TextView tvBeginnerConversation;
    @BindView(R.id.tvBusinessConversation)
    TextView tvBusinessConversation;
    @BindView(R.id.tvCourseConversation)
    TextView tvCourseConversation;
    @BindView(R.id.tvEverydayConversation)
    TextView tvEverydayConversation;
    /**
     * The header views from here on are found in initSuggest rather than bound by ButterKnife, so
     * they stay null until the header has been built.
     */
    TextView tvTotalTime;
    ImageView imgFlag;
    View fmPhrase;
    View lnlTop;
    View viewLine;
    RecyclerView recyclerSuggest;

    /**
     * True while a page request is running or after an empty page, which stops the scroll listener
     * from asking for more. Set by the listener, onLoading and onGetListPodcast.
     */
    boolean isPostingLoading;
    private LinearLayoutManager linearLayoutManager;
    SuggestLessonsAdapter suggestLessonsAdapter;
    SuggestAdapter suggestAdapter;
    Activity activity;
    Sort sort = Sort.ASC;
    List<ItemGroupPosting> listSuggest;
    List<ItemPodcast> listLessons;
    PodcastPresent podcastPresent;
    View inflatedFooter;
    View lnlProfile;
    TextView tvLevel,tvFullName;
    ImageView imgProfile,imgBadge;
    TextView tvBadge;
    /**
     * Last count passed to updateBadge, kept so the badge can be shown once initSuggest has
     * created tvBadge.
     */
    int badgeCount;
    /**
     * These two lists are passed to every getListPodcast call made in this fragment.
     */
    List<Long> listUserRequest = new ArrayList<>();
    List<Integer> listTypeRequest = new ArrayList<>();
    TextView tvLessonsCount;

    /**
     * Creates the fragment with an empty argument bundle; nothing here reads the arguments.
     */
    public static LessonsListening newInstance() {
        LessonsListening fragment = new LessonsListening();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        // Progress saved in preferences while another screen was open, such as a newly learned
        // lesson, is applied to the carousel order here.
        super.onResume();
        if(suggestAdapter != null){
            sortByLearned();
            suggestAdapter.notifyDataSetChanged();
        }
        // The translation code may have been chosen in LanguageActivity, which initPhrase opens
        // when none is set, so the flag is reloaded on every resume.
        if(imgFlag != null){
            Uri uri = Uri.parse("file:///android_asset/flag/" + Pref.getString("PREF_TRANSLATE_CODE","en") + ".png");
            Glide.with(activity).load(uri).dontAnimate().centerCrop().into(imgFlag);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lessons, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before loadData, because initData calls methods on the bound views
        // right away.
        ButterKnife.bind(this, view);
        loadData();
    }

    /**
     * The order matters: initSuggest assigns fmPhrase, and initPhrase only changes the phrase
     * card's visibility when fmPhrase is not null.
     */
    private void loadData() {
        initData();
        initSuggest();
        initPhrase();

    }

    /**
     * The database counts as ready only if the file exists and is at least sizeSHOULD bytes long.
     * A missing or short file hides the phrase card and, when online, starts a download. When
     * offline, nothing more happens until the next view creation.
     */
    void initPhrase(){
        File dbPhrase = new File(Constants.DATABASE_NAME_PHRASE);
        final long sizeSHOULD = 7467008L;
        if (!dbPhrase.exists() || dbPhrase.length() < sizeSHOULD) {
            if(fmPhrase != null){
                fmPhrase.setVisibility(View.GONE);
            }
            if(DeviceInfo.isInternetAviable(activity)){
                downloadDatabase();
            }
        }else if(fmPhrase != null){
            fmPhrase.setVisibility(View.VISIBLE);
        }

        // An empty translation code means no language has been picked yet, so the language chooser
        // opens on top of this screen.
        if(Pref.getString("PREF_TRANSLATE_CODE","").isEmpty()){
            Intent intent = new Intent(activity, LanguageActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Runs on an AsyncTask: doInBackground streams the zip to disk and extracts it, and
     * onPostExecute shows the phrase card on the UI thread if the result is big enough.
     */
    public void downloadDatabase(){
        new AsyncTask<Void, Integer, Void>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                if(values.length > 0){
                }
            }
            @Override
            protected Void doInBackground(Void... arg0) {
                InputStream input = null;
                OutputStream output = null;
                try {
                    URL url = new URL(Constants.rewriteUrl("https://files.example/phrase.zip"));
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // getting file length
                    int lenghtOfFile = connection.getContentLength();
                    input = new BufferedInputStream(connection.getInputStream());
                    output = new FileOutputStream(Constants.DATABASE_NAME_ZIP_PHRASE);
                    // The zip is copied in 1 KB reads until read returns -1.
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        // total is a long, so total * 100 is worked out without int overflow
                        // before the cast. For example, 512000 bytes of 1024000 gives 51200000 /
                        // 1024000 = 50 percent.
                        total += count;
                        LogUtils.d("applog","downloadedSize = " + (int) ((total * 100) / lenghtOfFile));
                        publishProgress((int) ((total * 100) / lenghtOfFile));
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing quietly in finally also releases the streams when an IOException
                    // stops the copy partway.
                    FileUtils.closeQuietly(output);
                    FileUtils.closeQuietly(input);
                }
                // Extraction runs even when the download threw, because the IOException is caught
                // above. A ZipException is then logged and the zip is still deleted.
                LogUtils.w("applog","Unziping ...");
                String zipFile = Constants.DATABASE_NAME_ZIP_PHRASE;
                String unzipLocation = Constants.DATABASE_DIRECTORY;
                try {
                    ZipFile zFile = new ZipFile(zipFile);
                    // A password is set only if the archive reports that it is encrypted.
                    if (zFile.isEncrypted()) {
                        zFile.setPassword("Do" + LessonActivity.stadawerwec24c);
                    }
                    zFile.extractAll(unzipLocation);
                } catch (ZipException e) {
                    e.printStackTrace();
                    LogUtils.e("applog","ZipException = " + e);
                }
                LogUtils.w("applog","Unzip Done");
                // delete zip file
                new File(Constants.DATABASE_NAME_ZIP_PHRASE).delete();

                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // The same size check as initPhrase decides whether the card appears. A failed or
                // short extraction leaves the card hidden.
                File dbPhrase = new File(Constants.DATABASE_NAME_PHRASE);
                final long sizeSHOULD = 7467008L;
                if (fmPhrase != null && dbPhrase.exists() && dbPhrase.length() >= sizeSHOULD) {
                    fmPhrase.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }

    /**
     * This builds the list header: profile row, suggestion carousel, promo card, phrase card,
     * translate and search links, and a banner ad. An exception anywhere stops the remaining setup
     * and is logged.
     */
    private void initSuggest() {
        try {
            // Inflated with a null parent because FamiliarRecyclerView takes ownership of it as a
            // header view.
            final View inflatedLayout = LayoutInflater.from(activity).inflate(R.layout.item_header_suggest, null, false);
            recyclerLessons.addHeaderView(inflatedLayout);

            recyclerSuggest = (RecyclerView) inflatedLayout.findViewById(R.id.recyclerSuggest);
            viewLine = inflatedLayout.findViewById(R.id.viewLine);
            lnlTop = inflatedLayout.findViewById(R.id.lnlTop);
            tvLessonsCount =  (TextView) inflatedLayout.findViewById(R.id.tvLessonsCount);

            // The carousel scrolls horizontally inside the vertical lessons list, and it shares
            // the listSuggest instance that sortByLearned reorders in place.
            recyclerSuggest.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            listSuggest = new ArrayList<>();
            suggestAdapter = new SuggestAdapter(activity, listSuggest);
            recyclerSuggest.setAdapter(suggestAdapter);
            fmPhrase = inflatedLayout.findViewById(R.id.fmPhrase);

            final View fmApp = inflatedLayout.findViewById(R.id.fmApp);
            final TextView tvTitleApp = (TextView) inflatedLayout.findViewById(R.id.tvTitleApp);
            final TextView tvSubTitleApp = (TextView) inflatedLayout.findViewById(R.id.tvSubTitleApp);
            final ImageView imgApp = (ImageView) inflatedLayout.findViewById(R.id.imgLogoApp);

            // The app card starts hidden. It appears only if the delayed check below finds a
            // suitable entry.
            fmApp.setVisibility(View.GONE);
            // Promote the first listed app of another type that is not installed yet
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(fmApp != null && ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getListMyApp() != null){
                        for (final ItemMyApp itemMyApp : ItemSetting.getInstance(activity).getListMyApp()) {
                            // Entries whose type is not "1" are considered in order. If one is
                            // this app or is already installed, the next entry is tried.
                            if(!itemMyApp.getType().equalsIgnoreCase("1")){
                                if(itemMyApp.getId().equalsIgnoreCase(activity.getPackageName()) || DeviceInfo.appInstalledOrNot(activity,itemMyApp.getId())){
                                    continue;
                                }
                                // The activity may have begun finishing during the delay, so the
                                // card is hidden and no image load is started.
                                if(activity.isFinishing()){
                                    fmApp.setVisibility(View.GONE);
                                    return;
                                }
                                fmApp.setVisibility(View.VISIBLE);
                                tvTitleApp.setText(itemMyApp.getName());
                                TextUtils.setTextHtml(tvSubTitleApp,itemMyApp.getDes());
                                if(isAdded() && !activity.isFinishing()){
                                    ImageUtils.loadImage(activity,imgApp,itemMyApp.getUrlPhoto());
                                }
                                fmApp.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        TrackerUtils.sendEvent("CLICK_CARD_INSTALL",itemMyApp.getId());
                                        try {
                                            // The market URI needs an installed store app. If no
                                            // activity handles it, ActivityNotFoundException falls
                                            // back to the web store page, built from getPlayStore
                                            // instead of getId.
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("market://details?id=" + itemMyApp.getId())));
                                        } catch (ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id=" + itemMyApp.getPlayStore())));
                                        }
                                    }
                                });
                                // Returning after the first match means only one app is promoted,
                                // even if later entries would also qualify.
                                return;
                            }
                        }
                    }
                }
            }, 5000);

            imgProfile = (ImageView) inflatedLayout.findViewById(R.id.imgProfile);
            tvFullName = (TextView) inflatedLayout.findViewById(R.id.tvFullName);
            tvLevel = (TextView) inflatedLayout.findViewById(R.id.tvLevel);
            tvTotalTime = (TextView) inflatedLayout.findViewById(R.id.tvTotalTime);
            imgBadge = (ImageView) inflatedLayout.findViewById(R.id.imgBadge);
            tvBadge = (TextView) inflatedLayout.findViewById(R.id.tvBadge);
            // Applies any count that arrived before tvBadge existed.
            updateBadge(badgeCount);
            lnlProfile = inflatedLayout.findViewById(R.id.lnlProfile);
            lnlProfile.setVisibility(View.VISIBLE);

            TextView tvTranslate = (TextView) inflatedLayout.findViewById(R.id.tvTranslate);
            tvTranslate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, TranslateActivity.class);
                    startActivity(intent);
                }
            });
            TextView tvSearch = (TextView) inflatedLayout.findViewById(R.id.tvSearch);
            tvSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchActivity.open(activity);
                }
            });
            imgBadge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getItemUser() != null){
                        // The unread badge is hidden when notifications are opened. A user who is
                        // not logged in is sent to login instead.
                        tvBadge.setVisibility(View.GONE);
                        NotificationActivity.open(activity,"");
                    }else {
                        LoginActivity.startActivity(activity);
                    }
                }
            });
            // A logged-in user gets a photo, name, total time and level. getTotalTime is passed to
            // convertSecondToTime, so it is read as seconds. Without a user, only the login prompt
            // is set.
            if (ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getItemUser() != null) {
                final ItemUser itemUser = ItemSetting.getInstance(activity).getItemUser();
                Glide.with(activity)
                        .load(itemUser.getProfile())
                        .crossFade()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_place_holder_cirlce)
                        .into(imgProfile);
                tvFullName.setText(itemUser.getFullname());
                tvTotalTime.setText(DateTimeUtils.convertSecondToTime(itemUser.getTotalTime()));
                tvLevel.setText(getString(R.string.level) + " " + itemUser.getLevel());
                // The statistics shortcut is attached only for a logged-in user.
                tvTotalTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatisticActivity.startActivity(activity);
                    }
                });

            }else {
                tvFullName.setText(R.string.click_here_to_login);
            }
            imgProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getItemUser() != null) {
                        StartProfileActivity.startActivity(activity, ItemSetting.getInstance(activity).getItemUser());
                    }else {
                        LoginActivity.startActivity(activity);
                    }
                }
            });
            tvFullName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the name behaves exactly like tapping the photo, so profile or login
                    // logic lives in one listener.
                    imgProfile.performClick();
                }
            });
            imgFlag = (ImageView) inflatedLayout.findViewById(R.id.imgFlag);
            Uri uri = Uri.parse("file:///android_asset/flag/" + Pref.getString("PREF_TRANSLATE_CODE","en") + ".png");
            Glide.with(activity).load(uri).dontAnimate().centerCrop().into(imgFlag);
            fmPhrase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(activity, PhraseTopicActivity.class));
                }
            });

            final LinearLayout adViewContainer = (LinearLayout) inflatedLayout.findViewById(R.id.adViewContainer);
            // The banner is requested only when online; otherwise its container is hidden so it
            // takes no space.
            if(DeviceInfo.isInternetAviable(activity)){
                AdsUtils.addBannerLarge(activity, 1, adViewContainer, new AdsUtils.OnLoadLargeBannerListener() {
                    @Override
                    public void onAdLoaded(int position) {
                    }
                });
            }else {
                adViewContainer.setVisibility(View.GONE);
            }



            //EVENT
            suggestAdapter.setOnItemClickListener(new SuggestAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, ItemGroupPosting item) {
                    Intent intent = new Intent(activity, SuggestActivity.class);
                    intent.putExtra("ITEM_POSTING_GROUP", item);
                    startActivity(intent);
                }
                @Override
                public void onMenuClick(int position, ItemGroupPosting item) {

                }
                @Override
                public void onShareClick(int position, ItemGroupPosting item) {

                }
            });
            //GET DATA FROM SERVER
            if(DeviceInfo.isInternetAviable(activity) ){
                // Online, the suggestions come from the server. The existing list is cleared and
                // refilled in place, because the adapter holds the same list object, and it is
                // sorted before the adapter is notified.
                MainActivityPresenter.getListSuggest(activity,new MainActivityListener(){
                    @Override
                    public void onSuccess(String json) {
                        super.onSuccess(json);
                        listSuggest.clear();
                        SuggestResponse suggestResponse = new Gson().fromJson(json, SuggestResponse.class);
                        listSuggest.addAll(suggestResponse.getData());
                        sortByLearned();
                        suggestAdapter.notifyDataSetChanged();
                        // The carousel title row and divider appear only once at least one
                        // suggestion exists; an empty result leaves them as they are.
                        if(!listSuggest.isEmpty()){
                            viewLine.setVisibility(View.VISIBLE);
                            lnlTop.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onError(String code, String messager) {
                        super.onError(code, messager);
                    }
                    @Override
                    public void isLoading(boolean b) {
                        super.isLoading(b);
                    }
                });
            }else if(!Pref.getString("PREF_SUGGEST","").isEmpty()) {
                listSuggest.clear();
                SuggestResponse suggestResponse = new Gson().fromJson(Pref.getString("PREF_SUGGEST",""), SuggestResponse.class);
                listSuggest.addAll(suggestResponse.getData());
                if(!listSuggest.isEmpty()){
                    viewLine.setVisibility(View.VISIBLE);
                    lnlTop.setVisibility(View.VISIBLE);
                }
                sortByLearned();
                suggestAdapter.notifyDataSetChanged();
            }

        }catch (Exception e){
            LogUtils.log(e.toString());
            TrackerUtils.logException(e);
        }
    }

    /**
     * Copies saved progress into each suggestion and then sorts it in place. A stored learned time
     * is applied only when it is not -1, and a stored position only when it is above 0, so a saved
     * position of 0 is never applied.
     */
    private void sortByLearned() {
        for (ItemGroupPosting itemGroupPosting:listSuggest) {
            long timeLearned = Pref.getLong("PREF_LESSONS_LEARED_" + itemGroupPosting.getId(),-1);
            if(timeLearned != -1){
                itemGroupPosting.setTimeLearn(timeLearned);
            }
            int pos = Pref.getInt("PREF_LESSONS_POSITION_LEARNED_" + itemGroupPosting.getId(),-1);
            if(pos > 0){
                itemGroupPosting.setPositionLearned(pos);
            }
        }
        // Sorts ascending by getTimeLearn, so an entry learned at time 1000 comes before one
        // learned at 2000. Collections.sort is stable, so entries with equal times keep the order
        // the server gave.
        Collections.sort(listSuggest, new Comparator<ItemGroupPosting>() {
            @Override
            public int compare(ItemGroupPosting o1, ItemGroupPosting o2) {
                return Long.valueOf(o1.getTimeLearn()).compareTo(o2.getTimeLearn());
            }
        });
        // tvLessonsCount exists only after initSuggest, so a call from onResume before the header
        // was built just sorts.
        if(tvLessonsCount != null){
            tvLessonsCount.setText("LESSONS (" + listSuggest.size() + ")");
        }
    }



    /**
     * Sets up the main list, its footer, paging and pull-to-refresh, and asks the presenter for
     * the first page.
     */
    private void initData() {
        tvBeginnerConversation.setOnClickListener(this);
        tvBusinessConversation.setOnClickListener(this);
        tvCourseConversation.setOnClickListener(this);
        tvEverydayConversation.setOnClickListener(this);
        tvTitle.setOnClickListener(this);

        listLessons = new ArrayList<>();
        listLessons.clear();
        try {
           // The footer shows the load-more view. onGetListPodcast hides it after an empty page,
           // and a pull-to-refresh shows it again.
           inflatedFooter = LayoutInflater.from(activity).inflate(R.layout.include_loadmore_view, null, false);
           recyclerLessons.addFooterView(inflatedFooter);
        }catch (Exception ex){
            LogUtils.log(ex.toString());
            TrackerUtils.logException(ex);
        }

        recyclerLessons.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A page is requested when the last item is visible. For example, with the first
                // visible position at 15, 5 visible children and 20 items, 15 + 5 >= 20 triggers a
                // load. The item count includes header and footer views.
                final int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                if (!isPostingLoading) {
                    // Load more when the end of the list is reached
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        if (!isPostingLoading) {
                            if (checkNetworkConnection()) {
                                // The flag is set before the request so further scroll events
                                // cannot start a second request for the same page.
                                isPostingLoading = true;
                                // false asks for the next page; the true calls below ask for the
                                // first page, which replaces the list.
                                podcastPresent.getListPodcast(false,listUserRequest,listTypeRequest);
                            }
                        }
                    }
                }
            }
        });

        linearLayoutManager = new LinearLayoutManager(activity);
        recyclerLessons.setLayoutManager(linearLayoutManager);
        suggestLessonsAdapter = new SuggestLessonsAdapter(activity, listLessons);
        recyclerLessons.setAdapter(suggestLessonsAdapter);

        //EVENT ITEM
        suggestLessonsAdapter.setOnItemClickListener(new SuggestLessonsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemUser item) {

            }
            @Override
            public void onMenuClick(int position, ItemUser item) {

            }
            @Override
            public void onShareClick(int position, ItemUser item) {

            }
        });


        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvTitle.setText(R.string.most_popular_lessons);

        // The presenter reports back through the PodcastContract methods of this fragment.
        podcastPresent = new PodcastPresent(this);
        podcastPresent.getListPodcast(true,listUserRequest,listTypeRequest);

        swipeRefresh.setRefreshing(false);
        int color = getResources().getColor(R.color.color_backgroud);
        swipeRefresh.setColorSchemeColors(color);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing starts paging over, so a footer hidden after an earlier empty page is
                // shown again.
                if(inflatedFooter != null){
                    inflatedFooter.setVisibility(View.VISIBLE);
                }
                podcastPresent.getListPodcast(true,listUserRequest,listTypeRequest);
            }
        });
    }

    private boolean checkNetworkConnection() {
        return DeviceInfo.isInternetAviable(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity kept here is used for inflation, intents, preferences checks and image
        // loading throughout the fragment, so it must be set before onViewCreated runs.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Hides the badge for a count of 0 or less. Counts below 10 get a space on each side, so 3
     * shows as " 3 " while 12 shows as "12".
     */
    public void updateBadge(int count) {
        badgeCount = count;
        // tvBadge exists only after the header has been built; initSuggest shows the kept count then.
        if(tvBadge != null){
            if(count <= 0){
                tvBadge.setVisibility(View.GONE);
            }else {
                if(count < 10){
                    tvBadge.setVisibility(View.VISIBLE);
                    tvBadge.setText(" " + count + " ");
                }else {
                    tvBadge.setVisibility(View.VISIBLE);
                    tvBadge.setText(count + "");
                }

            }
        }
    }

    @Override
    public void onError(ItemError error) {

    }

    /**
     * Of the PodcastContract callbacks here, only this and onGetListPodcast change state; the
     * others do nothing with their arguments.
     */
    @Override
    public void onLoading(boolean b) {
        // The presenter's loading state drives the load-more guard, so a false value here allows
        // the next scroll to request another page.
        isPostingLoading = b;
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onGetListPostingByPodcastId(boolean isLoad, List<ItemPosting> list) {

    }

    @Override
    public void onPodcastDetail(ItemPodcast itemPodcast) {

    }

    @Override
    public void getListPodcastByUserId(boolean isLoad, List<ItemPodcast> list) {

    }

    /**
     * fromSwipe is true for the first-page requests from initData and pull-to-refresh, and those
     * results replace the list. Next pages are appended.
     */
    @Override
    public void onGetListPodcast(boolean fromSwipe, List<ItemPodcast> list) {
        if(fromSwipe){
            listLessons.clear();
            swipeRefresh.setRefreshing(false);
        }else {
            // An empty next page marks the end. The flag stays true until onLoading changes it,
            // and the footer becomes invisible while still keeping its space.
            if (list.isEmpty()) {
                isPostingLoading = true;
                if (inflatedFooter != null) {
                    inflatedFooter.setVisibility(View.INVISIBLE);
                }
            }
        }
        // The adapter holds listLessons itself, so changing the list and notifying is enough to
        // refresh the rows.
        listLessons.addAll(list);
        suggestLessonsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetListPodcastSuggestion(boolean isLoad, List<ItemPodcast> list) {

    }

    @Override
    public void onDelete(int adapterPosition, ItemPodcast itemPodcast) {

    }

    @Override
    public void onEdit(int adapterPosition, ItemPodcast itemPodcast) {

    }

    @Override
    public void onInserted(ItemPodcast itemPodcast) {

    }

}
