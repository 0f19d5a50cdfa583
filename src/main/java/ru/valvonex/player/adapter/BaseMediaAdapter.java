/*
 * Abstract base for a player adapter that runs its commands on its own handler thread and turns
 * engine events into listener callbacks. The public calls init, start, seekTo, pause, stop,
 * destroy and startBuffering are queued through enque. Each queued command is recorded and watched
 * by a 25-second watchdog, whose handler may switch on a codec workaround preference and restart
 * the app. A subclass supplies the engine through the abstract init, prepare and *Inner hooks and
 * reports what the engine does through the process* methods, which deliver listener callbacks on
 * the handler thread. A start or seek requested before preparation is stored in fields and applied
 * once by afterPrepareInner. Shared state is kept in volatile fields, and state changes happen
 * under mLock.
 */
package ru.valvonex.player.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

import ru.valvonex.logging.L;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.adapter.adaptermodel.PlayerContentData;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.adapter.drm.DrmInitializerTask;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.error.CommonDrmError;
import ru.valvonex.player.error.ExceptionPlayerError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.error.VideoPlayerErrorCode;
import ru.valvonex.player.model.PlaybackEvent;
import ru.valvonex.player.timedtext.TimedTextController;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.Analytics;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.BrandModelProvider;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.CommandTimeoutHandler;
import ru.valvonex.utils.ExceptionsUtils;
import ru.valvonex.utils.Factory;
import ru.valvonex.utils.MediaUtils;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.ThreadUtils;

/**
 * Subclasses must report engine events through the process* methods rather than calling listeners
 * directly, so that every callback goes through enque and the listener identity check.
 */
public abstract class BaseMediaAdapter implements MediaAdapter {
    /**
     * Exact millisecond values that getCurrentPositionMs does not trust: when the engine reports
     * one of them, the pending seek position is returned instead of the engine value.
     */
    private static final int[] WORKAROUND_WRONG_POSITIONS = {3060, 3140, 3160, 3180};

    /**
     * Static, so one timestamp is shared by every adapter instance; getCurrentPositionMs moves it
     * forward whenever a position changes, and checkIsPlayingNow compares against it.
     */
    private static long sLastPositionChangedTimestamp = System.currentTimeMillis();

    /**
     * Every queued command's unique key is added here just before it runs; keys present here but
     * absent from mCommandsSuccessHistory are commands that started and never returned.
     */
    protected final Collection<String> mCommandsHistory = new ConcurrentLinkedQueue<>();
    private final Collection<String> mCommandsSuccessHistory = new ConcurrentLinkedQueue<>();
    /**
     * Built only when a diagnostic is raised, so device names and command histories are formatted
     * just for failure reports.
     */
    private final Factory<String> mMessageFactory = () -> "\n"
            + "model: " + BrandModelProvider.getModel().toLowerCase()
            + "\ndevice: " + BrandModelProvider.getDevice().toLowerCase()
            + "\nCommands that not succeed: " + getCommandsNotSucceedYet()
            + "\nAll:" + StringUtils.tryToString(mCommandsHistory)
            + "\nSuccess: " + StringUtils.tryToString(mCommandsSuccessHistory);

    protected final VideoCacheProvider mCacheProvider;

    //common properties
    protected final Context mContext;
    private final PreferencesManager mPreferencesManager;
    protected String mTitle;
    protected String mPosterUrl;
    protected String mThumbUrl;
    protected Subtitle[] mSubtitles;
    /**
     * -1 means no subtitle track; updateSubtitlesTime does nothing while this is negative.
     */
    protected int mSelectedSubtitle = -1;
    //delegate properties
    protected final String[] mDevicesToWorkaround;
    protected final String[] mDevicesToNoCachePolicy;
    protected final String[] mDevicesToReadOnlyCachePolicy;
    protected final LoadControlProvider.LoadControlSettings mLoadControlSettings;

    /**
     * Guards the prepare, start, stop and notification sequences; Java monitors are reentrant, so
     * methods already holding it can call others that lock it again.
     */
    protected final Object mLock = new Object();

    /**
     * mIsStarting covers the span from initPlayer until processPrepared runs; mIsPrepared gates
     * start, seekTo, pause, getDurationMs and getCurrentPositionMs.
     */
    protected volatile boolean mIsStarting = false;
    protected volatile boolean mIsBuffering = false;
    protected volatile boolean mIsPrepared = false;

    protected volatile int mVideoWidth = 0;
    protected volatile int mVideoHeight = 0;
    /**
     * -1 marks an unknown duration; done resets it, and getDurationInner returns it unless a
     * subclass overrides that method.
     */
    protected volatile int mDuration = -1;

    /**
     * Each notify method reads its listener once, and its queued task compares that copy with the
     * current field, so a listener replaced or cleared in the meantime is skipped.
     */
    private volatile OnStartPreparingListener mOnStartPreparingListener = null;
    private volatile OnPreparedListener mOnPreparedListener = null;
    private volatile OnBufferingUpdateListener mOnBufferingUpdateListener = null;
    private volatile OnCompletionListener mOnCompletionListener = null;
    private volatile OnErrorListener mOnErrorListener = null;
    private volatile OnAbrQualityChangedListener mOnAbrQualityChangedListener = null;
    private volatile OnEventErrorListener mOnEventErrorListener = null;
    private volatile BufferingListener mBufferingListener = null;
    private volatile PlaybackListener mPlaybackListener = null;
    private volatile SeekListener mSeekListener = null;
    private volatile OnVideoSizeUpdateListener mOnVideoSizeUpdateListener = null;
    private volatile OnTimedTextListener mTimedTextListener = null;
    private volatile OnPlaybackSpeedChangedListener mOnPlaybackSpeedChangedListener = null;

    /**
     * Pending-state fields below: -1 in mPositionToSeekAfterPrepareMs means no pending seek, and
     * -1 in mBufferingPercent makes the first buffering update always differ from it.
     */
    private volatile int mContentId = 0;
    private volatile MediaFile mMediaFile = null;
    private volatile VideoUrl mVideoUrl = null;
    private volatile boolean mNeedToStartAfterPrepare = false;
    private volatile int mPositionToSeekAfterPrepareMs = -1;
    private volatile int mBufferingPercent = -1;
    /**
     * Last position seen by getCurrentPositionMs, kept so the static timestamp moves only when
     * playback actually advances.
     */
    private volatile int mLastPositionMs = -1;

    /**
     * The thread, looper and handler are created in the constructor and nulled together in
     * destroyInner; a null mMessageHandler is what isDestroyed tests.
     */
    private HandlerThread mHandlerThread;
    protected Looper mHtLooper;
    protected volatile Handler mMessageHandler;
    private TimedTextController mTimedTextController;

    public BaseMediaAdapter(final Context context,
                            final VideoCacheProvider cacheProvider,
                            final PlayerSettings playerSettings) {
        L.l4();

        this.mContext = context;
        this.mPreferencesManager = PreferencesManager.getInst();

        this.mDevicesToWorkaround = playerSettings.devicesToWorkaround;
        this.mDevicesToNoCachePolicy = playerSettings.devicesToNoCachePolicy;
        this.mDevicesToReadOnlyCachePolicy = playerSettings.devicesToReadOnlyCachePolicy;
        this.mLoadControlSettings = new LoadControlProvider.LoadControlSettings(
                playerSettings.useMemoryDependentLoadControl,
                playerSettings.minBufferMs,
                playerSettings.maxBufferMs,
                playerSettings.bufferForPlaybackMs,
                playerSettings.bufferForPlaybackAfterRebufferMs,
                playerSettings.backBufferDurationMs);

        // The thread name includes this instance's toString, so each adapter gets its own named
        // thread.
        mHandlerThread = new NamedThreadFactory("player_" + toString()).newHandlerThread();
        mHandlerThread.start();
        mHtLooper = mHandlerThread.getLooper();
        mMessageHandler = new Handler(mHtLooper);

        this.mCacheProvider = cacheProvider;
        // The subtitle controller shares the video cache provider and lives until destroyInner
        // stops it.
        mTimedTextController = new TimedTextController(context, cacheProvider);
    }

    /**
     * Filters the full history down to keys missing from the success history, that is, commands
     * still running or stuck.
     */
    private String getCommandsNotSucceedYet() {
        return StringUtils.tryToString(CollectionUtils.filter(mCommandsHistory, command -> !mCommandsSuccessHistory.contains(command)));
    }

    @Override
    public void setOnAbrQualityChangedListener(@NonNull OnAbrQualityChangedListener listener) {
        mOnAbrQualityChangedListener = listener;
    }

    @Override
    public void setOnPlaybackSpeedChangedListener(@NonNull OnPlaybackSpeedChangedListener listener) {
        mOnPlaybackSpeedChangedListener = listener;
    }

    /**
     * On the handler thread the code runs at once, in line; from any other thread it is posted, so
     * commands run one at a time in posting order. After destroy both fields are null and the
     * command is only logged and dropped.
     */
    protected void enque(final String message, final Runnable code) {
        final Handler messageHandler = mMessageHandler;
        final HandlerThread handlerThread = mHandlerThread;
        if (messageHandler != null && handlerThread != null) {
            // The time suffix makes the key distinct per call, for example "pause" at millisecond
            // 1000 becomes "pause1000", so the two histories can be compared by key.
            final String uniqueCommand = message + System.currentTimeMillis();
            if (mHtLooper == Looper.myLooper()) {
                runAndCheckTime(code, uniqueCommand);
            } else {
                messageHandler.post(() -> runAndCheckTime(code, uniqueCommand));
            }
        } else {
            L.l4("Trying to enque event after destroy! Mes:" + message);
        }
    }

    /**
     * Records the command, runs it and then records success; the ThreadUtils watchdog is handed
     * the latch, a 25000 ms limit and the timeout handler, and counting the latch down after the
     * task marks the command as finished.
     */
    private void runAndCheckTime(final Runnable code, final String uniqueCommand) {
        mCommandsHistory.add(uniqueCommand);
        CountDownLatch cdl = new CountDownLatch(1);
        ThreadUtils.checkSuccessInTime(cdl, 25000L, createTimeoutHandler());
        Assert.safelyRunTask(code);
        cdl.countDown();
        mCommandsSuccessHistory.add(uniqueCommand);
        // Checked after every command, so the 30-day report for the codec workaround is raised on
        // the handler thread during normal use.
        checkIsWorkaroundSuccessful();
    }

    /**
     * Handler called when a command exceeds its time limit; it decides whether to turn on the
     * codec workaround preference, whether to mark it failed, and whether to restart the app or
     * only report.
     */
    private @NonNull
    CommandTimeoutHandler createTimeoutHandler() {
        return (deltaMs, cause) -> {
            // If the position moved within the last 12500 ms the player is not treated as stuck,
            // and nothing below runs.
            if (checkIsPlayingNow()) return;

            final boolean fromPrefs = VideoCodecWorkaroundChecker.shouldApplyFromPrefs();
            final boolean fromHardcoded = VideoCodecWorkaroundChecker.shouldApplyForHardcoded();
            final boolean fromList = VideoCodecWorkaroundChecker.shouldApplyFromList(mDevicesToWorkaround);
            final boolean byDefault = VideoCodecWorkaroundChecker.getAppliedByDefault();
            // The stored apply time is always cleared first, and it is written again only when the
            // workaround is being switched on now.
            mPreferencesManager.remove("pref_video_codec_workaround_apply_time");

            // restart is true only when none of the four sources already asks for the workaround,
            // meaning the workaround was not in use when the command stalled.
            final boolean anyWayShouldBeUsed = byDefault || fromHardcoded || fromPrefs || fromList;
            final boolean wasFailed = mPreferencesManager.get("pref_video_codec_workaround_failed", false);
            final boolean restart = !anyWayShouldBeUsed;
            // Switches the workaround on once: if a previous attempt was marked failed, the
            // preference is not set again, though the app still restarts below.
            if (restart && !wasFailed) {
                mPreferencesManager.put("pref_use_video_codec_workaround", true);
                mPreferencesManager.put("pref_video_codec_workaround_apply_time", System.currentTimeMillis());
            }
            // The workaround was on through preferences and playback still stalled, so it is
            // switched off and marked failed; this path never restarts because restart is false.
            if (fromPrefs && !byDefault) {
                mPreferencesManager.put("pref_use_video_codec_workaround", false);
                mPreferencesManager.put("pref_video_codec_workaround_failed", true);
            }
            final Error error = new Error("Failed to run in time."
                    + "\nDelta: " + deltaMs
                    + "\nRestart?: " + restart
                    + "\nByDefault: " + byDefault
                    + "\nFromVersion: " + fromList
                    + "\nFromPrefs: " + fromPrefs
                    + "\nFromHardcoded: " + fromHardcoded
                    + "\nWas failed: " + wasFailed
                    + "\nMsg: " + mMessageFactory.create(), cause);

            // Example: no source enables the workaround and it has never failed, so the preference
            // is set and the app restarts; if the preference was already on, the error is only
            // reported through Assert.fail.
            if (restart) {
                Assert.restartApp(error);
            } else {
                Assert.fail(error);
            }
        };
    }

    /**
     * Returns true, after reporting the false alarm, when the shared position timestamp is less
     * than 12500 ms old; otherwise the stall is treated as real.
     */
    private boolean checkIsPlayingNow() {
        final long waitDeltaMs = System.currentTimeMillis() - sLastPositionChangedTimestamp;
        if (waitDeltaMs < 12500L) {
            Assert.fail("Catch player stuck, but player is playing now!"
                    + "\n waitDeltaMs: " + waitDeltaMs
                    + "\nMsg: " + mMessageFactory.create());
            return true;
        }
        return false;
    }

    private void checkIsWorkaroundSuccessful() {
        if (VideoCodecWorkaroundChecker.shouldApplyFromPrefs()) {
            final long starTime = mPreferencesManager.get("pref_video_codec_workaround_apply_time", 0L);
            // 2592000000 ms is 30 days; removing the apply time makes this report fire only once
            // for each time the workaround is turned on.
            if (starTime > 0 && (System.currentTimeMillis() - starTime) > 2592000000L) {
                mPreferencesManager.remove("pref_video_codec_workaround_apply_time");
                Assert.nonFatal("Workaround helped more than 30 days ago, "
                        + "model: " + BrandModelProvider.getModel().toLowerCase()
                        + " device: " + BrandModelProvider.getDevice().toLowerCase());
            }
        }
    }

    /**
     * Runs on the handler thread through stop(); done(false) may report a stop event and halt the
     * engine, but it keeps the loaded content fields.
     */
    private void finish() {
        L.l5();
        done(false);
    }

    /**
     * Same pattern for every notify method here: read the listener once, log it, queue the call,
     * and in the task call it only if the field still holds that listener.
     */
    private void notifyStartPreparing() {
        final OnStartPreparingListener listener = mOnStartPreparingListener;
        L.l5(listener);
        if (listener != null) {
            enque("notifyStartPreparing", () -> {
                if (listener == mOnStartPreparingListener) {
                    listener.onStartPreparing();
                }
            });
        } else {
            L.l4("OnStartPreparingListener listener is null");
        }
    }

    private void notifyPrepared() {
        final OnPreparedListener listener = mOnPreparedListener;
        L.l5(listener);
        if (listener != null) {
            enque("notifyPrepared", () -> {
                L.l5(mOnPreparedListener);
                if (listener == mOnPreparedListener) {
                    listener.onPrepared();
                }
            });
        } else {
            L.l4("OnPreparedListener listener is null");
        }
    }

    private void notifyBufferingUpdate(final int percent) {
        final OnBufferingUpdateListener listener = mOnBufferingUpdateListener;
        L.l8(listener, percent);
        if (listener != null) {
            enque("notifyBufferingUpdate", () -> {
                if (listener == mOnBufferingUpdateListener) {
                    listener.onBufferingUpdate(percent, null, isPlaying());
                }
            });
        } else {
            L.l4("OnBufferingUpdateListener listener is null");
        }
    }

    private void notifyCompletion() {
        final OnCompletionListener listener = mOnCompletionListener;
        L.l5(listener);
        if (listener != null) {
            enque("notifyCompletion", () -> {
                if (listener == mOnCompletionListener) {
                    listener.onCompletion();
                }
            });
        } else {
            L.l4("OnCompletionListener listener is null");
        }
    }

    /**
     * Returns true only when an error listener was set and the callback was queued; the error
     * analytics event is queued through eventError in either case.
     */
    protected boolean notifyError(final PlayerError error,
                                  final Map<String, String> customParams,
                                  final PlaybackEvent event, final boolean fullPlayerFailed) {
        // Stamps the event with this adapter's toString so reports show which adapter failed.
        event.setAdapterName(String.valueOf(this));
        final OnErrorListener listener = mOnErrorListener;
        eventError(error, customParams, "baseMediaAdapter", fullPlayerFailed);
        L.l5(listener, error);
        if (listener != null) {
            enque("notifyError", () -> {
                if (listener == mOnErrorListener) {
                    listener.onError(error, event);
                }
            });
            return true;
        }
        L.l4("OnErrorListener listener is null");
        return false;
    }

    /**
     * Unlike the queued notifications, this and notifyAbrQualityChanged call their listener
     * directly on the caller's thread; overrides must call super.
     */
    @CallSuper
    protected void notifyPlaybackSpeedChanged(final float speed) {
        final OnPlaybackSpeedChangedListener listener = mOnPlaybackSpeedChangedListener;
        if (listener != null) {
            listener.onPlaybackSpeedChange(speed);
        }
    }

    @CallSuper
    protected void notifyAbrQualityChanged(final int height, final boolean auto) {
        final OnAbrQualityChangedListener listener = mOnAbrQualityChangedListener;
        if (listener != null) {
            listener.onAbrQualityChanged(height, auto);
        }
    }

    /**
     * Queues the error for the analytics listener, passing the provider name and whether the whole
     * player failed.
     */
    protected void eventError(final PlayerError error,
                              final Map<String, String> customParams,
                              final String providerName,
                              final boolean fullPlayerFailed) {
        final OnEventErrorListener listener = mOnEventErrorListener;
        if (listener != null) {
            enque("eventError", () -> {
                if (listener == mOnEventErrorListener) {
                    listener.onEventError(error, customParams, providerName, fullPlayerFailed);
                }
            });
        } else {
            L.l4("OnEventErrorListener listener is null");
        }
    }

    private void notifyBufferingStart() {
        final BufferingListener listener = mBufferingListener;
        L.l5(listener);
        if (listener != null) {
            enque("notifyBufferingStart", () -> {
                if (listener == mBufferingListener) {
                    listener.onBufferingStart();
                }
            });
        } else {
            L.l4("BufferingListener listener is null");
        }
    }

    private void notifyBufferingEnd() {
        final BufferingListener listener = mBufferingListener;
        L.l5(listener);
        if (listener != null) {
            enque("notifyBufferingEnd", () -> {
                if (listener == mBufferingListener) {
                    listener.onBufferingEnd();
                }
            });
        } else {
            L.l4("BufferingListener listener is null");
        }
    }

    /**
     * Position and duration are read now, on the calling thread, not when the callback runs; a
     * negative position means the engine's current position is used.
     */
    private void notifyPlay(final int position) {
        final PlaybackListener listener = mPlaybackListener;
        final OnVideoSizeUpdateListener videoSizeListener = mOnVideoSizeUpdateListener;
        L.l5(listener);
        if (listener != null) {
            final int currentPositionMS = position < 0 ? getCurrentPositionMs() : position;
            final int durationMs = getDurationMs();
            enque("notifyPlay", () -> {
                if (listener == mPlaybackListener) {
                    listener.onPlay(currentPositionMS, durationMs);
                }
            });

        } else {
            L.l4("PlaybackListener listener is null");
        }

        // The video size callback is queued separately after onPlay, with width and height read
        // now, so it reports the size known at play time.
        if (videoSizeListener != null) {
            final int videoWidth = mVideoWidth;
            final int videoHeight = mVideoHeight;
            enque("notifyPlay2", () -> {
                if (videoSizeListener != null) {
                    videoSizeListener.onVideoSizeUpdate(videoWidth, videoHeight);
                }
            });
        } else {
            L.l4("videoSizeListener listener is null");
        }
    }

    private void notifyPause() {
        final PlaybackListener listener = mPlaybackListener;
        L.l5(listener);
        if (listener != null) {
            final int currentPositionMS = getCurrentPositionMs();
            enque("notifyPause", () -> {
                if (listener == mPlaybackListener) {
                    listener.onPause(currentPositionMS);
                }
            });
        } else {
            L.l4("PlaybackListener listener is null");
        }
    }

    private void notifyResume() {
        final PlaybackListener listener = mPlaybackListener;
        L.l5(listener);
        if (listener != null) {
            final int currentPositionMS = getCurrentPositionMs();
            enque("notifyResume", () -> {
                if (listener == mPlaybackListener) {
                    listener.onResume(currentPositionMS);
                }
            });
        } else {
            L.l4("PlaybackListener listener is null");
        }
    }

    /**
     * isFullStop is false for a user or adapter stop through processStop and true when
     * processCompletion reports the end of content.
     */
    private void notifyStop(final int position, final boolean isFullStop) {
        final PlaybackListener listener = mPlaybackListener;
        L.l5(listener);
        if (listener != null) {
            enque("notifyStop", () -> {
                if (listener == mPlaybackListener) {
                    listener.onStop(position, isFullStop);
                }
            });
        } else {
            L.l4("PlaybackListener listener is null");
        }
    }

    private void notifySeekStart(final int positionMs) {
        final SeekListener listener = mSeekListener;
        L.l5(listener, positionMs);
        if (listener != null) {
            enque("notifySeekStart", () -> {
                if (listener == mSeekListener) {
                    listener.onSeekStart(positionMs);
                }
            });
        } else {
            L.l4("SeekListener listener is null");
        }
    }

    /**
     * Reports the position reached after the seek, read when the seek completes rather than the
     * requested target.
     */
    private void notifySeekComplete() {
        final SeekListener listener = mSeekListener;
        L.l5(listener);
        if (listener != null) {
            final int currentPositionMS = getCurrentPositionMs();
            enque("notifySeekComplete", () -> {
                if (listener == mSeekListener) {
                    listener.onSeekComplete(currentPositionMS);
                }
            });
        } else {
            L.l4("SeekListener listener is null");
        }
    }

    /**
     * Setters only store the listener in its volatile field; a listener already captured by a
     * queued task is still compared against the new value before it is called.
     */
    @Override
    public void setOnStartPreparingListener(@NonNull final OnStartPreparingListener listener) {
        L.l4(listener);
        mOnStartPreparingListener = listener;
    }

    @Override
    public void setOnPreparedListener(@NonNull final OnPreparedListener listener) {
        L.l4(listener);
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(@NonNull final OnBufferingUpdateListener listener) {
        L.l4(listener);
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnCompletionListener(@NonNull final OnCompletionListener listener) {
        L.l4(listener);
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(@NonNull final OnErrorListener listener) {
        L.l4(listener);
        mOnErrorListener = listener;
    }

    @Override
    public void setOnEventErrorListener(@NonNull final OnEventErrorListener listener) {
        L.l4(listener);
        mOnEventErrorListener = listener;
    }

    @Override
    public void setBufferingListener(@NonNull final BufferingListener listener) {
        L.l4(listener);
        mBufferingListener = listener;
    }

    @Override
    public void setPlaybackListener(@NonNull final PlaybackListener listener) {
        L.l4(listener);
        mPlaybackListener = listener;
    }

    @Override
    public void setSeekListener(@NonNull final SeekListener listener) {
        L.l4(listener);
        mSeekListener = listener;
    }

    @Override
    public void setOnVideoSizeUpdateListener(@NonNull final OnVideoSizeUpdateListener listener) {
        L.l4(listener);
        mOnVideoSizeUpdateListener = listener;
    }

    @Override
    public void setTimedTextListener(@NonNull OnTimedTextListener timedTextListener) {
        mTimedTextListener = timedTextListener;
    }

    /**
     * Queued like every other command, so a start, seekTo or pause posted after init runs after
     * content has been loaded and preparation started.
     */
    @Override
    public void init(@NonNull final PlayerContentData params, final int seekPositionMs) {
        L.l4(params);
        enque("init", () -> onInitMessage(params, seekPositionMs));
    }

    /**
     * Copies the content data into fields on the handler thread, then starts init and preparation;
     * the seek position becomes the pending seek applied after prepare.
     */
    private void onInitMessage(final PlayerContentData data, final int positionToSeekAfterPrepare) {
        L.l4(data);

        mContentId = data.contentId;
        mMediaFile = data.file;
        mVideoUrl = data.url;
        mTitle = data.title;
        mPosterUrl = data.posterUrl;
        mThumbUrl = data.thumbUrl;
        mSelectedSubtitle = data.selectedSubtitle;
        mSubtitles = data.subtitles;
        mPositionToSeekAfterPrepareMs = positionToSeekAfterPrepare;

        // If the adapter was destroyed or startInit fails, uninit clears the content fields and
        // resets playback state.
        if (isDestroyed() || !startInit()) {
            uninit();
        }
    }

    /**
     * Queues finish, which stops playback but keeps the adapter and its thread usable.
     */
    @Override
    public void stop() {
        L.l4();
        enque("stop", this::finish);
    }

    /**
     * Queues destroyInner, so commands queued earlier still run before the thread is taken down.
     */
    @Override
    public void destroy() {
        L.l4();
        enque("destroy", this::destroyInner);
    }

    @Override
    public void startBuffering() {
        enque("start buffering", this::startBufferingInner);
    }

    protected boolean isDestroyed() {
        return mMessageHandler == null;
    }

    /**
     * Runs on the handler thread; after it, isDestroyed is true and enque drops any new command.
     */
    protected void destroyInner() {
        L.l4();
        final HandlerThread handlerThread = mHandlerThread;
        final Looper htLooper = mHtLooper;
        // The thread and looper are quit through quitSafely 5000 ms later from the slow worker,
        // not from inside this running message.
        ThreadUtils.postOnSlowWorkerDelayed(5000L, new BaseMediaAdapter.HaltLooperRunnable(handlerThread, htLooper));
        mHandlerThread = null;
        mHtLooper = null;
        mMessageHandler = null;
        if (mTimedTextController != null) {
            mTimedTextController.stop();
        }
        mTimedTextController = null;

        // Listeners are cleared so tasks still queued fail their identity check and call nothing.
        mOnStartPreparingListener = null;
        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnErrorListener = null;
        mOnAbrQualityChangedListener = null;
        mOnEventErrorListener = null;
        mBufferingListener = null;
        mPlaybackListener = null;
        mSeekListener = null;
    }

    protected final int getContentId() {
        return mContentId;
    }

    protected final MediaFile getMediaFile() {
        return mMediaFile;
    }

    protected final VideoUrl getVideoUrl() {
        return mVideoUrl;
    }

    /**
     * Resets prepared, buffering, size and duration state under mLock; overrides must call super.
     */
    @CallSuper
    protected void done(final boolean uninit) {
        L.l4(uninit);
        synchronized (mLock) {
            mIsStarting = false;
            mIsPrepared = false;
            mIsBuffering = false;
            mBufferingPercent = -1;
            mVideoWidth = 0;
            mVideoHeight = 0;
            mDuration = -1;
            // Only a plain stop (uninit false) on a live, playing engine reports onStop with the
            // current position and calls stopInner; when called with true this part is skipped.
            if (!uninit && !isReleased() && isPlayingInner()) {
                final int position = getCurrentPositionMsInner();
                processStop(position);
                stopInner();
            }
            // Always called, on both stop and teardown, so subclasses release engine resources
            // here.
            doneInner();
        }
    }

    /**
     * Clears the content fields set by onInitMessage, lets the subclass undo initInner, then
     * resets playback state without a stop event.
     */
    private void uninit() {
        L.l4();
        mContentId = 0;
        mMediaFile = null;
        mVideoUrl = null;
        mTitle = null;
        mThumbUrl = null;
        mSubtitles = null;
        mSelectedSubtitle = -1;
        uninitInner();
        done(true);
    }

    /**
     * Needs a non-empty URL; initInner and then startPrepare run, and any false result leads the
     * caller to uninit.
     */
    private boolean startInit() {
        L.l4(mVideoUrl);
        if (mVideoUrl != null && !TextUtils.isEmpty(mVideoUrl.url)) {
            Assert.assertNotNull(mMessageHandler);
            if (!initInner(mContext)) {
                return false;
            }
            return startPrepare(mContext);
        }
        return false;
    }

    /**
     * Runs on the handler thread inside init. A start requested before init is cleared here; a
     * start queued after init is kept and applied after prepare. Example: init then start() gives
     * mNeedToStartAfterPrepare true, and afterPrepareInner starts playback.
     */
    private boolean startPrepare(final Context applicationContext) {
        L.l4(mVideoUrl);
        if (mVideoUrl == null || TextUtils.isEmpty(mVideoUrl.url)) {
            return false;
        }
        resetNeedToStartAfterPrepare();
        // External music is asked to pause before the new engine is created.
        MediaUtils.pauseExternalMusic(applicationContext);
        synchronized (mLock) {
            // A previous engine that is still live is torn down with done(true) before the new one
            // is built.
            if (!isReleased()) {
                done(true);
            }
            mIsStarting = true;

            Assert.assertNotNull(mMessageHandler);
            // When initPlayer fails, mIsStarting is cleared and true is still returned, so
            // onInitMessage does not call uninit.
            if (!initPlayer(applicationContext)) {
                mIsStarting = false;
                return true;
            }

            Assert.assertTrue(!isReleased());
            afterInitPlayer(applicationContext);
            prepareInner(applicationContext);
        }
        return true;
    }

    /**
     * This method called within mLock sync block
     */
    private void prepareInner(final Context applicationContext) {
        // A missing URL returns without any event; every failure below ends in done(true), which
        // resets state without a stop event.
        L.l4(mVideoUrl);
        if (mVideoUrl == null || TextUtils.isEmpty(mVideoUrl.url)) {
            return;
        }
        if (isReleased()) {
            done(true);
            return;
        }

        PlayerError error;
        final DrmInitializer drmInitializer = getDrmInitializer(applicationContext);
        // DRM setup runs only when the subclass returns an initializer; a non-null result is a
        // PlayerError that stops preparation.
        error = (drmInitializer != null) ? DrmInitializerTask.initDrm(mVideoUrl.url, drmInitializer) : null;
        if (error != null) {
            processPlayerError(error, createErrorEventCustomParams());
            done(true);
            return;
        }

        // Release is checked again after DRM setup and once more after taking the lock, and each
        // check resets state and returns if the engine is gone.
        if (isReleased()) {
            done(true);
            return;
        }

        synchronized (mLock) {
            if (isReleased()) {
                done(true);
                return;
            }
            processStartPreparing();
            try {
                // The pending seek position is passed to prepare; a thrown exception and a
                // returned PlayerError both become an error notification.
                error = prepare(applicationContext, mPositionToSeekAfterPrepareMs);
            } catch (Exception e) {
                processPlayerException(e, createErrorEventCustomParams());
                done(true);
                return;
            }
            if (error != null) {
                processPlayerError(error, createErrorEventCustomParams());
                done(true);
                return;
            }
            // Subtitles start only after prepare returns without error.
            prepareSubtitles();
        }
    }

    /**
     * Starts the selected subtitle track, or stops the controller and sends an empty string to
     * clear text on screen when ArrayUtils.get finds no track for the index.
     */
    protected void prepareSubtitles() {
        L.l4(mSelectedSubtitle, mSubtitles);
        if (mTimedTextController != null) {
            final int subtitles = mSelectedSubtitle;
            final Subtitle textTrack = ArrayUtils.get(mSubtitles, subtitles);
            if (textTrack != null) {
                mTimedTextController.start(textTrack, subtitleSequence -> {
                    // The index was captured at start, so text parsed for a track that is no
                    // longer selected is dropped.
                    if (subtitles == mSelectedSubtitle) {
                        processSubtitles(subtitleSequence);
                    }
                }, (errorType, errorMessage) -> Assert.fail("Exception while parsing subtitles."
                        + "\nContentId: " + getContentId()
                        + "\nSubtitle: " + textTrack.url
                        + "\nErrorType: " + errorType
                        + "\nErrorMessage: " + errorMessage)
                );
            } else {
                mTimedTextController.stop();
                processSubtitles("");
            }
        }
    }

    /**
     * Called from getCurrentPositionMs with trusted positions only, so subtitle timing follows the
     * same position the listeners see.
     */
    private void updateSubtitlesTime(final int currentPositionMs) {
        if (mSelectedSubtitle >= 0 && mTimedTextController != null) {
            mTimedTextController.updateTimedText(currentPositionMs);
        }
    }

    /**
     * Changing the index and restarting the controller makes callbacks from the old track fail the
     * index check in prepareSubtitles.
     */
    protected void selectSubtitlesInner(int id) {
        L.l4(id);
        mSelectedSubtitle = id;
        prepareSubtitles();
    }

    /**
     * Queued through enque like other callbacks; the listener identity check drops text for a
     * listener that was replaced.
     */
    protected void processSubtitles(final CharSequence parsedSubtitle) {
        synchronized (mLock) {
            final OnTimedTextListener listener = mTimedTextListener;
            if (listener != null) {
                enque("notifySubtitles", () -> {
                    if (listener == mTimedTextListener) {
                        listener.onTimedText(parsedSubtitle);
                    }
                });
            }
        }
    }

    protected void processStartPreparing() {
        L.l5(getTag(), "onStartPreparing");
        synchronized (mLock) {
            notifyStartPreparing();
        }
    }

    /**
     * The state change runs as a queued task, so it is ordered after commands already in the
     * queue; when the engine is released, no prepared event is sent and the flags stay unchanged.
     */
    protected void processPrepared() {
        L.l4(isReleased());
        enque("processPrepared", () -> {
            L.l4(isReleased());

            synchronized (mLock) {
                if (!isReleased()) {
                    notifyPrepared();
                    mIsStarting = false;
                    mIsPrepared = true;
                    // afterPrepare is the subclass hook; it runs after the flags change, under
                    // mLock.
                    afterPrepare();
                }
            }
            L.l5(getTag(), "onPrepared");
        });
    }

    /**
     * The unlocked first check skips the lock for repeated values; the second check under mLock
     * stops two threads from both notifying. Example: 40 then 40 notifies once, and after done
     * resets to -1, 40 notifies again.
     */
    protected void processBufferingUpdate(final int percent) {
        if (mBufferingPercent != percent) {
            boolean shouldNotify = false;
            synchronized (mLock) {
                if (mBufferingPercent != percent) {
                    mBufferingPercent = percent;
                    notifyBufferingUpdate(percent);
                    shouldNotify = true;
                }
            }
            if (shouldNotify) {
                L.l5(getTag(), "onBufferingUpdate - buffer %: " + percent);
            }
        }
    }

    protected void processBufferingStart() {
        synchronized (mLock) {
            notifyBufferingStart();
        }
        L.l5(getTag(), "onBufferingStart");
    }

    protected void processBufferingEnd() {
        synchronized (mLock) {
            notifyBufferingEnd();
        }
        L.l5(getTag(), "onBufferingEnd");
    }

    /**
     * startPosition may be -1 when no seek was pending; notifyPlay then reads the current
     * position.
     */
    protected void processPlay(final int startPosition) {
        synchronized (mLock) {
            notifyPlay(startPosition);
        }
        L.l5(getTag(), "onPlay - startPosition msec: " + startPosition);
    }

    protected void processResume() {
        synchronized (mLock) {
            notifyResume();
        }
        L.l5(getTag(), "onResume");
    }

    protected void processPause() {
        synchronized (mLock) {
            notifyPause();
        }
        L.l5(getTag(), "onPause");
    }

    protected void processSeekStart(final int seekPosition) {
        synchronized (mLock) {
            notifySeekStart(seekPosition);
        }
        L.l5(getTag(), "onSeekStart - seekPosition msec: " + seekPosition);
    }

    protected void processSeekComplete() {
        synchronized (mLock) {
            notifySeekComplete();
        }
        L.l5(getTag(), "onSeekComplete");
    }

    /**
     * Reports a non-final stop; processCompletion sends the final one.
     */
    protected void processStop(final int position) {
        synchronized (mLock) {
            notifyStop(position, false);
        }
        L.l5(getTag(), "onStop - position ms: " + position);
    }

    /**
     * A negative position falls back to getDurationInner. The final onStop is queued before
     * onCompletion, so listeners see them in that order.
     */
    protected void processCompletion(final int position) {
        synchronized (mLock) {
            final int resultPosition = (position >= 0) ? position : getDurationInner();
            notifyStop(resultPosition, true);
            notifyCompletion();
        }
        L.l5(getTag(), "onCompletion - position msec: " + position);
    }

    /**
     * Reads the engine position under mLock and forwards it, so the stop event carries where
     * playback ended.
     */
    protected void processCompletion() {
        synchronized (mLock) {
            processCompletion(getCurrentPositionMsInner());
        }
    }

    /**
     * Set by a start request that arrives before prepare finishes; read and cleared once by
     * afterPrepareInner.
     */
    protected boolean getNeedToStartAfterPrepare() {
        return mNeedToStartAfterPrepare;
    }

    protected void setNeedToStartAfterPrepare(final boolean needToStart) {
        L.l4(needToStart);
        mNeedToStartAfterPrepare = needToStart;
    }

    private void resetNeedToStartAfterPrepare() {
        L.l4();
        setNeedToStartAfterPrepare(false);
    }

    private int getPositionToSeekAfterPrepareMs() {
        L.l8(mPositionToSeekAfterPrepareMs);
        return mPositionToSeekAfterPrepareMs;
    }

    private void setPositionToSeekAfterPrepareMs(final int positionToSeekAfterPrepareMs) {
        L.l4(positionToSeekAfterPrepareMs);
        mPositionToSeekAfterPrepareMs = positionToSeekAfterPrepareMs;
    }

    /**
     * -1 means no pending seek; getCurrentPositionMs returns this value while unprepared.
     */
    protected final void resetPositionToSeekAfterPrepare() {
        setPositionToSeekAfterPrepareMs(-1);
    }

    /**
     * Subclasses call this after prepare to apply pending requests. Both pending values are read
     * and then cleared, so each applies only once.
     */
    protected void afterPrepareInner(final boolean fromContinuousAdapter) {
        final int positionToSeekAfterPrepareMs = getPositionToSeekAfterPrepareMs();
        final boolean needToStartAfterPrepare = getNeedToStartAfterPrepare();
        L.l4(fromContinuousAdapter, positionToSeekAfterPrepareMs, needToStartAfterPrepare);
        resetNeedToStartAfterPrepare();
        resetPositionToSeekAfterPrepare();
        // A pending seek is reported as a seek start only when no start follows; when starting,
        // onPlay carries the position instead. Example: start(30000) before prepare seeks to
        // 30000, starts, then sends onPlay(30000, duration).
        if (positionToSeekAfterPrepareMs >= 0 && seekToInner(positionToSeekAfterPrepareMs)) {
            if (!needToStartAfterPrepare) {
                processSeekStart(positionToSeekAfterPrepareMs);
            }
        }

        if (needToStartAfterPrepare) {
            // An adapter that calls this with fromContinuousAdapter true is expected to start
            // playback itself, so only the play event is sent.
            if (!fromContinuousAdapter) {
                startInner();
            }
            processPlay(positionToSeekAfterPrepareMs);
        }
    }

    protected int getDurationInner() {
        return mDuration;
    }

    /**
     * Maps the error to a developer code (DRM errors get their own code, all others the generic
     * adapter code) and sends it as a critical native playback error.
     */
    protected void processPlayerError(final PlayerError playerError, final Map<String, String> customParams) {
        L.l4(playerError);
        final String message = "Unable to play content \"" + getVideoUrl() + "\" with error \"" + playerError + '\"';
        L.l5(getTag(), message);
        VideoPlayerErrorCode code = VideoPlayerErrorCode.ADAPTER_UNKNOWN_ERROR;
        if (playerError instanceof CommonDrmError) {
            code = VideoPlayerErrorCode.DRM_SESSION_MANAGER_ERROR;
        }

        final PlaybackEvent playbackEvent = createPlaybackProblemEvent(playerError,
                PlaybackEvent.Error.Severity.CRITICAL_ERROR,
                PlaybackEvent.Error.Scope.PLAYBACK,
                PlaybackEvent.Error.Origin.NATIVE,
                code);

        notifyError(playerError, customParams, playbackEvent, false);
    }

    /**
     * Static helper that fills a playback-problem event from the error: its messages, stack trace
     * and the type's text as the domain.
     */
    protected static PlaybackEvent createPlaybackProblemEvent(final PlayerError playerError,
                                                              final PlaybackEvent.Error.Severity severity,
                                                              final PlaybackEvent.Error.Scope scope,
                                                              final PlaybackEvent.Error.Origin origin,
                                                              final VideoPlayerErrorCode videoPlayerErrorCode) {
        return PlaybackEvent.createPlaybackEvent()
                .forPlaybackProblem()
                .setErrorSeverity(severity)
                .setErrorOrigin(origin)
                .setErrorScope(scope)
                .setErrorDeveloperCode(videoPlayerErrorCode.name())
                .setErrorDetailsNativeMessage(ExceptionsUtils.getAllMessages(playerError))
                .setErrorDetailsStackTrace(ExceptionsUtils.getStackTrace(playerError))
                .setErrorDetailsDomain(playerError.type.text);
    }

    /**
     * Returns a mutable HashMap because processPlayerException adds an exception entry to the map
     * it receives.
     */
    @NonNull
    protected Map<String, String> createErrorEventCustomParams() {
        final Map<String, String> customParams = new HashMap<>();
        customParams.put("mVideoWidth", String.valueOf(mVideoWidth));
        customParams.put("mVideoHeight", String.valueOf(mVideoHeight));
        customParams.put("mContentId", String.valueOf(mContentId));
        customParams.put("mMediaFile", String.valueOf(mMediaFile));
        customParams.put("mVideoUrl", String.valueOf(mVideoUrl));
        customParams.put("player", String.valueOf(this));
        return customParams;
    }

    /**
     * Wraps the throwable with ExceptionPlayerError.get and chooses a code from the
     * ExoPlaybackException type; other throwables and other types keep the generic adapter code.
     */
    @SuppressLint("SwitchIntDef")
    protected void processPlayerException(final Throwable throwable, final Map<String, String> customParams) {
        L.l4(throwable);

        final String message = "Unable to play content \"" + getVideoUrl() + '\"';
        final String stackTrace = ExceptionsUtils.getStackTrace(throwable);
        L.l5(getTag(), message, stackTrace);

        // The caller's map is changed in place, so it must be mutable.
        customParams.put("exception", String.valueOf(throwable));
        Analytics.logcat(stackTrace);

        final ExceptionPlayerError error = ExceptionPlayerError.get(throwable);

        VideoPlayerErrorCode code = VideoPlayerErrorCode.ADAPTER_UNKNOWN_ERROR;
        if (throwable instanceof ExoPlaybackException) {
            ExoPlaybackException e = (ExoPlaybackException) throwable;
            switch (e.type) {
                case ExoPlaybackException.TYPE_SOURCE: {
                    code = VideoPlayerErrorCode.EXOPLAYER_SOURCE_ERROR;
                    break;
                }
                case ExoPlaybackException.TYPE_RENDERER: {
                    code = VideoPlayerErrorCode.EXOPLAYER_RENDERER_ERROR;
                    break;
                }
                case ExoPlaybackException.TYPE_UNEXPECTED: {
                    code = VideoPlayerErrorCode.EXOPLAYER_UNEXPECTED_ERROR;
                    break;
                }
            }
        }

        final PlaybackEvent playbackEvent = createPlaybackProblemEvent(error,
                PlaybackEvent.Error.Severity.CRITICAL_ERROR,
                PlaybackEvent.Error.Scope.PLAYBACK,
                PlaybackEvent.Error.Origin.NATIVE,
                code);

        notifyError(error, customParams, playbackEvent, false);
    }

    /**
     * -1 whenever the engine is released or not yet prepared, even if a subclass knows a duration.
     */
    @Override
    public int getDurationMs() {
        return (isReleased() || !mIsPrepared) ? -1 : getDurationInner();
    }

    /**
     * Requires a live, prepared engine in addition to the subclass's own playing check.
     */
    protected boolean isPlaying() {
        synchronized (mLock) {
            return !isReleased() && mIsPrepared && isPlayingInner();
        }
    }

    /**
     * While unprepared, the pending seek position is returned, -1 when none, so a position
     * requested before prepare shows at once.
     */
    @Override
    public int getCurrentPositionMs() {
        final boolean canBeStarted = !isReleased() && mIsPrepared;
        if (canBeStarted) {
            // remember when the position last moved, for stuck player detection
            final int currentPositionMS = getCurrentPositionMsInner();
            if (currentPositionMS != mLastPositionMs) {
                mLastPositionMs = currentPositionMS;
                sLastPositionChangedTimestamp = System.currentTimeMillis();
            }
            L.l8(canBeStarted, currentPositionMS);
            // A distrusted value returns the pending seek position and skips the subtitle update.
            if (isPositionWrong(currentPositionMS)) {
                final int position = getPositionToSeekAfterPrepareMs();
                L.l4("wrong player position", currentPositionMS, position);
                return position;
            } else {
                updateSubtitlesTime(currentPositionMS);
                return currentPositionMS;
            }
        }
        final int position = getPositionToSeekAfterPrepareMs();
        L.l8(canBeStarted, position);
        return position;
    }

    /**
     * Before prepare this only records that playback should start; afterPrepareInner starts it
     * later. A prepared engine that is already playing is left as is.
     */
    @Override
    public void start() {
        L.l4();
        enque("start", () -> {
            synchronized (mLock) {
                if (!isReleased() && mIsPrepared) {
                    resetNeedToStartAfterPrepare();
                    if (!isPlayingInner()) {
                        startInner();
                    }
                } else {
                    setNeedToStartAfterPrepare(true);
                }
            }
        });
    }

    /**
     * Final. Negative values fail the assertion but are still clamped to 0 in the queued task.
     */
    @Override
    public final void start(final int positionMs) {
        L.l4(positionMs);
        Assert.assertFalse("negative seek " + positionMs, positionMs < 0);

        enque("start", () -> {
            // When prepared, an idle engine starts at the position and a playing one only seeks;
            // before prepare both the start and the position are stored.
            final int position = positionMs < 0 ? 0 : positionMs;
            if (!isReleased() && mIsPrepared) {
                resetNeedToStartAfterPrepare();
                resetPositionToSeekAfterPrepare();
                if (!isPlayingInner()) {
                    startInner(position);
                } else {
                    seekToInner(position);
                }
            } else {
                setNeedToStartAfterPrepare(true);
                setPositionToSeekAfterPrepareMs(position);
            }
        });
    }

    /**
     * Final and queued; the pending start flag is cleared first, so a start requested before
     * prepare is cancelled, while a pending seek position is kept.
     */
    @Override
    public final void pause() {
        L.l4();

        enque("pause", () -> {
            resetNeedToStartAfterPrepare();
            if (!isReleased() && mIsPrepared && isPlayingInner()) {
                pauseInner();
                processPause();
            }
        });
    }

    /**
     * Final; negative positions are ignored. Before prepare the position replaces any pending
     * seek, and a prepared engine reports a seek start only when seekToInner returns true.
     */
    @Override
    public final void seekTo(final int positionMs) {
        L.l4(positionMs);

        enque("seekTo", () -> {
            if (positionMs >= 0) {
                synchronized (mLock) {
                    if (!isReleased() && mIsPrepared) {
                        if (seekToInner(positionMs)) {
                            processSeekStart(positionMs);
                        }
                    } else {
                        setPositionToSeekAfterPrepareMs(positionMs);
                    }
                }
            }
        });
    }

    /**
     * Linear scan of the four distrusted values; any other position, including 0 and -1, is
     * trusted.
     */
    private static boolean isPositionWrong(final int currentPositionMS) {
        for (int i = 0; i < WORKAROUND_WRONG_POSITIONS.length; i++) {
            if (WORKAROUND_WRONG_POSITIONS[i] == currentPositionMS) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called by done on every stop and teardown, inside mLock.
     */
    protected abstract void doneInner();

    /**
     * Optional hook run right after initPlayer succeeds, before DRM setup and prepare.
     */
    protected void afterInitPlayer(final Context applicationContext) {
    }

    protected abstract boolean initInner(Context applicationContext);

    /**
     * A false return aborts this preparation; startPrepare then returns true.
     */
    protected abstract boolean initPlayer(final Context applicationContext);

    protected abstract void startBufferingInner();

    protected abstract void startInner();

    protected abstract boolean isPlayingInner();

    protected abstract void startInner(int positionMS);

    protected abstract void stopInner();

    protected abstract void afterPrepare();

    /**
     * Must return null on success or a PlayerError to stop preparation; a thrown exception is
     * reported through processPlayerException.
     */
    protected abstract PlayerError prepare(Context applicationContext, int positionMS) throws Exception;

    protected abstract void pauseInner();

    /**
     * Returns whether the seek was accepted; seek start events and pending seek handling depend on
     * this value.
     */
    protected abstract boolean seekToInner(final int positionMS);

    protected abstract int getCurrentPositionMsInner();

    protected abstract DrmInitializer getDrmInitializer(final Context applicationContext);

    protected abstract String getTag();

    protected void uninitInner() {
    }

    /**
     * True when the subclass has no live engine; almost every state change and notification above
     * checks it first.
     */
    protected abstract boolean isReleased();

    /**
     * Default adapters ignore speed changes and report -1 as the speed.
     */
    @Override
    public void setPlaybackSpeed(final float speed) {
    }

    @Override
    public float getPlaybackSpeed() {
        return -1F;
    }

    @Override
    public boolean isRemote() {
        return false;
    }

    // Metrics API
    @Override
    public long getLastFormatBitrate() {
        // Each metric returns -1 unless a subclass overrides it with real figures.
        return -1;
    }

    @Override
    public long getAvgFormatBitrate() {
        return -1;
    }

    @Override
    public long getAvgNetworkBitrate() {
        return -1;
    }

    @Override
    public int getTotalDroppedFramesCount() {
        return -1;
    }

    @Override
    public long getTotalBufferedDurationMs() {
        return -1;
    }

    /**
     * Holds the destroyed adapter's thread and looper so destroyInner can null its own fields at
     * once and quit them later from another thread.
     */
    private final static class HaltLooperRunnable implements Runnable {
        private final HandlerThread mHandlerThread;
        private final Looper mHtLooper;

        public HaltLooperRunnable(final HandlerThread handlerThread, final Looper htLooper) {
            mHandlerThread = handlerThread;
            mHtLooper = htLooper;
        }

        @Override
        public void run() {
            // Each part is quit only when it is non-null, and quitSafely lets messages already due
            // be handled before the loop ends.
            if (mHandlerThread != null) {
                mHandlerThread.quitSafely();
            }
            if (mHtLooper != null) {
                mHtLooper.quitSafely();
            }
        }
    }
}
