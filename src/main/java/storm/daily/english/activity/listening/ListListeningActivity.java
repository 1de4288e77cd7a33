/*
 * Shows the listening lessons of one type loaded from the local database, opens a lesson for a
 * result and swaps the returned lesson into the row that was tapped. The list is filled after
 * onCreate returns, so it starts empty and the adapter is told once the rows arrive.
 */
package storm.daily.english.activity.listening;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.listening.detail.DetailListeningActivity;
import storm.daily.english.adapter.ListeningAdapter;
import storm.daily.english.model.ItemListening;
import storm.daily.english.utils.TrackerUtils;

/**
 * Lessons of one sub-category (extras "title" and "type"). A tap opens the lesson; the lesson that
 * comes back replaces its row, so a finished lesson shows its new result.
 */
public class ListListeningActivity extends BaseActivity {
    /**
     * Request code that ties onActivityResult back to the lesson screen started from a row tap.
     */
    static final int REQUEST_LISTENING = 1;

    List<ItemListening> listListening = new ArrayList<>();
    ListeningAdapter adapter;
    /**
     * Row index of the lesson opened last; -1 means none has been opened, which the range check in
     * onActivityResult rejects.
     */
    int openedPosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_listening);
        ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        RecyclerView recyclerListening = (RecyclerView) findViewById(R.id.recyclerListening);
        tvTitle.setText(getIntent().getStringExtra("title"));
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adapter = new ListeningAdapter(this, listListening);
        recyclerListening.setLayoutManager(new LinearLayoutManager(this));
        recyclerListening.setAdapter(adapter);
        adapter.setOnItemClickListener(new ListeningAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemListening item) {
                // The position is saved before launching so the result can replace that exact row
                // later.
                openedPosition = position;
                Intent intent = new Intent(activity, DetailListeningActivity.class);
                intent.putExtra("PREF_ITEM_LISTENING", item);
                startActivityForResult(intent, REQUEST_LISTENING);
            }

            @Override
            public void onMenuClick(int position, ItemListening item) {
            }

            @Override
            public void onShareClick(int position, ItemListening item) {
            }
        });

        final String type = getIntent().getStringExtra("type");
        // The database query runs off the main thread; onPostExecute then adds the rows on the
        // main thread, where the adapter may be touched.
        new AsyncTask<Void, Void, List<ItemListening>>() {
            @Override
            protected List<ItemListening> doInBackground(Void... voids) {
                try {
                    return DatabaseHandler.listListening(type);
                } catch (Exception e) {
                    // Any failure is logged and turns into an empty list, so the screen shows no
                    // rows rather than crashing.
                    TrackerUtils.logException(e);
                    return new ArrayList<>();
                }
            }

            @Override
            protected void onPostExecute(List<ItemListening> list) {
                // The rows are appended to the same list the adapter holds, so
                // notifyDataSetChanged is enough to show them.
                listListening.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Quiz scores are read from Pref while binding, so a redraw shows a new best score.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The row is replaced only for this request code, an OK result carrying ITEM_LISTENING,
        // and a position inside the list; a cancelled lesson leaves the row as it was.
        if (requestCode == REQUEST_LISTENING && resultCode == Activity.RESULT_OK && data != null
                && data.hasExtra("ITEM_LISTENING") && openedPosition >= 0 && openedPosition < listListening.size()) {
            // Only the one row is redrawn, keeping the rest of the list and its scroll position.
            listListening.set(openedPosition, (ItemListening) data.getSerializableExtra("ITEM_LISTENING"));
            adapter.notifyItemChanged(openedPosition);
        }
    }
}
