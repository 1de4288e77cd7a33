/*
 * Request body for loading the comments of a posting: a posting id and a last comment id, sent
 * along with the fields inherited from ItemBaseRequest.
 */
package storm.daily.english.network.comment;

import storm.daily.english.network.ItemBaseRequest;

public class ItemCommentRequest extends ItemBaseRequest {
    long postingId;

    /**
     * A primitive long, so it is sent as 0 unless set.
     */
    long lastCommentId;

    public long getPostingId() {
        return postingId;
    }

    public void setPostingId(long postingId) {
        this.postingId = postingId;
    }

    public long getLastCommentId() {
        return lastCommentId;
    }

    public void setLastCommentId(long lastCommentId) {
        this.lastCommentId = lastCommentId;
    }
}
