/*
 * Playback control states, each carrying a fixed integer code in values.
 */
package storm.daily.english.service;

public enum ControlState {
    PLAY(1), PAUSE(2), STOP(3), DEFAULT(4), PLAYING(5);

    public final int values;

    ControlState(int values) {
        this.values = values;
    }
}
