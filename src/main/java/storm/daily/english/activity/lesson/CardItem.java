package storm.daily.english.activity.lesson;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemSubTopic;

/**
 * One page of the lesson pager: title, the words as text, the words themselves and the sub-topic
 * handed to the flash cards or the game. The word list is never null.
 */
public class CardItem {
    private String title;
    private String content;
    private List<ItemCard> itemCardList = new ArrayList<>();
    private ItemSubTopic itemSubTopic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ItemCard> getItemCardList() {
        return itemCardList;
    }

    public ItemSubTopic getItemSubTopic() {
        return itemSubTopic;
    }

    public void setItemSubTopic(ItemSubTopic itemSubTopic) {
        this.itemSubTopic = itemSubTopic;
    }
}
