/*
 * Shows the vocabulary groups in a window of their own; startActivity is the entry point, and the
 * screen places a GroupFragment in its container.
 */
package storm.daily.english.activity.lesson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.fragment.GroupFragment;

/**
 * Vocabulary card groups on their own screen: hosts GroupFragment.
 */
public class GroupActivity extends BaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, GroupActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        // A saved state means the fragment is restored by the system, so it is added only when
        // there is none.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, GroupFragment.newInstance()).commit();
        }
    }
}
