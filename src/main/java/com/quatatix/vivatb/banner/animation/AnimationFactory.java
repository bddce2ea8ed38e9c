package com.quatatix.vivatb.banner.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class AnimationFactory {

    private AnimationFactory() {
    }

    /**
     * PUSH: both views move by one view width, in from the given side and out to the other.
     */
    public static Transition create(TransitionType type, long durationMs, TransitionDirection direction) {
        float from = direction == TransitionDirection.RIGHT ? 1f : -1f;
        Animation out = slide(0f, -from, durationMs);
        Animation in = slide(from, 0f, durationMs);
        return new Transition(out, in);
    }

    private static Animation slide(float fromX, float toX, long durationMs) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(durationMs);
        return animation;
    }
}
