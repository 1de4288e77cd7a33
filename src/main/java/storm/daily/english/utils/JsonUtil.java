package storm.daily.english.utils;

import org.json.JSONObject;

public class JsonUtil {

    /**
     * The value under key as text: "" when the key is missing or null, the JSON text for nested
     * objects and arrays.
     */
    public static String getValue(JSONObject object, String key) {
        if (object == null || key == null) {
            return "";
        }
        return object.isNull(key) ? "" : object.optString(key, "");
    }
}
