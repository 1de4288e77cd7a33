package storm.daily.english.feed;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import storm.daily.english.R;
import storm.daily.english.activity.server.DailyListeningActivity;
import storm.daily.english.service.PlayServicePosting;
import storm.daily.english.testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A listening posting: its pages, the quiz and the player. */
public class ListeningTest extends AppTest {

    @Test
    public void listeningPostingShowsPagesQuizAndPlays() {
        RecyclerView list = Feed.open();
        Activity main = (Activity) list.getContext();
        Feed.row(list, Feed.find(list, "City opens a new park")).itemView.findViewById(R.id.btnClick).performClick();
        DailyListeningActivity listening = Robolectric.buildActivity(DailyListeningActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TabLayout tabs = listening.findViewById(R.id.tabList);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Quizzes", tabs.getTabAt(1).getText().toString());

        tabs.getTabAt(1).select();
        RecyclerView answers = listening.findViewById(R.id.recyclerQuestion);
        waitFor(() -> answers.getAdapter() != null && answers.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder park = answers.getAdapter().createViewHolder(answers, 0);
        answers.getAdapter().bindViewHolder(park, 1);
        park.itemView.findViewById(R.id.lnlRoot).performClick();
        waitFor(() -> true);
        listening.findViewById(R.id.tvSubmit).performClick();
        assertEquals(":1", Feed.text(listening, R.id.tvCorrect));

        listening.findViewById(R.id.imgPlay).performClick();
        waitFor(() -> {
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            return service != null && PlayServicePosting.class.getName().equals(service.getComponent().getClassName())
                    && service.hasExtra("CONTROL_STATE");
        });
    }
}
