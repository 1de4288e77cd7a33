/*
 * Wraps an HTML fragment in a complete UTF-8 page for a WebView-style display. The body text uses
 * the custom font loaded from the app assets, at medium size and justified. The content is
 * concatenated as is between the body tags, so it must already be valid HTML.
 */
package storm.daily.english.utils;

public class HtmlUtils {
    public static String formatContentNew(String content) {
        String head = "<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>\n" +
                "<head>\n" +
                "<style type=\"text/css\">\n" +
                "@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/fonts/museosansrounded-500.ttf\")\n" +
                "}\n" +
                "body {\n" +
                "    font-family: MyFont;\n" +
                "    font-size: medium;\n" +
                "    text-align: justify;\n" +
                "}\n" +
                "</style>\n" +
                "</head><body>  ";
        String foot = "</body></html>";
        return head + content + foot;
    }
}
