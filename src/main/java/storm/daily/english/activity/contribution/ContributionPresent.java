/*
 * Sends one posting to the server through a Retrofit PostingService and reports the outcome
 * through ContributionContract. onLoading(true) comes first. On a response, onLoading(false) is
 * followed by success or an error. On a failure, the error comes before onLoading(false).
 */
package storm.daily.english.activity.contribution;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import storm.daily.english.model.ItemPosting;
import storm.daily.english.network.BaseService;
import storm.daily.english.network.ItemBaseResponse;
import storm.daily.english.network.ItemError;
import storm.daily.english.network.posting.PostingService;
import storm.daily.english.utils.ErrorCode;
import storm.daily.english.utils.LogUtils;

public class ContributionPresent {

    public static  final  String TAG = "TAG";
    PostingService service;

    ContributionContract contract;

    public ContributionPresent(ContributionContract contract) {
        // The service is created once per presenter from the shared Retrofit instance.
        service = BaseService.getInstance().getRetrofit().create(PostingService.class);
        this.contract = contract;
    }


    public void insertPosting(ItemPosting itemPosting) {
        contract.onLoading(true);

        Call<ItemBaseResponse> call = service.insertPosting(itemPosting);
        // The call is asynchronous, so insertPosting returns at once and the result arrives later
        // in one of the two callbacks.
        call.enqueue(new Callback<ItemBaseResponse>() {
            @Override
            public void onResponse(Call<ItemBaseResponse> call, Response<ItemBaseResponse> response) {
                contract.onLoading(false);
                // Only status 200 counts as success. Any other code, for example 201 or 404, is
                // turned into an error by ItemError.getErrorByCode.
                if (response.code() == 200) {
                    contract.onSuccess();
                } else {
                    contract.onError(ItemError.getErrorByCode(response.code()));
                }
                LogUtils.d(TAG,response.toString());
            }

            @Override
            public void onFailure(Call<ItemBaseResponse> call, Throwable t) {
                LogUtils.e(TAG,t.toString());
                // A socket timeout maps to the TIMEOUT error code; every other failure is reported
                // as code -1 with the text "unknow".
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
