package storm.daily.english.network.posting;

import java.util.List;

import storm.daily.english.network.ItemBaseRequest;

/**
 * Filter of the posting lists: authors, posting types, a hash tag and a lesson.
 */
public class ItemPostingRequest extends ItemBaseRequest {
    List<Long> listUserId;
    List<Integer> listType;
    String hashTag;
    long lessonId;

    public void setListUserId(List<Long> listUserId) {
        this.listUserId = listUserId;
    }

    public void setListType(List<Integer> listType) {
        this.listType = listType;
    }

    public void setHashTag(String hashTag) {
        this.hashTag = hashTag;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }
}
