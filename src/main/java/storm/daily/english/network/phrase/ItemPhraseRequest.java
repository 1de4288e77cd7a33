/*
 * Holds a word, its input and output languages and the phrases found for it, to be sent to the
 * server; it has only setters, and any field that is not set stays null in the request.
 */
package storm.daily.english.network.phrase;

import java.util.List;

import storm.daily.english.activity.translate.third.ItemPhrase;

/**
 * Sends the phrases found for a word so that the server keeps them.
 */
public class ItemPhraseRequest {
    String word;
    String inputLanguage;
    String outputLanguage;
    List<ItemPhrase> listPhrase;

    public void setWord(String word) {
        this.word = word;
    }

    public void setInputLanguage(String inputLanguage) {
        this.inputLanguage = inputLanguage;
    }

    public void setOutputLanguage(String outputLanguage) {
        this.outputLanguage = outputLanguage;
    }

    public void setListPhrase(List<ItemPhrase> listPhrase) {
        this.listPhrase = listPhrase;
    }
}
