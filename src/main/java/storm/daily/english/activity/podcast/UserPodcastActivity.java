/*
 * Lists one user's podcasts, taking the user from a serialized ItemUser extra. It uses the same
 * SearchAdapter rows as search and opens PodcastDetailActivity on a tap. It makes one
 * PodcastPresent request for the user's id with reload true, empty filters and ascending sort. Of
 * the PodcastContract callbacks, only the user-list, error and loading ones do anything here. The
 * title shows the user's full name.
 */
package storm.daily.english.activity.podcast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.model.ItemPodcast;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.Sort;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.ItemError;

public class UserPodcastActivity extends BaseActivity {
    @BindView(R.id.recyclerPodcast)
    RecyclerView recyclerPodcast;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    SearchAdapter searchAdapter;
    ItemUser itemUser;
    
    List<ItemPodcast> listData = new ArrayList<>();
    
    public static void open(Activity activity, ItemUser itemUser) {
        Intent intent = new Intent(activity, UserPodcastActivity.class);
        // The "ITEM_USER" key must match the one read in onCreate.
        intent.putExtra("ITEM_USER", itemUser);
        activity.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_user_podcast);
        ButterKnife.bind(this);
        
        // getSerializableExtra returns null when the extra is absent, and getId() and
        // getFullname() below would then throw, so the screen must be started with a user, as
        // open() does.
        itemUser = (ItemUser) getIntent().getSerializableExtra("ITEM_USER");
        searchAdapter = new SearchAdapter(activity, listData, Glide.with(activity));
        recyclerPodcast.setLayoutManager(new LinearLayoutManager(activity));
        recyclerPodcast.setAdapter(searchAdapter);
    
        searchAdapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemPodcast item) {
                PodcastDetailActivity.open(activity, item);
            }
        });
        
        // Contract used only by this screen. onError just hides the loading indicator and leaves
        // the list empty.
        PodcastPresent podcastPresent = new PodcastPresent(new PodcastContract() {
            @Override
            public void onError(ItemError itemError) {
                showLoading(false);
            }
            
            @Override
            public void onLoading(boolean loading) {
                showLoading(loading);
            }
            
            @Override
            public void onGetListPostingByPodcastId(boolean reload, List<ItemPosting> list) {
            
            }
            
            @Override
            public void onPodcastDetail(ItemPodcast item) {

            }
            
            @Override
            public void onGetListPodcast(boolean reload, List<ItemPodcast> list) {
            
            }
            
            @Override
            public void onGetListPodcastSuggestion(boolean reload, List<ItemPodcast> list) {
            
            }
            
            @Override
            public void onDelete(int position, ItemPodcast itemLesson) {
            
            }
            
            @Override
            public void onEdit(int position, ItemPodcast itemPodcast) {
            
            }
            
            @Override
            public void onInserted(ItemPodcast itemPodcast) {
            
            }
            
            @Override
            public void getListPodcastByUserId(boolean reload, List<ItemPodcast> list) {
                // Rows are appended whatever the reload value. The single request made here starts
                // from an empty list, so its page simply fills it.
                listData.addAll(list);
                searchAdapter.notifyDataSetChanged();
            }
        });
        
        podcastPresent.getListPodcastByUserId(true, new ArrayList<Long>(), new ArrayList<Integer>(), Sort.ASC, itemUser.getId());
        showLoading(true);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        
        tvTitle.setText(itemUser.getFullname());
    }
}
