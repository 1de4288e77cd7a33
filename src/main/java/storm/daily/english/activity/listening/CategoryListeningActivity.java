package storm.daily.english.activity.listening;

import android.os.Bundle;
import android.support.annotation.Nullable;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.fragment.HomeListeningFragment;

/**
 * Listening categories of a channel: hosts HomeListeningFragment, which reads the category from
 * PREF_CATEGORY and finishes this screen with its back button.
 */
public class CategoryListeningActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_listening);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, HomeListeningFragment.newInstance()).commit();
        }
    }
}
