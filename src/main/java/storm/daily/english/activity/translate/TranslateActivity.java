/*
 * Runs a translate screen where text that is typed, pasted or passed in by intent is looked up in
 * three ways. translatePresent fetches phrase pages and reports them back through onSuccess,
 * onError and onLoading. translateOnline fetches a whole-text translation that is shown in
 * tvTranslateResult. When the first phrase page is empty, performSpider fetches phrases off the
 * main thread through ThirdPartyTranslate, shows them and passes them to insertPhrase. Scrolling
 * the NestedScrollView to its bottom asks for the next page. inputLanguage and outputLanguage
 * never trade places; inputLanguageIsLeft alone decides which one is the source for every lookup.
 */
package storm.daily.english.activity.translate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.translate.third.ItemPhrase;
import storm.daily.english.activity.translate.third.ItemSentence;
import storm.daily.english.activity.translate.third.ThirdPartyTranslate;
import storm.daily.english.model.ItemLanguage;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.server.ItemVocabulary;
import storm.daily.english.network.ItemError;
import storm.daily.english.network.phrase.ItemPhraseRequest;
import storm.daily.english.network.translate.ItemTranslate;
import storm.daily.english.network.translate.YandexTranslate;
import storm.daily.english.utils.DeviceUtils;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.HtmlUtils;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;

public class TranslateActivity extends AppCompatActivity implements View.OnClickListener, TranslateContract {
    Activity activity = this;
    TranslatePresent translatePresent;
    ItemLanguage inputLanguage, outputLanguage;
    /**
     * True when inputLanguage is the source and outputLanguage the target; false reverses the pair
     * for searches, paging and performSpider. onResume sets it back to true.
     */
    boolean inputLanguageIsLeft = true;

    TranslateAdapter translateAdapter;
    List<ItemPhrase> listPhrase;
    /**
     * Set before every search or page request and cleared only when onSuccess receives a non-empty
     * list. An empty page or an error leaves it true, so scroll paging stays off until a later
     * non-empty result arrives. onLoading also reads it to keep a hidden dialog from reappearing.
     */
    boolean isLoadingPhrase = false;

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.edtInput)
    EditText edtInput;
    @BindView(R.id.lnlPaste)
    View lnlPaste;
    @BindView(R.id.tvPaste)
    TextView tvPaste;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.imgSearch)
    ImageView imgSearch;
    @BindView(R.id.lnlLanguage)
    View lnlLanguage;
    @BindView(R.id.progressLoading)
    ProgressBar progressLoading;
    @BindView(R.id.recyclerTranslate)
    RecyclerView recyclerTranslate;
    @BindView(R.id.tvInput)
    TextView tvInput;
    @BindView(R.id.tvOutput)
    TextView tvOutput;
    @BindView(R.id.imgSwap)
    ImageView imgSwap;
    @BindView(R.id.wvTranslated)
    WebView wvTranslated;
    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;
    @BindView(R.id.nestScroll)
    NestedScrollView nestScroll;
    @BindView(R.id.loadMore)
    ProgressBar loadMore;
    @BindView(R.id.tvTranslateResult)
    TextView tvTranslateResult;

    /**
     * MIME type and encoding passed along with the vocabulary note HTML when it is loaded into
     * wvTranslated.
     */
    private static final String MIMETYPE = "text/html";
    private static final String ENCODING = "UTF-8";

    AlertDialog alertDialog;
    /**
     * Holds the latest performSpider task, so that a new lookup and onDestroy can cancel a task
     * that is still running.
     */
    AsyncTask<Void, Integer, ItemSentence> asyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Rebuilds both languages on every resume, so any change to the saved PREF_TRANSLATE_* values
     * made while the screen was paused shows up here. The English source is fixed, and any earlier
     * swap is undone.
     */
    @Override
    protected void onResume() {
        super.onResume();
        inputLanguage = new ItemLanguage();
        inputLanguage.setCode("en");
        inputLanguage.setName("English");

        outputLanguage = new ItemLanguage();
        outputLanguage.setName(Pref.getString("PREF_TRANSLATE_LANGUAGE", "Hindi"));
        outputLanguage.setCode(Pref.getString("PREF_TRANSLATE_CODE", "hi"));

        // Skips the label update when the views are not bound; when they are, the swap flag is
        // reset so it matches the labels.
        if (tvInput != null) {
            tvInput.setText(inputLanguage.getName());
            tvOutput.setText(outputLanguage.getName());
            inputLanguageIsLeft = true;
        }
    }

    /**
     * Called once from onCreate after ButterKnife.bind, because every view field used here must
     * already be bound.
     */
    private void initData() {
        // A local presenter of the same simple name, from the network package, is used once for
        // getListTranslate and then dropped. The field is then set to this package's
        // TranslatePresent, which calls back into this activity.
        storm.daily.english.network.translate.TranslatePresent translatePresent = new storm.daily.english.network.translate.TranslatePresent();
        translatePresent.getListTranslate(activity);
        this.translatePresent = new TranslatePresent(this);

        // Same defaults as onResume: English as source, and the target read from preferences with
        // Hindi / "hi" as the fallback.
        inputLanguage = new ItemLanguage();
        inputLanguage.setCode("en");
        inputLanguage.setName("English");

        outputLanguage = new ItemLanguage();
        outputLanguage.setName(Pref.getString("PREF_TRANSLATE_LANGUAGE", "Hindi"));
        outputLanguage.setCode(Pref.getString("PREF_TRANSLATE_CODE", "hi"));

        tvInput.setText(inputLanguage.getName());
        tvOutput.setText(outputLanguage.getName());

        recyclerTranslate.setLayoutManager(new LinearLayoutManager(this));
        listPhrase = new ArrayList<>();
        translateAdapter = new TranslateAdapter(activity, listPhrase);
        recyclerTranslate.setAdapter(translateAdapter);
        // Nested scrolling is off so the enclosing NestedScrollView does all the scrolling, which
        // the bottom-of-scroll paging listener below relies on.
        recyclerTranslate.setNestedScrollingEnabled(false);
        recyclerTranslate.setHasFixedSize(false);

        imgSwap.setOnClickListener(this);
        tvPaste.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        lnlLanguage.setOnClickListener(this);
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtils.e("action", "charSequence = " + charSequence);
                // Empty text shows the paste row and hides the clear button; any text does the
                // reverse.
                if (edtInput.getText().toString().length() > 0) {
                    lnlPaste.setVisibility(View.GONE);
                    imgClose.setVisibility(View.VISIBLE);
                } else {
                    lnlPaste.setVisibility(View.VISIBLE);
                    imgClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Text handed over under ITEM_PAST_TEXT replaces the field contents; nothing is searched
        // until the user asks.
        if (getIntent() != null && getIntent().hasExtra("ITEM_PAST_TEXT") && getIntent().getStringExtra("ITEM_PAST_TEXT") != null) {
            edtInput.setText("");
            edtInput.append(getIntent().getStringExtra("ITEM_PAST_TEXT"));
            edtInput.requestLayout();
        }

        wvTranslated.setWebViewClient(new WebViewClient() {
            // Returning true for every URL keeps wvTranslated on the loaded note when a link in it
            // is tapped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("entry://")) {

                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });

        wvTranslated.setWebChromeClient(new WebChromeClient());

        // When opened with a vocabulary item, its name is searched at once and its note HTML is
        // rendered in wvTranslated. The keyboard is hidden after a 560 ms delay.
        if (getIntent() != null && getIntent().hasExtra("ITEM_VOCABULARY")) {
            ItemVocabulary itemVocabulary = (ItemVocabulary) getIntent().getSerializableExtra("ITEM_VOCABULARY");
            edtInput.append(itemVocabulary.getName());
            performSearch();

            wvTranslated.setVisibility(View.VISIBLE);
            wvTranslated.loadDataWithBaseURL(null, HtmlUtils.formatContentNew(itemVocabulary.getNote()), MIMETYPE, ENCODING, "about:blank");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DeviceUtils.hiddenKeyboard(activity);
                }
            }, 560);
        } else {
            wvTranslated.setVisibility(View.GONE);
        }

        edtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // IME_NULL is the action reported for the Enter key, and the soft keyboard's search
                // or done action starts the search too. Any newline it inserted is stripped first.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    String text = edtInput.getText().toString();
                    text = text.replace("\n", "");
                    edtInput.setText("");
                    edtInput.append(text);

                    DeviceUtils.hiddenKeyboard(activity);
                    performSearch();
                    handled = true;
                }
                return handled;
            }
        });
        nestScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                // we ll assume your recyclerView is the only child view
                if (!isLoadingPhrase && i1 == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) {
                    loadMore.setVisibility(View.VISIBLE);
                    isLoadingPhrase = true;
                    if (inputLanguageIsLeft) {
                        // false marks a next-page request, so onSuccess appends the result instead
                        // of replacing the list; the language order follows inputLanguageIsLeft.
                        TranslateActivity.this.translatePresent.getListPhraseByWord(false, edtInput.getText().toString().trim(), inputLanguage.getCode(), outputLanguage.getCode());
                    } else {
                        TranslateActivity.this.translatePresent.getListPhraseByWord(false, edtInput.getText().toString().trim(), outputLanguage.getCode(), inputLanguage.getCode());
                    }
                }
            }
        });
    }

    /**
     * Starts two lookups for the trimmed field text in the same direction: a first-page phrase
     * request (isFirst true), whose onSuccess replaces the list or falls back to performSpider,
     * and translateOnline. The flag keeps the scroll listener from paging in the meantime.
     */
    void performSearch() {
        isLoadingPhrase = true;
        if (inputLanguageIsLeft) {
            translatePresent.getListPhraseByWord(true, edtInput.getText().toString().trim(), inputLanguage.getCode(), outputLanguage.getCode());
            translateOnline(inputLanguage.getCode(), outputLanguage.getCode());
        } else {
            translatePresent.getListPhraseByWord(true, edtInput.getText().toString().trim(), outputLanguage.getCode(), inputLanguage.getCode());
            translateOnline(outputLanguage.getCode(), inputLanguage.getCode());
        }
    }

    void translateOnline(String inputLanguageCode, String outputLanguageCode) {
        // Does nothing unless ItemSetting holds a non-empty service list; in that case
        // tvTranslateResult keeps whatever it showed before.
        if (ItemSetting.getInstance(activity) == null || ItemSetting.getInstance(activity).getListTranslate() == null || ItemSetting.getInstance(activity).getListTranslate().size() <= 0) {
            return;
        }
        ItemTranslate isYandex = null;
        for (ItemTranslate itemTranslate : ItemSetting.getInstance(activity).getListTranslate()) {
            // The loop does not stop early, so the last entry with type 3 and checked 0 wins, not
            // the first. With no match, no online translation is requested.
            if (itemTranslate.getType() == 3 && itemTranslate.getChecked() == 0) {
                isYandex = itemTranslate;
            }
        }

        if (isYandex != null) {
            YandexTranslate.translateTextYandex(edtInput.getText().toString().trim(), inputLanguageCode, outputLanguageCode, isYandex, new YandexTranslate.OnTranslateListener() {

                @Override
                public void onSuccess(String translatedText) {
                    tvTranslateResult.setVisibility(View.VISIBLE);
                    tvTranslateResult.setText(translatedText.trim());
                }

                @Override
                public void onError(String code, String message) {
                    // A failed online translation hides the result line rather than showing an
                    // error.
                    tvTranslateResult.setVisibility(View.GONE);
                }

                @Override
                public void isLoading(boolean b) {
                    // Acts only while the spinner is hidden, so this callback can show it but
                    // never hide it. Hiding is left to onLoading and performSpider.
                    if (progressLoading.getVisibility() == View.GONE) {
                        progressLoading.setVisibility(b ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Fallback phrase lookup, run when the first server page comes back empty. With isFirst true
     * it shows the wait dialog (creating it on first use) and clears the list once results arrive;
     * with false it appends.
     */
    void performSpider(final boolean isFirst) {
        if (!isFinishing()) {
            if (isFirst) {
                if (alertDialog == null) {
                    alertDialog = DialogUtils.dialogWait(activity, getString(R.string.loading));
                } else {
                    alertDialog.show();
                }
            }
            progressLoading.setVisibility(View.VISIBLE);
            // An unfinished earlier task is cancelled without interrupting it. Because of the
            // cancel, AsyncTask skips that task's onPostExecute, so its stale result never reaches
            // the list.
            if (asyncTask != null && asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                asyncTask.cancel(false);
                asyncTask = null;
            }

            // The word is read on the main thread before the task starts, so the background lookup
            // and the later insertPhrase use the same text even if the field changes.
            final String word = edtInput.getText().toString().trim();
            asyncTask = new AsyncTask<Void, Integer, ItemSentence>() {
                @Override
                protected ItemSentence doInBackground(Void... voids) {
                    ItemSentence itemSentence = new ItemSentence();
                    if (inputLanguageIsLeft) {
                        itemSentence = ThirdPartyTranslate.getPhrase(word, inputLanguage.getCode(), outputLanguage.getCode());
                    } else {
                        itemSentence = ThirdPartyTranslate.getPhrase(word, outputLanguage.getCode(), inputLanguage.getCode());
                    }
                    return itemSentence;
                }

                @Override
                protected void onPostExecute(ItemSentence itemSentence) {
                    super.onPostExecute(itemSentence);
                    // The old phrases stay on screen while the lookup runs and are cleared only
                    // when the new result arrives.
                    if (isFirst) {
                        listPhrase.clear();
                    }
                    if (itemSentence.getListPhrase() != null && itemSentence.getListPhrase().size() > 0) {
                        listPhrase.addAll(itemSentence.getListPhrase());
                        translateAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(activity, R.string.result_not_found, Toast.LENGTH_SHORT).show();
                    }
                    // Both loading indicators are cleared whatever the result, including the
                    // dialog shown for isFirst.
                    progressLoading.setVisibility(View.GONE);
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }

                    // Only a non-empty result is sent to insertPhrase, keyed by the looked-up word and
                    // the languages reported by itemSentence.
                    if (itemSentence.getListPhrase() != null && itemSentence.getListPhrase().size() > 0) {
                        ItemPhraseRequest itemPhraseRequest = new ItemPhraseRequest();
                        itemPhraseRequest.setWord(word);
                        itemPhraseRequest.setInputLanguage(itemSentence.getInputLanguage());
                        itemPhraseRequest.setOutputLanguage(itemSentence.getOutputLanguage());
                        itemPhraseRequest.setListPhrase(itemSentence.getListPhrase());
                        translatePresent.insertPhrase(itemPhraseRequest);
                    }
                }
            }.execute();
        }
    }

    /**
     * Cancels a pending performSpider task so its onPostExecute does not run against a finished
     * screen. It also dismisses a showing dialog, since one still attached to a destroyed activity
     * leaks its window.
     */
    @Override
    protected void onDestroy() {
        if (asyncTask != null) {
            asyncTask.cancel(false);
            asyncTask = null;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgClose:
                edtInput.setText("");
                break;
            case R.id.lnlLanguage: {
                Intent intent = new Intent(activity, ConfigTranslateActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.imgSwap:

                // Only flips the flag and the labels; the two language objects themselves are not
                // exchanged. The order used by later lookups follows the flag.
                inputLanguageIsLeft = !inputLanguageIsLeft ? true : false;
                if (inputLanguageIsLeft) {
                    tvInput.setText(inputLanguage.getName());
                    tvOutput.setText(outputLanguage.getName());
                } else {
                    tvInput.setText(outputLanguage.getName());
                    tvOutput.setText(inputLanguage.getName());
                }
                break;
            case R.id.tvPaste: {
                try {
                    // Only the first clip item is used, and its text replaces the field. Any
                    // exception during the paste is ignored.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    if (clipboard.hasPrimaryClip()) {
                        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                        edtInput.setText("");
                        edtInput.append(item.getText());
                        edtInput.requestLayout();
                    }
                } catch (Exception ignored) {
                }
                break;
            }
            case R.id.imgSearch:
                performSearch();
                break;
        }
    }

    /**
     * Receives phrase pages from translatePresent. A first page with items replaces the list; an
     * empty first page hands over to performSpider(true). A later page with items is appended and
     * only the new range is announced: with 20 shown and 10 arriving, the list reaches 30 and
     * positions 20 to 29 are reported as inserted. An empty page hides loadMore and leaves
     * isLoadingPhrase true, which ends paging.
     */
    @Override
    public void onSuccess(boolean isFirst, List<ItemPhrase> listPhrase) {
        if (isFirst) {
            if (listPhrase.size() > 0) {
                this.listPhrase.clear();
                this.listPhrase.addAll(listPhrase);
                translateAdapter.notifyDataSetChanged();
                isLoadingPhrase = false;
            } else {
                performSpider(true);
                loadMore.setVisibility(View.GONE);
            }
        } else {
            if (listPhrase.size() > 0) {
                this.listPhrase.addAll(listPhrase);
                translateAdapter.notifyItemRangeInserted(this.listPhrase.size() - listPhrase.size(), listPhrase.size());
                isLoadingPhrase = false;
            } else {
                loadMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the paging spinner only. isLoadingPhrase stays true, so further scrolling does not
     * retry.
     */
    @Override
    public void onError(ItemError itemError) {
        loadMore.setVisibility(View.GONE);
    }

    /**
     * Shows or hides the shared wait dialog and spinner for presenter calls. The dialog is created
     * on first use. An existing hidden dialog is shown again only when no phrase load is pending;
     * otherwise the method returns before touching progressLoading. Hiding always clears the
     * spinner and dismisses a showing dialog, including one opened by performSpider.
     */
    @Override
    public void onLoading(boolean isLoading) {
        if (isLoading) {
            if (alertDialog == null) {
                alertDialog = DialogUtils.dialogWait(activity, getString(R.string.loading));
            } else if (!alertDialog.isShowing()) {
                if (isLoadingPhrase) {
                    return;
                }
                alertDialog.show();
            }
            progressLoading.setVisibility(View.VISIBLE);
        } else {
            progressLoading.setVisibility(View.GONE);
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    }
}
