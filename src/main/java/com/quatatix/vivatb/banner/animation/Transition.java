package com.quatatix.vivatb.banner.animation;

import android.view.animation.Animation;

/**
 * A pair of animations: one for the view going out, one for the view coming in.
 */
public class Transition {
    private final Animation outAnimation;
    private final Animation inAnimation;

    public Transition(Animation outAnimation, Animation inAnimation) {
        this.outAnimation = outAnimation;
        this.inAnimation = inAnimation;
    }

    /**
     * For the view being replaced.
     */
    public Animation getOutAnimation() {
        return outAnimation;
    }

    /**
     * For the view being added.
     */
    public Animation getInAnimation() {
        return inAnimation;
    }
}
