/*
 * Forwards native ad callbacks from a network's ad data object to the listener the SDK attaches
 * through setEvent, logging each one first under a tag made of the channel name plus
 * "NativeAdDataEvent". Subclasses hold one ad's data and call the final call* methods as things
 * happen, such as show, click, dislike, landing page, video playback, render and APK download
 * steps. Each call writes a debug line built by a matching private static message method and then
 * hands its arguments to the event if one is set. The name and event fields are the shared state,
 * filled by setName and setEvent. After destroy clears the event, calls still log but reach no
 * listener.
 */
package com.quatatix.vivatb.custom;

import android.text.TextUtils;
import android.view.View;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.core.api.ad.feed.IWMCustomNativeAdData;
import com.quatatix.vivatb.core.api.event.IWMCustomNativeDataEvent;

/**
 * The class is abstract because the rest of IWMCustomNativeAdData is left to each network's
 * subclass. The methods here are final, so every channel logs and forwards in the same way.
 */
public abstract class WMCustomNativeAdDataEvent implements IWMCustomNativeAdData {
    /**
     * Appended to the channel name to form the log tag, so a name of "chan" logs under
     * "chanNativeAdDataEvent".
     */
    public static final String logTag = "NativeAdDataEvent";

    /**
     * Channel name set through setName. Null or empty is read as "" by getChannelName.
     */
    public String name;

    /**
     * Listener that receives the forwarded callbacks. It is null before setEvent and after
     * destroy, and each call* method checks it, so callbacks made then only log.
     */
    public IWMCustomNativeDataEvent event;

    private static String destroyMessage() {
        return "destroy ";
    }

    @Override
    public final void setEvent(IWMCustomNativeDataEvent event) {
        this.event = event;
    }

    @Override
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Returns "" for a null or empty name so the tag never starts with "null". For example, a null
     * name gives the tag "NativeAdDataEvent" rather than "nullNativeAdDataEvent".
     */
    public String getChannelName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public final void callNativeAdShow() {
        // The message is handed to the logger as a method reference, not a built string. Logging
        // comes before the null check, so a callback is recorded even when no listener is
        // attached.
        LogFactory.getLogger().d(getChannelName() + logTag, WMCustomNativeAdDataEvent::callNativeAdShowMessage);
        if (event != null) {
            event.callNativeAdShow();
        }
    }

    private static String callNativeAdShowMessage() {
        return "callNativeAdShow ";
    }

    /**
     * The error object is passed on as given and appears in the log by its string form. A null
     * error is logged as "null".
     */
    public final void callNativeAdShowError(WMAdapterError error) {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> callNativeAdShowErrorMessage(error));

        if (event != null) {
            event.callNativeAdShowError(error);
        }
    }

    private static String callNativeAdShowErrorMessage(WMAdapterError error) {
        return "callNativeAdShowError " + " error " + error;
    }

    public final void callNativeAdClick() {
        LogFactory.getLogger().d(getChannelName() + logTag, WMCustomNativeAdDataEvent::callNativeAdClickMessage);
        if (event != null) {
            event.callNativeAdClick();
        }
    }

    private static String callNativeAdClickMessage() {
        return "callNativeAdClick ";
    }

    public final void callNativeAdDislikeShow() {
        LogFactory.getLogger().d(getChannelName() + logTag, WMCustomNativeAdDataEvent::callNativeAdDislikeShowMessage);
        if (event != null) {
            event.callNativeAdDislikeShow();
        }
    }

    private static String callNativeAdDislikeShowMessage() {
        return "callNativeAdDislikeShow ";
    }

    /**
     * The three arguments are passed through unchanged.
     */
    public final void callNativeAdDislikeSelect(final int position, String value, boolean enforce) {
        // The lambda captures the same three values that are forwarded in the next step, so the
        // log shows exactly what the listener receives.
        LogFactory.getLogger().d(getChannelName() + logTag, () -> callNativeAdDislikeSelectMessage(position, value, enforce));
        if (event != null) {
            event.callNativeAdDislikeSelect(position, value, enforce);
        }
    }


    /**
     * Builds text such as "callNativeAdDislikeSelect  position 2 value x enforce true", with a
     * space before each label after the leading space of the method name.
     */
    private static String callNativeAdDislikeSelectMessage(int position, String value, boolean enforce) {
        return "callNativeAdDislikeSelect "
                + " position " + position
                + " value " + value
                + " enforce " + enforce;
    }

    public final void callNativeAdDislikeDismiss() {
        LogFactory.getLogger().d(getChannelName() + logTag, WMCustomNativeAdDataEvent::callNativeAdDislikeDismissMessage);
        if (event != null) {
            event.callNativeAdDislikeDismiss();
        }
    }

    private static String callNativeAdDislikeDismissMessage() {
        return "callNativeAdDislikeDismiss ";
    }

    public final void callNativeAdLangPageShow() {
        LogFactory.getLogger().d(getChannelName() + logTag, WMCustomNativeAdDataEvent::callNativeAdLangPageShowMessage);
        if (event != null) {
            event.callNativeAdLangPageShow();
        }
    }

    private static String callNativeAdLangPageShowMessage() {
        return "callNativeAdLangPageShow ";
    }

    public final void callNativeAdLangPageClose() {
        LogFactory.getLogger().d(getChannelName() + logTag, WMCustomNativeAdDataEvent::callNativeAdLangPageCloseMessage);
        if (event != null) {
            event.callNativeAdLangPageClose();
        }
    }

    private static String callNativeAdLangPageCloseMessage() {
        return "callNativeAdLangPageClose ";
    }

    public final void callNativeAdVideoLoad() {
        LogFactory.getLogger().d(getChannelName() + logTag, WMCustomNativeAdDataEvent::callNativeAdVideoLoadMessage);
        if (event != null) {
            event.callNativeAdVideoLoad();
        }
    }

    private static String callNativeAdVideoLoadMessage() {
        return "callNativeAdVideoLoad ";
    }

    public final void callNativeAdVideoStart() {
        LogFactory.getLogger().d(getChannelName() + logTag, WMCustomNativeAdDataEvent::callNativeAdVideoStartMessage);
        if (event != null) {
            event.callNativeAdVideoStart();
        }
    }

    private static String callNativeAdVideoStartMessage() {
        return "callNativeAdVideoStart ";
    }

    public final void callNativeAdVideoPause() {
        LogFactory.getLogger().d(getChannelName() + logTag, WMCustomNativeAdDataEvent::callNativeAdVideoPauseMessage);
        if (event != null) {
            event.callNativeAdVideoPause();
        }
    }

    private static String callNativeAdVideoPauseMessage() {
        return "callNativeAdVideoPause ";
    }

    public final void callNativeAdVideoResume() {
        LogFactory.getLogger().d(getChannelName() + logTag, WMCustomNativeAdDataEvent::callNativeAdVideoResumeMessage);
        if (event != null) {
            event.callNativeAdVideoResume();
        }
    }

    private static String callNativeAdVideoResumeMessage() {
        return "callNativeAdVideoResume ";
    }

    public final void callNativeAdVideoError(WMAdapterError error) {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> callNativeAdVideoErrorMessage(error));
        if (event != null) {
            event.callNativeAdVideoError(error);
        }
    }

    private static String callNativeAdVideoErrorMessage(WMAdapterError error) {
        return "callNativeAdVideoError " + " error " + error;
    }

    public final void callNativeAdVideoCompleted() {
        LogFactory.getLogger().d(getChannelName() + logTag, WMCustomNativeAdDataEvent::callNativeAdVideoCompletedMessage);
        if (event != null) {
            event.callNativeAdVideoCompleted();
        }
    }

    private static String callNativeAdVideoCompletedMessage() {
        return "callNativeAdVideoCompleted ";
    }

    /**
     * Both times are forwarded as given. Nothing here checks that currentTime lies within
     * totalTime or that either value is non-negative.
     */
    public final void callNativeAdVideoProgressUpdate(long currentTime, long totalTime) {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> callNativeAdVideoProgressUpdateMessage(currentTime, totalTime));
        if (event != null) {
            event.callNativeAdVideoProgressUpdate(currentTime, totalTime);
        }
    }

    /**
     * currentTime is labelled "current" and totalTime "duration". For example, 3000 and 15000 give
     * "callNativeAdVideoProgressUpdate  current 3000 duration 15000".
     */
    private static String callNativeAdVideoProgressUpdateMessage(long currentTime, long totalTime) {
        return "callNativeAdVideoProgressUpdate "
                + " current " + currentTime
                + " duration " + totalTime;
    }

    /**
     * The rendered view and its two float sizes are forwarded unchanged, and the log line carries
     * the view's toString along with both sizes.
     */
    public final void callNativeAdRenderSuccess(View nativeView, float width, float height) {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> callNativeAdRenderSuccessMessage(nativeView, width, height));

        if (event != null) {
            event.callNativeAdRenderSuccess(nativeView, width, height);
        }
    }

    private static String callNativeAdRenderSuccessMessage(View nativeView, float width, float height) {
        return "callNativeAdRenderSuccess "
                + " view " + nativeView
                + " width " + width
                + " height " + height;
    }

    public final void callNativeAdShakeDismiss() {
        LogFactory.getLogger().d(getChannelName() + logTag, WMCustomNativeAdDataEvent::callNativeAdShakeDismissMessage);
        if (event != null) {
            event.callNativeAdShakeDismiss();
        }
    }

    private static String callNativeAdShakeDismissMessage() {
        return "callNativeAdShakeDismiss ";
    }

    public final void callNativeAdAPKDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> callNativeAdAPKDownloadPausedMessage(totalBytes, currentBytes, fileName, appName));
        if (event != null) {
            event.callNativeAdAPKDownloadActive(totalBytes, currentBytes, fileName, appName);
        }
    }

    /**
     * The log labels this call as paused and includes both byte counts, the file name and the app
     * name.
     */
    private static String callNativeAdAPKDownloadPausedMessage(long totalBytes, long currentBytes, String fileName, String appName) {
        return "callNativeAdAPKDownloadPaused "
                + " totalBytes " + totalBytes
                + " currBytes " + currentBytes
                + " fileName " + fileName
                + " appName " + appName;
    }

    /**
     * The finished callback carries only the total byte count, with no current count.
     */
    public final void callNativeAdAPKDownloadFinished(long totalBytes, String fileName, String appName) {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> callNativeAdAPKDownloadFinishedMessage(totalBytes, fileName, appName));
        if (event != null) {
            event.callNativeAdAPKDownloadFinished(totalBytes, fileName, appName);
        }
    }

    private static String callNativeAdAPKDownloadFinishedMessage(long totalBytes, String fileName, String appName) {
        return "callNativeAdAPKDownloadFinished "
                + " totalBytes " + totalBytes
                + " fileName " + fileName
                + " appName " + appName;
    }

    public final void callNativeAdAPKDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> callNativeAdAPKDownloadFailedMessage(totalBytes, currentBytes, fileName, appName));
        if (event != null) {
            event.callNativeAdAPKDownloadFailed(totalBytes, currentBytes, fileName, appName);
        }
    }

    private static String callNativeAdAPKDownloadFailedMessage(long totalBytes, long currentBytes, String fileName, String appName) {
        return "callNativeAdAPKDownloadFailed "
                + " totalBytes " + totalBytes
                + " currBytes " + currentBytes
                + " fileName " + fileName
                + " appName " + appName;
    }

    /**
     * Byte counts are passed through as given. Nothing here checks that currentBytes does not
     * exceed totalBytes.
     */
    public final void callNativeAdAPKDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> callNativeAdAPKDownloadActiveMessage(totalBytes, currentBytes, fileName, appName));
        if (event != null) {
            event.callNativeAdAPKDownloadActive(totalBytes, currentBytes, fileName, appName);
        }
    }

    private static String callNativeAdAPKDownloadActiveMessage(long totalBytes, long currentBytes, String fileName, String appName) {
        return "callNativeAdAPKDownloadActive "
                + " totalBytes " + totalBytes
                + " currBytes " + currentBytes
                + " fileName " + fileName
                + " appName " + appName;
    }

    public final void callNativeAdAPKDownloadIdle() {
        LogFactory.getLogger().d(getChannelName() + logTag, WMCustomNativeAdDataEvent::callNativeAdAPKDownloadIdleMessage);
        if (event != null) {
            event.callNativeAdAPKDownloadIdle();
        }
    }

    private static String callNativeAdAPKDownloadIdleMessage() {
        return "callNativeAdAPKDownloadIdle ";
    }

    /**
     * The installed callback carries only the file and app names.
     */
    public final void callNativeAdAPKDownloadInstalled(String fileName, String appName) {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> callNativeAdAPKDownloadInstalledMessage(fileName, appName));
        if (event != null) {
            event.callNativeAdAPKDownloadInstalled(fileName, appName);
        }
    }

    private static String callNativeAdAPKDownloadInstalledMessage(String fileName, String appName) {
        return "callNativeAdAPKDownloadInstalled "
                + " fileName " + fileName
                + " appName " + appName;
    }

    /**
     * Clears only the listener and keeps the name. Later call* methods still log under the same
     * channel tag but forward nothing.
     */
    @Override
    public void destroy() {
        LogFactory.getLogger().d(getChannelName() + logTag, WMCustomNativeAdDataEvent::destroyMessage);
        event = null;
    }

}
