/*
 * Plays a queue of video ad creatives for the IMA SDK on one Media3 ExoPlayer shown in a
 * PlayerView, and turns player events into IMA VideoAdPlayerCallback events and VastViewInterface
 * notifications. IMA drives it through the VideoAdPlayer from getVideoAdPlayer. loadAd appends
 * each ad URL to both adQueue and the player's playlist, so queue index i is playlist item i;
 * playAd seeks to and starts the chosen ad, and pauseAd and stopAd halt it. PlayerEventListener
 * reports play, resume, loaded and ended events and resets the per-ad flags. LoadErrorListener
 * remembers the ad whose load failed with an HTTP 4xx so that onPlayerError can name that ad.
 * While an ad plays, a main-looper Handler polls progress every 200 ms.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adpods;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nsk.ads.sdk.R;
import nsk.ads.sdk.library.adsmanagment.data.vast.VastViewInterface;
import nsk.ads.sdk.library.common.logs.NLog;

/**
 * Owns one ExoPlayer and one PlayerView per container name. The progress runnable runs on the main
 * looper through mainHandler and reads the same fields that the player listeners and the IMA calls
 * change; ExoPlayer delivers listener callbacks on the looper of the thread that built it.
 */
public class AdPodsExoPlayer {

    /**
     * If a server does not connect or send data within 4000 ms, the load fails, and the failure
     * then goes through the load error policy built in the constructor.
     */
    private static final int HTTP_CONNECT_TIMEOUT_MS = 4000;
    private static final int HTTP_READ_TIMEOUT_MS = 4000;

    private final Context context;
    /**
     * Goes into every log line and every VastViewInterface call, so receivers can tell which
     * container an event came from; isItFirst compares it with the string resource R.string.first.
     */
    private final String containerName;
    private final ExoPlayer exoPlayer;
    private final PlayerView playerView;


    /**
     * Filled by IMA through addCallback, and each event is sent to every entry in registration
     * order. An ArrayList allows duplicates, so a callback added twice gets every event twice, and
     * removeCallback removes only its first occurrence.
     */
    private final List<VideoAdPlayerCallback> callbacks = new ArrayList<>();
    /**
     * Bound to the main looper, so progress ticks always run on the main thread, whatever thread
     * calls startProgressTimer.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds each AdMediaInfo passed to loadAd, in arrival order. loadAd adds to it and to the
     * playlist together, and onPlayerError clears both together, so index lookups in
     * onMediaItemTransition, onPlayerError and onLoadError rely on the two staying aligned.
     */
    private final List<AdMediaInfo> adQueue = new ArrayList<>();
    /**
     * The ad from the latest playAd call, and the target of the onPlay, onResume, onLoaded and
     * progress reports; it is null before the first playAd and after onPlayerError or release.
     */
    private AdMediaInfo currentAd = null;

    // --- падение плеера ---
    private AdMediaInfo pendingErrorAd = null;
    /**
     * Set together with pendingErrorAd by LoadErrorListener on an HTTP 4xx, read and reset by
     * onPlayerError, and cleared by loadAd and release; -1 means no error is waiting.
     */
    private int pendingErrorIndex = -1;

    /**
     * The player surface that IMA controls; each method either changes the ExoPlayer directly or
     * sets flags that PlayerEventListener reads once playback actually changes state.
     */
    private final VideoAdPlayer videoAdPlayer = new VideoAdPlayer() {
        @Override
        public void addCallback(@NonNull VideoAdPlayerCallback callback) {
            callbacks.add(callback);
        }

        @NonNull
        @Override
        public VideoProgressUpdate getAdProgress() {
            // C.TIME_UNSET is negative, so an unknown duration fails the duration > 0 test, just
            // as a stopped or ended ad fails adCurrentlyDisplayed; both cases return
            // VIDEO_TIME_NOT_READY. Example: at position 3200 ms of a 15000 ms ad the result is
            // VideoProgressUpdate(3200, 15000).
            long duration = exoPlayer.getDuration();
            if (duration > 0 && adCurrentlyDisplayed) {
                return new VideoProgressUpdate(exoPlayer.getCurrentPosition(), duration);
            }
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }

        @Override
        public int getVolume() {
            // The player volume runs from 0.0 to 1.0 and is scaled to 0..100, and the cast
            // truncates, so 0.755 becomes 75.
            return (int) (exoPlayer.getVolume() * 100);
        }

        @Override
        public void loadAd(@NonNull AdMediaInfo adMediaInfo, @NonNull AdPodInfo adPodInfo) {
            AdPodInfo info = adPodInfo;
            NLog.printAdsLog("### AdPodsExoPlayer loadAd() ad " + info.getAdPosition() + "/" + info.getTotalAds()
                    + " podMaxDur=" + info.getMaxDuration() + "s"
                    + " url=" + adMediaInfo.getUrl() + ", " + containerName);
            // New ad arriving: clear any stale error-tracking state from a previous failed load.
            pendingErrorAd = null;
            pendingErrorIndex = -1;
            // The new ad lands at index adQueue.size() - 1 in both lists, and the seeks below use
            // that index.
            adQueue.add(adMediaInfo);
            exoPlayer.addMediaItem(MediaItem.fromUri(adMediaInfo.getUrl()));

            // The first ad prepares the player. Because playWhenReady is false, it only buffers
            // until playAd. When the player is buffering or ready, later ads are just appended to
            // the prepared playlist. The size-1 branch also runs for the first ad after
            // onPlayerError cleared everything, which re-prepares the player that the error left
            // idle.
            int playerState = exoPlayer.getPlaybackState();
            if (adQueue.size() == 1) {
                exoPlayer.prepare();
            } else if (playerState == Player.STATE_IDLE) {
                // Player is idle: re-prepare from the new item so playback resumes.
                exoPlayer.seekTo(adQueue.size() - 1, 0L);
                exoPlayer.prepare();
            } else if (playerState == Player.STATE_ENDED) {
                // Player has ended: seeking to the newly added item wakes it up.
                exoPlayer.seekTo(adQueue.size() - 1, 0L);
            }

            // Tells the VAST view about the new ad with the pod's maximum duration in seconds,
            // then passes the URL to vastViewOnNewMediaToSave along with whether this container's
            // name matches R.string.first.
            if (vastViewInterface != null) {
                vastViewInterface.vastViewOnLoad(containerName, adMediaInfo.getUrl(), info.getMaxDuration());
                vastViewInterface.vastViewOnNewMediaToSave(adMediaInfo.getUrl(), isItFirst());
            }
        }

        @Override
        public void pauseAd(@NonNull AdMediaInfo adMediaInfo) {
            NLog.printAdsLog("### AdPodsExoPlayer pauseAd() " + adMediaInfo.getUrl() + ", " + containerName);
            // If play was never reported for the displayed ad, report it before pausing.
            if (!playCallbackFired && adCurrentlyDisplayed && currentAd != null) {
                // Setting the flag before dispatch stops onIsPlayingChanged from sending a second
                // onPlay for this ad when playback starts again.
                playCallbackFired = true;
                for (VideoAdPlayerCallback cb : callbacks) {
                    cb.onPlay(currentAd);
                }
            }
            // The timer stops before the player pauses, so no onAdProgress tick can follow
            // onPause; onIsPlayingChanged starts it again when playback resumes.
            stopProgressTimer();
            exoPlayer.pause();
            if (vastViewInterface != null) vastViewInterface.vastViewOnPause(containerName);
            // onPause is sent for the ad IMA passed in, which may differ from currentAd.
            for (VideoAdPlayerCallback cb : callbacks) cb.onPause(adMediaInfo);
        }

        @Override
        public void playAd(@NonNull AdMediaInfo adMediaInfo) {
            NLog.printAdsLog("### AdPodsExoPlayer playAd() " + adMediaInfo.getUrl()
                    + ", adCurrentlyDisplayed=" + adCurrentlyDisplayed + ", " + containerName);
            currentAd = adMediaInfo;
            // indexOf matches with equals, so an ad that never went through loadAd gives -1 and no
            // seek happens; the player then plays whatever item it is on. Example: queue [A, B]
            // with the player on 0, and playAd(B) seeks to index 1.
            int targetIndex = adQueue.indexOf(adMediaInfo);
            if (targetIndex >= 0 && targetIndex != exoPlayer.getCurrentMediaItemIndex()) {
                NLog.printAdsLog("### AdPodsExoPlayer playAd() position mismatch:"
                        + " seeking to index " + targetIndex + " (current=" + exoPlayer.getCurrentMediaItemIndex() + ")");
                exoPlayer.seekTo(targetIndex, 0L);
            }

            if (vastViewInterface != null)
                vastViewInterface.vastViewOnPlay(containerName, adCurrentlyDisplayed);
            // Read before the else branch sets adCurrentlyDisplayed. The first playAd after a
            // stopAd, an automatic transition, the pod end or an error starts a new ad; any later
            // playAd before one of those is a resume.
            boolean isResume = adCurrentlyDisplayed;

            if (isResume) {
                // The ad is already displayed, so this play call is a resume:
                // onResume is reported once playback actually starts.
                resumeInProgress = true;
            } else {
                // Resetting these lets onIsPlayingChanged send onPlay and the creative-loaded
                // notice once for the new ad, and lets onPlaybackStateChanged send onLoaded when
                // the player next reports READY.
                adCurrentlyDisplayed = true;
                creativeLoadedReported = false;
                playCallbackFired = false;
            }
            // Bind the surface if the player view has no player yet or was detached.
            if (playerView.getPlayer() == null) {
                // onPlayerError sets the view's player to null, so this binding is what shows
                // video again for the next ad.
                playerView.setPlayer(exoPlayer);
            }
            // This only sets playWhenReady; onPlay or onResume goes out later from
            // onIsPlayingChanged, once frames are actually playing.
            exoPlayer.play();
        }

        @Override
        public void release() {
            NLog.printAdsLog("### AdPodsExoPlayer VideoAdPlayer.release(), " + containerName);
            // Only the progress timer stops here; the ExoPlayer itself is released by the outer
            // release method.
            stopProgressTimer();
        }

        @Override
        public void removeCallback(@NonNull VideoAdPlayerCallback callback) {
            // Removes only the first matching entry; events already being dispatched in a loop are
            // not affected beyond that.
            callbacks.remove(callback);
        }

        @Override
        public void stopAd(@NonNull AdMediaInfo adMediaInfo) {
            NLog.printAdsLog("### AdPodsExoPlayer stopAd() " + adMediaInfo.getUrl() + ", " + containerName);
            // stopAd pauses but keeps the playlist and the position. Clearing adCurrentlyDisplayed
            // makes getAdProgress return not-ready, and it makes the next playAd a fresh start
            // that resets the per-ad flags; it is not treated as a resume.
            stopProgressTimer();
            exoPlayer.pause();
            adCurrentlyDisplayed = false;
            resumeInProgress = false;
            if (vastViewInterface != null) vastViewInterface.vastViewOnStop(containerName);
        }
    };

    /**
     * Builds the view and the player but no VAST receiver; until setVastViewInterface is called,
     * every VAST notification is skipped by its null check.
     */
    public AdPodsExoPlayer(Context context, String containerName) {
        this.context = context;
        this.containerName = containerName;

        playerView = new PlayerView(context);
        // No on-screen controls are shown, and RESIZE_MODE_FIT keeps the video's aspect ratio
        // inside the view, leaving bars where the shapes differ.
        playerView.setUseController(false);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        playerView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        // With decoder fallback, a lower-priority decoder is tried if the first one fails to
        // initialise. EXTENSION_RENDERER_MODE_ON adds extension renderers that are on the
        // classpath after the platform ones.
        renderersFactory.setEnableDecoderFallback(true);
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);

        // In order: keep at least 15000 ms and at most 50000 ms buffered, start once 500 ms are
        // buffered, and restart after a stall at 1000 ms. With time priority off, the allocator's
        // size limit can stop loading before the time targets are reached.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                .setBufferDurationsMs(15000, 50000, 500, 1000)
                .setPrioritizeTimeOverSizeThresholds(false)
                .build();

        // HTTP timeouts: both 4 s.
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
        httpFactory.setReadTimeoutMs(HTTP_READ_TIMEOUT_MS);
        httpFactory.setConnectTimeoutMs(HTTP_CONNECT_TIMEOUT_MS);
        // DefaultDataSource sends http and https URIs to the configured HTTP factory with its
        // timeouts, and it handles local schemes such as file and asset itself.
        androidx.media3.datasource.DefaultDataSource.Factory dataSourceFactory =
                new androidx.media3.datasource.DefaultDataSource.Factory(context, httpFactory);

        // Policy: suppress retry on 4xx (client errors like 404/403 where retrying cannot succeed
        // and only adds latency); everything else uses the default retry delay.
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy() {
                    // Returning C.TIME_UNSET marks the load error as not retryable, so the item
                    // fails at once and the player reports onPlayerError. Example: a 404 or 403
                    // returns TIME_UNSET, while a 503 or a socket timeout falls through to the
                    // default retry delay.
                    @Override
                    public long getRetryDelayMsFor(@NonNull LoadErrorInfo loadErrorInfo) {
                        IOException error = loadErrorInfo.exception;
                        if (error instanceof HttpDataSource.InvalidResponseCodeException) {
                            int code = ((HttpDataSource.InvalidResponseCodeException) error).responseCode;
                            if (code >= 400 && code < 500) return C.TIME_UNSET;
                        }
                        return super.getRetryDelayMsFor(loadErrorInfo);
                    }
                    @Override
                    public void onLoadTaskConcluded(long loadTaskId) {}
                });

        // The player gets the custom renderers, buffer settings and media source factory; anything
        // not set here keeps the ExoPlayer defaults.
        exoPlayer = new ExoPlayer.Builder(context, renderersFactory)
                .setLoadControl(loadControl)
                .setMediaSourceFactory(mediaSourceFactory)
                .build();

        // With this false, prepare only buffers; nothing plays until playAd calls play().
        exoPlayer.setPlayWhenReady(false);
        // PlayerEventListener handles state and transitions. LoadErrorListener is an
        // AnalyticsListener because its onLoadError carries an EventTime window index, which names
        // the playlist item whose load failed.
        exoPlayer.addListener(new PlayerEventListener());
        exoPlayer.addAnalyticsListener(new LoadErrorListener());
    }

    /**
     * Maps ExoPlayer playback events to IMA callbacks and VAST notifications, using the flags that
     * playAd sets to choose between play, resume and loaded.
     */
    public class PlayerEventListener implements androidx.media3.common.Player.Listener {

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            NLog.printAdsLog("### AdPodsExoPlayer onIsPlayingChanged: " + isPlaying + ", " + containerName);
            // A false isPlaying is not handled here. During a buffering stall the timer keeps
            // running, but its runnable sends nothing while the player is not playing.
            if (isPlaying && currentAd != null) {
                if (resumeInProgress) {
                    // Resume of an already displayed ad: report onResume.
                    resumeInProgress = false;
                    for (VideoAdPlayerCallback cb : callbacks)
                        cb.onResume(currentAd);
                } else {
                    // Normal play start: report play once and the creative as loaded once.
                    if (!playCallbackFired) {
                        playCallbackFired = true;
                        for (VideoAdPlayerCallback cb : callbacks)
                            cb.onPlay(currentAd);
                    }
                    // This path tells only the VAST view. The READY path in onPlaybackStateChanged
                    // also sends IMA onLoaded. Whichever runs first for an ad sets the shared
                    // flag, and the other then skips.
                    if (!creativeLoadedReported && vastViewInterface != null) {
                        creativeLoadedReported = true;
                        vastViewInterface.vastViewOnCreativeLoaded(containerName, currentAd.getUrl());
                    }
                }
                // Runs on both a start and a resume; startProgressTimer cancels any runnable
                // already posted, so at most one polling loop exists.
                startProgressTimer();
            }
        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
            // Automatic transition after an ad finished playing: report onEnded for that ad.
            if (reason == androidx.media3.common.Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                // The player would otherwise go straight into the next item with playWhenReady
                // still true, before IMA has called playAd for it.
                exoPlayer.pause();
                // At this point exoPlayer has moved to the next item; the ad that just finished
                // is the one before it. currentAd may be stale here, so the queue is used instead.
                int newIndex = exoPlayer.getCurrentMediaItemIndex();
                // Example: with queue [A, B, C] and the player now on index 2, finishedIndex is 1
                // and B is reported. A newIndex of 0 gives -1, which is logged and ignored.
                int finishedIndex = newIndex - 1;                      // the ad that just finished
                if (finishedIndex < 0 || finishedIndex >= adQueue.size()) {
                    NLog.printAdsLog("### AdPodsExoPlayer onMediaItemTransition: unexpected prevIndex="
                            + finishedIndex + ", " + containerName);
                    return;
                }
                AdMediaInfo autoEndedAd = adQueue.get(finishedIndex);
                // The duration of the item just entered, used only for the log; it is TIME_UNSET
                // while that item is not loaded yet.
                long newDuration = exoPlayer.getDuration();
                String durationStr = (newDuration == C.TIME_UNSET)
                        ? "UNSET (next item not yet loaded, e.g. 404)"
                        : (newDuration / 1000) + "s (" + newDuration + "ms)";
                NLog.printAdsLog("### AdPodsExoPlayer onMediaItemTransition AUTO: ended #" + finishedIndex
                        + " → queued #" + newIndex + ", nextDuration=" + durationStr
                        + ", url=" + autoEndedAd.getUrl() + ", " + containerName);
                stopProgressTimer();
                // Clearing the flags makes getAdProgress return not-ready and makes the next
                // playAd a fresh start for the new item.
                adCurrentlyDisplayed = false;
                resumeInProgress = false;
                creativeLoadedReported = false;
                playCallbackFired = false;
                if (vastViewInterface != null)
                    vastViewInterface.vastViewOnCreativeCompleted(containerName, autoEndedAd.getUrl());
                // IMA gets onEnded after the VAST view has been told the creative completed.
                for (VideoAdPlayerCallback cb : callbacks)
                    cb.onEnded(autoEndedAd);
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {

            NLog.printAdsLog("### AdPodsExoPlayer onPlaybackStateChanged: " + playbackState + ", " + containerName);
            // Fires once per ad, because the flag is reset only when playAd starts an ad or an ad
            // ends; rebuffering back to READY does not send it again.
            if (playbackState == androidx.media3.common.Player.STATE_READY
                    && adCurrentlyDisplayed
                    && !creativeLoadedReported
                    && currentAd != null) {
                // First time the player is ready after a new ad started: report it as loaded.
                creativeLoadedReported = true;
                for (VideoAdPlayerCallback cb : callbacks) cb.onLoaded(currentAd);
                if (vastViewInterface != null)
                    vastViewInterface.vastViewOnCreativeLoaded(containerName, currentAd.getUrl());
            } else if (playbackState == androidx.media3.common.Player.STATE_ENDED) {
                stopProgressTimer();
                // The last queued item finished: report it as ended.
                if (!adQueue.isEmpty()) {
                    // The last playlist item ends with STATE_ENDED and not with an automatic
                    // transition. Example: with queue [A, B], A's end is reported by
                    // onMediaItemTransition and B's end is reported here.
                    AdMediaInfo finishedAd = adQueue.get(adQueue.size() - 1);
                    NLog.printAdsLog("### AdPodsExoPlayer STATE_ENDED (pod complete), last=" + finishedAd.getUrl() + ", " + containerName);
                    adCurrentlyDisplayed = false;
                    resumeInProgress = false;
                    creativeLoadedReported = false;
                    playCallbackFired = false;
                    if (vastViewInterface != null)
                        vastViewInterface.vastViewOnCreativeCompleted(containerName, finishedAd.getUrl());
                    for (VideoAdPlayerCallback cb : callbacks) cb.onEnded(finishedAd);
                }
            }
        }

        // --- Вызывается при ошибке ExoPlayer ---
        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            // Stopped first so that no progress tick reads the player while the failed state is
            // being torn down.
            stopProgressTimer();
            AdMediaInfo failedAd;
            int failedIndex;
            // An ad captured by onLoadError takes priority over the player's current index and is
            // consumed here, so a later error of another kind cannot reuse it.
            if (pendingErrorAd != null) {
                // HTTP error captured by AnalyticsListener.onLoadError.
                failedAd = pendingErrorAd;
                failedIndex = pendingErrorIndex;
                pendingErrorAd = null;
                pendingErrorIndex = -1;
            } else {
                // Fallback for other errors: use the player's current item.
                failedIndex = exoPlayer.getCurrentMediaItemIndex();
                failedAd = (failedIndex >= 0 && failedIndex < adQueue.size())
                        ? adQueue.get(failedIndex) : currentAd;
            }
            String failedUrl = (failedAd != null) ? failedAd.getUrl() : "?";
            NLog.printAdsLog("### AdPodsExoPlayer onPlayerError: " + error.getMessage()
                    + " failedIndex=" + failedIndex + " url=" + failedUrl + ", " + containerName);
            // Clears playWhenReady, so the prepare in the next loadAd only buffers and does not
            // start playback on its own.
            exoPlayer.pause();
            // Detach the player view from the player.
            if (playerView.getPlayer() != null) {
                // The view is detached so the failed surface shows no stale frame. playAd binds it
                // again on the next play.
                playerView.setPlayer(null);
            }
            if (vastViewInterface != null) {
                // The VAST view gets the failed URL, or "?" when no ad could be named.
                vastViewInterface.vastViewOnAdPodFatalError(containerName, failedUrl);
            }
            // Clear local state; no events are reported to IMA from here.
            exoPlayer.clearMediaItems();
            // The playlist and the queue are emptied together to keep their indexes aligned. The
            // next loadAd then sees a queue of size 1 and prepares the player again.
            adQueue.clear();
            currentAd = null;
            adCurrentlyDisplayed = false;
            resumeInProgress = false;
            creativeLoadedReported = false;
            playCallbackFired = false;
        }

        /**
         * Left empty; error handling happens only in onPlayerError.
         */
        @Override
        public void onPlayerErrorChanged(@Nullable PlaybackException error) { }

        // --- Пустые методы ---
        @Override public void onTimelineChanged(androidx.media3.common.Timeline timeline, int reason) { }
        @Override public void onMediaMetadataChanged(MediaMetadata mediaMetadata) { }
        @Override public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) { }
        @Override public void onIsLoadingChanged(boolean isLoading) { }
        @Override public void onAvailableCommandsChanged(androidx.media3.common.Player.Commands availableCommands) { }
        @Override public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) { }

        /**
         * Deprecated variants are overridden as no-ops; onPlaybackStateChanged and
         * onIsPlayingChanged above cover the same events.
         */
        @Override
        @Deprecated
        public void onLoadingChanged(boolean isLoading) { }

        @Override
        @Deprecated
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) { }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) { }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) { }

        @Override
        public void onSurfaceSizeChanged(int width, int height) { }

        @Override
        public void onRenderedFirstFrame() { }

        @Override public void onTracksChanged(@NonNull androidx.media3.common.Tracks tracks) { }

        @Override @Deprecated
        public void onPositionDiscontinuity(int reason) { }

        @Override public void onMaxSeekToPreviousPositionChanged(long m) { }

        @Override public void onShuffleModeEnabledChanged(boolean enabled) { }

        @Override public void onSkipSilenceEnabledChanged(boolean enabled) { }

        @Override public void onAudioSessionIdChanged(int s) { }

        @Override public void onSeekBackIncrementChanged(long ms) { }

        @Override public void onSeekForwardIncrementChanged(long ms) { }

        @Override public void onAudioAttributesChanged(AudioAttributes a) { }

        @Override public void onDeviceInfoChanged(androidx.media3.common.DeviceInfo d) { }

        @Override public void onDeviceVolumeChanged(int v, boolean m) { }

        @Override public void onMetadata(@NonNull androidx.media3.common.Metadata m) { }

        @Override public void onCues(@NonNull CueGroup c) { }

        @Override public void onPlaybackParametersChanged(@NonNull PlaybackParameters p) { }

        @Override public void onVideoSizeChanged(@NonNull androidx.media3.common.VideoSize v) { }

        @Override public void onVolumeChanged(float v) { }

        @Override
        public void onRepeatModeChanged(int repeatMode) { }

        @Override @Deprecated
        public void onCues(List<androidx.media3.common.text.Cue> cues) { }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) { }

        /**
         * The individual callbacks above handle every event that is used, so the combined onEvents
         * batch is ignored.
         */
        @Override
        public void onEvents(@NonNull androidx.media3.common.Player player, @NonNull Player.Events events) { }
    }

    /**
     * Used only for onLoadError. Its EventTime window index names the playlist item whose load
     * failed, which the player's current index may not match when a later item is being preloaded.
     */
    public class LoadErrorListener implements androidx.media3.exoplayer.analytics.AnalyticsListener {

        /**
         * Private, yet still reachable from the enclosing class, which is the only place it is
         * created.
         */
        private LoadErrorListener() {}

        @Override
        public void onLoadError(@NonNull EventTime eventTime, @NonNull LoadEventInfo loadEventInfo,
                                @NonNull MediaLoadData mediaLoadData, @NonNull IOException error,
                                boolean wasCanceled) {
            // Only HTTP 4xx errors are remembered for onPlayerError.
            if (!(error instanceof HttpDataSource.InvalidResponseCodeException)) return;
            // Uses the same 4xx range as the retry policy, so exactly the errors that fail without
            // a retry are recorded. Example: 403 is kept, while 500 returns here.
            int code = ((HttpDataSource.InvalidResponseCodeException) error).responseCode;
            if (code < 400 || code >= 500) return;
            // eventTime.windowIndex is the index bound to the failed load.
            int failedIndex = eventTime.windowIndex;
            // An index outside the queue, for example one from a load still running after the
            // queue was cleared, gives null, and nothing is recorded.
            AdMediaInfo failedAd = (failedIndex >= 0 && failedIndex < adQueue.size())
                    ? adQueue.get(failedIndex) : null;
            NLog.printAdsLog("### AdPodsExoPlayer onLoadError HTTP " + code
                    + " ad=" + failedIndex + "/" + adQueue.size()
                    + " wasCanceled=" + wasCanceled
                    + " url=" + (failedAd != null ? failedAd.getUrl() : "?")
                    + ", " + containerName);
            // Canceled loads are not recorded. A newer 4xx overwrites an older one, so only the
            // latest failure waits for onPlayerError.
            if (!wasCanceled && failedAd != null) {
                pendingErrorAd = failedAd;
                pendingErrorIndex = failedIndex;
            }
        }

        /**
         * Player errors are handled by PlayerEventListener.onPlayerError, which reads the ad
         * stored by onLoadError.
         */
        @Override public void onPlayerError(@NonNull EventTime eventTime, @NonNull PlaybackException error) { }
        @Override public void onPlayerErrorChanged(@NonNull EventTime eventTime, @Nullable PlaybackException error) { }

        // All other callbacks — default no-ops
        @Override @Deprecated public void onLoadStarted(@NonNull EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData) { }
        /**
         * Completed, canceled and started loads are not tracked; only failures matter for naming
         * the failed ad.
         */
        @Override public void onLoadCompleted(@NonNull EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData) { }
        @Override public void onLoadCanceled(@NonNull EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData) { }
        @Override public void onLoadStarted(@NonNull EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData, int retryCount) { }
        @Override public void onAvailableCommandsChanged(@NonNull EventTime eventTime, @NonNull androidx.media3.common.Player.Commands availableCommands) { }
        @Override public void onPlaybackStateChanged(@NonNull EventTime eventTime, int playbackState) { }
        @Override public void onPlayWhenReadyChanged(@NonNull EventTime eventTime, boolean playWhenReady, int reason) { }
        @Override public void onPlaybackSuppressionReasonChanged(@NonNull EventTime eventTime, int suppressionReason) { }
        @Override public void onIsLoadingChanged(@NonNull EventTime eventTime, boolean isLoading) { }
        @Override @Deprecated public void onLoadingChanged(@NonNull EventTime eventTime, boolean isLoading) { }
        @Override public void onIsPlayingChanged(@NonNull EventTime eventTime, boolean isPlaying) { }
        @Override @Deprecated public void onPlayerStateChanged(@NonNull EventTime eventTime, boolean playWhenReady, int playbackState) { }
        @Override public void onTimelineChanged(@NonNull EventTime eventTime, int reason) { }
        @Override public void onPositionDiscontinuity(@NonNull EventTime eventTime, @NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) { }
        @Override @Deprecated public void onPositionDiscontinuity(@NonNull EventTime eventTime, int reason) { }
        @Override @Deprecated public void onSeekStarted(@NonNull EventTime eventTime) { }
        @Override public void onMediaItemTransition(@NonNull EventTime eventTime, @Nullable MediaItem mediaItem, int reason) { }
        @Override public void onSeekBackIncrementChanged(@NonNull EventTime eventTime, long seekBackIncrementMs) { }
        @Override public void onSeekForwardIncrementChanged(@NonNull EventTime eventTime, long seekForwardIncrementMs) { }
        @Override public void onMaxSeekToPreviousPositionChanged(@NonNull EventTime eventTime, long maxSeekToPreviousPositionMs) { }
        @Override public void onPlaybackParametersChanged(@NonNull EventTime eventTime, @NonNull PlaybackParameters playbackParameters) { }
        @Override public void onTrackSelectionParametersChanged(@NonNull EventTime eventTime, @NonNull TrackSelectionParameters trackSelectionParameters) { }
        @Override public void onRenderedFirstFrame(@NonNull EventTime eventTime, @NonNull Object output, long renderTimeMs) { }
        @Override public void onAudioEnabled(@NonNull EventTime eventTime, @NonNull DecoderCounters decoderCounters) { }
        @Override public void onAudioDisabled(@NonNull EventTime eventTime, @NonNull DecoderCounters decoderCounters) { }
        @Override public void onAudioSessionIdChanged(@NonNull EventTime eventTime, int audioSessionId) { }
        @Override public void onAudioAttributesChanged(@NonNull EventTime eventTime, @NonNull AudioAttributes audioAttributes) { }
        @Override public void onAudioUnderrun(@NonNull EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) { }
        @Override public void onBandwidthEstimate(@NonNull EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) { }
        @Override public void onAudioPositionAdvancing(@NonNull EventTime eventTime, long playoutStartSystemTimeMs) { }
        @Override public void onSurfaceSizeChanged(@NonNull EventTime eventTime, int width, int height) { }
        @Override public void onVideoEnabled(@NonNull EventTime eventTime, @NonNull DecoderCounters decoderCounters) { }
        @Override public void onVideoDisabled(@NonNull EventTime eventTime, @NonNull DecoderCounters decoderCounters) { }
        @Override public void onVideoFrameProcessingOffset(@NonNull EventTime eventTime, long totalProcessingOffsetUs, int frameCount) { }
        @Override public void onDroppedVideoFrames(@NonNull EventTime eventTime, int droppedFrames, long elapsedMs) { }
        @Override public void onVideoSizeChanged(@NonNull EventTime eventTime, @NonNull VideoSize videoSize) { }
        @Override @Deprecated public void onVideoSizeChanged(@NonNull EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) { }
        @Override public void onAudioCodecError(@NonNull EventTime eventTime, @NonNull Exception audioCodecError) { }
        @Override public void onAudioDecoderReleased(@NonNull EventTime eventTime, @NonNull String decoderName) { }
        @Override public void onVideoCodecError(@NonNull EventTime eventTime, @NonNull Exception videoCodecError) { }
        @Override public void onVideoDecoderReleased(@NonNull EventTime eventTime, @NonNull String decoderName) { }
        @Override public void onAudioSinkError(@NonNull EventTime eventTime, @NonNull Exception audioSinkError) { }
        @Override public void onTracksChanged(@NonNull EventTime eventTime, @NonNull androidx.media3.common.Tracks tracks) { }
        @Override @Deprecated public void onDrmSessionAcquired(@NonNull EventTime eventTime) { }
        @Override public void onDrmKeysLoaded(@NonNull EventTime eventTime) { }
        @Override public void onDrmSessionManagerError(@NonNull EventTime eventTime, @NonNull Exception error) { }
        @Override public void onDrmKeysRestored(@NonNull EventTime eventTime) { }
        @Override public void onDrmKeysRemoved(@NonNull EventTime eventTime) { }
        @Override public void onDrmSessionReleased(@NonNull EventTime eventTime) { }
        @Override public void onPlayerReleased(@NonNull EventTime eventTime) { }
        @Override public void onEvents(@NonNull Player player, @NonNull Events events) { }
        @Override public void onUpstreamDiscarded(@NonNull EventTime eventTime, @NonNull MediaLoadData mediaLoadData) { }
        @Override public void onDownstreamFormatChanged(@NonNull EventTime eventTime, @NonNull MediaLoadData mediaLoadData) { }
        @Override public void onVideoInputFormatChanged(@NonNull EventTime eventTime, @NonNull Format format, @NonNull DecoderReuseEvaluation decoderReuseEvaluation) { }
        @Override public void onAudioInputFormatChanged(@NonNull EventTime eventTime, @NonNull Format format, @NonNull DecoderReuseEvaluation decoderReuseEvaluation) { }
        @Override public void onAudioTrackInitialized(@NonNull EventTime eventTime, @NonNull AudioSink.AudioTrackConfig audioTrackConfig) { }
        @Override public void onAudioTrackReleased(@NonNull EventTime eventTime, @NonNull AudioSink.AudioTrackConfig audioTrackConfig) { }
        @Override @Deprecated public void onAudioDecoderInitialized(@NonNull EventTime eventTime, @NonNull String decoderName, long initializedTimestampMs) { }
        @Override public void onAudioDecoderInitialized(@NonNull EventTime eventTime, @NonNull String decoderName, long initializedTimestampMs, long initializationDurationMs) { }
        @Override @Deprecated public void onVideoDecoderInitialized(@NonNull EventTime eventTime, @NonNull String decoderName, long initializedTimestampMs) { }
        @Override public void onVideoDecoderInitialized(@NonNull EventTime eventTime, @NonNull String decoderName, long initializedTimestampMs, long initializationDurationMs) { }
        @Override public void onSkipSilenceEnabledChanged(@NonNull EventTime eventTime, boolean skipSilenceEnabled) { }
        @Override public void onShuffleModeChanged(@NonNull EventTime eventTime, boolean shuffleModeEnabled) { }
        @Override public void onVolumeChanged(@NonNull EventTime eventTime, float volume) { }
        @Override public void onPlaylistMetadataChanged(@NonNull EventTime eventTime, @NonNull androidx.media3.common.MediaMetadata mediaMetadata) { }
        @Override public void onRepeatModeChanged(@NonNull EventTime eventTime, int repeatMode) { }
        @Override public void onMediaMetadataChanged(@NonNull EventTime eventTime, @NonNull androidx.media3.common.MediaMetadata mediaMetadata) { }
        @Override public void onCues(@NonNull EventTime eventTime, @NonNull CueGroup cueGroup) { }
        @Override public void onDeviceInfoChanged(@NonNull EventTime eventTime, @NonNull androidx.media3.common.DeviceInfo deviceInfo) { }
        @Override public void onDeviceVolumeChanged(@NonNull EventTime eventTime, int volume, boolean muted) { }
        @Override public void onMetadata(@NonNull EventTime eventTime, @NonNull androidx.media3.common.Metadata metadata) { }
        @Override public void onDrmSessionAcquired(@NonNull EventTime eventTime, int state) { }
        @Override @Deprecated public void onCues(@NonNull EventTime eventTime, @NonNull List<androidx.media3.common.text.Cue> cues) { }
    }

    // --- Progress timer (200 ms) ---
    private static final int PROGRESS_POLL_MS = 200;
    /**
     * The runnable currently posted, or null. stopProgressTimer removes it by identity, so
     * startProgressTimer must stop the old one before replacing it, or the old loop would keep
     * reposting itself.
     */
    private Runnable progressRunnable;
    /**
     * Optional receiver, null until setVastViewInterface is called; every use is checked for null
     * first.
     */
    private VastViewInterface vastViewInterface;
    /**
     * True from the playAd that starts an ad until stopAd, an automatic transition, the pod end,
     * an error or release. It gates getAdProgress and decides whether playAd is a resume.
     */
    private boolean adCurrentlyDisplayed = false;
    // True when playAd() was called while the ad was already displayed;
    // onResume is reported on the next playback start.
    private boolean resumeInProgress = false;
    // Guards the creative-loaded report to fire once per ad.
    private boolean creativeLoadedReported = false;
    // True once onPlay() has been reported for the current ad.
    private boolean playCallbackFired = false;

    /**
     * False when containerName is null; otherwise true only on an exact match with the text of
     * R.string.first.
     */
    private boolean isItFirst() {
        return containerName != null && containerName.equals(context.getString(R.string.first));
    }

    private void startProgressTimer() {
        stopProgressTimer();
        // The runnable reposts itself after every tick, even when it sends no report, so the loop
        // runs until stopProgressTimer removes it. Example: one second of steady playback gives
        // about five onAdProgress calls.
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (currentAd != null && exoPlayer.isPlaying()) {
                    VideoProgressUpdate pu = videoAdPlayer.getAdProgress();
                    if (pu != VideoProgressUpdate.VIDEO_TIME_NOT_READY) {
                        for (VideoAdPlayerCallback cb : callbacks)
                            cb.onAdProgress(currentAd, pu);
                    }
                }
                mainHandler.postDelayed(this, PROGRESS_POLL_MS);
            }
        };
        // The first tick comes 200 ms after start, the same as PROGRESS_POLL_MS.
        mainHandler.postDelayed(progressRunnable, 200);
    }

    private void stopProgressTimer() {
        // Does nothing when no timer is running, so every pause, stop, end and error path can call
        // it without checking first.
        if (progressRunnable != null) {
            mainHandler.removeCallbacks(progressRunnable);
            progressRunnable = null;
        }
    }

    // Reports the player's position and duration as content progress.
    public ContentProgressProvider getContentProgressProvider() {
        // Reads the same ExoPlayer that plays the ads, so it reports the ad's position. Example:
        // position 5000 ms with duration 30000 ms gives VideoProgressUpdate(5000, 30000), while an
        // unknown or zero duration gives VIDEO_TIME_NOT_READY.
        return () -> {
            long dur = exoPlayer.getDuration();
            if (dur <= 0) return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            return new VideoProgressUpdate(exoPlayer.getCurrentPosition(), dur);
        };
    }

    /**
     * The view already has MATCH_PARENT FrameLayout parameters; the caller adds it to its layout,
     * and playAd and onPlayerError attach and detach the player from it.
     */
    public PlayerView getPlayerView() {
        return playerView;
    }

    /**
     * The same instance is returned on every call, so the callbacks IMA registers on it are all
     * kept in this object's single list.
     */
    public VideoAdPlayer getVideoAdPlayer() {
        return videoAdPlayer;
    }

    /**
     * The timer stops before the player is released, so no queued tick reads a released player.
     * After that the queue, the pending error and every per-ad flag are cleared.
     */
    public void release() {
        NLog.printAdsLog("### AdPodsExoPlayer release(), " + containerName);
        stopProgressTimer();
        exoPlayer.release();
        adQueue.clear();
        currentAd = null;
        adCurrentlyDisplayed = false;
        resumeInProgress = false;
        creativeLoadedReported = false;
        playCallbackFired = false;
            pendingErrorAd = null;
            pendingErrorIndex = -1;
    }

    /**
     * Can be set or replaced at any time, and it takes effect from the next event; passing null
     * turns off all VAST notifications.
     */
    public void setVastViewInterface(VastViewInterface vastViewInterface) {
        this.vastViewInterface = vastViewInterface;
    }
}
