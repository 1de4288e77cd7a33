/*
 * Builds request-parameter maps for Volley calls and logs each one as it is built, with a
 * separator line first and the "key" value masked.
 */
package storm.daily.english.network.volley;

import java.util.HashMap;
import java.util.Map;

import storm.daily.english.utils.LogUtils;

public class PaserParameter {

    private static void logParam(Map<String, String> getPostingDetail) {
        int count = 0;
        for (Map.Entry<String, String> e : getPostingDetail.entrySet()) {
            // The counter only makes the separator print once, before the first entry; an empty
            // map logs nothing.
            if (count == 0) {
                LogUtils.log("==========================================");
                count++;
            }
            // the API key is not written to the log
            LogUtils.log(e.getKey() + ": " + ("key".equals(e.getKey()) ? "***" : e.getValue()));
        }
    }

    /**
     * Settings requests start from these shared entries; the auth token is sent empty.
     */
    private static Map<String, String> commonParam() {
        Map<String, String> params = new HashMap<>();
        params.put(Parameter.PARAM_AUTHEN_TOKEN, "");

        return params;
    }


    public static Map<String, String> getYandexParam(String input_language, String output_language, String text, String key) {
        Map<String, String> params = new HashMap<>();
        // Language pair joined by a dash, e.g. "en" and "vi" give "en-vi".
        params.put("lang", input_language + "-" + output_language);
        params.put("key", key);
        params.put("text", text);
        logParam(params);
        return params;
    }


    public static Map<String, String> getSetting() {
        Map<String, String> params = new HashMap<>();
        params.putAll(commonParam());

        logParam(params);
        return params;
    }

}
