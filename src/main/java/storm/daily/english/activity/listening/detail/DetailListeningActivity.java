/*
 * Screen that plays one listening lesson and shows its transcript, quiz and vocabulary pages in
 * swipeable tabs. Playback runs in PlayService: each control here sends it an Intent with extras
 * such as ITEM_LISTENING, CONTROL_STATE, SEEK_TO, SPEED or STOP_SERVICE. A 300 ms timer reads the
 * service's static mediaPlayer to refresh the time labels and seek bar. Before play or pause is
 * sent, download checks that the audio file is in app storage and fetches it in the background,
 * with a progress bar, when it is not. When the timer sees no time left during playback, it
 * pauses, marks the lesson result and saves it through DatabaseHandler.
 */
package storm.daily.english.activity.listening.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.adapter.ListeningPagerAdapter;
import storm.daily.english.fragment.ContentFragment;
import storm.daily.english.fragment.QuizzesFragment;
import storm.daily.english.fragment.VocabularyFragment;
import storm.daily.english.model.ItemListening;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.network.translate.TranslatePresent;
import storm.daily.english.service.ControlState;
import storm.daily.english.service.PlayService;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.FileUtils;
import storm.daily.english.utils.ICustomDialog;
import storm.daily.english.utils.LogUtils;

public class DetailListeningActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tabList)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.imgBack)
    ImageView imgBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvTimeSpend)
    TextView tvTimeSpend;

    @BindView(R.id.tvRemain)
    TextView tvRemain;

    @BindView(R.id.imgPlay)
    ImageView imgPlay;

    @BindView(R.id.tvRewind)
    TextView tvRewind;

    @BindView(R.id.tvFastForward)
    TextView tvFastForward;

    @BindView(R.id.seekbarProgress)
    SeekBar seekbarProgress;

    @BindView(R.id.imgSpeed)
    ImageView imgSpeed;

    @BindView(R.id.progressBarCircle)
    ProgressBar progressBarCircle;

    @BindView(R.id.progressBarHorizontal)
    ProgressBar progressBarHorizontal;

    @BindView(R.id.fmSpeed)
    FrameLayout fmSpeed;

    @BindView(R.id.tvSpeed)
    TextView tvSpeed;

    @BindView(R.id.imgRepeat)
    ImageView imgRepeat;

    @BindView(R.id.imgReport)
    ImageView imgReport;

    /**
     * Lesson passed in by the caller; its result can change here and it is handed back through the
     * back button.
     */
    ItemListening itemListening;

    ListeningPagerAdapter listeningAdapter;

    /**
     * Polls the player every 300 ms from onCreate until onDestroy cancels it.
     */
    Timer timer;

    /**
     * Pages for the ViewPager: always the transcript, then quizzes and vocabulary only when the
     * item has them.
     */
    List<Fragment> listFragment;

    TranslatePresent translatePresent;

    /**
     * Tracks what the play button last asked for. It flips only inside a DownloadCallBack, so it
     * changes only after the service has been sent the command.
     */
    boolean isPlaying = false;

    /**
     * Set when playback reached the end. The next play press first seeks back to 0 and then clears
     * it.
     */
    boolean isComplete = false;

    /**
     * Lets the anonymous listeners and tasks below reach this activity without qualifying this.
     */
    Activity activity = this;


    public DetailListeningActivity() {
        listFragment = new ArrayList();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_listening);
        ButterKnife.bind(this);
        translatePresent = new TranslatePresent();
        translatePresent.getListTranslate(activity);

        imgRepeat.setOnClickListener(this);

        // The launching Intent must carry this extra: a missing item fails at the getName call on
        // the next line.
        itemListening = (ItemListening) getIntent().getSerializableExtra("PREF_ITEM_LISTENING");
        tvTitle.setText(itemListening.getName());
        listFragment.add(ContentFragment.newInstance(itemListening));

        if (itemListening.getListQuestion() != null && itemListening.getListQuestion().size() != 0) {
            listFragment.add(QuizzesFragment.newInstance(itemListening));
        }

        // Vocabulary is added only when its text is non-empty and is not the literal "0".
        if (!itemListening.getVocabulary().isEmpty() && !itemListening.getVocabulary().equalsIgnoreCase("0")) {
            listFragment.add(VocabularyFragment.newInstance(itemListening));
        }


        // With only the transcript page there is nothing to switch between, so the tab strip is
        // hidden.
        if (listFragment.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }

        List<String> listString = new ArrayList();
        listString.add("Transcript");
        listString.add("Quizzes");
        listString.add("Vocabulary");

        listeningAdapter = new ListeningPagerAdapter(getSupportFragmentManager(), listFragment, listString);
        viewPager.setAdapter(listeningAdapter);
        // With at most three pages, a limit of 5 keeps every page alive while swiping.
        viewPager.setOffscreenPageLimit(5);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item goes back with RESULT_OK so the caller sees any result saved during
                // playback.
                Intent intent = new Intent();
                intent.putExtra("ITEM_LISTENING", itemListening);
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
            }
        });

        tabLayout.setupWithViewPager(viewPager);

        imgPlay.setOnClickListener(this);
        tvFastForward.setOnClickListener(this);
        tvRewind.setOnClickListener(this);


        // TimerTask runs on a background thread, so each tick hops to the UI thread before
        // touching views. The null check skips ticks before the service has created its player.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PlayService.mediaPlayer != null) getAudioStats();
                    }
                });
            }
        }, 0, 300);

        seekbarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.e("devlog", "onStopTrackingTouch = " + seekBar.getProgress());
                // The seek bar's scale is seconds, because getAudioStats sets its max to the
                // duration in seconds. The seek is sent only when the drag ends, not on each
                // progress change.
                Intent intent = new Intent(activity, PlayService.class);
                intent.putExtra("SEEK_TO", seekBar.getProgress());
                activity.startService(intent);
            }
        });

        imgSpeed.setOnClickListener(this);

        // The speed control is hidden on releases older than Android M (API 23).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fmSpeed.setVisibility(View.GONE);
        }

        imgReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String contentReport;
                // With a signed-in user the report text starts with the user's id and full name on
                // separate lines. Otherwise it holds only the "id = name" line.
                if (ItemSetting.getInstance(activity).getItemUser() != null) {
                    contentReport = ItemSetting.getInstance(activity).getItemUser().getId() + "\n" + ItemSetting.getInstance(activity).getItemUser().getFullname() + "\n" + itemListening.getListeningId() + " = " + itemListening.getName();
                } else {
                    contentReport = itemListening.getListeningId() + " = " + itemListening.getName();
                }
                DialogUtils.dialogReport(activity, contentReport, new ICustomDialog() {
                    @Override
                    public void onClickOther() {

                    }
                });

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Turns player milliseconds into whole seconds. For a 125000 ms track at position 30500 ms:
     * duration = 125, due = (125000 - 30500) / 1000 = 94, pass = 125 - 94 = 31. The labels then
     * read "00 : 31" and "- 01 : 34", and the seek bar gets max 125 and progress 31.
     */
    protected void getAudioStats() {
        if (PlayService.mediaPlayer != null) {
            int duration = PlayService.mediaPlayer.getDuration() / 1000; // In seconds
            int due = (PlayService.mediaPlayer.getDuration() - PlayService.mediaPlayer.getCurrentPosition()) / 1000;
            int pass = duration - due;
            LogUtils.d("devlog", pass + " seconds" + duration + " seconds" + due + " seconds");
            tvRemain.setText("- " + getDurationString(due));
            tvTimeSpend.setText(getDurationString(pass));
            seekbarProgress.setMax(duration);
            seekbarProgress.setProgress(pass);
            // performClick must run before isComplete is set. Otherwise the click would take the
            // rewind branch while pausing. The click pauses and flips isPlaying to false, so this
            // block fires once per finished play. After that, result 5 is stored on the item and
            // saved.
            if (due == 0 && isPlaying) {
                imgPlay.performClick();
                isComplete = true;
                itemListening.setResult(5);
                DatabaseHandler.updateListening(itemListening);
            }
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds and shows hours only when non-zero. For
     * example, 94 gives "01 : 34" and 3725 gives "01 : 02 : 05".
     */
    private String getDurationString(int seconds) {

        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        if (hours == 0) {
            return twoDigitString(minutes) + " : " + twoDigitString(seconds);
        } else {
            return twoDigitString(hours) + " : " + twoDigitString(minutes) + " : " + twoDigitString(seconds);
        }

    }

    /**
     * Pads single digits with a leading zero: 0 gives "00", 7 gives "07", and 12 stays "12".
     */
    private String twoDigitString(int number) {

        if (number == 0) {
            return "00";
        }

        if (number / 10 == 0) {
            return "0" + number;
        }

        return String.valueOf(number);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRewind:
                // Steps back five seek-bar units (seconds) and clamps at the start. For example,
                // progress 3 gives -2, which becomes 0.
                int seekTo = seekbarProgress.getProgress() - 5;
                if (seekTo <= 0) seekTo = 0;
                Intent intent = new Intent(activity, PlayService.class);
                intent.putExtra("SEEK_TO", seekTo);
                activity.startService(intent);
                break;

            case R.id.imgPlay:

                // After the track has finished, the service is first told to seek to 0, so the
                // play request below starts from the beginning.
                if (isComplete) {
                    seekbarProgress.setProgress(0);
                    intent = new Intent(activity, PlayService.class);
                    intent.putExtra("SEEK_TO", seekbarProgress.getProgress());
                    activity.startService(intent);
                    isComplete = false;
                }

                // The icon and isPlaying change only in the callback. When the audio must first be
                // downloaded, they update after the download succeeds, not on the tap.
                if (isPlaying) {
                    download(itemListening, ControlState.PAUSE, new DownloadCallBack() {
                        @Override
                        public void canPlay() {
                            imgPlay.setImageResource(R.mipmap.ic_play);
                            isPlaying = !isPlaying;
                        }
                    });
                } else {
                    download(itemListening, ControlState.PLAY, new DownloadCallBack() {
                        @Override
                        public void canPlay() {
                            imgPlay.setImageResource(R.mipmap.ic_pause);
                            isPlaying = !isPlaying;
                        }
                    });
                }


                break;

            case R.id.tvFastForward:
                // Steps forward five units and clamps at the seek bar's max. For example, progress
                // 118 with max 120 gives 123, which becomes 120.
                int seekTo2 = seekbarProgress.getProgress() + 5;
                if (seekTo2 >= seekbarProgress.getMax()) seekTo2 = seekbarProgress.getMax();
                Intent intent2 = new Intent(activity, PlayService.class);
                intent2.putExtra("SEEK_TO", seekTo2);
                activity.startService(intent2);
                break;

            case R.id.imgRepeat:

                // Toggles looping directly on the service's shared player and sets the icon from
                // the player's new state. It does nothing before a player exists.
                if (PlayService.mediaPlayer != null) {
                    PlayService.mediaPlayer.setLooping(!PlayService.mediaPlayer.isLooping());
                    if (PlayService.mediaPlayer.isLooping()) {
                        imgRepeat.setImageResource(R.mipmap.ic_repeat_selected);
                    } else {
                        imgRepeat.setImageResource(R.mipmap.ic_repeat_normal);
                    }


                }

                break;
            case R.id.imgSpeed:
                // The popup is built from R.menu.speed. Each choice sends a SPEED float to the
                // service and writes a label into tvSpeed.
                PopupMenu pum = new PopupMenu(this, v, Gravity.TOP);
                pum.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            //0.75
                            case R.id.speed0_75:
                                Intent intent = new Intent(activity, PlayService.class);
                                intent.putExtra("SPEED", 0.85f);
                                activity.startService(intent);
                                tvSpeed.setText("0.75");
                                break;
                            //0.5
                            case R.id.speed0_5:
                                Intent intent1 = new Intent(activity, PlayService.class);
                                intent1.putExtra("SPEED", 0.65f);
                                activity.startService(intent1);
                                tvSpeed.setText("0.5");
                                break;
                            //0.25
                            case R.id.speed0_25:
                                Intent intent2 = new Intent(activity, PlayService.class);
                                intent2.putExtra("SPEED", 0.45f);
                                activity.startService(intent2);
                                tvSpeed.setText("0.25");
                                break;
                            //1
                            case R.id.speed1:

                                Intent intent3 = new Intent(activity, PlayService.class);
                                intent3.putExtra("SPEED", 1f);
                                activity.startService(intent3);
                                tvSpeed.setText("1");
                                break;
                            //1.25
                            case R.id.speed1_25:

                                Intent intent4 = new Intent(activity, PlayService.class);
                                intent4.putExtra("SPEED", 1.25f);
                                activity.startService(intent4);
                                tvSpeed.setText("1.25");
                                break;
                            //1.5
                            case R.id.speed1_5:

                                Intent intent5 = new Intent(activity, PlayService.class);
                                intent5.putExtra("SPEED", 1.5f);
                                activity.startService(intent5);
                                tvSpeed.setText("1.5");
                                break;
                            //2
                            case R.id.speed2:

                                Intent intent6 = new Intent(activity, PlayService.class);
                                intent6.putExtra("SPEED", 1.75f);
                                activity.startService(intent6);
                                tvSpeed.setText("2");
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                MenuInflater inflater = getMenuInflater();
                inflater.inflate(R.menu.speed, pum.getMenu());
                pum.show();
                break;
            default:
                break;
        }
    }

    /**
     * Called on the UI thread once the play or pause command has been sent to PlayService, so
     * callers update the button state only then.
     */
    interface DownloadCallBack {
        void canPlay();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling ticks, then tells the service to stop, so playback does not continue
        // after the screen is gone.
        timer.cancel();
        Intent intent = new Intent(activity, PlayService.class);
        intent.putExtra("STOP_SERVICE", true);
        activity.startService(intent);
    }


    /**
     * Only the file's existence matters: openFileInput opens the app-private file named by the
     * listening id, and the stream is closed at once. If the file is found, the command goes
     * straight to the service and the callback runs synchronously.
     */
    private void download(ItemListening itemListening, ControlState controlState, DownloadCallBack downloadCallBack) {
        try {
            // Throws FileNotFoundException when the audio has not been downloaded yet
            FileInputStream stream = activity.openFileInput(itemListening.getListeningId() + "");
            try {
                stream.close();
            } catch (IOException ignored) {
            }
            Intent intent = new Intent(activity, PlayService.class);
            intent.putExtra("ITEM_LISTENING", itemListening);
            intent.putExtra("CONTROL_STATE", controlState.values);
            activity.startService(intent);
            downloadCallBack.canPlay();
        } catch (FileNotFoundException e) {
            e.printStackTrace();

            LogUtils.e("devlog", "FileNotFoundException" + e);
            // Both progress bars show while the download runs: the circle as a busy sign and the
            // horizontal bar filled by percent.
            progressBarCircle.setVisibility(View.VISIBLE);
            progressBarHorizontal.setVisibility(View.VISIBLE);

            AsyncTask<Void, Integer, String> task = new AsyncTask<Void, Integer, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    String st = null;
                    try {
                        // The file is saved under the same id-based name that openFileInput checks
                        // above, so the next call finds it. Percent updates reach the UI thread
                        // through publishProgress.
                        st = (FileUtils.saveFileWithID(activity, itemListening.getListeningId() + "", itemListening.getAudio(), new FileUtils.DonwloadListenner1() {
                            @Override
                            public void onDownloaded(int percent) {
                                LogUtils.d("devlog", "onDownloaded = " + percent);
                                publishProgress(percent);
                            }
                        }));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure is reported as the sentinel "000", which onPostExecute
                        // checks for.
                        st = "000";
                    }
                    return st;
                }

                @Override
                protected void onProgressUpdate(Integer... values) {
                    super.onProgressUpdate(values);
                    if (values != null && values.length > 0) {
                        try {
                            progressBarHorizontal.setProgress(values[0]);
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                protected void onPostExecute(String aVoid) {
                    super.onPostExecute(aVoid);
                    LogUtils.e("devlog", "aVoid" + aVoid);


                    // The bars are hidden whether the download succeeded or failed.
                    try {
                        progressBarHorizontal.setVisibility(View.INVISIBLE);
                        progressBarCircle.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {

                    }


                    if (aVoid.equalsIgnoreCase("000")) {


                        // The retry dialog is skipped when the activity is finishing. Retrying
                        // calls download again with the same state and callback, so the full
                        // check-then-fetch path repeats.
                        if (!isFinishing())
                            DialogUtils.dialogComfirm(activity, true, getString(R.string.title_download_mp3), getString(R.string.mes_doownload_mp3), getString(R.string.retry), getString(R.string.cancel), new ICustomDialog() {
                                @Override
                                public void onClickOther() {
                                    download(itemListening, controlState, downloadCallBack);
                                }
                            });
                    } else {
                        // On success the same command as the fast path above is sent, followed by
                        // the callback.
                        Intent intent = new Intent(activity, PlayService.class);
                        intent.putExtra("ITEM_LISTENING", itemListening);
                        intent.putExtra("CONTROL_STATE", controlState.values);
                        activity.startService(intent);
                        downloadCallBack.canPlay();
                    }
                }
            };
            task.execute();
        }
    }
}
