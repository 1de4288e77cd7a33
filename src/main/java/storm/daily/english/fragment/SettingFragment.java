/*
 * Drives the settings screen from stored preferences. onViewCreated inflates and binds the views.
 * Most preference reads and listener wiring wait until a caller invokes loadData, which runs once.
 * The bedtime switch and its stored hour and minute cancel and restart an AlarmHelper reminder,
 * and the two checkboxes mirror notification and auto-download flags. A flag image is loaded from
 * assets by the translate code and refreshed in onResume. One onClick switch sends each row to a
 * web page, share, email or store intent, another screen, or a confirm dialog that clears
 * preferences and resets the service token.
 */
package storm.daily.english.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import storm.daily.english.R;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.contribution.ContributionActivity;
import storm.daily.english.activity.setting.ActivitySetting;
import storm.daily.english.activity.translate.LanguageActivity;
import storm.daily.english.activity.webview.ActivityWebview;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.network.volley.ParserUtils;
import storm.daily.english.utils.AlarmHelper;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.ICustomDialog;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.PopupListener;
import storm.daily.english.utils.PopupTimmer;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.TrackerUtils;

public class SettingFragment extends Fragment implements View.OnClickListener {
    /**
     * These views are looked up with findViewById in initUI rather than bound by ButterKnife, so
     * they stay null until onViewCreated has run.
     */
    RelativeLayout rnlContact, rnlLegal, rnlShareApp, rnlLicense, rnlAbout, rnlRate, rnlResetApp, rnlTool;
    ImageView imgBack;
    TextView tvTitle, tvVersion;
    AppCompatCheckBox ckNotifications, ckDownload;
    /**
     * Parsed from the PREF_SETTING string in initData and left null when that preference is empty;
     * share and rate then build store links from the package name instead.
     */
    ItemSetting itemSetting;
    /**
     * Set in onAttach only when the context is an Activity; it serves as the Context for
     * AlarmHelper, Glide, DialogUtils, intents and ItemSetting lookups.
     */
    Activity activity;
    /**
     * Filled by SettingFragment_ViewBinding when ButterKnife.bind runs in onViewCreated, and
     * cleared again by its unbind.
     */
    @BindView(R.id.switchBedtime) Switch switchBedtime;
    @BindView(R.id.lnlTime) View lnlTime;
    @BindView(R.id.tvBedTimeHours) TextView tvBedtimeHours;
    @BindView(R.id.viewDim) View viewDim;
    @BindView(R.id.lnlLanguage) View lnlLanguage;
    @BindView(R.id.imgFlag) ImageView imgFlag;
    /**
     * Cached bedtime hour and minute, reread from Pref each time before an alarm is scheduled.
     */
    int hours, minutes;
    AlarmHelper alarmHelper;
    @BindView(R.id.tvContribution) View tvContribution;
    @BindView(R.id.tvLogout) TextView tvLogout;

    /**
     * Attaches an empty Bundle, so getArguments returns non-null.
     */
    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because initUI and the later loadData touch both the bound
        // fields and the findViewById fields.
        ButterKnife.bind(this, view);
        initUI(view);
    }

    /**
     * Also read by onResume, so the flag image is reloaded only after initData has run once.
     */
    public boolean loadedData = false;

    /**
     * Needs the views from onViewCreated to exist. The flag is set before the work starts, so a
     * call that throws is logged to TrackerUtils and is not retried by later calls.
     */
    public void loadData() {
        if (!loadedData) {
            loadedData = true;
            try {
                initBedime();
                initData();
            } catch (Exception ex) {
                TrackerUtils.logException(ex);
            }
        }
    }

    private void initBedime() {
        hours = Pref.getInt("PREF_BEDTIME_HOURS", 20);
        minutes = Pref.getInt("PREF_BEDTIME_MINUTES", 0);
        // Only minutes are zero-padded: hour 20 and minute 5 show "20:05", while hour 7 and minute
        // 30 show "7:30".
        tvBedtimeHours.setText(hours + ":" + (minutes < 10 ? ("0" + minutes) : minutes));

        // Registered before the setChecked call below, so the stored state can reach this
        // callback. A Switch fires only on a real change, so if it starts unchecked, a stored true
        // triggers a cancel-and-start of the alarm, while a stored false fires nothing and leaves
        // lnlTime's alpha untouched.
        switchBedtime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    lnlTime.setAlpha(1.0f);
                else lnlTime.setAlpha(0.5f);

                // PREF_BEDTIME_ACTIVE is written as true on every toggle, whichever way it goes.
                Pref.putBoolean("PREF_BEDTIME_ENABLE", b);
                Pref.putBoolean("PREF_BEDTIME_ACTIVE", true);

                if (b) {
                    hours = Pref.getInt("PREF_BEDTIME_HOURS", 20);
                    minutes = Pref.getInt("PREF_BEDTIME_MINUTES", 0);
                    tvBedtimeHours.setText(hours + ":" + (minutes < 10 ? ("0" + minutes) : minutes));
                    alarmHelper = new AlarmHelper(activity);
                    // Any pending alarm is cancelled before a new one starts, so rescheduling does
                    // not leave the old time active.
                    alarmHelper.cancel();
                    if (switchBedtime.isChecked()) {
                        alarmHelper.startAlarm(hours, minutes);
                        LogUtils.e("devtag", "startAlarm");
                    }
                } else {
                    alarmHelper = new AlarmHelper(activity);
                    alarmHelper.cancel();
                    LogUtils.e("devtag", "cancel AlarmHelper");
                }
            }
        });

        // Defaults to enabled when the preference has never been written.
        switchBedtime.setChecked(Pref.getBoolean("PREF_BEDTIME_ENABLE", true));

        lnlTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the time row do nothing while the bedtime switch is off.
                if (switchBedtime.isChecked()) {
                    // The dim overlay is shown before the popup opens and hidden again only in
                    // onDismiss.
                    viewDim.setVisibility(View.VISIBLE);
                    PopupTimmer.showPopUpBedtime(activity, tvTitle, new PopupListener() {
                        @Override
                        public void onShowing(boolean isShowing) {

                        }

                        @Override
                        public void onDismiss(boolean isDismiss) {
                            viewDim.setVisibility(View.GONE);

                        }

                        @Override
                        public void onClickView(int id) {

                        }

                        @Override
                        public void onSet() {
                            // After the popup reports a set, the hour and minute are reread from
                            // Pref, redisplayed, and the alarm is cancelled and restarted with
                            // them while the switch is on.
                            hours = Pref.getInt("PREF_BEDTIME_HOURS", 20);
                            minutes = Pref.getInt("PREF_BEDTIME_MINUTES", 0);
                            tvBedtimeHours.setText(hours + ":" + (minutes < 10 ? ("0" + minutes) : minutes));
                            alarmHelper = new AlarmHelper(activity);
                            alarmHelper.cancel();
                            if (switchBedtime.isChecked()) {
                                alarmHelper.startAlarm(hours, minutes);
                            }
                        }
                    });
                }
            }
        });
    }

    private void initUI(View view) {
        imgBack = (ImageView) view.findViewById(R.id.imgBack);
        imgBack.setVisibility(View.INVISIBLE);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        // This literal title is replaced by the str_setting resource once initData runs.
        tvTitle.setText("SETTING");
        ckNotifications = (AppCompatCheckBox) view.findViewById(R.id.ckNotifications);
        ckDownload = (AppCompatCheckBox) view.findViewById(R.id.ckAutoDownload);
        rnlLicense = (RelativeLayout) view.findViewById(R.id.rnlLicense);
        rnlLicense.setOnClickListener(this);
        rnlAbout = (RelativeLayout) view.findViewById(R.id.rnlAboutMe);
        rnlAbout.setOnClickListener(this);
        tvVersion = (TextView) view.findViewById(R.id.tvVersion);
        rnlRate = (RelativeLayout) view.findViewById(R.id.rnlRate);
        rnlRate.setOnClickListener(this);
        rnlShareApp = (RelativeLayout) view.findViewById(R.id.rnlShareApp);
        rnlShareApp.setOnClickListener(this);
        rnlLegal = (RelativeLayout) view.findViewById(R.id.rnlLegal);
        rnlLegal.setOnClickListener(this);
        rnlContact = (RelativeLayout) view.findViewById(R.id.rnlContact);
        rnlContact.setOnClickListener(this);
        rnlResetApp = (RelativeLayout) view.findViewById(R.id.rnlResetApp);
        rnlResetApp.setOnClickListener(this);
        rnlTool = (RelativeLayout) view.findViewById(R.id.rnlTool);
        rnlTool.setOnClickListener(this);
    }

    /**
     * Runs only through loadData. It wires the remaining click targets and loads stored values
     * into the views.
     */
    private void initData() {
        tvContribution.setOnClickListener(this);
        tvTitle.setText(R.string.str_setting);
        imgBack.setOnClickListener(this);
        tvVersion.setText(DeviceInfo.getNameVersion(activity));
        // The stored value is applied before the listener is attached, so this initial setChecked
        // does not write back to Pref.
        ckNotifications.setChecked(Pref.getBoolean("PREF_NOTI", true));
        ckNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Pref.putBoolean("PREF_NOTI", isChecked);
            }
        });

        ckDownload.setChecked(Pref.getBoolean("PREF_AUTO_DOWNLOAD", true));
        ckDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Pref.putBoolean("PREF_AUTO_DOWNLOAD", isChecked);
            }
        });
        // Parses only when the stored string is non-empty; otherwise itemSetting keeps its earlier
        // value.
        if (!Pref.getString("PREF_SETTING", "").isEmpty()) {
            itemSetting = ParserUtils.getSetting(activity, Pref.getString("PREF_SETTING", ""));
        }

        lnlLanguage.setOnClickListener(this);
        // The asset file name comes from the translate code, defaulting to "en", which loads
        // en.png from the flag folder.
        Uri uri = Uri.parse("file:///android_asset/flag/" + Pref.getString("PREF_TRANSLATE_CODE", "en") + ".png");
        Glide.with(activity).load(uri).dontAnimate().centerCrop().into(imgFlag);
        tvLogout.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && tvLogout != null) {
            if (ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getItemUser() != null) {
                tvLogout.setVisibility(View.VISIBLE);
            } else {
                tvLogout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the flag on return, so a language chosen in LanguageActivity appears without
        // rebuilding the fragment.
        if (loadedData && imgFlag != null) {
            Uri uri = Uri.parse("file:///android_asset/flag/" + Pref.getString("PREF_TRANSLATE_CODE", "en") + ".png");
            Glide.with(activity).load(uri).dontAnimate().centerCrop().into(imgFlag);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity)
            activity = (Activity) context;
    }

    /**
     * Dispatches on view id. The local intent declared in the first case is reassigned in later
     * cases.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnlLanguage:
                Intent intent = new Intent(activity, LanguageActivity.class);
                startActivity(intent);
                break;
            case R.id.rnlLegal:
                intent = new Intent(activity, ActivityWebview.class);
                intent.putExtra("TITLE", getString(R.string.setting_legal_title));
                intent.putExtra("URL", "https://app-site.example/legal_storm.inc.english.listening.html");
                startActivity(intent);
                break;
            case R.id.rnlContact:
                // The subject joins the app name and the version string from DeviceInfo. The
                // chooser lets the user pick the mail app.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@app-site.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + ": " + DeviceInfo.getNameVersion(activity));
                email.putExtra(Intent.EXTRA_TEXT, "...");
                email.setType("message/rfc822");
                startActivity(Intent.createChooser(email, getString(R.string.chooser_email)));
                break;
            case R.id.rnlShareApp:
                TrackerUtils.sendEvent(ActivitySetting.class.getSimpleName(), "Share");
                // Any exception while building or starting the share intent is caught here, so the
                // click has no visible effect.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String sAux = getString(R.string.setting_share_mes_via_app);
                    // The message is the share text followed by either the configured link or a
                    // store page URL built from the package name.
                    if (itemSetting != null) {
                        sAux = sAux + itemSetting.getLink() + " \n\n";
                    } else {
                        sAux = sAux + "https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName() + " \n\n";
                    }
                    // A non-empty share message from ItemSetting replaces the whole text built
                    // above, link included.
                    if (ItemSetting.getInstance(activity) != null && !ItemSetting.getInstance(activity).getShareMessage().isEmpty()) {
                        sAux = ItemSetting.getInstance(activity).getShareMessage();
                    }
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(i);
                } catch (Exception e) {

                }
                break;
            case R.id.rnlLicense:
                Intent intent3 = new Intent(activity, ActivityWebview.class);
                intent3.putExtra("TITLE", getString(R.string.license));
                intent3.putExtra("URL", "https://app-site.example/license_storm.inc.english.listening.html");
                startActivity(intent3);
                break;
            case R.id.rnlRate:
                TrackerUtils.sendEvent(ActivitySetting.class.getSimpleName(), "Rate");
                // Opens the configured link when settings were parsed. Otherwise it tries the
                // market scheme, and if no activity can handle that, it falls back to the web
                // store page.
                if (itemSetting != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(itemSetting.getLink())));
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName())));
                    } catch (ActivityNotFoundException anf) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName())));
                    }
                }
                break;
            case R.id.rnlAboutMe:
                intent3 = new Intent(activity, ActivityWebview.class);
                intent3.putExtra("TITLE", getString(R.string.app_name));
                intent3.putExtra("URL", "https://app-site.example/");
                startActivity(intent3);
                TrackerUtils.sendEvent(ActivitySetting.class.getSimpleName(), "AboutMe");
                break;
            case R.id.rnlTool:
                DialogUtils.dialogComfirm(activity, false,
                        getString(R.string.reset_the_volume),
                        getString(R.string.resetvolume_dilaog_mes), getString(R.string.ok), getString(R.string.cancel), new ICustomDialog() {
                            @Override
                            public void onClickOther() {

                            }
                        });
                break;
            // On confirm, all preferences and the service token are cleared. The screen itself is
            // not reloaded.
            case R.id.rnlResetApp:
                DialogUtils.dialogComfirm(activity, false, getString(R.string.reset),
                        getString(R.string.resetapp_mes), getString(R.string.ok), getString(R.string.cancel), new ICustomDialog() {
                            @Override
                            public void onClickOther() {
                                // Clears the stored bedtime and checkbox values as well, so the
                                // views keep showing old states until reloaded.
                                Pref.clearAll();
                                storm.daily.english.network.BaseService.resetToken();
                            }
                        });
                break;
            // Logout also resets ItemSetting, then finishes the host activity and starts
            // MainActivity, so the app comes back with empty preferences.
            case R.id.tvLogout:
                DialogUtils.dialogComfirm(activity, true, "Logout",
                        "Do you want to logout?", "OK", "Cancel", new ICustomDialog() {
                            @Override
                            public void onClickOther() {
                                Pref.clearAll();
                                storm.daily.english.network.BaseService.resetToken();
                                ItemSetting.resetValues(activity);
                                activity.finish();
                                Intent intent = new Intent(activity, MainActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onClickCancel() {
                                super.onClickCancel();
                            }
                        });
                break;
            case R.id.tvContribution:
                intent = new Intent(activity, ContributionActivity.class);
                startActivity(intent);
                break;
        }
    }
}
