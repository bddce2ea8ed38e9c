package com.quatatix.vivatb.banner;

import android.os.Handler;
import android.os.Message;

/**
 * Main-looper-style repeating timer: posts TICK_WHAT every intervalMillis and calls
 * tickable.tick() until stop() is called.
 */
public class BannerTicker extends Handler {

    public static final int TICK_WHAT = 87108;

    public long intervalMillis;
    public BannerTicker.Tickable tickable;
    public boolean stopped;

    public BannerTicker(long intervalMillis) {
        this(null, intervalMillis);
    }

    public BannerTicker(BannerTicker.Tickable tickable, long intervalMillis) {
        this.tickable = tickable;
        this.intervalMillis = intervalMillis;
        // Scheduling starts in the constructor, so a ticker is already running as soon as it is
        // built.
        scheduleTick();
    }

    public final void scheduleTick() {
        if (stopped) return;
        sendEmptyMessageDelayed(TICK_WHAT, intervalMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        // A message already dequeued after stop() must not tick or reschedule, otherwise the loop
        // would revive itself.
        if (stopped) return;
        if (TICK_WHAT == msg.what) {
            if (tickable != null) tickable.tick();
            scheduleTick();
        }
    }

    public void restart(Tickable tickable) {
        this.tickable = tickable;
        // restart clears the stop flag before scheduling; without this, scheduleTick would return
        // early and no tick would ever fire again. A pending tick is dropped so one chain runs.
        this.stopped = false;
        removeMessages(TICK_WHAT);
        scheduleTick();
    }

    public void stop() {
        stopped = true;
        removeMessages(TICK_WHAT);
        // Clears every pending message and callback on this handler, not only ticks.
        this.removeCallbacksAndMessages(null);
        tickable = null;
    }

    public interface Tickable {
        void tick();
    }
}
