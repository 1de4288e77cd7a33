/*
 * Opens the grammar topics as a separate screen. The layout is inflated and bound first, then the
 * title and back button are set, and the topic fragment is added to the container only on a first
 * creation.
 */
package storm.daily.english.activity.grammar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.fragment.TopicGrammarDocFragment;

/**
 * Grammar home on its own screen: title, back and TopicGrammarDocFragment in the container.
 */
public class GrammarActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgBack)
    ImageView imgBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar);
        // Binding must follow setContentView, or the annotated fields would still be null when
        // tvTitle is used below.
        ButterKnife.bind(this);
        tvTitle.setText("Grammar");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // After recreation the fragment manager restores the fragment already there; adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, TopicGrammarDocFragment.newInstance()).commit();
        }
    }
}
