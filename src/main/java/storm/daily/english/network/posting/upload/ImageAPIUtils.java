/*
 * Uploads a file to the server as a multipart part named "picture" and reports the result through
 * ImageListener. sendImage wraps the file in a ProgressRequestBody so the given callbacks can
 * follow upload progress. It then builds UploadPictureService on the upload Retrofit instance and
 * enqueues the call asynchronously. Status 200 passes the response's data to onResponse; any other
 * status or a transport failure goes to onFailure.
 */
package storm.daily.english.network.posting.upload;

import java.io.File;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import storm.daily.english.model.ItemImageServer;
import storm.daily.english.network.BaseServiceUpload;
import storm.daily.english.network.posting.ItemUploadPictureResponse;
import storm.daily.english.utils.LogUtils;

public class ImageAPIUtils {

    public static void sendImage(File file, ProgressRequestBody.UploadCallbacks callbacks, final ImageListener imageListener) {

        ProgressRequestBody requestFile = new  ProgressRequestBody(file, callbacks);
        MultipartBody.Part uploadFile = MultipartBody.Part.createFormData("picture", file.getName(), requestFile);

        UploadPictureService imageAPI = BaseServiceUpload.getInstance().getRetrofit().create(UploadPictureService.class);

        Call<ItemUploadPictureResponse> request = imageAPI.uploadPicture(uploadFile);
        request.enqueue(new Callback<ItemUploadPictureResponse>() {
            @Override
            public void onResponse(Call<ItemUploadPictureResponse> call, Response<ItemUploadPictureResponse> response) {
                // Only status 200 counts as success, so another 2xx code such as 201 is reported
                // as the generic "upload error".
                if (response.code() == 200) {
                    ItemUploadPictureResponse itemImage = response.body();
                    imageListener.onResponse(itemImage.getData());
                } else {
                    imageListener.onFailure(new Throwable("upload error"));
                }
            }

            @Override
            public void onFailure(Call<ItemUploadPictureResponse> call, Throwable t) {
                LogUtils.e("devtag", "onFailure = " + t.toString());
                imageListener.onFailure(t);
            }

        });
    }

    /**
     * Caller-supplied receiver for the upload outcome; one of its methods is called once per
     * sendImage call.
     */
    public interface ImageListener {
        void onResponse(ItemImageServer itemImage);
        void onFailure(Throwable t);
    }

}
