/*
 * Serializable named group of PhotoSelector items with a cover and a size; the constructor starts
 * an empty list so items can be added at once.
 */
package com.velmerex.data.local;

import java.io.Serializable;
import java.util.ArrayList;

public class Folder implements Serializable{
    private static final long serialVersionUID = 2269410360704867715L;
    public ArrayList<PhotoSelector> fileList;
    public String name;
    public String cover;
    public int size;

    public Folder() {
        fileList = new ArrayList<>();
    }
}
