/*
 * Maps each item kind to a fixed int code; the codes skip 2, so NORMAL is 3.
 */
package storm.daily.english.model;

public enum CommonType {
    PRO(0), NEW(1), NORMAL(3), ADVERTISMENT(4);
    private int values;

    CommonType(int values) {
        this.values = values;
    }

    public int getValues() {
        return values;
    }

}
