package com.quatatix.vivatb;

import android.content.Intent;

import com.quatatix.vivatb.core.api.IQuickAppCheck;

/**
 * Thin facade that forwards every call to the supplied IQuickAppCheck; it adds no checks of its
 * own, so a null impl fails on the first call.
 */
public class QuickAppCheck {
    private final IQuickAppCheck impl;

    public QuickAppCheck(IQuickAppCheck impl) {
        this.impl = impl;
    }

    /**
     * set enable quick app check
     *
     * @param enableQuickAppCheck
     */
    public void setEnableQuickAppCheck(boolean enableQuickAppCheck) {
        impl.setEnableQuickAppCheck(enableQuickAppCheck);
    }

    /**
     * add quick app scheme
     *
     * @param scheme
     */
    public void addQuickAppScheme(String scheme) {
        impl.addQuickAppScheme(scheme);
    }

    public boolean isQuickAppScheme(String scheme) {
        return impl.isQuickAppScheme(scheme);
    }

    /**
     * @param intent
     * @return the check result reported by the underlying implementation
     */
    public int isQuickApp(Intent intent) {
        // Returns an int code rather than a boolean; its meaning is defined by the underlying
        // implementation, not here.
        return impl.isQuickApp(intent);
    }
}
