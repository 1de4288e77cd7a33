/*
 * Holds one letter and its answer state. The no-argument and letter-only constructors leave
 * gameStatus null rather than DEFAULT.
 */
package storm.daily.english.model;

public class ItemLetter {
    String letter;
    GameStatus gameStatus;

    public GameStatus getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(GameStatus gameStatus) {
        this.gameStatus = gameStatus;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public ItemLetter(GameStatus gameStatus, String letter) {
        this.gameStatus = gameStatus;
        this.letter = letter;
    }

    public ItemLetter() {

    }

    public ItemLetter(String letter) {
        this.letter = letter;
    }
}
