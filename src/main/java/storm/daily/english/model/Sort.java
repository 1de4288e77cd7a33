/*
 * Sort directions whose string value is the same as each constant's name.
 */
package storm.daily.english.model;

public enum Sort {

    ASC("ASC"),
    DESC("DESC");
    private String values;

    Sort(String values) {
        this.values = values;
    }

    public String getValues() {
        return values;
    }
}
