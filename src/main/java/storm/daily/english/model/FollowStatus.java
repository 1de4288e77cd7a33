/*
 * Maps each follow state to a fixed int code, numbered from 1 through 3.
 */
package storm.daily.english.model;

public enum FollowStatus {
    NORMAL(1), FOLLOWING(2), BLOCK(3);
    private int values;

    FollowStatus(int values) {
        this.values = values;
    }

    public int getValues() {
        return values;
    }

}
