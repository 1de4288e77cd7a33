/*
 * Serializable, flat posting record that carries the fields of every posting type at once; which
 * ones are filled depends on type, with listQuestion used by question postings and listVocabulary
 * by vocabulary postings. Counters and like state have setters so callers can patch a posting in
 * place after a like or a comment. The nested user, category, question and vocabulary types are
 * Serializable too, so a posting can be written to a stream, minus the transient ad.
 */
package storm.daily.english.model;

import java.io.Serializable;
import java.util.List;

import storm.daily.english.model.server.ItemCategory;
import storm.daily.english.model.server.ItemQuestionServer;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.model.server.ItemVocabulary;

/**
 * A posting of the feed (type: PostingType). creteDate is epoch milliseconds, ratio is width/height
 * of the image (-1 unknown). rewarded and itemAdvertisment are local only; the ad is not
 * serialized.
 */
public class ItemPosting implements Serializable {
    /**
     * id defaults to 0 until it is set or decoded.
     */
    long id;
    int type;
    String name;
    String title;
    String content;
    String image;
    String video;
    String sound;
    String link;
    String example;
    String explain;
    String note;
    String hashTag;
    /**
     * No setter: creteDate keeps its decoded epoch milliseconds, or 0 when the field is absent.
     */
    long creteDate;
    int duration;
    /**
     * likeCount and likeStatus change through separate setters, so a local like must update both,
     * e.g. count 7 to 8 together with the new status.
     */
    int likeCount;
    int likeStatus;
    int commentCount;
    int premium;
    /**
     * A 1200x800 image gives 1.5, so a 600-wide view is 400 high; callers must check for a
     * positive ratio first, since -1 or the default 0 make width / ratio negative or infinite.
     */
    float ratio;
    boolean rewarded;
    ItemUser itemUser;
    ItemCategory itemCategory;
    /**
     * Both lists stay null when the posting has none, so iterate only after a null check.
     */
    List<ItemQuestionServer> listQuestion;
    List<ItemVocabulary> listVocabulary;
    /**
     * Gson also skips transient fields by default, so the ad is neither sent nor parsed, and a
     * deserialized copy returns null from getItemAdvertisment.
     */
    transient ItemAdvertisment itemAdvertisment;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setHashTag(String hashTag) {
        this.hashTag = hashTag;
    }

    public long getCreteDate() {
        return creteDate;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPremium() {
        return premium;
    }

    public void setPremium(int premium) {
        this.premium = premium;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public ItemUser getItemUser() {
        return itemUser;
    }

    public void setItemUser(ItemUser itemUser) {
        this.itemUser = itemUser;
    }

    public ItemCategory getItemCategory() {
        return itemCategory;
    }

    public void setItemCategory(ItemCategory itemCategory) {
        this.itemCategory = itemCategory;
    }

    public List<ItemQuestionServer> getListQuestion() {
        return listQuestion;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show in this
     * posting.
     */
    public void setListQuestion(List<ItemQuestionServer> listQuestion) {
        this.listQuestion = listQuestion;
    }

    public List<ItemVocabulary> getListVocabulary() {
        return listVocabulary;
    }

    public void setListVocabulary(List<ItemVocabulary> listVocabulary) {
        this.listVocabulary = listVocabulary;
    }

    public ItemAdvertisment getItemAdvertisment() {
        return itemAdvertisment;
    }

    public void setItemAdvertisment(ItemAdvertisment itemAdvertisment) {
        this.itemAdvertisment = itemAdvertisment;
    }
}
