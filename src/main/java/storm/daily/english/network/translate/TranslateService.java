/*
 * Declares the Retrofit POST to translate/getListTranslate, which sends a base request and returns
 * translation entries.
 */
package storm.daily.english.network.translate;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import storm.daily.english.network.ItemBaseRequest;

public interface TranslateService {

    @POST("translate/getListTranslate")
    Call<ItemTranslateResponse> getListTranslate(@Body ItemBaseRequest mBaseRequest);

}
