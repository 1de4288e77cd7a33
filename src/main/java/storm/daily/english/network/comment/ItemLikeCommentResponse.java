/*
 * Reply model for likeComment. Its data is read into an ItemLikeCommentRequest, so the reply
 * exposes the same comment id and like status fields as the request.
 */
package storm.daily.english.network.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import storm.daily.english.network.ItemBaseRequest;

public class ItemLikeCommentResponse extends ItemBaseRequest {
    @SerializedName("data")
    @Expose
    private ItemLikeCommentRequest data = null;

    public ItemLikeCommentRequest getData() {
        return data;
    }

    public void setData(ItemLikeCommentRequest data) {
        this.data = data;
    }
}
