/*
 * Serializable answer record that pairs decoded answer text and result with two reader flags,
 * selected and answered, which nothing here keeps in step.
 */
package storm.daily.english.model.question;

import java.io.Serializable;

/**
 * An answer of a question and the reader's choice.
 */
public class ItemAnswer implements Serializable {
    String title;
    /**
     * 1 marks the correct answer, so test getResult() == 1; any other value counts as wrong.
     */
    int result;
    boolean selected;
    boolean answered;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }
}
