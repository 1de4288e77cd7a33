package storm.daily.english.activity.translate.third;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class GetURLContent {
    public static void main(String[] args) {

    }

    /**
     * Lines are joined with no separator, so line breaks are lost. If the URL is malformed or the
     * connection or reading fails, null is returned.
     */
    public String getHtmlByURL(String urlStr) {

        try {
            URL url = new URL(storm.daily.english.utils.Constants.rewriteUrl(urlStr));
            URLConnection conn = url.openConnection();
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));

            urlStr = "";
            String input;

            try {
                while ((input = br.readLine()) != null) {
                    urlStr += input;
                }
            } finally {
                br.close();
            }

            System.out.println("Done");
            return urlStr;

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
