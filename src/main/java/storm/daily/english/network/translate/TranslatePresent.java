/*
 * Fetches the list of translation entries from the server and stores it in the ItemSetting
 * singleton for the given context. getListTranslate builds TranslateService on BaseService's
 * Retrofit instance and sends an empty ItemBaseRequest. On status 200 it hands the response data
 * to setListTranslate. Any other status or a failure leaves the stored list unchanged, and the
 * caller gets no notice.
 */
package storm.daily.english.network.translate;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import storm.daily.english.model.ItemSetting;
import storm.daily.english.network.BaseService;
import storm.daily.english.network.ItemBaseRequest;

public class TranslatePresent {
    public static final String TAG = "TAG";

    TranslateService service;

    public void getListTranslate(Context context) {
        // The service field is rebuilt on every call rather than reused.
        service = BaseService.getInstance().getRetrofit().create(TranslateService.class);
        Call<ItemTranslateResponse> call = service.getListTranslate(new ItemBaseRequest());
        call.enqueue(new Callback<ItemTranslateResponse>() {
            @Override
            public void onResponse(Call<ItemTranslateResponse> call, Response<ItemTranslateResponse> response) {
                if (response.code() == 200) {
                    if (ItemSetting.getInstance(context) != null) {
                        ItemSetting.getInstance(context).setListTranslate(response.body().getData());
                    }
                }
            }

            @Override
            public void onFailure(Call<ItemTranslateResponse> call, Throwable t) {
            }
        });
    }



}
