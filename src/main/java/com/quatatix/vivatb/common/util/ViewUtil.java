package com.quatatix.vivatb.common.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtil {

    private ViewUtil() {
    }

    public static void removeChildFromParent(View view) {
        // A view with no parent, or with a parent that is not a ViewGroup, is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * True when the view is shown and some part of it is on screen.
     */
    public static boolean isVisible(View view) {
        // isShown checks this view and every ancestor. The Rect is only scratch space.
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
