/*
 * The reply to the app-settings call: the shared code and message, plus a data object holding a
 * badge count and the user.
 */
package storm.daily.english.network.setting;

import com.google.gson.annotations.SerializedName;

import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.ItemBaseResponse;

/**
 * Reply of appsetting/getAppSetting: {"code":200,"data":{"badge":..,"itemUser":{..}}}.
 */
public class AppSettingResponse extends ItemBaseResponse {
    @SerializedName("data")
    private ItemAppSetting data;

    public ItemAppSetting getData() {
        return data;
    }

    /**
     * Gson fills these package-private fields; badge stays 0 and itemUser null when the reply
     * omits them.
     */
    public static class ItemAppSetting {
        int badge;
        ItemUser itemUser;

        public int getBadge() {
            return badge;
        }

        public ItemUser getItemUser() {
            return itemUser;
        }
    }
}
