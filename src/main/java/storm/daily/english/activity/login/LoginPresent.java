/*
 * Sends login, register and follow requests through the Retrofit user service and turns each
 * answer into calls on a LoginContract. Every request sets loading on before it is queued, and
 * every path of its callback sets it off before success or an error is reported. Login and
 * register share one callback; follow has its own. Network failures end in onFailed, which tells
 * timeouts apart from other errors.
 */
package storm.daily.english.activity.login;

import com.google.gson.Gson;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import storm.daily.english.network.BaseService;
import storm.daily.english.network.ItemBaseResponse;
import storm.daily.english.network.ItemError;
import storm.daily.english.network.user.ItemFollowRequest;
import storm.daily.english.network.user.ItemUserRequest;
import storm.daily.english.network.user.RegisterResponse;
import storm.daily.english.network.user.UserService;
import storm.daily.english.utils.ErrorCode;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;

/**
 * Login, sign-up and follow calls of the user service. A signed-in or registered user is cached as
 * JSON under PREF_CACHE_ITEM_USER (with its token) before the contract hears of it.
 */
public class LoginPresent {
    public static final String TAG = "TAG";
    /**
     * The service is built from the shared Retrofit instance when the presenter is created, so
     * BaseService must be usable by then.
     */
    UserService userService = BaseService.getInstance().getRetrofit().create(UserService.class);
    LoginContract contract;

    public LoginPresent(LoginContract contract) {
        this.contract = contract;
    }

    public void login(ItemUserRequest request) {
        contract.onLoading(true);
        userService.login(request).enqueue(userCallback);
    }

    public void register(ItemUserRequest request) {
        contract.onLoading(true);
        userService.register(request).enqueue(userCallback);
    }

    /**
     * Register and login answer alike: business errors (1003, 1004) travel in the body's code.
     */
    Callback<RegisterResponse> userCallback = new Callback<RegisterResponse>() {
        @Override
        public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
            contract.onLoading(false);
            // HTTP 200 only means the call went through; the body's own code and data then decide
            // between success and error.
            if (response.code() == 200) {
                RegisterResponse body = response.body();
                if (body.getCode() == 200 && body.getData() != null) {
                    // The user is stored before onSuccess so that code run from onSuccess, such as
                    // the main screen restart, can already read it.
                    Pref.putString("PREF_CACHE_ITEM_USER", new Gson().toJson(body.getData()));
                    contract.onSuccess(body.getData());
                } else {
                    contract.onError(ItemError.getErrorByCode(body.getCode()));
                }
            } else {
                // Other HTTP statuses, such as 401, are mapped by ItemError to their message.
                contract.onError(ItemError.getErrorByCode(response.code()));
            }
            LogUtils.d(TAG, response.toString());
        }

        @Override
        public void onFailure(Call<RegisterResponse> call, Throwable t) {
            // onFailure covers calls that got no HTTP answer at all, for example no connection or
            // a timeout.
            LogUtils.e(TAG, t.toString());
            contract.onLoading(false);
            onFailed(t);
        }
    };

    /**
     * Sends the follow state already toggled by the caller; onSuccess carries no user.
     */
    public void follow(ItemFollowRequest request) {
        contract.onLoading(true);
        userService.follow(request).enqueue(new Callback<ItemBaseResponse>() {
            @Override
            public void onResponse(Call<ItemBaseResponse> call, Response<ItemBaseResponse> response) {
                contract.onLoading(false);
                // Any HTTP 200 counts as success here; the body's code is not read for follow
                // calls.
                if (response.code() == 200) {
                    contract.onSuccess(null);
                } else {
                    contract.onError(ItemError.getErrorByCode(response.code()));
                }
                LogUtils.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<ItemBaseResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
                contract.onLoading(false);
                onFailed(t);
            }
        });
    }

    /**
     * A socket timeout gets the TIMEOUT code; every other failure becomes code -1 with a generic
     * message.
     */
    void onFailed(Throwable t) {
        if (t instanceof SocketTimeoutException) {
            contract.onError(new ItemError(ErrorCode.TIMEOUT.getValues(), "TIMEOUT"));
        } else {
            contract.onError(new ItemError(-1, "unknow"));
        }
    }
}
