package com.quatatix.vivatb.common.logger;

import android.util.Log;

import com.quatatix.vivatb.WindMillAd;

/**
 * The SDK's loggers. Messages come as suppliers and are built only when debug output is on, which
 * follows WindMillAd.setDebugEnable; errors are always logged.
 */
public final class LogFactory {

    public interface Message {
        String get();
    }

    public static final class Logger {
        private final boolean always;

        Logger(boolean always) {
            this.always = always;
        }

        public boolean isDebug() {
            // Read on every call, so turning debug on or off takes effect at once.
            return always || WindMillAd.getSdkConfig().isDebug();
        }

        public void d(String tag, Message message) {
            if (isDebug()) {
                // The supplier runs only inside the check, so a costly message costs nothing while
                // debug is off.
                Log.d(tag, message.get());
            }
        }

        public void i(String tag, Message message) {
            if (isDebug()) {
                Log.i(tag, message.get());
            }
        }

        public void e(String tag, Message message) {
            Log.e(tag, message.get());
        }

        public void e(Message message) {
            e(WindMillAd.TAG, message);
        }
    }

    /**
     * LOGGER follows the debug flag; DEBUGGER always logs.
     */
    private static final Logger LOGGER = new Logger(false);
    private static final Logger DEBUGGER = new Logger(true);

    private LogFactory() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    /**
     * Logs every message, whatever the debug flag says.
     */
    public static Logger getDebugger() {
        return DEBUGGER;
    }
}
