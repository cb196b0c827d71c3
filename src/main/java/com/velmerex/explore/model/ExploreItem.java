package com.velmerex.explore.model;

/**
 * Holds a name, a count and a checked flag that starts false.
 */
public class ExploreItem {
    public String name;
    public int count;
    public boolean checked;

    public ExploreItem(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
