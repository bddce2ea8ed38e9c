/*
 * Tracks video playback for a custom native ad and turns player events into callbacks on the bound
 * WMCustomNativeAdData, which is held weakly. Progress comes from one of two sources. Either the
 * player pushes updates through onVideoProgressUpdate, or, failing that, an IVideoInfoFromChannel
 * is polled. A VideoProgressTask posted on a main-looper handler calls pollPlaybackProgress and
 * reposts itself every progressInterval ms while state is PLAYING. Start, resume and a changed
 * duration post it; error, completion and destroy, and pause when a progress source exists, remove
 * it. Progress callbacks are deduplicated by position.
 */
package com.quatatix.vivatb.natives;

import android.os.Handler;
import android.os.Looper;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomNativeAdData;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class WMNativeAdMediaListenerWrapper {

    public static final int MIN_PROGRESS_INTERVAL = 500;
    public static final int DEFAULT_PROGRESS_INTERVAL = 1000;
    /**
     * Moves IDLE to PLAYING to PAUSED or COMPLETED; an error returns it to IDLE, and a start from
     * IDLE or COMPLETED resets the counters first.
     */
    public final AtomicReference<PlaybackState> state = new AtomicReference<>(PlaybackState.IDLE);
    /**
     * -1 marks an unknown duration, and the progress task is never posted while the duration is
     * zero or below.
     */
    public final AtomicLong duration = new AtomicLong(-1L);
    public final AtomicLong position = new AtomicLong(0L);
    public final AtomicLong playStartTime = new AtomicLong(0L);
    public final AtomicLong elapsedMillis = new AtomicLong(0L);
    public final AtomicLong pauseStartTime = new AtomicLong(0L);
    public final AtomicBoolean destroyed = new AtomicBoolean(false);
    public WeakReference<WMCustomNativeAdData> dataRef;
    public IVideoInfoFromChannel channel;
    public Handler progressHandler;
    public Runnable progressTask;
    public int progressInterval = DEFAULT_PROGRESS_INTERVAL;
    /**
     * Starts at -1, so a first progress report at position -1 is suppressed.
     */
    public long lastNotifiedPosition = -1L;

    /**
     * Field initializers run before any constructor body, so the false initial value of
     * channelAttached declared below does not overwrite what setVideoInfoFromChannel sets here.
     */
    public WMNativeAdMediaListenerWrapper(WMCustomNativeAdData data, IVideoInfoFromChannel channel) {
        setVideoInfoFromChannel(channel);
        bindData(data);
    }

    public WMNativeAdMediaListenerWrapper(WMCustomNativeAdData data) {
        bindData(data);
    }

    // True once the player itself reports progress updates.
    public boolean progressReceived = false;
    // True when a channel is available to poll duration and progress from.
    public boolean channelAttached = false;

    /**
     * Creates the handler and task that the other methods use, so it must run before any of them;
     * both constructors call it.
     */
    public final void bindData(WMCustomNativeAdData data) {
        dataRef = new WeakReference<>(data);
        progressHandler = new Handler(Looper.getMainLooper());
        progressTask = new VideoProgressTask(this);
    }

    public void setVideoProgressUpdateInterval(int interval) {
        // Clamps the interval to at least MIN_PROGRESS_INTERVAL: 200 becomes 500, and 800 stays
        // 800; the task reads the field on each run, so a change applies from the next repost.
        if (interval <= MIN_PROGRESS_INTERVAL) {
            progressInterval = MIN_PROGRESS_INTERVAL;
        } else {
            progressInterval = interval;
        }
    }

    public void destroy() {
        // compareAndSet makes teardown run only once; clearing dataRef silences all later data
        // callbacks, and removeCallbacksAndMessages(null) drops anything else pending on this
        // handler.
        if (destroyed.compareAndSet(false, true)) {
            progressHandler.removeCallbacks(progressTask);
            dataRef.clear();
            progressHandler.removeCallbacksAndMessages(null);
            progressTask = null;
            channel = null;
        }
    }

    public long getCurrentPosition() {
        return position.get();
    }

    public long getVideoDuration() {
        return duration.get();
    }

    public boolean isCompleted() {
        return state.get() == PlaybackState.COMPLETED;
    }

    public boolean isDestroyed() {
        return destroyed.get();
    }

    public boolean isPaused() {
        return state.get() == PlaybackState.PAUSED;
    }

    public boolean isPlaying() {
        return state.get() == PlaybackState.PLAYING;
    }

    public void onVideoCompleted() {
        // The state guard keeps a second completion, for example from polling and from the player,
        // from notifying twice.
        if (state.get() != PlaybackState.COMPLETED) {
            state.set(PlaybackState.COMPLETED);
            progressHandler.removeCallbacks(progressTask);
            // Snaps the final position to the duration: with position 14800 and duration 15000,
            // the data gets a last 15000/15000 update before the completed callback.
            if (position.get() != duration.get()) {
                position.set(duration.get());
                notifyVideoProgress(position.get(), duration.get());
            }
            final WMCustomNativeAdData data = dataRef.get();
            if (data != null) {
                data.callNativeAdVideoCompleted();
            }
        }
    }

    public void onVideoError(final WMAdapterError error) {
        final WMCustomNativeAdData data = dataRef.get();
        if (data != null) {
            data.callNativeAdVideoError(error);
        }
        // Returning to IDLE makes the next onVideoStart reset position and duration.
        state.set(PlaybackState.IDLE);
        progressHandler.removeCallbacks(progressTask);
    }

    public void onVideoLoad() {
        final WMCustomNativeAdData data = dataRef.get();
        if (data != null) {
            data.callNativeAdVideoLoad();
        }
    }

    public void onVideoPause() {
        final WMCustomNativeAdData data = dataRef.get();
        if (data != null) {
            data.callNativeAdVideoPause();
        }
        // With neither pushed progress nor a channel there is nothing to poll, so state and the
        // task are left untouched and only the data is told.
        if (!progressReceived && !channelAttached) {
            return;
        }
        state.set(PlaybackState.PAUSED);
        progressHandler.removeCallbacks(progressTask);
    }

    public void onVideoProgressUpdate(long currentPosition, long videoDuration) {
        // The first report usually changes the duration from -1, e.g. to 15000, which posts the
        // task; later reports with the same duration only store the position. Once
        // progressReceived is set, polling re-sends these stored values instead of asking the
        // channel.
        if (duration.get() != videoDuration) {
            duration.set(videoDuration);
            scheduleProgressTask();
        }
        position.set(currentPosition);
        state.set(PlaybackState.PLAYING);
        progressReceived = true;
    }

    public void onVideoResume() {
        final WMCustomNativeAdData data = dataRef.get();
        if (data != null) {
            data.callNativeAdVideoResume();
        }
        if (!progressReceived && !channelAttached) {
            return;
        }
        state.set(PlaybackState.PLAYING);
        scheduleProgressTask();
    }

    public void onVideoStart(long videoDuration) {
        // Captured before resetPlayback so the branches below still see the state playback was in
        // when start arrived.
        PlaybackState playbackState = state.get();
        if (playbackState == PlaybackState.IDLE || playbackState == PlaybackState.COMPLETED) {
            resetPlayback();
        }
        duration.set(videoDuration);
        final WMCustomNativeAdData data = dataRef.get();
        if (data != null) {
            data.callNativeAdVideoStart();
        }
        if (progressReceived || channelAttached) {
            state.set(PlaybackState.PLAYING);
            scheduleProgressTask();
            return;
        }
        // Without a progress source, a PAUSED ad goes through onVideoResume, which with both flags
        // false only forwards a resume callback to the data. IDLE or COMPLETED becomes PLAYING and
        // the task is posted, while an ad already PLAYING is left alone.
        if (playbackState != PlaybackState.PLAYING) {
            if (playbackState == PlaybackState.PAUSED) {
                onVideoResume();
            } else {
                state.set(PlaybackState.PLAYING);
                playStartTime.set(System.currentTimeMillis());
                scheduleProgressTask();
            }
        }
    }

    public final void pollPlaybackProgress() {
        // Pushed progress takes precedence over the channel; the stored position is re-sent, and
        // deduplication drops it if it has not moved.
        if (progressReceived) {
            notifyVideoProgress(position.get(), duration.get());
            return;
        }
        long currentDuration = duration.get();
        IVideoInfoFromChannel channel = this.channel;
        if (channel != null) {
            long fetchedDuration = channel.getVideoDuration();
            // Non-positive durations and negative progress from the channel are ignored, so the
            // stored values stay.
            if (fetchedDuration > 0) {
                duration.set(fetchedDuration);
                currentDuration = fetchedDuration;
            }
            long fetchedProgress = channel.getVideoProgress();
            // E.g. duration 15000 and channel progress 15000: the update is sent, then
            // onVideoCompleted finds position equal to duration and sends only the completed
            // callback.
            if (fetchedProgress >= 0) {
                position.set(fetchedProgress);
                notifyVideoProgress(fetchedProgress, currentDuration);
                // Reaching the duration completes the video, which stops the task from
                // rescheduling itself.
                if (fetchedProgress >= currentDuration) {
                    onVideoCompleted();
                }
            }
        }
    }

    public final void notifyVideoProgress(long currentPosition, long videoDuration) {
        WMCustomNativeAdData data = dataRef.get();
        if (data == null) {
            return;
        }
        // Deduplication is by position only: two ticks at 3000 send one update even if the
        // duration changed between them.
        if (currentPosition == lastNotifiedPosition) {
            return;
        }
        lastNotifiedPosition = currentPosition;
        data.callNativeAdVideoProgressUpdate(currentPosition, videoDuration);
    }

    public final void resetProgressTask() {
        progressTask = new VideoProgressTask(this);
    }

    /**
     * progressReceived and the channel are kept, so a replay uses the same progress source as
     * before.
     */
    public final void resetPlayback() {
        position.set(0L);
        elapsedMillis.set(0L);
        pauseStartTime.set(0L);
        state.set(PlaybackState.IDLE);
        duration.set(-1L);
    }

    public final void scheduleProgressTask() {
        // Removing before posting keeps at most one pending copy of the task; an unknown (-1) or
        // zero duration posts nothing.
        if (duration.get() <= 0) {
            return;
        }
        progressHandler.removeCallbacks(progressTask);
        progressHandler.post(progressTask);
    }

    public final void stopProgressTask() {
        progressHandler.removeCallbacks(progressTask);
    }

    public void setVideoInfoFromChannel(IVideoInfoFromChannel channel) {
        // Passing null detaches the channel and turns polling off unless the player pushes
        // progress.
        channelAttached = (channel != null);
        this.channel = channel;
    }

    private static class VideoProgressTask implements Runnable {

        /**
         * Weak so a pending post does not keep the wrapper alive; a collected owner ends the loop.
         */
        private final WeakReference<WMNativeAdMediaListenerWrapper> ownerRef;

        public VideoProgressTask(WMNativeAdMediaListenerWrapper owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            WMNativeAdMediaListenerWrapper owner = ownerRef.get();
            if (owner == null || owner.destroyed.get()) {
                return;
            }
            owner.pollPlaybackProgress();
            // Reposting only while PLAYING means pause, error or completion ends the loop even
            // without an explicit remove.
            if (owner.state.get() == PlaybackState.PLAYING) {
                owner.progressHandler.postDelayed(this, owner.progressInterval);
            }
        }
    }

    public interface IVideoInfoFromChannel {
        long getVideoDuration();

        long getVideoProgress();
    }

    public enum PlaybackState {
        IDLE,
        PLAYING,
        PAUSED,
        COMPLETED
    }
}
