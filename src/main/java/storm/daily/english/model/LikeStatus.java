/*
 * Like and dislike states with numeric codes 0 to 6; NORMAL has code 0 but is not the first
 * ordinal, so use getValues rather than ordinal.
 */
package storm.daily.english.model;

public enum LikeStatus {

    LIKE(1),//like
    UN_LIKE(2),
    DISLIKE(3),//dislike
    UN_DISLIKE(4),//undislike
    NORMAL(0),
    LIKE_DISLIKE(5),
    DISLIKE_LIKE(6);

    private int values;

    LikeStatus(int values) {
        this.values = values;
    }

    public int getValues() {
        return values;
    }
}
