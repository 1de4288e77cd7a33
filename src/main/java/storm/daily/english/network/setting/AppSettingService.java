/*
 * Declares a Retrofit POST to appsetting/getAppSetting that sends the user as the request body.
 */
package storm.daily.english.network.setting;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import storm.daily.english.model.server.ItemUser;

public interface AppSettingService {
    @POST("appsetting/getAppSetting")
    Call<AppSettingResponse> getAppSetting(@Body ItemUser mItemUser);
}
