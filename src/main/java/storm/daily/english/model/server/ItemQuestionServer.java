/*
 * Serializable question with its answers; note has a setter only, and each answer marks the right
 * one with correct equal to 1.
 */
package storm.daily.english.model.server;

import java.io.Serializable;
import java.util.List;

/**
 * One question of a question posting with its answers.
 */
public class ItemQuestionServer implements Serializable {
    String question;
    String note;
    /**
     * May be null when a question arrives without answers, so null-check it before iterating.
     */
    List<ItemAnswerServer> listAnswer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<ItemAnswerServer> getListAnswer() {
        return listAnswer;
    }

    public void setListAnswer(List<ItemAnswerServer> listAnswer) {
        this.listAnswer = listAnswer;
    }
}
