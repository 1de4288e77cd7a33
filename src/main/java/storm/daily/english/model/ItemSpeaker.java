/*
 * Holds one speaker name and the sentence spoken, both plain mutable strings stored without
 * checks.
 */
package storm.daily.english.model;

/**
 * One line of a listening transcript.
 */
public class ItemSpeaker {
    String name;
    String sentence;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }
}
