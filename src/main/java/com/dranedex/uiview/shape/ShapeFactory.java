package com.dranedex.uiview.shape;

/**
 * Holder of the name ShapeFactory.ShapeBuilder that some views use for the one ShapeBuilder.
 */
public class ShapeFactory {
    public static class ShapeBuilder extends com.dranedex.uiview.drawable.shape.ShapeBuilder {
    }
}
