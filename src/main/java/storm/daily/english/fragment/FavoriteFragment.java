/*
 * Lists sub-topics from the database that hold at least one favourite card and opens a tapped one
 * in DetailActivity. The list is read again in an AsyncTask on every onResume, so the screen
 * reflects changes made elsewhere; the task refills the same listFavorite object the GroupAdapter
 * holds and toggles the empty-state panel. Views come from ButterKnife in onViewCreated and the
 * activity from onAttach.
 */
package storm.daily.english.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.detail.DetailActivity;
import storm.daily.english.adapter.GroupAdapter;
import storm.daily.english.model.ItemSubTopic;
import storm.daily.english.utils.TrackerUtils;

/**
 * Sub-topics that hold favourite words; a tap opens their favourite cards as flash cards. The "no
 * data" panel shows while there are none.
 */
public class FavoriteFragment extends Fragment {
    @BindView(R.id.recyclerGroup)
    RecyclerView recyclerGroup;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.lnlNodata)
    LinearLayout lnlNodata;

    Activity activity;
    /**
     * Shared with groupAdapter by reference; it is only cleared and refilled, never replaced, so
     * the adapter keeps seeing it.
     */
    List<ItemSubTopic> listFavorite = new ArrayList<>();
    GroupAdapter groupAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        tvTitle.setText("Favorite");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow acts like the system back button of the host activity.
                activity.onBackPressed();
            }
        });
        groupAdapter = new GroupAdapter(activity, listFavorite);
        recyclerGroup.setLayoutManager(new LinearLayoutManager(activity));
        recyclerGroup.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemSubTopic itemGroup) {
                Intent intent = new Intent(activity, DetailActivity.class);
                // The whole ItemSubTopic, with its card list, travels as the "ITEM_GROUP" extra.
                intent.putExtra("ITEM_GROUP", itemGroup);
                startActivity(intent);
            }

            // Required by the interface; nothing happens here.
            @Override
            public void onMenuClick(int position, ItemSubTopic itemGroup) {
            }

            @Override
            public void onShareClick(int position, ItemSubTopic itemGroup) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on first display, since onResume follows onViewCreated.
        reloadFavorite();
    }

    /**
     * Reads the favourites again, so a word un-liked in the flash cards leaves the list.
     */
    void reloadFavorite() {
        new AsyncTask<Void, Void, List<ItemSubTopic>>() {
            @Override
            protected List<ItemSubTopic> doInBackground(Void... voids) {
                List<ItemSubTopic> list = new ArrayList<>();
                try {
                    for (ItemSubTopic itemSubTopic : DatabaseHandler.getListSubTopicFavorite()) {
                        // Example: sub-topics holding 2, 0 and null favourite cards give a list
                        // with only the first.
                        if (itemSubTopic.getItemCardList() != null && itemSubTopic.getItemCardList().size() > 0) {
                            list.add(itemSubTopic);
                        }
                    }
                } catch (Exception e) {
                    // On a failure the sub-topics gathered so far are still returned and shown.
                    TrackerUtils.logException(e);
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<ItemSubTopic> list) {
                // Skips the update when the views were never bound.
                if (lnlNodata == null) return;
                listFavorite.clear();
                listFavorite.addAll(list);
                groupAdapter.notifyDataSetChanged();
                // The empty-state panel shows exactly when no sub-topic passed the filter.
                lnlNodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.execute();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }
}
