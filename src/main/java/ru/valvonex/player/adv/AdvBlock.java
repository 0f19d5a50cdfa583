/*
 * Drives one advertising break inside video playback. It requests ads over an event bus, gathers
 * the ads that come back one at a time into an ad list, and plays them in order through a shared
 * media adapter until the break length or the list runs out. Calls arrive from the player's
 * buffering, completion and error callbacks, from a handler that delivers bus replies, and from
 * two timeout checkers. Shared flags are volatile, and the main transitions run under a lock
 * supplied by the caller. The expected order is construction, then start with a listener (which
 * either loads or plays), then the end of the break through onFinishBlock, and destroy to drop all
 * references.
 */
package ru.valvonex.player.adv;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.valvonex.adv.AdvLoader;
import ru.valvonex.adv.AdvTimeoutChecker;
import ru.valvonex.adv.EventAdvLoad;
import ru.valvonex.adv.RpcAdvContextFactory;
import ru.valvonex.adv.VastError;
import ru.valvonex.appcore.entity.ServerTimeProvider;
import ru.valvonex.logging.L;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvList;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.adv.AdvTimeoutParams;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.pele.TrackingEvents;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.player.adapter.BufferingListener;
import ru.valvonex.player.adapter.MediaAdapterController;
import ru.valvonex.player.adapter.OnBufferingUpdateListener;
import ru.valvonex.player.adapter.OnCompletionListener;
import ru.valvonex.player.adapter.OnErrorListener;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.ima.ImaController;
import ru.valvonex.player.model.AppData;
import ru.valvonex.player.model.PlaybackEvent;
import ru.valvonex.player.session.MediaPlayerErrorListener;
import ru.valvonex.player.session.PlaybackWatcher;
import ru.valvonex.player.session.SessionStage;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.statistics.VideoStatistics;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.MraidAdvTicker;
import ru.valvonex.tools.UrlDataSizeGetter;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.NetworkUtils;

/**
 * While the block runs it is the media adapter's buffering, completion and error listener. The
 * no-argument start subscribes it to the event bus, so handleMessage receives load replies
 * addressed to it.
 */
public class AdvBlock implements OnBufferingUpdateListener, BufferingListener, OnCompletionListener, OnErrorListener, Handler.Callback{
    /**
     * Times the whole wait for an ad to become playable. Its timeout reports E_3001 and ends the
     * block.
     */
    private final AdvTimeoutChecker mAdvWaitTimeChecker;
    /**
     * Times the showing of the current ad, covering media preparation and buffering. On timeout
     * the ad is skipped.
     */
    private final AdvTimeoutChecker mAdvShowWaitTimeChecker;
    private final RpcAdvContextFactory mRpcAdvContextFactory;
    /**
     * Every loader reply is reposted here, and tryReloadAdv posts through it too, so those state
     * changes run in the order they were posted.
     */
    private final Handler mHandler;
    private MraidAdvTicker mMraidAdvTicker;

    /**
     * Fallback wait, in seconds, handed to the media adapter when neither timeout checker has time
     * left.
     */
    private static final int EXTERNAL_PLAYER_DIALOG_TIMEOUT_SEC = 1;

    /**
     * Lets the owner decide whether a video ad should begin paused. play queries it once for each
     * video ad it plays.
     */
    public interface NeedToStartPausedProvider {

        boolean consumeNeedToStartPaused();
    }

    /**
     * Set by start with a listener. It must be set before play reaches a video ad, because play
     * calls it without a null check.
     */
    private NeedToStartPausedProvider mNeedToStartPausedProvider;

    private final int mVideoId;
    private final int mTrailerId;
    private final String mAdvBlockId;
    private AdvBlockType mType;
    private String mCurrentVideoAdvUrl;
    private final AppData mAppData;
    private Context mContext;
    /**
     * Supplied by the caller. tick, start, play and finishAdv hold it, so their state changes do
     * not interleave.
     */
    private final Object mLock;
    private final VideoDescriptor mVideoDescriptor;
    private final ContentSettingsController mContentSettingsController;
    private final RpcContext mRpcContext;
    @Nullable
    private VideoStatistics mStatistics;
    private MediaAdapterController mMediaPlayer;
    private PlaybackWatcher mPlaybackWatcher;
    private final IAdvDatabase.Factory mDatabaseFactory;
    private AdvProblemContext.AdvErrorListener mAdvErrorListener;

    private int mCurrentSec = 0;
    /**
     * Position within mAdvList.advs. It may equal the array length, which getCurrentAdv treats as
     * past the end and answers with null.
     */
    private volatile int mCurrentAdvIndex = 0;
    /**
     * True between start and stop or destroy. play and the deferred loader work do nothing or back
     * off when it is false.
     */
    private final AtomicBoolean mIsWork = new AtomicBoolean(false);
    /**
     * Set by start with a listener and cleared only by destroy. canLoad and canPlay refuse a
     * started block.
     */
    private volatile boolean mIsStarted = false;
    /**
     * True while an ad request is outstanding. play defers instead of playing while it is set.
     */
    private volatile boolean mIsLoading = false;
    /**
     * Set once any load reply, success or error, has arrived. It blocks canLoad from issuing a
     * second first request.
     */
    private volatile boolean mIsLoadFinished = false;
    /**
     * Records that play was wanted while a load was in progress. The load reply consumes it and
     * calls play.
     */
    private volatile boolean mPlayAfterLoad = false;
    /**
     * True from the adapter play request until its load callback or an error. destroy uses it to
     * report an abandoned media load.
     */
    private volatile boolean mIsLoadingVideoUrl = false;
    /**
     * Set when the adapter is asked to play, and cleared on end, error and timeout. playNext and
     * the load-error branch consult it.
     */
    private volatile boolean mIsPlaying = false;
    /**
     * Set when a load reply arrives and cleared on load error or when a next ad is requested
     * ahead. When it is set, playNext plays directly.
     */
    private volatile boolean mIsNextAdvLoaded = false;
    /**
     * Filled asynchronously for the first video ad and divided by the buffering time in
     * onBufferingUpdate.
     */
    private volatile long mCurrentSize = 0;
    private volatile AdvList mAdvList;
    /**
     * Ads in arrival order. updateAdvList copies them into mAdvList.advs after each arrival.
     */
    private volatile List<Adv> mReceivedAdv;
    /**
     * Last ad that completed. Its time is saved to the database when the block finishes.
     */
    private volatile Adv mLastPlayedAdv;
    /**
     * Start position in seconds given to start. It is replayed through play once a deferred load
     * finishes.
     */
    private int mTime = 0;
    private AdvLoader mAdvLoader;

    /**
     * The end time is written only once, so at most one throughput sample is taken per block.
     */
    private long mBufferingStartTime = 0;
    private long mBufferingEndTime = 0;
    private boolean mIsBufferingWatchStarted = false;

    private int mCurrentMraidAdvPlayingTime = 0;

    private boolean mIsReceivedJsError = false;

    private AdvBlockListener mListener = null;
    /**
     * Volatile because it is read from player callbacks and cleared by destroy.
     */
    private volatile MediaPlayerErrorListener mMediaPlayerErrorListener = null;
    /**
     * True until the first video ad is played. It makes size measurement and the buffering-start
     * reset happen once.
     */
    private boolean mIsFirstVideoAd = true;
    /**
     * Counts onStartAdv notifications for ads started through playVideoAdv's load callback.
     */
    private int mPlayAdvIndex = 0;

    private boolean mWasConnectionError = false;
    private final String mTitle;
    private final String mPosterUrl;
    private final String mThumbUrl;

    /**
     * Maximum number of ads in the break. Zero or a negative value means playNext applies no cap.
     */
    private final int mBreakLength;
    private final String mBreakId;
    private final String mPeleParameters;
    private final int mTimeOffset;
    private final TrackingEvents mBreakTrackingEvents;
    /**
     * Error pixel URLs from the latest loader report. The wait timeout uses them when no ad is
     * current.
     */
    private String[] mLastReceivedErrorPixels;

    /**
     * Stores collaborators and break settings. No loading or playback starts until one of the
     * start methods is called.
     */
    public AdvBlock(Handler handler,
                    Context context, AppData appData, Object lock,
                    ContentSettingsController contentSettingsController, RemoteDeviceController remoteDeviceController,
                    MediaAdapterController mediaPlayer,
                    ImaController imaController,
                    VideoDescriptor videoDescriptor,
                    int videoId, int trailerId,
                    AdvBlockType type, RpcContext rpcContext,
                    VideoStatistics statistics,
                    RpcAdvContextFactory rpcAdvContextFactory,
                    IAdvDatabase.Factory databaseFactory,
                    AdvProblemContext.AdvErrorListener advErrorListener,
                    String title, String posterUrl, String thumbUrl,
                    String advBlockId,
                    HandlerThread handlerThread,
                    ServerTimeProvider serverTimeProvider,
                    int breakLengthFromPele, int timeOffset,
                    String breakId, String peleParameters, TrackingEvents trackingEvents) {
        mHandler = handler;
        mContext = context;
        mAppData = appData;
        mLock = lock;
        mContentSettingsController = contentSettingsController;
        mMediaPlayer = mediaPlayer;
        mVideoDescriptor = videoDescriptor;
        mVideoId = videoId;
        mTrailerId = trailerId;
        mType = type;
        mRpcContext = rpcContext;
        mStatistics = statistics;
        mRpcAdvContextFactory = rpcAdvContextFactory;
        mDatabaseFactory = databaseFactory;
        mAdvErrorListener = advErrorListener;
        mTitle = title;
        mPosterUrl = posterUrl;
        mThumbUrl = thumbUrl;
        this.mAdvBlockId = advBlockId;
        // Example: a breakLengthFromPele of 2 gives 2, and -1 falls back to the version info's
        // adv_count_in_block. A value of 0 is kept, and playNext treats it as no limit.
        mBreakLength = breakLengthFromPele >= 0 ? breakLengthFromPele : mRpcContext.versionInfo.adv_count_in_block;

        mBreakId = breakId;
        mPeleParameters = peleParameters;
        mTimeOffset = timeOffset;
        mBreakTrackingEvents = trackingEvents;

        // Timeout durations are read from the version info once, here. Both checkers run on the
        // given handler thread and are given a check of whether no loader is currently held.
        mAdvWaitTimeChecker = new AdvTimeoutChecker(handlerThread, getAdvWaitTime(), () -> {
            onAdvWaitTimeout();
            return null;
        }, () -> mAdvLoader == null);
        mAdvShowWaitTimeChecker = new AdvTimeoutChecker(handlerThread, getAdvShowWaitTime(), () -> {
            onAdvShowWaitTimeout();
            return null;
        }, () -> mAdvLoader == null);
    }

    /**
     * Runs when the ad wait time elapses. It reports E_3001 against the current ad, or against the
     * last error pixels when no ad is current. It then records a block receive error and ends the
     * whole break, so no further ads are tried.
     */
    private void onAdvWaitTimeout() {
        L.l5();
        final Adv currentAdv = getCurrentAdv();
        if(currentAdv != null) {
            VastError.E_3001.sendToServer(currentAdv);
        } else {
            VastError.E_3001.sendToServer(mLastReceivedErrorPixels);
        }
        sendAdvError(AdvProblemContext.AdvErrorType.VAST_BLOCK_RECEIVE_ERROR,
                "adv_wait_time timeout");
        fireOnFinishBlock();
    }

    /**
     * IMA ads are ignored here. For any other ad it marks playback stopped, reports E_402, may
     * request a replacement ad, and then moves on with playNext.
     */
    private void onAdvShowWaitTimeout() {
        Adv currentAdv = getCurrentAdv();
        if (currentAdv != null && !currentAdv.isIma(mRpcContext.versionInfo)) {
            L.l5();
            mIsPlaying = false;
            VastError.E_402.sendToServer(currentAdv);
            sendAdvError(AdvProblemContext.AdvErrorType.PLAYER_ERROR, "adv_show_wait_time timeout");
            tryReloadMad();
            playNext();
        }
    }

    public AdvBlockType getType() {
        return mType;
    }

    public void setType(AdvBlockType type) {
        mType = type;
    }

    public int getCurrentTime() {
        return mCurrentSec;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    /**
     * A block can start loading only once: not while loading, not after start, and not after any
     * reply has arrived.
     */
    public boolean canLoad() {
        return !isLoading() && !isStarted() && !mIsLoadFinished;
    }

    public boolean isLoaded() {
        return mIsLoadFinished;
    }

    /**
     * Returns true before anything is loaded (list null), so an unloaded block still counts as
     * playable. canPlayLoaded also needs a non-empty loaded list.
     */
    public boolean canPlay() {
        return !isStarted() && (getAdvList() == null || !ArrayUtils.isEmpty(getAdvList().advs));
    }

    public boolean canPlayLoaded() {
        return !isStarted() && getAdvList() != null && !ArrayUtils.isEmpty(getAdvList().advs);
    }

    public AdvList getAdvList() {
        return mAdvList;
    }

    public int getCurrentAdvIndex() {
        return mCurrentAdvIndex;
    }

    public int getTimeOffset() {
        return mTimeOffset;
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    /**
     * Reads both volatile fields once into locals, so a concurrent change cannot make the bounds
     * check and the array access see different lists or indexes.
     */
    @Nullable
    public Adv getCurrentAdv() {
        final AdvList advList = mAdvList;
        final int currentAdvIndex = mCurrentAdvIndex;
        if (advList != null && currentAdvIndex < advList.advs.length) {
            return advList.advs[currentAdvIndex];
        } else {
            return null;
        }
    }

    /**
     * Called with the playback position in seconds; a zero leaves mCurrentSec unchanged. Under the
     * lock it forwards progress to the current ad's statistics.
     */
    public void tick(int time) {
        L.l8(time);
        if (time != 0) {
            mCurrentSec = time;
        }
        synchronized (mLock) {
            Adv currentAdv = getCurrentAdv();
            if (currentAdv != null && currentAdv.advStatistics != null && currentAdv.getType() != Adv.AdvType.NONE) {
                // In this class both MRAID/VPAID getters return -1. So duration falls back to the
                // ad's own duration, position falls back to time, and isMraid is false.
                final long vpaidDurationSec = getCurrentMraidVpaidDurationSec();
                final long vpaidTime = getCurrentMraidVpaidPosition();

                final int duration;
                if(vpaidDurationSec > 0) {
                    duration = (int)vpaidDurationSec;
                } else {
                    duration = currentAdv.duration;
                }

                final int currentMraidPos;
                if(vpaidTime >= 0) {
                    currentMraidPos = (int)vpaidTime;
                } else {
                    currentMraidPos = time;
                }

                final boolean isMraid = (vpaidDurationSec > 0 && vpaidTime >= 0);

                final Adv adv = currentAdv;
                currentAdv.advStatistics.tick(mVideoDescriptor, mVideoId, mType, adv, currentMraidPos, duration, isMraid);

                // MRAID ads advance the counter by one per tick, on top of the time stored above.
                if (currentAdv.getType() == Adv.AdvType.MRAID) {
                    mCurrentSec++;
                }
            }
        }
    }

    public void setOnFinishListener(AdvBlockListener listener) {
        mListener = listener;
    }

    /**
     * Takes over the media adapter callbacks. This block becomes the buffering, completion and
     * error listener, and the preparing, prepared, playback and seek listeners are cleared. It
     * then either requests ads with play-after-load set, or plays the already loaded list from
     * time.
     */
    public void start(AdvBlockListener listener, int time, NeedToStartPausedProvider needToStartPausedProvider) {
        L.l4(time, listener);
        synchronized (mLock) {
            mNeedToStartPausedProvider = needToStartPausedProvider;
            mListener = listener;
            mTime = time;
            mIsStarted = true;
            mIsWork.set(true);
            sendAdvStartPeleAudit();
            final MediaAdapterController mediaPlayer = mMediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setBufferingListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnStartPreparingListener(null);
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setPlaybackListener(null);
                mediaPlayer.setSeekListener(null);
            }
            if (mAdvList == null) {
                L.l5("ADV", "Will be loading adv");
                loadAdv(true);
            } else {
                L.l5("ADV", "Adv already loaded. Will be playing");
                play(mTime);
            }
        }
    }

    /**
     * Sends the break start audit URLs to the event bus as a keyed pair. Nothing happens without
     * tracking events or an event bus instance. The end audit below works the same way with the
     * end URLs.
     */
    public void sendAdvStartPeleAudit() {
        if (mBreakTrackingEvents != null) {
            final EventBus eventBus = EventBus.getInst();
            if (eventBus != null) {
                eventBus.sendModelMessage(6129, new Pair<>("pele_break_start_audit",
                        mBreakTrackingEvents.breakStartAuditUrls));
            }
        }
    }

    public void sendAdvEndPeleAudit() {
        if (mBreakTrackingEvents != null) {
            final EventBus eventBus = EventBus.getInst();
            if (eventBus != null) {
                eventBus.sendModelMessage(6129, new Pair<>("pele_break_end_audit",
                        mBreakTrackingEvents.breakEndAuditUrls));
            }
        }
    }

    /**
     * Resets mCurrentSize to 0 first. If no source is chosen or the size callback never fires,
     * onBufferingUpdate then skips the throughput report.
     */
    private void calculateSize(Adv adv) {
        L.l5(adv);
        final ContentSettingsController.ContentSource content =
                mContentSettingsController.selectAdv(mAppData.versionInfo.PlayerSettings, adv.files);
        mCurrentSize = 0;
        if (content != null) {
            Assert.assertNotNull(content.mediaFile);
            UrlDataSizeGetter.getSize(content.mediaFile.url, size -> mCurrentSize = size);
        }
    }

    /**
     * Central step of the state machine, guarded by the lock and by mIsWork. While a load is
     * outstanding it only records that play is wanted and starts both timers, and the load reply
     * calls play again. With no current ad the block finishes. Otherwise the network must be up.
     * VIDEO ads with files or IMA are played. Video ads with neither, and MRAID ads, are skipped
     * through playNext. Other types do nothing.
     */
    private void play(int time) {
        L.l5(mType, time);
        synchronized (mLock) {
            if (mIsWork.get()) {
                final Adv adv = getCurrentAdv();
                // A destroyed checker means the block was torn down, and play must not restart it.
                if (mAdvWaitTimeChecker.isDestroyed()) {
                    return;
                }
                // нельзя начинать воспроизведение рекламы, если произошел таймаут
                if (mAdvWaitTimeChecker.isTimeout() || mAdvShowWaitTimeChecker.isTimeout()) {
                    return;
                }
                if (mIsLoading) {
                    mPlayAfterLoad = true;
                    mAdvWaitTimeChecker.startWaiting();
                    mAdvShowWaitTimeChecker.startWaiting();
                } else {
                    if (adv != null) {
                        if (!NetworkUtils.isNetworkConnected(mContext)) {
                            fireNetworkError();
                        } else {
                            final Adv.AdvType type = adv.getType();
                            switch (type) {
                                case VIDEO:
                                    if (ArrayUtils.notEmpty(adv.files) || adv.isIma(mAppData.versionInfo)) {
                                        if(mIsFirstVideoAd) {
                                            if (!adv.isIma(mAppData.versionInfo)) {
                                                calculateSize(adv);
                                            }
                                            mBufferingStartTime = 0;
                                            mIsFirstVideoAd = false;
                                        }
                                        // Queried once for each video ad that reaches this point.
                                        final boolean needToStartPaused = mNeedToStartPausedProvider.consumeNeedToStartPaused();
                                        // Example: remaining times of 2500 ms and 4000 ms give a
                                        // minimum of 2500, which is 2.5 s, rounded up to 3. If
                                        // both are 0 the result is 0, and playVideoAdv substitutes
                                        // the one-second fallback. time is converted to
                                        // milliseconds for the adapter.
                                        final int waitTimeSec = (int)Math.ceil(Math.min(mAdvWaitTimeChecker.getRemainingTimeMs(), mAdvShowWaitTimeChecker.getRemainingTimeMs()) / 1000.0);
                                        playVideoAdv(adv, time * 1000, waitTimeSec, needToStartPaused);
                                    } else {
                                        playNext();
                                    }
                                    break;
                                case MRAID:
                                    playNext();
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        fireOnFinishBlock();
                    }
                }
            }
        }
    }

    /**
     * Reached when play finds no network, or when a load error arrives while offline. It steps the
     * index back one place when it is above zero, so the next play attempt targets the previous
     * position. It clears both timers so no timeout fires during the outage, reports
     * PlayerError.NONE to the media player error listener, and flags the connection error.
     */
    private void fireNetworkError() {
        if (mCurrentAdvIndex > 0) {
            setAdvIndex(mCurrentAdvIndex - 1);
        }
        if (mAdvWaitTimeChecker != null) {
            mAdvWaitTimeChecker.reset();
        }
        if (mAdvShowWaitTimeChecker != null) {
            mAdvShowWaitTimeChecker.reset();
        }
        final MediaPlayerErrorListener listener = mMediaPlayerErrorListener;
        if (listener != null) {
            listener.onMediaPlayerError(PlayerError.NONE);
        }
        mWasConnectionError = true;
    }

    /**
     * Allows an index equal to the ad count (one past the last ad) but nothing beyond. With 3 ads,
     * index 3 passes and 4 fails the assertion.
     */
    private void setAdvIndex(int index) {
        final AdvList advList = getAdvList();
        final int advsCount = advList == null ? 0 : ArrayUtils.getLength(advList.advs);
        Assert.assertTrue("Current adv index must be < advsCount+1, advsCount: " + advsCount + ", index: " + index, index < advsCount + 1);
        mCurrentAdvIndex = index;
    }

    /**
     * isPaused is forwarded as the listener's paused flag. isNext bumps mPlayAdvIndex, but only
     * when a listener is set.
     */
    private void fireOnStartAdv(Adv adv, boolean isPaused, boolean isNext) {
        final AdvBlockListener listener = mListener;
        if(listener != null) {
            if(isNext) {
                mPlayAdvIndex++;
            }
            listener.onStartAdv(mType, adv, isPaused);
        }
    }

    /**
     * Advances to the next ad and chooses between playing it, waiting for another load, or ending
     * the break. The show timer is reset first so the skipped ad's timeout cannot fire against the
     * next one.
     */
    private void playNext() {
        L.l5();
        mAdvShowWaitTimeChecker.reset();
        mIsLoadingVideoUrl = false;
        setAdvIndex(mCurrentAdvIndex + 1);
        final int breakLength = mBreakLength;
        final Adv adv = getCurrentAdv();
        // Example with break length 3: moving to index 3 while a fourth ad is present ends the
        // block. At index 3 with no ad there, or at index 1 or 2, the block continues.
        if ((breakLength <= 0 || mCurrentAdvIndex < breakLength) || adv == null) {
            // Plays at once in any of these cases: the next ad is loaded, a current ad exists,
            // there is no RPC context, or disable_mad is off while mIsPlaying is set. Otherwise it
            // waits for another ad with both timers running and asks the loader for one.
            if (mIsNextAdvLoaded || !(mRpcContext != null && (mRpcContext.versionInfo.parameters.disable_mad || !mIsPlaying) && getCurrentAdv() == null)) {
                play(0);
            } else {
                mPlayAfterLoad = true;
                mAdvWaitTimeChecker.startWaiting();
                mAdvShowWaitTimeChecker.startWaiting();
                tryReloadAdv();
            }
        } else {
            fireOnFinishBlock();
        }
    }

    /**
     * Hands the chosen media file to the adapter. IMA ads, and ads without a usable file or URL,
     * are finished without completion, which in finishAdv leads to a reload or to the end of the
     * break. time is in milliseconds and timeLeft in seconds.
     */
    private boolean playVideoAdv(Adv adv, int time, int timeLeft, boolean needToStartPaused) {
        L.l5(time, timeLeft, adv);
        boolean result = false;

        final PlaybackWatcher playbackWatcher = mPlaybackWatcher;

        if (adv.isIma(mAppData.versionInfo)) {
            L.l5("can't play ima adv, ima sdk controller is not created (not supported for ivi sdk yet)");
            finishAdv(false, true, false);
        } else {
            final ContentSettingsController.ContentSource videoContent =
                    mContentSettingsController.selectAdv(mAppData.versionInfo.PlayerSettings, adv.files);

            if (videoContent == null || TextUtils.isEmpty(videoContent.mediaFile.url)) {
                if (mAdvErrorListener != null) {
                    mAdvErrorListener.onAdvError(AdvProblemContext.AdvErrorType.VIDEO_NOFILES, "no files loaded",
                            adv.third_party_adv_xml_link, adv.order_id, adv.id, adv.adId);
                }
                finishAdv(false, true, false);
            } else {
                Assert.assertNotNull(videoContent.mediaFile);
                VideoUrl videoUrl = videoContent.mediaFile.makeVideoUrl(true, null, null, false, -1, -1);

                if (videoUrl == null) {
                    finishAdv(false, true, false);
                    return result;
                }
                MediaAdapterController mediaAdapterController = mMediaPlayer;
                if (mediaAdapterController != null) {
                    // Timers run from the adapter play request until onLoad reports success.
                    // mIsLoadingVideoUrl marks this span for destroy's E_3005 report.
                    mAdvWaitTimeChecker.startWaiting();
                    mAdvShowWaitTimeChecker.startWaiting();
                    mIsLoadingVideoUrl = true;
                    mIsPlaying = true;
                    mediaAdapterController.play(mAppData, 0, mRpcContext.session, 0, videoContent.mediaFile, videoUrl,
                            mTitle, mPosterUrl, mThumbUrl, true,
                            adv.duration,
                            time,
                            timeLeft > 0 ? timeLeft : EXTERNAL_PLAYER_DIALOG_TIMEOUT_SEC,
                            new MediaAdapterController.OnLoadListener() {
                                @Override
                                public void onLoadStarted() {
                                }
                                @Override
                                public void onLoad(boolean displayPlayerDialog, boolean error) {
                                    // Buffering for the throughput sample is measured from the
                                    // moment the media reports loaded.
                                    mBufferingStartTime = System.currentTimeMillis();
                                    if (displayPlayerDialog && mPlaybackWatcher != null) {
                                        mPlaybackWatcher.pause();
                                    }
                                    mIsLoadingVideoUrl = false;
                                    final int videoDuration = (int) TimeUnit.MILLISECONDS.toSeconds(mediaAdapterController.getMediaAdapterDurationMs());
                                    // Example: the adapter reports 32 s and the ad says 30 s, a
                                    // gap of 2, so E_202 is reported. A 31 s media against 30 s is
                                    // within one second and passes.
                                    if (videoDuration > 0 && Math.abs(videoDuration - adv.duration) > 1) {
                                        VastError.E_202.sendToServer(adv);
                                    }

                                    // Only a successful load stops the timers and announces the
                                    // ad. On error nothing here stops the timers, and the error or
                                    // timeout paths take over.
                                    if(!error) {
                                        mAdvWaitTimeChecker.stopWaiting();
                                        mAdvShowWaitTimeChecker.stopWaiting();
                                        final Adv currentAdv = getCurrentAdv();
                                        if (currentAdv != null) {
                                            fireOnStartAdv(currentAdv, displayPlayerDialog, true);
                                        }
                                    }

                                }
                            },
                            needToStartPaused);
                }
                result = true;
                mCurrentVideoAdvUrl = videoUrl.url;
            }
        }
        // The seek position goes to the watcher whether or not playback was started.
        if (playbackWatcher != null) {
            playbackWatcher.handleSeek(time);
        }
        return result;
    }

    /**
     * Resumes work after stop. Only the first call after a stop has an effect: a kept loader is
     * reset for reuse, and bus replies are subscribed to.
     */
    public void start() {
        L.l4(mIsWork.get());
        if (mIsWork.compareAndSet(false, true)) {
            if (mAdvLoader != null) {
                mAdvLoader.resetDestroyedState();
            }
            final EventBus eventBus = EventBus.getInst();
            if (eventBus != null) {
                eventBus.subscribe(this);
            }
        }
    }

    /**
     * Ends work. The loader is destroyed and forgotten on every call, while unsubscribing happens
     * only on the transition from working to stopped.
     */
    public void stop() {
        L.l4(mIsWork.get(), mAdvLoader);
        //Прекратим загрузку в любом случае.
        final AdvLoader advLoader = mAdvLoader;
        mAdvLoader = null;
        if (advLoader != null) {
            advLoader.destroy();
        }

        if (mIsWork.compareAndSet(true, false)) {
            final EventBus eventBus = EventBus.getInst();
            if (eventBus != null) {
                eventBus.unsubscribe(this);
            }
        }
    }

    /**
     * Closes the break. It saves the block time of the last completed ad, stops the timers, drops
     * the adapter and watcher, stops work, tells the listener, and then sends the end audit.
     * Afterwards play does nothing, because mIsWork is false.
     */
    private void fireOnFinishBlock() {
        L.l4("finish block");
        final Adv lastPlayedAdv = mLastPlayedAdv;
        if (lastPlayedAdv != null) {
            saveLastAdvBlockTimeToDB(lastPlayedAdv);
        }
        mAdvWaitTimeChecker.stopWaiting();
        mAdvShowWaitTimeChecker.stopWaiting();
        mIsLoadingVideoUrl = false;
        mPlaybackWatcher = null;
        mMediaPlayer = null;
        mIsPlaying = false;
        mWasConnectionError = false;
        stop();
        final AdvBlockListener listener = mListener;
        L.l5(listener);
        if (listener != null) {
            listener.onFinishBlock(mType, this);
        }
        sendAdvEndPeleAudit();
    }

    /**
     * True only while a load is in progress and nothing has arrived yet. An idle block with no ads
     * is not empty by this test.
     */
    public boolean isEmpty() {
        return mIsLoading && (mAdvList == null || ArrayUtils.isEmpty(mAdvList.advs));
    }

    public void loadAdv() {
        L.l4(this);
        loadAdv(false);
    }

    public void setMraidPlayer(MraidPlayer mraidPlayer) {
        L.l4(mraidPlayer);
    }

    public void closeMraidAdv() { }

    /**
     * Issues the first ad request. A true argument sets play-after-load, and a false one never
     * clears an earlier request. Both timers are reset, and the wait timer starts only when play
     * is pending, so preloading is not timed. The request is sent only when none is outstanding,
     * so repeated calls during a load are absorbed.
     */
    private void loadAdv(boolean replacePlayAfter) {
        L.l5(replacePlayAfter, mIsLoading);
        mPlayAfterLoad |= replacePlayAfter;
        mAdvWaitTimeChecker.reset();
        mAdvShowWaitTimeChecker.reset();
        if (mPlayAfterLoad) {
            mAdvWaitTimeChecker.startWaiting();
        }

        if (!mIsLoading) {
            mIsLoading = true;
            final EventAdvLoad eventAdvLoad = new EventAdvLoad();
            eventAdvLoad.sender = this;
            eventAdvLoad.advBlockId = mAdvBlockId;
            eventAdvLoad.rpcContext = mRpcContext;
            eventAdvLoad.videoId = mVideoId;
            eventAdvLoad.type = mType;
            eventAdvLoad.pixelAudits = mVideoDescriptor.pixelAudits;
            eventAdvLoad.rpcAdvContextFactory = mRpcAdvContextFactory;
            eventAdvLoad.databaseFactory = mDatabaseFactory;
            eventAdvLoad.advErrorListener = mAdvErrorListener;
            eventAdvLoad.isMraidEnabled = MraidUtils.needMraid(mAppData.versionInfo, null);
            eventAdvLoad.advTimeoutParams = getAdvTimeoutParams();
            eventAdvLoad.isRemote = hasRemoteConnectedDevice();
            eventAdvLoad.trailerId = mTrailerId > 0 ? String.valueOf(mTrailerId) : null;
            // The first request starts from zero played ads. Later requests carry the current
            // index through loadNextAdv.
            eventAdvLoad.playedAdvCount = 0;

            eventAdvLoad.breakLength = mBreakLength;
            eventAdvLoad.breakId = mBreakId;
            eventAdvLoad.peleParameters = mPeleParameters;

            final EventBus eventBus = EventBus.getInst();
            if (eventBus != null) {
                eventBus.sendModelMessage(18400, eventAdvLoad);
            }
        }
    }

    /**
     * Takes one throughput sample when buffering reaches 100 percent after a load: the size
     * divided by the buffering time in milliseconds. For example, 2,000,000 over 1,000 ms gives
     * 2000. Nothing is sent if the size is unknown, the time is zero, the result rounds down to
     * zero, or statistics were released.
     */
    @Override
    public void onBufferingUpdate(int percent, SessionStage sessionStage, boolean playing) {
        L.l5(percent, sessionStage, playing);
        if (percent == 100 && mBufferingStartTime > 0 && mBufferingEndTime == 0) {
            mBufferingEndTime = System.currentTimeMillis();
            if (mCurrentSize > 0) {
                final int timeMs = (int) (mBufferingEndTime - mBufferingStartTime);
                if (timeMs > 0) {
                    final int kbs = (int) (mCurrentSize / timeMs);
                    if (kbs > 0 && mStatistics != null) {
                        mStatistics.sendKbs(mRpcContext, kbs, hasRemoteConnectedDevice(),
                                mRpcContext.contentid, null, -1);
                    }
                }
            }
        }
    }

    /**
     * The flag pairs each buffering start with its end, so repeated start callbacks do not restart
     * the show timer.
     */
    @Override
    public void onBufferingStart() {
        if (!mIsBufferingWatchStarted) {
            mAdvShowWaitTimeChecker.startWaiting();
            mIsBufferingWatchStarted = true;
        }
    }

    @Override
    public void onBufferingEnd() {
        if (mIsBufferingWatchStarted) {
            mIsBufferingWatchStarted = false;
            mAdvShowWaitTimeChecker.stopWaiting();
        }
    }

    @Override
    public void onCompletion() {
        L.l4();
        finishAdv(true, true, false);
    }

    /**
     * Always reports the error as handled, and timeout errors are left to the timeout checkers.
     * Other errors are reported as E_401 for HTTP response errors or E_405 otherwise. When offline
     * the error is passed to the media player error listener and the index stays put. When online,
     * a reload may be requested and the next ad follows.
     */
    @Override
    public boolean onError(@NonNull PlayerError error, @NonNull PlaybackEvent event) {
        mIsPlaying = false;
        L.l4(error);
        L.ee("Error occurred while playing adv, play next add or finish block");
        L.ee("Error: ", error);
        mIsLoadingVideoUrl = false;

        if (error.type == PlayerError.TYPE_TIMEOUT) {
            L.l5("timeout error, handled in timeout checker");
            return true;
        }

        Adv adv = getCurrentAdv();

        if(error.type == PlayerError.TYPE_HTTP_RESPONSE) {
            VastError.E_401.sendToServer(adv);
        } else {
            VastError.E_405.sendToServer(adv);
        }

        sendAdvError(AdvProblemContext.AdvErrorType.PLAYER_ERROR, error.getMessage());
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            if (mMediaPlayerErrorListener != null) {
                mMediaPlayerErrorListener.onMediaPlayerError(error);
            }
        } else {
            tryReloadMad();
            playNext();
        }
        return true;
    }

    /**
     * Fills the ad identifiers from the current ad, or zeros and null when there is none, together
     * with the last video URL handed to the adapter.
     */
    private void sendAdvError(AdvProblemContext.AdvErrorType type, String errorDetails) {
        L.l4(type, errorDetails);
        String adId = null;
        int orderId = 0;
        int advId = 0;
        Adv adv = getCurrentAdv();
        if (adv != null) {
            orderId = adv.order_id;
            advId = adv.id;
            adId = adv.adId;
        }

        if (mAdvErrorListener != null) {
            mAdvErrorListener.onAdvError(type, errorDetails,
                    mCurrentVideoAdvUrl, orderId, advId, adId);
        }
    }

    /**
     * Same skip-and-continue path as onError, but without the timeout and network checks. Only
     * HTTP response errors produce a VAST report.
     */
    @Override
    public void onSilentError(@NonNull PlayerError silentError) {
        mIsLoadingVideoUrl = false;
        mIsPlaying = false;

        Adv adv = getCurrentAdv();

        if(silentError.type == PlayerError.TYPE_HTTP_RESPONSE) {
            VastError.E_401.sendToServer(adv);
        }

        tryReloadMad();
        playNext();
    }

    /**
     * A reload is requested only when disable_mad is off; otherwise a failed ad just advances.
     */
    private void tryReloadMad() {
        if (mRpcContext != null && !mRpcContext.versionInfo.parameters.disable_mad) {
            tryReloadAdv();
        }
    }

    /**
     * Requests another ad only while ads remain in the break. With break length 3, indexes 0 and 1
     * qualify and 2 does not. mIsLoading is set before posting so play waits; if work has stopped
     * by the time the handler runs, the flag is cleared instead.
     */
    private void tryReloadAdv() {
        int advCountInDisableAdv = mBreakLength - 1;
        if (getCurrentAdvIndex() < advCountInDisableAdv) {
            mIsLoading = true;
            mHandler.post(() -> {
                if (mIsWork.get()) {
                    loadNextAdv(true);
                } else {
                    mIsLoading = false;
                }
            });
        }
    }

    /**
     * sendComplete marks a finished ad: statistics completion (skipped when loadFinish is set),
     * the database save, and mLastPlayedAdv. With playNext set, a completed ad moves on. A failed
     * ad asks for a replacement while ads remain, and otherwise the break ends. The MRAID ticker
     * is released in every case.
     */
    private void finishAdv(boolean sendComplete, boolean playNext, boolean loadFinish) {
        L.l5();
        synchronized (mLock) {
            mIsPlaying = false;
            mAdvWaitTimeChecker.stopWaiting();
            mAdvShowWaitTimeChecker.stopWaiting();
            final Adv adv = getCurrentAdv();
            if (adv != null) {
                if (mListener != null) {
                    mListener.onEndAdv(adv, this);
                }
                if (mRpcContext != null && sendComplete) {
                    if (!loadFinish) {
                        adv.advStatistics.onVideoCompletion(mType, adv);
                    }

                    saveAdvToDB(adv);
                    mLastPlayedAdv = adv;
                }
            }
            if (mMraidAdvTicker != null) {
                mMraidAdvTicker.destroy();
                mMraidAdvTicker = null;
            }

            mCurrentMraidAdvPlayingTime = 0;

            if (playNext) {
                if (sendComplete) {
                    playNext();
                } else if (getCurrentAdvIndex() < mBreakLength - 1) {
                    mPlayAfterLoad = true;
                    tryReloadAdv();
                } else {
                    fireOnFinishBlock();
                }
            }
        }
    }

    /**
     * Handles bus replies. Only those whose sender is this block are acted on, except 18404, which
     * instead compares the carried ad with the current one. The work is reposted to mHandler.
     * Every branch returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 18401:
                // An arriving ad is appended and the list rebuilt, and a null ad still ends the
                // load. If play was requested meanwhile, playback resumes from mTime.
                if (((EventAdvLoad) msg.obj).sender == this) {
                    final Adv adv = ((EventAdvLoad) msg.obj).adv;
                    L.l4("adv loaded msg", this, adv, mPlayAfterLoad, mIsWork.get());
                    mAdvLoader = ((EventAdvLoad) msg.obj).advLoader;
                    mHandler.post(() -> {
                        if (adv != null) {
                            if (mReceivedAdv == null) {
                                mReceivedAdv = new ArrayList<>();
                            }
                            mReceivedAdv.add(adv);
                            updateAdvList();
                        }
                        mIsNextAdvLoaded = true;
                        mIsLoading = false;
                        mIsLoadFinished = true;
                        if (mIsWork.get() && mPlayAfterLoad) {
                            mPlayAfterLoad = false;
                            play(mTime);
                        }
                    });
                }
                return false;

            case 18402:
                // A failed load ends the break when play was waiting, provided there is network or
                // an ad is playing. Offline with nothing playing, it is treated as a network error
                // instead and mIsLoading stays set.
                if (((EventAdvLoad) msg.obj).sender == this) {
                    mAdvLoader = ((EventAdvLoad) msg.obj).advLoader;
                    mHandler.post(() -> {
                        mIsNextAdvLoaded = false;
                        L.l4("adv error msg", mType);
                        if (NetworkUtils.isNetworkConnected(mContext) || mIsPlaying) {
                            mIsLoading = false;
                            mIsLoadFinished = true;
                            if (mPlayAfterLoad) {
                                fireOnFinishBlock();
                            }
                        } else {
                            fireNetworkError();
                        }
                    });
                }
                return false;

            // Keeps the loader and its error pixels for later use by the wait timeout.
            case 18405:
                final EventAdvLoad event = (EventAdvLoad) msg.obj;
                if (event.sender == this) {
                    mAdvLoader = event.advLoader;
                    mLastReceivedErrorPixels = event.errorPixels;
                }
                return false;

            case 18404:
                // When the carried ad is still the current one and more ads fit in the break, asks
                // for the next ad ahead of time. The request is dropped if a load is already
                // running.
                final Adv messageAdv = (Adv) msg.obj;
                mHandler.post(() -> {
                        final int advCountInDisableAdv = mBreakLength - 1;
                        if (getCurrentAdvIndex() < advCountInDisableAdv) {
                            final Adv adv1 = getCurrentAdv();
                            if (adv1 == messageAdv) {
                                mIsNextAdvLoaded = false;
                                loadNextAdv(false);
                            }
                        }
                    });
            return false;
        }
        return false;
    }

    /**
     * Needs a loader received in an earlier reply. A forced request counts the current index as
     * played ads, and a normal one counts one more: at index 1, forced sends 1 and normal sends 2.
     * A normal request is dropped while loading.
     */
    private void loadNextAdv(boolean force) {
        if (!mIsLoading || force) {
            mIsLoading = true;
            final EventAdvLoad eventAdvLoad = new EventAdvLoad();
            Assert.assertNotNull("mAdvLoader can't be null here", mAdvLoader);
            eventAdvLoad.advLoader = mAdvLoader;
            eventAdvLoad.advErrorListener = mAdvErrorListener;
            if(force) {
                eventAdvLoad.playedAdvCount = mCurrentAdvIndex;
            } else {
                eventAdvLoad.playedAdvCount = mCurrentAdvIndex + 1;
            }
            eventAdvLoad.sender = this;
            final EventBus eventBus = EventBus.getInst();
            if (eventBus != null) {
                eventBus.sendModelMessage(18403, eventAdvLoad);
            }
        }
    }

    /**
     * Creates the list lazily with this block's type. Its array is replaced with a fresh copy of
     * all received ads, falling back to the shared empty array.
     */
    private void updateAdvList() {
        if (mAdvList == null) {
            mAdvList = new AdvList();
            mAdvList.blockType = mType;
        }
        Adv[] ads = ArrayUtils.toArray(mReceivedAdv);
        mAdvList.advs = ads == null ? AdvList.EMPTY_ADVS : ads;
    }

    /**
     * Falls back to the default timeouts when no version info is present.
     */
    @NonNull
    private AdvTimeoutParams getAdvTimeoutParams() {
        VersionInfo versionInfo = mAppData.versionInfo;
        return versionInfo != null ? AdvTimeoutParams.getFromVersionInfo(versionInfo) : AdvTimeoutParams.DEFAULT;
    }

    private int getAdvWaitTime() {
        return getAdvTimeoutParams().adv_wait_time;
    }

    private int getAdvShowWaitTime() {
        return getAdvTimeoutParams().adv_show_wait_time;
    }

    public void setMediaPlayerErrorListener(MediaPlayerErrorListener listener) {
        L.l4(listener);
        mMediaPlayerErrorListener = listener;
    }

    public void setPlaybackWatcher(PlaybackWatcher watcher) {
        mPlaybackWatcher = watcher;
    }

    /**
     * Tears the block down. It reports E_3005 if the adapter was still loading an ad's media,
     * stops the timers, unsubscribes, and clears flags, listeners, lists and the context. Unlike
     * stop, the loader is only dropped here, not destroyed.
     */
    public void destroy() {
        if (mIsLoadingVideoUrl) {
            Adv currentAdv = getCurrentAdv();
            if(currentAdv != null) {
                VastError.E_3005.sendToServer(currentAdv);
            }
        }
        mAdvWaitTimeChecker.stopWaiting();
        mAdvShowWaitTimeChecker.stopWaiting();
        mPlaybackWatcher = null;
        mMediaPlayer = null;
        mMediaPlayerErrorListener = null;
        mAdvList = null;
        mReceivedAdv = null;
        mStatistics = null;
        mIsWork.set(false);
        EventBus eventBus = EventBus.getInst();
        if (eventBus != null) {
            eventBus.unsubscribe(this);
        }
        mIsStarted = false;
        mIsLoading = false;
        mIsLoadFinished = false;
        mPlayAfterLoad = false;
        mIsLoadingVideoUrl = false;
        mListener = null;
        mAdvErrorListener = null;
        mAdvLoader = null;
        mContext = null;
    }

    /**
     * Each save creates a new database instance from the factory, and the subsite is stored with
     * an "s" prefix.
     */
    private void saveAdvToDB(Adv adv) {
        if (adv != null) {
            IAdvDatabase database = mDatabaseFactory.create();
            database.addAdv(adv, mRpcContext.watchid, "s" + mRpcContext.actualSubsiteId);
        }
    }

    /**
     * Records when the break ended, taken from the last completed ad, using the device clock.
     */
    private void saveLastAdvBlockTimeToDB(Adv adv) {
        if (adv != null) {
            IAdvDatabase database = mDatabaseFactory.create();
            database.saveLastAdvBlockTime(adv, System.currentTimeMillis());
        }
    }

    @Override
    public String toString() {
        return "AdvBlock{" +
                "mType=" + mType +
                ", mCurrentAdvIndex=" + mCurrentAdvIndex +
                ", mIsWork=" + mIsWork +
                ", mIsPlaying=" + mIsPlaying +
                ", mIsStarted=" + mIsStarted +
                ", mIsLoading=" + mIsLoading +
                ", mIsLoadFinished=" + mIsLoadFinished +
                ", mPlayAfterLoad=" + mPlayAfterLoad +
                ", mCurrentSize=" + mCurrentSize +
                ", canPlay()=" + canPlay() +
                ", canPlayLoaded()=" + canPlayLoaded() +
                '}';
    }

    /**
     * Returns false here, so load requests and throughput reports say that no remote device is
     * connected.
     */
    private boolean hasRemoteConnectedDevice() {
        return false;
    }

    /**
     * Both getters return -1, which tick reads as no MRAID/VPAID timing available.
     */
    public long getCurrentMraidVpaidDurationSec() {
        return -1;
    }

    public long getCurrentMraidVpaidPosition() {
        return -1;
    }
}
