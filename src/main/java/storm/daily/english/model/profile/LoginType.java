package storm.daily.english.model.profile;

/**
 * How the user signs in.
 */
public enum LoginType {
    EMAIL(1);
    private int values;

    LoginType(int values) {
        this.values = values;
    }

    public int getValues() {
        return values;
    }
}
