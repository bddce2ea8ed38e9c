package com.quatatix.vivatb.core.api;

import android.content.Intent;

/**
 * The core's quick-app detector, wrapped by QuickAppCheck.
 */
public interface IQuickAppCheck {
    void setEnableQuickAppCheck(boolean enable);

    void addQuickAppScheme(String scheme);

    boolean isQuickAppScheme(String scheme);

    /**
     * Returns an int, not a boolean; the core defines its values.
     */
    int isQuickApp(Intent intent);
}
