package storm.daily.english.utils;

/**
 * App-wide values: the offline databases and their zips, the audio base URL from the settings,
 * and the one setting that points the app at another server (system property storm.server).
 * The database paths are fields, not constants: ApplicationController sets them from the folder
 * Android gives the app before anything opens a database.
 */
public class Constants {
    /** Base of the online lesson audio, no trailing slash; MainActivity sets it from the settings. */
    public static String BASE_URL_MP3_ONLINE = "";

    /** Correct answers a word needs per lesson: one in each of the four games. */
    public static final int COUNT_LESSONS = 4;

    /** File names inside the database folder; each zip holds one file of the database's name. */
    public static final String DATABASE_FILE = "daily_english.db";
    public static final String DATABASE_FILE_GRAMMAR_TEST = "grammar_test.db";
    public static final String DATABASE_FILE_PHRASE = "phrase.db";
    public static final String DATABASE_ZIP = "daily_english.zip";
    public static final String DATABASE_ZIP_GRAMMAR_TEST = "grammar_test.zip";
    public static final String DATABASE_ZIP_PHRASE = "phrase.zip";

    /** Folder the zips are written to and extracted into; ends with a slash. */
    public static String DATABASE_DIRECTORY;
    public static String DATABASE_NAME;
    public static String DATABASE_NAME_ZIP;
    public static String DATABASE_NAME_GRAMMAR_TEST;
    public static String DATABASE_NAME_ZIP_GRAMMAR_TEST;
    public static String DATABASE_NAME_PHRASE;
    public static String DATABASE_NAME_ZIP_PHRASE;

    static {
        setDatabaseDirectory("/data/data/storm.daily.english/databases/");
    }

    /** Points every database path at the given folder. */
    public static void setDatabaseDirectory(String directory) {
        DATABASE_DIRECTORY = directory.endsWith("/") ? directory : directory + "/";
        DATABASE_NAME = DATABASE_DIRECTORY + DATABASE_FILE;
        DATABASE_NAME_ZIP = DATABASE_DIRECTORY + DATABASE_ZIP;
        DATABASE_NAME_GRAMMAR_TEST = DATABASE_DIRECTORY + DATABASE_FILE_GRAMMAR_TEST;
        DATABASE_NAME_ZIP_GRAMMAR_TEST = DATABASE_DIRECTORY + DATABASE_ZIP_GRAMMAR_TEST;
        DATABASE_NAME_PHRASE = DATABASE_DIRECTORY + DATABASE_FILE_PHRASE;
        DATABASE_NAME_ZIP_PHRASE = DATABASE_DIRECTORY + DATABASE_ZIP_PHRASE;
    }

    /** The system property that names the server standing in for every outside host. */
    public static final String SERVER_PROPERTY = "storm.server";

    /** The storm.server value ending with a slash, or null when it is unset. */
    public static String getServer() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return null;
        }
        return server.endsWith("/") ? server : server + "/";
    }

    /** Base URL of the app's backend: "<storm.server>api/" when set, otherwise the given one. */
    public static String getApiBaseUrl(String defaultBaseUrl) {
        String server = getServer();
        return server == null ? defaultBaseUrl : server + "api/";
    }

    /**
     * Maps an outside http(s) URL to "<storm.server>ext/<host><path>?<query>" when storm.server is
     * set; URLs already on that server, other schemes and everything when it is unset stay as
     * they are. Fits Volley's HurlStack.UrlRewriter as Constants::rewriteUrl.
     */
    public static String rewriteUrl(String url) {
        String server = getServer();
        if (server == null || url == null || url.startsWith(server)) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        String scheme = url.substring(0, schemeEnd).toLowerCase();
        if (!scheme.equals("http") && !scheme.equals("https")) {
            return url;
        }
        String rest = url.substring(schemeEnd + 3);
        int fragment = rest.indexOf('#');
        if (fragment >= 0) {
            rest = rest.substring(0, fragment);
        }
        int hostEnd = rest.length();
        for (int i = 0; i < rest.length(); i++) {
            char c = rest.charAt(i);
            if (c == '/' || c == '?') {
                hostEnd = i;
                break;
            }
        }
        String host = rest.substring(0, hostEnd);
        int at = host.lastIndexOf('@');
        if (at >= 0) {
            host = host.substring(at + 1);
        }
        int port = host.indexOf(':');
        if (port >= 0) {
            host = host.substring(0, port);
        }
        return server + "ext/" + host.toLowerCase() + rest.substring(hostEnd);
    }
}
