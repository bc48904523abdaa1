package com.valdalix.master.bean;

/**
 * A channel chip of the news tab: the content channel id and its title.
 */
public class TitleTabItem {

    private final int id;
    private final String title;

    public TitleTabItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
