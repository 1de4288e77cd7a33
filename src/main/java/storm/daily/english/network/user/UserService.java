/*
 * Retrofit interface declaring the user endpoints; each is a POST that sends the given object as
 * the request body and returns a Call that does nothing until executed or enqueued. Register and
 * login share one reply type.
 */
package storm.daily.english.network.user;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.ItemBaseResponse;

/**
 * all service concern to user information
 */

public interface UserService {
    @POST("user/registerV1")
    Call<RegisterResponse> register(@Body ItemUserRequest request);

    @POST("user/login")
    Call<RegisterResponse> login(@Body ItemUserRequest request);

    @POST("user/getUserDetail")
    Call<ItemDetailUserResponse> getUserDetail(@Body ItemUser request);

    @POST("user/getListSuggestionUserV1")
    Call<SuggestUserResponse> getListPosting(@Body SuggestUserRequest request);

    @POST("user/followV1")
    Call<ItemBaseResponse> follow(@Body ItemFollowRequest request);
}
