/*
 * Sends comment requests to the web service through Retrofit and reports each result to a
 * CommentContract. Every call is asynchronous via enqueue. Between getListComment calls it keeps
 * the paging offset and reuses one request object. likeComment changes the comment's like status
 * and count before sending, then restores them if the call does not succeed. A flag allows only
 * one like request in flight at a time.
 */
package storm.daily.english.activity.comment;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import storm.daily.english.model.LikeStatus;
import storm.daily.english.model.comment.ItemComment;
import storm.daily.english.network.BaseService;
import storm.daily.english.network.ItemError;
import storm.daily.english.network.comment.CommentService;
import storm.daily.english.network.comment.ItemCommentRequest;
import storm.daily.english.network.comment.ItemCommentResponse;
import storm.daily.english.network.comment.ItemLikeCommentRequest;
import storm.daily.english.network.comment.ItemLikeCommentResponse;
import storm.daily.english.network.comment.ItemListCommentResponse;
import storm.daily.english.utils.ErrorCode;
import storm.daily.english.utils.LogUtils;

public class CommentPresent {

    public static final String TAG = "TAG";
    CommentService service;
    CommentContract contract;
    /**
     * offset is the start index of the page last requested; limit is the page size, so pages start
     * at 0, 20, 40 and so on.
     */
    int offset = 0;
    int limit = 20;
    /**
     * One request object is reused, and every getListComment call overwrites all of its fields.
     */
    ItemCommentRequest itemCommentRequest = new ItemCommentRequest();
    /**
     * Set while a like request is pending; likeComment does nothing until the response or failure
     * clears it.
     */
    boolean likeStatusLoading = false;

    public CommentPresent(CommentContract contract) {
        this.contract = contract;
        service = BaseService.getInstance().getRetrofit().create(CommentService.class);
    }

    public void getListComment(final boolean reload, String sort, long lastCommentId, long postingId) {
        contract.onLoading(true);
        // A reload or sort "1" restarts at the first page; otherwise the offset advances one page,
        // for example from 20 to 40. sort must not be null, because equals is called on it.
        if (reload || sort.equals("1")) {
            offset = 0;
        } else {
            offset += limit;
        }

        // This call's offset is saved so the callbacks can tell whether a later call has since
        // moved the shared offset.
        final int requestedOffset = offset;
        itemCommentRequest.setLimit(limit);
        itemCommentRequest.setOffset(offset);
        itemCommentRequest.setPostingId(postingId);
        itemCommentRequest.setLastCommentId(lastCommentId);
        itemCommentRequest.setSort(sort);
        Call<ItemListCommentResponse> call = service.getListComment(itemCommentRequest);
        call.enqueue(new Callback<ItemListCommentResponse>() {
            @Override
            public void onResponse(Call<ItemListCommentResponse> call, Response<ItemListCommentResponse> response) {
                contract.onLoading(false);
                // Only status 200 counts as success; any other code, even another 2xx, goes to
                // onError. A 200 response is expected to have a body.
                if (response.code() == 200) {
                    contract.onSuccess(reload, response.body().getData());
                } else {
                    contract.onError(ItemError.getErrorByCode(response.code()));
                    // The failed advance is undone, but only if no later call has moved the offset
                    // and this was not the first page. For example, a failed load at 40 sets the
                    // offset back to 20, so the next call asks for 40 again.
                    if (requestedOffset > 0 && offset == requestedOffset) offset -= limit;
                }
                LogUtils.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<ItemListCommentResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
                // A socket timeout is reported with the TIMEOUT code; every other failure gets
                // code -1.
                if (t instanceof SocketTimeoutException) {
                    contract.onError(new ItemError(ErrorCode.TIMEOUT.getValues(), "TIMEOUT"));
                } else {
                    contract.onError(new ItemError(-1, "unknow"));
                }
                if (requestedOffset > 0 && offset == requestedOffset) offset -= limit;
                contract.onLoading(false);

            }
        });
    }

    public void insertComment(final ItemComment itemCommentRequest) {
        Call<ItemCommentResponse> call = service.insertComment(itemCommentRequest);
        call.enqueue(new Callback<ItemCommentResponse>() {
            @Override
            public void onResponse(Call<ItemCommentResponse> call, Response<ItemCommentResponse> response) {
                if (response.code() == 200) {
                    ItemComment itemComment = response.body().getData();
                    // The returned comment gets the device's current time as its creation date and
                    // the request's user as its author before it reaches the screen.
                    itemComment.setCreteDate(System.currentTimeMillis());
                    itemComment.setItemUser(itemCommentRequest.getItemUser());
                    contract.insertComment(itemComment);
                } else {
                    // The not-authenticated code produces a fixed "Unauthorized" error; other
                    // codes are mapped by ItemError.getErrorByCode.
                    if (response.code() == ErrorCode.NOT_AUTHENTICATION.getValues()) {
                        contract.onError(new ItemError(ErrorCode.NOT_AUTHENTICATION.getValues(), "Unauthorized"));
                    } else {
                        contract.onError(ItemError.getErrorByCode(response.code()));
                    }
                }
                LogUtils.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<ItemCommentResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
                contract.onError(new ItemError(-1, "unknow"));
            }
        });
    }

    /**
     * The position is passed back unchanged so the screen can replace that row. Only the author is
     * copied from the request; the creation date is left as the server returned it.
     */
    public void editComment(final int posistion, final ItemComment itemCommentRequest) {
        Call<ItemCommentResponse> call = service.editComment(itemCommentRequest);
        call.enqueue(new Callback<ItemCommentResponse>() {
            @Override
            public void onResponse(Call<ItemCommentResponse> call, Response<ItemCommentResponse> response) {
                if (response.code() == 200) {
                    ItemComment itemComment = response.body().getData();
                    itemComment.setItemUser(itemCommentRequest.getItemUser());
                    contract.editComment(posistion, itemComment);
                } else {
                    if (response.code() == ErrorCode.NOT_AUTHENTICATION.getValues()) {
                        contract.onError(new ItemError(ErrorCode.NOT_AUTHENTICATION.getValues(), "Unauthorized"));
                    } else {
                        contract.onError(ItemError.getErrorByCode(response.code()));
                    }
                }
                LogUtils.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<ItemCommentResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
                contract.onError(new ItemError(-1, "unknow"));
            }
        });
    }

    /**
     * On success the position and the server's comment are handed to the screen; any network
     * failure becomes the generic error -1.
     */
    public void deleteComment(final int position, final ItemComment itemCommentRequest) {
        Call<ItemCommentResponse> call = service.deleteComment(itemCommentRequest);
        call.enqueue(new Callback<ItemCommentResponse>() {
            @Override
            public void onResponse(Call<ItemCommentResponse> call, Response<ItemCommentResponse> response) {
                if (response.code() == 200) {
                    ItemComment itemComment = response.body().getData();
                    contract.deleteComment(position, itemComment);
                } else {
                    if (response.code() == ErrorCode.NOT_AUTHENTICATION.getValues()) {
                        contract.onError(new ItemError(ErrorCode.NOT_AUTHENTICATION.getValues(), "Unauthorized"));
                    } else {
                        contract.onError(ItemError.getErrorByCode(response.code()));
                    }
                }
                LogUtils.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<ItemCommentResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
                contract.onError(new ItemError(-1, "unknow"));
            }
        });
    }

    /**
     * likeStatus is a transition code that maps to a resulting status and a count change. LIKE
     * gives LIKE and +1; UN_LIKE gives NORMAL and -1; DISLIKE gives DISLIKE and -1; UN_DISLIKE
     * gives NORMAL and +1; LIKE_DISLIKE gives DISLIKE and -2; DISLIKE_LIKE gives LIKE and +2. An
     * unknown code gives NORMAL and 0.
     */
    public void likeComment(final ItemComment itemComment, int likeStatus) {
        // A call made while another like request is pending is dropped, not queued.
        if (!likeStatusLoading) {
            likeStatusLoading = true;
            // Saved so the comment can be restored when the request does not succeed.
            final int oldLikeStatus = itemComment.getLikeStatus();
            final int oldLikeCount = itemComment.getLikeCount();
            ItemLikeCommentRequest itemLikeRequest = new ItemLikeCommentRequest();
            itemLikeRequest.setCommentId(itemComment.getId());
            int status = LikeStatus.NORMAL.getValues();
            int likeCount = 0;
            if (likeStatus == LikeStatus.LIKE.getValues()) {
                status = LikeStatus.LIKE.getValues();
                likeCount = 1;
            } else if (likeStatus == LikeStatus.UN_LIKE.getValues()) {
                status = LikeStatus.NORMAL.getValues();
                likeCount = -1;
            } else if (likeStatus == LikeStatus.DISLIKE.getValues()) {
                status = LikeStatus.DISLIKE.getValues();
                likeCount = -1;
            } else if (likeStatus == LikeStatus.UN_DISLIKE.getValues()) {
                status = LikeStatus.NORMAL.getValues();
                likeCount = 1;
            } else if (likeStatus == LikeStatus.LIKE_DISLIKE.getValues()) {
                status = LikeStatus.DISLIKE.getValues();
                likeCount = -2;
            } else if (likeStatus == LikeStatus.DISLIKE_LIKE.getValues()) {
                status = LikeStatus.LIKE.getValues();
                likeCount = 2;
            }
            // The comment object is changed before the request is sent. For example, a count of 6
            // with LIKE_DISLIKE becomes 4 at once. Nothing here notifies the contract, so
            // redrawing the row is left to the caller.
            itemComment.setLikeStatus(status);
            itemComment.setLikeCount(itemComment.getLikeCount() + likeCount);
            // The server receives the transition code, not the resulting status.
            itemLikeRequest.setLikeStatus(likeStatus);

            Call<ItemLikeCommentResponse> call = service.likeComment(itemLikeRequest);
            call.enqueue(new Callback<ItemLikeCommentResponse>() {
                @Override
                public void onResponse(Call<ItemLikeCommentResponse> call, Response<ItemLikeCommentResponse> response) {
                    likeStatusLoading = false;
                    if (response.code() == 200) {
                        // On success the server's status replaces the local one, while the count
                        // keeps the value set locally.
                        itemComment.setLikeStatus(response.body().getData().getLikeStatus());

                    } else {
                        // Any non-200 response restores both the old status and the old count.
                        itemComment.setLikeStatus(oldLikeStatus);
                        itemComment.setLikeCount(oldLikeCount);
                    }
                    // Only the not-authenticated code is reported to the screen; other failed
                    // codes just roll back silently.
                    if (response.code() == ErrorCode.NOT_AUTHENTICATION.getValues()) {
                        contract.onError(new ItemError(ErrorCode.NOT_AUTHENTICATION.getValues(), "Unauthorized"));
                    }
                    LogUtils.d(TAG, response.toString());
                }

                @Override
                public void onFailure(Call<ItemLikeCommentResponse> call, Throwable t) {
                    // The flag is cleared first so later taps work again; a network failure rolls
                    // back the comment without reporting an error.
                    likeStatusLoading = false;
                    itemComment.setLikeStatus(oldLikeStatus);
                    itemComment.setLikeCount(oldLikeCount);
                    LogUtils.e(TAG, t.toString());
                }
            });

        }

    }

}
