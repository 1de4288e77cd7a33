/*
 * Shows one posting (a listening or reading lesson) with tabbed pages for its transcript or
 * content, quiz and notes, and drives audio playback through the PlayServicePosting service. The
 * posting comes from the launching intent, or is fetched again by id when the activity was opened
 * from a push notification; initData then builds the pages and wires the controls. Every control
 * talks to the service only by starting it with intent extras such as SEEK_TO, SPEED, ITEM_POSTING
 * with CONTROL_STATE, or STOP_SERVICE. A 300 ms timer reads the service's static mediaPlayer to
 * refresh the seek bar and time labels. Audio is downloaded once per visit into the app's files
 * directory and deleted in onDestroy.
 */
package storm.daily.english.activity.server;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.comment.CommentActivity;
import storm.daily.english.activity.server.listening.QuestionFragment;
import storm.daily.english.activity.server.listening.TranscriptFragment;
import storm.daily.english.activity.server.listening.VocabularyServerFragment;
import storm.daily.english.adapter.ListeningPagerAdapter;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.PostingType;
import storm.daily.english.network.ItemError;
import storm.daily.english.service.ControlState;
import storm.daily.english.service.PlayServicePosting;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.FileUtils;
import storm.daily.english.utils.ICustomDialog;
import storm.daily.english.utils.LogUtils;

/**
 * Screen for one posting; the views are bound by ButterKnife in onCreate, so none of them may be
 * touched before bind runs.
 */
public class DailyListeningActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabList)
    TabLayout tabLayout;
    @BindView(R.id.imgSpeed)
    ImageView imgSpeed;
    @BindView(R.id.imgPlay)
    ImageView imgPlay;
    @BindView(R.id.tvRewind)
    TextView tvRewind;
    @BindView(R.id.tvFastForward)
    TextView tvFastForward;
    @BindView(R.id.imgRepeat)
    ImageView imgRepeat;
    @BindView(R.id.seekbarProgress)
    SeekBar seekbarProgress;
    @BindView(R.id.tvTimeSpend)
    TextView tvTimeSpend;
    @BindView(R.id.tvRemain)
    TextView tvRemain;
    @BindView(R.id.progressBarCircle)
    ProgressBar progressBarCircle;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgReport)
    ImageView imgReport;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.fmProgress)
    View fmProgress;
    @BindView(R.id.progressBarHorizontal)
    ProgressBar progressBarHorizontal;
    @BindView(R.id.tvCommentCount)
    TextView tvCommentCount;
    @BindView(R.id.rnlMediaControl)
    View rnlMediaControl;
    @BindView(R.id.tvSpeed)
    TextView tvSpeed;
    @BindView(R.id.fmSpeed)
    FrameLayout fmSpeed;
    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;
    /**
     * Posting being shown; it is replaced by the fetched copy when the screen was opened from a
     * push notification.
     */
    ItemPosting itemPosting;
    /**
     * Drives the periodic progress refresh; cancelled in onDestroy so it stops posting work to a
     * dead activity.
     */
    Timer timer;

    List<Fragment> listFragment = new ArrayList<>();
    ListeningPagerAdapter listeningAdapter;
    /**
     * Tracks the state the play button last asked the service for; it flips only inside
     * DownloadCallBack.canPlay, once the request was actually sent.
     */
    boolean isPlaying = false;
    /**
     * Set when playback reached the end, so the next play tap first seeks back to zero.
     */
    boolean isComplete = false;
    /**
     * At most one audio download runs at a time; download and onDestroy cancel any unfinished one.
     */
    AsyncTask<Void, Integer, String> asyncTask;
    /**
     * Alias for the activity, used as the Context inside the anonymous listeners and tasks below.
     */
    Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_detail_listening);
        ButterKnife.bind(this);
        imgRepeat.setOnClickListener(this);
        // The extra must be present even for push launches, because the title and the id used by
        // getPostingDetail are read from it.
        itemPosting = (ItemPosting) getIntent().getSerializableExtra("PREF_ITEM_POSTING");
        tvTitle.setText(itemPosting.getTitle());
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A push launch refetches the full posting by id; otherwise the posting in the intent is
        // used as is.
        if (getIntent() != null && getIntent().getBooleanExtra("FROM_PUSH", false)) {
            if (DeviceInfo.isInternetAviable(activity)) {
                getPostingDetail();
            } else {
                // Without a network a non-cancelable dialog offers a retry; a retry that still
                // finds no network, or cancel, leaves the screen.
                DialogUtils.dialogComfirm(activity, false, getString(R.string.nonetwork), getString(R.string.no_network_detail), getString(R.string.retry),
                        getString(R.string.cancel), new ICustomDialog() {
                            @Override
                            public void onClickOther() {
                                if (DeviceInfo.isInternetAviable(activity)) {
                                    getPostingDetail();
                                } else {
                                    onBackPressed();
                                }
                            }

                            @Override
                            public void onClickCancel() {
                                super.onClickCancel();
                                onBackPressed();
                            }
                        });
            }

        } else {
            initData();
        }

    }

    /**
     * Fetches the posting by the current id while a wait dialog is shown; the dialog is dismissed
     * when the presenter reports loading has ended.
     */
    void getPostingDetail() {
        AlertDialog alertDialog = DialogUtils.dialogWait(activity,"");
        new PostingDetailPresent(new PostingDetailContract() {
            @Override
            public void onSuccess(ItemPosting itemPosting) {
                // The callback can arrive after the user left, so nothing is built on a finishing
                // activity.
                if (isFinishing()) {
                    return;
                }
                DailyListeningActivity.this.itemPosting = itemPosting;
                initData();

            }

            @Override
            public void onError(ItemError itemError) {
                if (isFinishing()) {
                    return;
                }
                // On failure the same retry dialog is shown; retry calls this method again, and
                // each try opens a fresh wait dialog.
                DialogUtils.dialogComfirm(activity, false, getString(R.string.nonetwork), getString(R.string.no_network_detail), getString(R.string.retry),
                        getString(R.string.cancel), new ICustomDialog() {
                            @Override
                            public void onClickOther() {
                                getPostingDetail();
                            }

                            @Override
                            public void onClickCancel() {
                                super.onClickCancel();
                                onBackPressed();
                            }
                        });
            }

            @Override
            public void onLoading(boolean isLoading) {
                if (!isLoading) {
                    alertDialog.dismiss();
                }
            }
        }).getPostingDetail(itemPosting.getId());
    }

    /**
     * Builds the pager pages and tab titles in step, so page i always gets title i, then wires
     * every control and starts the refresh timer.
     */
    void initData() {
        listFragment.add(TranscriptFragment.newInstance(itemPosting));
        List<String> listString = new ArrayList<>();
        // Reading postings label the first tab Content; all other types label it Transcript.
        if (itemPosting.getType() == PostingType.READING.getValues()) {
            listString.add("Content");
        } else {
            listString.add("Transcript");
        }
        // The quiz page is added only when the posting has at least one question, and the note
        // page only when it has a non-empty example.
        if (itemPosting.getListQuestion() != null && itemPosting.getListQuestion().size() != 0) {
            listFragment.add(QuestionFragment.newInstance(itemPosting));
            listString.add("Quizzes");
        }
        if (itemPosting.getExample() != null && !itemPosting.getExample().isEmpty()) {
            listFragment.add(VocabularyServerFragment.newInstance(itemPosting));
            listString.add("Note");
        }
        // Reading postings have no audio, so the media controls and download progress area are
        // hidden.
        if (itemPosting.getType() == PostingType.READING.getValues()) {
            rnlMediaControl.setVisibility(View.GONE);
            fmProgress.setVisibility(View.GONE);
        }
        // With only the first page there is nothing to switch between, so the tab strip is hidden.
        if (listFragment.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        listeningAdapter = new ListeningPagerAdapter(getSupportFragmentManager(), listFragment, listString);
        viewPager.setAdapter(listeningAdapter);
        // At most three pages exist, so a limit of five keeps all of them alive while swiping.
        viewPager.setOffscreenPageLimit(5);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tabLayout.setupWithViewPager(viewPager);


        imgPlay.setOnClickListener(this);
        tvFastForward.setOnClickListener(this);
        tvRewind.setOnClickListener(this);


        // Refresh the playback position every 300 ms
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so the view updates are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The player is static in the service and stays null until the service has
                        // created it, so nothing is refreshed before that.
                        if (PlayServicePosting.mediaPlayer != null)
                            getAudioStats();
                    }
                });
            }
        }, 0, 300);


        // Seeking happens only when the user releases the thumb; progress changes during a drag
        // send nothing.
        seekbarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.e("DailyListening", "onStopTrackingTouch = " + seekBar.getProgress());
                Intent intent = new Intent(activity, PlayServicePosting.class);
                // The seek bar's units are seconds, since getAudioStats sets its max to the
                // duration in seconds, so SEEK_TO is sent in seconds.
                intent.putExtra("SEEK_TO", seekBar.getProgress());
                activity.startService(intent);
            }
        });
        imgSpeed.setOnClickListener(this);
        // Playback speed control is hidden on Android versions before M.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fmSpeed.setVisibility(View.GONE);
        }

        progressBarCircle.setVisibility(View.VISIBLE);
        progressBarCircle.setVisibility(View.INVISIBLE);

        imgReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentReport;
                // When a user is signed in, the report text carries the user's id and full name on
                // their own lines before the posting's id and title.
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
            }
        });
        // The count is appended to an empty string so setText receives text and not an int
        // resource id.
        tvCommentCount.setText(itemPosting.getCommentCount() + "");
        tvCommentCount.setOnClickListener(this);


    }


    /**
     * Converts the player's millisecond values to whole seconds for the labels and seek bar.
     * Example: duration 125000 ms, position 62500 ms gives duration 125, due 62, pass 63, so the
     * labels read - 01 : 02 and 01 : 03, and the seek bar gets max 125 and progress 63.
     */
    protected void getAudioStats() {
        if (PlayServicePosting.mediaPlayer != null) {
            int duration = PlayServicePosting.mediaPlayer.getDuration() / 1000; // In seconds
            int due = (PlayServicePosting.mediaPlayer.getDuration() - PlayServicePosting.mediaPlayer.getCurrentPosition()) / 1000;
            // Elapsed time is derived from the remaining time so that elapsed plus remaining
            // always equals the shown duration.
            int pass = duration - due;
            LogUtils.d("DailyListening", pass + " seconds" + duration + " seconds" + due + " seconds");
            tvRemain.setText("- " + getDurationString(due));
            tvTimeSpend.setText(getDurationString(pass));
            seekbarProgress.setMax(duration);
            seekbarProgress.setProgress(pass);

            // At the end of playback the play button is clicked to pause and reset the icon;
            // isComplete is set only after that click, so the click itself does not rewind.
            if (due == 0 && isPlaying) {
                imgPlay.performClick();
                isComplete = true;
            }

        }

    }

    /**
     * Formats seconds as mm : ss, adding an hours field only when there is at least one hour.
     * Example: 3725 gives hours 1, minutes 2, seconds 5, so 01 : 02 : 05.
     */
    private String getDurationString(int seconds) {

        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;

        return hours == 0 ? twoDigitString(minutes) + " : " + twoDigitString(seconds) : twoDigitString(hours) + " : " + twoDigitString(minutes) + " : " + twoDigitString(seconds);
    }

    /**
     * Pads values below ten with a leading zero: 0 gives 00, 7 gives 07 and 42 stays 42.
     */
    private String twoDigitString(int seconds) {
        if (seconds == 0) {
            return "00";
        }
        if (seconds / 10 == 0) {
            return "0" + seconds;
        }
        return String.valueOf(seconds);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCommentCount:
                CommentActivity.startActivity(activity, itemPosting);
                break;
            case R.id.tvRewind:
                // Rewinds five seconds from the seek bar position, clamped at zero; for example,
                // progress 3 gives -2, which becomes 0.
                int seekTo = seekbarProgress.getProgress() - 5;
                if (seekTo <= 0) {
                    seekTo = 0;
                }
                Intent intent = new Intent(activity, PlayServicePosting.class);
                intent.putExtra("SEEK_TO", seekTo);
                activity.startService(intent);

                break;
            case R.id.imgPlay:
                // After playback ended, the position is first reset to zero so this tap starts the
                // audio over.
                if (isComplete) {
                    seekbarProgress.setProgress(0);


                    intent = new Intent(activity, PlayServicePosting.class);
                    intent.putExtra("SEEK_TO", seekbarProgress.getProgress());
                    activity.startService(intent);
                    isComplete = false;
                }

                // Pause and play both go through download, which sends the request at once when
                // the audio file is cached and otherwise downloads it first; the icon and
                // isPlaying change only in canPlay.
                if (isPlaying) {
                    download(itemPosting, ControlState.PAUSE, new DownloadCallBack() {
                        @Override
                        public void canPlay() {
                            imgPlay.setImageResource(R.mipmap.ic_play);
                            isPlaying = !isPlaying;
                        }
                    });

                } else {
                    download(itemPosting, ControlState.PLAY, new DownloadCallBack() {
                        @Override
                        public void canPlay() {
                            imgPlay.setImageResource(R.mipmap.ic_pause);
                            isPlaying = !isPlaying;
                        }
                    });
                }
                break;
            case R.id.tvFastForward:
                // Skips five seconds ahead, clamped at the seek bar maximum; for example, progress
                // 118 with max 120 gives 123, which becomes 120.
                int seekTo2 = seekbarProgress.getProgress() + 5;
                if (seekTo2 >= seekbarProgress.getMax()) {
                    seekTo2 = seekbarProgress.getMax();
                }
                intent = new Intent(activity, PlayServicePosting.class);
                intent.putExtra("SEEK_TO", seekTo2);
                activity.startService(intent);
                break;
            case R.id.imgRepeat:
                // Repeat toggles looping directly on the service's player, and the icon follows
                // the player's resulting looping state; nothing happens before the player exists.
                if (PlayServicePosting.mediaPlayer != null) {
                    PlayServicePosting.mediaPlayer.setLooping(!PlayServicePosting.mediaPlayer.isLooping());
                    if (PlayServicePosting.mediaPlayer.isLooping()) {
                        imgRepeat.setImageResource(R.mipmap.ic_repeat_selected);
                    } else {
                        imgRepeat.setImageResource(R.mipmap.ic_repeat_normal);
                    }
                }

                break;


            case R.id.imgSpeed:
                PopupMenu pum = new PopupMenu(activity, v, Gravity.TOP);
                pum.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    // Each menu entry sends the listed SPEED value to the service and shows its
                    // label in tvSpeed.
                    public boolean onMenuItemClick(MenuItem item) {

                        Intent intent;
                        int id = item.getItemId();
                        switch (id) {
                            case R.id.speed0_25:
                                intent = new Intent(activity, PlayServicePosting.class);
                                intent.putExtra("SPEED", 0.45f);
                                activity.startService(intent);
                                tvSpeed.setText("0.25");
                                break;
                            case R.id.speed0_5:
                                intent = new Intent(activity, PlayServicePosting.class);
                                intent.putExtra("SPEED", 0.65f);
                                activity.startService(intent);
                                tvSpeed.setText("0.5");
                                break;
                            case R.id.speed0_75:
                                intent = new Intent(activity, PlayServicePosting.class);
                                intent.putExtra("SPEED", 0.85f);
                                activity.startService(intent);
                                tvSpeed.setText("0.75");
                                break;

                            case R.id.speed1:
                                intent = new Intent(activity, PlayServicePosting.class);
                                intent.putExtra("SPEED", 1.0f);
                                activity.startService(intent);
                                tvSpeed.setText("1");
                                break;

                            case R.id.speed1_25:
                                intent = new Intent(activity, PlayServicePosting.class);
                                intent.putExtra("SPEED", 1.25f);
                                activity.startService(intent);
                                tvSpeed.setText("1.25");
                                break;

                            case R.id.speed1_5:
                                intent = new Intent(activity, PlayServicePosting.class);
                                intent.putExtra("SPEED", 1.5f);
                                activity.startService(intent);
                                tvSpeed.setText("1.5");
                                break;

                            case R.id.speed2:
                                intent = new Intent(activity, PlayServicePosting.class);
                                intent.putExtra("SPEED", 1.75f);
                                activity.startService(intent);
                                tvSpeed.setText("2");
                                break;
                        }
                        // Returning false leaves the click unconsumed by this listener.
                        return false;
                    }
                });
                getMenuInflater().inflate(R.menu.speed, pum.getMenu());
                pum.show();

                break;

        }
    }


    @Override
    protected void onDestroy() {
        // On teardown the refresh timer is stopped, the service is told to stop, any running
        // download is cancelled and the cached audio file is removed.
        super.onDestroy();

        if (timer != null) {
            timer.cancel();
        }

        Intent intent = new Intent(activity, PlayServicePosting.class);
        intent.putExtra("STOP_SERVICE", true);
        activity.startService(intent);

        if (asyncTask != null && asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(false) lets a download in progress keep running but, per AsyncTask,
            // onPostExecute is not called for a cancelled task, so its UI callback does not fire.
            asyncTask.cancel(false);
            LogUtils.e("DailyListening", "cancel downloading audio");
        }
        asyncTask = null;
        if (itemPosting != null) {
            File folder = getFilesDir();
            // Same file name that download checks and writes, the posting id followed by an
            // underscore, in the app's private files directory.
            File file = new File(folder, itemPosting.getId() + "_");

            if (file.exists()) {
                LogUtils.e("DailyListening", "delete file = " + file.delete());
            }

        }


    }

    /**
     * Sends the play or pause request once the audio file for this posting exists locally,
     * downloading it first if needed, then calls the callback so the caller can update its UI.
     */
    private void download(final ItemPosting itemPosting, final ControlState controlState, final DownloadCallBack downloadCallBack) {
        try {
            // Throws when the audio has not been downloaded yet
            FileInputStream existing = activity.openFileInput(itemPosting.getId() + "_");
            try {
                existing.close();
            } catch (IOException ignored) {
            }

            Intent intent = new Intent(activity, PlayServicePosting.class);
            intent.putExtra("ITEM_POSTING", itemPosting);
            intent.putExtra("CONTROL_STATE", controlState.values);
            activity.startService(intent);
            // The callback runs right after the request is sent, without waiting for the service
            // to confirm it.
            downloadCallBack.canPlay();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtils.e("DailyListening", "FileNotFoundException" + e);
            // Both progress indicators stay visible until the download task ends.
            progressBarCircle.setVisibility(View.VISIBLE);
            progressBarHorizontal.setVisibility(View.VISIBLE);

            // Only one download may run, so any unfinished earlier task is cancelled before a new
            // one replaces it.
            if (asyncTask != null && asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                asyncTask.cancel(false);
                asyncTask = null;
                LogUtils.e("DailyListening", "cancel downloading audio");
            }

            asyncTask = new AsyncTask<Void, Integer, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    String mes = "";
                    try {
                        // saveFileWithID writes the stream from the posting's sound field under
                        // the id-based name and reports percentages, which are forwarded to the UI
                        // thread by publishProgress.
                        mes = FileUtils.saveFileWithID(activity, itemPosting.getId() + "_", itemPosting.getSound(), new FileUtils.DonwloadListenner1() {
                            @Override
                            public void onDownloaded(int percent) {
                                LogUtils.d("DailyListening", "onDownloaded = " + percent);
                                publishProgress(percent);
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Any exception turns into the result code 000, which onPostExecute treats
                        // as a failed download.
                        mes = "000";
                    }

                    return mes;

                }

                @Override
                protected void onProgressUpdate(Integer... value) {
                    super.onProgressUpdate(value);
                    if (value != null && value.length > 0) {
                        try {
                            // The percent from onDownloaded becomes the horizontal bar's progress.
                            progressBarHorizontal.setProgress(value[0]);
                        } catch (Exception ex) {

                        }

                    }

                }

                @Override
                protected void onPostExecute(String aVoid) {
                    super.onPostExecute(aVoid);
                    LogUtils.e("DailyListening", "aVoid" + aVoid);
                    try {
                        progressBarHorizontal.setVisibility(View.INVISIBLE);
                        progressBarCircle.setVisibility(View.INVISIBLE);
                    } catch (Exception ex) {

                    }

                    // "000" marks a failed download
                    if (aVoid.equalsIgnoreCase("000")) {
                        // The retry dialog is not shown on a finishing activity; retry repeats the
                        // whole download with the same state and callback.
                        if (!isFinishing()) {
                            DialogUtils.dialogComfirm(activity, true, getString(R.string.title_download_mp3), getString(R.string.mes_doownload_mp3),
                                    getString(R.string.retry),
                                    getString(R.string.cancel), new ICustomDialog() {
                                        @Override
                                        public void onClickOther() {
                                            download(itemPosting, controlState, downloadCallBack);
                                        }
                                    });
                        }
                    } else {
                        // On success the same request as the cached path is sent, so play or pause
                        // continues as if the file had already existed.
                        Intent intent = new Intent(activity, PlayServicePosting.class);
                        intent.putExtra("ITEM_POSTING", itemPosting);
                        intent.putExtra("CONTROL_STATE", controlState.values);
                        activity.startService(intent);
                        downloadCallBack.canPlay();
                    }

                }
            }.execute();


        }
    }

    /**
     * Shows or hides the tab strip on request; initData may already have hidden it when there is
     * only one page.
     */
    public void hideTab(boolean hide) {
        if (hide) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Called by download once the play or pause request has been sent, so UI state changes only
     * after a request actually went out.
     */
    interface DownloadCallBack {
        void canPlay();
    }

    @Override
    public void onBackPressed() {


        // A push launch that is the task's only activity would leave the app on back, so it
        // finishes and opens MainActivity instead; any exception falls back to normal back
        // handling.
        if (getIntent() != null && getIntent().getBooleanExtra("FROM_PUSH", false)) {
            try {
                if (isTaskRoot()) {
                    finish();
                    Intent intent = new Intent(activity, MainActivity.class);
                    startActivity(intent);
                } else {
                    super.onBackPressed();
                }
            }catch (Exception ex){
                super.onBackPressed();
            }

        }else {
            super.onBackPressed();

        }
    }
}
