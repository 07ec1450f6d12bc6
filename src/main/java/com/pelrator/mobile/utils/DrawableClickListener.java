package com.pelrator.mobile.utils;

/**
 * Interface for capturing drawable clicks
 *
 */
public interface DrawableClickListener {
    public static enum DrawablePosition { TOP, BOTTOM, LEFT, RIGHT };
    /**
     * Receives the side whose compound drawable was tapped.
     */
    public void onClick(DrawablePosition target);
}
