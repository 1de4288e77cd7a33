/*
 * Models a group of postings read from JSON: its id, image, name, owning user and child postings.
 * It also keeps local fields for type, child count, learned position and learn time, which are not
 * tied to JSON keys.
 */
package storm.daily.english.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import storm.daily.english.model.server.ItemUser;

public class ItemGroupPosting implements Serializable {
    /**
     * Defaults to the code of PostingType.UN_SUPPORT until setType() is called.
     */
    int type = PostingType.UN_SUPPORT.getValues();
    /**
     * totalChildren, positionLearned and timeLearn carry no Gson annotations and start at 0; they
     * are set through setters.
     */
    private int totalChildren = 0;
    private int positionLearned = 0;
    private long timeLearn = 0;

    @Expose
    @SerializedName("posting")
    private List<ItemPosting> listPosting = null;
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("name")
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotalChildren() {
        return totalChildren;
    }

    /**
     * This setter is spelled setTotalChildern but writes totalChildren, which getTotalChildren()
     * reads.
     */
    public void setTotalChildern(int totalChildren) {
        this.totalChildren = totalChildren;
    }

    public int getPositionLearned() {
        return positionLearned;
    }

    public void setPositionLearned(int positionLearned) {
        this.positionLearned = positionLearned;
    }

    public long getTimeLearn() {
        return timeLearn;
    }

    public void setTimeLearn(long timeLearn) {
        this.timeLearn = timeLearn;
    }

    public List<ItemPosting> getListPosting() {
        return listPosting;
    }

    public void setListPosting(List<ItemPosting> listPosting) {
        this.listPosting = listPosting;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Expose
    @SerializedName("user")
    private ItemUser itemUser;

    public ItemUser getItemUser() {
        return itemUser;
    }

    public void setItemUser(ItemUser itemUser) {
        this.itemUser = itemUser;
    }
}
