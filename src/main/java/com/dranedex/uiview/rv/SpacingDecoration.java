package com.dranedex.uiview.rv;

/**
 * SpaceItemDecoration under the names some lists use: start and end space stand for head and
 * tail space.
 */
public class SpacingDecoration extends SpaceItemDecoration {
    public static SpacingDecoration create(int orientation, int space) {
        return new SpacingDecoration(orientation, space);
    }

    private SpacingDecoration(int orientation, int space) {
        super(orientation, space);
    }

    public void setStartSpace(int startSpace) {
        setHeadSpace(startSpace);
    }

    public void setEndSpace(int endSpace) {
        setTailSpace(endSpace);
    }
}
