/*
 * An image of a native ad: its URL, width, height and a validity flag.
 */
package com.quatatix.vivatb.core.api.ad.feed;

public interface WMImage {
    boolean isValid();

    String getImageUrl();

    int getWidth();

    int getHeight();
}
