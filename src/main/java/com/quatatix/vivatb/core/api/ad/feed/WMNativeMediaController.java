package com.quatatix.vivatb.core.api.ad.feed;

/**
 * Video control of a native ad, as the core provides it.
 */
public interface WMNativeMediaController {
}
