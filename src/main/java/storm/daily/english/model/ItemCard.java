/*
 * Models a vocabulary card: its name, pronunciation, description and usage, its sound, video, gif
 * and image media, and its answer state. It also holds retry counters, the current image index and
 * an ad attached for display. Gson fills itemImageList from the JSON key "listImage". The other
 * fields are set through the constructor or setters. clone() makes a partial shallow copy that
 * resets the answer counters, the favorite flag and the ad.
 */
package storm.daily.english.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ItemCard implements Serializable {
    /**
     * correctCount, correctCountInDB, inCorrectCount and favorite are not set by either
     * constructor, so each starts at 0 or false.
     */
    int correctCount = 0;// so lan da dung
    int correctCountInDB = 0;//so lan da dung trong db
    int inCorrectCount = 0;// so lan da tra loi sai
    boolean favorite;
    /**
     * Starts as DEFAULT; the full constructor replaces it with whatever is passed, including null.
     */
    private GameStatus gameStatus = GameStatus.DEFAULT;
    /**
     * The only annotated field, so it is the only one tied to a JSON key that differs from the
     * field name.
     */
    @Expose
    @SerializedName("listImage")
    private List<ItemImage> itemImageList;
    private String cardName;
    private String desc;
    private String usage;
    private String cardPronounce;
    private int cardId;
    private String video;
    private String sound;
    private String soundMore;
    private String gif;
    private int retryCountSound;
    private int retryCountSoundMore;
    private boolean correct;
    private int currentPositionImage;
    private int retryDownloadSound;
    private int retryDonwloadImage;

    /**
     * Takes the card's content, media, retry and state fields; the answer counters and favorite
     * are left at their defaults.
     */
    public ItemCard(int cardId, String cardName, String cardPronounce, String sound, String video, List<ItemImage> itemImageList, String gif, String soundMore, String desc, String usage, int retryCountSound, int retryCountSoundMore, boolean correct, GameStatus gameStatus, int currentPositionImage, int retryDownloadSound, int retryDonwloadImage) {
        this.cardId = cardId;
        this.cardName = cardName;
        this.cardPronounce = cardPronounce;
        this.sound = sound;
        this.video = video;
        this.itemImageList = itemImageList;
        this.gif = gif;
        this.soundMore = soundMore;
        this.desc = desc;
        this.usage = usage;
        this.retryCountSound = retryCountSound;
        this.retryCountSoundMore = retryCountSoundMore;
        this.correct = correct;
        this.gameStatus = gameStatus;
        this.currentPositionImage = currentPositionImage;
        this.retryDownloadSound = retryDownloadSound;
        this.retryDonwloadImage = retryDonwloadImage;
    }

    public ItemCard() {

    }

    public int getCorrectCountInDB() {
        return correctCountInDB;
    }

    public void setCorrectCountInDB(int correctCountInDB) {
        this.correctCountInDB = correctCountInDB;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getInCorrectCount() {
        return inCorrectCount;
    }

    public void setInCorrectCount(int inCorrectCount) {
        this.inCorrectCount = inCorrectCount;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * transient keeps the attached ad out of Java serialization and out of default Gson output.
     * After deserialization it is null.
     */
    private transient ItemAdvertisment itemAdvertisment;

    public ItemAdvertisment getItemAdvertisment() {
        return itemAdvertisment;
    }

    public void setItemAdvertisment(ItemAdvertisment itemAdvertisment) {
        this.itemAdvertisment = itemAdvertisment;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public int getRetryCountSound() {
        return retryCountSound;
    }

    public void setRetryCountSound(int retryCountSound) {
        this.retryCountSound = retryCountSound;
    }

    public int getRetryCountSoundMore() {
        return retryCountSoundMore;
    }

    public void setRetryCountSoundMore(int retryCountSoundMore) {
        this.retryCountSoundMore = retryCountSoundMore;
    }

    public GameStatus getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(GameStatus gameStatus) {
        this.gameStatus = gameStatus;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }


    public String getSoundMore() {
        return soundMore;
    }

    public void setSoundMore(String soundMore) {
        this.soundMore = soundMore;
    }


    public String getGif() {
        return gif;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public int getRetryDonwloadImage() {
        return retryDonwloadImage;
    }

    public void setRetryDonwloadImage(int retryDonwloadImage) {
        this.retryDonwloadImage = retryDonwloadImage;
    }

    public int getRetryDownloadSound() {
        return retryDownloadSound;
    }

    public void setRetryDownloadSound(int retryDownloadSound) {
        this.retryDownloadSound = retryDownloadSound;
    }

    public int getCurrentPositionImage() {
        return currentPositionImage;
    }

    public void setCurrentPositionImage(int currentPositionImage) {
        this.currentPositionImage = currentPositionImage;
    }

    public List<ItemImage> getItemImageList() {
        return itemImageList;
    }

    public void setItemImageList(List<ItemImage> itemImageList) {
        this.itemImageList = itemImageList;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardPronounce() {
        return cardPronounce;
    }

    public void setCardPronounce(String cardPronounce) {
        this.cardPronounce = cardPronounce;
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

    /**
     * Copies the content, media, retry and state fields. The image list is shared, not copied, so
     * changing it on the copy also changes the original. correctCount, correctCountInDB,
     * inCorrectCount and favorite come back as 0 or false, and itemAdvertisment as null.
     */
    public static ItemCard clone(ItemCard itemCard) {
        ItemCard card = new ItemCard();
        card.cardId = itemCard.cardId;
        card.cardName = itemCard.cardName;
        card.cardPronounce = itemCard.cardPronounce;
        card.sound = itemCard.sound;
        card.video = itemCard.video;
        card.itemImageList = itemCard.itemImageList;
        card.gif = itemCard.gif;
        card.soundMore = itemCard.soundMore;
        card.desc = itemCard.desc;
        card.usage = itemCard.usage;
        card.retryCountSound = itemCard.retryCountSound;
        card.retryCountSoundMore = itemCard.retryCountSoundMore;
        card.correct = itemCard.correct;
        card.gameStatus = itemCard.gameStatus;
        card.currentPositionImage = itemCard.currentPositionImage;
        card.retryDownloadSound = itemCard.retryDownloadSound;
        card.retryDonwloadImage = itemCard.retryDonwloadImage;
        return card;
    }
}
