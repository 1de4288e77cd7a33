/*
 * Holds what one lookup page yields: the IPA text, the sound URLs, the images and their HTML, the
 * example phrase pairs, and the language pair. All members are plain getters and setters with no
 * checks, and the lists are stored as given. ThirdPartyTranslate fills ipa, listSound,
 * imageTranslateHtml, listImage, listPhrase and both languages. It does not set en, vi, id,
 * soundHtml, additionalHtml or phraseTranslateHtml.
 */
package storm.daily.english.activity.translate.third;

import java.util.List;

public class ItemSentence {
    /**
     * Joined text of the page's defmetas elements, or an empty string when the page has none.
     */
    private String ipa;
    private String soundHtml;
    private String additionalHtml;
    private String phraseTranslateHtml;
    /**
     * The outer HTML of the translation-images element; it stays null when the page lacks that
     * element.
     */
    private String imageTranslateHtml;

    public String getInputLanguage() {
        return inputLanguage;
    }

    public void setInputLanguage(String inputLanguage) {
        this.inputLanguage = inputLanguage;
    }

    public String getOutputLanguage() {
        return outputLanguage;
    }

    public void setOutputLanguage(String outputLanguage) {
        this.outputLanguage = outputLanguage;
    }

    /**
     * Always the requested codes, even when the site redirected to other ones.
     */
    private String inputLanguage;
    private String outputLanguage;

    /**
     * Empty when the page has no audio URLs, and null if scraping failed before this point.
     */
    public List<String> getListSound() {
        return listSound;
    }

    public void setListSound(List<String> listSound) {
        this.listSound = listSound;
    }

    public List<ItemImageThirdParty> getListImage() {
        return listImage;
    }

    public void setListImage(List<ItemImageThirdParty> listImage) {
        this.listImage = listImage;
    }

    /**
     * Can be null while sounds and images are set, for example when the page has no
     * translationExamples element and the scrape aborts at that lookup.
     */
    public List<ItemPhrase> getListPhrase() {
        return listPhrase;
    }

    public void setListPhrase(List<ItemPhrase> listPhrase) {
        this.listPhrase = listPhrase;
    }

    List<String> listSound;
    List<ItemImageThirdParty> listImage;
    List<ItemPhrase> listPhrase;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }


    private String en;
    private String vi;
    private long id;

    public String getVi() {
        return vi;
    }

    public void setVi(String vi) {
        this.vi = vi;
    }


    public String getIpa() {
        return ipa;
    }

    public void setIpa(String ipa) {
        this.ipa = ipa;
    }

    public String getSoundHtml() {
        return soundHtml;
    }

    public void setSoundHtml(String soundHtml) {
        this.soundHtml = soundHtml;
    }


    public String getAdditionalHtml() {
        return additionalHtml;
    }

    public void setAdditionalHtml(String additionalHtml) {
        this.additionalHtml = additionalHtml;
    }

    public String getPhraseTranslateHtml() {
        return phraseTranslateHtml;
    }

    public void setPhraseTranslateHtml(String phraseTranslateHtml) {
        this.phraseTranslateHtml = phraseTranslateHtml;
    }

    public String getImageTranslateHtml() {
        return imageTranslateHtml;
    }

    public void setImageTranslateHtml(String imageTranslateHtml) {
        this.imageTranslateHtml = imageTranslateHtml;
    }
}
