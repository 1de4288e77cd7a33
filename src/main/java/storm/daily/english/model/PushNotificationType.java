/*
 * Push notification actions, each mapped to a code from 1 to 6 in declaration order.
 */
package storm.daily.english.model;

public enum PushNotificationType {

    INSTALL_APP(1),
    OPEN_APP(2),
    OPEN_WEB(3),
    UPDATE(4),
    NEW_POST(5),
    NEW_COMMENT(6);

    private int values;

    PushNotificationType(int values) {
        this.values = values;
    }

    public int getValues() {
        return values;
    }
}
