/*
 * Shows the grammar home screen: a banner ad, a fixed title, and Beginner, Advanced and Favorite
 * buttons that open task activities. It also makes sure a local grammar test database exists on
 * disk. If that file is missing or too small, a "no data" panel is shown and, when the device is
 * online, an AsyncTask downloads a zip, extracts it into the database directory and deletes the
 * zip. The panel stays tappable to retry. The activity captured in onAttach is the context for
 * intents, the ad and the connectivity checks, so those steps need the fragment to be attached
 * first.
 */
package storm.daily.english.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import storm.daily.english.R;
import storm.daily.english.activity.grammar.TaskDetailActivity;
import storm.daily.english.activity.grammar.task.TopicTaskActivity;
import storm.daily.english.activity.lesson.LessonActivity;
import storm.daily.english.network.volley.Parameter;
import storm.daily.english.utils.AdsUtils;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.FileUtils;
import storm.daily.english.utils.LogUtils;

public class TopicGrammarDocFragment extends Fragment {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvBeginner)
    TextView tvBeginner;
    @BindView(R.id.tvAdvanced)
    TextView tvAdvanced;
    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;
    @BindView(R.id.tvFavorite)
    TextView tvFavorite;

    @BindView(R.id.lnlNodata)
    LinearLayout lnlNodata;
    @BindView(R.id.tvNote)
    TextView tvNote;
    /**
     * Guards loadData() only; onViewCreated still calls initData() on its own, regardless of this
     * flag.
     */
    public boolean loadedData = false;



    public static TopicGrammarDocFragment newInstance() {
        TopicGrammarDocFragment fragment = new TopicGrammarDocFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public TopicGrammarDocFragment() {
    }

    /**
     * Set in onAttach only when the context is an Activity; otherwise it stays null.
     */
    Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_topic_grammar_doc, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Binding must come first, because initData() reads the view fields that ButterKnife fills
        // in.
        initData();
    }

    /**
     * Runs initData() at most once per fragment instance, by flipping loadedData before the call.
     */
    public void loadData() {
        if (!loadedData) {
            loadedData = true;
            initData();
        }
    }

    private void initData() {
        AdsUtils.addBannerLarge(activity, 1, adViewContainer, new AdsUtils.OnLoadLargeBannerListener() {
            @Override
            public void onAdLoaded(int type) {

            }
        });
        tvTitle.setText("Grammar");
        imgBack.setVisibility(View.INVISIBLE);
        tvBeginner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TopicTaskActivity.class);
                // The "type" extra is 1 for the Beginner button and 2 for the Advanced button;
                // both open the same activity.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        tvAdvanced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, TopicTaskActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        tvFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TaskDetailActivity.class);
                // The favorite flag of 1 sends TaskDetailActivity to the favorites view rather
                // than to a topic.
                intent.putExtra("favorite", 1);
                startActivity(intent);
            }
        });
        File database = new File(Constants.DATABASE_NAME_GRAMMAR_TEST);
        // A file under 9592 * 1024 = 9,822,208 bytes is treated the same as a missing file, so a
        // partial copy triggers a new download.
        if (!database.exists() || database.length() < 9592 * 1024) {
            lnlNodata.setVisibility(View.VISIBLE);
            // Offline, only the panel is shown; the click listener below lets the user retry
            // later.
            if (DeviceInfo.isInternetAviable(activity)) {
                downloadDatabase();
            }
        } else {
            lnlNodata.setVisibility(View.GONE);
        }
        lnlNodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DeviceInfo.isInternetAviable(activity)) {
                    downloadDatabase();
                }
            }
        });
    }

    public void downloadDatabase() {
        // The panel is shown again here so that a retry from the click listener also shows
        // progress text.
        lnlNodata.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Integer, Void>() {
            // Written on the background thread and read in onPostExecute, which runs after
            // doInBackground returns.
            private boolean failed;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                tvNote.setText("Downloading data...");
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                if (values.length > 0)
                    tvNote.setText("Downloading " + values[0] + " ↓");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                URLConnection connection = null;
                InputStream input = null;
                OutputStream output = null;
                try {
                    URL url = new URL(Constants.rewriteUrl("https://files.example/englishgrammartest.zip?dl=0"));
                    connection = url.openConnection();
                    connection.connect();
                    // getContentLength() returns -1 when the length is unknown; then the
                    // fileLength > 0 check skips every progress update.
                    int fileLength = connection.getContentLength();
                    input = new BufferedInputStream(connection.getInputStream());
                    output = new FileOutputStream(Constants.DATABASE_NAME_ZIP_GRAMMAR_TEST);
                    // The body is copied in 1024-byte reads. Progress is published after every
                    // read when the length is known.
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        if (fileLength > 0) {
                            LogUtils.d("grammar_db", "downloadedSize = " + (int) (total * 100 / fileLength));
                            // total is a long, so total * 100 cannot overflow. For example,
                            // 512,000 of 1,024,000 bytes gives 51,200,000 / 1,024,000 = 50.
                            publishProgress((int) (total * 100 / fileLength));
                        }
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    failed = true;
                    FileUtils.closeQuietly(output);
                    output = null;
                    new File(Constants.DATABASE_NAME_ZIP_GRAMMAR_TEST).delete();
                    return null;
                } finally {
                    FileUtils.closeQuietly(output);
                    FileUtils.closeQuietly(input);
                    // Only HTTP connections have disconnect(), so other URL schemes just have
                    // their streams closed.
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                }
                //unzip
                LogUtils.w("grammar_db", "Unziping ...");
                String zipFile = Constants.DATABASE_NAME_ZIP_GRAMMAR_TEST;
                String unzipLocation = Constants.DATABASE_DIRECTORY;
                try {
                    ZipFile zFile = new ZipFile(zipFile);
                    if (zFile.isEncrypted()) {
                        // The password is built by joining two static fields of other classes.
                        zFile.setPassword(Parameter.dodasdfsdf + LessonActivity.stadawerwec24c);
                    }
                    for (Object item : zFile.getFileHeaders()) {
                        FileHeader header = (FileHeader) item;
                        // Each entry is extracted only if its resolved path stays inside the
                        // database directory; names such as "../x" are logged and skipped.
                        if (isInsideDirectory(unzipLocation, header.getFileName())) {
                            zFile.extractFile(header, unzipLocation);
                        } else {
                            LogUtils.e("grammar_db", "Skipped entry = " + header.getFileName());
                        }
                    }
                } catch (ZipException e) {
                    // An extraction error is only logged. failed stays false, so onPostExecute
                    // still hides the panel.
                    e.printStackTrace();
                    LogUtils.e("grammar_db", "ZipException = " + e);
                }
                LogUtils.w("grammar_db", "Unzip Done");
                // The zip is removed after every extraction attempt, whether or not extraction
                // succeeded.
                new File(Constants.DATABASE_NAME_ZIP_GRAMMAR_TEST).delete();
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                // The panel is hidden once the task ends, unless the download failed.
                if (failed) {
                    tvNote.setText("Download failed. Tap to retry.");
                    return;
                }
                lnlNodata.setVisibility(View.GONE);
            }
        }.execute();

    }

    /**
     * Canonical paths resolve ".." and links before the comparison. With base /data/db, the entry
     * "a/b.db" gives /data/db/a/b.db and passes, while "../x" gives /data/x and fails. The
     * appended separator stops /data/dbx from matching. Any IOException counts as outside.
     */
    private static boolean isInsideDirectory(String directory, String entryName) {
        try {
            File base = new File(directory).getCanonicalFile();
            String basePath = base.getPath();
            String targetPath = new File(base, entryName).getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
