/*
 * An Android screen whose onCreate runs the superclass setup and then inflates the
 * activity_create_podcast layout, with no further wiring of views or data.
 */
package storm.daily.english.activity.podcast;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import storm.daily.english.R;
import storm.daily.english.model.ItemPodcast;

public class CreatePodcastActivity extends AppCompatActivity {

    public static void startActivity(Activity activity, ItemPodcast itemLesson) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_podcast);
    }
}
