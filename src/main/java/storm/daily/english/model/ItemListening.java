/*
 * Holds one listening lesson: its text, audio, image, question list and status numbers. The
 * content and audio setters transform their input instead of storing it. setContent decodes a
 * speaker list into an HTML transcript in which each space-separated word is a link. setAudio
 * reduces any audio path to its file name and rebuilds it under the audio host and the preDi
 * folder. Because the class is Serializable, the transient advertisement is left out when an
 * instance is serialized.
 */
package storm.daily.english.model;

import java.io.Serializable;
import java.util.List;

import storm.daily.english.model.question.ItemQuestion;
import storm.daily.english.network.volley.ParserUtils;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.StringUtils;

public class ItemListening implements Serializable {
    int listeningId;

    String type;
    String name;
    String vocabulary;
    String ans;
    /**
     * Transient, so Java serialization, and Gson with its default settings, leave this field out.
     */
    private transient ItemAdvertisment itemAdvertisment;
    int result;
    /**
     * Folder segment that setAudio places between the audio host and the file name.
     */
    String preDi = "conversation_beginner";
    /**
     * Starts empty because setContent appends each speaker block to the current value.
     */
    String content = "";
    String audio;
    String image;
    int enable;
    String question;
    int like;
    private String questionTitle;

    public ItemAdvertisment getItemAdvertisment() {
        return itemAdvertisment;
    }

    public void setItemAdvertisment(ItemAdvertisment itemAdvertisment) {
        this.itemAdvertisment = itemAdvertisment;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public List<ItemQuestion> getListQuestion() {
        return listQuestion;
    }

    public void setListQuestion(List<ItemQuestion> listQuestion) {
        this.listQuestion = listQuestion;
    }

    List<ItemQuestion> listQuestion;

    public int getListeningId() {
        return listeningId;
    }

    public void setListeningId(int listeningId) {
        this.listeningId = listeningId;
    }

    public String getContent() {
        return content;
    }

    /**
     * Builds transcript HTML from an encoded speaker list; the raw argument itself is never kept.
     */
    public void setContent(String content) {
        try {
            // Decoding, parsing and the per-speaker work all sit in the try, so an exception from
            // any of them, such as a null sentence, ends in the catch.
            List<ItemSpeaker> arr = ParserUtils.getListSpeaker(StringUtils.decode(content));
            for (ItemSpeaker item : arr) {
                String[] arrData = item.getSentence().split(" ");
                String contentTMp = "";
                // wrap each word of the sentence in its own link
                for (int i = 0; i < arrData.length; i++) {
                    contentTMp = contentTMp + "<a href=\"http://" + arrData[i] + " \"  style=\"text-decoration:none\" >  " + arrData[i] + "</a> ";
                }
                // Each speaker adds a bold name line followed by its linked words; for example, a
                // speaker named S1 saying "hi there" adds </br><b>S1</b></br>, then two links, one
                // per word, then </br>.
                this.content = this.content + "</br><b>" + item.getName() + "</b></br>" + contentTMp + "</br>";
            }
        } catch (Exception e) {
            // Any failure discards everything built so far, including earlier speakers, and leaves
            // an empty transcript.
            this.content = "";
        }
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = StringUtils.decode(name);
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        String temp = StringUtils.decode(audio);
        // A relative path gets the lesson host prefixed; for example, "lessons/a1.mp3" gains the
        // prefix, and its last segment is still "a1.mp3".
        if (!temp.startsWith("http://lesson-host.example/")) {
            this.audio = "http://lesson-host.example/" + temp;
        } else {
            this.audio = temp;
        }
        // keep only the file name and rebuild the URL on the audio host
        String[] split = this.audio.split("/");
        if (split.length > 0) {
            if (Constants.BASE_URL_MP3_ONLINE != null && !Constants.BASE_URL_MP3_ONLINE.isEmpty()) {
                // With a non-empty base URL, the example gives base +
                // "/conversation_beginner/a1.mp3"; otherwise a fixed host with the same folder is
                // used.
                this.audio = Constants.BASE_URL_MP3_ONLINE + "/" + preDi + "/" + split[split.length - 1];
            } else {
                this.audio = "http://lesson-host.example//" + preDi + "/" + split[split.length - 1];
            }
        }
    }

    public String getVocabulary() {
        return vocabulary;
    }

    public void setVocabulary(String vocabulary) {
        this.vocabulary = vocabulary;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }
}
