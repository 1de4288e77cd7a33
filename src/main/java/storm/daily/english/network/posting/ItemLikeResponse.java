/*
 * Reply model for likePosting. It reads data into an ItemLikeRequest, so the reply exposes the
 * same posting, user, id and like status fields as the request.
 */
package storm.daily.english.network.posting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import storm.daily.english.network.ItemBaseResponse;

public class ItemLikeResponse extends ItemBaseResponse {
    @SerializedName("data")
    @Expose
    private ItemLikeRequest data = null;

    public ItemLikeRequest getData() {
        return data;
    }

    public void setData(ItemLikeRequest data) {
        this.data = data;
    }
}
