/*
 * Shows the sub-topics of one grammar topic and opens a task screen for the one tapped. onCreate
 * reads the topic from the "item" extra. It loads that topic's children from
 * DatabaseHandlerGrammar by the topic id and hands them to SubTopicTaskAdapter. The adapter's row
 * callback starts TaskDetailActivity with the chosen child under the same "item" key. The list is
 * loaded once; onResume only asks the adapter to redraw it.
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
import storm.daily.english.activity.grammar.TaskDetailActivity;
import storm.daily.english.adapter.SubTopicTaskAdapter;
import storm.daily.english.model.ItemTopicGrammarTask;
import storm.daily.english.utils.AdsUtils;

public class SubTopicTaskActivity extends BaseActivity {

    @BindView(R.id.recyclerTopic)
    RecyclerView recyclerTopic;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;
    Activity activity = this;

    SubTopicTaskAdapter adapter;
    List<ItemTopicGrammarTask> list;
    ItemTopicGrammarTask itemTopicGrammarTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_topic_task);
        ButterKnife.bind(this);

        // The "item" extra is required: without it the cast yields null and the getName call on
        // the next line throws.
        itemTopicGrammarTask = (ItemTopicGrammarTask) getIntent().getSerializableExtra("item");

        tvTitle.setText(itemTopicGrammarTask.getName());
        list = DatabaseHandlerGrammar.getListSubTopicGrammarTask(itemTopicGrammarTask.getId());

        adapter = new SubTopicTaskAdapter(activity, list);
        recyclerTopic.setLayoutManager(new LinearLayoutManager(activity));
        recyclerTopic.setAdapter(adapter);

        // Only row taps act; the share and menu callbacks are left empty.
        adapter.setOnItemClickListener(new SubTopicTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, ItemTopicGrammarTask item) {
                Intent intent = new Intent(activity, TaskDetailActivity.class);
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

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        AdsUtils.addBanner(activity, 2, adViewContainer);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The list is rebound, not reloaded, so rows re-read what they show from the same item
        // objects when the user returns from a task.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
