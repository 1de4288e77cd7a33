/*
 * Holds the status fields that every server reply shares; Gson fills them, and subclasses add
 * their own data.
 */
package storm.daily.english.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The reply envelope {"code":..,"message":..,"data":..}; subclasses add "data".
 */
public class ItemBaseResponse implements Serializable {
    /**
     * Filled from "status" when a reply uses that key instead of "code".
     */
    @SerializedName(value = "code", alternate = {"status"})
    int code;
    String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
