package com.valrabex.susliks.datasource.track.bean;

/**
 * One row of the text_log table: type 0 is a normal log, 1 a real-time one.
 */
public class TrackLog {

    private int id;
    private String text;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
