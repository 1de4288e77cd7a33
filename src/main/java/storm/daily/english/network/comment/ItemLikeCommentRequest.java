/*
 * Request body for likeComment: a comment id and an int like status, sent with the fields
 * inherited from ItemBaseRequest.
 */
package storm.daily.english.network.comment;

import storm.daily.english.network.ItemBaseRequest;

public class ItemLikeCommentRequest extends ItemBaseRequest {
    long commentId;
    /**
     * Sent as 0 when not set, since it is a primitive int.
     */
    int likeStatus;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }
}
