/*
 * Serializable record of one app in a list, holding every field as a String, numeric-looking ones
 * included, so reading it parses nothing; setters simply store their argument.
 */
package storm.daily.english.model;

import java.io.Serializable;

/**
 * Another app of the settings "app" list; type is a string ("1", "3", ...).
 */
public class ItemMyApp implements Serializable {
    /**
     * id is a String, so equality checks must use equals rather than ==.
     */
    String id;
    String name;
    String urlPhoto;
    String playStore;
    /**
     * Compare type as text, e.g. "1".equals(getType()); getType() == "1" tests identity, and
     * Integer.parseInt on a null type would throw.
     */
    String type;
    String isPro;
    /**
     * priority is text too, so sorting by it as strings puts "10" before "9".
     */
    String priority;
    String version;
    String des;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrlPhoto() {
        return urlPhoto;
    }

    public void setUrlPhoto(String urlPhoto) {
        this.urlPhoto = urlPhoto;
    }

    public String getPlayStore() {
        return playStore;
    }

    public void setPlayStore(String playStore) {
        this.playStore = playStore;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsPro(String isPro) {
        this.isPro = isPro;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
