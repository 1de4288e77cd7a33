/*
 * Serializable data holder for one phrase match between an input language and an output language.
 * For each side it holds the word, the full phrase and the highlighted part, plus a numeric id and
 * a third-party id. The fields are package-private. From outside the package, id, thirdPartyId,
 * the languages and the words can only be set, while phrases and highlights can be both read and
 * written.
 */
package storm.daily.english.activity.translate.third;

import java.io.Serializable;

/**
 * A phrase pair with its highlighted words, as found for a word or kept by the server.
 */
public class ItemPhrase implements Serializable {
    /**
     * A long defaults to 0, so it stays 0 until setId is called.
     */
    long id;
    /**
     * Kept as a string, separate from the numeric id.
     */
    String thirdPartyId;
    String inputLanguage;
    String outputLanguage;
    String inputWord;
    String outputWord;
    String inputPhrase;
    String outputPhrase;
    /**
     * Stored exactly as given to the setter; this class does not check that it occurs in
     * inputPhrase.
     */
    String inputHighLight;
    String outputHighLight;

    public void setId(long id) {
        this.id = id;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public void setInputLanguage(String inputLanguage) {
        this.inputLanguage = inputLanguage;
    }

    public void setOutputLanguage(String outputLanguage) {
        this.outputLanguage = outputLanguage;
    }

    public void setInputWord(String inputWord) {
        this.inputWord = inputWord;
    }

    public void setOutputWord(String outputWord) {
        this.outputWord = outputWord;
    }

    public String getInputPhrase() {
        return inputPhrase;
    }

    public void setInputPhrase(String inputPhrase) {
        this.inputPhrase = inputPhrase;
    }

    public String getOutputPhrase() {
        return outputPhrase;
    }

    public void setOutputPhrase(String outputPhrase) {
        this.outputPhrase = outputPhrase;
    }

    public String getInputHighLight() {
        return inputHighLight;
    }

    public void setInputHighLight(String inputHighLight) {
        this.inputHighLight = inputHighLight;
    }

    public String getOutputHighLight() {
        return outputHighLight;
    }

    public void setOutputHighLight(String outputHighLight) {
        this.outputHighLight = outputHighLight;
    }
}
