package storm.daily.english.network.translate;

import java.io.Serializable;

/**
 * A translator entry: type 3 is usable; checked 0 = working, 1 = failed. message is a URL format
 * string with three %s (source language, target language, encoded text).
 */
public class ItemTranslate implements Serializable {
    String projectId;
    String secretKey;
    String message;
    int type;
    int checked;

    public String getProjectId() {
        return projectId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "ItemTranslate{projectId=" + projectId + ", type=" + type + ", checked=" + checked + "}";
    }
}
