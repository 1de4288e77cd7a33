/*
 * Serializable lesson record with setters so callers can change name, description, image, posting
 * count and subscription state in place. Its nested ItemUser and ItemCategory are Serializable
 * too, so a whole lesson can be written to a stream or a serialized extra.
 */
package storm.daily.english.model;

import java.io.Serializable;

import storm.daily.english.model.server.ItemCategory;
import storm.daily.english.model.server.ItemUser;

/**
 * A lesson (a channel of postings). subscript is the subscriber count, subscribeStatus the
 * caller's SubscribeStatus, creteDate epoch milliseconds.
 */
public class ItemPodcast implements Serializable {
    long id;
    String name;
    String description;
    String image;
    /**
     * No setter, so creteDate keeps its decoded value, or 0 when the field is absent; divide by
     * 1000 for seconds.
     */
    long creteDate;
    int postingCount;
    int subscribeStatus;
    /**
     * subscript and subscribeStatus change through separate setters, so a local subscribe must
     * update both, e.g. 41 to 42 together with the new status.
     */
    int subscript;
    ItemUser itemUser;
    ItemCategory itemCategory;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getCreteDate() {
        return creteDate;
    }

    public int getPostingCount() {
        return postingCount;
    }

    public void setPostingCount(int postingCount) {
        this.postingCount = postingCount;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public int getSubscript() {
        return subscript;
    }

    public void setSubscript(int subscript) {
        this.subscript = subscript;
    }

    public ItemUser getItemUser() {
        return itemUser;
    }

    public ItemCategory getItemCategory() {
        return itemCategory;
    }
}
