/*
 * Serializable comment record whose setters let callers build a new comment locally, filling
 * postingId, text, time, author and optionally the posting, and patch vote state in place.
 */
package storm.daily.english.model.comment;

import java.io.Serializable;

import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.server.ItemUser;

/**
 * A comment on a posting. likeCount is the net vote count, likeStatus the caller's LikeStatus.
 * itemPosting is only sent with a new comment.
 */
public class ItemComment implements Serializable {
    long id;
    long postingId;
    String comment;
    long creteDate;
    /**
     * Net votes can drop below zero; likeCount and likeStatus change through separate setters, so
     * a vote must update both.
     */
    int likeCount;
    int likeStatus;
    ItemUser itemUser;
    /**
     * Setting a posting makes serialization include it as well, with its lists but not its
     * transient ad.
     */
    ItemPosting itemPosting;

    public long getId() {
        return id;
    }

    public void setPostingId(long postingId) {
        this.postingId = postingId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getCreteDate() {
        return creteDate;
    }

    /**
     * Epoch milliseconds, so a value such as System.currentTimeMillis() fits.
     */
    public void setCreteDate(long creteDate) {
        this.creteDate = creteDate;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public ItemUser getItemUser() {
        return itemUser;
    }

    public void setItemUser(ItemUser itemUser) {
        this.itemUser = itemUser;
    }

    public void setItemPosting(ItemPosting itemPosting) {
        this.itemPosting = itemPosting;
    }
}
