/*
 * Request body for liking a posting. It carries the posting and user objects, the posting id and
 * an int like status, on top of the fields from ItemBaseRequest. ItemLikeResponse also reads the
 * server's reply into this type.
 */
package storm.daily.english.network.posting;

import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.ItemBaseRequest;

public class ItemLikeRequest extends ItemBaseRequest {
    ItemPosting itemPosting;
    ItemUser itemUser;
    /**
     * A primitive long, so it is sent as 0 unless set.
     */
    long postingId;

    public ItemPosting getItemPosting() {
        return itemPosting;
    }

    public void setItemPosting(ItemPosting itemPosting) {
        this.itemPosting = itemPosting;
    }

    public ItemUser getItemUser() {
        return itemUser;
    }

    public void setItemUser(ItemUser itemUser) {
        this.itemUser = itemUser;
    }

    public long getPostingId() {
        return postingId;
    }

    public void setPostingId(long postingId) {
        this.postingId = postingId;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    /**
     * Sent as 0 when not set. Declaring it after the accessors does not change how it is
     * serialized.
     */
    int likeStatus;
}
