/*
 * Loads posting pages and suggestions from the server for a daily-lessons screen, sends like, edit
 * and delete changes, and reports each result to the DailyLessonsContract it was built with. Each
 * public method builds a request and enqueues it through the PostingService or UserService created
 * once per instance. Its callback then turns the HTTP result into contract calls such as
 * onLoading, onSuccess or onError. The three list loaders share one request object and one paging
 * offset, so the order of their calls decides which page each one sends. likePosting changes the
 * posting in place before the reply arrives, then keeps or rolls back that change and broadcasts
 * the posting on the default EventBus when a response comes.
 */
package storm.daily.english.activity.dailylesson;

import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import storm.daily.english.ApplicationController;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.LikeStatus;
import storm.daily.english.model.MessageEvent;
import storm.daily.english.model.MessageTypeEvent;
import storm.daily.english.model.Sort;
import storm.daily.english.model.profile.ItemWrapUser;
import storm.daily.english.network.BaseService;
import storm.daily.english.network.ItemError;
import storm.daily.english.network.posting.ItemLikeRequest;
import storm.daily.english.network.posting.ItemLikeResponse;
import storm.daily.english.network.posting.ItemPostingRequest;
import storm.daily.english.network.posting.ItemPostingResponse;
import storm.daily.english.network.posting.ModifyPostingResponse;
import storm.daily.english.network.posting.PostingService;
import storm.daily.english.network.user.SuggestUserRequest;
import storm.daily.english.network.user.SuggestUserResponse;
import storm.daily.english.network.user.UserService;
import storm.daily.english.utils.ErrorCode;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;

public class DailyLessonsPresent {

    /**
     * Log tag used by every LogUtils call in this class.
     */
    public static final String TAG = "TAG";
    /**
     * Receives all loading, success and error callbacks; set only by the constructor.
     */
    DailyLessonsContract contract;
    /**
     * One offset is shared by the posting, discuss and related loads, so paging one list moves the
     * cursor of the others. With limit 25, a reload sends 0 and later pages send 25, 50, 75. The
     * offset moves before the call is sent and goes back when the page never arrives.
     */
    public int offset = 0, limit = 25;
    /**
     * Set while a like request is in flight; likePosting ignores any call made meanwhile, for any
     * posting, until the response or failure clears it.
     */
    boolean likeStatusLoading = false;
    /**
     * One request object reused by getListPosting, getListDiscuss and getListRelated; each call
     * overwrites limit, offset, user ids, types and sort before sending.
     */
    ItemPostingRequest itemPostingRequest = new ItemPostingRequest();
    /**
     * Serializes reloaded first-page responses into the preference cache.
     */
    Gson gson = new Gson();
    PostingService service;
    UserService userService;

    {
        // Instance initializer: it runs before the constructor body, so both services exist before
        // any method can be called, and both come from the retrofit held by the BaseService
        // singleton.
        service = BaseService.getInstance().getRetrofit().create(PostingService.class);
        userService = BaseService.getInstance().getRetrofit().create(UserService.class);
    }

    public DailyLessonsPresent(DailyLessonsContract contract) {
        this.contract = contract;
    }


    /**
     * Fetches one page of postings: reload starts over at offset 0, otherwise the shared offset
     * moves forward by limit first. On 200 the page goes to onSuccess together with the reload
     * flag, so the view can replace or append it.
     */
    public void getListPosting(final boolean reload, List<Long> listUserId, List<Integer> listType, Sort sort) {
        // Empties the caller's list before it is put on the request, so this load always sends an
        // empty user-id list and the caller sees its own list cleared.
        listUserId.clear();
        contract.onLoading(true);
        if (reload) {
            offset = 0;
        } else {
            offset += limit;
        }
        itemPostingRequest.setLimit(limit);
        // Captured so the callback can tell whether the shared offset still belongs to this
        // request when the answer comes back.
        final int requestedOffset = offset;
        itemPostingRequest.setOffset(offset);
        itemPostingRequest.setListUserId(listUserId);
        itemPostingRequest.setListType(listType);
        itemPostingRequest.setSort(sort.getValues());
        Call<ItemPostingResponse> call = service.getListPosting(itemPostingRequest);
        call.enqueue(new Callback<ItemPostingResponse>() {
            @Override
            public void onResponse(Call<ItemPostingResponse> call, Response<ItemPostingResponse> response) {
                contract.onLoading(false);
                if (response.code() == 200) {
                    // clear the premium flag of postings already unlocked on this device
                    for (ItemPosting itemPosting : response.body().getData()) {
                        // The key is per posting id, e.g. id 42 is checked under PREF_PREMIUM_42;
                        // a missing key reads as false and leaves the flag as the server sent it.
                        if (Pref.getBoolean("PREF_PREMIUM_" + itemPosting.getId(), false)) {
                            itemPosting.setPremium(0);
                        }
                    }
                    contract.onSuccess(reload, response.body().getData());
                    if (reload) {
                        // Only the first page is cached, as the whole response body in JSON; later
                        // pages never overwrite it.
                        Pref.putString("PREF_CACHE_POSTING", gson.toJson(response.body()));
                    }
                } else {
                    contract.onError(ItemError.getErrorByCode(response.code()));
                    // Steps back only for a later page whose offset nobody has moved since: with
                    // limit 25, a failed request at 25 resets offset to 0, but if a reload has
                    // already set it to 0 nothing changes. A failed reload at 0 never goes
                    // negative.
                    if (requestedOffset > 0 && offset == requestedOffset) offset -= limit;
                }
                LogUtils.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<ItemPostingResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
                // Timeouts get their own error code; every other failure is reported as -1.
                if (t instanceof SocketTimeoutException) {
                    contract.onError(new ItemError(ErrorCode.TIMEOUT.getValues(), "TIMEOUT"));
                } else {
                    contract.onError(new ItemError(-1, "unknow"));
                }
                // Same rollback as for a non-200 reply, so the next non-reload call asks for the
                // failed page again.
                if (requestedOffset > 0 && offset == requestedOffset) offset -= limit;
                contract.onLoading(false);
            }
        });
    }

    /**
     * Same paging, rollback and premium handling as getListPosting, and it calls the same service
     * endpoint. The caller's user-id list is sent unchanged here, and a reloaded first page is
     * cached under its own key.
     */
    public void getListDiscuss(final boolean reload, List<Long> listUserId, List<Integer> listType, Sort sort) {
        contract.onLoading(true);
        if (reload) {
            offset = 0;
        } else {
            offset += limit;
        }
        itemPostingRequest.setLimit(limit);
        final int requestedOffset = offset;
        itemPostingRequest.setOffset(offset);
        itemPostingRequest.setListUserId(listUserId);
        itemPostingRequest.setListType(listType);
        itemPostingRequest.setSort(sort.getValues());
        Call<ItemPostingResponse> call = service.getListPosting(itemPostingRequest);
        call.enqueue(new Callback<ItemPostingResponse>() {
            @Override
            public void onResponse(Call<ItemPostingResponse> call, Response<ItemPostingResponse> response) {
                contract.onLoading(false);
                if (response.code() == 200) {
                    // clear the premium flag of postings already unlocked on this device
                    for (ItemPosting itemPosting : response.body().getData()) {
                        if (Pref.getBoolean("PREF_PREMIUM_" + itemPosting.getId(), false)) {
                            itemPosting.setPremium(0);
                        }

                    }
                    contract.onSuccess(reload, response.body().getData());
                    if (reload) {
                        // A separate cache key, so the discuss and posting first pages don't
                        // overwrite each other.
                        Pref.putString("PREF_CACHE_DISCUSS", gson.toJson(response.body()));
                    }
                } else {
                    contract.onError(ItemError.getErrorByCode(response.code()));
                    if (requestedOffset > 0 && offset == requestedOffset) offset -= limit;
                }
                LogUtils.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<ItemPostingResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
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

    /**
     * Loads a page of postings for a hashtag through getListRelatedHashTag, using the same shared
     * offset and rollback as the other loaders. A reloaded first page is not written to the cache.
     */
    public void getListRelated(final boolean reload, List<Long> listUserId, List<Integer> listType, Sort sort, String hashtag) {
        contract.onLoading(true);
        if (reload) {
            offset = 0;
        } else {
            offset += limit;
        }
        itemPostingRequest.setLimit(limit);
        final int requestedOffset = offset;
        itemPostingRequest.setOffset(offset);
        itemPostingRequest.setListUserId(listUserId);
        itemPostingRequest.setListType(listType);
        itemPostingRequest.setSort(sort.getValues());
        // The hashtag stays on the shared request object after this call, since no other method
        // here sets it.
        itemPostingRequest.setHashTag(hashtag);
        Call<ItemPostingResponse> call = service.getListRelatedHashTag(itemPostingRequest);
        call.enqueue(new Callback<ItemPostingResponse>() {
            @Override
            public void onResponse(Call<ItemPostingResponse> call, Response<ItemPostingResponse> response) {
                contract.onLoading(false);
                if (response.code() == 200) {
                    // clear the premium flag of postings already unlocked on this device
                    for (ItemPosting itemPosting : response.body().getData()) {
                        if (Pref.getBoolean("PREF_PREMIUM_" + itemPosting.getId(), false)) {
                            itemPosting.setPremium(0);
                        }

                    }
                    contract.onSuccess(reload, response.body().getData());
                    if (reload) {
                    }
                } else {
                    contract.onError(ItemError.getErrorByCode(response.code()));
                    if (requestedOffset > 0 && offset == requestedOffset) offset -= limit;
                }
                LogUtils.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<ItemPostingResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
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

    /**
     * Requests the first 10 suggested users as one fixed page with no paging; a non-200 reply is
     * only logged.
     */
    public void getListSuggestUser() {
        SuggestUserRequest itemBaseRequest = new SuggestUserRequest();
        itemBaseRequest.setOffset(0);
        itemBaseRequest.setLimit(10);
        itemBaseRequest.setType(ItemWrapUser.USER_SUGGESTION);
        Call<SuggestUserResponse> call = userService.getListPosting(itemBaseRequest);
        call.enqueue(new Callback<SuggestUserResponse>() {
            @Override
            public void onResponse(Call<SuggestUserResponse> call, Response<SuggestUserResponse> response) {
                // Clears the loading state on both reply and failure.
                contract.onLoading(false);
                if (response.code() == 200) {
                    contract.onGetSuggestUserSuccess(response.body().getData());
                }
                LogUtils.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<SuggestUserResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
                contract.onLoading(false);
            }
        });
    }

    /**
     * Asks the same user endpoint for up to 25 lesson suggestions, selected by the
     * LESSON_SUGGESTION type. It touches no loading state and reports nothing to the contract on a
     * non-200 reply or a failure.
     */
    public void getListSuggestLessons() {
        SuggestUserRequest itemBaseRequest = new SuggestUserRequest();
        itemBaseRequest.setOffset(0);
        itemBaseRequest.setLimit(25);
        itemBaseRequest.setType(ItemWrapUser.LESSON_SUGGESTION);
        Call<SuggestUserResponse> call = userService.getListPosting(itemBaseRequest);
        call.enqueue(new Callback<SuggestUserResponse>() {
            @Override
            public void onResponse(Call<SuggestUserResponse> call, Response<SuggestUserResponse> response) {
                if (response.code() == 200) {
                    contract.onGetSuggestLessonSuccess(response.body().getData());
                }
                LogUtils.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<SuggestUserResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
            }
        });
    }



    /**
     * Applies a like change optimistically: the posting's status and count are set at once from
     * likeStatus, then the request is sent, and the reply either keeps them or restores the saved
     * old values. likeStatus is a transition such as unlike or like-to-dislike, not the final
     * state; the branches below map it to the resulting state and a count delta.
     */
    public void likePosting(final ItemPosting itemPosting, int likeStatus) {
        if (!likeStatusLoading) {
            likeStatusLoading = true;
            // Saved so a failed or rejected request can restore the posting exactly.
            final int oldLikeStatus = itemPosting.getLikeStatus();
            final int oldLikeCount = itemPosting.getLikeCount();
            ItemLikeRequest itemLikeRequest = new ItemLikeRequest();
            itemLikeRequest.setPostingId(itemPosting.getId());

            // update the posting locally before the server answers
            int status = LikeStatus.NORMAL.getValues();
            // Example: a count of 10 with LIKE_DISLIKE becomes DISLIKE and 8, and DISLIKE_LIKE
            // from 10 gives LIKE and 12. A value that matches no branch sets NORMAL and leaves the
            // count unchanged.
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
            itemPosting.setLikeStatus(status);
            itemPosting.setLikeCount(itemPosting.getLikeCount() + likeCount);

            // The request carries the posting already changed above, the raw transition in
            // likeStatus, and the current user from ItemSetting.
            itemLikeRequest.setItemPosting(itemPosting);
            itemLikeRequest.setItemUser(ItemSetting.getInstance(ApplicationController.getInstance().getApplicationContext()).getItemUser());
            itemLikeRequest.setLikeStatus(likeStatus);
            Call<ItemLikeResponse> call = service.likePosting(itemLikeRequest);
            call.enqueue(new Callback<ItemLikeResponse>() {
                @Override
                public void onResponse(Call<ItemLikeResponse> call, Response<ItemLikeResponse> response) {
                    // Cleared first on every response so the next like can go out.
                    likeStatusLoading = false;
                    if (response.code() == 200) {
                        // Only the status is taken from the server; the count stays at the local
                        // estimate.
                        itemPosting.setLikeStatus(response.body().getData().getLikeStatus());
                        // Marks this posting id under a comment_topic_posting_id_ key the first
                        // time; later likes find it already set and skip the write.
                        if (!Pref.getBoolean("comment_topic_posting_id_" + itemPosting.getId(), false)) {
                            Pref.putBoolean("comment_topic_posting_id_" + itemPosting.getId(), true);
                        }

                    } else {
                        itemPosting.setLikeStatus(oldLikeStatus);
                        itemPosting.setLikeCount(oldLikeCount);
                    }
                    // Only this code is reported to the contract; other non-200 codes are rolled
                    // back without any report.
                    if (response.code() == ErrorCode.NOT_AUTHENTICATION.getValues())
                        contract.onError(new ItemError(ErrorCode.NOT_AUTHENTICATION.getValues(), "Unauthorized"));
                    LogUtils.d(TAG, response.toString());
                    // Posted after the keep-or-restore step for every response, so subscribers
                    // receive the posting in its final state.
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setType(MessageTypeEvent.ITEM_POSTING.getValues());
                    messageEvent.setItemPosting(itemPosting);
                    EventBus.getDefault().post(messageEvent);
                }

                @Override
                public void onFailure(Call<ItemLikeResponse> call, Throwable t) {
                    // On failure the old values come back, but no event is posted and the contract
                    // is not told.
                    likeStatusLoading = false;
                    itemPosting.setLikeStatus(oldLikeStatus);
                    itemPosting.setLikeCount(oldLikeCount);
                    LogUtils.e(TAG, t.toString());
                }
            });
        }
    }

    /**
     * Sends the posting as edited and, on 200, hands back the caller's own position and object
     * rather than anything from the response body.
     */
    public void editPosting(final int position, final ItemPosting itemPosting) {
        contract.onLoading(true);
        Call<ModifyPostingResponse> call = service.editPosting(itemPosting);
        call.enqueue(new Callback<ModifyPostingResponse>() {
            @Override
            public void onResponse(Call<ModifyPostingResponse> call, Response<ModifyPostingResponse> response) {
                contract.onLoading(false);
                if (response.code() == 200) {
                    contract.onEditPosting(position, itemPosting);
                } else {
                    contract.onError(new ItemError(response.code(), response.toString()));
                }
                // A code equal to NOT_AUTHENTICATION also fails the 200 check, so it reaches
                // onError twice: first with the raw code and response text, then as Unauthorized.
                if (response.code() == ErrorCode.NOT_AUTHENTICATION.getValues())
                    contract.onError(new ItemError(ErrorCode.NOT_AUTHENTICATION.getValues(), "Unauthorized"));
                LogUtils.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<ModifyPostingResponse> call, Throwable t) {
                contract.onLoading(false);
                LogUtils.e(TAG, t.toString());
                contract.onError(new ItemError(-1, "unknow"));
            }
        });
    }

    /**
     * Shows no loading state.
     */
    public void deletePosting(final int position, final ItemPosting itemPosting) {
        Call<ModifyPostingResponse> call = service.deletePosting(itemPosting);
        call.enqueue(new Callback<ModifyPostingResponse>() {
            @Override
            public void onResponse(Call<ModifyPostingResponse> call, Response<ModifyPostingResponse> response) {
                if (response.code() == 200) {
                    // On 200 the view gets back the position and posting it passed in, so it can
                    // remove that row.
                    contract.onDeletePosting(position, itemPosting);
                } else {
                    contract.onError(new ItemError(response.code(), response.toString()));
                }
                // Same double report as in editPosting for this code.
                if (response.code() == ErrorCode.NOT_AUTHENTICATION.getValues())
                    contract.onError(new ItemError(ErrorCode.NOT_AUTHENTICATION.getValues(), "Unauthorized"));
                LogUtils.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<ModifyPostingResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
                // Failures carry code -1 with no detail; only the log keeps the throwable.
                contract.onError(new ItemError(-1, "unknow"));
            }
        });
    }


}
