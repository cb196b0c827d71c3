package com.velmerex.uiview.base;

/**
 * Single/double tap listener; the tap handling is {@link ClickGestureListener}'s.
 */
public abstract class DoubleClickTouchListener extends ClickGestureListener {
}
