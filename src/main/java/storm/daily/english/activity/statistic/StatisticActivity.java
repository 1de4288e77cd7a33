/*
 * Binds the title bar with ButterKnife, makes the back image call onBackPressed, and on first
 * creation adds StatisticFragment to the container.
 */
package storm.daily.english.activity.statistic;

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
import storm.daily.english.fragment.StatisticFragment;

/**
 * Study statistics screen: title, back and StatisticFragment in the container.
 */
public class StatisticActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgBack)
    ImageView imgBack;

    /**
     * Needs no extras, since the screen reads nothing from its intent.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, StatisticActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic);
        // Binding must come after setContentView, so the title and back views exist when
        // ButterKnife looks them up.
        ButterKnife.bind(this);
        tvTitle.setText("Statistic");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Runs only on first creation. After a configuration change, the fragment manager restores
        // the existing fragment, so adding one again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, StatisticFragment.newInstance()).commit();
        }
    }
}
