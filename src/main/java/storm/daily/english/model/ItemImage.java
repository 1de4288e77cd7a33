/*
 * Mutable, Serializable image record whose check flag lets a selection list mark a picture; every
 * setter stores its argument with no validation.
 */
package storm.daily.english.model;

import java.io.Serializable;

/**
 * An image of a card (also a profile picture choice in RegisterActivity).
 */
public class ItemImage implements Serializable {
    int imageId;
    String image;
    /**
     * Setting check does not clear it on other items, so a single choice holds only if callers
     * reset the rest.
     */
    boolean check;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
