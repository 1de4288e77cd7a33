package storm.daily.english.model.notification;

import java.io.Serializable;

/**
 * A notification of the caller's account: type is a NotificationType, status a NotificationStatus,
 * userId the last actor, numberAction the number of actors, modifyDate epoch milliseconds.
 */
public class ItemNotification implements Serializable {
    long id;
    long userId;
    long targetActionId;
    int type;
    int status;
    String title;
    String subTitle;
    String image;
    int numberAction;
    long modifyDate;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public long getTargetActionId() {
        return targetActionId;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImage() {
        return image;
    }

    public int getNumberAction() {
        return numberAction;
    }

    public long getModifyDate() {
        return modifyDate;
    }
}
