/*
 * Serializable, mutable grammar topic record; level and groupId have setters only, and score holds
 * whatever the last run set, with no range check here.
 */
package storm.daily.english.model;

import java.io.Serializable;

/**
 * A grammar test topic with the score of the last run.
 */
public class ItemTopicGrammarTask implements Serializable {
    int id;
    String name;
    int level;
    int groupId;
    /**
     * score starts at 0, so a topic never scored reads 0.
     */
    int score;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
