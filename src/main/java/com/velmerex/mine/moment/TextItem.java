package com.velmerex.mine.moment;

/**
 * Holds a text entry and whether it is checked, starting unchecked.
 */
public class TextItem {
    public String text;
    public boolean checked;

    public TextItem(String text) {
        this.text = text;
    }
}
