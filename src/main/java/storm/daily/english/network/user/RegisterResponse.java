/*
 * Reply to register and login: the base response fields plus the user from the "data" key, which
 * stays null when the reply lacks it.
 */
package storm.daily.english.network.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.ItemBaseResponse;

public class RegisterResponse extends ItemBaseResponse {
    @SerializedName("data")
    @Expose
    private ItemUser data = null;


    public ItemUser getData() {
        return data;
    }

    public void setData(ItemUser data) {
        this.data = data;
    }
}
