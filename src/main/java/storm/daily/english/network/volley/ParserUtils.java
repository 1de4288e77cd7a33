/*
 * Turns JSON text from the web services into values and model objects. Most parsers catch their
 * own errors and return a default (-1, an empty string, a partly filled setting, or the items read
 * so far), so callers get a value rather than an exception; getListGroup is the exception and lets
 * Gson errors through. getSetting also compares the installed version against the server's, writes
 * the ad delay to Pref, and drops promoted apps that are this app or already installed.
 */
package storm.daily.english.network.volley;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import storm.daily.english.R;
import storm.daily.english.model.ItemGroup;
import storm.daily.english.model.ItemGroupResponse;
import storm.daily.english.model.ItemMyApp;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.ItemSpeaker;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.JsonUtil;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.Version;

public class ParserUtils {

    ///check result of webservice, -1 when the status can't be read.
    public static int CheckStatusCode(String json) {
        // Stays -1 when the text is not JSON or the trimmed status is not an integer, so callers
        // can tell an unreadable reply from a real code.
        int value = -1;
        try {
            JSONObject object = new JSONObject(json);
            String status = JsonUtil.getValue(object, "status").trim();
            value = Integer.valueOf(status);
        } catch (Exception e) {
            LogUtils.log("CheckStatusCode=======" + json + e, Log.ERROR);
            e.printStackTrace();

        }
        return value;
    }

    /**
     * Reads one top-level field as trimmed text; null or empty input, or any parse failure, gives
     * the empty string instead of an exception.
     */
    public static String getItem(String json, String item) {
        String value = "";
        try {
            if (json != null && json.length() > 0) {
                JSONObject object = new JSONObject(json);
                value = JsonUtil.getValue(object, item).trim();
            }
        } catch (Exception e) {
            LogUtils.log("CheckStatusCode=======" + e, Log.ERROR);
            e.printStackTrace();

        }
        return value;
    }

    public static ItemSetting getSetting(Context context, String json) {
        ItemSetting itemSetting = new ItemSetting();
        try {
            // Any failure from here on is caught below, and the setting is returned with whatever
            // was filled in before the failing step; text that is not JSON gives a fresh
            // ItemSetting.
            JSONObject object = new JSONObject(json);
            // The settings sit in a nested object whose text is read from "data" and parsed again
            // as its own JSON object.
            JSONObject data = new JSONObject(JsonUtil.getValue(object, "data"));
            Version currentVersion = new Version(DeviceInfo.getNameVersion(context));
            Version newVersion = new Version(JsonUtil.getValue(data, "version"));
            // The new-version flag is set only when the installed version compares below the
            // server's "version"; equal or higher versions clear it.
            if (currentVersion.compareTo(newVersion) < 0) {
                itemSetting.setNewVersion(true);
            } else {
                itemSetting.setNewVersion(false);
            }
            // The message field name comes from a string resource, so each resource set can read a
            // different message field.
            itemSetting.setMessenger(JsonUtil.getValue(data, context.getResources().getString(R.string.message_key)));
            itemSetting.setProMessenger(JsonUtil.getValue(data, "pro_message"));
            // Only "1", in any case, turns on forced update; any other value leaves it off.
            itemSetting.setForceUpdate(JsonUtil.getValue(data, "force_update").equalsIgnoreCase("1"));
            itemSetting.setLink(JsonUtil.getValue(data, "link"));
            itemSetting.setPro_link(JsonUtil.getValue(data, "pro_link"));
            itemSetting.setFbBanner(JsonUtil.getValue(data, "fb_banner"));
            itemSetting.setFbNative(JsonUtil.getValue(data, "fb_native"));
            itemSetting.setFbInterstitial(JsonUtil.getValue(data, "fb_interstitial"));
            itemSetting.setShareButton(JsonUtil.getValue(data, "share_button"));

            itemSetting.setSoundClap(JsonUtil.getValue(data, "sound_clap"));
            itemSetting.setSoundNice(JsonUtil.getValue(data, "sound_nice"));
            itemSetting.setSoundGreat(JsonUtil.getValue(data, "sound_great"));
            itemSetting.setSoundGoodJob(JsonUtil.getValue(data, "sound_good_job"));
            itemSetting.setSoundAmazing(JsonUtil.getValue(data, "sound_amazing"));
            itemSetting.setSoundWellDone(JsonUtil.getValue(data, "sound_well_done"));
            itemSetting.setSoundFantastic(JsonUtil.getValue(data, "sound_fantasitic"));
            itemSetting.setSoundYouareawsome(JsonUtil.getValue(data, "sound_youareawsome"));
            itemSetting.setSoundWrong(JsonUtil.getValue(data, "sound_wrong"));

            itemSetting.setBaseUrlAudio(JsonUtil.getValue(data, "base_url_audio"));
            itemSetting.setShareMessage(JsonUtil.getValue(data, "share_message"));
            itemSetting.setTranslate_app(JsonUtil.getValue(data, "translate_app1"));
            itemSetting.setProKey(JsonUtil.getValue(data, "pro_key"));

            // This inner block swallows its own errors, so a non-numeric ad delay does not abort
            // the rest, though it does skip the listening-tab value read after it.
            try {
                // The delay is set only when present, and is also written to Pref under
                // TIME_SHOW_FULL_AD.
                if (!JsonUtil.getValue(data, "time_show_full_ad").isEmpty()) {
                    itemSetting.setTimeShowFull(Integer.parseInt(JsonUtil.getValue(data, "time_show_full_ad")));
                    Pref.putInt("TIME_SHOW_FULL_AD",itemSetting.getTimeShowFull());

                }
                itemSetting.setShowListeningTab(JsonUtil.getValue(data, "listening_tab"));
            }catch (Exception ex){}
            //app
            JSONArray jsonArray = new JSONArray(JsonUtil.getValue(object, "app"));
            // The promoted-app list comes from the top-level "app" array beside "data", not inside
            // it; a missing or broken array ends parsing with the list unset.
            ArrayList<ItemMyApp> arr = new ArrayList<ItemMyApp>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject dataMyapp = jsonArray.getJSONObject(i);
                ItemMyApp itemMelody = new ItemMyApp();
                itemMelody.setId(JsonUtil.getValue(dataMyapp, "package"));
                itemMelody.setName(JsonUtil.getValue(dataMyapp, "name"));
                itemMelody.setUrlPhoto(JsonUtil.getValue(dataMyapp, "url_photo"));
                itemMelody.setPlayStore(JsonUtil.getValue(dataMyapp, "playstore"));
                itemMelody.setType(JsonUtil.getValue(dataMyapp, "type"));
                itemMelody.setIsPro(JsonUtil.getValue(dataMyapp, "is_pro"));
                itemMelody.setPriority(JsonUtil.getValue(dataMyapp, "priority"));
                itemMelody.setVersion(JsonUtil.getValue(dataMyapp, "version"));
                itemMelody.setDes(JsonUtil.getValue(dataMyapp, "des"));
                // An app is kept only when its package differs from this app's, ignoring case, and
                // is not installed on the device.
                if (!itemMelody.getId().equalsIgnoreCase(context.getPackageName()) && !DeviceInfo.appInstalledOrNot(context, itemMelody.getId())) {
                    arr.add(itemMelody);
                }
            }
            itemSetting.setListMyApp(arr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemSetting;
    }

    public static List<ItemGroup> getListGroup(String json) {
        // Gson maps the whole reply onto ItemGroupResponse and the group list is its data; parse
        // errors are not caught here and reach the caller.
        ItemGroupResponse itemGroupResponse = new Gson().fromJson(json, ItemGroupResponse.class);
        return itemGroupResponse.getData();
    }

    public static List<ItemSpeaker> getListSpeaker(String json) {
        List<ItemSpeaker> arrList = new ArrayList<>();
        try {
            // Expects a top-level array of objects with name and sentence fields.
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                ItemSpeaker itemSpeaker = new ItemSpeaker();
                itemSpeaker.setName(JsonUtil.getValue(data, "name"));
                itemSpeaker.setSentence(JsonUtil.getValue(data, "sentence"));
                arrList.add(itemSpeaker);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrList;
    }
}
