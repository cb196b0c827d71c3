/*
 * Pairs a Mood with whether it is currently selected.
 */
package com.velmerex.publish.viewobject;

import com.velmerex.data.model.Mood;

public class MoodSelection {
    public Mood mood;
    public boolean selected;
}
