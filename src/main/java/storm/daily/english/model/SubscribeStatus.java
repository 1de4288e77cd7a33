/*
 * Subscription states with codes 1 to 3, so each code equals its ordinal plus one.
 */
package storm.daily.english.model;

public enum SubscribeStatus {

    NORMAL(1),
    FOLLOWING(2),
    BLOCK(3);

    private int values;

    SubscribeStatus(int values) {
        this.values = values;
    }

    public int getValues() {
        return values;
    }
}
