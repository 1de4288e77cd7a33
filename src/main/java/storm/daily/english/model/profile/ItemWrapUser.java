package storm.daily.english.model.profile;

import java.io.Serializable;
import java.util.List;

import storm.daily.english.model.server.ItemUser;

/**
 * A row of user suggestions in a feed. The two type constants are also sent as
 * SuggestUserRequest.type.
 */
public class ItemWrapUser implements Serializable {
    public static final int USER_SUGGESTION = 1;
    public static final int LESSON_SUGGESTION = 2;

    int type;
    List<ItemUser> listUser;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ItemUser> getListUser() {
        return listUser;
    }

    public void setListUser(List<ItemUser> listUser) {
        this.listUser = listUser;
    }
}
