/*
 * Reply model for a picture upload. It reads one ItemImageServer from data, next to the inherited
 * base response fields.
 */
package storm.daily.english.network.posting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import storm.daily.english.model.ItemImageServer;
import storm.daily.english.network.ItemBaseResponse;

public class ItemUploadPictureResponse extends ItemBaseResponse {

    /**
     * Null if the reply has no data field.
     */
    @SerializedName("data")
    @Expose
    private ItemImageServer data = null;

    public ItemImageServer getData() {
        return data;
    }

    public void setData(ItemImageServer data) {
        this.data = data;
    }
}
