package storm.daily.english.network.podcast;

import java.util.List;

import storm.daily.english.network.ItemBaseRequest;

/**
 * Filter of the lesson lists: authors, types, a keyword (hashTag) and an owner (userId).
 */
public class ItemListPodcastRequest extends ItemBaseRequest {
    List<Long> listUserId;
    List<Integer> listType;
    String hashTag;
    long userId;

    public void setListUserId(List<Long> listUserId) {
        this.listUserId = listUserId;
    }

    public void setListType(List<Integer> listType) {
        this.listType = listType;
    }

    public void setHashTag(String hashTag) {
        this.hashTag = hashTag;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
