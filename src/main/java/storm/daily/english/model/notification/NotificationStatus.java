/*
 * Maps read states to the int codes in ItemNotification.status; compare through getValues(), e.g.
 * 0 is UNREAD.
 */
package storm.daily.english.model.notification;

/**
 * Read state of a notification.
 */
public enum NotificationStatus {
    UNREAD(0), READ(1);
    private int values;

    NotificationStatus(int values) {
        this.values = values;
    }

    public int getValues() {
        return values;
    }
}
