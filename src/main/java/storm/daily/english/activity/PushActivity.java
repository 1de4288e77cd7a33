/*
 * Opens the screen that matches a posting announced by a push message. It reads the posting passed
 * in the intent and fetches its full detail by id. On success it closes itself and starts the
 * screen for the posting's type with a FROM_PUSH flag. Without a posting, or on a fetch error, it
 * goes back, reopening MainActivity when it is the only activity in the task.
 */
package storm.daily.english.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import storm.daily.english.R;
import storm.daily.english.activity.discuss.DetailDiscussActivity;
import storm.daily.english.activity.server.DailyListeningActivity;
import storm.daily.english.activity.server.PostingDetailContract;
import storm.daily.english.activity.server.PostingDetailPresent;
import storm.daily.english.activity.webview.ActivityWebview;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.PostingType;
import storm.daily.english.network.ItemError;

public class PushActivity extends BaseActivity {
    /**
     * Gives the anonymous callback a plain reference to this activity for building intents and
     * showing loading.
     */
    PushActivity activity = this;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
        // Only the id of the passed posting is used; the rest is replaced by the fetched detail.
        if (getIntent().hasExtra("PREF_ITEM_POSTING")) {
            ItemPosting itemPosting = (ItemPosting) getIntent().getSerializableExtra("PREF_ITEM_POSTING");
            getPostingDetail(itemPosting.getId());
        } else {
            onBack();
        }
    }

    void getPostingDetail(long postingId) {
        PostingDetailPresent present = new PostingDetailPresent(new PostingDetailContract() {
            @Override
            public void onSuccess(ItemPosting itemPosting) {
                // Finishes before starting the next screen so that going back from it does not
                // return here; a type that matches none of the branches just closes this screen.
                finish();
                if (itemPosting.getType() == PostingType.VIDEO.getValues()) {
                    Intent intent = new Intent(activity, ActivityWebview.class);
                    intent.putExtra("TITLE", itemPosting.getTitle());
                    // Video postings load their video address in the web view, while common web
                    // postings below use the link and also pass the posting itself.
                    intent.putExtra("URL", itemPosting.getVideo());
                    intent.putExtra("FROM_PUSH", true);
                    startActivity(intent);
                } else if (itemPosting.getType() == PostingType.COMMON_WEB.getValues()) {
                    Intent intent = new Intent(activity, ActivityWebview.class);
                    intent.putExtra("ITEM_POSTING", itemPosting);
                    intent.putExtra("TITLE", itemPosting.getTitle());
                    intent.putExtra("URL", itemPosting.getLink());
                    intent.putExtra("FROM_PUSH", true);
                    startActivity(intent);
                } else if (itemPosting.getType() == PostingType.LISTENING.getValues()) {
                    Intent intent = new Intent(activity, DailyListeningActivity.class);
                    intent.putExtra("PREF_ITEM_POSTING", itemPosting);
                    intent.putExtra("FROM_PUSH", true);
                    startActivity(intent);
                } else if (itemPosting.getType() == PostingType.READING.getValues()) {
                    Intent intent = new Intent(activity, DailyListeningActivity.class);
                    intent.putExtra("PREF_ITEM_POSTING", itemPosting);
                    intent.putExtra("FROM_PUSH", true);
                    startActivity(intent);
                } else if (itemPosting.getType() == PostingType.QUESTION.getValues()) {
                    DetailDiscussActivity.startActivity(activity, itemPosting, true);
                }
            }

            @Override
            public void onError(ItemError itemError) {
                onBack();
            }

            @Override
            public void onLoading(boolean visible) {
                activity.showLoading(visible);
            }
        });
        present.getPostingDetail(postingId);
    }

    /**
     * When this is the task root, a plain back would leave the app, so it finishes and opens
     * MainActivity instead. Otherwise, or if that throws, it runs the normal back action.
     */
    void onBack() {
        try {
            if (isTaskRoot()) {
                finish();
                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
            } else {
                super.onBackPressed();
            }
        } catch (Exception ex) {
            super.onBackPressed();
        }
    }
}
