package storm.daily.english.activity.translate.third;

/**
 * An image found for a word: name and URL.
 */
public class ItemImageThirdParty {
    String name;
    String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
