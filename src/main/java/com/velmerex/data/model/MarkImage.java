/*
 * Serializable image record with a key, wide and high ints, and the MarkUser marks placed on it.
 */
package com.velmerex.data.model;

import java.io.Serializable;
import java.util.List;

public class MarkImage implements Serializable {
    private static final long serialVersionUID = 2546429112508375282L;
    public String key;
    public int wide;
    public int high;
    public List<MarkUser> marks;
}
