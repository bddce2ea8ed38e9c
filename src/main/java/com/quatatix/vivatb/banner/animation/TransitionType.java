package com.quatatix.vivatb.banner.animation;

/**
 * Banner carousel transitions: PUSH slides the old view out while the new one slides in.
 */
public enum TransitionType {
    /**
     * PUSH moves both views by one full view width.
     */
    PUSH
}
