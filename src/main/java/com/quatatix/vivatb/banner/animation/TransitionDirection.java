package com.quatatix.vivatb.banner.animation;

/**
 * The side the new banner view comes in from.
 */
public enum TransitionDirection {
    /**
     * The new view enters from the right edge.
     */
    RIGHT
}
