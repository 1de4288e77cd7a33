/*
 * Builds, on first use, the one Retrofit used for uploads. It adds BaseService's token interceptor
 * to an OkHttp client that allows up to two minutes for writes and for reads. It targets the same
 * backend as BaseService, or storm.server's api/ when that is set, with Gson conversion and
 * callbacks on BaseService.MAIN_THREAD.
 */
package storm.daily.english.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import storm.daily.english.utils.Constants;

/**
 * The Retrofit of image uploads: the backend of BaseService with its token and longer timeouts.
 */
public class BaseServiceUpload {
    private static BaseServiceUpload instance;

    private Retrofit retrofit;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static BaseServiceUpload getInstance() {
        if (instance == null) {
            instance = new BaseServiceUpload();
        }
        return instance;
    }

    private BaseServiceUpload() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BaseService.TokenInterceptor())
                .writeTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.getApiBaseUrl(BaseService.API_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .callbackExecutor(BaseService.MAIN_THREAD)
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
