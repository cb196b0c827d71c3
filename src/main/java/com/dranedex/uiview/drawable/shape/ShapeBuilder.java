/*
 * Fluent builder whose setters only record values; build turns them into a fresh rectangle
 * drawable each time, so one builder can make several drawables.
 */
package com.dranedex.uiview.drawable.shape;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds a rectangle GradientDrawable: fill colour (transparent unless set), corner radius and an
 * optional stroke, all in pixels. Each setter goes by several names (color/solidColor,
 * radius/cornerRadius, with or without "set").
 */
public class ShapeBuilder {
    private int solidColor = Color.TRANSPARENT;
    /**
     * Corner radius, stroke colour and stroke width start at 0, giving square corners and no
     * stroke.
     */
    private int cornerRadius;
    private int strokeColor;
    private int strokeWidth;

    public ShapeBuilder solidColor(int color) {
        this.solidColor = color;
        // Every alias ends in one of these base setters and returns the same builder for chaining.
        return this;
    }

    public ShapeBuilder setSolidColor(int color) {
        return solidColor(color);
    }

    public ShapeBuilder color(int color) {
        return solidColor(color);
    }

    public ShapeBuilder setColor(int color) {
        return solidColor(color);
    }

    public ShapeBuilder cornerRadius(int radius) {
        this.cornerRadius = radius;
        return this;
    }

    public ShapeBuilder setCornerRadius(int radius) {
        return cornerRadius(radius);
    }

    public ShapeBuilder radius(int radius) {
        return cornerRadius(radius);
    }

    public ShapeBuilder setRadius(int radius) {
        return cornerRadius(radius);
    }

    public ShapeBuilder strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public ShapeBuilder setStrokeColor(int color) {
        return strokeColor(color);
    }

    public ShapeBuilder strokeWidth(int width) {
        this.strokeWidth = width;
        return this;
    }

    public ShapeBuilder setStrokeWidth(int width) {
        return strokeWidth(width);
    }

    public GradientDrawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(solidColor);
        // One radius is applied to all four corners.
        drawable.setCornerRadius(cornerRadius);
        // The stroke is added only for a positive width, so a stroke colour set alone draws
        // nothing; a width set without a colour draws a transparent stroke (colour 0).
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
