/*
 * Reply model for editPosting and deletePosting that reads the affected ItemPosting from data.
 * Unlike the other posting replies, it has no ItemBaseResponse fields.
 */
package storm.daily.english.network.posting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import storm.daily.english.model.ItemPosting;

public class ModifyPostingResponse {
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
