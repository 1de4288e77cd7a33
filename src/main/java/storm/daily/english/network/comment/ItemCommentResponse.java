/*
 * Gson model for a reply that carries a single comment under the JSON key data, returned by the
 * insert, edit and delete comment calls.
 */
package storm.daily.english.network.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import storm.daily.english.model.comment.ItemComment;

public class ItemCommentResponse {
    /**
     * Stays null when the reply has no data field.
     */
    @SerializedName("data")
    @Expose
    private ItemComment data = null;

    public ItemComment getData() {
        return data;
    }

    public void setData(ItemComment data) {
        this.data = data;
    }
}
