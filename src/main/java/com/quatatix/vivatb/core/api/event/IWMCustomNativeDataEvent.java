/*
 * Callbacks fall into show and click, the dislike flow, the landing page, the video lifecycle with
 * progress, render success, shake dismissal and APK download states. Unlike the typed ad events it
 * does not extend IWMCustomBaseEvent, so a WMAdapterError arrives only through the show error and
 * video error calls.
 */
package com.quatatix.vivatb.core.api.event;

import android.view.View;

import com.quatatix.vivatb.base.WMAdapterError;

/**
 * The core's receiver of one native item's callbacks.
 */
public interface IWMCustomNativeDataEvent {
    void callNativeAdShow();

    void callNativeAdShowError(WMAdapterError error);

    void callNativeAdClick();

    void callNativeAdDislikeShow();

    void callNativeAdDislikeSelect(int position, String value, boolean enforce);

    void callNativeAdDislikeDismiss();

    void callNativeAdLangPageShow();

    void callNativeAdLangPageClose();

    void callNativeAdVideoLoad();

    void callNativeAdVideoStart();

    void callNativeAdVideoPause();

    void callNativeAdVideoResume();

    void callNativeAdVideoError(WMAdapterError error);

    void callNativeAdVideoCompleted();

    void callNativeAdVideoProgressUpdate(long currentTime, long totalTime);

    void callNativeAdRenderSuccess(View view, float width, float height);

    void callNativeAdShakeDismiss();

    /**
     * Active and Failed pass currentBytes out of totalBytes, so 512 of 2048 is a quarter done;
     * Finished passes only the total.
     */
    void callNativeAdAPKDownloadActive(long totalBytes, long currentBytes, String fileName, String appName);

    void callNativeAdAPKDownloadFinished(long totalBytes, String fileName, String appName);

    void callNativeAdAPKDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName);

    void callNativeAdAPKDownloadIdle();

    void callNativeAdAPKDownloadInstalled(String fileName, String appName);
}
