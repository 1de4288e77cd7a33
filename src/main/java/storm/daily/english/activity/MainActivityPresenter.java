/*
 * Fetches remote configuration for the main screen and hands the results to a
 * MainActivityListener. App settings for a user go through Retrofit. The settings text, the
 * suggestion list and a one-time network lookup go through the shared Volley queue as uncached
 * POSTs that all send the same parameter map. Successful settings and suggestion replies are saved
 * in Pref under their own keys before the listener is told. getSetting falls back to
 * getSettingBackup when its request fails at the network level, and it also starts the network
 * lookup, whose parsed result is kept in Pref so that it is fetched again only until one attempt
 * succeeds.
 */
package storm.daily.english.activity;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import storm.daily.english.ApplicationController;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.model.ItemNetwork;
import storm.daily.english.model.ItemSchedule;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.BaseService;
import storm.daily.english.network.setting.AppSettingResponse;
import storm.daily.english.network.setting.AppSettingService;
import storm.daily.english.network.volley.ParserUtils;
import storm.daily.english.network.volley.PaserParameter;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;

public class MainActivityPresenter {
    /**
     * Sends the user to the settings endpoint with the stored device token and, when it can be
     * read, a usage total taken from the local schedule table. The listener hears back only when
     * both the HTTP status and the body's own code are 200; any other reply or a failed call
     * produces no callback.
     */
    public static void getAppSettingServer(ItemUser itemUser, MainActivityListener listener) {
        itemUser.setDeviceToken(Pref.getString("PREF_DEVICE_TOKEN", ""));
        AppSettingService service = BaseService.getInstance().getRetrofit().create(AppSettingService.class);
        Call<AppSettingResponse> call = service.getAppSetting(itemUser);

        // Raises but never lowers the user's total. With schedules of 300 and 450 the sum is 750,
        // so a stored total of 600 becomes 750 while a stored total of 900 stays. If reading the
        // schedules throws, the total is left as it was and the call still goes out.
        try {
            List<ItemSchedule> listSchedule = DatabaseHandler.getListSchedule();
            long totalTime = 0;
            for (ItemSchedule itemSchedule : listSchedule) {
                // A schedule whose time can't be read is skipped, so the remaining schedules still
                // count.
                try {
                    totalTime += itemSchedule.getTime();
                } catch (Exception e) {
                }
            }
            if (itemUser.getTotalTime() < totalTime) {
                itemUser.setTotalTime(totalTime);
            }
        }catch (Exception e){}

        // Enqueued after the total is adjusted, so the request carries the raised value.
        call.enqueue(new Callback<AppSettingResponse>() {
            @Override
            public void onResponse(Call<AppSettingResponse> call, Response<AppSettingResponse> response) {
                if (response.code() == 200 && response.body().getCode() == 200) {
                    listener.getAppSettingSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<AppSettingResponse> call, Throwable t) {}
        });
    }

    /**
     * Looks up the device's network details once and stores them as JSON under ITEM_NETWORK,
     * together with device info built from the returned query and country code. A non-empty stored
     * value ends the method at once. A parse failure, a null parse or a network error leaves the
     * key empty, so the next call tries again.
     */
    public static void getNetworkInfo(final Context context){
        if (!Pref.getString("ITEM_NETWORK", "").isEmpty()) {
            return;
        }

        RequestQueue queue = ApplicationController.getInstance().getRequestQueue();

        StringRequest myReq = new StringRequest(Request.Method.POST, "http://ip-api.com/json",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtils.log("AppLog", "http://ip-api.com/json====" + response);
                        Gson gson = new Gson();
                        ItemNetwork network;
                        try {
                            // Malformed JSON ends the handler without saving; an empty body parses
                            // to null and is caught by the check below.
                            network = gson.fromJson(response, ItemNetwork.class);
                        } catch (JsonSyntaxException e) {
                            return;
                        }
                        if (network == null) {
                            return;
                        }
                        network.setDeviceInfo(DeviceInfo.getDeviceInfo(network.getQuery(), network.getCountryCode()));
                        Pref.putString("ITEM_NETWORK", gson.toJson(network));
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return PaserParameter.getSetting();
            }
        };
        // Caching is off so every lookup reaches the server.
        myReq.setShouldCache(false);
        queue.add(myReq);
    }

    /**
     * Turns loading on and reports one result. On a network error it turns loading off and leaves
     * the report to getSettingBackup, so the listener sees one result.
     */
    public static void getSetting(final Context context, final MainActivityListener listener) {
        listener.isLoading(true);

        RequestQueue queue = ApplicationController.getInstance().getRequestQueue();

        StringRequest myReq = new StringRequest(Request.Method.POST, "https://app-config.example/AppSetting/settings.txt",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtils.d("AppLog", "https://app-config.example/AppSetting/settings.txt====" + response);
                        // Only a parsed status of 200 is stored, so a failed reply keeps the last
                        // good settings in PREF_SETTING. Otherwise the listener gets that status
                        // as text, for example 404 becomes "404".
                        if (ParserUtils.CheckStatusCode(response) == 200) {
                            Pref.putString("PREF_SETTING", response);
                            listener.onSuccess(response);
                        } else {
                            listener.onError("" + ParserUtils.CheckStatusCode(response), "");
                        }
                        listener.isLoading(false);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.e("AppLog", "https://app-config.example/AppSetting/settings.txt====" + error.toString());
                        listener.isLoading(false);
                        // The fallback turns loading on again and ends with its own single report,
                        // so the listener sees loading go off, on, then off.
                        getSettingBackup(context, listener);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return PaserParameter.getSetting();
            }
        };
        myReq.setShouldCache(false);
        queue.add(myReq);

        // Queued after the settings request, so the network lookup runs alongside it rather than
        // waiting for its reply.
        getNetworkInfo(context);
    }

    /**
     * Sends the same request as getSetting but has no further fallback: a network error is
     * reported as code "-1" with the error text, then loading is turned off. Every path calls
     * onSuccess or onError before isLoading(false).
     */
    public static void getSettingBackup(final Context context, final MainActivityListener listener) {
        listener.isLoading(true);

        RequestQueue queue = ApplicationController.getInstance().getRequestQueue();

        StringRequest myReq = new StringRequest(Request.Method.POST, "https://app-config.example/AppSetting/settings.txt",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtils.d("AppLog", "https://app-config.example/AppSetting/settings.txt====" + response);
                        if (ParserUtils.CheckStatusCode(response) == 200) {
                            Pref.putString("PREF_SETTING", response);
                            listener.onSuccess(response);
                        } else {
                            listener.onError("" + ParserUtils.CheckStatusCode(response), "");
                        }
                        listener.isLoading(false);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.e("AppLog", "https://app-config.example/AppSetting/settings.txt====" + error.toString());
                        listener.onError("-1", error.toString());
                        listener.isLoading(false);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return PaserParameter.getSetting();
            }
        };
        myReq.setShouldCache(false);
        queue.add(myReq);
    }

    /**
     * Fetches the suggestion list with the same parameters as the settings request and keeps a 200
     * reply under PREF_SUGGEST. It has no fallback; a network error reports "-1" as
     * getSettingBackup does.
     */
    public static void getListSuggest(final Context context, final MainActivityListener listener) {
        listener.isLoading(true);

        RequestQueue queue = ApplicationController.getInstance().getRequestQueue();

        StringRequest myReq = new StringRequest(Request.Method.POST, "https://files.example/suggest.txt",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (ParserUtils.CheckStatusCode(response) == 200) {
                            Pref.putString("PREF_SUGGEST", response);
                            listener.onSuccess(response);
                        } else {
                            listener.onError("" + ParserUtils.CheckStatusCode(response), "");
                        }
                        listener.isLoading(false);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError("-1", error.toString());
                        listener.isLoading(false);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return PaserParameter.getSetting();
            }
        };
        myReq.setShouldCache(false);
        queue.add(myReq);
    }
}
