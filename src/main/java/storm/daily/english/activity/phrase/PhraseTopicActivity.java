/*
 * Reads the translation language code from Pref, fetches that language's phrase groups from
 * DatabaseHandlerPhrase on a background AsyncTask, and appends them to listGroup, which the inner
 * GroupAdapter reads directly for its rows. A row tap passes its group to openGroup, which
 * attaches the saved learned position, loads the group's postings in the background under the
 * loading indicator, and then starts SuggestActivity. listGroup is the only data the two parts
 * share, and it is changed only on the main thread in onPostExecute.
 */
package storm.daily.english.activity.phrase;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.database.DatabaseHandlerPhrase;
import storm.daily.english.activity.suggest.SuggestActivity;
import storm.daily.english.model.ItemGroupPosting;
import storm.daily.english.utils.Pref;

/**
 * Phrase and idiom categories in the chosen translation language. A tap loads the category's
 * phrases into the group and opens them in SuggestActivity.
 */
public class PhraseTopicActivity extends BaseActivity {
    /**
     * Backing list for GroupAdapter. It starts empty, so no rows show until the query returns, and
     * the code here only appends to it.
     */
    List<ItemGroupPosting> listGroup = new ArrayList<>();
    GroupAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phrase_topic);
        ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        RecyclerView recyclerTopic = (RecyclerView) findViewById(R.id.recyclerTopic);
        tvTitle.setText("Phrase | Idioms");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The adapter is attached before the query starts, so onPostExecute can notify it. It
        // reads listGroup through the outer instance rather than keeping its own copy.
        adapter = new GroupAdapter();
        recyclerTopic.setLayoutManager(new LinearLayoutManager(this));
        recyclerTopic.setAdapter(adapter);

        // Falls back to "en" when nothing is stored. openGroup reads the same key again, so each
        // call uses whatever code is stored at that moment.
        final String code = Pref.getString("PREF_TRANSLATE_CODE", "en");
        new AsyncTask<Void, Void, List<ItemGroupPosting>>() {
            @Override
            protected List<ItemGroupPosting> doInBackground(Void... voids) {
                return DatabaseHandlerPhrase.getListItemGroupPosting(code);
            }

            @Override
            protected void onPostExecute(List<ItemGroupPosting> list) {
                // onPostExecute runs on the main thread, so changing the list the adapter reads
                // and notifying it here does not race with binding.
                listGroup.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    void openGroup(final ItemGroupPosting group) {
        final String code = Pref.getString("PREF_TRANSLATE_CODE", "en");
        // The learned position is stored per group under the prefix plus the group id. For
        // example, id 12 reads PREF_LESSONS_POSITION_LEARNED_12, and the value is 0 when nothing
        // is stored.
        group.setPositionLearned(Pref.getInt("PREF_LESSONS_POSITION_LEARNED_" + group.getId(), 0));
        showLoading(true);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // The postings are set on the same group object that listGroup holds, so that
                // list's item also keeps the loaded postings.
                group.setListPosting(DatabaseHandlerPhrase.getListItemPosting(group.getId(), code));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // The indicator turned on before the task is turned off here, once the read has
                // finished and just before the next screen opens.
                showLoading(false);
                Intent intent = new Intent(activity, SuggestActivity.class);
                intent.putExtra("ITEM_POSTING_GROUP", group);
                startActivity(intent);
            }
        }.execute();
    }

    class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_phrase_topic, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The group is captured at each bind, so a recycled holder's listener opens the group
            // most recently bound to it.
            final ItemGroupPosting group = listGroup.get(position);
            holder.tvName.setText(group.getName());
            holder.tvNumber.setText(String.valueOf(group.getTotalChildren()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGroup(group);
                }
            });
        }

        @Override
        public int getItemCount() {
            return listGroup.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvNumber;

            ViewHolder(View v) {
                super(v);
                tvName = (TextView) v.findViewById(R.id.tvName);
                tvNumber = (TextView) v.findViewById(R.id.tvNumber);
            }
        }
    }
}
