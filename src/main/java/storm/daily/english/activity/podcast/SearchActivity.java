/*
 * Drives a podcast search screen made of a wrapping list of fixed suggestion words, a search box
 * and a paged result list that SearchPresent fills through the SearchContract callbacks. A search
 * starts from the keyboard action or a tapped suggestion, and search() asks for the first page
 * with reload true. Scrolling to the end of the list asks for the next page with reload false. The
 * isPostingLoading flag is shared by the scroll listener, onLoading and onSearchSuccess, and stops
 * scrolling from starting a request while one is running or after the results have run out.
 * Clearing the box with the close or back button empties the results and shows the suggestions
 * again.
 */
package storm.daily.english.activity.podcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.library.flowlayout.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.model.ItemLetter;
import storm.daily.english.model.ItemPodcast;
import storm.daily.english.model.Sort;
import storm.daily.english.network.ItemError;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.DeviceUtils;

public class SearchActivity extends BaseActivity implements SearchContract {
    
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.recyclerSearch)
    RecyclerView recyclerSearch;
    @BindView(R.id.recyclerKeyWord)
    RecyclerView recyclerKeyWord;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.imgBack)
    View imgBack;
    @BindView(R.id.imgClose)
    View imgClose;
    @BindView(R.id.tvHeader)
    View tvHeader;
    
    /**
     * Result rows handed to searchAdapter. They are cleared on a reload or by the close button and
     * appended to for each later page, and notifyDataSetChanged follows every change.
     */
    List<ItemPodcast> listData = new ArrayList<>();
    
    SearchAdapter searchAdapter;
    LinearLayoutManager linearLayoutManager;
    
    /**
     * True while a request is running, and left true after an empty next page so that scrolling
     * stops asking for more. A new search() resets this, because SearchPresent calls
     * onLoading(true) and then onLoading(false), and the reload path in onSearchSuccess does not
     * set it again.
     */
    boolean isPostingLoading;
    
    SearchPresent searchPresent;
    Sort sort = Sort.ASC;
    /**
     * These are sent as the user and type filters on every request, and nothing in this class adds
     * to them, so they always go out empty.
     */
    List<Long> listUserRequest = new ArrayList<>();
    List<Integer> listTypeRequest = new ArrayList<>();
    SuggestSearchAdapter wordFlowAdapter;
    
    /**
     * Fixed suggestion words shown in recyclerKeyWord, built once in initData.
     */
    List<ItemLetter> listWord;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_search);
        
        ButterKnife.bind(this);
        
        // initData reads the bound view fields, so ButterKnife.bind must run before it.
        initData();
    }
    
    private void initData() {
        
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                
                // IME_NULL (hardware Enter) and the soft keyboard's search or done action start a
                // search. Other editor actions return false so the default handling still runs.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    DeviceUtils.hiddenKeyboard(activity);
                    
                    search();
                    
                    handled = true;
                }
                return handled;
            }
        });
        
        
        listWord = new ArrayList<>();
        
        listWord.add(new ItemLetter("english listening"));
        listWord.add(new ItemLetter("bbc"));
        listWord.add(new ItemLetter("business english"));
        listWord.add(new ItemLetter("english stories"));
        listWord.add(new ItemLetter("voa"));
        listWord.add(new ItemLetter("english beginner"));
        listWord.add(new ItemLetter("ted"));
        listWord.add(new ItemLetter("news"));
        listWord.add(new ItemLetter("english grammar"));
        listWord.add(new ItemLetter("easy english"));
        listWord.add(new ItemLetter("6 minutes english"));
        listWord.add(new ItemLetter("spotlight"));
        listWord.add(new ItemLetter("english pronunciation"));
        listWord.add(new ItemLetter("english conversation"));
        
        
        wordFlowAdapter = new SuggestSearchAdapter(activity, listWord, false);
        recyclerKeyWord.setLayoutManager(new FlowLayoutManager());
        
        wordFlowAdapter.setOnItemClickListener(new SuggestSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemLetter item) {
                recyclerKeyWord.setVisibility(View.GONE);
                // setText() replaces any text already in the box, so search() sends only the
                // tapped word.
                edtSearch.setText(item.getLetter());
                // Moves the cursor to the end of the new word, so typing continues after it. The
                // setText above also fires the TextWatcher, which shows the close button.
                edtSearch.setSelection(edtSearch.length());
                
                search();
            }
        });
        
        recyclerKeyWord.setAdapter(wordFlowAdapter);
        
        // Puts the screen back to its starting state. setText("") also fires the TextWatcher, and
        // the lines after it then force the suggestions, header, empty list and hidden views
        // whatever the watcher did.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtSearch.setText("");
                
                recyclerKeyWord.setVisibility(View.VISIBLE);
                tvHeader.setVisibility(View.VISIBLE);
    
                listData.clear();
                searchAdapter.notifyDataSetChanged();
    
                imgClose.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
        });
    
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
        
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only text hides the close button. The suggestions come back
                // here only when the empty view is showing; if results are on screen they stay
                // until the close button is used.
                if (edtSearch.getText().toString().trim().isEmpty()) {
                    imgClose.setVisibility(View.GONE);
                    
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        emptyView.setVisibility(View.GONE);
                        recyclerKeyWord.setVisibility(View.VISIBLE);
                        tvHeader.setVisibility(View.VISIBLE);
                    }
                    
                } else {
                    imgClose.setVisibility(View.VISIBLE);
                }
            }
        
            @Override
            public void afterTextChanged(Editable s) {
            
            }
        });
    
        searchAdapter = new SearchAdapter(activity, listData, Glide.with(activity));
        linearLayoutManager = new LinearLayoutManager(activity);
        
        recyclerSearch.setLayoutManager(linearLayoutManager);
        recyclerSearch.setAdapter(searchAdapter);
        
        searchAdapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemPodcast item) {
                PodcastDetailActivity.open(activity, item);
            }
        });
        
        // Created before any listener can fire, since search() and the scroll listener both call
        // it.
        searchPresent = new SearchPresent(this);
        
        recyclerSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                
                // With, say, first visible position 15, 5 attached children and 20 items, 15 + 5
                // >= 20, so the next page is requested. Setting the flag before the call blocks
                // further scroll events until onLoading(false). If there is no network nothing
                // happens and the flag stays false, so the next scroll tries again.
                if (!isPostingLoading) {
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    // Load the next page once the end of the list is reached
                    if ((pastVisibleItems + visibleItemCount >= totalItemCount)) {
                        if (!isPostingLoading && checkNetworkConnection()) {
                            isPostingLoading = true;
                            
                            searchPresent.getListSuggestUser(false, listUserRequest, listTypeRequest, edtSearch.getText().toString().trim());
                        }
                    }
                }
            }
        });
        
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // With text in the box, back acts like the close button and clears the search
                // instead of leaving the screen.
                if (edtSearch.getText().toString().trim().isEmpty()) {
                    onBackPressed();
                } else {
                    imgClose.performClick();
                }
                
            }
        });
        
        
    }
    
    private boolean checkNetworkConnection() {
        return DeviceInfo.isInternetAviable(activity);
    }
    
    /**
     * Starts a first-page search for the trimmed box text. Blank text is not blocked and goes out
     * as an empty keyword. The loading indicator shown here is hidden by onLoading(false) when the
     * reply or failure arrives.
     */
    void search() {
        recyclerKeyWord.setVisibility(View.GONE);
        tvHeader.setVisibility(View.GONE);
        showLoading(true);
        
        searchPresent.getListSuggestUser(true, listUserRequest, listTypeRequest, edtSearch.getText().toString().trim());
    }
    
    /**
     * Starts the screen with no extras, since it needs no input.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * A reload replaces the list and a next page is appended. SearchPresent calls onLoading(false)
     * before this method, so an empty next page leaves isPostingLoading true and scrolling stops
     * asking. The empty view shows whenever the combined list is empty, for example a first search
     * with no hits.
     */
    @Override
    public void onSearchSuccess(boolean reload, List<ItemPodcast> list) {
        if (reload) {
            listData.clear();
        } else {
            // An empty page means there is nothing more to load
            if (list.isEmpty()) {
                isPostingLoading = true;
            }
        }
        
        listData.addAll(list);
        searchAdapter.notifyDataSetChanged();
        
        if (listData.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * An error leaves the current rows in place and only updates the empty view. The loading
     * indicator is handled by onLoading.
     */
    @Override
    public void onError(ItemError itemError) {
        if (listData.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Only false hides the indicator, and only search() shows it, so a page load started by
     * scrolling runs without the indicator.
     */
    @Override
    public void onLoading(boolean loading) {
        isPostingLoading = loading;
        if (!loading) {
            showLoading(false);
        }
    }
}
