package storm.daily.english.model.server;

import java.io.Serializable;

/**
 * An answer; correct is 1 for the right one. selected is the reader's choice.
 */
public class ItemAnswerServer implements Serializable {
    String name;
    int correct;
    boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
