package storm.daily.english.model.notification;

/**
 * What a notification tells; any other type means a new version of the app.
 */
public enum NotificationType {
    COMMENT_MY_POST(1), LIKE_MY_POST(2), FOLLOW(3);
    private int values;

    NotificationType(int values) {
        this.values = values;
    }

    public int getValues() {
        return values;
    }
}
