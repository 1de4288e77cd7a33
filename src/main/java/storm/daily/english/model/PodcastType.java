/*
 * Podcast kinds with fixed numeric codes; code 2 is skipped, UN_SUPPORT is -1 and SUGGEST_USER is
 * 100.
 */
package storm.daily.english.model;

public enum PodcastType {

    UN_SUPPORT(-1),
    VOCABULARY(0),
    GRAMMAR(1),
    LISTENING(3),
    VIDEO(4),
    COMMON_WEB(5),
    READING(6),
    SUGGEST_USER(100);


    private int   values;


    PodcastType(int values) {
        this.values = values;
    }
    public int getValues() {
        return values;
    }

}
