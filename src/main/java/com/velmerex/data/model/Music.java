/*
 * Serializable song record with mid, name, album, url, an int source code, singer list and
 * external cover.
 */
package com.velmerex.data.model;

import java.io.Serializable;
import java.util.List;

public class Music implements Serializable {

    private static final long serialVersionUID = -7667298285388434542L;
    public String mid;
    public String name;
    public String albumName;
    public String url;
    public int source;
    public List<String> singers;
    public String extCover;
}
