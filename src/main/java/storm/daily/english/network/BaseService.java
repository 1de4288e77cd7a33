package storm.daily.english.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.volley.Parameter;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.Pref;

/**
 * The Retrofit of the app's backend. Every call carries the cached user's token in the auth_token
 * header; the token is read once from PREF_CACHE_ITEM_USER and read again after resetToken().
 */
public class BaseService {
    static final String API_BASE_URL = "https://api.example/";

    /**
     * Replies reach the main thread, as Retrofit's own Android platform makes them do on a device
     * (a JVM host such as Robolectric would otherwise call back on OkHttp's threads).
     */
    static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private static BaseService instance;
    private static volatile String token;

    private Retrofit retrofit;

    public static BaseService getInstance() {
        if (instance == null) {
            instance = new BaseService();
        }
        return instance;
    }

    private BaseService() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.getApiBaseUrl(API_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .callbackExecutor(MAIN_THREAD)
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Forgets the token, so that the next call reads the newly cached user's.
     */
    public static void resetToken() {
        token = null;
    }

    static String getToken() {
        String current = token;
        if (current == null) {
            String json = Pref.getString("PREF_CACHE_ITEM_USER", "");
            ItemUser itemUser = json.isEmpty() ? null : new Gson().fromJson(json, ItemUser.class);
            current = itemUser == null || itemUser.getToken() == null ? "" : itemUser.getToken();
            token = current;
        }
        return current;
    }

    /**
     * Adds the auth_token header when a token is known.
     */
    static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = getToken();
            if (!token.isEmpty()) {
                request = request.newBuilder().header(Parameter.PARAM_AUTHEN_TOKEN, token).build();
            }
            return chain.proceed(request);
        }
    }
}
