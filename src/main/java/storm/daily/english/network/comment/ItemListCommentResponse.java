/*
 * Reply model for getListComment. It reads the JSON array under data into a list of ItemComment,
 * next to the fields inherited from ItemBaseResponse.
 */
package storm.daily.english.network.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import storm.daily.english.model.comment.ItemComment;
import storm.daily.english.network.ItemBaseResponse;

public class ItemListCommentResponse extends ItemBaseResponse {
    /**
     * Null, not empty, when the reply omits data, so callers need a null check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<ItemComment> data = null;

    public List<ItemComment> getData() {
        return data;
    }

    public void setData(List<ItemComment> data) {
        this.data = data;
    }
}
