/*
 * Lists the grammar topics for one level and opens the sub-topic screen for the one tapped. The
 * "type" extra, 1 by default, picks both the title and the query. The same value is passed to
 * DatabaseHandlerGrammar.getListTopicGrammarTask. A tap sends the topic under the "item" key that
 * SubTopicTaskActivity reads, which chains the two screens.
 */
package storm.daily.english.activity.grammar.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.database.DatabaseHandlerGrammar;
import storm.daily.english.adapter.TopicTaskAdapter;
import storm.daily.english.model.ItemTopicGrammarTask;
import storm.daily.english.utils.AdsUtils;

public class TopicTaskActivity extends BaseActivity {

    @BindView(R.id.recyclerTopic)
    RecyclerView recyclerTopic;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;
    Activity activity = this;

    TopicTaskAdapter adapter;
    List<ItemTopicGrammarTask> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_task);
        ButterKnife.bind(this);

        // Both reads of "type" use the same default. A missing extra shows "Beginner" and loads
        // the type 1 topics, while 2 and 0 alike show "Advanced" and query their own value.
        if (getIntent().getIntExtra("type", 1) == 1) {
            tvTitle.setText("Beginner");
        } else {
            tvTitle.setText("Advanced");
        }

        list = DatabaseHandlerGrammar.getListTopicGrammarTask(getIntent().getIntExtra("type", 1));

        adapter = new TopicTaskAdapter(activity, list);
        recyclerTopic.setLayoutManager(new LinearLayoutManager(activity));
        recyclerTopic.setAdapter(adapter);

        // Only a row tap navigates; the share and menu callbacks do nothing.
        adapter.setOnItemClickListener(new TopicTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, ItemTopicGrammarTask item) {
                Intent intent = new Intent(activity, SubTopicTaskActivity.class);
                intent.putExtra("item", item);
                startActivity(intent);
            }

            @Override
            public void onShareClick(int pos, ItemTopicGrammarTask item) {

            }

            @Override
            public void onMenuClick(int pos, ItemTopicGrammarTask item) {

            }
        });

        // The back arrow takes the same path as the system back key.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        AdsUtils.addBanner(activity, 1, adViewContainer);
    }
}
