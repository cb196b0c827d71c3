/*
 * Serializable wrapper around a list of category strings.
 */
package com.velmerex.data.model;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {
    public List<String> categories;
}
