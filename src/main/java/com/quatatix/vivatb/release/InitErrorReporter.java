package com.quatatix.vivatb.release;

import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.common.logger.LogFactory;

/**
 * Records init errors (code 2: empty appId) in the error log.
 */
public final class InitErrorReporter {

    /**
     * The holder class creates the instance lazily, on first use of Holder.INSTANCE.
     */
    public static final class Holder {
        public static final InitErrorReporter INSTANCE = new InitErrorReporter();
    }

    public void report(int code) {
        LogFactory.getLogger().e(WindMillAd.TAG, () -> "init error, code=" + code);
    }
}
