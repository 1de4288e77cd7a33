/*
 * Loads pages of suggested users from the server and hands them to a ListUserContract. Each
 * getListSuggestUser call builds a request with an offset and limit and sends it asynchronously
 * with Retrofit. On any response or failure it first reports onLoading(false). Only a 200 response
 * advances the stored offset and delivers the page.
 */
package storm.daily.english.activity.listUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import storm.daily.english.network.BaseService;
import storm.daily.english.network.posting.PostingService;
import storm.daily.english.network.user.SuggestUserRequest;
import storm.daily.english.network.user.SuggestUserResponse;
import storm.daily.english.network.user.UserService;
import storm.daily.english.utils.LogUtils;

public class ListUserPresent {
    PostingService service = BaseService.getInstance().getRetrofit().create(PostingService.class);
    UserService userService = BaseService.getInstance().getRetrofit().create(UserService.class);
    ListUserContract contract;

    public static final String TAG = "TAG";
    /**
     * Offset of the last page that loaded with status 200. Next-page requests ask for this value
     * plus limit.
     */
    int offset = 0;
    int limit = 20;

    public ListUserPresent(ListUserContract contract) {
        this.contract = contract;

    }


    public void getListSuggestUser(final boolean reload) {
        // Example: reload gives offset 0, and two next-page calls give 20, then 40. The offset
        // is kept only when the request succeeds, even if the page came back empty.
        final int requestOffset;
        if (reload) {
            requestOffset = 0;
        } else requestOffset = offset + limit;
        SuggestUserRequest itemBaseRequest = new SuggestUserRequest();
        itemBaseRequest.setOffset(requestOffset);
        itemBaseRequest.setLimit(limit);
        Call<SuggestUserResponse> call = userService.getListPosting(itemBaseRequest);
        call.enqueue(new Callback<SuggestUserResponse>() {
            @Override
            public void onResponse(Call<SuggestUserResponse> call, Response<SuggestUserResponse> response) {
                contract.onLoading(false);
                // Any other status code leaves offset and the list unchanged, so the same page is
                // asked for again next time.
                if (response.code() == 200) {
                    offset = requestOffset;
                    contract.onGetSuggestUserSuccess(reload, response.body().getData());

                }
                LogUtils.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<SuggestUserResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
                // There is no retry; the screen only stops showing that it is loading.
                contract.onLoading(false);
            }
        });
    }


}
