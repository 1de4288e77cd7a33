/*
 * Translates text for one ItemTranslate entry by one of two routes and reports loading state, the
 * result and errors through OnTranslateListener. Entries whose project id starts with "ti" go to
 * translateTextYandexPlus. That route runs an AsyncTask which fills the entry's message in as a
 * URL template, fetches it with readJSONFeed and parses a nested JSON array. All other entries are
 * POSTed to the Yandex translate endpoint with Volley, and the first text item is read with Gson.
 * Failures set the entry's checked flag to 1, and a success on the "ti" route resets it to 0.
 */
package storm.daily.english.network.translate;

import android.os.AsyncTask;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

import storm.daily.english.ApplicationController;
import storm.daily.english.network.volley.PaserParameter;
import storm.daily.english.utils.LogUtils;

public class YandexTranslate {

    /**
     * Shared by all callers; holds the latest "ti" route task so that the next call can cancel it.
     */
    static AsyncTask<Void, Void, String> asyncTaskTranslate;

    /**
     * Translates from English, since the source language is fixed to "en", into the output
     * language. The project id prefix picks between the AsyncTask route and the Volley route.
     */
    public static void translateTextYandex(final String input, String output, final ItemTranslate itemTranslate, final OnTranslateListener listener) {
        listener.isLoading(true);
        final String outputLanguage = output;
        final String inputLanguage = "en";
        listener.isLoading(true);
        if (itemTranslate.getProjectId().startsWith("ti")) {
            LogUtils.log("devtag", "Allo ti mon = " + itemTranslate.toString());
            // Forwards each callback to the caller and also sets checked to 1 after an error, so
            // the flag ends up 1 even though translateTextYandexPlus sets it too.
            translateTextYandexPlus(input, inputLanguage, outputLanguage, itemTranslate, new OnTranslateListener() {
                @Override
                public void onSuccess(String result) {
                    listener.onSuccess(result);
                }

                @Override
                public void onError(String statusCode, String message) {
                    listener.onError(statusCode, message);
                    itemTranslate.setChecked(1);
                }

                @Override
                public void isLoading(boolean isLoading) {
                    listener.isLoading(isLoading);
                }
            });
        } else {
            RequestQueue queue = ApplicationController.getInstance().getRequestQueue();
            // Volley POST; the form body comes from getParams below at send time.
            StringRequest myReq = new StringRequest(Request.Method.POST,
                    "https://translate.yandex.net/api/v1.5/tr.json/translate",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                Gson gson = new Gson();
                                YandexResponse yandexResponse = gson.fromJson(response, YandexResponse.class);
                                List<String> strings = yandexResponse.getText();
                                // With a text list of ["hola", "x"] the result is
                                // onSuccess("hola"). An empty list produces neither success nor
                                // error, only isLoading(false). A null list throws inside the try
                                // and is reported as an error.
                                if (strings.size() > 0) {
                                    String result = strings.get(0);
                                    listener.onSuccess(result);
                                }

                            } catch (Exception e) {
                                // A parse failure marks the entry and reports an error to the
                                // listener.
                                itemTranslate.setChecked(1);
                                listener.onError("-1", e.toString());
                            }
                            // Runs after both a success and a caught parse error, so loading
                            // always ends on this path.
                            listener.isLoading(false);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or HTTP errors mark the entry, report code "-1" with the
                            // Volley error text, and end loading.
                            itemTranslate.setChecked(1);
                            listener.onError("-1", error.toString());
                            listener.isLoading(false);
                        }
                    }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Form fields are built from both languages, the raw input and the entry's
                    // secret key.
                    return PaserParameter.getYandexParam(inputLanguage, outputLanguage, input, itemTranslate.getSecretKey());
                }


            };
            // Caching is off, so the same text asked twice is sent to the server again.
            myReq.setShouldCache(false);
            queue.add(myReq);
        }
    }



    /**
     * Same routing and result handling as the overload above, but the caller supplies the source
     * language and loading is signalled once at the start.
     */
    public static void translateTextYandex(final String input, final String inputLanguage, String output, final ItemTranslate itemTranslate, final OnTranslateListener listener) {
        listener.isLoading(true);
        final String outputLanguage = output;
        if (itemTranslate.getProjectId().startsWith("ti")) {
            LogUtils.log("devtag", "Allo ti mon = " + itemTranslate.toString());
            translateTextYandexPlus(input, inputLanguage, outputLanguage, itemTranslate, new OnTranslateListener() {
                @Override
                public void onSuccess(String result) {
                    listener.onSuccess(result);
                }

                @Override
                public void onError(String statusCode, String message) {
                    listener.onError(statusCode, message);
                    itemTranslate.setChecked(1);
                }

                @Override
                public void isLoading(boolean isLoading) {
                    listener.isLoading(isLoading);
                }
            });
        } else {
            RequestQueue queue = ApplicationController.getInstance().getRequestQueue();
            StringRequest myReq = new StringRequest(Request.Method.POST,
                    "https://translate.yandex.net/api/v1.5/tr.json/translate",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                Gson gson = new Gson();
                                YandexResponse yandexResponse = gson.fromJson(response, YandexResponse.class);
                                List<String> strings = yandexResponse.getText();
                                if (strings.size() > 0) {
                                    String result = strings.get(0);
                                    listener.onSuccess(result);
                                }

                            } catch (Exception e) {
                                itemTranslate.setChecked(1);
                                listener.onError("-1", e.toString());
                            }
                            listener.isLoading(false);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            itemTranslate.setChecked(1);
                            listener.onError("-1", error.toString());
                            listener.isLoading(false);
                        }
                    }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return PaserParameter.getYandexParam(inputLanguage, outputLanguage, input, itemTranslate.getSecretKey());
                }


            };
            myReq.setShouldCache(false);
            queue.add(myReq);
        }
    }

    // Returns the response body; on an exception the error marker ["ERROR"] is appended.
    public static String readJSONFeed(String URL) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            HttpClient httpClient = new DefaultHttpClient();
            // The URL is passed through Constants.rewriteUrl before the GET is sent.
            HttpGet httpGet = new HttpGet(storm.daily.english.utils.Constants.rewriteUrl(URL));
            HttpResponse response = httpClient.execute(httpGet);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            // A non-200 status appends nothing and returns "", not the error marker. The "ti"
            // route then fails to parse "" as a JSON array and reports an error through its catch
            // block.
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                InputStream inputStream = entity.getContent();
                try {
                    // Lines are joined without their line breaks; the reader uses the platform
                    // default charset.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                } finally {
                    inputStream.close();
                }
            } else {
                LogUtils.d("JSON", "Failed to get file");
            }
        } catch (Exception e) {
            LogUtils.d("readJSONFeed", e.getLocalizedMessage());
            stringBuilder.append("[\"ERROR\"]");
        }
        return stringBuilder.toString();
    }


    /**
     * Percent-encodes the input and fills the entry's message template with the source language,
     * target language and encoded text, in that order. It fetches the result off the UI thread and
     * parses it on the UI thread.
     */
    public static  void translateTextYandexPlus(final String input, final String inputLanguage, final String outputLanguage, final  ItemTranslate itemTranslate, final  OnTranslateListener listener) {
        // Only one translation task runs at a time; an unfinished one is cancelled.
        if (asyncTaskTranslate != null && asyncTaskTranslate.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) interrupts the running fetch. A cancelled AsyncTask skips
            // onPostExecute, so the earlier listener receives no result, error or
            // isLoading(false).
            asyncTaskTranslate.cancel(true);
            asyncTaskTranslate = null;
            LogUtils.e("TAG", "cancel asyncTaskTranslate = ");
        }
        asyncTaskTranslate = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                listener.isLoading(true);
            }

            @Override
            protected String doInBackground(Void... urls) {
                // Starts as the same marker readJSONFeed appends on an exception, so an encoding
                // failure here takes the same error branch in onPostExecute.
                String response = "[\"ERROR\"]";
                try {
                    String wordEncoded = URLEncoder.encode(input, "UTF-8");
                    // URLEncoder turns spaces into "+", so "hello world" is sent as "hello+world".
                    // Locale.ENGLISH keeps the formatting independent of the device locale.
                    response = readJSONFeed(String.format(Locale.ENGLISH, itemTranslate.getMessage(), inputLanguage, outputLanguage, wordEncoded));
                } catch (Exception e) {
                }
                return response;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                // Only a response exactly equal to the marker takes this branch; other unparseable
                // text fails in the JSON parse below.
                if (response.equals("[\"ERROR\"]")) {
                    LogUtils.log(response);
                    // This route reports errors with an empty code and an empty message.
                    listener.onError("", "");
                    itemTranslate.setChecked(1);
                    listener.isLoading(false);
                } else {
                    try {
                        String result = "";
                        // Expects a top-level array whose first element lists segments, each an
                        // array whose first item is translated text. For example, [[["Xin ","Hello
                        // "],["chào","world"]]] yields "Xin chào".
                        JSONArray jsonarray = new JSONArray(response);
                        // Concatenate the first element of each translated segment.
                        for (int i = 0; i < jsonarray.getJSONArray(0).length(); i++) {
                            result += jsonarray.getJSONArray(0).getJSONArray(i).getString(0);
                        }
                        // A successful parse clears the failure mark set by earlier attempts.
                        itemTranslate.setChecked(0);
                        listener.onSuccess(result);
                    } catch (Exception e) {
                        LogUtils.log("JSONFeedTask", e.getLocalizedMessage());
                        listener.onError("", "");
                        itemTranslate.setChecked(1);
                    }
                    // Ends loading after both a success and a parse failure.
                    listener.isLoading(false);
                }
            }
        }.execute();
    }



    /**
     * Callbacks for one translation: isLoading(true) before work starts and isLoading(false) when
     * it ends. Errors carry "-1" on the Volley route and empty strings on the "ti" route.
     */
    public interface OnTranslateListener {
        void onSuccess(String result);
        void onError(String errorCode, String message);
        void isLoading(boolean isLoading);
    }

}
