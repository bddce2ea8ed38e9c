package com.quatatix.vivatb.host;

import android.content.Context;

import com.quatatix.vivatb.InitCallback;
import com.quatatix.vivatb.base.WMSDKConfig;
import com.quatatix.vivatb.core.standin.StandInCore;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Host side of the mediation core: starts the core once and hands it out. getCore is null until
 * init has run.
 */
public final class Athena {

    private static final Athena INSTANCE = new Athena();

    public final AtomicBoolean initialized = new AtomicBoolean(false);
    private volatile ICore core;

    private Athena() {
    }

    public static Athena getInstance() {
        return INSTANCE;
    }

    public ICore getCore() {
        return core;
    }

    /**
     * Starts the core with the provider's identity and the config, then reports the core's SDK to
     * the callback before returning, so ads can load right after startWithAppId.
     */
    public void init(Context context, IWindMillAdProvider provider, WMSDKConfig config, InitCallback callback) {
        // Passes the application context, never the caller's Activity, to the core.
        StandInCore started = new StandInCore(context.getApplicationContext(), provider, config);
        // core is written before initialized turns true, and both are volatile, so a thread that
        // sees the flag also sees the core.
        core = started;
        initialized.set(true);
        // The callback runs on the caller's thread before init returns.
        callback.onInitSuccess(started);
    }
}
