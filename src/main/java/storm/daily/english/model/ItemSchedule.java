/*
 * Mutable record of one learning session with plain setters and no validation; type, sync and note
 * are stored exactly as given.
 */
package storm.daily.english.model;

/**
 * One learning session: time in seconds, date as dd/MM/yyyy.
 */
public class ItemSchedule {
    int scheduleId;
    /**
     * time counts seconds, e.g. 90 is 1 min 30 s, so sum sessions before converting to minutes.
     */
    int time;
    /**
     * Day-first text, so order sessions by parsing with the same pattern; plain string order is
     * not date order.
     */
    String date;
    int type;
    int sync;
    String note;

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
