package storm.daily.english.network.phrase;

import storm.daily.english.network.ItemBaseRequest;

/**
 * Asks for the stored phrases of a word between two languages.
 */
public class ItemWordRequest extends ItemBaseRequest {
    String word;
    String inputLanguage;
    String outputLanguage;

    public void setWord(String word) {
        this.word = word;
    }

    public void setInputLanguage(String inputLanguage) {
        this.inputLanguage = inputLanguage;
    }

    public void setOutputLanguage(String outputLanguage) {
        this.outputLanguage = outputLanguage;
    }
}
