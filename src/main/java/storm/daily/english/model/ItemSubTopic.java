/*
 * Serializable vocabulary sub topic that owns its card list and derives a progress percentage from
 * the correct counts each card reports.
 */
package storm.daily.english.model;

import java.io.Serializable;
import java.util.List;

import storm.daily.english.utils.Constants;

/**
 * A vocabulary sub topic with its cards.
 */
public class ItemSubTopic implements Serializable {
    int subTopicId;
    String name;
    String image;
    List<ItemCard> itemCardList;

    public int getSubTopicId() {
        return subTopicId;
    }

    public void setSubTopicId(int subTopicId) {
        this.subTopicId = subTopicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<ItemCard> getItemCardList() {
        return itemCardList;
    }

    public void setItemCardList(List<ItemCard> itemCardList) {
        this.itemCardList = itemCardList;
    }

    /**
     * Correct answers stored for all cards, out of cards x COUNT_LESSONS, in percent (at most 100).
     */
    public int getPercent() {
        // A null or empty card list gives 0 before the loop, so neither the loop nor the division
        // runs.
        if (itemCardList == null || itemCardList.isEmpty()) {
            return 0;
        }
        int nCorrect = 0;
        for (ItemCard itemCard : itemCardList) {
            nCorrect += itemCard.getCorrectCountInDB();
        }
        // Float division then truncation toward zero: 3 cards with 3 correct in total give 300 /
        // (3 x COUNT_LESSONS), cut to an int, and Math.min holds the result to 100.
        return (int) Math.min(100, 100.0f * nCorrect / (itemCardList.size() * Constants.COUNT_LESSONS));
    }
}
