/*
 * Hosts a web page in a full-screen activity whose address arrives in the "URL" intent extra. Play
 * Store addresses are passed to an external viewer, and the activity closes instead of loading
 * them. Otherwise initData fills in the title and an optional comment counter, and initWebview
 * attaches a chrome client and the inner inside client. The chrome client drives the progress bar
 * and full-screen video. The inside client keeps ordinary links in this WebView. Back presses
 * first go to the chrome client, then to page history, then to the default handling, with a
 * special path for screens opened from a push.
 */
package storm.daily.english.activity.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import storm.daily.english.R;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.comment.CommentActivity;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.utils.DialogUtils;

/**
 * Activity webView
 */
public class ActivityWebview extends AppCompatActivity implements View.OnClickListener{
    /**
     * Set only when the intent carries "ITEM_POSTING"; the comment counter's click handler hands
     * it to CommentActivity.
     */
    ItemPosting itemPosting;
    /**
     * Wait dialog built in initUI; onPageFinished dismisses it if it is still showing.
     */
    AlertDialog alertDialog;
    View rnlHeader;
    private ProgressBar progressBar;
    private ImageView imgBack;
    private VideoEnabledWebView webView;
    private TextView tvTitle,tvCommentCount;
    /**
     * Assigned in initWebview and queried by onBackPressed so that back can leave full-screen
     * video before it navigates.
     */
    private VideoEnabledWebChromeClient webChromeClient;
    private LinearLayout adViewContainer;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // initUI must run before initData, because initData and initWebview write to the views it
        // looks up.
        initUI();
        initData();
    }

    private void initUI(){
        webView=(VideoEnabledWebView)findViewById(R.id.webView);
        tvTitle=(TextView) findViewById(R.id.tvTitle);
        imgBack=(ImageView)findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        alertDialog= DialogUtils.dialogWait(this, "");
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        adViewContainer=(LinearLayout)findViewById(R.id.adViewContainer);
        tvCommentCount=(TextView) findViewById(R.id.tvCommentCount);
        rnlHeader=findViewById(R.id.rnlHeader);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initData(){
        // Read without a default, so a caller must always supply the "URL" extra.
        String url=getIntent().getStringExtra("URL");
        // Trimmed so that leading or trailing spaces cannot hide the Play Store prefix from the
        // check below.
        url=url.trim();
        if (url.startsWith("https://play.google.com")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // For store links the activity finishes without ever setting up the WebView.
            finish();
        }else {
            if (getIntent().hasExtra("ITEM_POSTING")){
                itemPosting=(ItemPosting) getIntent().getSerializableExtra("ITEM_POSTING");
                // The count is appended to an empty string to turn it into text; passing the int
                // directly would make setText treat it as a resource id.
                tvCommentCount.setText(itemPosting.getCommentCount()+"");
                tvCommentCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommentActivity.startActivity(ActivityWebview.this,itemPosting);
                    }
                });
                // The counter becomes visible only when a posting is present.
                tvCommentCount.setVisibility(View.VISIBLE);
            }
            tvTitle.setText(getIntent().getStringExtra("TITLE"));
            initWebview();
        }
    }
    void initWebview() {
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        // The anonymous subclass sends page progress from 0 to 100 to the horizontal bar and hides
        // the bar once the page reaches 100.
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        };
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Entering full screen adds the fullscreen and keep-screen-on window flags, dims
                // the system bars on API 14 and later, and hides the header and ad area. The exit
                // branch clears the same flags with AND-NOT and restores each of those views.
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= 14) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                    rnlHeader.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE, so the ad container keeps its layout space while
                    // the video plays.
                    adViewContainer.setVisibility(View.INVISIBLE);
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= 14) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                    rnlHeader.setVisibility(View.VISIBLE);
                    adViewContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new inside());
        // Loads the raw extra again; any later link clicks go through
        // inside.shouldOverrideUrlLoading.
        webView.loadUrl(getIntent().getStringExtra("URL"));
        rnlHeader.setVisibility(View.VISIBLE);

    }
    @Override
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Applies to screens opened from a notification, marked by the "FROM_PUSH" extra.
        if (getIntent()!= null
                && getIntent().getBooleanExtra("FROM_PUSH",false)) {
            try {
                // As the task root this activity has nothing beneath it, so back opens
                // MainActivity instead of leaving the app.
                if (isTaskRoot()) {
                    finish();
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                } else if (!webChromeClient.onBackPressed()) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        super.onBackPressed();
                    }
                }
            } catch (Exception e) {
                if (!webChromeClient.onBackPressed()) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        super.onBackPressed();
                    }
                }
            }
        } else {
            if (!webChromeClient.onBackPressed()) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * This client loads every link inside this WebView, except Play Store links, which are handed
     * to an external app. Returning true stops the default handling of that navigation.
     */
    private class inside extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("https://play.google.com")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            // The URL is loaded into this same view and true is returned, so the system never
            // opens a browser for ordinary links.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The bar is made visible again for each new page, because onProgressChanged hides it
            // at 100.
            progressBar.setVisibility(View.VISIBLE);
            if (url.startsWith("https://play.google.com")) {
                // This only starts the external viewer; the WebView's own load of the page carries
                // on.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            if (webView.getTitle()!=null){
            }
            super.onPageFinished(view, url);
        }
    }
}
