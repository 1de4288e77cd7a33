/*
 * Shows the result of a finished lesson and offers to repeat it or move on. When the intent
 * carries ITEM_GROUP, onCreate fills the title and rating from the extras. The
 * RESULT_FROM_FLASHCARD flag chooses between a quiz result with counts and a flashcard result with
 * five stars. Both buttons finish this screen and then call showAd. loadAd is called at the end of
 * onCreate, before either button can be pressed.
 */
package storm.daily.english.activity.result;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;

import io.fabric.sdk.android.Fabric;

import storm.daily.english.R;
import storm.daily.english.activity.detail.DetailActivity;
import storm.daily.english.activity.game.GameActivity;
import storm.daily.english.model.ItemSubTopic;
import storm.daily.english.utils.InterstitialUtilsResult;

public class ResultActivity extends AppCompatActivity {
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvCorrect)
    TextView tvCorrect;
    @BindView(R.id.tvInCorrect)
    TextView tvInCorrect;
    @BindView(R.id.btnPlayAgain)
    Button btnPlayAgain;
    @BindView(R.id.btnNextLesson)
    Button btnNextLesson;
    @BindView(R.id.ratingBar)
    AppCompatRatingBar ratingBar;
    Activity activity = this;
    /**
     * Set only when the intent has ITEM_GROUP; play again hands it to the next screen.
     */
    ItemSubTopic itemSubTopic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_result);
        ButterKnife.bind(this);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        Fabric.with(this, new Crashlytics());

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Without ITEM_GROUP, the title, counts and rating keep their layout defaults.
        if (getIntent() != null && getIntent().hasExtra("ITEM_GROUP")) {
            itemSubTopic = (ItemSubTopic) getIntent().getSerializableExtra("ITEM_GROUP");
            tvTitle.setText(itemSubTopic.getName());
            int correctCount = getIntent().getIntExtra("CORRECT_COUNT", 0);
            int inCorrectCount = getIntent().getIntExtra("INCORRECT_COUNT", 0);

            boolean resultFromFlashCard = getIntent().getBooleanExtra("RESULT_FROM_FLASHCARD", false);
            if (!resultFromFlashCard) {
                tvCorrect.setText("Correct: " + correctCount);
                tvInCorrect.setText("InCorrect: " + (inCorrectCount));

                // Scale the share of correct answers to a 5-star rating
                float total = correctCount + inCorrectCount;
                // rate is first answers per star, then correct answers divided by that, which is
                // correct × 5 / total. For example, 6 correct and 4 incorrect give total 10, 2
                // answers per star, and 3 stars. With no answers the rating is 0 rather than a
                // division by zero.
                float rate = total / 5;
                rate = total > 0 ? correctCount / rate : 0;
                ratingBar.setRating(rate);
            } else {
                tvCorrect.setVisibility(View.GONE);
                tvInCorrect.setVisibility(View.GONE);
                // A flashcard result hides both counts and always shows the full five stars.
                ratingBar.setRating(5);
            }

            try {
                // Tints the stars; any exception while getting or tinting the drawable is dropped,
                // and the screen still opens untinted.
                Drawable drawable = ratingBar.getProgressDrawable();
                drawable.setColorFilter(Color.parseColor("#80ca1f"), PorterDuff.Mode.SRC_ATOP);
            } catch (Exception e) {
            }
        }

        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A flashcard result reopens DetailActivity; otherwise GameActivity is opened,
                // both with the same ITEM_GROUP.
                if (getIntent().getBooleanExtra("RESULT_FROM_FLASHCARD", false)) {
                    Intent intent = new Intent(activity, DetailActivity.class);
                    intent.putExtra("ITEM_GROUP", itemSubTopic);
                    startActivity(intent);
                    // Finishing right after starting the next screen means Back from there does
                    // not return to this result.
                    finish();
                    showAd();
                } else {
                    // Without ITEM_GROUP, this branch does nothing.
                    if (getIntent() != null && getIntent().hasExtra("ITEM_GROUP")) {
                        Intent intent = new Intent(activity, GameActivity.class);
                        intent.putExtra("ITEM_GROUP", itemSubTopic);
                        startActivity(intent);
                        finish();
                        showAd();
                    }
                }
            }
        });

        btnNextLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes this screen, returning to whatever started it.
                finish();
                showAd();
            }
        });

        InterstitialUtilsResult.getInstance(activity).loadAd();
    }

    /**
     * Each call site runs this right after finish.
     */
    void showAd() {
        InterstitialUtilsResult.getInstance(activity).showAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
