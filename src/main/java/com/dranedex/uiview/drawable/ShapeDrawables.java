package com.dranedex.uiview.drawable;

/**
 * Holder of the name ShapeDrawables.ShapeBuilder that some views use for the one ShapeBuilder.
 */
public class ShapeDrawables {
    public static class ShapeBuilder extends com.dranedex.uiview.drawable.shape.ShapeBuilder {
    }
}
