/*
 * Owns one playback adapter at a time and runs a playback state machine around it. play and resume
 * call initialize, which records the content, stops the old adapter, builds a new one through the
 * provider's factory and then checks the video URL before the adapter is given its content.
 * Adapter callbacks reach per-adapter wrapper listeners, which post to a private handler thread
 * and pass events on to caller-set proxy listeners only while the wrapper is still current. Events
 * from a replaced adapter are therefore dropped. Errors and wait timeouts go through onErrorInner,
 * which settles the load listener and destroys the adapter. destroy clears listeners and the
 * adapter; quit stops the handler thread.
 */
package ru.valvonex.player.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.logging.DeviceParametersLogger;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.AbTestsManager;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.player.adapter.adaptermodel.PlayerContentData;
import ru.valvonex.player.adapter.drm.DrmInitializerFactory;
import ru.valvonex.player.adapter.factory.MediaAdapterFactory;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.error.VideoPlayerErrorCode;
import ru.valvonex.player.model.AppData;
import ru.valvonex.player.model.PlaybackEvent;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.player.session.PlaybackInfoProvider;
import ru.valvonex.player.session.SessionStage;
import ru.valvonex.player.session.VideoWaitTimer;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.tools.OkHttpHolder;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.StringUtils;

/**
 * State is shared between caller threads and the controller's handler thread, which is why most
 * fields read from callbacks are volatile and are copied into locals before use.
 */
@SuppressWarnings({"ConstantConditions", "WeakerAccess"})
public class MediaAdapterController implements PlaybackInfoProvider {
    // Passed only to the provider when a factory is requested in createMediaAdapter.
    private final AbTestsManager mAbTestsManager;

    // The cache and HTTP providers are handed to each new adapter; destroy nulls them, so any
    // adapter built after destroy receives null for both.
    private VideoCacheProvider mCacheProvider;
    private OkHttpHolder.OkHttpProvider mOkHttpProvider;
    private final Context mContext;
    // The same meter instance is shared by every adapter this controller creates.
    private final LimitedBandwidthMeter mBandwidthMeter;
    private final int mCacheSize;
    // destroy nulls this, after which createMediaAdapter gets no factory, leaves the adapter null
    // and reports TYPE_ADAPTER_ABSENT through onErrorInner.
    private volatile MediaAdapterProvider mMediaAdapterProvider;

    // Read from caller threads, adapter callback threads and the handler thread; each reader
    // copies it to a local before the null check so that a concurrent destroy cannot null it
    // mid-use.
    private volatile MediaAdapter mMediaAdapter;
    // Requested speed kept across adapters; the onPlay wrapper reapplies it to each newly started
    // non-ad adapter.
    private float mPlaybackSpeed = 1f;

    public MediaAdapterController(@NonNull Context context, @NonNull MediaAdapterProvider mediaAdapterProvider,
                                  @NonNull LimitedBandwidthMeter bandwidthMeter, RemotePlayerAdapterProvider remotePlayerAdapterProvider,
                                  RemoteDeviceController remoteDeviceController,
                                  int cacheSize, VideoCacheProvider cacheProvider, OkHttpHolder.OkHttpProvider okHttpProvider,
                                  AbTestsManager abTestsManager) {
        L.l3(mediaAdapterProvider,bandwidthMeter);
        mCacheProvider = cacheProvider;
        mOkHttpProvider = okHttpProvider;
        mContext = context;
        mMediaAdapterProvider = mediaAdapterProvider;
        mAbTestsManager = abTestsManager;


        // mHandlerThread is created by its field initializer, which Java runs before the
        // constructor body even though the field is declared further down, so the thread exists
        // here.
        mHandlerThread.start();

        // HandlerThread.getLooper blocks until the new thread has prepared its looper, so the
        // handler built next is bound to that running thread.
        mLooper = mHandlerThread.getLooper();
        mControllerHandler = new Handler(mLooper);

        mBandwidthMeter = bandwidthMeter;

        mCacheSize = cacheSize;
    }

    // Only read to build log and assertion text in pause and resume.
    private final Collection<Object> mStatesHistory = new ArrayList<>();
    // Returns 30 seconds. play uses it when the caller gives no URL-check timeout, and the wait
    // listener uses it when mUrlCheckTimeoutSec is still 0.
    private int getDefaultTimeout() {
        NetworkUtils.isWidebandConnected(mContext);
        int videoTimeoutSeconds = 30;
        return videoTimeoutSeconds;
    }

    // onLoadStarted fires when the adapter starts preparing. onLoad fires once per play:
    // (pausedAfterLoad, false) after preparation, or (false, true) on error.
    public interface OnLoadListener {
        void onLoadStarted();
        void onLoad(boolean pausedAfterLoad, boolean isError);
    }

    // Set by play and taken with getAndSet(null) by onPrepared and onErrorInner, so a listener
    // gets at most one onLoad even if both paths run.
    private final AtomicReference<OnLoadListener> mOnLoadListenerRef = new AtomicReference<OnLoadListener>(null);
    // True from a successful initialize until the prepared callback runs. While it is set, pause
    // and resume only change the target state, and onPrepared later acts on it.
    private final AtomicBoolean mIsPreparing = new AtomicBoolean(false);
    // PlaybackState values used here are IDLE, PREPARING, PAUSED,
    // PREPARED_AND_WAIT_FOR_SPLASH_HIDE, STARTED, STOPPED and ERROR; volatile because isPlaying
    // and the position getters read it from any thread.
    private volatile PlaybackState mPlaybackState = PlaybackState.IDLE;
    // Position to start from once prepared; -1 means start without a position. play, pause,
    // seekToMsec and the error path update it; deInit resets it to 0.
    private int mPositionToSeekAfterPrepareMs = -1;
    // Last non-negative position read from the adapter, kept as the fallback when no adapter can
    // be asked.
    private int mCurrentPositionMs;

    // Never negative, because every write goes through savePausedPositionMs.
    private int mPausedPositionMs;

    // Holds !startPaused from the last initialize; onPrepared in PAUSED state sends a pause
    // command only when this is false.
    private boolean mAutoPlay;

    // These item fields keep the last initialize arguments so resume can rebuild the player from
    // STOPPED, IDLE or PREPARING; deInit clears most of them after completion.
    private String mSession;
    private int mContentId;
    private MediaFile mMediaFile;
    private VideoUrl mVideoUrl;
    private String mTitle;
    private boolean mIsAdv;
    private String mPosterUrl;
    private String mThumbUrl;

    // Subtitles are set only by the longer play overload and are read when the URL check succeeds,
    // so the values current at that moment go into the content data; deInit restores the index to
    // -1.
    private Subtitle[] mSubtitles;
    private volatile int mSelectedSubtitlesPos = -1;

    // Catalog duration in ms, used when the adapter reports no positive duration. The adapter
    // value seen last is cached in the next field.
    private int mDurationMs;
    private int mMediaAdapterDurationMs;

    private AppData mAppData;

    // Volatile and nulled by quit, which makes enque drop new work and stops already posted tasks
    // from running their body.
    private volatile Handler mControllerHandler;
    private Looper mLooper;

    // Single worker thread on which all enqueued controller work and adapter-event forwarding run
    // in order.
    private final HandlerThread mHandlerThread = new NamedThreadFactory("MediaController").newHandlerThread();

    // Kept so each newly created adapter is given the current view.
    private PlayerView mPlayerView = null;

    // The handler reference is cleared before the looper is stopped, so a task still queued sees a
    // different handler and skips its body instead of running against a quitting thread.
    public void quit() {
        L.l3();
        mControllerHandler = null;
        Looper looper = mLooper;
        mLooper = null;
        if (looper != null){
            looper.quit();
        }
        mHandlerThread.quit();
    }

    // Posts the runnable to the controller thread, or drops it if quit has already run. The
    // identity check inside the posted task makes it a no-op if the handler was replaced or
    // cleared in between. The runnable runs through Assert.safelyRunTask.
    private void enque(final Runnable runnable) {
        final Handler handler = mControllerHandler;
        if (handler != null) {
            handler.post(() -> {
                if (handler == mControllerHandler) {
                    Assert.safelyRunTask(runnable);
                }
            });
        }
    }

//region --------------listeners---------------

    public interface ReloadVideoHandler {
        /**
         * Called when the URL check reports an expired link. initializeInner starts the URL check
         * only when a handler is set, so set it before play for the adapter to receive its
         * content.
         */
        void handleReloadVideo();
    }

    // afterPrepare carries mIsPreparing when the command is delivered: true when the pause arrived
    // while the adapter was still preparing.
    public interface OnPauseCommandListener {
        void onPauseCommand(boolean afterPrepare);
    }

    // afterPrepared carries mIsPreparing at delivery; in the preparing branch of resume it is
    // true.
    public interface OnResumeCommandListener {
        void onResumeCommand(boolean afterPrepared);
    }

    // Receives the position before the seek and the target, and only for user-initiated or forced
    // seeks, before adapter.seekTo is called.
    public interface OnStartSeekingListener {
        void onBeforeStartSeeking(int fromMsec, int toMsec, boolean isLargeSeek, boolean isSmallSeek, boolean isForceSeek);
    }

    // Runs on the calling thread, so listeners may be called from caller threads (play,
    // playAfterPrepared, seekToMsec paths) as well as the handler thread. The isPlaying flag
    // passed along is computed from the state just written.
    public void setState(final PlaybackState newState) {
        L.l3(mPlaybackState, newState);
        mPlaybackState = newState;
        final PlaybackInfoProvider.OnPlaybackStateChangedListener listener = mOnPlaybackStateChangedListener;
        if (listener != null) {
            listener.onPlaybackStateChanged(newState, isPlaying());
        }
    }

    // Wrappers created fresh for each adapter. Posted tasks compare themselves with these fields,
    // and destroyMediaAdapter nulls them, so late events from an old adapter fail the check.
    private volatile OnVideoSizeUpdateListener mOnVideoSizeUpdateListener;
    private volatile OnPlaybackSpeedChangedListener mOnPlaybackSpeedChangedListener;
    private volatile BufferingListener mBufferingListener;
    private volatile PlaybackListener mPlaybackListener;
    private volatile SeekListener mSeekListener;
    private volatile OnErrorListener mErrorListener;
    private volatile OnCompletionListener mOnCompletionListener;
    private volatile OnPreparedListener mOnPreparedListener;
    private volatile OnStartPreparingListener mOnStartPreparingListener;
    private volatile OnBufferingUpdateListener mOnBufferingUpdateListener;
    private volatile OnEventErrorListener mEventListener;



    // Caller-supplied receivers. Wrappers read them when an event is delivered, so replacing one
    // takes effect from the next event without rebuilding the adapter.
    private volatile PlaybackInfoProvider.OnPlaybackStateChangedListener mOnPlaybackStateChangedListener = null;
    private volatile OnTimedTextListener mTimedTextListener = null;

    private volatile VideoWaitTimer.OnVideoWaitListener mProxyOnVideoWaitListener = null;
    private volatile OnPauseCommandListener mOnPauseCommandListener = null;
    private volatile OnResumeCommandListener mOnResumeCommandListener = null;
    private volatile OnStartSeekingListener mOnStartSeekingListener = null;
    private volatile ReloadVideoHandler mReloadVideoHandler = null;
    private volatile OnStartPreparingListener mProxyOnStartPreparingListener = null;
    private volatile OnPreparedListener mProxyOnPreparedListener = null;
    private volatile OnBufferingUpdateListener mProxyOnBufferingUpdateListener = null;
    // A second buffering-progress receiver, fed the same values as the proxy buffering listener.
    private volatile OnBufferingUpdateListener mOnBufferingUpdateListenerForActivity = null;
    private volatile OnCompletionListener mProxyOnCompletionListener = null;
    private volatile OnErrorListener mProxyOnErrorListener = null;
    private volatile BufferingListener mProxyBufferingListener = null;
    private volatile PlaybackListener mProxyPlaybackListener = null;
    private volatile SeekListener mProxySeekListener = null;

    // Wrapper for the current wait timer; stopVideoWaitTimer nulls it so ticks already posted by a
    // stopped timer are ignored.
    private VideoWaitTimer.OnVideoWaitListener mOnVideoWaitListener;

    // The proxy receives every tick that passes the identity check, after the timeout check has
    // run.
    public void setOnVideoWaitListener(final VideoWaitTimer.OnVideoWaitListener listener) {
        L.l3(listener);
        mProxyOnVideoWaitListener = listener;
    }

    public void setOnPauseCommandListener(final OnPauseCommandListener listener) {
        L.l3(listener);
        mOnPauseCommandListener = listener;
    }

    public void setOnResumeCommandListener(final OnResumeCommandListener listener) {
        L.l3(listener);
        mOnResumeCommandListener = listener;
    }

    public void setOnStartSeekingListener(final OnStartSeekingListener listener) {
        L.l3(listener);
        mOnStartSeekingListener = listener;
    }

    public void setOnStateChangedListener(final PlaybackInfoProvider.OnPlaybackStateChangedListener listener) {
        L.l3(listener);
        mOnPlaybackStateChangedListener = listener;
    }

    public void setTimedTextListener(final OnTimedTextListener listener) {
        L.l3(listener);
        mTimedTextListener = listener;
    }

    // Notified from the controller thread before the load listener's onLoadStarted.
    public void setOnStartPreparingListener(final OnStartPreparingListener listener) {
        L.l3(listener);
        mProxyOnStartPreparingListener = listener;
    }

    // Notified after onLoad and before the automatic playAfterPrepared.
    public void setOnPreparedListener(final OnPreparedListener listener) {
        L.l3(listener);
        mProxyOnPreparedListener = listener;
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        L.l3(listener);
        mProxyOnBufferingUpdateListener = listener;
    }

    public void setOnBufferingUpdateListenerForActivity(final OnBufferingUpdateListener listener) {
        L.l3(listener);
        mOnBufferingUpdateListenerForActivity = listener;
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        L.l3(listener);
        mProxyOnCompletionListener = listener;
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        L.l3(listener);
        mProxyOnErrorListener = listener;
    }

    // Not stored: applied only to the current adapter. An adapter created by a later play or
    // resume will not have it unless this is called again, and destroyMediaAdapter clears it from
    // the old adapter.
    public void setOnAbrQualityChangedListener(final OnAbrQualityChangedListener listener) {
        L.l3(listener);
        final MediaAdapter adapter = mMediaAdapter;
        if (adapter != null) {
            adapter.setOnAbrQualityChangedListener(listener);
        }
    }

    // Stored and handed to each adapter at creation; the current adapter is not updated by this
    // call.
    public void setOnPlaybackSpeedChangedListener(final OnPlaybackSpeedChangedListener listener) {
        L.l3(listener);
        mOnPlaybackSpeedChangedListener = listener;
    }

    public void setBufferingListener(final BufferingListener bufferingListener) {
        L.l3(bufferingListener);
        mProxyBufferingListener = bufferingListener;
    }

    public void setPlaybackListener(final PlaybackListener playbackListener) {
        L.l3(playbackListener);
        mProxyPlaybackListener = playbackListener;
    }

    public void setSeekListener(final SeekListener seekListener) {
        L.l3(seekListener);
        mProxySeekListener = seekListener;
    }

    // Like the speed listener, this is applied only when an adapter is created, not to the current
    // one.
    public void setOnVideoSizeUpdateListener(OnVideoSizeUpdateListener onVideoSizeUpdateListener) {
        L.l3(onVideoSizeUpdateListener);
        mOnVideoSizeUpdateListener = onVideoSizeUpdateListener;
    }

//endregion

//region ---------------play commands--------------------

    public void play(final int appVersion,
                     @NonNull final AppData appData,
                     @NonNull final String session,
                     final int contentId,
                     @NonNull final MediaFile mediaFile,
                     @NonNull final VideoUrl videoUrl,
                     @NonNull final String title,
                     final String posterUrl,
                     final String thumbUrl,
                     final boolean isAdv,
                     final int durationSec,
                     final int seekTo,
                     final OnLoadListener onLoadListener,
                     final boolean startPaused,
                     final int selectedSubtitlesPos,
                     final Subtitle[] subtitles) {
        // Stores the subtitle choice and then delegates with the default 30 s URL-check timeout.
        // The subtitle fields must be set first because the URL check reads them when it succeeds.
        L.l3(startPaused, selectedSubtitlesPos, subtitles);
        Assert.assertNotNull(appData);
        Assert.assertNotNull(appData.versionInfo);
        Assert.assertNotNull(appData.versionInfo.PlayerSettings);

        mSelectedSubtitlesPos = selectedSubtitlesPos;
        mSubtitles = subtitles;
        play(
                appData,appVersion, session, contentId, mediaFile, videoUrl, title, posterUrl, thumbUrl, isAdv, durationSec,
                seekTo, getDefaultTimeout(), onLoadListener, startPaused);
    }

    // Runs on the caller's thread, not the handler thread. It records the load listener, the start
    // position and the URL-check timeout, then builds a player for the item. Example: durationSec
    // 120, seekTo 15000 gives mDurationMs 120000, and once prepared playback starts at 15000.
    public void play(final AppData appData,
                     final int appVersion,
                     final String session,
                     final int contentId,
                     final MediaFile mediaFile,
                     @NonNull final VideoUrl videoUrl,
                     @NonNull final String title,
                     final String posterUrl, final String thumbUrl,
                     final boolean isAdv,
                     final int durationSec,
                     final int seekTo,
                     final int urlCheckTimeoutSeconds,
                     final OnLoadListener onLoadListener,
                     final boolean startPaused) {
        L.l3(startPaused, appData, session, contentId, mediaFile, videoUrl, isAdv, durationSec, seekTo, urlCheckTimeoutSeconds);

        // Callers must pass 0 or more; -1 as "no target" only arises inside the controller.
        Assert.assertFalse("seekTo must not be negative", (seekTo < 0));
        Assert.assertNotNull(appData);
        Assert.assertNotNull(appData.versionInfo);
        Assert.assertNotNull(appData.versionInfo.PlayerSettings);

        L.d("Url: ", videoUrl.url);
        
        mOnLoadListenerRef.set(onLoadListener);
        L.dTag("Back", "seekTo: ", seekTo);
        mPositionToSeekAfterPrepareMs = seekTo;
        // Also serves as the wait-timer limit: a tick whose seconds equal this value raises
        // TIMEOUT.
        mUrlCheckTimeoutSec = urlCheckTimeoutSeconds;
        // durationSec is multiplied as int, so values above 2147483 seconds overflow.
        initialize(appData,
                session,
                contentId,
                mediaFile,
                videoUrl,
                title,
                posterUrl,
                thumbUrl,
                isAdv,
                durationSec * 1000,
                startPaused);
    }

    // Starts playback only from PREPARED_AND_WAIT_FOR_SPLASH_HIDE or PAUSED; other states are
    // ignored. onPrepared calls it itself when no load listener was pending; otherwise the caller
    // is expected to call it. It must not run while preparing.
    public void playAfterPrepared() {
        L.l3(mPlaybackState, mPositionToSeekAfterPrepareMs);
        Assert.assertFalse(mIsPreparing.get());

        switch (mPlaybackState) {
            case PREPARED_AND_WAIT_FOR_SPLASH_HIDE:
            case PAUSED:
                final MediaAdapter adapter = mMediaAdapter;
                Assert.assertFalse("null adapter can't be in prepared,paused,completed state ", adapter == null);
                if (adapter != null) {
                    // Target 15000 gives a paused position of 15000 and start(15000); target -1
                    // gives a paused position of 0 and a plain start().
                    if (mPositionToSeekAfterPrepareMs >= 0) {
                        savePausedPositionMs(mPositionToSeekAfterPrepareMs);
                        adapter.start(mPositionToSeekAfterPrepareMs);
                    } else {
                        savePausedPositionMs(0);
                        adapter.start();
                    }
                    setState(PlaybackState.STARTED);
                }
                break;
            default:
                break;
        }
    }

    // Clamps negative input to 0 after the assertion, so -1 is stored as 0 and mPausedPositionMs
    // is never negative.
    private void savePausedPositionMs(final int pos) {
        Assert.assertFalse("negative time paused "+pos, (pos < 0));
        mPausedPositionMs = pos >= 0 ? pos : 0;
    }

    // Runs on the controller thread, so it is ordered with adapter events. While preparing, it
    // only retargets the state. Otherwise it pauses a started adapter and records where it
    // stopped, so resume or a rebuild continues from there.
    public void pause() {
        L.l3(mPlaybackState, mIsPreparing.get(),mMediaAdapter, mCurrentPositionMs);
        enque(() -> {
            L.l3(mPlaybackState, mIsPreparing.get(), mMediaAdapter);
            if (mIsPreparing.get()) {
                if (mPlaybackState == PlaybackState.PAUSED) {
                    final MediaAdapter preparingAdapter = mMediaAdapter;
                    if (preparingAdapter != null && !preparingAdapter.isRemote()) {
                        L.l4("enque pause after prepared for paused state "+ StringUtils.tryToString(mStatesHistory));
                    }
                }
                // Setting PAUSED during preparation makes onPrepared take its PAUSED branch: it
                // buffers without starting and reports pausedAfterLoad true.
                setState(PlaybackState.PAUSED);
            } else {
                MediaAdapter adapter = mMediaAdapter;
                int currentPositionMs = -1;
                if (adapter != null) {
                    // остановка после старта и до подготовки - не обработаем
                    if (mPlaybackState == PlaybackState.STARTED) {
                        // останавливаем проигрывание
                        adapter.pause();
                        setState(PlaybackState.PAUSED);
                    }
                    // Read in any state that has an adapter, not only STARTED, so a pause in
                    // PREPARED_AND_WAIT_FOR_SPLASH_HIDE still records the position; a negative
                    // reading becomes 0.
                    currentPositionMs = adapter.getCurrentPositionMs();
                    if (currentPositionMs < 0) {
                        L.l4("cant provide correct position", mPositionToSeekAfterPrepareMs, currentPositionMs);
                        currentPositionMs = 0;
                    }
                } else {
                    // Without an adapter, the cached position is used only if it is positive;
                    // otherwise -1 leaves both stored positions untouched.
                    currentPositionMs = mCurrentPositionMs > 0 ? mCurrentPositionMs : -1;
                }
                // запоминаем время паузы
                if (currentPositionMs >= 0) {
                    // Example: adapter at 42000 sets the paused position and the seek target to
                    // 42000, so a later resume or rebuild starts there.
                    savePausedPositionMs(currentPositionMs);
                    mPositionToSeekAfterPrepareMs = mPausedPositionMs;
                }
                L.l3("Time paused: ", mPausedPositionMs, "seek after prepare: ", mPositionToSeekAfterPrepareMs, mCurrentPositionMs);
            }
            // Sent in both branches, including the preparing one, where afterPrepare is true.
            onPauseCommand();
        });
    }

    // Runs on the controller thread. While preparing, it switches the target back to PREPARING so
    // onPrepared only buffers and waits for playAfterPrepared. Otherwise it restarts from the
    // paused position or rebuilds the player. ERROR matches no case, so resume does nothing there.
    public void resume() {
        L.l3(mPlaybackState, mPausedPositionMs, mPositionToSeekAfterPrepareMs,mVideoUrl, mMediaAdapter);
        enque(() -> {
            L.l3(mPlaybackState,mVideoUrl, mMediaAdapter, mPausedPositionMs,mPositionToSeekAfterPrepareMs);
            if (mIsPreparing.get()) {
                // обработка снятия паузы произойдет в playAfterPrepared
                if (mPlaybackState == PlaybackState.PREPARING) {
                    Assert.fail("enque resume after prepared for preparing state "+StringUtils.tryToString(mStatesHistory));
                }
                // PREPARING makes onPrepared move to PREPARED_AND_WAIT_FOR_SPLASH_HIDE instead of
                // starting playback.
                setState(PlaybackState.PREPARING);
                onResumeCommand();
            } else {
                final MediaAdapter adapter = mMediaAdapter;
                L.l4("State: ", mPlaybackState, " Time paused: ", mPausedPositionMs, " Video view: ", adapter);
                switch (mPlaybackState) {

                    case PREPARED_AND_WAIT_FOR_SPLASH_HIDE:
                    case PAUSED:
                        Assert.assertFalse("null adapter can't be in paused state ", adapter == null);
                        if (adapter == null) break;
                        // The seek target follows the paused position so a later rebuild resumes
                        // at the same place.
                        mPositionToSeekAfterPrepareMs = mPausedPositionMs;
                        Assert.assertFalse("negative time paused "+mPausedPositionMs, (mPausedPositionMs < 0));
                        adapter.start(mPausedPositionMs >= 0 ? mPausedPositionMs : 0);
                        setState(PlaybackState.STARTED);
                        onResumeCommand();
                        break;
                    case STOPPED:
                    case IDLE:
                    case PREPARING:
                        if (mVideoUrl != null) {
                            // Rebuilds from the stored item with startPaused false, on the
                            // controller thread. After completion deInit has nulled mVideoUrl, so
                            // nothing is rebuilt.
                            initialize(
                                    mAppData,
                                    mSession,
                                    mContentId,
                                    mMediaFile,
                                    mVideoUrl,
                                    mTitle,
                                    mPosterUrl,
                                    mThumbUrl,
                                    mIsAdv,
                                    mDurationMs,
                                    false);
                        }
                        break;
                    case STARTED:
                        break;
                }
            }
        });
    }

    //requires thread looper
    private void onPauseCommand() {
        // Runs on the controller thread; the flag tells the listener whether preparation was still
        // pending.
        final OnPauseCommandListener listener = mOnPauseCommandListener;
        L.l4(listener, mIsPreparing.get());
        if (listener != null) {
            listener.onPauseCommand(mIsPreparing.get());
        }
    }


    //requires thread looper
    private void onResumeCommand() {
        final OnResumeCommandListener listener = mOnResumeCommandListener;
        if (listener != null) {
            listener.onResumeCommand(mIsPreparing.get());
        }
    }

    // Runs on the caller's thread and acts only in PREPARED_AND_WAIT_FOR_SPLASH_HIDE, PAUSED or
    // STARTED. Both stored positions take the target, so a rebuild or resume lands there. For
    // example, seeking to 60000 from 10000 with isUserInitiated true reports (10000, 60000, ...)
    // to the listener, then seeks.
    public void seekToMsec(int msec, boolean isUserInitiated, boolean isLargeSeek, boolean isSmallSeek, boolean isForceSeek) {
        L.l3(msec, isUserInitiated, mPlaybackState, mMediaAdapter, mOnStartSeekingListener);
        switch (mPlaybackState) {

            case PREPARED_AND_WAIT_FOR_SPLASH_HIDE:
            case PAUSED:
            case STARTED:
                MediaAdapter adapter = mMediaAdapter;
                Assert.assertFalse("null media adapter can't be in prepared, started, paused, completed state", adapter == null);
                if (adapter != null) {
                    final OnStartSeekingListener listener = mOnStartSeekingListener;
                    if (listener != null && (isUserInitiated || isForceSeek)) {
                        listener.onBeforeStartSeeking(
                                getCurrentPositionMs(),   //fromMsec
                                msec,                     //toMsec
                                isLargeSeek,              //isLargeSeek
                                isSmallSeek,              //isSmallSeek
                                isForceSeek               //isForceSeek
                        );
                    }
                    savePausedPositionMs(msec);
                    mPositionToSeekAfterPrepareMs = mPausedPositionMs;

                    adapter.seekTo(msec);
                }
                break;
            default:
                break;
        }
    }

    // Only STARTED counts as playing; a prepared but not yet started player reports false.
    public boolean isPlaying() {
        return mPlaybackState == PlaybackState.STARTED;
    }

    // In active states it refreshes the cache from the adapter when the reading is non-negative;
    // exceptions are logged and the cache kept. In ERROR or IDLE, a positive seek target replaces
    // a zero or negative cache: cache 0 with target 30000 returns 30000. The result is never
    // negative.
    public int getCurrentPositionMs() {
        switch (mPlaybackState) {
            case PREPARED_AND_WAIT_FOR_SPLASH_HIDE:

            case PAUSED:
            case STARTED:
            case PREPARING:
            case STOPPED:
                try {
                    MediaPositionProvider proxy = mMediaAdapter;
                    if (proxy != null) {
                        int currentPositionMs = proxy.getCurrentPositionMs();
                        if (currentPositionMs >= 0) {
                            mCurrentPositionMs = currentPositionMs;
                        } else {
                            L.l4("player position", mCurrentPositionMs, currentPositionMs);
                        }
                    }
                } catch (Exception e) {
                    L.e(e);
                }
                break;
            case ERROR:
            case IDLE:
                L.l4("cant provide correct position", mCurrentPositionMs, mPlaybackState, mPositionToSeekAfterPrepareMs);
                if (mPositionToSeekAfterPrepareMs > 0 && mCurrentPositionMs <= 0) {
                    L.l4("cant provide correct position, return positionToSeek", mPositionToSeekAfterPrepareMs);
                    mCurrentPositionMs = mPositionToSeekAfterPrepareMs;
                }
                break;
        }
        final int ret = mCurrentPositionMs;
        return ret >= 0 ? ret : 0;
    }

    // Returns 0 in every state except PAUSED, STARTED and STOPPED, including
    // PREPARED_AND_WAIT_FOR_SPLASH_HIDE.
    public int getDurationMs() {
        switch (mPlaybackState) {
            case PAUSED:
            case STARTED:
            case STOPPED:
                return getActualDurationMs();
        }
        return 0;
    }

    // 0 without an adapter, otherwise whatever the adapter reports.
    public int getMediaAdapterDurationMs() {
        final MediaPositionProvider adapter = mMediaAdapter;
        return adapter == null ? 0 : adapter.getDurationMs();
    }

    private int getActualDurationMs() {
        // пока плеер не отрисовался можно брать длительность из каталога
        int mediaAdapterDuration = getMediaAdapterDurationMs();
        mMediaAdapterDurationMs = mediaAdapterDuration;
        if (mediaAdapterDuration > 0) {
            return mediaAdapterDuration;
        }
        return mDurationMs;
    }
//endregion

//region -----------------------player---------------------

    private void initialize(
            final AppData appData,
            final String session,
            final int contentId,
            final MediaFile mediaFile,
            @NonNull final VideoUrl videoUrl,
            @NonNull final String title,
            final String posterUrl,
            final String thumbUrl,
            final boolean isAdv,
            final int durationMs,
            final boolean startPaused) {
        // Runs on whichever thread calls it: the caller's for play, the controller's for resume.
        // It stores the item, stops and replaces the adapter, starts the URL check and marks
        // preparation. Exceptions are logged and not rethrown.
        L.l3(startPaused);

        Assert.assertNotNull(appData);
        Assert.assertNotNull(appData.versionInfo);
        Assert.assertNotNull(appData.versionInfo.PlayerSettings);

        // The session is also needed by the DRM initializer that createMediaAdapter builds.
        Assert.assertFalse("session must not be empty", TextUtils.isEmpty(session));

        try {
            // The fields are written before the adapter is created because createMediaAdapter
            // reads mSession, mIsAdv and mMediaFile rather than its arguments.
            mAppData = appData;
            mSession = session;
            mContentId = contentId;
            mMediaFile = mediaFile;
            mVideoUrl = videoUrl;
            mTitle = title;
            mPosterUrl = posterUrl;
            mThumbUrl = thumbUrl;
            mIsAdv = isAdv;
            mDurationMs = durationMs;

            L.dTag("Back", "creating player");
            // Stops the old adapter and sets IDLE; createMediaAdapter then destroys that adapter
            // before creating the next one.
            resetMediaAdapter();
            createMediaAdapter(contentId, videoUrl, appData);
            // With an empty URL the adapter is created but given no content.
            if (!TextUtils.isEmpty(videoUrl.url)) {
                initializeInner(videoUrl, contentId, mediaFile, title, mPosterUrl, mThumbUrl, !startPaused);
            }
            // If creation failed, onErrorInner has already run, and the controller is not marked
            // as preparing, so a later resume can initialize again.
            if (mMediaAdapter != null) {
                // startPaused chooses PAUSED over PREPARING, which decides later whether
                // onPrepared buffers only or readies the player for start.
                mIsPreparing.set(true);
                setState(startPaused ? PlaybackState.PAUSED : PlaybackState.PREPARING);
            }

        } catch (Exception ignored) {
            L.e(ignored);
        }
    }

    // autoPlay is stored, then the adapter, reload handler and seek target are captured now, so
    // the asynchronous URL check acts on this initialization. If the adapter is later replaced,
    // its results are dropped. The check reports expired, valid or an HTTP error code.
    private void initializeInner(
            @NonNull final VideoUrl videoUrl,
            final int contentId,
            final MediaFile mediaFile,
            @NonNull final String title,
            final String posterUri,
            final String thumbUri,
            final boolean autoPlay
    ) {
        L.l3(autoPlay, videoUrl, mediaFile, mPositionToSeekAfterPrepareMs);

        mAutoPlay = autoPlay;

        final MediaAdapter mediaAdapter = mMediaAdapter;
        final ReloadVideoHandler reloadVideoHandler = mReloadVideoHandler;
        // Captured at check time: a pause before the check completes changes the later onPrepared
        // start position but not the position given to init.
        final int seekTo = mPositionToSeekAfterPrepareMs;
        if (mediaAdapter != null && reloadVideoHandler != null) {
            videoUrl.checkIsUrlExpired(mUrlCheckTimeoutSec, new VideoUrl.VideoUrlExpiredCheckListener() {
                @Override
                public void onVideoUrlExpired() {
                    // Both the handler and the adapter must be unchanged since the check began;
                    // otherwise the result belongs to a superseded play and is ignored.
                    if(reloadVideoHandler == mReloadVideoHandler && mediaAdapter == mMediaAdapter) {
                        // For ads an expired link is reported to the proxy error listener as a
                        // silent HTTP 410 error instead of reloading, unless no such listener is
                        // set.
                        if(mIsAdv) {
                            final OnErrorListener proxyOnErrorListener = mProxyOnErrorListener;
                            if(proxyOnErrorListener != null) {
                                proxyOnErrorListener.onSilentError(PlayerError.getHttpResponsePlayerError(HttpURLConnection.HTTP_GONE));
                            } else {
                                reloadVideoHandler.handleReloadVideo();
                            }
                        } else {
                            reloadVideoHandler.handleReloadVideo();
                        }
                    }
                }

                @Override
                public void onVideoUrlValid(final String urlString) {
                    // Content data is built here, so the subtitle fields read are those current
                    // when the check succeeds.
                    L.l4("Back", "Setting video url", urlString);
                    if(mediaAdapter == mMediaAdapter) {
                        mediaAdapter.init(new PlayerContentData(mediaFile,videoUrl,contentId ,title, posterUri, thumbUri, mSelectedSubtitlesPos, mSubtitles), seekTo);
                    }
                }


                @Override
                public void onHttpErrorCode(final int code) {
                    if(mediaAdapter == mMediaAdapter) {
                        // Without a network connection the code is not reported as an error; the
                        // URL is passed to onVideoUrlValid as if the check had passed.
                        if(NetworkUtils.isNetworkConnected(mContext)) {
                            onErrorInner(PlayerError.getHttpResponsePlayerError(code), null);
                        } else {
                            L.l4("skip check url while offline", videoUrl.url);
                            onVideoUrlValid(videoUrl.url);
                        }
                    }
                }
            });
        }
    }


    // Read without synchronisation; after an error it returns IDLE, because onErrorInner resets
    // the adapter after setting ERROR.
    public PlaybackState getPlaybackState() {
        return mPlaybackState;
    }

    // Stops the wait timer and the adapter but keeps the adapter assigned; stop failures are
    // logged. It always ends with preparation cleared and state IDLE.
    public void resetMediaAdapter() {
        L.l3();
        stopVideoWaitTimer();
        final MediaAdapter adapter = mMediaAdapter;
        if (adapter != null) {
            try {
                adapter.stop();
            } catch (Exception ex) {
                L.e("Error while player reseting", ex);
            }
        }
        mIsPreparing.set(false);
        setState(PlaybackState.IDLE);
    }

    // Clears every caller listener before moving to IDLE, so that state change reaches no
    // listener. It then destroys the adapter and the wait timer and drops the provider, after
    // which play can only produce TYPE_ADAPTER_ABSENT. It does not stop the handler thread; quit
    // does that.
    public void destroy() {
        L.l3();
        mCacheProvider = null;
        mOkHttpProvider = null;

        mReloadVideoHandler = null;
        mProxyBufferingListener = null;
        mOnPlaybackSpeedChangedListener = null;
        mProxyPlaybackListener = null;
        mProxyOnCompletionListener = null;
        mProxySeekListener = null;
        mProxyOnErrorListener = null;
        mOnLoadListenerRef.set(null);
        mOnPauseCommandListener = null;
        mOnResumeCommandListener = null;
        mProxyOnStartPreparingListener = null;
        mProxyOnBufferingUpdateListener = null;
        mProxyOnPreparedListener = null;
        mOnStartSeekingListener = null;
        mProxyOnVideoWaitListener = null;
        mOnBufferingUpdateListenerForActivity = null;
        mOnPlaybackStateChangedListener = null;
        mTimedTextListener = null;

        mIsPreparing.set(false);
        setState(PlaybackState.IDLE);

        destroyMediaAdapter();
        stopVideoWaitTimer();
        final VideoWaitTimer timer = mVideoWaitTimer;
        mVideoWaitTimer = null;
        if (timer != null) {
            timer.destroy();
        }
        mMediaAdapterProvider = null;
    }

    // The field is cleared before the adapter is torn down, so concurrent readers see null rather
    // than a dying adapter. Nulling the wrapper fields makes any task already posted by the old
    // adapter fail its identity check.
    private void destroyMediaAdapter() {
        final MediaAdapter mediaAdapter = mMediaAdapter;
        mMediaAdapter = null;
        L.l3(mediaAdapter);
        if (mediaAdapter != null) {
            mediaAdapter.setOnBufferingUpdateListener(null);
            mediaAdapter.setOnStartPreparingListener(null);
            mediaAdapter.setOnPreparedListener(null);
            mediaAdapter.setOnCompletionListener(null);
            mediaAdapter.setOnErrorListener(null);
            mediaAdapter.setOnAbrQualityChangedListener(null);
            mediaAdapter.setOnPlaybackSpeedChangedListener(null);
            mediaAdapter.setBufferingListener(null);
            mediaAdapter.setPlaybackListener(null);
            mediaAdapter.setSeekListener(null);

            mediaAdapter.setTimedTextListener(null);
            mediaAdapter.setPlayerView(null);

            mediaAdapter.destroy();
        }

        mBufferingListener = null;
        mPlaybackListener = null;
        mSeekListener = null;

        mOnBufferingUpdateListener = null;
        mOnStartPreparingListener = null;
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        // The event-error wrapper is not detached from the adapter, but nulling this field makes
        // its this == mEventListener check fail.
        mEventListener = null;
        mErrorListener = null;
    }

    // Destroys any previous adapter, asks the provider's factory for a new one configured with DRM
    // initializer, license URL, bandwidth meter, cache and HTTP provider, and installs it. Fresh
    // wrappers are attached only when the new adapter is installed. A null result goes straight to
    // onErrorInner with TYPE_ADAPTER_ABSENT, which settles the load listener.
    private void createMediaAdapter(final int contentId, final VideoUrl videoUrl, final AppData appData) {
        L.l3(videoUrl);

        Assert.assertNotNull(appData);
        Assert.assertNotNull(appData.versionInfo);
        Assert.assertNotNull(appData.versionInfo.PlayerSettings);

        MediaAdapter adapter = null;
        try {
            mIsPreparing.set(false);
            // Starting from IDLE with preparation cleared means stray callbacks during creation
            // cannot act on a preparing state.
            setState(PlaybackState.IDLE);

            Assert.assertFalse("session must not be empty for drm", TextUtils.isEmpty(mSession));
            Assert.assertTrue("version must be >0 for drm", appData.appVersion > 0);
            if (!mIsAdv) {
                Assert.assertTrue("content id must be >0 for drm", contentId > 0);
            }
            // License server URL for DRM; null when there is no media file.
            final String url = mMediaFile != null ? mMediaFile.getLicenseServerUrl() : null;
            // A license URL is required for non-ad DRM formats, except DASH PlayReady, which is
            // exempt from this check.
            if (mMediaFile != null && !mIsAdv && MediaFormat.isDrm(mMediaFile.content_format)) {
                if(!MediaFormat.isDashPlayready(mMediaFile.content_format)){
                    Assert.assertFalse("url must not be empty for drm", TextUtils.isEmpty(url));
                }
            }

            destroyMediaAdapter();

            final MediaAdapterProvider mediaAdapterProvider = mMediaAdapterProvider;
            if (mediaAdapterProvider != null){
                // The factory is chosen from the player settings and the A/B test manager; the two
                // middle arguments are passed as null.
                final MediaAdapterFactory factory = mediaAdapterProvider.getFactory(appData.versionInfo.PlayerSettings, null, null, mAbTestsManager);

                adapter = factory.getAdapter(mContext,
                        videoUrl,
                        DrmInitializerFactory.getInitializerByType(mContext, appData.appVersion,contentId, videoUrl, mSession, appData.deviceId),
                        url,
                        mBandwidthMeter,
                        mCacheSize,
                        mCacheProvider,
                        mOkHttpProvider
                );

            }
            mMediaAdapter = adapter;
            L.l4(mMediaAdapter);
            L.d("Created player ", mMediaAdapter, " for url ", videoUrl.url);
        } catch (Exception ignored) {
            L.e(ignored);
        }

        // Wires only an adapter that is both created and installed; if creation threw after the
        // factory returned, neither branch runs and no error is reported.
        if (adapter == mMediaAdapter && adapter != null) {

            // Each adapter gets new wrapper instances, which is what lets posted events be matched
            // to the adapter that produced them.
            mOnBufferingUpdateListener = createOnBufferingUpdateListener();
            adapter.setOnBufferingUpdateListener(mOnBufferingUpdateListener);

            mOnStartPreparingListener = createOnStartPreparingListener();
            adapter.setOnStartPreparingListener(mOnStartPreparingListener);

            mOnPreparedListener = createOnPreparedListener();
            adapter.setOnPreparedListener(mOnPreparedListener);

            mOnCompletionListener = createOnCompletionListener();
            adapter.setOnCompletionListener(mOnCompletionListener);

            mErrorListener = createOnErrorListener();
            adapter.setOnErrorListener(mErrorListener);

            mEventListener = createOnEventErrorListener();
            adapter.setOnEventErrorListener(mEventListener);

            mBufferingListener = createBufferingListener();
            adapter.setBufferingListener(mBufferingListener);

            mPlaybackListener = createPlaybackListener();
            adapter.setPlaybackListener(mPlaybackListener);

            mSeekListener = createSeekListener();
            adapter.setSeekListener(mSeekListener);

            // View, size, timed-text and speed listeners are applied from the controller's current
            // values at creation time.
            adapter.setPlayerView(mPlayerView);
            adapter.setOnVideoSizeUpdateListener(mOnVideoSizeUpdateListener);
            adapter.setTimedTextListener(createOnTimedTextListener());
            adapter.setOnPlaybackSpeedChangedListener(mOnPlaybackSpeedChangedListener);

        } else if(adapter == null){
            onErrorInner(new PlayerError(PlayerError.TYPE_ADAPTER_ABSENT), null);
        }
    }

    @NotNull
    private OnTimedTextListener createOnTimedTextListener() {
        // Not posted and not identity-checked: it forwards on the adapter's own thread to whatever
        // timed-text listener is set at that moment.
        return text -> {
            L.l4(mTimedTextListener);
            final OnTimedTextListener listener = mTimedTextListener;
            if (listener != null) {
                listener.onTimedText(text);
            }
        };
    }

    @NonNull
    private OnBufferingUpdateListener createOnBufferingUpdateListener() {
        // The third value passed on is isPlaying() at delivery time, not the adapter's
        // nextVideoBufferFull flag. Both the proxy and the activity receivers get the same values.
        final OnBufferingUpdateListener listener = new OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(final int progress, final SessionStage sessionStage, final boolean nextVideoBufferFull) {
                L.l8(progress, sessionStage, nextVideoBufferFull);
                final OnBufferingUpdateListener oldListener = this;
                enque(() -> {
                    if (oldListener == mOnBufferingUpdateListener) {
                        final OnBufferingUpdateListener proxyListener = mProxyOnBufferingUpdateListener;
                        if (proxyListener != null) {
                            proxyListener.onBufferingUpdate(progress, sessionStage, isPlaying());
                        }
                        final OnBufferingUpdateListener activityListener = mOnBufferingUpdateListenerForActivity;
                        if (activityListener != null) {
                            activityListener.onBufferingUpdate(progress, sessionStage, isPlaying());
                        }
                    }
                });
            }
        };
        return listener;
    }

    @NonNull
    private OnStartPreparingListener createOnStartPreparingListener() {
        // On the controller thread it starts the wait timer for this adapter, then notifies the
        // proxy and the load listener's onLoadStarted. The load listener is not consumed here.
        final OnStartPreparingListener listener = new OnStartPreparingListener() {
            @Override
            public void onStartPreparing() {
                L.l3();
                final OnStartPreparingListener oldListener = this;
                enque(new Runnable() {
                    @Override
                    public void run() {
                        if (oldListener == mOnStartPreparingListener) {
                            startVideoWaitTimer();

                            final OnStartPreparingListener proxyListener = mProxyOnStartPreparingListener;
                            if (proxyListener != null) {
                                proxyListener.onStartPreparing();
                            }

                            final OnLoadListener onLoadListener = mOnLoadListenerRef.get();
                            if (onLoadListener != null) {
                                onLoadListener.onLoadStarted();
                            }
                        }
                    }
                });
            }
        };
        return listener;
    }

    @NonNull
    private OnPreparedListener createOnPreparedListener() {
        // Clears preparation, stops the wait timer and sets the paused position from the seek
        // target (-1 is clamped to 0). It then acts on the state that pause or resume left,
        // settles the load listener and, if none was pending, starts playback at once.
        final OnPreparedListener listener = new OnPreparedListener() {
            @Override
            public void onPrepared() {
                L.l3(mPlaybackState);
                final OnPreparedListener oldListener = this;
                enque(new Runnable() {
                    @Override
                    public void run() {
                        L.l3(mOnPreparedListener, mPlaybackState);
                        if (oldListener == mOnPreparedListener) {
                            mIsPreparing.set(false);

                            stopVideoWaitTimer();

                            savePausedPositionMs(mPositionToSeekAfterPrepareMs);

                            final PlaybackState playbackState = mPlaybackState;
                            L.l4(playbackState);
                            switch (playbackState) {
                                case IDLE:
                                    // An adapter reset since preparation began leaves IDLE;
                                    // nothing is started.
                                    L.l4("don't start from IDLE state");
                                    break;
                                case PREPARING:
                                    // Buffering begins but playback waits for playAfterPrepared or
                                    // resume.
                                    setState(PlaybackState.PREPARED_AND_WAIT_FOR_SPLASH_HIDE);
                                    MediaAdapter mediaAdapter = mMediaAdapter;
                                    if(mediaAdapter != null){
                                        mediaAdapter.startBuffering();
                                    }
                                    break;
                                case PAUSED:
                                    MediaAdapter adapter = mMediaAdapter;
                                    if (adapter != null) {
                                        adapter.startBuffering();
                                    }
                                    // With autoplay off, listeners get a pause command with
                                    // afterPrepare false, since preparation was just cleared.
                                    if (!mAutoPlay) {
                                        onPauseCommand();
                                    }
                                    break;
                                default: {
                                    // Reached in STARTED or other states: playback starts at the
                                    // seek target, or from the beginning when it is -1.
                                    L.l4("Start in onPrepared seekTo: ", mPositionToSeekAfterPrepareMs);
                                    final MediaAdapter mediaAdapter1 = mMediaAdapter;
                                    if (mediaAdapter1 != null) {
                                        if (mPositionToSeekAfterPrepareMs >= 0) {
                                            mediaAdapter1.start(mPositionToSeekAfterPrepareMs);
                                        } else {
                                            mediaAdapter1.start();
                                        }
                                    }
                                }
                            }

                            // pausedAfterLoad uses the state seen before this switch, so a PAUSED
                            // start reports true.
                            final OnLoadListener onLoadListener =  mOnLoadListenerRef.getAndSet(null);
                            L.l5(onLoadListener);
                            if (onLoadListener != null) {
                                onLoadListener.onLoad(playbackState == PlaybackState.PAUSED, false);
                            }
                            final OnPreparedListener proxyOnPreparedListener = mProxyOnPreparedListener;
                            L.l2("listener:",proxyOnPreparedListener);
                            if (proxyOnPreparedListener != null) {
                                proxyOnPreparedListener.onPrepared();
                            }
                            // With no pending load listener playback starts immediately, including
                            // from PAUSED; with one, starting is left to the caller via
                            // playAfterPrepared.
                            if (onLoadListener == null) {
                                playAfterPrepared();
                            }
                        }
                    }
                });
            }


        };
        return listener;
    }

    //вызывается когда закончилось последнее доступное устройству видео
    @NonNull
    private OnCompletionListener createOnCompletionListener() {
        // Writes STOPPED straight to the field, so state listeners are not told. deInit then
        // clears the item, so a later resume finds no URL and does not rebuild; finally the proxy
        // completion listener runs.
        final OnCompletionListener listener =  new OnCompletionListener() {
            @Override
            public void onCompletion() {
                L.l3();
                final OnCompletionListener oldListener = this;
                enque(new Runnable() {
                    @Override
                    public void run() {
                        if (oldListener == mOnCompletionListener) {
                            mPlaybackState = PlaybackState.STOPPED;
                            deInit();
                            final OnCompletionListener completionListener = mProxyOnCompletionListener;
                            if (completionListener != null) {
                                completionListener.onCompletion();
                            }
                        }
                    }
                });
            }
        };
        return listener;
    }

    @NonNull
    private OnErrorListener createOnErrorListener() {
        // onError always returns false. On the controller thread a positive captured position is
        // saved to the cache, paused and seek-target fields, then the shared error path runs.
        // Example: an error at 73000 lets a reload start at 73000; at 0 or -1 the old values stay.
        final OnErrorListener onErrorListener = new OnErrorListener() {
            @Override
            public boolean onError(@NonNull final PlayerError playerError, @NonNull final PlaybackEvent playbackEvent) {
                L.l3(playerError);
                // This reads the position on the adapter's callback thread, before posting. This
                // matters because onErrorInner destroys the adapter, so reading it later in the
                // posted task would be too late. If mMediaAdapter was cleared first, -1 is used
                // and no position is stored.
                final MediaAdapter currentAdapter = mMediaAdapter;
                final int currentPositionMs = currentAdapter != null ? currentAdapter.getCurrentPositionMs() : -1;
                final OnErrorListener oldErrorListener = this;
                enque(new Runnable() {
                    @Override
                    public void run() {
                        if(oldErrorListener == mErrorListener) {
                            if(currentPositionMs > 0) {
                                mCurrentPositionMs = currentPositionMs;
                                savePausedPositionMs(currentPositionMs);
                                mPositionToSeekAfterPrepareMs = currentPositionMs;
                            }
                            onErrorInner(playerError, playbackEvent);
                        }
                    }
                });
                return false;
            }

            @Override
            public void onSilentError(@NonNull final PlayerError playerError) {
                L.l3(playerError);
                final OnErrorListener oldErrorListener = this;
                enque(new Runnable() {
                    @Override
                    public void run() {
                        if(oldErrorListener == mErrorListener) {
                            final OnErrorListener proxyOnErrorListener = mProxyOnErrorListener;
                            if (proxyOnErrorListener != null) {
                                proxyOnErrorListener.onSilentError(playerError);
                            }
                        }
                    }
                });
            }
        };
        return onErrorListener;
    }

    // Stops the wait timer and settles the load listener with (false, true). It reports ERROR,
    // then resets, which ends in IDLE, and destroys the adapter. Last, the proxy gets the error
    // with a playback event; when the caller passed none, one is built here. Callers run it both
    // from posted tasks and directly.
    private void onErrorInner(@NonNull final PlayerError playerError, PlaybackEvent playbackEvent) {
        stopVideoWaitTimer();
        final OnLoadListener onLoadListener = mOnLoadListenerRef.getAndSet(null);
        if (onLoadListener != null) {
            onLoadListener.onLoad(false, true);
        }
        L.e("error ", playerError);
        mIsPreparing.set(false);
        setState(PlaybackState.ERROR);
        resetMediaAdapter();
        destroyMediaAdapter();

        if(playbackEvent == null) {
            VideoPlayerErrorCode errorCode;
            PlaybackEvent.Error.Origin origin;
            // HTTP response errors are reported as a response error from the request; every other
            // type counts as an unknown native error. The HTTP code field is filled from
            // playerError.id in both cases.
            if(playerError.type == PlayerError.TYPE_HTTP_RESPONSE) {
                errorCode = VideoPlayerErrorCode.ADAPTER_RESPONSE_ERROR;
                origin = PlaybackEvent.Error.Origin.REQUEST;
            } else {
                errorCode = VideoPlayerErrorCode.ADAPTER_UNKNOWN_ERROR;
                origin = PlaybackEvent.Error.Origin.NATIVE;
            }

            playbackEvent = PlaybackEvent.createPlaybackEvent()
                .forPlaybackProblem()
                .setErrorDeveloperCode(errorCode.name())
                .setErrorSeverity(PlaybackEvent.Error.Severity.CRITICAL_ERROR)
                .setErrorScope(PlaybackEvent.Error.Scope.PLAYBACK)
                .setErrorOrigin(origin)
                .setErrorMessage(playerError.getMessage())
                .setErrorDetailsDomain(playerError.type.text)
                .setErrorDetailsResponseHttpCode(playerError.id);
        }

        final OnErrorListener onErrorListener = mProxyOnErrorListener;
        if (onErrorListener != null) {
            onErrorListener.onError(playerError, playbackEvent);
        }
    }

    @NonNull
    private OnEventErrorListener createOnEventErrorListener() {
        // Not posted: it logs to analytics on the adapter's thread, only while this wrapper is
        // current and app data has been set.
        return new OnEventErrorListener() {
            @Override
            public void onEventError(@NonNull PlayerError playerError, Map<String, String> parameters, String eventType, boolean critical) {
                if (this == mEventListener && mAppData != null) {
                    DeviceParametersLogger.logPlayerErrorToAnalytics(playerError, parameters, mAppData.appVersion, mAppData.versionInfo.subsite_id,
                            eventType, critical);
                }
            }
        };
    }

    @NonNull
    private BufferingListener createBufferingListener() {
        // Buffering start is only forwarded. Buffering end also moves PREPARING to
        // PREPARED_AND_WAIT_FOR_SPLASH_HIDE, so a player that buffers through before onPrepared is
        // already marked ready.
        final BufferingListener listener = new BufferingListener() {
            @Override
            public void onBufferingStart() {
                L.l3();
                final BufferingListener oldListener = this;
                enque(new Runnable() {
                    @Override
                    public void run() {
                        if (oldListener == mBufferingListener) {
                            final BufferingListener bufferingListener = mProxyBufferingListener;
                            if (bufferingListener != null) {
                                bufferingListener.onBufferingStart();
                            }
                        }
                    }
                });
            }

            @Override
            public void onBufferingEnd() {
                L.l3();
                final BufferingListener oldListener = this;
                enque(new Runnable() {
                    @Override
                    public void run() {
                        if (oldListener == mBufferingListener) {
                            if (mPlaybackState == PlaybackState.PREPARING) {
                                setState(PlaybackState.PREPARED_AND_WAIT_FOR_SPLASH_HIDE);
                            }
                            final BufferingListener bufferingListener = mProxyBufferingListener;
                            if (bufferingListener != null) {
                                bufferingListener.onBufferingEnd();
                            }
                        }
                    }
                });
            }
        };
        return listener;
    }

    @NonNull
    private PlaybackListener createPlaybackListener() {
        // Adapter playback reports are turned into controller state on the handler thread before
        // the proxy playback listener is told.
        final PlaybackListener playbackListener = new PlaybackListener() {
            @Override
            public void onPlay(final int positionMs, final int durationMs) {
                L.l3(positionMs);
                final PlaybackListener oldListener = this;
                enque(new Runnable() {
                    @Override
                    public void run() {
                        if (oldListener == mPlaybackListener) {
                            // Each onPlay marks STARTED, tells the proxy, and then reapplies the
                            // stored speed to non-ad content, so a speed chosen before the adapter
                            // existed takes effect.
                            setState(PlaybackState.STARTED);
                            final PlaybackListener playbackListener = mProxyPlaybackListener;
                            if (playbackListener != null) {
                                playbackListener.onPlay(positionMs, durationMs);
                            }
                            if (!mIsAdv) {
                                setPlaybackSpeed(mPlaybackSpeed);
                            }
                        }
                    }
                });
            }

            @Override
            public void onPause(final int positionMs) {
                L.l3(positionMs);
                final PlaybackListener oldListener = this;
                enque(new Runnable() {
                    @Override
                    public void run() {
                        if (oldListener == mPlaybackListener) {
                            // Only remote adapters change state here; for local playback, pause()
                            // has already set PAUSED.
                            if (isRemote()) {
                                setState(PlaybackState.PAUSED);
                            }
                            final PlaybackListener playbackListener = mProxyPlaybackListener;
                            if (playbackListener != null) {
                                playbackListener.onPause(positionMs);
                            }
                        }
                    }
                });
            }

            @Override
            public void onResume(final int positionMs) {
                L.l3(positionMs);
                final PlaybackListener oldListener = this;
                enque(new Runnable() {
                    @Override
                    public void run() {
                        if (oldListener == mPlaybackListener) {
                            // A resume from PAUSED not issued through resume() still reaches the
                            // resume-command listener, with afterPrepared set to mIsPreparing.
                            if (mPlaybackState == PlaybackState.PAUSED) {
                                onResumeCommand();
                            }
                            setState(PlaybackState.STARTED);

                            final PlaybackListener playbackListener = mProxyPlaybackListener;
                            if (playbackListener != null) {
                                playbackListener.onResume(positionMs);
                            }
                        }
                    }
                });
            }

            @Override
            public void onStop(final int positionMs, final boolean fullStop) {
                L.l3(positionMs, fullStop);
                // A full stop from a remote adapter is dropped before posting, so neither state
                // nor proxy sees it.
                if (fullStop && isRemote()) return;
                final PlaybackListener oldListener = this;
                enque(new Runnable() {
                    @Override
                    public void run() {
                        if (oldListener == mPlaybackListener) {
                            setState(PlaybackState.STOPPED);

                            final PlaybackListener playbackListener = mProxyPlaybackListener;
                            if (playbackListener != null && playbackListener == mProxyPlaybackListener) {
                                playbackListener.onStop(positionMs, fullStop);
                            }
                        }
                    }
                });
            }
        };
        return playbackListener;
    }

    @NonNull
    private SeekListener createSeekListener() {
        // Seek start and completion are only forwarded to the proxy seek listener; positions and
        // state are left unchanged.
        final SeekListener seekListener = new SeekListener() {
            @Override
            public void onSeekStart(final int positionMs) {
                L.l3(positionMs);
                final SeekListener oldListener = this;
                enque(new Runnable() {
                    @Override
                    public void run() {
                        if (oldListener == mSeekListener) {
                            final SeekListener seekListener = mProxySeekListener;

                            if (seekListener != null && seekListener == mProxySeekListener) {
                                seekListener.onSeekStart(positionMs);
                            }
                        }
                    }
                });
            }

            @Override
            public void onSeekComplete(final int positionMs) {
                L.l3(positionMs);
                final SeekListener oldListener = this;
                enque(new Runnable() {
                    @Override
                    public void run() {
                        if (oldListener == mSeekListener) {
                            final SeekListener seekListener = mProxySeekListener;

                            if (seekListener != null && seekListener == mProxySeekListener) {
                                seekListener.onSeekComplete(positionMs);
                            }
                        }
                    }
                });
            }
        };
        return seekListener;
    }
//endregion

//region -------------analytics---------------

    public long getTotalBufferedDurationMs() {
        // These analytics getters return the adapter's figure, or -1 when no adapter exists.
        final MediaAdapter adapter = mMediaAdapter;
        if (adapter != null) {
            return adapter.getTotalBufferedDurationMs();
        }
        return -1;
    }

    public int getTotalDroppedFramesCount() {
        final MediaAdapter adapter = mMediaAdapter;
        if (adapter != null) {
            return adapter.getTotalDroppedFramesCount();
        }
        return -1;
    }

    public long getAvgFormatBitrate() {
        final MediaAdapter adapter = mMediaAdapter;
        if (adapter != null) {
            return adapter.getAvgFormatBitrate();
        }
        return -1;
    }

    public long getLastFormatBitrate() {
        final MediaAdapter adapter = mMediaAdapter;
        if (adapter != null) {
            return adapter.getLastFormatBitrate();
        }
        return -1;
    }

    public long getAvgNetworkBitrate() {
        final MediaAdapter adapter = mMediaAdapter;
        if (adapter != null) {
            return adapter.getAvgNetworkBitrate();
        }
        return -1;
    }
//endregion

//region -------------video wait timer---------------

    private VideoWaitTimer mVideoWaitTimer;
    // URL-check timeout in seconds, also the wait-timer limit; 0 means the default of 30 is used
    // on the first tick.
    private int mUrlCheckTimeoutSec;
    @NonNull
    private VideoWaitTimer.OnVideoWaitListener createOnVideoWaitListener() {
        final VideoWaitTimer.OnVideoWaitListener ret = new VideoWaitTimer.OnVideoWaitListener() {
            @Override
            public void onVideoWait(final int seconds, final MediaPlayerProxy proxy) {
                L.l3(seconds);
                final VideoWaitTimer.OnVideoWaitListener oldListener = this;
                // Each tick is checked against the timeout on the controller thread. Only the tick
                // whose seconds equal the limit raises TIMEOUT: with limit 30, tick 30 fails the
                // load, and onErrorInner stops the timer. The proxy then still receives that tick.
                enque(() -> {
                    if (oldListener == mOnVideoWaitListener) {
                        mUrlCheckTimeoutSec = mUrlCheckTimeoutSec == 0 ? getDefaultTimeout() : mUrlCheckTimeoutSec;
                        if (seconds == mUrlCheckTimeoutSec) {
                            L.d("Waiting for video ", seconds, " seconds");
                            onErrorInner(PlayerError.TIMEOUT, null);
                        }

                        VideoWaitTimer.OnVideoWaitListener listener;
                        if ((listener = mProxyOnVideoWaitListener) != null) {
                            listener.onVideoWait(seconds, proxy);
                        }
                    }
                });
            }
        };
        return ret;
    }

    // Stops any earlier timer, then starts a new one bound to the current adapter with a fresh
    // wrapper; without an adapter no timer runs.
    private void startVideoWaitTimer() {
        L.l3();
        stopVideoWaitTimer();
        mVideoWaitTimer = null;

        final MediaAdapter adapter = mMediaAdapter;

        if (adapter != null) {
            mOnVideoWaitListener = createOnVideoWaitListener();
            VideoWaitTimer timer = new VideoWaitTimer(adapter, mOnVideoWaitListener);
            timer.startVideoWaitTimer();
            mVideoWaitTimer = timer;
        }
    }

    // The timer object stays referenced until the next start or destroy; nulling the wrapper is
    // what silences its pending ticks.
    private void stopVideoWaitTimer() {
        L.l3();
        final VideoWaitTimer timer = mVideoWaitTimer;
        if (timer != null) {
            timer.stopVideoWaitTimer();
        }
        mOnVideoWaitListener = null;
    }

//endregion

    public void setPlayerView(PlayerView playerView) {
        // Stored for future adapters and applied to the current one at once.
        mPlayerView = playerView;
        final MediaAdapter adapter = mMediaAdapter;
        if (adapter != null) {
            adapter.setPlayerView(playerView);
        }
    }

    public PlayerView getPlayerView() {
        return mPlayerView;
    }

    // Called on completion. It resets the item fields, sets the seek target to 0 rather than -1
    // and the paused position to 0, and clears the subtitle choice.
    public void deInit() {
        L.l3();
        mSession = null;
        mContentId = 0;
        mMediaFile = null;
        mVideoUrl = null;
        mTitle = null;
        mIsAdv = false;
        mDurationMs = mMediaAdapterDurationMs = 0;
        mPositionToSeekAfterPrepareMs = 0;
        savePausedPositionMs(0);
        mThumbUrl = null;
        mSubtitles = null;
        mSelectedSubtitlesPos = -1;
    }

    // False when there is no adapter.
    public boolean isRemote() {
        final MediaAdapter adapter = mMediaAdapter;
        if (adapter != null) {
            return adapter.isRemote();
        }
        return false;
    }

    public void setReloadVideoHandler(final ReloadVideoHandler reloadVideoHandler) {
        L.l3(reloadVideoHandler);
        mReloadVideoHandler = reloadVideoHandler;
    }

    // The speed is stored even with no adapter or during ads, but only a non-ad adapter is told
    // now; onPlay reapplies it later.
    public void setPlaybackSpeed(final float playbackSpeed)  {
        final MediaAdapter mediaAdapter = mMediaAdapter;
        mPlaybackSpeed = playbackSpeed;

        if (mediaAdapter != null && !mIsAdv) {
            mediaAdapter.setPlaybackSpeed(playbackSpeed);
        }
    }

    public float getPlaybackSpeed() {
        final MediaAdapter mediaAdapter = mMediaAdapter;
        if (mediaAdapter != null) {
            // A negative reading means the adapter cannot report speed, so the stored value is
            // returned instead.
            final float playbackSpeed = mediaAdapter.getPlaybackSpeed();
            if (playbackSpeed >= 0) {
                return playbackSpeed;
            } // else - speed is not supported
        }
        return mPlaybackSpeed;
    }
}
