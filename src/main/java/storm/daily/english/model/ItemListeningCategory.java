/*
 * Holds one listening category: its id, decoded name, image URL, a count kept as a string, and a
 * transient advertisement. setImage keeps only the file name of the decoded path, rebuilds it
 * under the media host, and passes the result through Constants.rewriteUrl.
 */
package storm.daily.english.model;

import storm.daily.english.utils.StringUtils;

public class ItemListeningCategory {
    private int categoryId;
    private String catygoryName;
    private String image;
    /**
     * Transient, so Gson's default serialization skips it.
     */
    private transient ItemAdvertisment itemAdvertisment;
    private String number;
    String preDi = "image";

    public ItemAdvertisment getItemAdvertisment() {
        return itemAdvertisment;
    }

    public void setItemAdvertisment(ItemAdvertisment itemAdvertisment) {
        this.itemAdvertisment = itemAdvertisment;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCatygoryName() {
        return catygoryName;
    }

    public void setCatygoryName(String catygoryName) {
        this.catygoryName = StringUtils.decode(catygoryName);
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        String temp = StringUtils.decode(image);
        this.image = temp;
        // keep only the file name and rebuild the URL on the image host
        String[] split = this.image.split("/");
        if (split.length > 0) {
            // For example, "img/cat/7.png" keeps "7.png", which is appended after the media host's
            // double slash before rewriteUrl runs.
            this.image = storm.daily.english.utils.Constants.rewriteUrl("http://media.lesson-host.example//" + split[split.length - 1]);
        }
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
