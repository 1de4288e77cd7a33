/*
 * Shows a fragment with a category picker and a RecyclerView of listening categories loaded from
 * the database for the category stored in the preference PREF_CATEGORY. A suggest header holds a
 * flag image, an ad banner and a phrase entry. On view creation, loadData fills the list, builds
 * the header and checks for the phrase database, downloading and unzipping it in the background
 * when it is absent and the device is online. Picking a category stores it in PREF_CATEGORY and
 * reloads the list. The header fields are set by initSuggest and read later by initPhrase and the
 * download callback.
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

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import storm.daily.english.R;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.lesson.LessonActivity;
import storm.daily.english.activity.listening.ListListeningActivity;
import storm.daily.english.activity.phrase.PhraseTopicActivity;
import storm.daily.english.adapter.ListeningCategoryAdapter;
import storm.daily.english.model.ItemListeningCategory;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.utils.AdsUtils;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.FileUtils;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;

public class CategoryListeningFragment extends Fragment implements View.OnClickListener {

  @BindView(R.id.recyclerListening) FamiliarRecyclerView recyclerListening;
  /**
   * Set in onAttach, and passed as the Context for inflation, adapter creation, image loading, ads
   * and intents.
   */
  Activity activity;
  @BindView(R.id.tvTitle) TextView tvTitle;
  @BindView(R.id.lnlCategory) LinearLayout lnlCategory;
  @BindView(R.id.tvBeginnerConversation) TextView tvBeginnerConversation;
  @BindView(R.id.tvBusinessConversation) TextView tvBusinessConversation;
  @BindView(R.id.tvCourseConversation) TextView tvCourseConversation;
  @BindView(R.id.tvEverydayConversation) TextView tvEverydayConversation;
  ListeningCategoryAdapter adapter;
  /**
   * Shared with the adapter: reloads clear and refill this same list and then notify the adapter,
   * rather than replacing it.
   */
  List<ItemListeningCategory> listeningCategoryList;
  /**
   * fmPhrase, tvLessonsCount, imgFlag, lnlTop and viewLine come from the header inflated in
   * initSuggest, not from ButterKnife, and stay null until it runs.
   */
  View fmPhrase;
  TextView tvLessonsCount;
  ImageView imgFlag;
  View lnlTop;
  View viewLine;

  public static CategoryListeningFragment newInstance() {

    Bundle args = new Bundle();

    CategoryListeningFragment fragment = new CategoryListeningFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_category_listening, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must run before loadData, because initData reads the bound title and category views right
    // away.
    ButterKnife.bind(this, view);

    loadData();
  }

  /**
   * initPhrase must follow initSuggest, since it changes fmPhrase, which initSuggest assigns from
   * the header.
   */
  private void loadData() {
    initData();
    initSuggest();
    initPhrase();
  }

  void initPhrase() {
    File dbPhrase = new File(Constants.DATABASE_NAME_PHRASE);
    // The phrase database counts as ready only if the file exists and is at least 7467008 bytes.
    // Both branches hide the phrase entry here, and only the missing-or-short case, when online,
    // starts a download; the entry is shown later by the download's onPostExecute.
    if (dbPhrase.exists() && dbPhrase.length() >= 7467008) {
      fmPhrase.setVisibility(View.GONE);// gone
    } else {
      fmPhrase.setVisibility(View.GONE);
      if (DeviceInfo.isInternetAviable(activity)) {
        downloadDatabase();
      }
    }
  }

  public void downloadDatabase() {
    // Downloads the archive to DATABASE_NAME_ZIP_PHRASE on a worker thread, extracts it into
    // DATABASE_DIRECTORY, deletes the archive, then rechecks the database size on the UI thread.
    new AsyncTask<Void, Integer, Void>() {
      @Override
      protected void onPreExecute() {
        super.onPreExecute();
      }

      @Override
      protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (values.length > 0) {
        }
      }

      @Override
      protected Void doInBackground(Void... params) {
        InputStream input = null;
        OutputStream output = null;
        try {
          int count;

          URL url = new URL(Constants.rewriteUrl("https://dl.example/phrase.zip"));
          URLConnection connection = url.openConnection();
          connection.connect();

          int fileLength = connection.getContentLength();
          input = new BufferedInputStream(connection.getInputStream());
          output = new FileOutputStream(Constants.DATABASE_NAME_ZIP_PHRASE);
          byte data[] = new byte[1024];
          long total = 0;
          while ((count = input.read(data)) != -1) {
            total += count;
            LogUtils.d("devlog", "downloadedSize = " + (int) ((total * 100) / fileLength));
            // Progress is computed in long arithmetic before the cast, so total*100 cannot
            // overflow int. For example, 512 bytes read out of 2048 gives 25.
            int percent = (int) ((total * 100) / fileLength);
            publishProgress(percent);
            output.write(data, 0, count);
          }

          output.flush();
          output.close();
          input.close();
        } catch (IOException e) {
          e.printStackTrace();
        } finally {
          // Runs on both paths: after a successful explicit close, and after an IOException when
          // the streams were left open.
          FileUtils.closeQuietly(output);
          FileUtils.closeQuietly(input);
        }

        LogUtils.w("devlog", "Unziping ...");
        String source = Constants.DATABASE_NAME_ZIP_PHRASE;
        String destination = Constants.DATABASE_DIRECTORY;
        try {
          ZipFile zipFile = new ZipFile(source);
          // The password is set only when the archive reports itself as encrypted. It is built
          // from a fixed prefix and a static field of LessonActivity.
          if (zipFile.isEncrypted()) {
            zipFile.setPassword("Do" + LessonActivity.stadawerwec24c);
          }
          zipFile.extractAll(destination);
        } catch (ZipException e) {
          e.printStackTrace();
          LogUtils.e("devlog", "ZipException = " + e);
        }
        LogUtils.w("devlog", "Unzip Done");
        // The archive file is deleted even if extraction threw a ZipException, because that
        // exception is caught above.
        File zipFile = new File(Constants.DATABASE_NAME_ZIP_PHRASE);
        zipFile.delete();
        return null;
      }

      @Override
      protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        File dbPhrase = new File(Constants.DATABASE_NAME_PHRASE);
        // Uses the same size test as initPhrase, so the phrase entry appears only when the
        // extracted database is complete by that measure.
        if (dbPhrase.exists() && dbPhrase.length() >= 7467008) {

          fmPhrase.setVisibility(View.VISIBLE);
        }
      }
    }.execute();
  }

  private void initSuggest() {
    try {

      LayoutInflater layoutInflater = LayoutInflater.from(activity);
      // The header is inflated without a parent and handed to the FamiliarRecyclerView as a header
      // view, above the category rows.
      View inflatedLayout = layoutInflater.inflate(R.layout.item_header_suggest, null, false);
      recyclerListening.addHeaderView(inflatedLayout);

      viewLine = inflatedLayout.findViewById(R.id.viewLine);
      lnlTop = inflatedLayout.findViewById(R.id.lnlTop);

      tvLessonsCount = (TextView) inflatedLayout.findViewById(R.id.tvLessonsCount);
      fmPhrase = inflatedLayout.findViewById(R.id.fmPhrase);
      imgFlag = (ImageView) inflatedLayout.findViewById(R.id.imgFlag);
      Uri uri = Uri.parse("file:///android_asset/flag/" + Pref.getString("PREF_TRANSLATE_CODE", "en") + ".png");
      Glide.with(this.activity).load(uri).dontAnimate().centerCrop().into(imgFlag);

      fmPhrase.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent intent = new Intent(CategoryListeningFragment.this.activity, PhraseTopicActivity.class);
          startActivity(intent);
        }
      });

      LinearLayout adViewContainer = (LinearLayout) inflatedLayout.findViewById(R.id.adViewContainer);
      // The large banner is requested only when online; otherwise its container is hidden, so the
      // header shows no empty ad space.
      if (DeviceInfo.isInternetAviable(activity)) {
        AdsUtils.addBannerLargeAdmob(activity, 1, adViewContainer, new AdsUtils.OnLoadLargeBannerListener() {
          @Override
          public void onAdLoaded(int type) {

          }
        });
      } else {
        adViewContainer.setVisibility(View.GONE);
      }
    } catch (Exception e) {
    }
  }

  private void initData() {
    tvBeginnerConversation.setOnClickListener(this);
    tvBusinessConversation.setOnClickListener(this);
    tvCourseConversation.setOnClickListener(this);
    tvEverydayConversation.setOnClickListener(this);
    tvTitle.setOnClickListener(this);

    listeningCategoryList = new ArrayList<>();
    listeningCategoryList.clear();

    LogUtils.e("devlog", "listeningCategoryList = " + listeningCategoryList.size());

    // The adapter starts with an empty list, which is filled in place by the task below or by
    // reloadData.
    adapter = new ListeningCategoryAdapter(activity, listeningCategoryList);

    recyclerListening.setLayoutManager(new LinearLayoutManager(activity));
    recyclerListening.setAdapter(adapter);

    if (canShowListeningTab()) {
      // The category is read once and captured. The values 1, 2, 3 and 4 map to database category
      // ids "7", "8", "9" and "23"; any other value yields an empty result.
      final int category = Pref.getInt("PREF_CATEGORY", 1);
      final AsyncTask<Void, Void, List<ItemListeningCategory>> task = new AsyncTask<Void, Void, List<ItemListeningCategory>>() {
        @Override
        protected List<ItemListeningCategory> doInBackground(Void... voids) {
          List<ItemListeningCategory> result = new ArrayList<>();
          if (category == 1) {
            result.addAll(DatabaseHandler.getListListeningCategory("7"));
          } else if (category == 2) {
            result.addAll(DatabaseHandler.getListListeningCategory("8"));
          } else if (category == 3) {
            result.addAll(DatabaseHandler.getListListeningCategory("9"));
          } else if (category == 4) {
            result.addAll(DatabaseHandler.getListListeningCategory("23"));
          }

          return result;
        }

        @Override
        protected void onPostExecute(List<ItemListeningCategory> result) {
          super.onPostExecute(result);
          // The result is applied only if PREF_CATEGORY still equals the captured category, so a
          // late result for a category the user has since left is dropped. The title is still set
          // from the current preference.
          if (Pref.getInt("PREF_CATEGORY", 1) == category) {
            listeningCategoryList.clear();
            listeningCategoryList.addAll(result);
          }
          if (Pref.getInt("PREF_CATEGORY", 1) == 1) {
            tvTitle.setText(tvBeginnerConversation.getText());
          } else if (Pref.getInt("PREF_CATEGORY", 1) == 2) {
            tvTitle.setText(tvBusinessConversation.getText());
          } else if (Pref.getInt("PREF_CATEGORY", 1) == 3) {
            tvTitle.setText(tvCourseConversation.getText());
          } else if (Pref.getInt("PREF_CATEGORY", 1) == 4) {
            tvTitle.setText(tvEverydayConversation.getText());
          }
          adapter.notifyDataSetChanged();
        }
      };
      task.execute();
    } else {
      // When the listening tab is not allowed, the list stays empty and the title is fixed; the
      // title tap in onClick then does nothing.
      tvTitle.setText("Phrase | Idioms");
    }

    adapter.setOnItemClickListener(new ListeningCategoryAdapter.OnItemClickListener() {
      @Override
      public void onShareClick(int position, ItemListeningCategory itemListening) {

      }

      @Override
      public void onItemClick(int position, ItemListeningCategory itemListening) {
        // Opens the listening list for the tapped category, passing its name as "title" and its id
        // as a String "type" extra.
        Intent intent = new Intent(activity, ListListeningActivity.class);
        intent.putExtra("title", itemListening.getCatygoryName());
        intent.putExtra("type", itemListening.getCategoryId() + "");
        startActivity(intent);
      }

      @Override
      public void onMenuClick(int position, ItemListeningCategory itemListening) {

      }
    });

    initAds();
  }

  /**
   * Returns false only when the "un_show_listening" preference is true and either ItemSetting has
   * no instance or its listening-tab flag is not "1". For example, with the preference true and
   * the flag "1" it returns true.
   */
  boolean canShowListeningTab() {
    if (ItemSetting.getInstance(activity) == null) {
      if (Pref.getBoolean("un_show_listening", false)) {
        return false;
      }
    } else if (Pref.getBoolean("un_show_listening", false) && !ItemSetting.getInstance(
        activity).getShowListeningTab().equalsIgnoreCase("1")) {
      return false;
    }
    return true;
  }

  void initAds() {
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // activity is left null when the context is not an Activity, and the later uses of it in this
    // class assume it was set.
    if (context instanceof Activity) {
      this.activity = (Activity) context;
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tvBeginner1: {
        Intent intent = new Intent(activity, ListListeningActivity.class);
        intent.putExtra("title", "Begin 1");
        intent.putExtra("type", "Lession");
        startActivity(intent);
        break;
      }
      case R.id.tvTitle:
        if (canShowListeningTab()) {
          // Tapping the title toggles the category panel, and the arrow icon shows its state: up
          // while open, down while closed.
          if (lnlCategory.getVisibility() == View.VISIBLE) {
            lnlCategory.setVisibility(View.GONE);
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_down_arrow, 0, 0, 0);
          } else {
            lnlCategory.setVisibility(View.VISIBLE);
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_up_arrow, 0, 0, 0);
          }
        }
        break;
      case R.id.tvBeginnerConversation:
        // Each category option closes the panel, shows its own label as the title, stores its
        // number 1 to 4 in PREF_CATEGORY and reloads the list.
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
      default:
        break;
    }
  }

  /**
   * Uses the same category-to-id mapping as initData, but queries the database on the calling
   * thread instead of in a background task. Any PREF_CATEGORY outside 1 to 4 leaves the list
   * empty.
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
