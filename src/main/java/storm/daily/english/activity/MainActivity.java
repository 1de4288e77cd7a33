/*
 * Hosts the main screen: a pager of four fragments that the user moves through only with a custom
 * bottom tab bar, plus startup prompts. onCreate binds the views and runs initData, which runs the
 * update, promotion and practice-alarm setup and then builds the pager. onCreate then checks the
 * lesson database file size and starts DownloadService when the file is too small and the device
 * is online. The "un_show_listening" preference is shared by that check, by the broadcast receiver
 * that clears it once the file is big enough, and by the tab-bar popup, which picks its menu from
 * it. Each tab tap calls setCurrentItem and scrollTo together, so the tab highlight follows the
 * shown page.
 */
package storm.daily.english.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.gson.Gson;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.dailylesson.DailyLessonFragment;
import storm.daily.english.activity.lesson.GroupActivity;
import storm.daily.english.activity.setting.ActivitySetting;
import storm.daily.english.activity.statistic.StatisticActivity;
import storm.daily.english.adapter.HomeAdapter;
import storm.daily.english.fragment.LessonsListening;
import storm.daily.english.fragment.SettingFragment;
import storm.daily.english.fragment.TopicGrammarDocFragment;
import storm.daily.english.model.ItemMyApp;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.network.setting.AppSettingResponse;
import storm.daily.english.service.DownloadService;
import storm.daily.english.utils.AlarmHelper;
import storm.daily.english.utils.AudioUtils;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.DeviceUtils;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.ICustomDialog;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.TrackerUtils;
import storm.daily.english.view.CustomViewPager;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife.bind in onCreate injects these views, so they are null until setContentView and
     * bind have run. Each tab has an icon, a label and a clickable container that routes to
     * onClick.
     */
    @BindView(R.id.viewDim)
    View viewDim;
    @BindView(R.id.pager)
    CustomViewPager pager;

    @BindView(R.id.imgTabHome)
    ImageView imgTabHome;
    @BindView(R.id.tvTabHome)
    TextView tvTabHome;
    @BindView(R.id.lnlHome)
    LinearLayout lnlHome;

    @BindView(R.id.imgTabListening)
    ImageView imgTabListening;
    @BindView(R.id.tvTabCardListening)
    TextView tvTabListening;
    @BindView(R.id.lnlListening)
    LinearLayout lnlListening;

    @BindView(R.id.imgTabDiscuss)
    ImageView imgTabDiscuss;
    @BindView(R.id.tvTabDiscuss)
    TextView tvTabDiscuss;
    @BindView(R.id.lnlDiscuss)
    LinearLayout lnlDiscuss;

    @BindView(R.id.imgTabGrammar)
    ImageView imgTabGrammar;
    @BindView(R.id.tvTabGrammar)
    TextView tvTabGrammar;
    @BindView(R.id.lnlGrammar)
    LinearLayout lnlGrammar;

    @BindView(R.id.imgTabCard)
    ImageView imgTabCard;
    @BindView(R.id.tvTabCard)
    TextView tvTabCard;
    @BindView(R.id.lnlCard)
    LinearLayout lnlCard;

    @BindView(R.id.imgTabGame)
    ImageView imgTabGame;
    @BindView(R.id.tvTabGame)
    TextView tvTabGame;
    @BindView(R.id.lnlGame)
    LinearLayout lnlGame;

    @BindView(R.id.imgTabSetting)
    ImageView imgTabSetting;
    @BindView(R.id.tvTabSetting)
    TextView tvTabSetting;
    @BindView(R.id.lnlSetting)
    LinearLayout lnlSetting;

    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;
    @BindView(R.id.adViewContainerAdmob)
    RelativeLayout adViewContainerAdmob;

    @BindView(R.id.tvBadge)
    TextView tvBadge;

    /**
     * Built in initData over the four-fragment list; the fragment order there fixes which page
     * index each tab passes to setCurrentItem.
     */
    HomeAdapter homeAdapter;
    ProgressDialog progressDialog;

    /**
     * Both are kept as fields so updateBadge can forward the count to the listening page and
     * scrollTo can reload settings on page 3. initData creates both before any callback can use
     * them.
     */
    LessonsListening lessonsListening;
    SettingFragment settingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        Answers.getInstance().logContentView(new ContentViewEvent());
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);

        initData();

        // check download lessons listening.
        File fileCardDatabase = new File(Constants.DATABASE_NAME);
        // The threshold is a byte count compared with File.length(), which returns 0 for a missing
        // file. A short or missing file hides the listening item; the download only starts when
        // DeviceInfo reports a connection. Offline, the flag stays true until a later launch or a
        // broadcast clears it.
        if (!fileCardDatabase.exists() || fileCardDatabase.length() < 7786496L) {
            Pref.putBoolean("un_show_listening", true);
            if (DeviceInfo.isInternetAviable(MainActivity.this)) {
                Intent serviceIntent = new Intent(MainActivity.this, DownloadService.class);
                startService(serviceIntent);
            }
        } else {
            Pref.putBoolean("un_show_listening", false);
        }
    }

    /**
     * Listens for the download action only while registered between onResume and onPause. A
     * broadcast that arrives while the file is still under the threshold changes nothing, so the
     * listening item stays hidden.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (new File(Constants.DATABASE_NAME).length() >= 7786496L) {
                Pref.putBoolean("un_show_listening", false);
                // The helper opened before the download still reads the file it created empty.
                DatabaseHandler.databaseHandler.close();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Exceptions are swallowed, so a failed registration leaves the screen without
            // download updates rather than crashing it.
            registerReceiver(broadcastReceiver, new IntentFilter("EXTRA_ACTION_DOWNLOAD_DATABASE_DAILY"));
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onPause() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; that case is ignored here so onPause still reaches super.onPause.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception ex) {
        }
        super.onPause();
    }

    /**
     * Text for one digit is padded with spaces, for example 7 becomes " 7 ", while 12 becomes
     * "12". The count is also passed on to the listening fragment when that fragment exists.
     */
    void updateBadge(int badge) {
        if (badge <= 0) {
            tvBadge.setVisibility(View.GONE);
        } else if (badge < 10) {
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText(" " + badge + " ");
        } else {
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText("" + badge);
        }

        tvBadge.setVisibility(View.GONE);

        if (lessonsListening != null) {
            lessonsListening.updateBadge(badge);
        }
    }

    /**
     * Does nothing until the "PREF_SETTING" preference holds a non-empty value. It then chooses
     * one of three paths: a forced-update dialog, a periodic optional-update dialog, or the
     * rate-me or promotion prompts. Last, it pre-fetches game sounds and sets the online audio
     * base URL.
     */
    public void preCheckStartup() {
        if (!Pref.getString("PREF_SETTING", "").isEmpty()) {
            final ItemSetting itemSetting = ItemSetting.getInstance(activity);
            // force update
            if (itemSetting.isNewVersion() && itemSetting.isForceUpdate()) {
                // The second argument is !isForceUpdate, which is false on this branch, so the
                // dialog cannot be dismissed. Both buttons finish the activity after OK opens the
                // update link.
                DialogUtils.dialogComfirm(MainActivity.this, !itemSetting.isForceUpdate(), getString(R.string.new_version), itemSetting.getMessenger(), getResources().getString(R.string.ok), getResources().getString(R.string.cancel), new ICustomDialog() {
                    @Override
                    public void onClickOther() {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(itemSetting.getLink())));
                        if (itemSetting.isForceUpdate()) {
                            finish();
                        }
                    }

                    @Override
                    public void onClickCancel() {
                        if (itemSetting.isForceUpdate()) {
                            finish();
                        }
                    }
                });
                // The counter reads with a default of 1 and is advanced on every path, so each
                // qualifying startup moves the optional-update schedule forward.
                Pref.putInt("PREF_COUNT_UPDATE", Pref.getInt("PREF_COUNT_UPDATE", 1) + 1);
            } else if (itemSetting.isNewVersion() && Pref.getInt("PREF_COUNT_UPDATE", 5) % 5 == 0) {
                // Reached only when a new version exists but the force flag is false, so this
                // dialog can be dismissed. The check reads with a default of 5 while the increment
                // uses 1. On an unset counter, 5 % 5 == 0 shows the dialog and stores 2; it then
                // shows again at stored values 5, 10 and so on.
                DialogUtils.dialogComfirm(MainActivity.this, !itemSetting.isForceUpdate(), getString(R.string.new_version), itemSetting.getMessenger(), getResources().getString(R.string.ok), getResources().getString(R.string.cancel), new ICustomDialog() {
                    @Override
                    public void onClickOther() {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(itemSetting.getLink())));
                        if (itemSetting.isForceUpdate()) {
                            finish();
                        }
                    }

                    @Override
                    public void onClickCancel() {
                        if (itemSetting.isForceUpdate()) {
                            finish();
                        }
                    }
                });
                Pref.putInt("PREF_COUNT_UPDATE", Pref.getInt("PREF_COUNT_UPDATE", 1) + 1);
            } else {
                // With no update dialog shown, the counter still advances before the promotion
                // loop runs.
                Pref.putInt("PREF_COUNT_UPDATE", Pref.getInt("PREF_COUNT_UPDATE", 1) + 1);

                // The first entry whose type is not "1" and that is neither this app nor already
                // installed is examined: the break at the end of that block ends the loop.
                for (ItemMyApp itemMyApp : itemSetting.getListMyApp()) {
                    if (!itemMyApp.getType().equalsIgnoreCase("1")) {
                        if (!itemMyApp.getId().equalsIgnoreCase(this.getPackageName()))
                            if (!DeviceInfo.appInstalledOrNot(MainActivity.this, itemMyApp.getId())) {
                                // Type "3" makes the promotion dialog non-dismissable and finishes
                                // the activity after the store opens; any other type other than
                                // "1" is a dismissable promotion.
                                final boolean isForceUpdate = itemMyApp.getType().equalsIgnoreCase("3");
                                // check
                                if (!isFinishing() && !Pref.getBoolean("PREF_RATE_ME", false) && (Pref.getInt("PREF_COUNTRATE_ME", 5) == 2 || Pref.getInt("PREF_COUNTRATE_ME", 5) % 6 == 0)) {
                                    // The rate-me check reads with a default of 5, and the
                                    // increment below uses 1. Unset: 5 is neither 2 nor a multiple
                                    // of 6, so promotion runs and 2 is stored; next time 2 matches
                                    // and the rate dialog shows. This break skips the increment,
                                    // so the counter stays unchanged on that startup.
                                    DialogUtils.dialogRateMe(MainActivity.this);
                                    break;
                                }

                                Pref.putInt("PREF_COUNTRATE_ME", Pref.getInt("PREF_COUNTRATE_ME", 1) + 1);

                                // The promotion dialog is shown only when
                                // DeviceUtils.buildVersionEqualThan accepts LOLLIPOP and the
                                // activity is not finishing. The loop still ends at the break
                                // below either way.
                                if (DeviceUtils.buildVersionEqualThan(Build.VERSION_CODES.LOLLIPOP) && !isFinishing()) {
                                    DialogUtils.dialogPromotion(MainActivity.this, !isForceUpdate, itemMyApp.getName(), itemMyApp.getDes(), itemMyApp.getUrlPhoto(), new ICustomDialog() {
                                        @Override
                                        public void onClickOther() {
                                            TrackerUtils.sendEvent("dialogPromotion", itemMyApp.getId());
                                            // directTo Store
                                            try {
                                                // The market: URI needs a store app. Without one,
                                                // ActivityNotFoundException falls back to the web
                                                // store page, which uses getPlayStore() rather than
                                                // getId().
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("market://details?id=" + itemMyApp.getId())));
                                            } catch (ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("https://play.google.com/store/apps/details?id=" + itemMyApp.getPlayStore())));
                                            }
                                            if (isForceUpdate) {
                                                finish();
                                            }
                                        }
                                    });
                                }

                                break;
                            }
                    }
                }
            }

            // Eight game sound clips are requested under fixed keys from URLs in the cached
            // settings, so game screens can later find them by key.
            AudioUtils.getInstance(this).downloadAndPlayUrlAudioWithoutDialogForKey(MainActivity.this, "game_sound_fantasitic", ItemSetting.getInstance(this).getSoundFantastic());
            AudioUtils.getInstance(this).downloadAndPlayUrlAudioWithoutDialogForKey(MainActivity.this, "game_sound_youareawsome", ItemSetting.getInstance(this).getSoundYouareawsome());
            AudioUtils.getInstance(this).downloadAndPlayUrlAudioWithoutDialogForKey(MainActivity.this, "game_sound_good_job", ItemSetting.getInstance(this).getSoundGoodJob());
            AudioUtils.getInstance(this).downloadAndPlayUrlAudioWithoutDialogForKey(MainActivity.this, "game_sound_clap", ItemSetting.getInstance(this).getSoundClap());

            AudioUtils.getInstance(this).downloadAndPlayUrlAudioWithoutDialogForKey(MainActivity.this, "game_sound_nice", ItemSetting.getInstance(this).getSoundNice());
            AudioUtils.getInstance(this).downloadAndPlayUrlAudioWithoutDialogForKey(MainActivity.this, "game_sound_great", ItemSetting.getInstance(this).getSoundGreat());
            AudioUtils.getInstance(this).downloadAndPlayUrlAudioWithoutDialogForKey(MainActivity.this, "game_sound_amazing", ItemSetting.getInstance(this).getSoundAmazing());
            AudioUtils.getInstance(this).downloadAndPlayUrlAudioWithoutDialogForKey(MainActivity.this, "game_sound_well_done", ItemSetting.getInstance(this).getSoundWellDone());

            // A static field, so code that reads it after this call sees the server-provided base
            // URL instead of its earlier value.
            Constants.BASE_URL_MP3_ONLINE = ItemSetting.getInstance(this).getBaseUrlAudio();
        }
    }

    /**
     * The order matters: the startup dialogs and the practice alarm run before the pager exists,
     * and the pager must be built before scrollTo or updateBadge touch the fragment fields.
     * Fragment index 0 is listening, 1 is the daily lesson, 2 is grammar topics and 3 is settings.
     */
    void initData() {
        preCheckStartup();

        dialogPractice();

        List<Fragment> listFragments = new ArrayList<>();

        lessonsListening = LessonsListening.newInstance();
        settingFragment = SettingFragment.newInstance();
        listFragments.add(lessonsListening);
        listFragments.add(DailyLessonFragment.newInstance());
        listFragments.add(TopicGrammarDocFragment.newInstance());
        listFragments.add(settingFragment);
        // Four pages give a limit of 5, more than the number of pages, so no page is destroyed
        // when it leaves the screen.
        pager.setOffscreenPageLimit(listFragments.size() + 1);
        homeAdapter = new HomeAdapter(getSupportFragmentManager(), listFragments);
        pager.setAdapter(homeAdapter);
        // With swiping off, page changes come only from setCurrentItem in onClick and the popup
        // menu.
        pager.setPagingEnabled(false);

        lnlCard.setOnClickListener(this);
        lnlGame.setOnClickListener(this);
        lnlSetting.setOnClickListener(this);
        lnlHome.setOnClickListener(this);
        lnlDiscuss.setOnClickListener(this);
        lnlListening.setOnClickListener(this);
        lnlGrammar.setOnClickListener(this);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Both scroll and selection callbacks restyle the whole tab bar, so scrollTo may
                // run several times during one page change.
                scrollTo(position);
            }

            @Override
            public void onPageSelected(int position) {
                scrollTo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The server request is made only when cached settings contain a user. On success the
        // badge is updated and the returned user, if any, is cached as JSON under
        // "PREF_CACHE_ITEM_USER".
        if (ItemSetting.getInstance(this) != null && ItemSetting.getInstance(this).getItemUser() != null) {
            MainActivityPresenter.getAppSettingServer(ItemSetting.getInstance(this).getItemUser(), new MainActivityListener() {
                @Override
                public void getAppSettingSuccess(AppSettingResponse appSettingResponse) {
                    super.getAppSettingSuccess(appSettingResponse);
                    updateBadge(appSettingResponse.getData().getBadge());
                    if (appSettingResponse.getData().getItemUser() != null) {
                        Pref.putString("PREF_CACHE_ITEM_USER", new Gson().toJson(appSettingResponse.getData().getItemUser()));
                    }
                }
            });
        }

        // Highlights the listening tab to match page 0, which the pager shows first.
        tvTabListening.setTextColor(getResources().getColor(R.color.tab_selected));
        imgTabListening.setImageResource(R.mipmap.ic_tab_listening_selected);
    }

    /**
     * First resets every tab to its unselected icon and colour and restores the "more" label, then
     * highlights the tab for the given position. Position 2 also hides the badge. Any position of
     * 3 or more highlights the more tab; at 3 it also reloads the settings fragment and relabels
     * that tab.
     */
    void scrollTo(int position) {

        // reset all tab
        tvTabGrammar.setTextColor(getResources().getColor(R.color.tab_unselected));
        imgTabGrammar.setImageResource(R.mipmap.ic_tab_grammar);

        tvTabDiscuss.setTextColor(getResources().getColor(R.color.tab_unselected));
        imgTabDiscuss.setImageResource(R.mipmap.ic_tab_discusstion_normal);

        tvTabListening.setTextColor(getResources().getColor(R.color.tab_unselected));
        imgTabListening.setImageResource(R.mipmap.ic_tab_listening);

        tvTabCard.setTextColor(getResources().getColor(R.color.tab_unselected));
        imgTabCard.setImageResource(R.mipmap.ic_card_header);

        tvTabGame.setTextColor(getResources().getColor(R.color.tab_unselected));
        imgTabGame.setImageResource(R.mipmap.tab_statistic);

        tvTabSetting.setTextColor(getResources().getColor(R.color.tab_unselected));
        imgTabSetting.setImageResource(R.mipmap.ic_tabbar_more);

        tvTabHome.setTextColor(getResources().getColor(R.color.tab_unselected));
        imgTabHome.setImageResource(R.mipmap.ic_tabbar_home);

        tvTabSetting.setText(getString(R.string.more));

        if (position == 110) {
            tvTabHome.setTextColor(getResources().getColor(R.color.tab_selected));
            imgTabHome.setImageResource(R.mipmap.ic_tabbar_home_selected);
        } else if (position == 0) {
            tvTabListening.setTextColor(getResources().getColor(R.color.tab_selected));
            imgTabListening.setImageResource(R.mipmap.ic_tab_listening_selected);
        } else if (position == 1) {
            tvTabDiscuss.setTextColor(getResources().getColor(R.color.tab_selected));
            imgTabDiscuss.setImageResource(R.mipmap.ic_tab_discusstion_selected);
        } else if (position == 2) {
            tvTabGrammar.setTextColor(getResources().getColor(R.color.tab_selected));
            imgTabGrammar.setImageResource(R.mipmap.ic_tab_grammar_selected);
            tvBadge.setVisibility(View.GONE);
        } else {
            if (position == 3) {
                settingFragment.loadData();
                tvTabSetting.setText(getString(R.string.setting_bar));
            }
            tvTabSetting.setTextColor(getResources().getColor(R.color.tab_selected));
            imgTabSetting.setImageResource(R.mipmap.ic_tabbar_more_selected);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lnlHome:
                // Home and Listening both open page 0. The false argument switches pages without
                // animation, and scrollTo is called directly as well so the tab styling is updated
                // immediately.
                pager.setCurrentItem(0, false);
                scrollTo(0);
                break;
            case R.id.lnlListening:
                pager.setCurrentItem(0, false);
                scrollTo(0);
                break;
            case R.id.lnlDiscuss:
                pager.setCurrentItem(1, false);
                scrollTo(1);
                break;
            case R.id.lnlGrammar:
                pager.setCurrentItem(2, false);
                scrollTo(2);
                break;
            case R.id.lnlCard:
                pager.setCurrentItem(3, false);
                scrollTo(3);
                break;
            case R.id.lnlGame:
                pager.setCurrentItem(4, false);
                scrollTo(4);
                break;
            case R.id.lnlSetting:

                // The more tab opens a popup menu anchored above the tab instead of switching
                // pages itself.
                PopupMenu pum = new PopupMenu(this, view, Gravity.TOP);

                // force the popup to show menu icons via its internal helper
                try {
                    // Looks up the popup's private "mPopup" field by reflection and calls
                    // setForceShowIcon(true) on it. If the field or method is missing, the
                    // exception is printed and the menu shows without icons.
                    Field[] fields = pum.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(pum);
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper
                                    .getClass().getName());
                            Method setForceIcons = classPopupHelper.getMethod(
                                    "setForceShowIcon", boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                pum.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        //handle menu item click
                        switch (item.getItemId()) {
                            case R.id.statistic: {
                                StatisticActivity.startActivity(MainActivity.this);
                            }
                            break;
                            case R.id.setting: {
                                pager.setCurrentItem(4, false);
                                scrollTo(4);
                            }
                            break;
                            case R.id.card: {
                                GroupActivity.startActivity(MainActivity.this);
                            }
                            break;
                        }
                        // Returning false reports the click as unhandled to PopupMenu; the actions
                        // above have already run.
                        return false;
                    }
                });

                // While the database flag hides listening, the plain menu is inflated; otherwise
                // the "plus" menu is used.
                if (canShowListeningTab()) {
                    getMenuInflater().inflate(R.menu.tabbar_menu_plus, pum.getMenu());
                } else {
                    getMenuInflater().inflate(R.menu.tabbar_menu, pum.getMenu());
                }

                pum.show();

                break;
        }
    }

    /**
     * An unset flag counts as false, so the listening item is allowed unless onCreate has found
     * the database too small.
     */
    boolean canShowListeningTab() {
        return !Pref.getBoolean("un_show_listening", false);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back never closes the screen directly. After a 100
        // ms delay a confirm dialog offers exit, unless the activity is already finishing, in
        // which case it simply finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    DialogUtils.dialogComfirm(activity, true, "Exit App", "Do you want to exit Daily English Practice?", "Sure", "Cancel", new ICustomDialog() {
                        @Override
                        public void onClickOther() {
                            finish();
                        }

                        @Override
                        public void onClickCancel() {
                            super.onClickCancel();
                        }
                    });
                } else
                    finish();
            }
        }, 100);

    }

    /**
     * Both reads default to 1, so an unset counter does not match, stores 2, and the next call
     * shows the dialog. After that it shows at multiples of 6. Choosing yes sets "PREF_SHARE_APP",
     * which stops the dialog from showing again; choosing no advances the counter.
     */
    void dialogShareApp(Activity activity) {
        if (!Pref.getBoolean("PREF_SHARE_APP", false) && (Pref.getInt("PREF_COUNT_SHARE_APP", 1) == 2 || Pref.getInt("PREF_COUNT_SHARE_APP", 1) % 6 == 0)) {

            DialogUtils.dialogComfirm(MainActivity.this, false, "Enjoying App?", getString(R.string.share_app_to_friend), getString(R.string.yes), getString(R.string.no), new ICustomDialog() {
                @Override
                public void onClickOther() {
                    Pref.putBoolean("PREF_SHARE_APP", true);
                    TrackerUtils.sendEvent(ActivitySetting.class.getSimpleName(), "Share");
                    try {
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        // The text is the share prefix plus the settings link, or a Play Store URL
                        // built from the package name when no settings exist. A non-empty share
                        // message from settings replaces the whole text. Any exception while
                        // sharing is ignored.
                        String sAux = getString(R.string.setting_share_mes_via_app);
                        if (ItemSetting.getInstance(MainActivity.this) != null) {
                            sAux = sAux + ItemSetting.getInstance(MainActivity.this).getLink() + " \n\n";
                        } else {
                            sAux = sAux + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + " \n\n";
                        }

                        if (ItemSetting.getInstance(activity) != null && !ItemSetting.getInstance(activity).getShareMessage().isEmpty()) {
                            sAux = ItemSetting.getInstance(activity).getShareMessage();
                        }

                        i.putExtra(Intent.EXTRA_TEXT, sAux);
                        startActivity(i);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onClickCancel() {
                    Pref.putInt("PREF_COUNT_SHARE_APP", Pref.getInt("PREF_COUNT_SHARE_APP", 1) + 1);
                }
            });
        } else {
            Pref.putInt("PREF_COUNT_SHARE_APP", Pref.getInt("PREF_COUNT_SHARE_APP", 1) + 1);
        }
    }

    /**
     * Runs only until "PREF_BEDTIME_ACTIVE" is set, so the default reminder is scheduled once.
     * Later launches leave the alarm and time alone.
     */
    void dialogPractice() {
        if (!Pref.getBoolean("PREF_BEDTIME_ACTIVE", false)) {
            Pref.putInt("PREF_BEDTIME_HOURS", 19);
            Pref.putInt("PREF_BEDTIME_MINUTES", 5);

            // The reads return the 19 and 5 just written, so the alarm starts at 19:05; the 18 and
            // 0 defaults apply only if the write did not stick.
            int hours = Pref.getInt("PREF_BEDTIME_HOURS", 18);
            int minutes = Pref.getInt("PREF_BEDTIME_MINUTES", 0);

            final AlarmHelper alarmHelper = new AlarmHelper(this);
            // Cancelling before starting keeps any earlier alarm from the same helper from staying
            // alongside the new one.
            alarmHelper.cancel();
            alarmHelper.startAlarm(hours, minutes);
            Pref.putBoolean("PREF_BEDTIME_ENABLE", true);
            Pref.putBoolean("PREF_BEDTIME_ACTIVE", true);
        }

    }
}
