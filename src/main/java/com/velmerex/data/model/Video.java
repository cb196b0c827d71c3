/*
 * Serializable video record with a key and wide and high int dimensions.
 */
package com.velmerex.data.model;

import java.io.Serializable;

public class Video implements Serializable {
    private static final long serialVersionUID = 2659435696387897328L;
    public String key;
    public int wide;
    public int high;
}
