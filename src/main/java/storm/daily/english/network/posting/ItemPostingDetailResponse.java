/*
 * Reply model for getPostingDetail. It reads one ItemPosting from data, together with the fields
 * inherited from ItemBaseResponse.
 */
package storm.daily.english.network.posting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import storm.daily.english.model.ItemPosting;
import storm.daily.english.network.ItemBaseResponse;

public class ItemPostingDetailResponse extends ItemBaseResponse {

    /**
     * Null if the reply has no data field.
     */
    @SerializedName("data")
    @Expose
    private ItemPosting data = null;

    public ItemPosting getData() {
        return data;
    }

    public void setData(ItemPosting data) {
        this.data = data;
    }
}
