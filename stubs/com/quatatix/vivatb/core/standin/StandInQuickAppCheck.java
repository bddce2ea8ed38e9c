// Stand-in for the mediation core's quick-app check.
package com.quatatix.vivatb.core.standin;

import android.content.Intent;

import com.quatatix.vivatb.core.api.IQuickAppCheck;

import java.util.HashSet;
import java.util.Set;

/**
 * 1 when the check is on and the intent's scheme is a registered quick-app scheme, else 0.
 */
class StandInQuickAppCheck implements IQuickAppCheck {

    private final Set<String> schemes = new HashSet<>();
    private boolean enabled;

    @Override
    public void setEnableQuickAppCheck(boolean enable) {
        enabled = enable;
    }

    @Override
    public void addQuickAppScheme(String scheme) {
        schemes.add(scheme);
    }

    @Override
    public boolean isQuickAppScheme(String scheme) {
        return schemes.contains(scheme);
    }

    @Override
    public int isQuickApp(Intent intent) {
        return enabled && intent != null && isQuickAppScheme(intent.getScheme()) ? 1 : 0;
    }
}
