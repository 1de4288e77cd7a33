/*
 * Maps each answer state to an int code: 0 default, 1 correct, 2 wrong.
 */
package storm.daily.english.model;

public enum GameStatus {
    DEFAULT(0), CORRECT(1), WRONG(2);
    private final int values;

    GameStatus(int values) {
        this.values = values;
    }

    public int getValues() {
        return values;
    }

}
