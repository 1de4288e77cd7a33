/*
 * Retrofit interface for the comment endpoints. Each method sends its argument as the JSON request
 * body to a path relative to the Retrofit base URL. It returns an unexecuted Call whose reply is
 * parsed into the named response type.
 */
package storm.daily.english.network.comment;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import storm.daily.english.model.comment.ItemComment;

public interface CommentService {
    @POST("comment/getListComment")
    Call<ItemListCommentResponse> getListComment(@Body ItemCommentRequest itemRequest);

    @POST("comment/insertCommentV1")
    Call<ItemCommentResponse> insertComment(@Body ItemComment itemComment);

    @POST("comment/editComment")
    Call<ItemCommentResponse> editComment(@Body ItemComment itemComment);

    @POST("comment/deleteComment")
    Call<ItemCommentResponse> deleteComment(@Body ItemComment itemComment);

    @POST("comment/likeComment")
    Call<ItemLikeCommentResponse> likeComment(@Body ItemLikeCommentRequest itemLikeCommentRequest);
}
