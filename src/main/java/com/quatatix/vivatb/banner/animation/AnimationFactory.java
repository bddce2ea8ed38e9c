package com.quatatix.vivatb.banner.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class AnimationFactory {

    private AnimationFactory() {
    }

    /**
     * PUSH from the RIGHT, the only transition there is: both views move left by one view width,
     * the new one in from the right, the old one out to the left.
     */
    public static Transition create(TransitionType type, long durationMs, TransitionDirection direction) {
        // Fractions are of each view's own width: the old view goes from 0 to -1 (off to the
        // left), the new one from 1 to 0 (in from the right). Y stays at 0.
        Animation out = slide(0f, -1f, durationMs);
        Animation in = slide(1f, 0f, durationMs);
        return new Transition(out, in);
    }

    private static Animation slide(float fromX, float toX, long durationMs) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        // Both animations get the same duration, so the two views move together.
        animation.setDuration(durationMs);
        return animation;
    }
}
