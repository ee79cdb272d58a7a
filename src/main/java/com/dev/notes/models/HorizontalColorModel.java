package com.dev.notes.models;

/**
 * One colour of the settings screen's theme list: its position and its "#RRGGBB" text.
 */
public class HorizontalColorModel {

    private int id;
    private String text;

    /**
     * text must be a colour Color.parseColor accepts, since HorizontalAdapter parses it on every
     * bind.
     */
    public HorizontalColorModel(int id, String text) {
        this.id = id;
        this.text = text;
    }

    /**
     * Returns the very String given to the constructor, which SettingActivity compares with ==.
     */
    public String getText() {
        return text;
    }
}
