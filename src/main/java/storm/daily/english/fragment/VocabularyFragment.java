/*
 * Loads a lesson's vocabulary into a WebView as a bare HTML body. The text is kept both in a field
 * and as the "vocabulary" argument; after the system re-creates the fragment the field is null and
 * the argument supplies the text.
 */
package storm.daily.english.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import storm.daily.english.R;
import storm.daily.english.model.ItemListening;

/**
 * Vocabulary page of a lesson: the lesson's vocabulary text shown as HTML.
 */
public class VocabularyFragment extends Fragment {
    ItemListening itemListening;

    public static VocabularyFragment newInstance(ItemListening itemListening) {
        VocabularyFragment fragment = new VocabularyFragment();
        fragment.itemListening = itemListening;
        Bundle args = new Bundle();
        // A null item stores "", so the page shows empty rather than failing.
        args.putString("vocabulary", itemListening == null ? "" : itemListening.getVocabulary());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vocabulary, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = (WebView) view.findViewById(R.id.webview);
        // The field is tried first, then the argument, then "" when neither exists.
        String vocabulary = itemListening != null ? itemListening.getVocabulary()
                : getArguments() == null ? "" : getArguments().getString("vocabulary", "");
        webView.loadDataWithBaseURL(null, "<html><body>" + vocabulary + "</body></html>", "text/html ; charset=utf-8", "UTF-8", null);
    }
}
