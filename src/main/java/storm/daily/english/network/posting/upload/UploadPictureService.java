/*
 * Declares the Retrofit endpoint that POSTs one multipart part to image/uploadImage and returns
 * the parsed upload response.
 */
package storm.daily.english.network.posting.upload;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import storm.daily.english.network.posting.ItemUploadPictureResponse;

public interface UploadPictureService {
    @Multipart
    @POST("image/uploadImage")
    Call<ItemUploadPictureResponse> uploadPicture(@Part MultipartBody.Part file);
}
