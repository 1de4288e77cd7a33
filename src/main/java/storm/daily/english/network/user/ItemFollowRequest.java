/*
 * Request body saying which user follows or unfollows which target; any field whose setter is not
 * called is sent as 0.
 */
package storm.daily.english.network.user;

/**
 * userId follows (status 2) or unfollows (status 1) targetId.
 */
public class ItemFollowRequest {
    int status;
    long userId;
    long targetId;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }
}
