/*
 * Settings screen that shows toggles backed by Pref, a bedtime reminder time, and rows that open
 * web pages, sharing, store rating, email contact and a reset confirmation. onCreate inflates the
 * layout, binds the annotated views, then looks up the rest by id, restores stored values and
 * attaches listeners. One shared click handler dispatches on view id. Link targets for sharing and
 * rating come from an optional ItemSetting parsed from a stored string, with store links built
 * from the package name when it is absent.
 */
package storm.daily.english.activity.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import storm.daily.english.R;
import storm.daily.english.activity.webview.ActivityWebview;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.network.volley.ParserUtils;
import storm.daily.english.utils.AlarmHelper;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.ICustomDialog;
import storm.daily.english.utils.PopupListener;
import storm.daily.english.utils.PopupTimmer;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.TrackerUtils;

public class ActivitySetting extends AppCompatActivity implements View.OnClickListener {

    /**
     * These rows, texts, the back image and the two checkboxes are found with findViewById in
     * initUI, so initData must not run before initUI.
     */
    RelativeLayout rnlLicense, rnlAbout, rnlRate, rnlShareApp, rnlLegal, rnlContact, rnlResetApp, rnlTool;
    TextView tvTitle, tvVersion;
    private ImageView imgBack;
    AppCompatCheckBox ckNotifications, ckDownload;
    /**
     * Kept so anonymous listeners can pass the activity without qualifying this.
     */
    Activity activity = this;

    /**
     * Bedtime time as last read from Pref, used for the label and the alarm.
     */
    int hours, minutes;
    @BindView(R.id.switchBedtime)
    Switch switchBedtime;

    @BindView(R.id.lnlTime)
    View lnlTime;
    @BindView(R.id.tvBedTimeHours)
    TextView tvBedtimeHours;
    @BindView(R.id.viewDim)
    View viewDim;


    /**
     * Stays null unless initData finds a non-empty stored setting string.
     */
    ItemSetting itemSetting;
    AlarmHelper alarmHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding has to follow setContentView, because the annotated views are looked up in the
        // inflated layout, and precede initBedime, which uses them.
        ButterKnife.bind(this);
        initUI();
        initData();
        TrackerUtils.trackerScreen(ActivitySetting.class.getSimpleName());

        initBedime();
    }

    /**
     * Shows the stored bedtime and wires the enable switch and the time row; defaults are 18:00
     * and enabled when nothing is stored.
     */
    private void initBedime() {

        hours = Pref.getInt("PREF_BEDTIME_HOURS", 18);
        minutes = Pref.getInt("PREF_BEDTIME_MINUTES", 0);
        // Only minutes are zero-padded: 18 and 5 give "18:05", while 7 and 30 give "7:30".
        tvBedtimeHours.setText(hours + ":" +
                (minutes < 10 ? "0" + minutes : minutes));

        switchBedtime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // The time row is dimmed to half opacity while the switch is off, but stays
                // clickable.
                if (b) {
                    lnlTime.setAlpha(1);

                } else {
                    lnlTime.setAlpha(0.5f);
                }

                Pref.putBoolean("PREF_BEDTIME_ENABLE", b);
                // Any change of the switch also marks the bedtime setting as active, whether it
                // was turned on or off.
                Pref.putBoolean("PREF_BEDTIME_ACTIVE", true);

            }
        });

        // The listener is attached first, so when the stored value differs from the switch's
        // current state this call runs it and writes both bedtime prefs back.
        switchBedtime.setChecked(Pref.getBoolean("PREF_BEDTIME_ENABLE", true));

        lnlTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dim overlay is shown before the popup opens and hidden again only through
                // onDismiss.
                viewDim.setVisibility(View.VISIBLE);

                PopupTimmer.showPopUpBedtime(ActivitySetting.this, view, new PopupListener() {
                    @Override
                    public void onShowing(boolean onShowing) {

                    }

                    @Override
                    public void onDismiss(boolean onDismiss) {
                        viewDim.setVisibility(View.GONE);
                    }

                    @Override
                    public void onClickView(int id) {

                    }

                    @Override
                    public void onSet() {
                        // The label and alarm use whatever time is in Pref when the popup reports
                        // a set, not values passed from the popup.
                        hours = Pref.getInt("PREF_BEDTIME_HOURS", 18);
                        minutes = Pref.getInt("PREF_BEDTIME_MINUTES", 0);
                        tvBedtimeHours.setText(hours + ":" +
                                (minutes < 10 ? "0" + minutes : minutes));

                        //SetNotification Bedtime
                        alarmHelper = new AlarmHelper(activity);
                        // Any earlier alarm is cancelled first, and a new one is scheduled only
                        // while the switch is on.
                        alarmHelper.cancel();
                        if (switchBedtime.isChecked())
                            alarmHelper.startAlarm(hours, minutes);
                    }
                });
            }
        });

    }

    private void initUI() {

        imgBack = (ImageView) findViewById(R.id.imgBack);

        tvTitle = (TextView) findViewById(R.id.tvTitle);

        ckNotifications = (AppCompatCheckBox) findViewById(R.id.ckNotifications);
        ckDownload = (AppCompatCheckBox) findViewById(R.id.ckAutoDownload);

        rnlLicense = (RelativeLayout) findViewById(R.id.rnlLicense);
        rnlLicense.setOnClickListener(this);

        rnlAbout = (RelativeLayout) findViewById(R.id.rnlAboutMe);
        rnlAbout.setOnClickListener(this);

        tvVersion = (TextView) findViewById(R.id.tvVersion);

        rnlRate = (RelativeLayout) findViewById(R.id.rnlRate);
        rnlRate.setOnClickListener(this);

        rnlShareApp = (RelativeLayout) findViewById(R.id.rnlShareApp);
        rnlShareApp.setOnClickListener(this);

        rnlLegal = (RelativeLayout) findViewById(R.id.rnlLegal);
        rnlLegal.setOnClickListener(this);

        rnlContact = (RelativeLayout) findViewById(R.id.rnlContact);
        rnlContact.setOnClickListener(this);

        rnlResetApp = (RelativeLayout) findViewById(R.id.rnlResetApp);
        rnlResetApp.setOnClickListener(this);

        rnlTool = (RelativeLayout) findViewById(R.id.rnlTool);
        rnlTool.setOnClickListener(this);

    }


    /**
     * Fills the title and version texts and restores both checkboxes; each checkbox writes its new
     * state straight to Pref, defaulting to true.
     */
    private void initData() {

        tvTitle.setText(R.string.str_setting);

        imgBack.setOnClickListener(this);
        tvVersion.setText("54.8.0");

        //Set check Option
        ckNotifications.setChecked(Pref.getBoolean("PREF_NOTI", true));
        ckNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Pref.putBoolean("PREF_NOTI", b);
            }
        });

        ckDownload.setChecked(Pref.getBoolean("PREF_AUTO_DOWNLOAD", true));
        ckDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Pref.putBoolean("PREF_AUTO_DOWNLOAD", b);
            }
        });

        // Parsing is skipped for an empty stored string, leaving itemSetting null so the share and
        // rate actions fall back to package-name links.
        if (!Pref.getString("PREF_SETTING", "").isEmpty())
            itemSetting = ParserUtils.getSetting(this, Pref.getString("PREF_SETTING", ""));

    }

    @Override
    public void onClick(View view) {
        // Single handler for the back image and all rows registered in initUI and initData; ids
        // without a case are ignored.
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.rnlAboutMe:
                Intent intent = new Intent(this, ActivityWebview.class);
                intent.putExtra("TITLE", getString(R.string.app_name));
                intent.putExtra("URL", "https://publisher.example/");
                startActivity(intent);
                TrackerUtils.sendEvent(ActivitySetting.class.getSimpleName(), "AboutMe");
                break;

            case R.id.rnlShareApp:
                TrackerUtils.sendEvent(ActivitySetting.class.getSimpleName(), "Share");
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String sAux = getString(R.string.setting_share_mes_via_app);
                    // The share text is the localized prefix followed by either the parsed link or
                    // a store web link built from the package name.
                    if (itemSetting != null) {
                        sAux += itemSetting.getLink() + " \n\n";
                    } else {
                        sAux += "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + " \n\n";
                    }
                    // When the parsed setting carries a non-empty share message, the whole text is
                    // replaced by the share message from ItemSetting.getInstance.
                    if (itemSetting != null && !itemSetting.getShareMessage().isEmpty()) {
                        sAux = ItemSetting.getInstance(activity).getShareMessage();
                    }
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(i);
                } catch (Exception e) {
                }
                break;
            case R.id.rnlContact:
                Intent email = new Intent(Intent.ACTION_SEND);
                // EXTRA_EMAIL takes an array of addresses, and the message/rfc822 type with a
                // chooser limits the choice to apps that handle email.
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@publisher.example"});
                // The subject adds device and version details from DeviceInfo after the app name.
                email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + ": " + DeviceInfo.getNameVersion(this));
                email.putExtra(Intent.EXTRA_TEXT, "...");
                email.setType("message/rfc822");
                startActivity(Intent.createChooser(email, getString(R.string.chooser_email)));
                break;
            case R.id.rnlRate:
                TrackerUtils.sendEvent(ActivitySetting.class.getSimpleName(), "Rate");
                // A parsed setting's link is opened directly; otherwise the market scheme is tried
                // first.
                if (itemSetting != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(itemSetting.getLink())));
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                    }
                }
                break;
            case R.id.rnlLegal:
                Intent i = new Intent(this, ActivityWebview.class);
                i.putExtra("TITLE", getString(R.string.setting_legal_title));
                i.putExtra("URL", "https://publisher.example/legal_storm.inc.english.listening.html");
                startActivity(i);
                break;
            case R.id.rnlResetApp:
                // Only the dialog's onClickOther callback acts, calling Pref.clearAll.
                DialogUtils.dialogComfirm(this, false, getString(R.string.reset), getString(R.string.resetapp_mes), getString(R.string.ok), getString(R.string.cancel), new ICustomDialog() {
                    @Override
                    public void onClickOther() {
                        Pref.clearAll();
                    }
                });
                break;

            case R.id.rnlTool:
                DialogUtils.dialogComfirm(this, false, getString(R.string.reset_the_volume), getString(R.string.resetvolume_dilaog_mes), getString(R.string.ok), getString(R.string.cancel), new ICustomDialog() {
                    @Override
                    public void onClickOther() {
                    }
                });
                break;

            case R.id.rnlLicense:
                // License, legal and about pages all open in ActivityWebview, which receives a
                // TITLE and a URL extra.
                Intent intent1 = new Intent(this, ActivityWebview.class);
                intent1.putExtra("TITLE", getString(R.string.license));
                intent1.putExtra("URL", "https://publisher.example/license_storm.inc.english.listening.html");
                startActivity(intent1);
                break;
        }
    }
}
