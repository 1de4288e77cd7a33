/*
 * Event type codes 1 to 4; ITEMCARD and ITEM_POSTING carry MessageEvent's type codes 1 and 2.
 */
package storm.daily.english.model;

public enum MessageTypeEvent {
    ITEMCARD(1),
    ITEM_POSTING(2),
    DELETE_POSTING(3),
    ITEM_USER(4);

    private final int values;

    public int getValues() {
        return values;
    }

    MessageTypeEvent(int values) {
        this.values = values;
    }
}
