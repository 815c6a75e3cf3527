package com.valrabex.susliks.datasource.ad.bean;

/**
 * One row of the advert table: event type 1 is a click, 2 an exposure; data is the log text.
 */
public class AdLog {

    private int id;
    private int eventType;
    private String data;

    public static AdLog newClick() {
        AdLog log = new AdLog();
        log.setEventType(1);
        return log;
    }

    public static AdLog newView() {
        AdLog log = new AdLog();
        log.setEventType(2);
        return log;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
