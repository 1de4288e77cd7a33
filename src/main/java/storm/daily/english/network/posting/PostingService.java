/*
 * Retrofit interface for postings. Each method sends its argument as JSON and returns an
 * unexecuted Call. The list calls share ItemPostingRequest and ItemPostingResponse, and the detail
 * call needs only an id. Edit and delete send a whole ItemPosting and get one back, insert returns
 * just base fields, and liking uses ItemLikeRequest.
 */
package storm.daily.english.network.posting;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import storm.daily.english.model.ItemPosting;
import storm.daily.english.network.ItemBaseResponse;

public interface PostingService {
    @POST("posting/getListPostingV2")
    Call<ItemPostingResponse> getListPosting(@Body ItemPostingRequest itemPostingRequest);

    @POST("posting/getListPostingByUserIdV1")
    Call<ItemPostingResponse> getListPostingByUserId(@Body ItemPostingRequest itemPostingRequest);

    @POST("posting/getPostingDetailV1")
    Call<ItemPostingDetailResponse> getPostingDetail(@Body ItemPostingDetailRequest itemPostingDetailRequest);

    /**
     * Returns only the base fields, so the inserted posting does not come back in the reply.
     */
    @POST("posting/insertPosting")
    Call<ItemBaseResponse> insertPosting(@Body ItemPosting itemPostingRequest);

    @POST("posting/editPosting")
    Call<ModifyPostingResponse> editPosting(@Body ItemPosting itemPosting);

    @POST("posting/deletePosting")
    Call<ModifyPostingResponse> deletePosting(@Body ItemPosting itemPosting);

    /**
     * The reply's data is read as an ItemLikeRequest through ItemLikeResponse.
     */
    @POST("posting/likePostingV1")
    Call<ItemLikeResponse> likePosting(@Body ItemLikeRequest itemLikeRequest);

    @POST("posting/getListRelatedHashTag")
    Call<ItemPostingResponse> getListRelatedHashTag(@Body ItemPostingRequest itemPostingRequest);
}
