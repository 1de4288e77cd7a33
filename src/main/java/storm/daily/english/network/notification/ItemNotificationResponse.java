/*
 * Reply model for getListNotification that reads the JSON array under data into a list of
 * ItemNotification.
 */
package storm.daily.english.network.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import storm.daily.english.model.notification.ItemNotification;

public class ItemNotificationResponse {

    /**
     * Stays null if the JSON has no data key, so a null check is needed before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<ItemNotification> data = null;

    public List<ItemNotification> getData() {
        return data;
    }

    public void setData(List<ItemNotification> data) {
        this.data = data;
    }

}
