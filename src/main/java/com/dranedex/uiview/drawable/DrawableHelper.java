package com.dranedex.uiview.drawable;

/**
 * Holder of the name DrawableHelper.ShapeBuilder that some views use for the one ShapeBuilder.
 */
public class DrawableHelper {
    public static class ShapeBuilder extends com.dranedex.uiview.drawable.shape.ShapeBuilder {
    }
}
