/*
 * Presenter that turns view requests into asynchronous PodcastService calls and reports their
 * outcome through the PodcastContract given at construction. Most methods call onLoading(true),
 * enqueue a Retrofit call and, in its callback, treat only HTTP 200 as success, turning other
 * codes into an ItemError. Transport failures become a TIMEOUT error for SocketTimeoutException
 * and code -1 otherwise. A successful reload in getListPodcast also stores that page in Pref so a
 * later failed reload can show it. subscribe changes the caller's ItemPodcast at once and restores
 * it when the call fails.
 */
package storm.daily.english.activity.podcast;

import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import storm.daily.english.model.ItemPodcast;
import storm.daily.english.model.Sort;
import storm.daily.english.model.SubscribeStatus;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.BaseService;
import storm.daily.english.network.ItemBaseResponse;
import storm.daily.english.network.ItemError;
import storm.daily.english.network.podcast.ItemListPodcastRequest;
import storm.daily.english.network.podcast.ItemListPodcastResponse;
import storm.daily.english.network.podcast.ItemPodcastResponse;
import storm.daily.english.network.podcast.ItemSubscribeRequest;
import storm.daily.english.network.podcast.PodcastService;
import storm.daily.english.network.posting.ItemPostingRequest;
import storm.daily.english.network.posting.ItemPostingResponse;
import storm.daily.english.utils.ErrorCode;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;

/**
 * Runs PodcastService calls and reports to contract. offsetPodcast pages postings by lesson.
 * offset is advanced by getListPodcast and offsetUser by getListPodcastByUserId, and
 * getListSuggestLesson reads offset without changing it.
 */
public class PodcastPresent {
    int offsetPodcast = 0;
    /**
     * Page size for postings, and the step by which offsetPodcast moves forward and is rolled
     * back.
     */
    int limitPodcast = 20;
    /**
     * Also read by getListSuggestLesson: after a reload and two load-mores of getListPodcast it is
     * 40, so the next suggestion request also asks from offset 40.
     */
    int offset = 0;
    int offsetUser = 0;
    /**
     * Page size shared by getListPodcast, getListPodcastByUserId and getListSuggestLesson, and the
     * step for offset and offsetUser.
     */
    int limit = 20;
    /**
     * This request object is reused by getListPodcast. getListPodcastByUserId builds its own
     * request, so its userId and sort do not remain on this one.
     */
    ItemListPodcastRequest itemPostingRequest = new ItemListPodcastRequest();
    public static final String TAG = "TAG";
    /**
     * Serializes the first podcast page into Pref and parses it back in getListPodcast.
     */
    Gson gson = new Gson();
    /**
     * Created once per presenter from the Retrofit instance returned by BaseService.getInstance().
     */
    PodcastService service = BaseService.getInstance().getRetrofit().create(PodcastService.class);
    PodcastContract contract;

    public PodcastPresent(PodcastContract contract) {
        this.contract = contract;
    }

    /**
     * Requests one page of postings for a lesson, filtered by the given user ids and types; sort
     * must be non-null, since sort.getValues() is read after the offset has moved and
     * onLoading(true) has fired.
     */
    public void getListPostingByLessonId(final boolean reload, List<Long> listUserId, List<Integer> listType, Sort sort, long lessonId) {
        contract.onLoading(true);
        // The offset moves before the request is sent and is rolled back if a load-more fails. Example:
        // after a reload it is 0, then 20, then 40 on the next two loads.
        if (reload) {
            offsetPodcast = 0;
        } else {
            offsetPodcast += limitPodcast;
        }
        ItemPostingRequest request = new ItemPostingRequest();
        request.setLimit(limitPodcast);
        request.setOffset(offsetPodcast);
        request.setListUserId(listUserId);
        request.setListType(listType);
        request.setSort(sort.getValues());
        request.setLessonId(lessonId);
        final Call<ItemPostingResponse> call = service.getListPostingByLessonId(request);
        call.enqueue(new Callback<ItemPostingResponse>() {
            @Override
            public void onResponse(Call<ItemPostingResponse> call, Response<ItemPostingResponse> response) {
                contract.onLoading(false);
                // Only 200 counts as success; any other status, 201 included, goes to the error
                // branch.
                if (response.code() == 200) {
                    contract.onGetListPostingByPodcastId(reload, response.body().getData());
                } else {
                    // Undoes the step taken before sending: a failed load-more that moved 20 to 40
                    // returns to 20, so retrying asks for 40 again.
                    if (!reload) {
                        offsetPodcast -= limitPodcast;
                    }
                    contract.onError(ItemError.getErrorByCode(response.code()));
                }
            }

            @Override
            public void onFailure(Call<ItemPostingResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
                if (!reload) {
                    offsetPodcast -= limitPodcast;
                }
                // SocketTimeoutException maps to the TIMEOUT code; any other throwable becomes
                // code -1.
                if (t instanceof SocketTimeoutException) {
                    contract.onError(new ItemError(ErrorCode.TIMEOUT.getValues(), "TIMEOUT"));
                } else {
                    contract.onError(new ItemError(-1, "unknow"));
                }
                // Here onLoading(false) follows onError, whereas onResponse clears loading before
                // reporting.
                contract.onLoading(false);
            }
        });
    }

    /**
     * Sends the podcast to insertPodcast; on 200 onInserted gets the same object that was sent,
     * and the response body is not read.
     */
    public void insertLessons(final ItemPodcast itemPodcast) {
        contract.onLoading(true);
        Call<ItemPodcastResponse> call = service.insertPodcast(itemPodcast);
        call.enqueue(new Callback<ItemPodcastResponse>() {
            @Override
            public void onResponse(Call<ItemPodcastResponse> call, Response<ItemPodcastResponse> response) {
                contract.onLoading(false);
                if (response.code() == 200) {
                    contract.onInserted(itemPodcast);
                } else {
                    contract.onError(ItemError.getErrorByCode(response.code()));
                }
                LogUtils.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<ItemPodcastResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
                if (t instanceof SocketTimeoutException) {
                    contract.onError(new ItemError(ErrorCode.TIMEOUT.getValues(), "TIMEOUT"));
                } else {
                    contract.onError(new ItemError(-1, "unknow"));
                }
                contract.onLoading(false);
            }
        });
    }

    /**
     * position is not sent to the server; it is only handed back to onEdit together with the same
     * object.
     */
    public void edit(final int position, final ItemPodcast itemPodcast) {
        contract.onLoading(true);
        Call<ItemPodcastResponse> call = service.editPodcast(itemPodcast);
        call.enqueue(new Callback<ItemPodcastResponse>() {
            @Override
            public void onResponse(Call<ItemPodcastResponse> call, Response<ItemPodcastResponse> response) {
                contract.onLoading(false);
                if (response.code() == 200) {
                    contract.onEdit(position, itemPodcast);
                } else if (response.code() != ErrorCode.NOT_AUTHENTICATION.getValues()) {
                    contract.onError(new ItemError(response.code(), response.toString()));
                }
                // When the code equals NOT_AUTHENTICATION, onError fires once, with "Unauthorized".
                if (response.code() == ErrorCode.NOT_AUTHENTICATION.getValues()) {
                    contract.onError(new ItemError(ErrorCode.NOT_AUTHENTICATION.getValues(), "Unauthorized"));
                }
                LogUtils.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<ItemPodcastResponse> call, Throwable t) {
                // On a transport failure the loading state is cleared and onError is sent.
                contract.onLoading(false);
                LogUtils.e(TAG, t.toString());
                if (t instanceof SocketTimeoutException) {
                    contract.onError(new ItemError(ErrorCode.TIMEOUT.getValues(), "TIMEOUT"));
                } else {
                    contract.onError(new ItemError(-1, "unknow"));
                }
            }
        });
    }

    /**
     * delete never calls onLoading; a failure is logged and reported through onError.
     */
    public void delete(final int position, final ItemPodcast itemLesson) {
        Call<ItemBaseResponse> call = service.deletePodcast(itemLesson);
        call.enqueue(new Callback<ItemBaseResponse>() {
            @Override
            public void onResponse(Call<ItemBaseResponse> call, Response<ItemBaseResponse> response) {
                if (response.code() == 200) {
                    // As in edit, the position and object passed in are echoed back on success,
                    // and NOT_AUTHENTICATION gets a single Unauthorized error below.
                    contract.onDelete(position, itemLesson);
                } else if (response.code() != ErrorCode.NOT_AUTHENTICATION.getValues()) {
                    contract.onError(new ItemError(response.code(), response.toString()));
                }
                if (response.code() == ErrorCode.NOT_AUTHENTICATION.getValues()) {
                    contract.onError(new ItemError(ErrorCode.NOT_AUTHENTICATION.getValues(), "Unauthorized"));
                }
                LogUtils.log(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<ItemBaseResponse> call, Throwable t) {
                LogUtils.log(TAG, t.toString());
                if (t instanceof SocketTimeoutException) {
                    contract.onError(new ItemError(ErrorCode.TIMEOUT.getValues(), "TIMEOUT"));
                } else {
                    contract.onError(new ItemError(-1, "unknow"));
                }
            }
        });
    }

    /**
     * Unlike insertLessons, the success path hands onPodcastDetail the podcast from the response
     * body, not the object passed in.
     */
    public void getPodcastDetail(ItemPodcast itemPodcast) {
        contract.onLoading(true);
        Call<ItemPodcastResponse> call = service.getPodcastDetail(itemPodcast);
        call.enqueue(new Callback<ItemPodcastResponse>() {
            @Override
            public void onResponse(Call<ItemPodcastResponse> call, Response<ItemPodcastResponse> response) {
                contract.onLoading(false);
                if (response.code() == 200) {
                    contract.onPodcastDetail(response.body().getData());
                } else {
                    contract.onError(ItemError.getErrorByCode(response.code()));
                }
                LogUtils.log(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<ItemPodcastResponse> call, Throwable t) {
                LogUtils.log(TAG, t.toString());
                if (t instanceof SocketTimeoutException) {
                    contract.onError(new ItemError(ErrorCode.TIMEOUT.getValues(), "TIMEOUT"));
                } else {
                    contract.onError(new ItemError(-1, "unknow"));
                }
                contract.onLoading(false);
            }
        });
    }

    public void subscribe(ItemUser itemUser, final ItemPodcast itemPodcast) {
        // Toggles the status and the subscriber count on the caller's object before the request is
        // sent. Example: FOLLOWING with 5 becomes NORMAL with 4. The local change is undone if the
        // call fails.
        final int oldStatus = itemPodcast.getSubscribeStatus();
        if (itemPodcast.getSubscribeStatus() == SubscribeStatus.FOLLOWING.getValues()) {
            itemPodcast.setSubscribeStatus(SubscribeStatus.NORMAL.getValues());
            itemPodcast.setSubscript(itemPodcast.getSubscript() - 1);
        } else {
            itemPodcast.setSubscribeStatus(SubscribeStatus.FOLLOWING.getValues());
            itemPodcast.setSubscript(itemPodcast.getSubscript() + 1);
        }

        // Read after the toggle, so the request carries the new status: a podcast that was
        // FOLLOWING is sent with NORMAL.
        long targetId = itemPodcast.getId();
        int subscribeState = itemPodcast.getSubscribeStatus();

        ItemSubscribeRequest request = new ItemSubscribeRequest();
        request.setStatus(subscribeState);
        request.setTargetId(targetId);
        request.setItemUser(itemUser);

        // subscribe neither calls onLoading nor reports success to the contract; the view hears
        // back only through revertSubscribe.
        Call<ItemBaseResponse> call = service.subscribe(request);
        call.enqueue(new Callback<ItemBaseResponse>() {
            @Override
            public void onResponse(Call<ItemBaseResponse> call, Response<ItemBaseResponse> response) {
                LogUtils.log(TAG, response.toString());
                // Any non-200 status, including an authentication failure, only reverts; no
                // onError is sent.
                if (response.code() != 200) {
                    revertSubscribe(itemPodcast, oldStatus);
                }
            }

            @Override
            public void onFailure(Call<ItemBaseResponse> call, Throwable t) {
                LogUtils.log(TAG, t.toString());
                revertSubscribe(itemPodcast, oldStatus);
            }
        });
    }

    /**
     * Applies the inverse of the toggle in subscribe: with oldStatus FOLLOWING the count went 5 to
     * 4 and is raised back to 5, and with any other old status it went up and is lowered back. The
     * restored object is then passed to onPodcastDetail.
     */
    private void revertSubscribe(ItemPodcast itemPodcast, int oldStatus) {
        if (oldStatus == SubscribeStatus.FOLLOWING.getValues()) {
            itemPodcast.setSubscript(itemPodcast.getSubscript() + 1);
        } else {
            itemPodcast.setSubscript(itemPodcast.getSubscript() - 1);
        }
        itemPodcast.setSubscribeStatus(oldStatus);
        contract.onPodcastDetail(itemPodcast);
    }

    /**
     * Writes limit, offset and both filters into the field request on every call, so that request
     * always carries the values of the latest call when it is sent.
     */
    public void getListPodcast(final boolean reload, List<Long> listUserId, List<Integer> listType) {
        contract.onLoading(true);
        if (reload) {
            offset = 0;
        } else {
            offset += limit;
        }
        itemPostingRequest.setLimit(limit);
        itemPostingRequest.setOffset(offset);
        itemPostingRequest.setListUserId(listUserId);
        itemPostingRequest.setListType(listType);
        final Call<ItemListPodcastResponse> call = service.getListPodcast(itemPostingRequest);
        call.enqueue(new Callback<ItemListPodcastResponse>() {
            @Override
            public void onResponse(Call<ItemListPodcastResponse> call, Response<ItemListPodcastResponse> response) {
                contract.onLoading(false);
                if (response.code() == 200) {
                    // Only a successful reload is cached, so within this class PREF_LIST_LESSONS
                    // is written only with a first-page response, never a load-more page.
                    if (reload) {
                        Pref.putString("PREF_LIST_LESSONS", gson.toJson(response.body()));
                    }
                    contract.onGetListPodcast(reload, response.body().getData());
                } else {
                    if (!reload) {
                        offset -= limit;
                    }
                    contract.onError(ItemError.getErrorByCode(response.code()));
                }
            }

            @Override
            public void onFailure(Call<ItemListPodcastResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
                // If a cached first page exists, a failed reload delivers it with reload=true and
                // reports no error. A failed load-more moves the offset back.
                if (!reload) {
                    offset -= limit;
                }
                // An empty stored string counts as no cache, and a failed load-more never uses the
                // cache, so both fall through to the error branches.
                if (reload && !Pref.getString("PREF_LIST_LESSONS", "").isEmpty()) {
                    contract.onGetListPodcast(true, gson.fromJson(Pref.getString("PREF_LIST_LESSONS", ""), ItemListPodcastResponse.class).getData());
                } else if (t instanceof SocketTimeoutException) {
                    contract.onError(new ItemError(ErrorCode.TIMEOUT.getValues(), "TIMEOUT"));
                } else {
                    contract.onError(new ItemError(-1, "unknow"));
                }
                contract.onLoading(false);
            }
        });
    }

    /**
     * Fetches suggestions with a request of its own that shadows the field; nothing is rolled back
     * on failure because no offset was moved.
     */
    public void getListSuggestLesson(List<Long> listUserId, List<Integer> listType) {
        contract.onLoading(true);

        ItemListPodcastRequest itemPostingRequest = new ItemListPodcastRequest();
        itemPostingRequest.setLimit(limit);
        itemPostingRequest.setOffset(offset);
        itemPostingRequest.setListUserId(listUserId);
        itemPostingRequest.setListType(listType);
        final Call<ItemListPodcastResponse> call = service.getListSuggestPodcast(itemPostingRequest);
        call.enqueue(new Callback<ItemListPodcastResponse>() {
            @Override
            public void onResponse(Call<ItemListPodcastResponse> call, Response<ItemListPodcastResponse> response) {
                contract.onLoading(false);
                if (response.code() == 200) {
                    // Suggestions are reported with reload set to true on every success.
                    contract.onGetListPodcastSuggestion(true, response.body().getData());
                } else {
                    contract.onError(ItemError.getErrorByCode(response.code()));
                }
            }

            @Override
            public void onFailure(Call<ItemListPodcastResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
                if (t instanceof SocketTimeoutException) {
                    contract.onError(new ItemError(ErrorCode.TIMEOUT.getValues(), "TIMEOUT"));
                } else {
                    contract.onError(new ItemError(-1, "unknow"));
                }
                contract.onLoading(false);
            }
        });
    }

    /**
     * Pages one user's podcasts with its own counter offsetUser, leaving the offset used by
     * getListPodcast untouched; sort must be non-null.
     */
    public void getListPodcastByUserId(final boolean reload, List<Long> listUserId, List<Integer> listType, Sort sort, long userId) {
        contract.onLoading(true);
        if (reload) {
            offsetUser = 0;
        } else {
            offsetUser += limit;
        }
        // userId and sort are written into a request used only by this call.
        ItemListPodcastRequest itemPostingRequest = new ItemListPodcastRequest();
        itemPostingRequest.setUserId(userId);
        itemPostingRequest.setLimit(limit);
        itemPostingRequest.setOffset(offsetUser);
        itemPostingRequest.setListUserId(listUserId);
        itemPostingRequest.setListType(listType);
        itemPostingRequest.setSort(sort.getValues());
        final Call<ItemListPodcastResponse> call = service.getListPodcastByUserId(itemPostingRequest);
        call.enqueue(new Callback<ItemListPodcastResponse>() {
            @Override
            public void onResponse(Call<ItemListPodcastResponse> call, Response<ItemListPodcastResponse> response) {
                contract.onLoading(false);
                if (response.code() == 200) {
                    // Results go to the contract method named getListPodcastByUserId, not to an
                    // on-prefixed callback.
                    contract.getListPodcastByUserId(reload, response.body().getData());
                } else {
                    if (!reload) {
                        offsetUser -= limit;
                    }
                    contract.onError(ItemError.getErrorByCode(response.code()));
                }
                LogUtils.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<ItemListPodcastResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
                // Rolls offsetUser back on a failed load-more; unlike getListPodcast there is no
                // cached page to fall back to.
                if (!reload) {
                    offsetUser -= limit;
                }
                if (t instanceof SocketTimeoutException) {
                    contract.onError(new ItemError(ErrorCode.TIMEOUT.getValues(), "TIMEOUT"));
                } else {
                    contract.onError(new ItemError(-1, "unknow"));
                }
                contract.onLoading(false);
            }
        });
    }
}
