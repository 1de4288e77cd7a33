package storm.daily.english.model;

/**
 * A game tile: image URL and name.
 */
public class ItemGame {
    String image;
    String gameName;

    public String getImage() {
        return image;
    }

    public String getGameName() {
        return gameName;
    }
}
