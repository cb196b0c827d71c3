/*
 * Mood entry pairing a name with a path string.
 */
package com.velmerex.data.model;

public class Mood {
    public String name;
    public String path;
}
