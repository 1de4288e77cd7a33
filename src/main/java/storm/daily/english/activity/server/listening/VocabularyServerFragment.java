/*
 * Builds a page from a posting's example text. newInstance stores the example as a string
 * argument, onCreateView inflates the layout, and onViewCreated wraps that argument in an HTML
 * page with an asset font and loads it into the layout's WebView. Because the text travels in the
 * fragment arguments, it is still available when the fragment is recreated.
 */
package storm.daily.english.activity.server.listening;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import storm.daily.english.R;
import storm.daily.english.model.ItemPosting;

/**
 * The "Note" page of a listening or reading posting: its example HTML in a WebView, in the
 * transcript's font. Links do nothing, as in the transcript.
 */
public class VocabularyServerFragment extends Fragment {
    private static final String ARG_EXAMPLE = "example";
    ItemPosting itemPosting;

    public static VocabularyServerFragment newInstance(ItemPosting itemPosting) {
        VocabularyServerFragment fragment = new VocabularyServerFragment();
        fragment.itemPosting = itemPosting;
        Bundle args = new Bundle();
        // String.valueOf turns a null example into the four-letter text "null", so the page then
        // shows that word.
        args.putString(ARG_EXAMPLE, String.valueOf(itemPosting.getExample()));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String content = "<html><head>\n" +
                "<style type=\"text/css\">\n" +
                "@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/fonts/museosansrounded-500.ttf\")\n" +
                "}\n" +
                "body {\n" +
                "    font-family: MyFont;\n" +
                "    font-size: medium;\n" +
                "    line-height: 1.4;\n" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body link=\"black\"><div>" + getArguments().getString(ARG_EXAMPLE) + "</div></body></html>";
        WebView webView = (WebView) view.findViewById(R.id.webview);
        // Loads the built string as data with UTF-8 encoding, passing no base URL and no history
        // URL.
        webView.loadDataWithBaseURL(null, content, "text/html ; charset=utf-8", "UTF-8", null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating when a link is tapped, so the
                // page stays on the example.
                return true;
            }
        });
    }
}
