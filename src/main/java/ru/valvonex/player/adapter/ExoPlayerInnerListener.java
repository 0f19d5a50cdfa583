/*
 * Bridges ExoPlayer callbacks to an ExoPlayerAdapter. Playback-state, DRM, load, renderer and
 * bandwidth events become adapter calls and flag changes, while the running totals for bitrates,
 * initial load speed and dropped frames are kept in this listener. Each handler reads the volatile
 * adapter reference into a local once, so after release() nulls it, later callbacks leave the
 * adapter alone. Changes to the adapter's preparation and buffering flags are made under the
 * adapter's mLock and are skipped once the adapter reports itself released. Preparation goes
 * through processOnPrepared, which both the ready state and DRM key loading call and which acts
 * only once the ready flag and both renderers are set.
 */
package ru.valvonex.player.adapter;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.logging.L;
import ru.valvonex.player.error.CommonDrmError;
import ru.valvonex.player.error.ExoPlayerError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.Analytics;
import ru.valvonex.utils.ExceptionsUtils;
import ru.valvonex.utils.ReflectUtils;
import ru.valvonex.utils.StringUtils;

public class ExoPlayerInnerListener implements ExoPlayerListener {
    /**
     * Volatile so that a release() on another thread is seen by player-thread callbacks. Handlers
     * copy it to a local first, so a concurrent release cannot turn it null halfway through a
     * method.
     */
    private volatile ExoPlayerAdapter mAdapter;

    /**
     * Set on STATE_READY and never cleared in this class, so a later DRM key load can still
     * complete preparation through processOnPrepared.
     */
    private volatile boolean mIsReady = false;
    /**
     * Sum of the declared bitrates of completed video media chunks. It is divided by
     * mVideoChunkCounter to give the average passed to the adapter.
     */
    private long mOverallFormatBitrate;
    /**
     * Sum of the bitrate estimates from bandwidth samples, paired with mBandwidthSampleCounter to
     * give a running mean.
     */
    private long mOverallNetworkBitrate;
    private int mBandwidthSampleCounter;
    private int mVideoChunkCounter;
    /**
     * Load time and bytes for the first three video chunks only. Their ratio is the initial speed
     * in bytes per millisecond.
     */
    private long mLoadDuration;
    private long mBytesLoaded;
    /**
     * Running total: each count reported to onDroppedFrames is added here before the sum is handed
     * to the adapter.
     */
    private int mTotalDroppedFramesCount;
    /**
     * Last ABR indices sent for audio and video. The starting value of -1 lets the first index
     * other than -1 through, and repeats of the same index are suppressed.
     */
    private int mLastAudioIndex = -1;
    private int mLastVideoIndex = -1;

    public ExoPlayerInnerListener(final ExoPlayerAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Only detaches the adapter; the counters in this listener are not reset and can still change
     * on later callbacks.
     */
    public void release() {
        mAdapter = null;
    }

    @Override
    public void onTimelineChanged(final Timeline timeline, int reason) {
        L.l5(ExoPlayerAdapter.TAG, "onTimelineChanged", timeline, reason);
    }

    @Override
    public void onTracksChanged(@NonNull final Tracks tracks) {
        L.l5(ExoPlayerAdapter.TAG, "onTracksChanged", ExoPlayerExtensionsKt.toLog(tracks));
    }

    @Override
    public void onPlaybackStateChanged(final int playbackState) {
        final ExoPlayerAdapter exoPlayerAdapter = mAdapter;
        if (exoPlayerAdapter != null) {
            exoPlayerAdapter.assertExoThread();
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    L.l6("buffering");
                    // Buffering start is reported only when the adapter is prepared and not
                    // already buffering. Repeated STATE_BUFFERING events therefore yield one
                    // processBufferingStart until processOnPrepared clears the flag. The flag is
                    // set even for a released adapter, but the callback is not made.
                    synchronized (exoPlayerAdapter.mLock) {
                        if (!exoPlayerAdapter.mIsBuffering && exoPlayerAdapter.mIsPrepared) {
                            exoPlayerAdapter.mIsBuffering = true;
                            if (!exoPlayerAdapter.isReleased()) {
                                exoPlayerAdapter.processBufferingStart();
                            }
                        }
                    }
                    break;
                case Player.STATE_READY:
                    L.l6("ready", exoPlayerAdapter);
                    // processOnPrepared takes the same mLock again; Java monitors are reentrant,
                    // so the nested lock does not deadlock.
                    synchronized (exoPlayerAdapter.mLock) {
                        mIsReady = true;
                        if (!exoPlayerAdapter.isReleased()) {
                            processOnPrepared();
                        }
                    }
                    break;
                case Player.STATE_IDLE:
                    L.l6("idle");
                    break;
                case Player.STATE_ENDED:
                    L.l6("ended");
                    synchronized (exoPlayerAdapter.mLock) {
                        if (!exoPlayerAdapter.isReleased()) {
                            exoPlayerAdapter.processCompletion();
                        }
                    }
                    break;
            }
        }
        L.l5(ExoPlayerAdapter.TAG, "onPlayerStateChanged: ", playbackState);
    }

    @Override
    public void onIsLoadingChanged(final boolean isLoading) {

    }

    @Override
    public void onLoadingChanged(final boolean isLoading) {

    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    @Override
    public void onPlayerError(@NonNull final PlaybackException e) {
        L.l4(e);
        L.l4(ReflectUtils.describeFields(e));
        L.l4(ExceptionsUtils.getStackTrace(e));

        final ExoPlayerAdapter exoPlayerAdapter = mAdapter;
        // Errors reach the adapter only while it is attached and not released. The describeFields
        // and getStackTrace calls above run in every case.
        if (exoPlayerAdapter != null && !exoPlayerAdapter.isReleased()) {
            exoPlayerAdapter.assertExoThread();
            exoPlayerAdapter.processPlayerException(e, exoPlayerAdapter.createErrorEventCustomParams());
        }
        L.l5(ExoPlayerAdapter.TAG, "onPlayerError: ", e);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        L.l5(ExoPlayerAdapter.TAG, "onPositionDiscontinuity", reason);
    }

    @Override
    public void onPlaybackParametersChanged(final PlaybackParameters playbackParameters) {
        L.l5(ExoPlayerAdapter.TAG, "onPlaybackParametersChanged speed = ", playbackParameters.speed, " pitch = ", playbackParameters.pitch);
        final ExoPlayerAdapter exoPlayerAdapter = mAdapter;
        if (exoPlayerAdapter != null) {
            // Only the speed is passed on; the pitch is not used.
            exoPlayerAdapter.updatePlaybackSpeed(playbackParameters.speed);
        }
    }

    public void onSeekProcessed() {

    }

    @Override
    public void onDrmSessionAcquired(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void onDrmKeysLoaded(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
        // DRM key loading also funnels into processOnPrepared. It completes preparation only if
        // STATE_READY has already been seen and both renderers exist; otherwise it does nothing.
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.assertExoThread();
            synchronized (adapter.mLock) {
                if (!adapter.isReleased()) {
                    processOnPrepared();
                }
            }
        }
        L.l5(ExoPlayerAdapter.TAG, "onDrmKeysLoaded");
    }

    @Override
    public void onDrmSessionManagerError(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, @NonNull final Exception e) {
        Analytics.logcat(ExceptionsUtils.getStackTrace(e));
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.assertExoThread();
            // The adapter's usual error parameters get an extra "drm" entry, so this path can be
            // told apart from reports made by onPlayerError.
            final Map<String, String> eventParams = adapter.createErrorEventCustomParams();
            eventParams.put("drm", "session manager error");
            // getMessage() can return null, and that value is passed to the error unchanged.
            final PlayerError error = new CommonDrmError(CommonDrmError.TYPE_EXCEPTION, e.getMessage());
            adapter.processPlayerError(error, eventParams);
        }
        L.l5(ExoPlayerAdapter.TAG, "onDrmSessionManagerError: ", e);
        L.l4(e);
        L.l4(ExceptionsUtils.getStackTrace(e));
    }

    @Override
    public void onDrmKeysRestored(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void onDrmKeysRemoved(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void onDrmSessionReleased(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {

    }

    /**
     * Completes preparation and ends buffering once three conditions hold: STATE_READY has been
     * seen, both adapter renderers are non-null, and the adapter is not released. It is called
     * from the READY branch and from onDrmKeysLoaded, so whichever call arrives after the other
     * conditions hold does the work, and earlier calls do nothing.
     */
    private void processOnPrepared() {
        final ExoPlayerAdapter adapter = mAdapter;
        L.l4(adapter, mIsReady);
        if (adapter != null) {
            adapter.assertExoThread();
            L.l4(adapter.mVideoRenderer, adapter.mAudioRenderer, adapter.mIsPrepared, adapter.mIsBuffering);
            synchronized (adapter.mLock) {
                if (mIsReady && adapter.mVideoRenderer != null && adapter.mAudioRenderer != null && !adapter.isReleased()) {
                    // processPrepared runs only while mIsPrepared is false. The buffering end
                    // below runs on every qualifying call in which the buffering flag is set.
                    if (!adapter.mIsPrepared) {
                        adapter.processPrepared();
                    }
                    // The flag is cleared before processBufferingEnd, so each
                    // processBufferingStart from the BUFFERING branch is matched by one end.
                    if (adapter.mIsBuffering) {
                        adapter.mIsBuffering = false;
                        adapter.processBufferingEnd();
                    }
                }
            }
        }
    }

    // MediaSourceEventListener
    @Override
    public void onLoadStarted(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo dataSpec, @NonNull final MediaLoadData mediaLoadData) {
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter == null) {
            return;
        }
        adapter.assertExoThread();

        // Video size is pushed only for formats with positive dimensions whose width and height
        // both differ from the adapter's current values. For example, current 1280x720 with an
        // incoming 1920x1080 triggers an update, while formats without positive dimensions, such
        // as audio, are skipped.
        final Format format = mediaLoadData.trackFormat;
        if (format != null && format.width > 0 && format.height > 0 &&
                adapter.mVideoWidth != mediaLoadData.trackFormat.width &&
                adapter.mVideoHeight != mediaLoadData.trackFormat.height && !adapter.isReleased()) {
            adapter.updateVideoSize(format.width, format.height);
        }

        // Only formats whose id contains "-v1-" count as video ABR renditions, and only those with
        // "-a1-" as audio. Video is checked first, and a format with neither marker is ignored.
        if (isFormatAbrVideo(format)) {
            final int index = getAbrFormatIndex(format);
            if (index != mLastVideoIndex) {
                mLastVideoIndex = index;
                adapter.notifyAbrQualityChanged(index, false);
            }
        } else if (isFormatAbrAudio(format)) {
            final int index = getAbrFormatIndex(format);
            if (index != mLastAudioIndex) {
                mLastAudioIndex = index;
                adapter.notifyAbrQualityChanged(index, true);
            }
        }
    }

    /**
     * Reads the ABR index from the second character of the format id: for an id "x4-v1-…",
     * Character.getNumericValue('4') gives 4. Letters map to 10 and upward, other characters to
     * -1, and a null format yields -1.
     */
    private int getAbrFormatIndex(@Nullable final Format format) {
        if (format != null) {
            return Character.getNumericValue(format.id.charAt(1));
        }
        return -1;
    }

    private boolean isFormatAbrVideo(@Nullable final Format format) {
        if (format != null) {
            return StringUtils.contains(format.id, "-v1-");
        }
        return false;
    }

    private boolean isFormatAbrAudio(@Nullable final Format format) {
        if (format != null) {
            return StringUtils.contains(format.id, "-a1-");
        }
        return false;
    }

    @Override
    public void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo dataSpec, @NonNull final MediaLoadData mediaLoadData) {
        final ExoPlayerAdapter adapter = mAdapter;
        // Only media chunks feed the statistics; other data types, such as manifests, skip them.
        if (mediaLoadData.dataType == C.DATA_TYPE_MEDIA && adapter != null) {
            if (mediaLoadData.trackType == C.TRACK_TYPE_VIDEO) {
                final long bitrate = mediaLoadData.trackFormat.bitrate;
                mVideoChunkCounter++;
                // Running mean of declared chunk bitrates. Chunks at 1,000,000, 2,000,000 and
                // 3,000,000 bps give 6,000,000 / 3 = 2,000,000 as the average, with 3,000,000
                // passed as the latest. The update is made only while the total is positive.
                mOverallFormatBitrate += bitrate;

                if (mOverallFormatBitrate > 0) {
                    adapter.updateFormatBitrates(mOverallFormatBitrate / mVideoChunkCounter, bitrate);
                }

                // The first three video chunks only add to the time and byte totals. From the
                // fourth chunk on, the same fixed totals give the speed, which is sent with every
                // later chunk. For example, 1,500,000 bytes over 3,000 ms gives 500 bytes per ms,
                // computed by integer division.
                if (mVideoChunkCounter <= 3) {
                    mLoadDuration += dataSpec.loadDurationMs;
                    mBytesLoaded += dataSpec.bytesLoaded;
                } else if (mLoadDuration > 0) {
                    // Skipped when the first three chunks took a total of 0 ms, as no speed can be
                    // derived from that.
                    final int initAvgSpeed = (int) (mBytesLoaded / mLoadDuration);
                    // The bus instance is checked for null; without one, the speed is not sent.
                    final EventBus eventBus = EventBus.getInst();
                    if (eventBus != null) {
                        eventBus.sendModelMessage(6146, initAvgSpeed);
                    }
                }
            }
        }
        L.l8(dataSpec.dataSpec);
    }

    @Override
    public void onLoadCanceled(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo dataSpec, @NonNull final MediaLoadData mediaLoadData) {
        L.l5(ExoPlayerAdapter.TAG, "onLoadCanceled: ", dataSpec.dataSpec);
    }

    @Override
    public void onLoadError(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo dataSpec, @NonNull final MediaLoadData mediaLoadData, IOException error, boolean b) {
        final ExoPlayerAdapter adapter = mAdapter;
        // Load errors are reported only for media data and only while an adapter is attached. The
        // details below are collected into one LoadError and sent with message id 6145.
        if (mediaLoadData.dataType == C.DATA_TYPE_MEDIA && adapter != null) {
            adapter.assertExoThread();
            final ExoPlayerAdapter.LoadError loadError = new ExoPlayerAdapter.LoadError();
            loadError.url = adapter.getVideoUrl().url;
            final PlayerError playerError;
            // An HTTP InvalidResponseCodeException is classed as a missing segment; any other
            // error, including connection failures, is classed as a timeout.
            if (error instanceof HttpDataSource.InvalidResponseCodeException) {
                playerError = new ExoPlayerError(ExoPlayerError.TYPE_MISSING_SEGMENT);
            } else {
                playerError = new ExoPlayerError(ExoPlayerError.TYPE_TIMEOUT);
            }

            loadError.type = playerError.type.text;
            loadError.errorId = playerError.id;

            // One set of fields is filled according to track type, either video or audio. Loads of
            // other track types leave both the bitrate and the segment URL fields unset.
            if (mediaLoadData.trackType == C.TRACK_TYPE_VIDEO) {
                loadError.currentVideoBitrate = mediaLoadData.trackFormat.bitrate;
                final Uri vurl = dataSpec.dataSpec.uri;
                loadError.videoSegmentUrl = vurl.toString();
            } else if (mediaLoadData.trackType == C.TRACK_TYPE_AUDIO) {
                loadError.currentAudioBitrate = mediaLoadData.trackFormat.bitrate;
                final Uri aurl = dataSpec.dataSpec.uri;
                loadError.audioSegmentUrl = aurl.toString();
            }

            loadError.errorMessage = ExceptionsUtils.getAllMessages(error);
            loadError.errorStackTrace = ExceptionsUtils.getStackTrace(error);
            loadError.errorTimeSec = adapter.getCurrentPositionMs() / 1000;
            loadError.contentFormat = adapter.getVideoUrl().contentFormat;

            final EventBus eventBus = EventBus.getInst();
            if (eventBus != null) {
                eventBus.sendModelMessage(6145, loadError);
            }
        }
        L.l5(ExoPlayerAdapter.TAG, "onLoadError: ", dataSpec.dataSpec);
        L.l5(ExoPlayerAdapter.TAG, "ExtractorMediaSource.onLoadError: ", error);
        L.l4(ReflectUtils.describeFields(mediaLoadData), error != null ? ExceptionsUtils.getAllMessages(error) : "", error);
    }

    @Override
    public void onUpstreamDiscarded(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, @NonNull final MediaLoadData mediaLoadData) {
        L.l5(ExoPlayerAdapter.TAG, "onUpstreamDiscarded: ", mediaLoadData.trackType);
    }

    @Override
    public void onDownstreamFormatChanged(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, @NonNull final MediaLoadData mediaLoadData) {
        final ExoPlayerAdapter exoPlayerAdapter = mAdapter;
        final Format format = mediaLoadData.trackFormat;
        // The same size guard as in onLoadStarted, applied when the format reaching the renderer
        // changes rather than when a load starts.
        if (exoPlayerAdapter != null && format != null && format.width > 0 && format.height > 0 &&
                exoPlayerAdapter.mVideoWidth != mediaLoadData.trackFormat.width &&
                exoPlayerAdapter.mVideoHeight != mediaLoadData.trackFormat.height && !exoPlayerAdapter.isReleased()) {
            exoPlayerAdapter.updateVideoSize(format.width, format.height);
        }
        L.l5(ExoPlayerAdapter.TAG, "onDownstreamFormatChanged: ", mediaLoadData.trackFormat);
    }

    @Override
    public void onRenderedFirstFrame(Object output, long renderTimeMs) {

    }

    @Override
    public void onAudioEnabled(DecoderCounters decoderCounters) {
        L.l4();
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.assertExoThread();
            // The enabled flags are set on the enable callbacks and cleared on the matching
            // disable callbacks, one pair for audio and one for video.
            adapter.mIsAudioEnabled = true;
        }
    }

    @Override
    public void onAudioDecoderInitialized(final String name, final long l1, final long l) {
        L.l4(name);
        L.l5(ExoPlayerAdapter.TAG, name);
        final ExoPlayerAdapter exoPlayerAdapter = mAdapter;
        if (exoPlayerAdapter != null) {
            exoPlayerAdapter.assertExoThread();
            // Each decoder initialization overwrites the stored name, so the adapter holds the
            // most recent one.
            exoPlayerAdapter.mAudioDecoderName = name;
        }
        L.l5(ExoPlayerAdapter.TAG, "onAudioDecoderInitialized: ", name);
    }

    @Override
    public void onAudioInputFormatChanged(Format format) {
        L.l4(format);
        L.l5(ExoPlayerAdapter.TAG, String.valueOf(format));
    }

    @Override
    public void onAudioPositionAdvancing(long l) {

    }

    @Override
    public void onAudioUnderrun(int i, long l, long l1) {

    }

    @Override
    public void onAudioDisabled(DecoderCounters decoderCounters) {
        L.l4(decoderCounters);
        L.l4(ReflectUtils.describeFields(decoderCounters));
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.assertExoThread();
            adapter.mIsAudioEnabled = false;
        }
    }

    @Override
    public void onVideoEnabled(DecoderCounters decoderCounters) {
        L.l4();
        L.l5(ExoPlayerAdapter.TAG, decoderCounters);
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.assertExoThread();
            adapter.mIsVideoEnabled = true;
        }
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        L.l4(decoderName);
        L.l5(ExoPlayerAdapter.TAG, decoderName);
        final ExoPlayerAdapter exoPlayerAdapter = mAdapter;
        if (exoPlayerAdapter != null) {
            exoPlayerAdapter.assertExoThread();
            exoPlayerAdapter.mVideoDecoderName = decoderName;
        }
        L.l5(ExoPlayerAdapter.TAG, "onVideoDecoderInitialized: ", decoderName);
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {
        L.l4(format);
        L.l5(ExoPlayerAdapter.TAG, String.valueOf(format));
        if (format != null) {
            final ExoPlayerAdapter adapter = mAdapter;
            if (adapter != null) {
                adapter.updateVideoSize(format.width, format.height);
            }
        }
        L.l5(ExoPlayerAdapter.TAG, "onVideoInputFormatChanged: ", format.toString());
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        // The adapter is always given the cumulative figure, never the count from this single
        // report.
        mTotalDroppedFramesCount += count;
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.assertExoThread();
            adapter.updateDroppedFramesCount(mTotalDroppedFramesCount);
        }
    }

    @Override
    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
        L.l6(videoSize.width, videoSize.height);
        final ExoPlayerAdapter exoPlayerAdapter = mAdapter;
        if (exoPlayerAdapter != null && !exoPlayerAdapter.isReleased()) {
            exoPlayerAdapter.assertExoThread();
            exoPlayerAdapter.updateVideoSize(videoSize.width, videoSize.height);
        }
    }

    @Override
    public void onVideoFrameProcessingOffset(long totalProcessingOffsetUs, int frameCount) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters decoderCounters) {
        L.l4(decoderCounters);
        L.l4(ReflectUtils.describeFields(decoderCounters));
        L.l5(ExoPlayerAdapter.TAG, decoderCounters);
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.assertExoThread();
            adapter.mIsVideoEnabled = false;
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {

    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {
        L.d(elapsedMs, bytes, bitrate);
        L.l5(ExoPlayerAdapter.TAG, "onBandwidthSample: ", elapsedMs, " ", bytes, " ", bitrate);
        // Running mean of bandwidth estimates: samples of 4,000,000 and 2,000,000 bps give
        // 6,000,000 / 2 = 3,000,000. Samples are counted even when no adapter is attached.
        mBandwidthSampleCounter++;
        mOverallNetworkBitrate += bitrate;

        final ExoPlayerAdapter exoPlayerAdapter = mAdapter;

        if (exoPlayerAdapter != null && mOverallNetworkBitrate > 0) {
            exoPlayerAdapter.updateAvgNetworkBitrate(mOverallNetworkBitrate / mBandwidthSampleCounter);
        }
    }
}
