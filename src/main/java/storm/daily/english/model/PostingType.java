/*
 * Posting kinds whose codes match PodcastType where the names agree, plus QUESTION at 7 and
 * ADVERTISMENT at 99.
 */
package storm.daily.english.model;

public enum PostingType {

    UN_SUPPORT(-1),
    VOCABULARY(0),
    GRAMMAR(1),
    LISTENING(3),
    VIDEO(4),
    COMMON_WEB(5),
    READING(6),
    QUESTION(7),
    ADVERTISMENT(99),
    SUGGEST_USER(100);


    private int   values;


    PostingType(int values) {
        this.values = values;
    }
    public int getValues() {
        return values;
    }

}
