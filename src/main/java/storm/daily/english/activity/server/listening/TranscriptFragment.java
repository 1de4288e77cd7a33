/*
 * Shows a posting's text in a WebView, together with a large banner ad. newInstance puts the
 * posting's content string in the arguments, and onCreate reads it back. onViewCreated wraps the
 * text in an HTML page with a bundled font and justified paragraphs, or shows a "Coming soon" page
 * when there is no content. The activity field, set in onAttach, is passed to the ad helper.
 */
package storm.daily.english.activity.server.listening;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import storm.daily.english.R;
import storm.daily.english.activity.server.DailyListeningActivity;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.utils.AdsUtils;
import storm.daily.english.utils.TrackerUtils;

public class TranscriptFragment extends Fragment {
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;
    DailyListeningActivity activity;
    ItemPosting itemPosting;
    private String postingContent;
    ProgressDialog progressDialog;
    public static final String ksdaljlk243490sflkfgsdg = "LNVxvHB_Fqn";

    public static TranscriptFragment newInstance(ItemPosting itemPosting) {
        TranscriptFragment fragment = new TranscriptFragment();
        // Only the content string goes into the arguments, so a recreated fragment gets its text
        // back but not this itemPosting field.
        fragment.itemPosting = itemPosting;
        Bundle args = new Bundle();
        // A null posting stores null content, which later selects the "Coming soon" page.
        args.putString("posting_content", itemPosting != null ? itemPosting.getContent() : null);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            postingContent = getArguments().getString("posting_content");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Everything below sits in one try block. A failure in the ad or WebView setup is sent to
        // the tracker, and the steps after it are skipped.
        try {

            // activity is set only when the host is a DailyListeningActivity; with any other host
            // it is null here.
            AdsUtils.addBannerLarge(activity, 2, adViewContainer, new AdsUtils.OnLoadLargeBannerListener() {
                @Override
                public void onAdLoaded(int type) {

                }
            });
            String content = "";
            if (postingContent != null) {
                content = "<html><head>\n" +
                        "<style type=\"text/css\">\n" +
                        "@font-face {\n" +
                        "    font-family: MyFont;\n" +
                        "    src: url(\"file:///android_asset/fonts/museosansrounded-500.ttf\")\n" +
                        "}\n" +
                        "body {\n" +
                        "    font-family: MyFont;\n" +
                        "    font-size: medium;\n" +
                        "    text-align: justify;\n" +
                        "}\n" +
                        "</style>\n" +
                        "<style>\n" +
                        "div {\n" +
                        "    text-align: justify;\n" +
                        "    text-justify: inter-word;\n" +
                        "}\n" +
                        "p.big {\n" +
                        "    line-height: 1.4;\n" +
                        "}" +
                        "</style>\n" +
                        "</head>\n" +
                        "<body link=\"black\" ><div> <p class=\"big\">" +
                        postingContent.replace("<p>", "<p class=\"big\">") + "</p></div></body></html>";
            } else {
                // The fallback page uses only the layout styles, without the bundled font.
                content = "<html><head>\n" +
                        "<style>\n" +
                        "div {\n" +
                        "    text-align: justify;\n" +
                        "    text-justify: inter-word;\n" +
                        "}\n" +
                        "p.big {\n" +
                        "    line-height: 1.4;\n" +
                        "}" +
                        "</style>\n" +
                        "</head>\n" +
                        "<body><div> <p class=\"big\">" +
                        "Coming soon" + "</p></div></body></html>";
            }
            String mimeType = "text/html ; charset=utf-8";
            String encoding = "UTF-8";
            webView.getSettings().setJavaScriptEnabled(true);
            // loadDataWithBaseURL, unlike loadData, does not need the markup to be
            // percent-encoded, so the raw HTML string is passed as built.
            webView.loadDataWithBaseURL(null, content, mimeType, encoding, null);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true stops the WebView from following a link tapped in the
                    // transcript. Nothing else is done with the URL, so links have no effect.
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {

                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                }

            });


        } catch (Exception e) {
            TrackerUtils.sendEvent("ERROR", e.toString());
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a DailyListeningActivity host is kept; any other host leaves activity null.
        if (context instanceof DailyListeningActivity) {
            this.activity = (DailyListeningActivity) context;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
}
