package storm.daily.english.model;

import java.io.Serializable;

/**
 * The stored image that image/uploadImage answers with.
 */
public class ItemImageServer implements Serializable {
    long id;
    String url;
    int width;
    int height;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
