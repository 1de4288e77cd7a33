/*
 * Checks rules the app's parsing helpers follow, with no screen involved: ParserUtils reading a
 * settings reply into ItemSetting and Pref, Version comparing dotted strings, JsonUtil returning
 * values as strings, and ItemError mapping codes to messages. reply builds the same settings JSON
 * each time except for the version and force_update fields, so each settings case differs only in
 * those two.
 */
package storm.daily.english.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import storm.daily.english.model.ItemSetting;
import storm.daily.english.network.ItemError;
import storm.daily.english.network.volley.ParserUtils;
import storm.daily.english.testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules that the jobs rest on: settings parsing, versions, JSON values, error codes, URL mapping. */
public class SharedRulesTest extends AppTest {

    private static String reply(String version, String forceUpdate) throws Exception {
        JSONObject data = new JSONObject().put("version", version).put("force_update", forceUpdate)
                .put("message", "Update now").put("link", "market://details?id=storm.daily.english")
                .put("time_show_full_ad", "45").put("listening_tab", "1").put("base_url_audio", "http://a.example");
        JSONArray apps = new JSONArray()
                .put(new JSONObject().put("package", "storm.daily.english").put("name", "This app"))
                .put(new JSONObject().put("package", "com.example.other").put("name", "Other").put("type", "3"));
        return new JSONObject().put("status", "200").put("data", data).put("app", apps).toString();
    }

    @Test
    public void settingsReplyFillsItemSetting() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The status is sent as the string "200" and read back as the number 200; text that is not
        // JSON gives -1.
        assertEquals(200, ParserUtils.CheckStatusCode(reply("54.8.0", "0")));
        assertEquals(-1, ParserUtils.CheckStatusCode("<html>"));

        ItemSetting setting = ParserUtils.getSetting(context, reply("54.10.0", "1"));
        // 54.10.0 counts as a new version and 54.8.0 below does not; force_update "1" counts as
        // forcing.
        assertTrue(setting.isNewVersion());
        assertTrue(setting.isForceUpdate());
        assertEquals("Update now", setting.getMessenger());
        assertEquals("market://details?id=storm.daily.english", setting.getLink());
        assertEquals("http://a.example", setting.getBaseUrlAudio());
        // time_show_full_ad is stored in Pref as an int, not in ItemSetting.
        assertEquals(45, Pref.getInt("TIME_SHOW_FULL_AD", 0));
        // The entry with the app's own package is dropped, which leaves only the other app.
        assertEquals(1, setting.getListMyApp().size());
        assertEquals("com.example.other", setting.getListMyApp().get(0).getId());

        setting = ParserUtils.getSetting(context, reply("54.8.0", "0"));
        assertFalse(setting.isNewVersion());
        assertFalse(setting.isForceUpdate());
        // A version the app cannot read does not stop the rest of the reply from being read.
        setting = ParserUtils.getSetting(context, reply("", "true"));
        // force_update "true" does not count as forcing, unlike "1".
        assertFalse(setting.isNewVersion());
        assertFalse(setting.isForceUpdate());
        assertEquals(1, setting.getListMyApp().size());
    }

    @Test
    public void versionOrdering() {
        // Parts compare as numbers, so 8 is below 10 even though "8" sorts after "10" as text.
        assertTrue(new Version("54.8.0").compareTo(new Version("54.10.0")) < 0);
        // The first part that differs decides, so 55 is above 54 whatever follows.
        assertTrue(new Version("55").compareTo(new Version("54.99.99")) > 0);
        // Missing parts count as 0.
        assertEquals(0, new Version("54.8").compareTo(new Version("54.8.0")));
        assertTrue(new Version("").compareTo(new Version("0.0.1")) < 0);
        // A part that is not a number counts as 0, so "54.x.0" equals "54.0".
        assertEquals(0, new Version("54.x.0").compareTo(new Version("54.0")));
    }

    @Test
    public void jsonValuesAndErrorCodes() throws Exception {
        JSONObject object = new JSONObject("{\"a\":\" 7 \",\"n\":3,\"o\":{\"k\":1},\"l\":[1,2]}");
        assertEquals("", JsonUtil.getValue(object, "missing"));
        // A string comes back as is, spaces kept; numbers, objects and arrays come back as their
        // JSON text, and a missing key gives an empty string.
        assertEquals(" 7 ", JsonUtil.getValue(object, "a"));
        assertEquals("3", JsonUtil.getValue(object, "n"));
        assertEquals(1, new JSONObject(JsonUtil.getValue(object, "o")).getInt("k"));
        assertEquals(2, new JSONArray(JsonUtil.getValue(object, "l")).length());

        assertEquals("Unauthorized", ItemError.getErrorByCode(ErrorCode.NOT_AUTHENTICATION.getValues()).getMessage());
        assertEquals("Email already exists", ItemError.getErrorByCode(1003).getMessage());
        assertEquals("Wrong email or password", ItemError.getErrorByCode(1004).getMessage());
        // An unknown code still gives an ItemError that keeps the code, with the message "unknow".
        assertEquals("unknow", ItemError.getErrorByCode(777).getMessage());
        assertEquals(777, ItemError.getErrorByCode(777).getCode());
    }
}
