/*
 * Pairs a numeric code with a message for display. getErrorByCode builds one from a code alone by
 * matching it against the ErrorCode values, and toString joins the two as "code: message".
 */
package storm.daily.english.network;

import storm.daily.english.utils.ErrorCode;

/**
 * An error for the screens: an HTTP status or one of the app's codes (ErrorCode) with a message.
 */
public class ItemError {
    int code;
    String message;

    public ItemError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Checks the ErrorCode values in a fixed order and takes the first match, so if two shared a
     * number the earlier branch's text would win. A code that matches none gets "unknow". The code
     * is kept unchanged in the result in every case.
     */
    public static ItemError getErrorByCode(int code) {
        String message;
        if (code == ErrorCode.NOT_AUTHENTICATION.getValues()) {
            message = "Unauthorized";
        } else if (code == ErrorCode.INTERNAL_SERVER_ERROR.getValues()) {
            message = "Internal server error";
        } else if (code == ErrorCode.INVALID_DATA.getValues()) {
            message = "Invalid data";
        } else if (code == ErrorCode.DUPLICATE_EMAIL.getValues()) {
            message = "Email already exists";
        } else if (code == ErrorCode.LOGIN_ERROR.getValues()) {
            message = "Wrong email or password";
        } else if (code == ErrorCode.INVALID_TOKEN.getValues()) {
            message = "Invalid token";
        } else if (code == ErrorCode.NO_NETWORK.getValues()) {
            message = "No network";
        } else if (code == ErrorCode.TIMEOUT.getValues()) {
            message = "TIMEOUT";
        } else {
            message = "unknow";
        }
        return new ItemError(code, message);
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
