/*
 * Loads one posting by id over Retrofit and reports progress and the outcome to a
 * PostingDetailContract. getPostingDetail turns loading on and queues an asynchronous request. The
 * callback turns loading off before it reports either success or an error, on both the response
 * path and the failure path.
 */
package storm.daily.english.activity.server;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import storm.daily.english.network.BaseService;
import storm.daily.english.network.ItemError;
import storm.daily.english.network.posting.ItemPostingDetailRequest;
import storm.daily.english.network.posting.ItemPostingDetailResponse;
import storm.daily.english.network.posting.ItemPostingRequest;
import storm.daily.english.network.posting.PostingService;
import storm.daily.english.utils.ErrorCode;
import storm.daily.english.utils.LogUtils;

public class PostingDetailPresent {
    public static final String TAG = "TAG";

    PostingDetailContract contract;

    public PostingDetailPresent(PostingDetailContract contract) {
        this.contract = contract;
    }

    ItemPostingRequest itemPostingRequest = new ItemPostingRequest();
    Gson gson = new Gson();
    /**
     * The Retrofit service is created once per presenter, while the instance is being built, from
     * BaseService.getInstance().
     */
    PostingService service = BaseService.getInstance().getRetrofit().create(PostingService.class);

    public void getPostingDetail(long id) {
        contract.onLoading(true);
        ItemPostingDetailRequest itemPostingDetailRequest = new ItemPostingDetailRequest();
        itemPostingDetailRequest.setId(id);
        // enqueue runs the request off the calling thread. On Android, Retrofit delivers these
        // callbacks on the main thread, so the contract methods may update views.
        Call<ItemPostingDetailResponse> call = service.getPostingDetail(itemPostingDetailRequest);


        call.enqueue(new Callback<ItemPostingDetailResponse>() {
            @Override
            public void onResponse(Call<ItemPostingDetailResponse> call, Response<ItemPostingDetailResponse> response) {
                contract.onLoading(false);
                // onSuccess runs only when the HTTP status and the body's own code are both 200.
                // The body is read only after the status check passes. Any other reply ends
                // loading, is reported as an error and logged.
                if (response.code() == 200 && response.body().getCode() == 200) {
                    contract.onSuccess(response.body().getData());
                } else {
                    // Example: HTTP 200 with a body code of 404 reports the error for 404. HTTP
                    // 500 reports the error for 500 and does not read the body.
                    contract.onError(ItemError.getErrorByCode(response.code() == 200 ? response.body().getCode() : response.code()));
                }
                LogUtils.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<ItemPostingDetailResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
                contract.onLoading(false);
                // Any transport failure is reported as the no-network error code, whatever its
                // cause.
                contract.onError(ItemError.getErrorByCode(ErrorCode.NO_NETWORK.getValues()));
            }
        });
    }
}
