/*
 * Serializable word record of a vocabulary posting with settable name, pronunciation, sound, note
 * and image; being Serializable lets it travel inside a serialized ItemPosting.
 */
package storm.daily.english.model.server;

import java.io.Serializable;

/**
 * One word of a vocabulary posting.
 */
public class ItemVocabulary implements Serializable {
    /**
     * id and creteDate have getters only, so they keep decoded values, and a word built in code
     * reports 0 for both.
     */
    long id;
    String name;
    String pronunciation;
    String sound;
    String note;
    String image;
    long creteDate;

    public long getId() {
        return id;
    }

    public long getCreteDate() {
        return creteDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
