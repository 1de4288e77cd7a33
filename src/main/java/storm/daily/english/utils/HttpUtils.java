package storm.daily.english.utils;

public class HttpUtils {
    /**
     * Swaps only a leading Dropbox host for its direct-content host. Other links come back
     * trimmed, and a null link throws.
     */
    public static String convertLink(String link) {
        String nLink = link.trim();
        if (nLink.startsWith("https://www.dropbox.com/")) {
            nLink = nLink.replace("https://www.dropbox.com/", "https://dl.dropboxusercontent.com/");
        }
        return nLink;
    }
}
