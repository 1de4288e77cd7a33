/*
 * Error kinds, each carrying an integer code read through getValues; 401 and 500 match HTTP
 * statuses, the rest are the app's own codes.
 */
package storm.daily.english.utils;

public enum ErrorCode {
    NOT_AUTHENTICATION(401),
    UN_KNOW_ERROR(333),
    NO_NETWORK(1),
    TIMEOUT(2),
    INTERNAL_SERVER_ERROR(500),
    INVALID_DATA(1002), DUPLICATE_EMAIL(1003), LOGIN_ERROR(1004), INVALID_TOKEN(1005);

    private int values;

    ErrorCode(int values) {
        this.values = values;
    }

    public int getValues() {
        return values;
    }
}
