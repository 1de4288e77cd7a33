/*
 * Builds the home listening screen: a category picker whose choice lives in the PREF_CATEGORY
 * preference, a list of listening categories read through DatabaseHandler, and a list header
 * holding suggested lessons, an ad slot and an entry into the phrase topics. onViewCreated binds
 * the views and then runs initData, initSuggest and initPhrase in that order, and initPhrase
 * depends on fmPhrase, which initSuggest finds in the header. The phrase database is downloaded as
 * a zip on a background task when it is missing or too short, unpacked into the database
 * directory, and the phrase entry is shown once the file is long enough. onResume re-sorts the
 * suggestions by learned time and reloads the flag for the chosen translation language.
 */
package storm.daily.english.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import net.lingala.zip4j.model.FileHeader;

import storm.daily.english.R;
import storm.daily.english.activity.MainActivityListener;
import storm.daily.english.activity.MainActivityPresenter;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.lesson.LessonActivity;
import storm.daily.english.activity.listening.ListListeningActivity;
import storm.daily.english.activity.phrase.PhraseTopicActivity;
import storm.daily.english.activity.suggest.SuggestActivity;
import storm.daily.english.activity.translate.LanguageActivity;
import storm.daily.english.adapter.ListeningCategoryAdapter;
import storm.daily.english.adapter.SuggestAdapter;
import storm.daily.english.adapter.SuggestUserAdapter;
import storm.daily.english.model.ItemGroupPosting;
import storm.daily.english.model.ItemListeningCategory;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.response.SuggestResponse;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.utils.AdsUtils;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.FileUtils;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;

public class HomeListeningFragment extends Fragment implements View.OnClickListener {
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
    @BindView(R.id.recyclerListening)
    FamiliarRecyclerView recyclerListening;
    /**
     * Set in onAttach and used as the context for adapters, Glide, inflation and intents; it stays
     * null if the fragment is attached to a non-Activity context.
     */
    Activity activity;

    SuggestAdapter suggestAdapter;
    ListeningCategoryAdapter adapter;
    /**
     * Backing list handed to the category adapter; it is only cleared and refilled in place, so
     * the adapter keeps seeing the same list object.
     */
    List<ItemListeningCategory> listeningCategoryList;

    /**
     * Header views found in initSuggest; they are null until then, which is why onResume and
     * sortByLearned check them before use.
     */
    View viewLine;
    View lnlTop;
    View fmPhrase;
    ImageView imgFlag;
    TextView tvLessonsCount;

    /**
     * Backing list for suggestAdapter, filled from the server response or the cached PREF_SUGGEST
     * string and reordered in place by sortByLearned.
     */
    List<ItemGroupPosting> listSuggest;
    RecyclerView recyclerSuggest;

    List<ItemUser> listLessons;
    SuggestUserAdapter suggestUserAdapter;
    @BindView(R.id.imgBack)
    ImageView imgBack;

    public HomeListeningFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty argument bundle, so getArguments returns a bundle with no entries.
     */
    public static HomeListeningFragment newInstance() {
        HomeListeningFragment fragment = new HomeListeningFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both adapters are null before onViewCreated, so resuming early skips the refresh. Re-sorting
     * picks up learned times and positions saved in Pref while other screens were open, and the
     * flag reload picks up a language chosen in LanguageActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (suggestAdapter != null) {
            sortByLearned();
            suggestAdapter.notifyDataSetChanged();
        }
        if (imgFlag != null) {
            Uri uri = Uri.parse("file:///android_asset/flag/" + Pref.getString("PREF_TRANSLATE_CODE", "en") + ".png");
            Glide.with(activity).load(uri).dontAnimate().centerCrop().into(imgFlag);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_homelistening, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before loadData because initData touches the bound views at once.
        ButterKnife.bind(this, view);

        loadData();
    }

    private void loadData() {
        initData();
        initSuggest();
        initPhrase();
    }

    /**
     * Must run after initSuggest, which assigns fmPhrase. The length threshold matches the one in
     * the download task's onPostExecute, so a file shorter than that many bytes is treated as not
     * ready. Offline, the entry stays hidden and no download starts.
     */
    void initPhrase() {
        File dbFile = new File(Constants.DATABASE_NAME_PHRASE);

        // the phrase database is only usable once it is fully downloaded
        if (!dbFile.exists() || dbFile.length() < 7467008) {
            fmPhrase.setVisibility(View.GONE);
            if (DeviceInfo.isInternetAviable(activity)) {
                downloadDatabase();
            }
        } else {
            fmPhrase.setVisibility(View.VISIBLE);
        }
        // The empty default here means a missing language choice opens LanguageActivity, while the
        // flag lookups fall back to "en".
        if (Pref.getString("PREF_TRANSLATE_CODE", "").isEmpty()) {
            Intent intent = new Intent(activity, LanguageActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Runs the download, the unzip and the removal of the zip on a background thread, then only
     * onPostExecute touches the view on the UI thread.
     */
    public void downloadDatabase() {

        new AsyncTask<Void, Integer, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {
                super.onProgressUpdate(progress);
                if (progress.length > 0) {
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                InputStream input = null;
                OutputStream output = null;
                try {

                    URL url = new URL(Constants.rewriteUrl("https://files.example/phrase.zip?dl=0"));

                    //create the new connection
                    URLConnection urlConnection = url.openConnection();

                    urlConnection.connect();

                    // Progress is a percentage of this length: for example 512000 of 1024000 bytes
                    // read gives (512000 * 100) / 1024000 = 50.
                    final int fileLength = urlConnection.getContentLength();

                    input = new BufferedInputStream(urlConnection.getInputStream());
                    output = new FileOutputStream(Constants.DATABASE_NAME_ZIP_PHRASE);

                    byte data[] = new byte[1024];
                    long downloadedSize = 0;
                    int count = 0;
                    // Reads up to 1024 bytes at a time and writes exactly count bytes, so a short
                    // final read does not write leftover buffer contents.
                    while ((count = input.read(data)) != -1) {
                        downloadedSize += count;

                        LogUtils.d("AppLog", "downloadedSize = " + (int) ((downloadedSize * 100) / fileLength));
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        int i = (int) ((downloadedSize * 100) / fileLength);
                        publishProgress(i);

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();
                    // closing streams
                    output.close();
                    input.close();

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    FileUtils.closeQuietly(output);
                    FileUtils.closeQuietly(input);
                }


                LogUtils.w("AppLog", "Unziping ...");

                String zipFile = Constants.DATABASE_NAME_ZIP_PHRASE;
                String unzipLocation = Constants.DATABASE_DIRECTORY;
                try {
                    ZipFile zipfiles = new ZipFile(zipFile);
                    // The password is set only when the archive reports encryption.
                    if (zipfiles.isEncrypted()) {
                        zipfiles.setPassword("Do" + LessonActivity.stadawerwec24c);
                    }
                    // Every entry name is checked before anything is extracted, so one entry such
                    // as "../x.db" that resolves outside the target directory throws a
                    // ZipException, which the catch below logs, and extractAll is never reached.
                    List fileHeaders = zipfiles.getFileHeaders();
                    if (fileHeaders != null) {
                        File unzipDir = new File(unzipLocation);
                        for (Object header : fileHeaders) {
                            String entryName = ((FileHeader) header).getFileName();
                            if (!isInsideDirectory(unzipDir, entryName)) {
                                throw new ZipException("Invalid zip entry: " + entryName);
                            }
                        }
                    }
                    zipfiles.extractAll(unzipLocation);
                } catch (ZipException e) {
                    e.printStackTrace();
                    LogUtils.e("AppLog", "ZipException = " + e);
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.e("AppLog", "ZipException = " + e);
                }

                LogUtils.w("AppLog", "Unzip Done");
                // The zip is deleted whether or not extraction worked; if the database is still
                // too short, the next initPhrase starts the download again.
                File file = new File(Constants.DATABASE_NAME_ZIP_PHRASE);
                file.delete();
                return null;
            }

            @Override
            protected void onPostExecute(Void file) {
                super.onPostExecute(file);
                File dbFile = new File(Constants.DATABASE_NAME_PHRASE);

                if (dbFile.exists() && dbFile.length() >= 7467008) {
                    fmPhrase.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }

    /**
     * Canonical paths resolve ".." segments before comparing. With base /data/db, entry "a/b.db"
     * gives /data/db/a/b.db and passes, while "../x" gives /data/x and fails. Appending the
     * separator keeps a sibling like /data/dbx from matching the /data/db prefix.
     */
    private static boolean isInsideDirectory(File baseDir, String entryName) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String entryPath = new File(baseDir, entryName).getCanonicalPath();
        return entryPath.equals(basePath) || entryPath.startsWith(basePath + File.separator);
    }

    /**
     * Inflates the header, adds it to recyclerListening and wires the suggestions, phrase entry
     * and ad slot. Any exception stops the rest of the setup and is swallowed.
     */
    private void initSuggest() {
        try {
            View lnlHeader = LayoutInflater.from(activity).inflate(R.layout.item_header_suggest, null, false);
            recyclerListening.addHeaderView(lnlHeader);
            recyclerSuggest = (RecyclerView) lnlHeader.findViewById(R.id.recyclerSuggest);
            viewLine = lnlHeader.findViewById(R.id.viewLine);
            lnlTop = lnlHeader.findViewById(R.id.lnlTop);
            tvLessonsCount = (TextView) lnlHeader.findViewById(R.id.tvLessonsCount);
            // Suggestions scroll horizontally inside the vertical category list.
            recyclerSuggest.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            listSuggest = new ArrayList<>();
            suggestAdapter = new SuggestAdapter(activity, listSuggest);
            recyclerSuggest.setAdapter(suggestAdapter);

            fmPhrase = lnlHeader.findViewById(R.id.fmPhrase);
            imgFlag = (ImageView) lnlHeader.findViewById(R.id.imgFlag);
            Uri uri = Uri.parse("file:///android_asset/flag/" + Pref.getString("PREF_TRANSLATE_CODE", "en") + ".png");
            Glide.with(activity).load(uri).dontAnimate().centerCrop().into(imgFlag);
            fmPhrase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, PhraseTopicActivity.class));
                }
            });

            LinearLayout adViewContainer = (LinearLayout) lnlHeader.findViewById(R.id.adViewContainer);
            // The banner is requested only when online; offline the container is hidden.
            if (DeviceInfo.isInternetAviable(activity)) {
                AdsUtils.addBannerLargeAdmob(activity, 1, adViewContainer, new AdsUtils.OnLoadLargeBannerListener() {
                    @Override
                    public void onAdLoaded(int width) {

                    }
                });
            } else {
                adViewContainer.setVisibility(View.GONE);
            }

            suggestAdapter.setOnItemClickListener(new SuggestAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, ItemGroupPosting itemGroupPosting) {
                    Intent intent = new Intent(activity, SuggestActivity.class);
                    intent.putExtra("ITEM_POSTING_GROUP", itemGroupPosting);
                    startActivity(intent);
                }

                @Override
                public void onMenuClick(int position, ItemGroupPosting itemGroupPosting) {
                }

                @Override
                public void onShareClick(int position, ItemGroupPosting itemGroupPosting) {
                }
            });

            // Online, the server list replaces the current one; offline, the cached PREF_SUGGEST
            // JSON is used instead, and an empty cache leaves the list empty. In both paths the
            // divider and title row are shown only when at least one suggestion was loaded.
            if (DeviceInfo.isInternetAviable(activity)) {
                MainActivityPresenter.getListSuggest(activity, new MainActivityListener() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        listSuggest.clear();
                        SuggestResponse suggestResponse = new Gson().fromJson(response, SuggestResponse.class);
                        listSuggest.addAll(suggestResponse.getData());
                        sortByLearned();
                        suggestAdapter.notifyDataSetChanged();
                        if (listSuggest.isEmpty() == false) {
                            viewLine.setVisibility(View.VISIBLE);
                            lnlTop.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(String statusCode, String message) {
                        super.onError(statusCode, message);
                    }

                    @Override
                    public void isLoading(boolean loading) {
                        super.isLoading(loading);
                    }
                });
            } else {
                // offline: fall back to the cached suggestions
                if (!Pref.getString("PREF_SUGGEST", "").isEmpty()) {
                    listSuggest.clear();
                    SuggestResponse suggestResponse = new Gson().fromJson(Pref.getString("PREF_SUGGEST", ""), SuggestResponse.class);
                    listSuggest.addAll(suggestResponse.getData());
                    if (listSuggest.isEmpty() == false) {
                        viewLine.setVisibility(View.VISIBLE);
                        lnlTop.setVisibility(View.VISIBLE);
                    }
                    sortByLearned();
                    suggestAdapter.notifyDataSetChanged();
                }
            }
        }catch (Exception ignored){}

    }

    /**
     * Copies saved progress onto each item and then sorts ascending by learned time. A stored time
     * of -1 means none was saved, so the item keeps its own value, and a position is applied only
     * when it is above 0. Items learned at 300 and 100 end up ordered 100, then 300;
     * Collections.sort is stable, so equal times keep their relative order. Finally the label
     * shows the count, for example "LESSONS (5)".
     */
    private void sortByLearned() {
        for (ItemGroupPosting itemGroupPosting : listSuggest) {
            long timeLeard = Pref.getLong("PREF_LESSONS_LEARED_" + itemGroupPosting.getId(), -1);
            if (timeLeard != -1) {
                itemGroupPosting.setTimeLearn(timeLeard);
            }
            int positionLearned = Pref.getInt("PREF_LESSONS_POSITION_LEARNED_" + itemGroupPosting.getId(), -1);
            if (positionLearned > 0) {
                itemGroupPosting.setPositionLearned(positionLearned);
            }
        }
        Collections.sort(listSuggest, new Comparator<ItemGroupPosting>() {
            @Override
            public int compare(ItemGroupPosting o1, ItemGroupPosting o2) {
                return Long.valueOf(o1.getTimeLearn()).compareTo(Long.valueOf(o2.getTimeLearn()));
            }
        });
        if (tvLessonsCount != null) {
            tvLessonsCount.setText("LESSONS (" + listSuggest.size() + ")");
        }
    }

    /**
     * Registers the category click handlers, attaches an empty adapter, then fills it on a
     * background task when the listening tab is allowed.
     */
    private void initData() {
        tvBeginnerConversation.setOnClickListener(this);
        tvBusinessConversation.setOnClickListener(this);
        tvCourseConversation.setOnClickListener(this);
        tvEverydayConversation.setOnClickListener(this);
        tvTitle.setOnClickListener(this);

        listeningCategoryList = new ArrayList<>();
        listeningCategoryList.clear();
        LogUtils.e("AppLog", "listeningCategoryList = " + listeningCategoryList.size());
        adapter = new ListeningCategoryAdapter(activity, listeningCategoryList);
        recyclerListening.setLayoutManager(new LinearLayoutManager(activity));
        recyclerListening.setAdapter(adapter);

        // Categories 1 to 4 map to database keys "7", "8", "9" and "23"; any other stored value
        // leaves the list empty and the title unchanged. reloadData uses the same mapping, so both
        // must change together.
        if (canShowListeningTab()) {
            new AsyncTask<Void, Void, Void>() {
                final List<ItemListeningCategory> result = new ArrayList<>();
                // Captured on the UI thread when the task is created, so onPostExecute can tell
                // whether the category changed while the query ran.
                final int category = Pref.getInt("PREF_CATEGORY", 1);

                @Override
                protected Void doInBackground(Void... voids) {
                    if (Pref.getInt("PREF_CATEGORY", 1) == 1) {
                        result.addAll(DatabaseHandler.getListListeningCategory("7"));
                    } else if (Pref.getInt("PREF_CATEGORY", 1) == 2) {
                        result.addAll(DatabaseHandler.getListListeningCategory("8"));
                    } else if (Pref.getInt("PREF_CATEGORY", 1) == 3) {
                        result.addAll(DatabaseHandler.getListListeningCategory("9"));
                    } else if (Pref.getInt("PREF_CATEGORY", 1) == 4) {
                        result.addAll(DatabaseHandler.getListListeningCategory("23"));
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    if (Pref.getInt("PREF_CATEGORY", 1) == 1) {
                        tvTitle.setText(tvBeginnerConversation.getText());
                    } else if (Pref.getInt("PREF_CATEGORY", 1) == 2) {
                        tvTitle.setText(tvBusinessConversation.getText());
                    } else if (Pref.getInt("PREF_CATEGORY", 1) == 3) {
                        tvTitle.setText(tvCourseConversation.getText());
                    } else if (Pref.getInt("PREF_CATEGORY", 1) == 4) {
                        tvTitle.setText(tvEverydayConversation.getText());
                    }
                    // A category tapped meanwhile has loaded its own list, which stays.
                    if (Pref.getInt("PREF_CATEGORY", 1) == category) {
                        listeningCategoryList.clear();
                        listeningCategoryList.addAll(result);
                    }
                    adapter.notifyDataSetChanged();
                }
            }.execute();
        } else {
            // With the listening tab hidden, no categories are loaded and the title stays fixed.
            tvTitle.setText("Phrase | Idioms");
        }

        // The category id is sent as a string extra under "type", next to its name under "title".
        adapter.setOnItemClickListener(new ListeningCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemListeningCategory itemListening) {
                Intent intent = new Intent(activity, ListListeningActivity.class);
                intent.putExtra("title", itemListening.getCatygoryName());
                intent.putExtra("type", "" + itemListening.getCategoryId());
                startActivity(intent);
            }

            @Override
            public void onMenuClick(int position, ItemListeningCategory itemListening) {

            }

            @Override
            public void onShareClick(int position, ItemListeningCategory itemListening) {

            }
        });

        initAds();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    /**
     * Returns true when un_show_listening is false. When it is true, the result is true only if an
     * ItemSetting instance exists and its show-listening value equals "1", ignoring case.
     */
    boolean canShowListeningTab() {
        if (ItemSetting.getInstance(activity) == null) {
            return Pref.getBoolean("un_show_listening", false) == false;
        } else {
            return Pref.getBoolean("un_show_listening", false) == false
                    || ItemSetting.getInstance(activity).getShowListeningTab().equalsIgnoreCase("1");
        }
    }

    void initAds() {
    }

    /**
     * The Activity is stored only when the context is one; other contexts leave activity
     * unchanged.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * Tapping the title toggles the category panel, with a down arrow when closed and an up arrow
     * when open. Choosing a category closes the panel, stores its number from 1 to 4 in
     * PREF_CATEGORY and reloads the list.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTitle:
                // Without braces this if covers only the inner if/else, so the break below runs
                // either way; when the listening tab is not allowed, the tap does nothing.
                if (canShowListeningTab())
                    if (lnlCategory.getVisibility() == View.VISIBLE) {
                        lnlCategory.setVisibility(View.GONE);

                        tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_down_arrow, 0, 0, 0);

                    } else {
                        lnlCategory.setVisibility(View.VISIBLE);

                        tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_up_arrow, 0, 0, 0);
                    }
                break;

            case R.id.tvBeginnerConversation:
                lnlCategory.setVisibility(View.GONE);
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_down_arrow, 0, 0, 0);
                tvTitle.setText(tvBeginnerConversation.getText());
                Pref.putInt("PREF_CATEGORY", 1);
                reloadData();
                break;
            case R.id.tvBusinessConversation:
                lnlCategory.setVisibility(View.GONE);
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_down_arrow, 0, 0, 0);
                tvTitle.setText(tvBusinessConversation.getText());
                Pref.putInt("PREF_CATEGORY", 2);
                reloadData();
                break;
            case R.id.tvCourseConversation:
                lnlCategory.setVisibility(View.GONE);
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_down_arrow, 0, 0, 0);
                tvTitle.setText(tvCourseConversation.getText());
                Pref.putInt("PREF_CATEGORY", 3);
                reloadData();
                break;
            case R.id.tvEverydayConversation:
                lnlCategory.setVisibility(View.GONE);
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_down_arrow, 0, 0, 0);
                tvTitle.setText(tvEverydayConversation.getText());
                Pref.putInt("PREF_CATEGORY", 4);
                reloadData();
                break;
            case R.id.tvBeginner1:
                Intent intent = new Intent(activity, ListListeningActivity.class);
                intent.putExtra("title", "Begin 1");
                intent.putExtra("type", "Lession");
                startActivity(intent);
                break;
        }
    }

    /**
     * Unlike initData, this queries the database on the calling thread. The list is cleared first,
     * so an unknown category leaves it empty, and the title and list come from the same
     * PREF_CATEGORY value.
     */
    public void reloadData() {
        listeningCategoryList.clear();
        if (Pref.getInt("PREF_CATEGORY", 1) == 1) {
            tvTitle.setText(tvBeginnerConversation.getText());
            listeningCategoryList.addAll(DatabaseHandler.getListListeningCategory("7"));
        } else if (Pref.getInt("PREF_CATEGORY", 1) == 2) {
            tvTitle.setText(tvBusinessConversation.getText());
            listeningCategoryList.addAll(DatabaseHandler.getListListeningCategory("8"));
        } else if (Pref.getInt("PREF_CATEGORY", 1) == 3) {
            tvTitle.setText(tvCourseConversation.getText());
            listeningCategoryList.addAll(DatabaseHandler.getListListeningCategory("9"));
        } else if (Pref.getInt("PREF_CATEGORY", 1) == 4) {
            tvTitle.setText(tvEverydayConversation.getText());
            listeningCategoryList.addAll(DatabaseHandler.getListListeningCategory("23"));
        }

        adapter.notifyDataSetChanged();
        initAds();
    }
}
