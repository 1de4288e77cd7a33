/*
 * Serializable, mutable test question holding its answers, a favorite flag and the reader's
 * result; correct is set by callers rather than computed from listAnswer.
 */
package storm.daily.english.model.question;

import java.io.Serializable;
import java.util.List;

/**
 * A test question with its answers; favorite is 0 or 1, correct is the reader's result.
 */
public class ItemQuestion implements Serializable {
    int questionId;
    String questionName;
    String explanation;
    /**
     * listAnswer stays null when the JSON lacks it, and the setter keeps the caller's list itself,
     * not a copy.
     */
    List<ItemAnswer> listAnswer;
    /**
     * favorite is an int, so toggle it with 1 - favorite, e.g. 0 becomes 1.
     */
    int favorite;
    int topicId;
    /**
     * correct starts false until a caller sets it.
     */
    boolean correct;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public List<ItemAnswer> getListAnswer() {
        return listAnswer;
    }

    public void setListAnswer(List<ItemAnswer> listAnswer) {
        this.listAnswer = listAnswer;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }
}
