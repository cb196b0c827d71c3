/*
 * Category entry with name, image string and a checked flag that starts false.
 */
package com.velmerex.data.model;

import java.io.Serializable;

public class CategoryItem implements Serializable {
    public String name;
    public String img;
    public boolean checked = false;
}
