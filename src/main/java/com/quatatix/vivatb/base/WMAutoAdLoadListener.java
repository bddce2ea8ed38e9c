package com.quatatix.vivatb.base;

/**
 * Listener for the core's automatic reloads; the facades only hold it.
 */
public interface WMAutoAdLoadListener {
}
