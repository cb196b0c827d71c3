/*
 * Serializable region tree node with a name, a parent string and child regions.
 */
package com.velmerex.data.model;

import java.io.Serializable;
import java.util.List;

public class Region implements Serializable {
    public String name;
    public String parent;
    public List<Region> children;
}
