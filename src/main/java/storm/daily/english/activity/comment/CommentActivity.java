/*
 * Shows and manages the comments of one posting, which arrives as the "ITEM_POSTING" intent extra
 * set by startActivity. The activity implements CommentContract and passes itself to
 * CommentPresent, so results come back through onSuccess, onError, onLoading, insertComment,
 * editComment and deleteComment. Those callbacks change listComment in place and then notify the
 * adapter. The fields sort, isCommentLoading and currentItemEditComment decide whether the next
 * request reloads or appends a page, and whether Send edits a comment or inserts one. Each insert
 * or delete changes the posting's comment count and posts it through EventBus.
 */
package storm.daily.english.activity.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.login.LoginActivity;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.LikeStatus;
import storm.daily.english.model.MessageEvent;
import storm.daily.english.model.MessageTypeEvent;
import storm.daily.english.model.comment.ItemComment;
import storm.daily.english.network.ItemError;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.DeviceUtils;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.ErrorCode;
import storm.daily.english.utils.ICustomDialog;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.TrackerUtils;
import storm.daily.english.view.hashtag.views.HashTagEditText;

public class CommentActivity extends BaseActivity implements View.OnClickListener,
        CommentContract, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Self reference, so the anonymous listeners below can pass the activity as a Context without
     * writing CommentActivity.this.
     */
    CommentActivity activity = this;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.imgSend)
    ImageView imgSend;
    @BindView(R.id.tvCommentCount)
    TextView tvCommentCount;
    @BindView(R.id.tvSort)
    TextView tvSort;
    @BindView(R.id.edtComment)
    HashTagEditText edtComment;
    @BindView(R.id.recyclerComment)
    FamiliarRecyclerView recyclerComment;
    @BindView(R.id.refreshComment)
    SwipeRefreshLayout refreshComment;
    @BindView(R.id.prgLoadingMore)
    ProgressBar prgLoadingMore;
    /**
     * The same list is handed to CommentAdapter in initData, so every change here is followed by a
     * notify call on the adapter.
     */
    List<ItemComment> listComment = new ArrayList<>();
    ItemPosting itemPosting;
    CommentAdapter commentAdapter;
    LinearLayoutManager linearLayoutManager;
    CommentPresent commentPresent;
    // "1" = sort by date, "2" = sort by vote
    String sort = "2";
    /**
     * When this is non-null, the Send button edits this comment instead of inserting a new one;
     * the position is its index in listComment.
     */
    ItemComment currentItemEditComment;
    int currentPositionEditComment = 0;
    /**
     * Blocks scroll paging while it is true; the scroll listener, onLoading and an empty next page
     * all set it.
     */
    boolean isCommentLoading = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Requires the extra that startActivity puts; the count lookup a few lines below
        // dereferences it.
        itemPosting = (ItemPosting) getIntent().getSerializableExtra("ITEM_POSTING");
        root.setOnClickListener(this);
        imgSend.setOnClickListener(this);
        tvCommentCount.setOnClickListener(this);
        tvSort.setOnClickListener(this);
        // Counts 0 and 1 use the singular string, so 1 shows "1 answer" and 3 shows "3 answers";
        // insertComment and deleteComment repeat this rule.
        if (itemPosting.getCommentCount() < 2) {
            tvCommentCount.setText(itemPosting.getCommentCount() + " " + getString(R.string.answer));
        } else {
            tvCommentCount.setText(itemPosting.getCommentCount() + " " + getString(R.string.answers));
        }
        refreshComment.setColorSchemeResources(R.color.colorAccent);
        refreshComment.setOnRefreshListener(this);
        // Send stays disabled until the text watcher sees non-blank text.
        imgSend.setEnabled(false);

        edtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means whitespace alone never enables Send.
                if (!edtComment.getText().toString().trim().isEmpty()) {
                    imgSend.setEnabled(true);
                } else {
                    imgSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Matches the initial sort value "2".
        tvSort.setText(R.string.sort_by_vote);

        commentPresent = new CommentPresent(this);
        commentAdapter = new CommentAdapter(activity, listComment);
        linearLayoutManager = new LinearLayoutManager(activity);
        recyclerComment.setLayoutManager(linearLayoutManager);
        recyclerComment.setAdapter(commentAdapter);

        refreshComment.setRefreshing(true);
        // First load: reload is true and cursor 0L asks for the first page.
        commentPresent.getListComment(true, sort, 0L, itemPosting.getId());

        commentAdapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemComment itemComment) {

            }

            @Override
            public void onShareClick(int position, ItemComment itemComment) {

            }

            @Override
            public void onMenuClick(View view, int position, ItemComment itemComment) {
                PopupMenu popup = new PopupMenu(activity, view);
                // The owner menu, with edit and delete, appears only when a user is stored and
                // their id matches the comment author's id; otherwise the other-user menu is
                // shown.
                if (ItemSetting.getInstance(activity) != null &&
                        ItemSetting.getInstance(activity).getItemUser() != null &&
                        itemComment.getItemUser().getId() == ItemSetting.getInstance(activity).getItemUser().getId()) {
                    popup.inflate(R.menu.menu_my_comment);
                } else {
                    popup.inflate(R.menu.menu_other_comment);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.delete:
                                // The comment carries its posting id into the presenter's delete
                                // call, which runs only after the dialog is confirmed.
                                itemComment.setPostingId(itemPosting.getId());
                                DialogUtils.dialogComfirm(activity, true, "Delete Comment"
                                        , "Are you sure you want to delete this comment", "Delete", "Cancel",
                                        new ICustomDialog() {
                                            @Override
                                            public void onClickOther() {
                                                commentPresent.deleteComment(position, itemComment);
                                            }
                                        });
                                break;
                            case R.id.edit:
                                currentItemEditComment = itemComment;
                                currentPositionEditComment = position;
                                // Appending fires the text watcher, which may enable Send, so the
                                // next line disables it again; Send then becomes active only after
                                // the user changes the text.
                                edtComment.append(currentItemEditComment.getComment());
                                imgSend.setEnabled(false);
                                break;
                            case R.id.report:
                                String contentReport;
                                if (ItemSetting.getInstance(activity) != null
                                        && ItemSetting.getInstance(activity).getItemUser() != null) {
                                    // The report text has up to three newline-separated lines:
                                    // user id, full name, and "commentId = text"; only the last
                                    // line is used when no user is stored.
                                    contentReport = ItemSetting.getInstance(activity).getItemUser().getId()
                                            + "\n" + ItemSetting.getInstance(activity).getItemUser().getFullname()
                                            + "\n" + itemComment.getId() + " = " + itemComment.getComment();
                                } else {
                                    contentReport = itemComment.getId() + " = " + itemComment.getComment();
                                }
                                DialogUtils.dialogReport(activity, contentReport, new ICustomDialog() {
                                    @Override
                                    public void onClickOther() {

                                    }
                                });
                                break;
                            default:
                                return false;
                        }
                        return true;
                    }
                });
                popup.show();
            }

            @Override
            public void onDisLike(int position, ItemComment itemComment) {
                // Dislike transitions: DISLIKE sends UN_DISLIKE, LIKE sends LIKE_DISLIKE, NORMAL
                // sends DISLIKE; any other status sends nothing, but the row is still redrawn.
                if (itemComment.getLikeStatus() == LikeStatus.DISLIKE.getValues()) {
                    commentPresent.likeComment(itemComment, LikeStatus.UN_DISLIKE.getValues());
                } else if (itemComment.getLikeStatus() == LikeStatus.LIKE.getValues()) {
                    commentPresent.likeComment(itemComment, LikeStatus.LIKE_DISLIKE.getValues());
                } else if (itemComment.getLikeStatus() == LikeStatus.NORMAL.getValues()) {
                    commentPresent.likeComment(itemComment, LikeStatus.DISLIKE.getValues());
                }
                commentAdapter.notifyItemChanged(position);
            }

            @Override
            public void onLike(int position, ItemComment itemComment) {
                // Like transitions mirror the dislike ones: LIKE sends UN_LIKE, DISLIKE sends
                // DISLIKE_LIKE, NORMAL sends LIKE.
                if (itemComment.getLikeStatus() == LikeStatus.LIKE.getValues()) {
                    commentPresent.likeComment(itemComment, LikeStatus.UN_LIKE.getValues());
                } else if (itemComment.getLikeStatus() == LikeStatus.DISLIKE.getValues()) {
                    commentPresent.likeComment(itemComment, LikeStatus.DISLIKE_LIKE.getValues());
                } else if (itemComment.getLikeStatus() == LikeStatus.NORMAL.getValues()) {
                    commentPresent.likeComment(itemComment, LikeStatus.LIKE.getValues());
                }
                commentAdapter.notifyItemChanged(position);
            }
        });

        recyclerComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isCommentLoading) {
                    // For example, with 5 rows on screen, the first visible at position 15 and 20
                    // items in total, 15 + 5 >= 20 requests the next page using the last item's id
                    // as the cursor.
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    // load the next page once the end of the list is reached, starting after the last loaded id
                    if (pastVisibleItems + visibleItemCount >= totalItemCount && !isCommentLoading &&
                            checkNetworkConnection()) {
                        // Set before the request so further scroll events do not send duplicate
                        // page requests while this one is in flight.
                        isCommentLoading = true;
                        prgLoadingMore.setVisibility(View.VISIBLE);
                        commentPresent.getListComment(false, sort, listComment.size() > 0 ? listComment.get(listComment.size() - 1).getId() : 0L, itemPosting.getId());
                    }
                }
            }
        });
    }

    private boolean checkNetworkConnection() {
        // Returns the device connectivity check; paging and manual refresh are skipped when it is
        // false.
        return DeviceInfo.isInternetAviable(activity);
    }

    /**
     * Entry point for other screens: stores the posting as the extra that initData reads back.
     */
    public static void startActivity(Context context, ItemPosting itemPosting) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("ITEM_POSTING", itemPosting);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root:
                // Tapping the root area closes the screen, while tapping the count label goes
                // through onBackPressed.
                finish();
                break;
            case R.id.tvCommentCount:
                onBackPressed();
                break;
            case R.id.tvSort:
                PopupMenu popup = new PopupMenu(activity, view);
                popup.inflate(R.menu.menu_sort_comment);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.vote:
                                // Choosing the sort already in use does nothing; switching changes
                                // the label and reloads from the first page through onRefresh.
                                if (!sort.equals("2")) {
                                    sort = "2";
                                    refreshComment.setRefreshing(true);
                                    tvSort.setText(R.string.sort_by_vote);
                                    onRefresh();
                                }
                                break;
                            case R.id.date:
                                if (!sort.equals("1")) {
                                    sort = "1";
                                    refreshComment.setRefreshing(true);
                                    tvSort.setText(R.string.sort_by_date);
                                    onRefresh();
                                }
                                break;
                            default:
                                return false;
                        }
                        return true;
                    }
                });
                popup.show();
                break;
            case R.id.imgSend:
                // Checked again because the button can be enabled by the delayed re-enable below
                // while the box is blank.
                if (!edtComment.getText().toString().trim().isEmpty()) {
                    DeviceUtils.hiddenKeyboard(activity);
                    if (currentItemEditComment != null) {
                        // Edit path: the comment gets the current user and the trimmed text, and
                        // edit mode is cleared at once, before the presenter replies.
                        currentItemEditComment.setItemUser(ItemSetting.getInstance(activity).getItemUser());
                        currentItemEditComment.setComment(edtComment.getText().toString().trim());
                        commentPresent.editComment(currentPositionEditComment, currentItemEditComment);
                        currentItemEditComment = null;
                        currentPositionEditComment = 0;
                    } else {
                        try {
                            // Sets this posting's flag to false before sending; insertComment sets
                            // it back to true once the insert succeeds. Preference errors are
                            // logged, not rethrown.
                            if (Pref.getBoolean("comment_topic_posting_id_" + itemPosting.getId(), true)) {
                                Pref.putBoolean("comment_topic_posting_id_" + itemPosting.getId(), false);
                            }
                        } catch (Exception ex) {
                            TrackerUtils.logException(ex);
                        }
                        ItemComment itemComment = new ItemComment();
                        itemComment.setPostingId(itemPosting.getId());
                        itemComment.setComment(edtComment.getText().toString().trim());
                        itemComment.setItemUser(ItemSetting.getInstance(activity).getItemUser());
                        itemComment.setItemPosting(itemPosting);
                        // The refresh spinner stays visible until insertComment clears it.
                        refreshComment.setRefreshing(true);
                        commentPresent.insertComment(itemComment);
                        imgSend.setEnabled(false);
                        // re-enable sending after a short delay to avoid duplicate posts
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                imgSend.setEnabled(true);
                            }
                        }, 3000L);
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(boolean reload, List<ItemComment> listCommentSv) {
        // A reload replaces the whole list and returns to the top; any other result appends a
        // page.
        if (reload) {
            listComment.clear();
            refreshComment.setRefreshing(false);
            recyclerComment.scrollToPosition(0);
        } else if (listCommentSv.isEmpty()) {
            // no more pages: keep the flag set so scrolling stops requesting
            isCommentLoading = true;
        }
        listComment.addAll(listCommentSv);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ItemError itemError) {
        // An authentication error opens the login screen; every error stops the refresh spinner.
        if (itemError.getCode() == ErrorCode.NOT_AUTHENTICATION.getValues()) {
            LoginActivity.startActivity(activity);
        }
        refreshComment.setRefreshing(false);
    }

    @Override
    public void onLoading(boolean loading) {
        // Follows the presenter's loading state; the bottom progress bar is hidden only when
        // loading ends.
        isCommentLoading = loading;
        if (!loading) {
            prgLoadingMore.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void insertComment(ItemComment itemComment) {
        // A new comment always goes to the top, whatever sort is active.
        listComment.add(0, itemComment);
        commentAdapter.notifyDataSetChanged();
        edtComment.setText("");
        imgSend.setEnabled(false);
        recyclerComment.scrollToPosition(0);
        // The count goes up by 1 and the updated posting is broadcast as an ITEM_POSTING event so
        // other listeners can update.
        itemPosting.setCommentCount(itemPosting.getCommentCount() + 1);
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setType(MessageTypeEvent.ITEM_POSTING.getValues());
        messageEvent.setItemPosting(itemPosting);
        EventBus.getDefault().post(messageEvent);
        if (itemPosting.getCommentCount() < 2) {
            tvCommentCount.setText(itemPosting.getCommentCount() + " " + getString(R.string.answer));
        } else {
            tvCommentCount.setText(itemPosting.getCommentCount() + " " + getString(R.string.answers));
        }
        try {
            // Marks that this posting now has a comment from this device; this reverses the false
            // set before sending.
            if (!Pref.getBoolean("comment_topic_posting_id_" + itemPosting.getId(), false)) {
                Pref.putBoolean("comment_topic_posting_id_" + itemPosting.getId(), true);
            }
        } catch (Exception ex) {
            TrackerUtils.logException(ex);
        }
        refreshComment.setRefreshing(false);
    }

    @Override
    public void editComment(int position, ItemComment itemComment) {
        // Ignores positions that are out of range, for example after a reload has shrunk the list;
        // only the text is copied into the stored item.
        if (listComment.size() > position) {
            listComment.get(position).setComment(itemComment.getComment());
            commentAdapter.notifyItemChanged(position);
            edtComment.setText("");
            imgSend.setEnabled(false);
        }
    }

    @Override
    public void deleteComment(int position, ItemComment itemComment) {
        // Same range guard as editComment; the count drops by 1 and is broadcast, and 0 or 1 shows
        // the singular label.
        if (listComment.size() > position) {
            listComment.remove(position);
            commentAdapter.notifyItemRemoved(position);
            itemPosting.setCommentCount(itemPosting.getCommentCount() - 1);
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setType(MessageTypeEvent.ITEM_POSTING.getValues());
            messageEvent.setItemPosting(itemPosting);
            EventBus.getDefault().post(messageEvent);
            if (itemPosting.getCommentCount() < 2) {
                tvCommentCount.setText(itemPosting.getCommentCount() + " " + getString(R.string.answer));
            } else {
                tvCommentCount.setText(itemPosting.getCommentCount() + " " + getString(R.string.answers));
            }
        }
    }

    @Override
    public void onRefresh() {
        // Offline, no request is sent and the spinner is stopped so it does not keep spinning.
        if (DeviceInfo.isInternetAviable(activity)) {
            commentPresent.getListComment(true, sort, 0L, itemPosting.getId());
        } else {
            refreshComment.setRefreshing(false);
        }
    }
}
