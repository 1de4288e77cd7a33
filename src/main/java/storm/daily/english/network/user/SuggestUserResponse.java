/*
 * Holds the suggested-user list from the "data" key; unlike the other replies it has no base
 * response fields, and the list stays null if missing.
 */
package storm.daily.english.network.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import storm.daily.english.model.server.ItemUser;

public class SuggestUserResponse {
    @SerializedName("data")
    @Expose
    private List<ItemUser> data = null;


    public List<ItemUser> getData() {
        return data;
    }

    public void setData(List<ItemUser> data) {
        this.data = data;
    }
}
