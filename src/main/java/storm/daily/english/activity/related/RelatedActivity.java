/*
 * Shows content related to one hashtag: callers open it through startActivity, which puts the
 * hashtag in the intent. onCreate reads the hashtag back, shows it as the title, and adds a
 * RelatedFragment built from it to the container view.
 */
package storm.daily.english.activity.related;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.discuss.RelatedFragment;

public class RelatedActivity extends BaseActivity {
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Uses the same "HASHTAG" key as startActivity; if the extra is absent this is null, and
        // that null reaches both the title and the fragment.
        String hashtag = getIntent().getStringExtra("HASHTAG");
        tvTitle.setText(hashtag);

        RelatedFragment relatedFragment = RelatedFragment.newInstance(hashtag);
        getSupportFragmentManager().beginTransaction().add(R.id.container, relatedFragment).commit();
    }

    public static void startActivity(Context context, String hashTag) {
        Intent intent = new Intent(context, RelatedActivity.class);
        intent.putExtra("HASHTAG", hashTag);
        context.startActivity(intent);
    }
}
