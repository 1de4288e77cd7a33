/*
 * Gson model of the translate-list response: the base response fields plus a list of ItemTranslate
 * entries read from the "data" key. The list stays null when the key is absent.
 */
package storm.daily.english.network.translate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import storm.daily.english.network.ItemBaseResponse;

public class ItemTranslateResponse extends ItemBaseResponse {
    @SerializedName("data")
    @Expose
    private List<ItemTranslate> data = null;

    public List<ItemTranslate> getData() {
        return data;
    }

    public void setData(List<ItemTranslate> data) {
        this.data = data;
    }
}
