// Stand-in for the Octopus ad SDK's entry point: initialisation with the app id.
package com.octopus.ad;

import android.content.Context;
import android.text.TextUtils;

public final class Octopus {
    /** Fails (false) when the app id is empty. */
    public static boolean init(Context context, String appId) {
        return !TextUtils.isEmpty(appId);
    }

    /**
     * A fixed string here; the real SDK reports its version.
     */
    public static String getSdkVersion() {
        return "stand-in";
    }
}
