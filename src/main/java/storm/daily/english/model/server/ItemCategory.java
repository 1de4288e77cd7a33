package storm.daily.english.model.server;

import java.io.Serializable;

/**
 * A posting category. The app's own category list also has user_id, status and dates, which it never reads.
 */
public class ItemCategory implements Serializable {
    long id;
    String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
