/*
 * Passed to IWMCustomMixedAdView.getView so the custom view can report show errors, closing and
 * skipping.
 */
package com.quatatix.vivatb.mix.custom;

import com.quatatix.vivatb.WindMillError;

public interface IWMMixedAdViewListener {
    void showAdError(WindMillError error);

    void onAdClose();

    void onAdSkip();
}
