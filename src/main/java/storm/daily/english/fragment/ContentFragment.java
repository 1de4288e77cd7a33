/*
 * Shows a listening item's content in a WebView with an asset font and turns each link tap into a
 * word lookup. getWord strips the tapped URL down to the word; translateWord looks in ItemSetting
 * for an entry of type 3 with checked 0 and asks YandexTranslate for the word from English into
 * the saved language, falling back to TranslateActivity when no entry matches or the request
 * fails. The Activity is held from onAttach to onDetach, and the async callbacks check it because
 * the reply can arrive after the fragment has left its activity.
 */
package storm.daily.english.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import storm.daily.english.R;
import storm.daily.english.activity.translate.TranslateActivity;
import storm.daily.english.model.ItemListening;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.network.translate.ItemTranslate;
import storm.daily.english.network.translate.YandexTranslate;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.ICustomDialog;
import storm.daily.english.utils.Pref;

/**
 * Transcript page of a lesson. Every word of the content is a link "http://<word> "; a tapped word
 * is translated online into the chosen language and shown in a dialog, whose button opens the word
 * in TranslateActivity.
 */
public class ContentFragment extends Fragment {
    WebView webView;
    LinearLayout adViewContainer;
    Activity activity;
    ItemListening itemListening;

    /**
     * The item goes into both the field and the arguments; onCreate reads it back from the
     * arguments, which the system restores when it re-creates the fragment.
     */
    public static ContentFragment newInstance(ItemListening itemListening) {
        ContentFragment fragment = new ContentFragment();
        fragment.itemListening = itemListening;
        Bundle args = new Bundle();
        args.putSerializable("ITEM_LISTENING", itemListening);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemListening = (ItemListening) getArguments().getSerializable("ITEM_LISTENING");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (WebView) view.findViewById(R.id.webview);
        adViewContainer = (LinearLayout) view.findViewById(R.id.adViewContainer);
        // A null item yields an empty body; links are coloured black so the words read as plain
        // text.
        String content = "<html><head><style type=\"text/css\">\n" +
                "@font-face { font-family: MyFont; src: url(\"file:///android_asset/fonts/museosansrounded-500.ttf\") }\n" +
                "body { font-family: MyFont; font-size: medium; line-height: 1.6; }\n" +
                "a { color: black; }\n" +
                "</style></head><body>" + (itemListening == null ? "" : itemListening.getContent()) + "</body></html>";
        webView.loadDataWithBaseURL(null, content, "text/html ; charset=utf-8", "UTF-8", null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link tap lands here; returning true stops the WebView from navigating to
                // it.
                translateWord(getWord(url));
                return true;
            }
        });
    }

    /**
     * "http://Hello, %20/" gives "Hello": the scheme, the escapes and the punctuation around the
     * word are dropped.
     */
    static String getWord(String url) {
        String word = Uri.decode(url.replaceFirst("^http://", ""));
        return word.replaceAll("^[^\\p{L}\\p{N}']+|[^\\p{L}\\p{N}']+$", "");
    }

    void translateWord(final String word) {
        // activity is null before onAttach and after onDetach, when nothing can be shown.
        if (word.isEmpty() || activity == null) {
            return;
        }
        ItemTranslate online = null;
        ItemSetting itemSetting = ItemSetting.getInstance(activity);
        if (itemSetting != null && itemSetting.getListTranslate() != null) {
            // The loop does not stop at a match, so when several entries qualify the last one in
            // the list is used.
            for (ItemTranslate itemTranslate : itemSetting.getListTranslate()) {
                if (itemTranslate.getType() == 3 && itemTranslate.getChecked() == 0) {
                    online = itemTranslate;
                }
            }
        }
        // With no matching entry the word goes straight to TranslateActivity.
        if (online == null) {
            openTranslate(word);
            return;
        }
        // The source language is fixed to "en"; the target is the saved PREF_TRANSLATE_CODE, or
        // "en" when none is saved.
        YandexTranslate.translateTextYandex(word, "en", Pref.getString("PREF_TRANSLATE_CODE", "en"), online, new YandexTranslate.OnTranslateListener() {
            @Override
            public void onSuccess(String result) {
                // The reply may come after the user has left; a detached or finishing activity
                // gets no dialog.
                if (activity == null || activity.isFinishing()) return;
                DialogUtils.dialogTranslate(activity, true, word, result.trim(), "Translate", getString(R.string.cancel), new ICustomDialog() {
                    @Override
                    public void onClickOther() {
                        if (activity != null) openTranslate(word);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String message) {
                // A failed lookup still takes the user to the word in TranslateActivity.
                if (activity != null && !activity.isFinishing()) openTranslate(word);
            }

            @Override
            public void isLoading(boolean isLoading) {
            }
        });
    }

    /**
     * Hands the word to TranslateActivity as the "ITEM_PAST_TEXT" extra; it needs a non-null
     * activity, which each caller checks first.
     */
    void openTranslate(String word) {
        Intent intent = new Intent(activity, TranslateActivity.class);
        intent.putExtra("ITEM_PAST_TEXT", word);
        startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; any other leaves activity null, which turns lookups
        // off.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        // Cleared so that translation callbacks arriving after detach see null and skip their UI
        // work.
        activity = null;
        super.onDetach();
    }
}
