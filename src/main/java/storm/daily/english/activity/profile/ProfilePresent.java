/*
 * Sends requests through Retrofit services for a user's postings, suggested users and user
 * details, and reports the results to a ProfileContract. Posting requests are paged with offset
 * and limit fields, so successive calls share one paging state and one reused request object.
 * Results arrive asynchronously in callbacks. A posting request turns loading on first and off
 * when it succeeds or fails. A successful first page is also cached as JSON in preferences.
 */
package storm.daily.english.activity.profile;

import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.Sort;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.BaseService;
import storm.daily.english.network.ItemError;
import storm.daily.english.network.posting.ItemPostingRequest;
import storm.daily.english.network.posting.ItemPostingResponse;
import storm.daily.english.network.posting.PostingService;
import storm.daily.english.network.user.ItemDetailUserResponse;
import storm.daily.english.network.user.SuggestUserRequest;
import storm.daily.english.network.user.SuggestUserResponse;
import storm.daily.english.network.user.UserService;
import storm.daily.english.utils.ErrorCode;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;

public class ProfilePresent {
  public static final String TAG = "TAG";
  /**
   * Receives every callback. Set once in the constructor.
   */
  ProfileContract contract;
  /**
   * Offset of the last requested page. It moves forward before each load-more request and steps
   * back if that request fails.
   */
  int offset = 0;
  int limit = 20;
  /**
   * The same object is reused for every posting request, so each call overwrites its fields.
   */
  ItemPostingRequest itemPostingRequest = new ItemPostingRequest();
  Gson gson = new Gson();
  PostingService service = BaseService.getInstance().getRetrofit().create(PostingService.class);
  UserService userService = BaseService.getInstance().getRetrofit().create(UserService.class);

  public ProfilePresent(ProfileContract contract) {
    this.contract = contract;
  }

  /**
   * reload=true requests offset 0, and false requests the next page. With limit 20, a reload uses
   * offset 0, then load-more calls use 20 and then 40. sort must not be null, because getValues is
   * called on it.
   */
  public void getListPostingByUserId(final boolean reload, List<Long> listUserId, List<Integer> listType, Sort sort) {
    contract.onLoading(true);
    if (reload) {
      offset = 0;
    } else
      offset += limit;
    itemPostingRequest.setLimit(limit);
    itemPostingRequest.setOffset(offset);
    // Captured so the callback can tell whether a later call has already changed offset.
    final int requestOffset = offset;
    itemPostingRequest.setListUserId(listUserId);
    itemPostingRequest.setListType(listType);
    itemPostingRequest.setSort(sort.getValues());
    Call<ItemPostingResponse> call = service.getListPostingByUserId(itemPostingRequest);
    call.enqueue(new Callback<ItemPostingResponse>() {
      @Override
      public void onResponse(Call<ItemPostingResponse> call, Response<ItemPostingResponse> response) {
        contract.onLoading(false);
        if (response.code() == 200) {
          // Postings already purchased locally are shown as free
          for (ItemPosting itemPosting : response.body().getData()) {
            // The key is PREF_PREMIUM_ plus the posting id. If that key holds true, premium is set
            // to 0 before the list reaches the contract.
            if (Pref.getBoolean("PREF_PREMIUM_" + itemPosting.getId(), false)) {
              itemPosting.setPremium(0);
            }
          }
          contract.onSuccess(reload, response.body().getData());
          // Only a reload result is cached, under PREF_CACHE_PROFILE_POSTING, as the whole
          // response body serialized by Gson.
          if (reload)
            Pref.putString("PREF_CACHE_PROFILE_POSTING", gson.toJson(response.body()));
        } else {
          // Rolls back only a load-more call that is still the latest. For example, a request for
          // offset 40 that gets a non-200 code resets offset to 20, so the next attempt asks for
          // 40 again. If another call has moved offset since, it is left alone.
          if (!reload && offset == requestOffset)
            offset -= limit;
          // The HTTP status code is mapped to an error through ItemError.getErrorByCode.
          contract.onError(ItemError.getErrorByCode(response.code()));
        }
        LogUtils.d(TAG, response.toString());
      }

      @Override
      public void onFailure(Call<ItemPostingResponse> call, Throwable t) {
        LogUtils.e(TAG, t.toString());
        if (!reload && offset == requestOffset)
          offset -= limit;
        // Socket timeouts are reported with the TIMEOUT code, and any other failure with code -1.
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
   * Requests the first 30 suggested users. It never turns loading on, but both callbacks turn it
   * off. A non-200 response is only logged and gives no error callback.
   */
  public void getListSuggestUser() {
    SuggestUserRequest itemBaseRequest = new SuggestUserRequest();
    itemBaseRequest.setOffset(0);
    itemBaseRequest.setLimit(30);
    Call<SuggestUserResponse> call = userService.getListPosting(itemBaseRequest);
    call.enqueue(new Callback<SuggestUserResponse>() {
      @Override
      public void onResponse(Call<SuggestUserResponse> call, Response<SuggestUserResponse> response) {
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
   * Requests full details for the given user. Only a 200 response reaches the contract, and
   * failures are only logged.
   */
  public void getUserDetail(final ItemUser itemUser) {
    Call<ItemDetailUserResponse> call = userService.getUserDetail(itemUser);
    call.enqueue(new Callback<ItemDetailUserResponse>() {
      @Override
      public void onResponse(Call<ItemDetailUserResponse> call, Response<ItemDetailUserResponse> response) {
        if (response.code() == 200) {
          contract.onDetailUser(response.body().getData());

        }
        LogUtils.d(TAG, response.toString());
      }

      @Override
      public void onFailure(Call<ItemDetailUserResponse> call, Throwable t) {
        LogUtils.e(TAG, t.toString());
      }
    });
  }


}
