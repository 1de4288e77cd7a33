/*
 * Downloads a glosbe.com lookup page for a phrase and language pair with jsoup and parses it into
 * an ItemSentence. The result holds the IPA text, the MP3 sound URLs, the translation images, and
 * example sentence pairs with their highlighted terms. The fetch is a blocking network call. Any
 * exception inside the try is logged and tracked, not thrown, and the result keeps whatever was
 * set before the failure.
 */
package storm.daily.english.activity.translate.third;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jsoup.Jsoup;

import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.TrackerUtils;

public class ThirdPartyTranslate {
    public static ItemSentence getPhrase(String phrase, String inputLanguage, String outputLanguage) {
        String domain = "https://glosbe.com";
        ItemSentence itemSentence = new ItemSentence();
        // Only spaces are encoded; other characters go into the URL unchanged. A null phrase
        // throws here, before the try, so that exception reaches the caller.
        String s = phrase.replace(" ", "%20");
        try {
            // Each call sends one randomly chosen piece of this semicolon-split string as the
            // User-Agent header. Every piece after the first keeps its leading space.
            String[] list = "Mozilla/4.0; MSIE 6.0; Windows NT 5.1; .NET CLR 1.0.3705; .NET CLR 1.1.4322; .NET CLR 1.2.30703; Mozilla/4.0; MSIE 6.0; Windows NT 5.21; .NET CLR 1.0.3705; .NET CLR 1.1.4322; .NET CLR 1.5.30703; .NET CLR 1.2.30303; Mozilla/4.1; MSIE 6.0; Windows NT 5.7; .NET CLR 3.0.3705; .NET CLR 56.1.4322; .NET CLR 9.2.30703".split(";");
            int in = new Random().nextInt(list.length);

            // The built URL goes through Constants.rewriteUrl before jsoup fetches it. An
            // exception from the fetch skips all parsing and lands in the outer catch.
            org.jsoup.nodes.Document doc = Jsoup.connect(storm.daily.english.utils.Constants.rewriteUrl(domain + "/" + inputLanguage + "/" + outputLanguage + "/" + s)).userAgent(list[in]).get();
            LogUtils.e("devtag", domain + "/" + inputLanguage + "/" + outputLanguage + "/" + s);
            // the site may redirect to other language codes; take them from the final URL
            String inputRedirect=inputLanguage,outputRedirect=outputLanguage;
            try {
                String []urlTmp=doc.baseUri().split("/");
                inputRedirect=urlTmp[3];outputRedirect=urlTmp[4];
            }catch (Exception e){}
            // This early return skips setting the languages at the end.
            if (doc == null) {
                return itemSentence;
            }
            String ipa = doc.getElementsByClass("defmetas").text();


            itemSentence.setIpa(ipa);
            List<String> listSound = new ArrayList<>();

            org.jsoup.select.Elements elementsSound = doc.getElementsByClass("audioPlayer-container").select("span");
            for (org.jsoup.nodes.Element element : elementsSound) {
                // attr gives an empty string when the attribute is missing, so spans without a URL
                // are filtered out.
                String urlSound = element.attr("data-url-mp3");

                if (!urlSound.trim().isEmpty())
                    listSound.add(urlSound);
            }

            itemSentence.setListSound(listSound);
            List<ItemImageThirdParty> listImage = new ArrayList<>();


            if (doc.getElementById("translation-images") != null) {
                itemSentence.setImageTranslateHtml(doc.getElementById("translation-images").toString());
                org.jsoup.select.Elements elementsImage = doc.getElementById("translation-images").getElementsByTag("img");
                for (org.jsoup.nodes.Element element : elementsImage) {
                    ItemImageThirdParty itemImage = new ItemImageThirdParty();
                    itemImage.setName(element.attr("title"));
                    itemImage.setUrl(domain + "/" + element.attr("src"));
                    listImage.add(itemImage);
                }
            }


            itemSentence.setListImage(listImage);
            List<ItemPhrase> listPhrase = new ArrayList<>();

            // A missing translationExamples element makes this line throw, and the outer catch
            // then leaves listPhrase unset.
            org.jsoup.select.Elements elementsDuaSentence = doc.getElementById("translationExamples").getElementsByClass("tableRow row-fluid");
            for (org.jsoup.nodes.Element element : elementsDuaSentence) {
                ItemPhrase itemPhrase = new ItemPhrase();
                String id = element.attr("data-tmbunch-id");
                // Phrases carry the requested codes even when their rows were matched on the
                // redirected codes.
                itemPhrase.setInputLanguage(inputLanguage);
                itemPhrase.setOutputLanguage(outputLanguage);
                itemPhrase.setId(0L);
                try {
                    // A missing data-tmbunch-id gives an empty attribute value and so the id
                    // "glosbe_".
                    itemPhrase.setThirdPartyId("glosbe_" + id);
                } catch (Exception ex) {
                }
                // The comparison uses the requested code, not the redirected one. The searched
                // phrase, with %20 turned back into spaces, becomes the input word for "en" and
                // the output word for any other code.
                if (inputLanguage.equalsIgnoreCase("en")) {
                    itemPhrase.setInputWord(s.trim().replace("%20", " "));
                    itemPhrase.setOutputWord("");
                } else {
                    itemPhrase.setInputWord("");
                    itemPhrase.setOutputWord(s.trim().replace("%20", " "));
                }
                org.jsoup.nodes.Element elementInput;
                // Rows are matched on their lang attribute, first against the requested code and
                // then against the redirected one. If neither matches, the row is skipped.
                if (element.getElementsByAttributeValue("lang", inputLanguage).size()>0) {
                      elementInput = element.getElementsByAttributeValue("lang", inputLanguage).get(0);
                    org.jsoup.select.Elements listHighLight = elementInput.getElementsByClass("tm-p-em");
                    // With several tm-p-em elements only the first one's text is kept. With
                    // exactly one, its text is kept, and with none the highlight is an empty
                    // string.
                    if (listHighLight.size()>1){
                        String inputHightLight = listHighLight.get(0).text();
                        itemPhrase.setInputHighLight(inputHightLight.trim());
                    }else {
                        String inputHightLight = listHighLight.text();
                        itemPhrase.setInputHighLight(inputHightLight.trim());
                    }
                }else {
                    // continue drops the row without adding anything to listPhrase.
                    if (element.getElementsByAttributeValue("lang", inputRedirect).isEmpty()) continue;
                     elementInput = element.getElementsByAttributeValue("lang", inputRedirect).get(0);
                    org.jsoup.select.Elements listHighLight = elementInput.getElementsByClass("tm-p-em");
                    if (listHighLight.size()>1){
                        String inputHightLight = listHighLight.get(0).text();
                        itemPhrase.setInputHighLight(inputHightLight.trim());
                    }else {
                        String inputHightLight = listHighLight.text();
                        itemPhrase.setInputHighLight(inputHightLight.trim());
                    }
                }

                // jsoup joins the text of every descendant whose class starts with "tm-p-",
                // separating the pieces with spaces.
                String fullInput = elementInput.getElementsByAttributeValueStarting("class", "tm-p-").text();
                itemPhrase.setInputPhrase(fullInput.trim());
                org.jsoup.nodes.Element elementOutput;
                if (element.getElementsByAttributeValue("lang", outputLanguage).size()>0){
                     elementOutput = element.getElementsByAttributeValue("lang", outputLanguage).get(0);
                    String fullOut = elementOutput.getElementsByAttributeValueStarting("class", "tm-p-").text();

                    itemPhrase.setOutputPhrase(fullOut.trim());
                }else {
                    // The input side is already filled by now, but a row with no matching output
                    // element is still dropped.
                    if (element.getElementsByAttributeValue("lang", outputRedirect).isEmpty()) continue;
                     elementOutput = element.getElementsByAttributeValue("lang", outputRedirect).get(0);
                    String fullOut = elementOutput.getElementsByAttributeValueStarting("class", "tm-p-").text();

                    itemPhrase.setOutputPhrase(fullOut.trim());
                }

                // The output highlight follows the same first-element rule as the input highlight.
                org.jsoup.select.Elements listHighLight = elementOutput.getElementsByClass("tm-p-em");
                if (listHighLight.size()>1){
                    String outHightLight = listHighLight.get(0).text()  ;

                    itemPhrase.setOutputHighLight(outHightLight.trim());
                }else {
                    String outHightLight = listHighLight.text();

                    itemPhrase.setOutputHighLight(outHightLight.trim());
                }

                listPhrase.add(itemPhrase);
            }

            itemSentence.setListPhrase(listPhrase);
        } catch (Exception ex) {
            ex.printStackTrace();
            TrackerUtils.logException(ex);
        }
        // Both languages are set on every path that reaches this line, including after a caught
        // exception.
        itemSentence.setInputLanguage(inputLanguage);
        itemSentence.setOutputLanguage(outputLanguage);
        return itemSentence;
    }


}
