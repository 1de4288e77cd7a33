package storm.daily.english.network.user;

import storm.daily.english.network.ItemBaseRequest;

/**
 * Asks for suggested users; type is 0 or one of the ItemWrapUser constants.
 */
public class SuggestUserRequest extends ItemBaseRequest {
    int type;

    public void setType(int type) {
        this.type = type;
    }
}
