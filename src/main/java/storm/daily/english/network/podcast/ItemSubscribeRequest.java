package storm.daily.english.network.podcast;

import storm.daily.english.model.server.ItemUser;

/**
 * Subscribes (status 2) or unsubscribes (status 1) the user to the lesson targetId.
 */
public class ItemSubscribeRequest {
    int status;
    long targetId;
    ItemUser itemUser;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setItemUser(ItemUser itemUser) {
        this.itemUser = itemUser;
    }
}
