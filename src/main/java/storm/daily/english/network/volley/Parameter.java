/*
 * Static constants for the Volley layer: remote file and settings locations, including a primary
 * and a backup settings entry, and the key name under which the auth token is sent.
 */
package storm.daily.english.network.volley;

public class Parameter {
    public static String dodasdfsdf = "do";

    public static final String URL_GET_LIST_SUGGEST = "https://dl.dropboxusercontent.com/s/xwcoe9ph9fjxe0i/suggest.txt?dl=0";
    public static final String URL_GET_PHRASE = "https://dl.dropboxusercontent.com/s/qquprnq9n1qzebn/phrase.zip?dl=0";
    public static final String URL_GET_LIST_SETTING = "https://settings.example/AppSetting/storm.daily.english.txt";
    public static final String URL_GET_LIST_SETTING_BACKUP = "https://settings.example/AppSetting/storm.daily.english.txt";

    public final static String PARAM_AUTHEN_TOKEN = "auth_token";
}
