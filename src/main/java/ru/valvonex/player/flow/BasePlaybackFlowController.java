/*
 * Runs one playback flow for a player screen: it requests video links over the event bus, turns
 * the reply into a PlaybackSessionController that plays ads and content through a
 * MediaAdapterController, and passes player callbacks on to whatever listeners the screen has set.
 * The usual order is initContent to load the request data, then initialize or playContent to post
 * a link request, then handleMessage to receive the reply and run initializeData. Playback starts
 * once both the initialized data and the play-after-initialized flag are present. Replies are
 * matched against the static sEventBusSenderId, which each request and each reset bumps, so stale
 * replies are dropped. Failures go through onVideoReloadFailed, which may retry with formats
 * excluded before it reports a fatal error, and every playback event is enriched in
 * onPlaybackEvent before it is forwarded.
 */
package ru.valvonex.player.flow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import ru.valvonex.adv.RpcAdvContextFactory;
import ru.valvonex.appcore.entity.ServerTimeProvider;
import ru.valvonex.client.appcore.entity.DeviceIdProvider;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.framework.media.exoplayer.BandwidthFirstChunkPolicy;
import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.AbTestsManager;
import ru.valvonex.mapping.Copier;
import ru.valvonex.models.CookieSync;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.billing.ISubscriptionProvider;
import ru.valvonex.models.content.AdditionalDataInfo;
import ru.valvonex.models.content.Content;
import ru.valvonex.models.content.CookieSyncUrl;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.DescriptorMarker;
import ru.valvonex.models.content.DescriptorSkipType;
import ru.valvonex.models.content.NextVideo;
import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.DashAdaptive;
import ru.valvonex.models.format.DashWidevineAdaptive;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.models.user.ICurrentUserProvider;
import ru.valvonex.player.BuildConfig;
import ru.valvonex.player.adapter.ExoPlayerAdapter;
import ru.valvonex.player.adapter.MediaAdapterController;
import ru.valvonex.player.adapter.MediaAdapterRegistry;
import ru.valvonex.player.adapter.OnBufferingUpdateListener;
import ru.valvonex.player.adapter.OnPlaybackSpeedChangedListener;
import ru.valvonex.player.adapter.OnTimedTextListener;
import ru.valvonex.player.adapter.OnVideoSizeUpdateListener;
import ru.valvonex.player.adapter.PlaybackListener;
import ru.valvonex.player.adapter.RemotePlayerAdapterProvider;
import ru.valvonex.player.adapter.VideoGravity;
import ru.valvonex.player.adapter.factory.PlayerCapabilitiesChecker;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.error.DrmError;
import ru.valvonex.player.error.LightServerError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.error.VideoPlayerErrorCode;
import ru.valvonex.player.event.LoadCastVideoEvent;
import ru.valvonex.player.ima.ImaController;
import ru.valvonex.player.model.AppData;
import ru.valvonex.player.model.HolderSettingsProvider;
import ru.valvonex.player.model.InitData;
import ru.valvonex.player.model.PlaybackEvent;
import ru.valvonex.player.model.PlaybackType;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.player.model.PlayerViewFactory;
import ru.valvonex.player.model.VideoInputData;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.player.session.ContentPositionListener;
import ru.valvonex.player.session.ControllerListener;
import ru.valvonex.player.session.MediaPlayerErrorListener;
import ru.valvonex.player.session.OfflineFileBadFormatErrorListener;
import ru.valvonex.player.session.OnAdvEndedListener;
import ru.valvonex.player.session.OnAdvStartListener;
import ru.valvonex.player.session.OnPlayStateChangedListener;
import ru.valvonex.player.session.OnPlaybackStartedListener;
import ru.valvonex.player.session.OnSingleEndBufferingListener;
import ru.valvonex.player.session.PlaybackInfoProvider;
import ru.valvonex.player.session.PlaybackSessionController;
import ru.valvonex.player.session.PlaybackWatcher;
import ru.valvonex.player.session.ReloadErrorListener;
import ru.valvonex.player.session.SessionStage;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.player.statistics.DelayedFilterStatistics;
import ru.valvonex.player.statistics.EmptyVideoStatistics;
import ru.valvonex.player.statistics.VideoStatisticsBase;
import ru.valvonex.player.statistics.tns.EmptyTnsStatistics;
import ru.valvonex.player.statistics.tns.TnsTimer;
import ru.valvonex.player.statistics.tns.TnsVideoStatisticsImpl;
import ru.valvonex.statistics.TnsVideoStatistics;
import ru.valvonex.statistics.VideoStatistics;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.OkHttpHolder;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.tools.StopWatch;
import ru.valvonex.tools.Ticker;
import ru.valvonex.tools.WatchHistoryUpdater;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.DateUtils;
import ru.valvonex.utils.DeviceUtils;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.StorageUtils;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.ThreadUtils;

/**
 * Generic over the output data type handed to OnPlayListener. A subclass supplies the RPC context,
 * user refresh, ad database factory, ad context factory, ad policy and IMA controller through the
 * abstract methods at the end. This class also registers itself as listener on every session and
 * adapter controller it builds, so their callbacks arrive here first and are then forwarded.
 */
public abstract class BasePlaybackFlowController<O extends VideoOutputData> implements Handler.Callback, ControllerListener,
        PlaybackInfoProvider.OnPlaybackStateChangedListener, Ticker.OnTickListener, OnAdvEndedListener, OnAdvStartListener, PlaybackFlowController<O>,
        ReloadErrorListener, MediaAdapterController.ReloadVideoHandler, MediaPlayerErrorListener, OfflineFileBadFormatErrorListener, PlaybackEventListener,
        OnPlaybackSpeedChangedListener {

    /**
     * Static, so one counter is shared by every instance in the process. initializeVideo and reset
     * increment it, and handleMessage compares it with msg.arg1, so a reply carrying an older id
     * is ignored. For example, a request sent with id 7 followed by a reset that makes it 8 means
     * the reply tagged 7 is dropped.
     */
    public static int sEventBusSenderId;

    private static final Video[] EMPTY_VIDEOS = new Video[0];
    /**
     * Speed 1.0 paired with index -1. The first value is the speed and the second is the caller's
     * index for it. startPlayback reapplies whatever pair is current after each new session
     * starts.
     */
    private static final Pair<Float, Integer> DEFAULT_PLAYBACK_SPEED_PAIR = new Pair<>(1F, -1);
    /**
     * Buffered duration in milliseconds (20 s). When onTick sees at least this much buffered, it
     * reports onFilledBuffer once, and the report rearms only after the buffer falls below this
     * value.
     */
    private static final int AUTO_CAN_TRIGGER_FILLED_BUFFER = 20 * 1000;

    /**
     * Set by setQuality when the new source URL differs from the old one. The next
     * PLAYBACK_WAITING_STARTED event with START context is relabelled
     * QUALITY_OR_LANGUAGE_CHANGING, and this flag is cleared.
     */
    private boolean mChangedQualityOrLanguage;
    private String mCollectionTitle;
    private ContentSettingsListener mContentSettingsListener;
    private boolean mContinueWatch;
    private ControllerListener mControllerListener;
    protected int mCreditsBeginTimeSec;
    /**
     * Format classes that ContentSettingsController.select must skip. onVideoReloadFailed grows
     * the list after DRM or adaptive failures, initializeVideo replaces it with its override
     * argument, and reset sets it to null.
     */
    protected Class<? extends MediaFormat>[] mExcludedMediaTypes;
    private String mFlowOriginWatchId;
    private boolean mForceShowWatermark;
    /**
     * Cleared by reset. Protected, so subclasses may read or fill it.
     */
    protected VideoDescriptor mInitialVideoDescriptor;
    private boolean mInitializedCanStart;
    private VideoOutputData mInitializedData;
    private volatile boolean mIsActive;
    private boolean mIsAfterErrorReset;
    private boolean mIsAutoPlay;
    private boolean mIsBroadcast;
    private boolean mIsCollection;
    protected boolean mIsIntroduction;
    private boolean mIsLastErrorEventStarted;
    private boolean mIsMarathonModeActive;
    private boolean mIsNewDescriptor;
    private boolean mIsOnAdvStage;
    private boolean mIsPictureInPicture;
    private boolean mIsSecondChance;
    /**
     * Content id recorded by initializeData. getCurrentContentObjectId prefers it when positive,
     * and initializeData compares it with the next content's id to check that the watch ids
     * differ.
     */
    private int mLastObjectId;
    /**
     * Context of the open waiting interval. It is copied onto the matching PLAYBACK_WAITING_ENDED
     * event so both ends of the interval carry the same context.
     */
    private PlaybackEvent.PlaybackContext mLastPlaybackContext;
    private Video mLastSelectedVideo;
    private String mLastWatchId;
    /**
     * Request time of the latest link request, formatted by DateUtils.formatIviDate. It is stamped
     * onto every playback event as the watch-id date-time.
     */
    private String mLightServerRequestDateTime;
    private long mLightServerRequestTimestamp;
    private PlaybackWatcher.LoaderHandler mLoaderHandlerListener;
    /**
     * Records pause or resume calls that arrive before initialized data exists.
     * startPlaybackAfterInitialized passes it as the pause flag, and onLoad clears it once content
     * loads after the initial startup.
     */
    private boolean mNeedToStartPaused;
    /**
     * When set and its RPC context's contentid equals the current video's id, initializeVideo
     * sends its descriptor and context with the request and adopts that context. Otherwise
     * initializeVideo clears it.
     */
    private Pair<VideoDescriptor, RpcContext> mNextDescriptorRpcContextPair;
    private boolean mNotNeedToReload;
    private String mObjectType;
    private OfflineFile mOfflineFile;
    private OnAdvEndedListener mOnAdvEndedListener;
    private OnAdvStartListener mOnAdvStartListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnErrorListener mOnErrorListener;
    private OnPlayListener<O> mOnPlayListener;
    private OnPlayStateChangedListener mOnPlayStateChangedListener;
    private OnPlaybackStartedListener mOnPlaybackStartedListener;
    private OnRefreshListener mOnRefreshListener;
    private OnSingleEndBufferingListener mOnSingleEndBufferingListener;
    private OnVideoSizeUpdateListener mOnVideoSizeUpdateListener;
    private boolean mPlayAfterInitialized;
    private PlaybackEventListener mPlaybackEventListener;
    private PlaybackListener mPlaybackListener;
    private PlaybackSessionController mPlaybackSessionController;
    /**
     * Wall-clock time in milliseconds at which the open waiting interval began, or 0 when no
     * interval is open. The assertion in onPlaybackEvent relies on the ended event resetting it to
     * 0.
     */
    private long mPlaybackWaitingStartedTimestamp;
    protected PlayerSettings mPlayerSettings;
    protected RpcContext mRpcContext;
    private boolean mShiftedStartTime;
    private boolean mShouldUpdateWatchTime;
    protected boolean mShowAdv;
    private boolean mShowSplash;
    private PlayerSplashController mSplashController;
    private VideoStatistics mStatistics;
    private TnsVideoStatistics mTnsStatistics;
    private TnsTimer mTnsTimer;
    protected int mTrailerId;
    private String mUserId;
    protected VersionInfo mVersionInfo;
    protected VideoDescriptor mVideoDescriptor;
    protected Video mVideoForPlayer;
    /**
     * True between an accepted PLAYBACK_WAITING_STARTED and its PLAYBACK_WAITING_ENDED.
     * onPlaybackEvent drops a second started event or an unmatched ended event, so waiting events
     * always reach listeners as strict pairs.
     */
    private boolean mWaitingForPlaybackWaitingEnded;
    /**
     * Quality applied silently when the next 3002 reply is handled, then cleared.
     */
    private Quality mWantedQuality;
    /**
     * Set by onVideoReloadFailed. onPlaybackEvent tags the next waiting interval with ERROR
     * context and clears this flag when that interval ends. initializeData also skips the marathon
     * start shift while it is set.
     */
    private boolean mWasError;
    /**
     * The delayed start checks posted in onPlaybackStateChanged and onLoad are kept in these
     * fields, so a newer check can remove the older one before posting, and destroy can cancel
     * both.
     */
    private Runnable mSelfCheckRunnable = () -> {
    };
    private Runnable mSelfCheck2Runnable = () -> {
    };
    /**
     * Bound to the main looper, so the delayed start checks run on the main thread whatever thread
     * posted them.
     */
    private final Handler mMainThreadHandler = new Handler(ThreadUtils.getMainLooper());

    /**
     * Tracks whether the screen is resumed. Suspend and resume each act only on a real transition,
     * thanks to compareAndSet. It starts as false, so a suspend before the first resume does
     * nothing, and startPlayback reads it to choose between reusing and rebuilding the session.
     */
    private final AtomicBoolean mIsResumed = new AtomicBoolean(false);
    /**
     * These two flags make fireOnInitialized and startPlaybackAfterInitialized run at most once
     * per initialized data. resetInitialized rearms both.
     */
    private final AtomicBoolean mIsOnInitializedFired = new AtomicBoolean(false);
    private final AtomicBoolean mInitializedStarted = new AtomicBoolean(false);
    private LimitedBandwidthMeter mBandwidthMeter = null;
    /**
     * Retry state keyed by whether the failed stream was adaptive. No entry means that kind has
     * not been retried yet. True means one second-chance request was made. False means adaptive
     * DASH formats have already been excluded. reset, the fatal branch and onErrorReset clear it.
     */
    private final Map<Boolean, Boolean> mChances = new HashMap<>();
    /**
     * App version and subsite values taken from InitData or playContent. getAppVersion falls back
     * to mActualAppVersion when it is positive, and otherwise to mBaseAppVersion, whenever there
     * is no RPC context. The value -1 means unset.
     */
    protected int mBaseAppVersion = -1;
    protected int mActualAppVersion = -1;
    protected int mActualSubsite = -1;
    protected int mCastAppVersion = -1;
    protected int mCastSubsiteId = -1;
    private MediaAdapterController mMediaAdapterController = null;
    private PlaybackWatcher mPlaybackWatcher = null;
    private OnTimedTextListener mOnTimedTextListener = null;
    private Video[] mCollectionVideos = EMPTY_VIDEOS;
    /**
     * Timestamp of the last error from the reload path. It is handed to each new session and reset
     * to -1 by reset and by the fatal branch.
     */
    private long mLastErrorTs = -1;
    /**
     * mStartPositionSec is a one-shot exact start that wins over everything else and is consumed
     * by startPlayback. mStartTimeSec is a requested start that getStartTimeAndContinueWatch
     * consumes and that is dropped when it reaches the content duration. In both fields, -1 means
     * unset.
     */
    private int mStartPositionSec = -1;
    private int mStartTimeSec = -1;
    /**
     * The start pixel and end pixel are each sent at most once per content. The minute mark holds
     * the last reported minute index, so each minute is reported once. playContent and
     * reloadCurrentVideo rearm all three.
     */
    private boolean mNeedSendStartPixel = true;
    private boolean mNeedSendPixel = true;
    private boolean mNeedSendCastSectionImpression = true;
    private int mLastMinuteContentMarkTime = -1;
    /**
     * Flow-wide event counter. Each forwarded event takes the next value, starting at 1, and the
     * counter goes back to 1 whenever initializeData creates statistics for a new watch id.
     */
    private AtomicBoolean mIsWatermarkShowed = new AtomicBoolean();
    private AtomicInteger mPlaybackEventFlowIndex = new AtomicInteger(1);

    private final ContentPositionListener mContentPositionListener = new ContentPositionListener() {
        @Override
        public void onNewPositionSec(int pos) {
        }
    };
    /**
     * Starts at 1 and goes up with each retry request in onVideoReloadFailed. It is stamped on
     * every event and returns to 1 on reset or after a fatal error.
     */
    private int mPlaybackTryNumber = 1;
    /**
     * Shared with each session. It measures time since playback start for events, and
     * initializeData resets it together with the event index when the watch id changes.
     */
    private final StopWatch mStopWatch = new StopWatch();
    private boolean mShowedGuide = false;
    private Pair<Float, Integer> mCurrentPlaybackSpeedPair = DEFAULT_PLAYBACK_SPEED_PAIR;
    /**
     * Volatile, since it may be read off the main thread. It decides whether onSplashHidInner
     * calls onSplashHid or startAfterPreparedAndSplashHidden, and it is cleared by initializeVideo
     * and notifyStartContent.
     */
    private volatile boolean mSplashHidFired = false;
    /**
     * Edge flag for onFilledBuffer. It is false after the buffered duration reaches
     * AUTO_CAN_TRIGGER_FILLED_BUFFER and true again once the buffered duration drops below it.
     */
    private boolean mCanTriggerFilledBuffer = true;
    /**
     * Time of the last suspend that found a session. A value of 0 means none since reset, and
     * resumeFromSuspend then never treats the resume as a long suspend.
     */
    private long mSuspendedTimestamp = 0L;
    private boolean mIsNeedToTriggerServerPosition = true;
    private final VideoCacheProvider mCacheProvider;
    private final OkHttpHolder.OkHttpProvider mOkHttpProvider;
    private final AbTestsManager mAbTestsManager;
    protected final WatchHistoryUpdater mWatchHistoryUpdater;
    private final PreferencesManager mPreferencesManager;
    private Context mContext;
    private final ICurrentUserProvider mCurrentUserProvider;
    private final ISubscriptionProvider mSubscriptionProvider;
    private final boolean mUseTextureView;
    protected final ContentSettingsController mContentSettingsController;
    /**
     * Kept so startPlayback can rebuild the adapter controller with the same cache size on each
     * new session.
     */
    private final int mCacheSize;

    /**
     * Builds the bandwidth meter, adapter controller and playback watcher at once, so those fields
     * are non-null from here until destroy. Subscribing to the event bus comes last, and
     * handleDestroy removes the subscription again.
     */
    public BasePlaybackFlowController(boolean useTextureView, Context context, RemotePlayerAdapterProvider remotePlayerAdapterProvider, RemoteDeviceController remoteDeviceController, ICurrentUserProvider currentUserProvider, ISubscriptionProvider subscriptionProvider, int cacheSize, VideoCacheProvider cacheProvider, OkHttpHolder.OkHttpProvider okHttpProvider, DeviceIdProvider deviceIdProvider, ServerTimeProvider serverTimeProvider, AbTestsManager abTestsManager, final WatchHistoryUpdater watchHistoryUpdater, PreferencesManager preferencesManager) {
        mCacheProvider = cacheProvider;
        mOkHttpProvider = okHttpProvider;
        mAbTestsManager = abTestsManager;
        mWatchHistoryUpdater = watchHistoryUpdater;
        mPreferencesManager = preferencesManager;
        L.l1("create", this);
        mContext = context;
        mCurrentUserProvider = currentUserProvider;
        mSubscriptionProvider = subscriptionProvider;
        mUseTextureView = useTextureView;
        // Created once and passed to every session this instance builds. The localization,
        // subtitles and quality it holds therefore survive reset and reloads, and
        // getCurrentLocalization reads its current id.
        mContentSettingsController = new ContentSettingsController(MediaAdapterRegistry.getInstance(), new PlayerCapabilitiesChecker(context), null, null, context, abTestsManager);
        mCacheSize = cacheSize;
        initMediaPlayer(cacheSize);

        final EventBus eventBus = EventBus.getInst();
        if (eventBus != null) {
            eventBus.subscribe(this);
        }
    }

    /**
     * Called from onTick when the buffer first reaches the threshold. It forwards the callback
     * only to the controller listener.
     */
    @Override
    public void onFilledBuffer() {
        final ControllerListener listener = mControllerListener;
        if (listener != null) {
            listener.onFilledBuffer();
        }
    }

    /**
     * ALWAYS_LOW always replaces the meter with a new limited one. Any other policy keeps an
     * existing meter and creates one only when none exists, limited unless the policy is DEFAULT.
     * initMediaPlayer passes ALWAYS_LOW, so each media-player rebuild gets a fresh limited meter.
     */
    private void initBandwidthMeter(BandwidthFirstChunkPolicy policy) {
        if (policy == BandwidthFirstChunkPolicy.ALWAYS_LOW) {
            mBandwidthMeter = new LimitedBandwidthMeter(mContext, true);
        } else {
            if (mBandwidthMeter == null) {
                mBandwidthMeter = new LimitedBandwidthMeter(mContext, policy != BandwidthFirstChunkPolicy.DEFAULT);
            }
        }
    }

    /**
     * Order matters here. The meter must exist before the new adapter controller captures it, and
     * the watcher wraps the adapter controller, so it must be rebuilt after it. Runs from the
     * constructor and again in startPlayback before each new session.
     */
    private void initMediaPlayer(Integer cacheSize) {
        initBandwidthMeter(BandwidthFirstChunkPolicy.ALWAYS_LOW);
        initMediaAdapterController(cacheSize);
        initPlaybackWatcher();
    }

    /**
     * Replaces the adapter controller but keeps the on-screen view. It reads the old PlayerView's
     * inner view and gravity, destroys the old controller, then wraps the same inner view in a new
     * PlayerView. The first time there is no old controller, so a null inner view and NO_GRAVITY
     * are used.
     */
    private void initMediaAdapterController(Integer cacheSize) {
        VideoGravity gravity = VideoGravity.NO_GRAVITY;
        View innerViewCopy = null;
        final MediaAdapterController mediaAdapterController = mMediaAdapterController;
        if (mediaAdapterController != null) {
            final PlayerView playerView = mediaAdapterController.getPlayerView();
            if (playerView != null) {
                innerViewCopy = playerView.getInnerView();
                gravity = playerView.getVideoGravity();
            }
            mediaAdapterController.destroy();
        }

        final MediaAdapterController newMediaAdapterController =
                new MediaAdapterController(mContext, MediaAdapterRegistry.getInstance(), mBandwidthMeter, null, null, cacheSize, mCacheProvider, mOkHttpProvider, mAbTestsManager);
        PlayerView playerView = PlayerViewFactory.getPlayerView(innerViewCopy);
        if (playerView != null) {
            final VideoGravity oldGravity = gravity;
            // The gravity is set through runOnUiThread because this method also runs from
            // startPlayback, which may not be on the UI thread, and view changes belong on the UI
            // thread.
            ThreadUtils.runOnUiThread(() -> playerView.setVideoGravity(oldGravity));
        }
        newMediaAdapterController.setPlayerView(playerView);
        // Registers this instance for reload requests and state changes, so handleReloadVideo and
        // onPlaybackStateChanged get the new controller's callbacks.
        newMediaAdapterController.setReloadVideoHandler(this);
        newMediaAdapterController.setOnStateChangedListener(this);

        // Replaces the reported stage with the current session's stage. Updates that arrive while
        // no session exists, or while no buffering listener is set, are dropped.
        newMediaAdapterController.setOnBufferingUpdateListenerForActivity((percent, stage, buffering) -> {
            L.l8(percent, stage, buffering);
            PlaybackSessionController session = mPlaybackSessionController;
            OnBufferingUpdateListener listener = mOnBufferingUpdateListener;
            if (listener != null && session != null) {
                listener.onBufferingUpdate(percent, session.getSessionStage(), buffering);
            }
        });

        newMediaAdapterController
                .setTimedTextListener(timedText -> {
                    // Subtitle cues go to the timed-text listener only for local playback.
                    if (!isRemote()) {
                        L.l4(mOnTimedTextListener);
                        final OnTimedTextListener listener = mOnTimedTextListener;
                        if (listener != null) {
                            listener.onTimedText(timedText);
                        }
                    }
                });
        mMediaAdapterController = newMediaAdapterController;
    }

    /**
     * Prefers the id that initializeData recorded. Otherwise it uses the video's own id, or 0 when
     * there is no video. onPlaybackEvent uses it for events that carry no object id.
     */
    private int getCurrentContentObjectId() {
        int objectId = mLastObjectId;
        if (objectId > 0) {
            return objectId;
        }
        final Content video = mVideoForPlayer;
        return (video != null) ? video.getId() : 0;
    }

    /**
     * Single funnel for playback events from the session, the adapter and this class. It keeps
     * waiting events paired, marks error intervals, fills any field the event left empty from the
     * current session, localization, network and bandwidth meter, and hands the event to the event
     * listener with the next flow index. Remote playback forwards nothing.
     */
    @Override
    public void onPlaybackEvent(PlaybackEvent event) {
        if (isRemote()) {
            return;
        }
        // A started event while an interval is already open is dropped. An ended event with no
        // open interval is dropped too. This keeps started and ended strictly alternating for the
        // listener.
        if (event.getName() == PlaybackEvent.Name.PLAYBACK_WAITING_STARTED) {
            if (mWaitingForPlaybackWaitingEnded) {
                return;
            }
            // The first waiting interval after a quality or language change reports that cause
            // instead of START.
            if (event.getPlaybackContext() == PlaybackEvent.PlaybackContext.START && mChangedQualityOrLanguage) {
                mChangedQualityOrLanguage = false;
                event.setPlaybackContext(PlaybackEvent.PlaybackContext.QUALITY_OR_LANGUAGE_CHANGING);
            }
            mLastPlaybackContext = event.getPlaybackContext();
            // Checks the pairing invariant: the ended branch must have zeroed the timestamp before
            // a new interval opens.
            Assert.assertTrue("playback waiting started timestamp should be reset after waiting ended event", mPlaybackWaitingStartedTimestamp == 0);
            mPlaybackWaitingStartedTimestamp = System.currentTimeMillis();
            event.setPlaybackWaitingStartedTimestamp(mPlaybackWaitingStartedTimestamp);
            mWaitingForPlaybackWaitingEnded = true;
        } else if (event.getName() == PlaybackEvent.Name.PLAYBACK_WAITING_ENDED) {
            if (!mWaitingForPlaybackWaitingEnded) {
                return;
            }
            // The ended event gets the start time and context of its started event, so both ends
            // describe the same interval.
            event.setPlaybackWaitingStartedTimestamp(mPlaybackWaitingStartedTimestamp);
            mPlaybackWaitingStartedTimestamp = 0;
            event.setPlaybackContext(mLastPlaybackContext);
            mWaitingForPlaybackWaitingEnded = false;
        }

        // After a reload failure, the next waiting interval is marked ERROR at both ends.
        // mIsLastErrorEventStarted ensures the ended event is marked only when its started event
        // was, and mWasError is cleared when that interval ends.
        if (mWasError) {
            if (event.getName() == PlaybackEvent.Name.PLAYBACK_WAITING_STARTED) {
                event.setPlaybackContext(PlaybackEvent.PlaybackContext.ERROR);
                Assert.assertFalse(mIsLastErrorEventStarted);
                mIsLastErrorEventStarted = true;
            } else if (event.getName() == PlaybackEvent.Name.PLAYBACK_WAITING_ENDED) {
                if (mIsLastErrorEventStarted) {
                    event.setPlaybackContext(PlaybackEvent.PlaybackContext.ERROR);
                    mIsLastErrorEventStarted = false;
                }
                mWasError = false;
            }
        }
        final DescriptorLocalization localization = getCurrentLocalization(mVideoDescriptor);

        // These fields are overwritten on every event, unlike the ones below, which are filled
        // only when the event left them unset.
        event.setSecondChance(mIsSecondChance)
                .setWatchIdDateTime(mLightServerRequestDateTime)
                .setOfflinePlayback(isOffline())
                .setExternalPlayback(isRemote())
                .setBufferSizeMsec(mMediaAdapterController.getTotalBufferedDurationMs())
                .setDroppedFramesCount(mMediaAdapterController.getTotalDroppedFramesCount())
                .setMediaAvgBitrateBps(mMediaAdapterController.getAvgFormatBitrate())
                .setMediaCurrentBitrateBps(mMediaAdapterController.getLastFormatBitrate())
                .setAvgNetworkBandwidth(mMediaAdapterController.getAvgNetworkBitrate())
                .setObjectType(mObjectType)
                .setPlaybackTryNumber(mPlaybackTryNumber)
                .setNewDescriptor(mIsNewDescriptor)
                .setPictureInPicture(mIsPictureInPicture)
                .setPlaybackSpeed(mMediaAdapterController.getPlaybackSpeed());
        // Trailers report the trailer id. Content reports the recorded or current content id.
        if (event.getObjectId() <= 0) {
            event.setObjectId(isTrailer() ? mTrailerId : getCurrentContentObjectId());
        }
        if (StringUtils.isBlank(event.getWatchId())) {
            // Falls back to the last initialized watch id, then to the descriptor's or RPC
            // context's id through getWatchId.
            event.setWatchId(StringUtils.nonBlank(mLastWatchId) ? mLastWatchId : getWatchId());
        }
        if (event.getPlaybackPositionMsec() == -1) {
            // -1 marks an unset position. The content position in seconds is scaled to
            // milliseconds, so 95 s becomes 95000.
            event.setPlaybackPositionMsec(getCurrentContentPosSec() * 1000L);
        }
        if (localization != null && localization.getLang() != null) {
            event.setObjectLang(localization.getLang().name);
        }
        // Session-dependent fields. Without a session, the URL, format, ABR indexes and elapsed
        // time stay as the event set them.
        if (mPlaybackSessionController != null) {
            final VideoUrl videoUrl = mPlaybackSessionController.getVideoUrl();
            if (videoUrl != null) {
                if (StringUtils.isBlank(event.getPlaybackSessionUrl())) {
                    event.setPlaybackSessionUrl(videoUrl.url);
                }
                if (StringUtils.isBlank(event.getContentFormat())) {
                    event.setContentFormat(videoUrl.contentFormat);
                }
                if (event.getName() == PlaybackEvent.Name.PLAYBACK_PROBLEM) {
                    event.setErrorUrl(videoUrl.url);
                }
            }
            // An ABR_QUALITY_CHANGED event already carries the new indexes, so only the other
            // events get the session's last ones.
            if (event.getName() != PlaybackEvent.Name.ABR_QUALITY_CHANGED) {
                event.setCurrentAbrVideoQualityIndex(mPlaybackSessionController.getLastAbrQualityVideoIndex());
                event.setCurrentAbrAudioQualityIndex(mPlaybackSessionController.getLastAbrQualityAudioIndex());
            }
            if (event.getTimePassedFromPlaybackStartMsec() == -1) {
                event.setTimePassedFromPlaybackStartMsec(getElapsedMillis());
            }
        }
        event.setNetworkStatus(NetworkUtils.isNetworkConnected(mContext) ? PlaybackEvent.NetworkStatus.CONNECTED : PlaybackEvent.NetworkStatus.DISCONNECTED);
        event.setNetworkType(NetworkUtils.getNetworkTypeName(mContext));
        if (mBandwidthMeter != null) {
            final BandwidthMeter meter = mBandwidthMeter.getBandwidthMeter();
            if (meter != null) {
                event.setCurrentNetworkBandwidth(meter.getBitrateEstimate());
            }
        }

        // The flow index is consumed only when a listener exists, so indexes seen by the listener
        // run 1, 2, 3 with no gaps.
        final PlaybackEventListener listener = mPlaybackEventListener;
        if (listener != null) {
            event.setPlaybackEventIndex(mPlaybackEventFlowIndex.getAndIncrement());
            event.setFlowOriginWatchId(mFlowOriginWatchId);
            listener.onPlaybackEvent(event);
        }
    }

    /**
     * Time since the stopwatch was last reset, used as the event's time from playback start.
     */
    private long getElapsedMillis() {
        return mStopWatch.getElapsedMs(System.currentTimeMillis());
    }

    /**
     * Destroys any previous watcher before wrapping the current adapter controller. Loader
     * requests go to the screen's loader listener, except that showing the loader is suppressed
     * for offline playback. Watcher ticks arrive at the five-argument onTick, which refreshes the
     * UI.
     */
    private void initPlaybackWatcher() {
        if (mPlaybackWatcher != null) {
            mPlaybackWatcher.destroy();
        }
        mPlaybackWatcher = new PlaybackWatcher(mMediaAdapterController, new PlaybackWatcher.LoaderHandler() {
            @Override
            public void showLoader() {
                final PlaybackWatcher.LoaderHandler listener = mLoaderHandlerListener;
                L.l8(listener);
                if (listener != null && !isOffline()) {
                    listener.showLoader();
                }
            }

            @Override
            public void hideLoader() {
                final PlaybackWatcher.LoaderHandler listener = mLoaderHandlerListener;
                L.l8(listener);
                if (listener != null) {
                    listener.hideLoader();
                }
            }
        });
        mPlaybackWatcher.addOnTickListener(this);
    }

    /**
     * Each setter only stores the reference. The callbacks read the field into a local before
     * calling it, and destroy clears all of them.
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        L.l1(listener);
        mOnBufferingUpdateListener = listener;
    }

    public void setContentSettingsListener(ContentSettingsListener listener) {
        L.l1(listener);
        mContentSettingsListener = listener;
    }

    public void setPlaybackListener(PlaybackListener listener) {
        L.l1(listener);
        mPlaybackListener = listener;
    }

    public void setControllerListener(final ControllerListener listener) {
        L.l1(listener);
        mControllerListener = listener;
    }

    public void setOnPlaybackStartedListener(OnPlaybackStartedListener listener) {
        L.l1(listener);
        mOnPlaybackStartedListener = listener;
    }

    public void setOnPlayStateChangedListener(OnPlayStateChangedListener onPlayStateChangedListener) {
        L.l1(onPlayStateChangedListener);
        mOnPlayStateChangedListener = onPlayStateChangedListener;
    }

    public void setOnSingleEndBufferingListener(OnSingleEndBufferingListener listener) {
        L.l1(listener);
        mOnSingleEndBufferingListener = listener;
    }

    public void setOnPlayListener(final OnPlayListener<O> listener) {
        L.l1(listener);
        mOnPlayListener = listener;
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        L.l1(listener);
        mOnRefreshListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        L.l1(listener);
        mOnErrorListener = listener;
    }

    public void setOnTimedTextListener(OnTimedTextListener listener) {
        L.l1(listener);
        mOnTimedTextListener = listener;
    }

    public void setLoaderHandlerListener(PlaybackWatcher.LoaderHandler listener) {
        L.l1(listener);
        mLoaderHandlerListener = listener;
    }

    public void setOnAdvStartListener(OnAdvStartListener listener) {
        L.l1(listener);
        mOnAdvStartListener = listener;
    }

    public void setOnAdvEndedListener(OnAdvEndedListener listener) {
        L.l1(listener);
        mOnAdvEndedListener = listener;
    }

    public void setOnVideoSizeUpdateListener(OnVideoSizeUpdateListener listener) {
        L.l1(listener);
        mOnVideoSizeUpdateListener = listener;
    }

    /**
     * stopPlayback first stops and destroys the session and halts the TNS timer. destroy then
     * releases the adapter controller and watcher and clears the context and listeners. Finally
     * the event bus subscription is dropped, so this instance stops receiving model messages.
     */
    public void handleDestroy() {
        L.l1("destroy flow");
        stopPlayback();
        destroy();
        mIsActive = false;
        final EventBus bus = EventBus.getInst();
        if (bus != null) {
            bus.unsubscribe(this);
        }
    }

    @Override
    public void onAdvStart(Adv adv, boolean replay, boolean lastAdv) {
        // refreshVideo sends ad progress only while this flag is true.
        mIsOnAdvStage = true;
        final OnAdvStartListener listener = mOnAdvStartListener;
        L.l1(adv, listener);
        if (listener != null) {
            listener.onAdvStart(adv, replay, lastAdv);
        }
    }

    @Override
    public void onAdvEnded(Adv adv) {
        mIsOnAdvStage = false;
        final OnAdvEndedListener listener = mOnAdvEndedListener;
        L.l1(adv, listener);
        if (listener != null) {
            listener.onAdvEnded(adv);
        }
    }

    /**
     * Consumes the requested start. It takes mStartTimeSec and mContinueWatch when set, and
     * otherwise the session's position, then clears both fields so a later call falls back to the
     * session. A start at or past a known duration restarts at 0 without continue-watch. With a
     * 3600 s duration, a request of 3600 gives (0, false), while 3599 stays (3599, flag).
     */
    private Pair<Integer, Boolean> getStartTimeAndContinueWatch() {
        L.l2(mStartTimeSec, mContinueWatch);

        int startTimeSec = 0;
        boolean continueWatch = false;
        if (mStartTimeSec >= 0) {
            startTimeSec = mStartTimeSec;
            continueWatch = mContinueWatch;
        } else {
            final PlaybackSessionController flow = mPlaybackSessionController;
            if (flow != null) {
                startTimeSec = flow.getContentPositionInSeconds();
            }
        }

        mStartTimeSec = -1;
        mContinueWatch = false;

        final int duration = getDuration();
        if (duration > 0 && duration <= startTimeSec) {
            L.l4("start time", startTimeSec, " duration", duration);
            startTimeSec = 0;
            continueWatch = false;
        }

        L.dTag("Back", "Start time: ", startTimeSec, ", continue watch: ", continueWatch);
        L.l2(startTimeSec, continueWatch);
        return new Pair<>(startTimeSec, continueWatch);
    }

    /**
     * Duration in seconds. Offline playback uses the offline file's duration, online playback uses
     * the current localization's duration, and -1 means unknown, which disables the past-the-end
     * checks.
     */
    private int getDuration() {
        int duration = -1;

        if (isOffline()) {
            if (mOfflineFile != null) {
                duration = mOfflineFile.duration;
            }
        } else {
            final DescriptorLocalization localization = getCurrentLocalization(mVideoDescriptor);
            if (localization != null) {
                duration = localization.duration;
            }
        }

        return duration;
    }

    /**
     * Loads the data for a new content without requesting anything. reset drops the previous
     * session first, then the fields are filled from InitData. The caller must then call
     * initialize to post the link request.
     */
    public void initContent(InitData initData) {
        L.l1(initData);
        reset();
        mNeedSendPixel = true;
        mNeedSendStartPixel = true;
        mVideoForPlayer = initData.getVideoForPlay();
        // Assigned after reset, which had written mStartTimeSec from the old session's position,
        // so the requested start wins.
        mStartTimeSec = initData.getStartTimeSec();
        mContinueWatch = initData.isContinueWatch();
        mBaseAppVersion = initData.getBaseAppVersion();
        mCastAppVersion = initData.getCastAppVersion();
        mCastSubsiteId = initData.getCastSubsiteId();
        mActualAppVersion = initData.getActualAppVersion();
        mActualSubsite = initData.getActualSubsite();
        mVersionInfo = initData.getVersionInfo();
        mIsIntroduction = initData.isIntroduction();
        mTrailerId = initData.getTrailerId();
        mCollectionVideos = initData.getCollectionVideos();
        mCollectionTitle = initData.getCollectionTitle();
        mIsCollection = !ArrayUtils.isEmpty(mCollectionVideos);
        mIsBroadcast = initData.isBroadcast();
        mIsAutoPlay = initData.isAutoPlay();
        mForceShowWatermark = initData.isForceShowWatermark();
        mShouldUpdateWatchTime = initData.shouldUpdateWatchTime();
        mFlowOriginWatchId = initData.getWatchId();
        mOfflineFile = initData.getOfflineFile();
        if (mOfflineFile != null) {
            // An offline file is expected to come with its video.
            Assert.assertNotNull(mVideoForPlayer);
        }
        mShowSplash = initData.isShowSplash();
        mShowAdv = initData.isShowAdv();

        // For a trailer, the object type is the data_type of the video's additional-data entry
        // whose id equals mTrailerId, or "trailer" when there is no such entry or it is blank.
        // Anything with mTrailerId 0 or below is "content".
        String objectType = null;
        final Content initVideo = mVideoForPlayer;
        if (initVideo != null) {
            if (mTrailerId > 0) {
                final AdditionalDataInfo[] additionDataInfos = initVideo.getAdditionalDataInfo();
                if (ArrayUtils.notEmpty(additionDataInfos)) {
                    final AdditionalDataInfo dataInfo = ArrayUtils.find(additionDataInfos, t -> t.additional_data_id == mTrailerId);
                    if (dataInfo != null) {
                        objectType = dataInfo.data_type;
                    }
                }
            }
        }
        if (isTrailer()) {
            if (StringUtils.nonBlank(objectType)) {
                mObjectType = objectType;
            } else {
                mObjectType = "trailer";
            }
        } else {
            mObjectType = "content";
        }

        sendPlayerViewEvent();

        L.l2(
                mStartTimeSec,
                mContinueWatch,
                mTrailerId,
                mOfflineFile,
                mVideoForPlayer,
                mBaseAppVersion
        );
    }

    /**
     * Protected hook that, by default, only notifies the content settings listener. reset passes
     * null, which fireOnContentSettings ignores.
     */
    protected void processVideoDescriptor(VideoDescriptor videoDescriptor) {
        L.l2(videoDescriptor);
        fireOnContentSettings(videoDescriptor);
    }

    public void setSuspendedState(boolean suspended) {
        L.l1(suspended);
        if (suspended) {
            suspend();
        } else {
            resumeFromSuspend();
        }
    }

    /**
     * Runs only on a real transition to resumed. A suspend longer than five minutes during
     * content, with initialized data present, rebuilds playback from the current position. No
     * session at all with data ready also starts or re-requests playback. Otherwise the existing
     * session simply leaves its suspended state.
     */
    private void resumeFromSuspend() {
        final PlaybackSessionController session = mPlaybackSessionController;
        L.l2(
                "resume",
                mIsResumed.get(),
                session,
                mInitializedData,
                mVideoDescriptor
        );
        // Example: suspended at 10:00 during content and resumed at 10:06 gives 360000 ms, which
        // is over 300000, so the resume counts as long. Resumed at 10:04, the old session
        // continues.
        if (mIsResumed.compareAndSet(false, true)) {
            final long currentTime = System.currentTimeMillis();
            final long suspendedTimestamp = mSuspendedTimestamp;
            final long suspendedTime = currentTime - suspendedTimestamp;
            // A suspend longer than five minutes during content restarts the playback
            boolean longSuspend = suspendedTimestamp > 0
                    && suspendedTime > 5 * 60 * 1000L
                    && session != null
                    && session.getSessionStage().isContentStage();
            L.l2("resume", suspendedTime, longSuspend);
            // Without initialized data nothing happens here, because the pending initializeData
            // will start playback when the links arrive.
            if (session == null || (longSuspend && mInitializedData != null)) {
                if (mInitializedData != null) {
                    if (longSuspend) {
                        // Saves the position before startPlayback destroys the session, so the
                        // rebuilt session continues at the same second.
                        mStartPositionSec = getCurrentContentPosSec();
                    }
                    if (mVideoDescriptor != null) {
                        // fromResume is true, and the new session starts paused when the old one
                        // was suspended while paused. Since mIsResumed is now true, startPlayback
                        // takes its rebuild branch rather than calling start on the old session.
                        startPlayback(session != null && session.isSuspendedInPauseState(), true);
                    } else {
                        // Data exists but no descriptor, so the links are requested again.
                        initialize();
                    }
                }
            } else {
                session.setSuspended(false);
                // A session that stays paused after unsuspending has its loader hidden here.
                if (session.isPaused()) {
                    final PlaybackWatcher.LoaderHandler loaderHandlerListener = mLoaderHandlerListener;
                    if (loaderHandlerListener != null) {
                        loaderHandlerListener.hideLoader();
                    }
                }
            }
        }
    }

    /**
     * The suspend time is recorded only when a session exists. A suspend without one leaves the
     * timestamp at its last value, and reset returns it to 0.
     */
    private void suspend() {
        final PlaybackSessionController sessionController = mPlaybackSessionController;
        L.l2("suspend", mIsResumed.get(), sessionController);
        if (mIsResumed.compareAndSet(true, false)) {
            if (sessionController != null) {
                mSuspendedTimestamp = System.currentTimeMillis();
                sessionController.setSuspended(true);
            }
        }
    }

    /**
     * Tears everything down in dependency order: session first, then the adapter controller, whose
     * quit follows destroy, then the watcher after it is detached from the session. After this,
     * mContext and every listener are null, and the pending start checks are removed before their
     * fields are cleared.
     */
    public void destroy() {
        L.l1("destroy");
        final PlaybackSessionController controller = mPlaybackSessionController;
        if (controller != null) {
            controller.destroy();
            mPlaybackSessionController = null;
        }
        mIsActive = false;
        mMediaAdapterController.destroy();
        mMediaAdapterController.quit();

        mPlaybackWatcher.setSessionController(null);
        mPlaybackWatcher.destroy();
        if (mTnsTimer != null) {
            mTnsTimer.stop();
        }
        mTnsTimer = null;
        mMainThreadHandler.removeCallbacks(mSelfCheckRunnable);
        mMainThreadHandler.removeCallbacks(mSelfCheck2Runnable);
        mSelfCheck2Runnable = null;
        mSelfCheckRunnable = null;
        mTnsStatistics = null;
        mFlowOriginWatchId = null;
        mContext = null;
        mContentSettingsListener = null;
        mControllerListener = null;
        mLoaderHandlerListener = null;
        mOnAdvStartListener = null;
        mOnBufferingUpdateListener = null;
        mOnErrorListener = null;
        mOnPlayListener = null;
        mOnPlayStateChangedListener = null;
        mOnPlaybackStartedListener = null;
        mOnRefreshListener = null;
        mOnSingleEndBufferingListener = null;
        mOnTimedTextListener = null;
        mOnVideoSizeUpdateListener = null;
        mPlaybackEventListener = null;
        mPlaybackListener = null;
    }

    /**
     * DisableFakeBufsFilter true yields plain VideoStatisticsBase. Otherwise
     * DelayedFilterStatistics is used.
     */
    protected VideoStatistics createStatistics(boolean offline, boolean excludeFakeBufs) {
        L.l2(offline, excludeFakeBufs);
        final IAdvDatabase.Factory factory = getDatabaseFactory();
        return excludeFakeBufs ? new VideoStatisticsBase(mWatchHistoryUpdater, factory) : new DelayedFilterStatistics(mWatchHistoryUpdater, factory, null);
    }

    /**
     * Applies one reply from the link request: stores the video, descriptor and start, prepares
     * player settings and statistics, emits the links-received event and decides whether playback
     * can start. It ends by either starting playback, if setPlayAfterInitialized already asked for
     * it, or only firing onInitialized.
     */
    protected void initializeData(@NonNull final VideoOutputData initData, final int startPositionSec) {
        L.l1(initData, startPositionSec);
        // The reply must belong to the current trailer id. handleMessage already filters out
        // mismatching replies.
        Assert.assertEquals(mTrailerId, initData.TrailerId);
        mVideoForPlayer = initData.VideoForPlayer;
        mOfflineFile = initData.OfflineFile;
        mVideoDescriptor = initData.VideoDescriptor;
        mStartPositionSec = startPositionSec;
        mIsMarathonModeActive = isMarathonEnabledAndActive();
        // In marathon mode, outside error retries, the start moves to one second past the marker
        // finish position that the descriptor's markers give for this start. If that yields 90,
        // playback starts at 91 and mShiftedStartTime is passed to the session. A negative result
        // leaves the start unchanged.
        if (mIsMarathonModeActive && !mWasError) {
            final DescriptorLocalization localization = getCurrentLocalization(mVideoDescriptor);
            if (localization != null) {
                final int startPos = mStartPositionSec;
                int correctSec = DescriptorMarker.getCorrectMarkerFinishPositionSec(Math.max(startPos, 0), localization.markers);
                if (correctSec >= 0) {
                    mShiftedStartTime = true;
                    mStartPositionSec = correctSec + 1;
                }
            }
        }
        mExcludedMediaTypes = initData.ExcludedMediaTypes;

        final RpcContext rpcContext = initData.RpcContext;
        mRpcContext = rpcContext;
        Assert.assertNotNull(rpcContext);
        // Without an RPC context the flow stops here, so no statistics are made, mInitializedData
        // stays unset and playback never starts.
        if (rpcContext == null) {
            return;
        }
        mUserId = rpcContext.iviuid;
        mNeedSendStartPixel = true;
        Assert.assertFalse("session must not be empty", TextUtils.isEmpty(rpcContext.session));
        final VersionInfo versionInfo = rpcContext.versionInfo;
        // A positive subsite from InitData overrides the subsite in the RPC context's version
        // info.
        if (versionInfo != null && mActualSubsite > 0) {
            versionInfo.subsite_id = mActualSubsite;
        }
        final VersionInfo contentVersionInfo = initData.VersionInfo;
        final PlayerSettings playerSettings;
        // Offline settings come from the content's version info. If they are missing, new settings
        // are stored back into that version info. Otherwise they go through Copier.cloneObject and
        // the result is marked offline and ready.
        if (isOffline()) {
            PlayerSettings offlinePlayerSettings = contentVersionInfo.PlayerSettings;
            if (offlinePlayerSettings == null) {
                Assert.fail("playerSettings for offline not found, workaround will not be applied");
                offlinePlayerSettings = new PlayerSettings(true);
                contentVersionInfo.PlayerSettings = offlinePlayerSettings;
                playerSettings = offlinePlayerSettings;
            } else {
                playerSettings = Copier.cloneObject(offlinePlayerSettings, PlayerSettings.class).setIsOffline(true);
                playerSettings.setIsSettingsReady(true);
            }
        } else {
            L.l4(getClass().getName(), "initializeData: lightServerAnswerTime: " + mLightServerRequestTimestamp);
            playerSettings = contentVersionInfo.PlayerSettings;
        }
        // Unready settings only trigger an assertion failure, and initialization carries on with
        // them.
        if (!playerSettings.isReady()) {
            Assert.fail("PlayerSettings yet not ready, " + playerSettings.getCreatedAt());
        }
        mVersionInfo = contentVersionInfo;
        mPlayerSettings = playerSettings;
        final String watchId = rpcContext.watchid;
        final Video initVideo = initData.VideoForPlayer;
        if (initVideo != null) {
            final int contentId = initVideo.id;
            // Watch ids are expected to differ between contents, so the same watch id for a new
            // object id is asserted against.
            if (mLastObjectId != contentId) {
                Assert.assertFalse("equal watch ids for different content!", (watchId != null) && TextUtils.equals(watchId, mLastWatchId));
            }
            mLastObjectId = contentId;
        } else {
            mLastObjectId = 0;
        }

        if (!isRemote()) {
            // New statistics, a reset event index and a reset stopwatch happen only for the first
            // data or a new watch id. A retry that keeps the watch id continues counting the same
            // flow.
            if (mStatistics == null || !TextUtils.equals(watchId, mLastWatchId)) {
                mPlaybackEventFlowIndex.set(1);
                mStopWatch.reset();

                mStatistics = createStatistics(isOffline(), mPlayerSettings.DisableFakeBufsFilter);
            }
            mLastWatchId = rpcContext.watchid;

            // A repeat request keeps the previous TNS statistics. A fresh request with a
            // descriptor creates new ones.
            if (!initData.IsRepeat) {
                if (initData.VideoDescriptor != null) {
                    createTnsVideoStatistics();
                }
            } else if (mTnsStatistics == null) {
                Assert.fail("Second chance with null tns statistics. Something is wrong.");
            }
            sendCookieSync();
        } else {
            // Remote playback records nothing locally, so it gets empty statistics objects.
            mStatistics = new EmptyVideoStatistics();
            mTnsStatistics = new EmptyTnsStatistics();
        }
        // The RPC context carries the content's version info from here on, which the session reads
        // later through AppData.
        rpcContext.versionInfo = contentVersionInfo;
        PlaybackEvent event = PlaybackEvent.createPlaybackEvent()
                .forLinksReceived();
        onPlaybackEvent(event);
        sendPlayerSectionImpression();
        sendPlayerLaunchedEvent();
        L.l2(mVideoDescriptor);
        L.l2(mStartPositionSec);
        L.l2(Arrays.toString(mExcludedMediaTypes));
        L.l2(mVersionInfo);
        L.l2(mPlayerSettings);
        Assert.assertNotNull("mVersionInfo == null : 4028818A54528A4B01545324B0940014", mVersionInfo);
        // Offline content can always start. Online content needs a descriptor plus either a
        // trailer id or a video.
        if (isOffline()) {
            mInitializedCanStart = true;
        } else {
            mInitializedCanStart = initData.VideoDescriptor != null
                    && (isTrailer() || initData.VideoForPlayer != null);
        }

        // Stored before the start decision, because startPlaybackAfterInitialized,
        // setPlayAfterInitialized and resumeFromSuspend all read it.
        mInitializedData = initData;
        if (initData.VideoDescriptor != null) {
            final EventBus eventBus = EventBus.getInst();
            if (eventBus != null) {
                // Message 6144 carries the new watch id together with the current app version.
                eventBus.sendModelMessage(6144, new Pair<>(initData.VideoDescriptor.watchid, getAppVersion()));
            }
        }
        processVideoDescriptor(mVideoDescriptor);
        L.l2(mPlayAfterInitialized, mInitializedCanStart);
        // If setPlayAfterInitialized(true) came first, playback starts now. Otherwise only
        // onInitialized fires, and setPlayAfterInitialized starts playback later.
        if (mPlayAfterInitialized) {
            startPlaybackAfterInitialized(mInitializedData);
        } else {
            fireOnInitialized(mInitializedData);
        }
    }

    /**
     * For each descriptor cookie-sync entry that has both a title and a URL, message 7016 is
     * posted when the database has no entry with that title or when the stored entry is expired.
     * Matching is by title only. handleMessage stores entries through updateCookieSync on messages
     * 7017 and 7018.
     */
    private void sendCookieSync() {
        if (mVideoDescriptor != null && ArrayUtils.notEmpty(mVideoDescriptor.cookieSyncUrls)) {
            final List<CookieSyncUrl> urls = ArrayUtils.asModifiableList(mVideoDescriptor.cookieSyncUrls);
            if (CollectionUtils.notEmpty(urls)) {
                final IAdvDatabase db = getDatabaseFactory().create();
                final List<CookieSync> cookies = db.getAllCookieSyncUrls();
                final EventBus eventBus = EventBus.getInst();
                CollectionUtils.each(urls, url -> {
                    if (StringUtils.nonBlank(url.title) && StringUtils.nonBlank(url.url)) {
                        final CookieSync cookie = CollectionUtils.find(cookies, t -> t.getTitle().equals(url.title));
                        if (cookie != null) {
                            if (cookie.isExpired() && eventBus != null) {
                                eventBus.sendModelMessage(7016, url);
                            }
                        } else if (eventBus != null) {
                            eventBus.sendModelMessage(7016, url);
                        }
                    }
                });
            }
        }
    }

    /**
     * Uses the requested start time, or 0 when it is -1. Any running timer is stopped before it is
     * replaced, so only one timer drives the statistics. startPlayback starts the new timer only
     * when the descriptor has a matching audit.
     */
    private void createTnsVideoStatistics() {
        if (mVideoDescriptor != null) {
            final int seconds = mStartTimeSec == -1 ? 0 : mStartTimeSec;
            final IAdvDatabase.Factory factory = getDatabaseFactory();
            mTnsStatistics = new TnsVideoStatisticsImpl(factory, mVideoDescriptor.pixelAudits, seconds, getWatchId(), getDevice(), getUserId(), null, mContext);
            if (mTnsTimer != null) {
                mTnsTimer.stop();
            }
            mTnsTimer = new TnsTimer(mTnsStatistics, ThreadUtils.getMainThreadHandler());
        }
    }


    /**
     * Fires at most once per initialized data. The listener gets the start position, whether
     * playback can start, the playback type and the block holders. The title refresh goes out only
     * when playback can start.
     */
    private void fireOnInitialized(@NonNull final VideoOutputData initVideoData) {
        L.l2(mIsOnInitializedFired.get(), mOnPlayListener);
        if (mIsOnInitializedFired.compareAndSet(false, true)) {
            if (mOnPlayListener != null) {
                L.l2("Is purchased after initDat: " + initVideoData.VideoForPlayer.isPurchased());
                final OnPlayListener<O> listener = mOnPlayListener;
                final int startForPost = getPositionToStartSec();
                final boolean canStart = mInitializedCanStart;
                final boolean isCastAutoContinuation = isRemote();
                final String collectionTitle = mCollectionTitle;
                final PlaybackType playbackType = getPlaybackType(
                        isOffline(),
                        isTrailer(),
                        isSerial(),
                        isCollection()
                );
                listener.onInitialize(
                        new InitializedContentData(
                                initVideoData,
                                startForPost,
                                canStart,
                                isCastAutoContinuation,
                                collectionTitle,
                                playbackType,
                                isOffline(),
                                mIsIntroduction,
                                mObjectType,
                                getWatchElseProvider(initVideoData),
                                getEpisodesProvider(initVideoData)
                        )
                );
            }

            final OnRefreshListener refreshListener = mOnRefreshListener;
            if (refreshListener != null && mInitializedCanStart) {
                refreshListener.onTitleRefresh(mVideoForPlayer);
            }
        }
    }

    private EpisodesBlockHolder getEpisodesProvider(@NonNull final VideoOutputData initVideoData) {
        getEpisodesProvider(initVideoData.VideoForPlayer, initVideoData.RpcContext.getAppVersion(isRemote()));
        return null;
    }

    private WatchElseBlockHolder getWatchElseProvider(@NonNull final VideoOutputData initVideoData) {
        getWatchElseProvider(initVideoData.VideoForPlayer, initVideoData.RpcContext.getAppVersion(isRemote()));
        return null;
    }

    /**
     * When data is already present, playback starts immediately. Otherwise initializeData starts
     * it on arrival. Passing false afterwards stops nothing that has already started.
     */
    public void setPlayAfterInitialized(boolean playAfterInit) {
        final VideoOutputData initData = mInitializedData;
        L.l1(playAfterInit, mPlayAfterInitialized, initData);
        mPlayAfterInitialized = playAfterInit;
        if (playAfterInit && initData != null) {
            startPlaybackAfterInitialized(initData);
        }
    }

    private void saveOfflineContentWatched() {
        final PlaybackSessionController sessionController = mPlaybackSessionController;
        if (sessionController != null) {
            sessionController.saveOfflineContentWatched();
        }
    }

    /**
     * Once per initialized data, onInitialized fires before playback starts, so listeners see the
     * data first. The pause flag comes from any pause or resume call made before the data arrived.
     */
    private void startPlaybackAfterInitialized(VideoOutputData initData) {
        L.l2(
                mInitializedStarted.get(),
                mInitializedCanStart,
                mNeedToStartPaused,
                initData
        );
        Assert.assertNotNull("initData is null", initData);
        if (initData == null) {
            return;
        }
        if (mInitializedStarted.compareAndSet(false, true)) {
            fireOnInitialized(initData);
            if (mInitializedCanStart) {
                startPlayback(mNeedToStartPaused, false);
            }
        }
    }

    /**
     * Decides what a failed reload leads to. Remote playback reports the error at once. Offline
     * playback sends a fatal event and reports it. Online playback escalates: a DRM failure
     * excludes the failed format and re-requests. Any other failure with a session gets one retry
     * per stream kind, and adaptive streams also get a second retry with DASH adaptive formats
     * excluded. Anything left sends a fatal event, clears the retry state and reports to the error
     * listener. Retry branches return without calling the error listener.
     */
    @Override
    public <E extends MediaFormat> void onVideoReloadFailed(int errorCode, VersionInfo versionInfo, PlayerError playerError, MediaFormat failedContentFormat, PlaybackEvent failedEvent, long lastErrorTs) {
        L.l1(playerError, failedContentFormat, isOffline());
        mWasError = true;
        mLastErrorTs = lastErrorTs;
        if (isRemote()) {
            if (mOnErrorListener != null) {
                mOnErrorListener.onReloadVideoError(errorCode, versionInfo, mVideoForPlayer, playerError, isOffline(), failedEvent.getError().getFullErrorCode());
            }
            return;
        }
        L.dTag("Error", "Video reload attempts limit exceeded");
        final PlaybackSessionController flow = mPlaybackSessionController;
        if (isOffline()) {
            failedEvent.setErrorSeverity(PlaybackEvent.Error.Severity.FATAL_ERROR);
            onPlaybackEvent(failedEvent);
            mPlaybackTryNumber++;
            L.l4("Could not play offline file: " + playerError.toString(), Boolean.FALSE);
        } else {
            failedEvent.setErrorSeverity(PlaybackEvent.Error.Severity.CRITICAL_ERROR);
            failedEvent.setErrorDetailsDomain(playerError.type.text);
            // Retries continue from the session's position, or from the pending start when the
            // position is 0 or below.
            int startPos = getCurrentContentPosSec();
            if (startPos <= 0) {
                startPos = mStartPositionSec;
            }
            // The DRM branch does not consult mChances. Each DRM failure adds the failed format's
            // class to the existing exclusions, skipping duplicates through a set, and requests
            // new links.
            if (playerError instanceof DrmError) {
                Class[] curExcludedTypes;
                if (failedContentFormat == null) {
                    curExcludedTypes = null;
                } else {
                    curExcludedTypes = new Class[]{failedContentFormat.getClass()};
                }
                Collection<Class<? extends MediaFormat>> newExcludedFormats = null;
                if (!ArrayUtils.isEmpty(mExcludedMediaTypes) || !ArrayUtils.isEmpty(curExcludedTypes)) {
                    newExcludedFormats = new HashSet<>();
                    if (!ArrayUtils.isEmpty(mExcludedMediaTypes)) {
                        Collections.addAll(newExcludedFormats, mExcludedMediaTypes);
                    }
                    if (!ArrayUtils.isEmpty(curExcludedTypes)) {
                        Collections.addAll(newExcludedFormats, (Class<? extends MediaFormat>[]) curExcludedTypes);
                    }
                }
                failedEvent.setErrorOrigin(PlaybackEvent.Error.Origin.DRM);
                onPlaybackEvent(failedEvent);
                mIsNewDescriptor = true;
                mPlaybackTryNumber++;
                if (newExcludedFormats == null || newExcludedFormats.isEmpty()) {
                    initializeVideo(startPos, false, (Class<? extends MediaFormat>[]) null);
                } else {
                    initializeVideo(startPos, false, newExcludedFormats.toArray(new Class[newExcludedFormats.size()]));
                }
                return;
            } else if (flow != null) {
                final VideoUrl url = flow.getVideoUrl();
                // Example of the ladder for an adaptive stream. The first failure finds no entry
                // for true, so true is stored and a second-chance request goes out. The second
                // failure finds true, so DASH adaptive formats are excluded and false is stored.
                // The third finds false and falls through to the fatal path. A non-adaptive stream
                // stores false as its key, so its second failure goes straight to fatal.
                final boolean abrNeedToContinue = MediaFormat.isAdaptive(url.contentFormat);
                Boolean abrContinued = mChances.get(abrNeedToContinue);
                if (abrContinued == null) {
                    failedEvent.setErrorScope(PlaybackEvent.Error.Scope.PLAYBACK);
                    onPlaybackEvent(failedEvent);
                    mIsNewDescriptor = true;
                    mPlaybackTryNumber++;
                    if (mRpcContext != null && mStatistics != null) {
                        mStatistics.sendError(mRpcContext, mVideoForPlayer, url.url, PlayerError.TYPE_STREAM_NOT_FOUND.text, 0, isRemote(), mObjectType, mTrailerId);
                    }
                    // After onErrorReset, the retry is a plain request without second chance, and
                    // mChances is left empty. The next failure of the same kind therefore again
                    // gets first-retry handling.
                    if (mIsAfterErrorReset) {
                        mIsAfterErrorReset = false;
                        mIsSecondChance = false;
                        initializeVideo(startPos, false, mExcludedMediaTypes);
                    } else {
                        mChances.put(abrNeedToContinue, true);
                        mIsSecondChance = true;
                        initializeVideo(startPos, true, mExcludedMediaTypes);
                    }
                    return;
                } else if (abrNeedToContinue && abrContinued) {
                    failedEvent.setErrorScope(PlaybackEvent.Error.Scope.PLAYBACK);
                    onPlaybackEvent(failedEvent);
                    mIsNewDescriptor = true;
                    mPlaybackTryNumber++;
                    mIsSecondChance = false;
                    final Collection<Class<? extends MediaFormat>> excludedOnError = new HashSet<>();
                    if (mExcludedMediaTypes != null) {
                        Collections.addAll(excludedOnError, mExcludedMediaTypes);
                    }
                    final Class[] abrFormats = new Class[]{DashAdaptive.class, DashWidevineAdaptive.class};
                    Collections.addAll(excludedOnError, (Class<? extends MediaFormat>[]) abrFormats);
                    mExcludedMediaTypes = excludedOnError.toArray(new Class[excludedOnError.size()]);
                    mChances.put(abrNeedToContinue, false);
                    initializeVideo(startPos, false, mExcludedMediaTypes);
                    return;
                }
            }
            // Fatal path: the counters go back to their initial values, so a later manual restart
            // begins at try 1 with a clean retry ladder.
            failedEvent.setErrorScope(PlaybackEvent.Error.Scope.PLAYBACK);
            failedEvent.setErrorSeverity(PlaybackEvent.Error.Severity.FATAL_ERROR);
            onPlaybackEvent(failedEvent);
            mIsSecondChance = false;
            mIsNewDescriptor = false;
            mChances.clear();
            mLastErrorTs = -1;
            mPlaybackTryNumber = 1;
        }
        if (mOnErrorListener != null) {
            mOnErrorListener.onReloadVideoError(errorCode, versionInfo, mVideoForPlayer, playerError, isOffline(), failedEvent.getError().getFullErrorCode());
        }
    }

    /**
     * Reloads at the current position with the stored app and cast versions, keeping the offline
     * file.
     */
    @Override
    public void handleReloadVideo() {
        L.l1("reload");
        reloadCurrentVideo(false, mBaseAppVersion, mCastAppVersion, mCastSubsiteId);
    }

    @Override
    public void onMediaPlayerError(PlayerError error) {
        final OnErrorListener onErrorListener = mOnErrorListener;
        L.l1(error, onErrorListener);
        if (onErrorListener != null) {
            onErrorListener.onMediaPlayerError(mVideoForPlayer, error, isOffline());
        }
    }

    @Override
    public void onOfflineFileBadFormatError(PlayerError playerError) {
        final OnErrorListener errorListener = mOnErrorListener;
        L.l1(playerError, errorListener);
        if (errorListener != null) {
            errorListener.onOfflineFileBadFormatError(mOfflineFile);
        }
    }

    protected boolean isSerial() {
        final Video videoForPlayer = mVideoForPlayer;
        return videoForPlayer != null && videoForPlayer.isVideoFromCompilation();
    }

    /**
     * Starts one link request. It clears the initialized state, makes sure an RPC context exists
     * (created by the subclass after a reset, otherwise refreshed for the current user), then
     * branches. Offline builds the data locally and finishes initializeData before returning.
     * Online with a network posts message 3001 and waits for handleMessage. Online without a
     * network sends a fatal network-error event and reports the failure.
     */
    @SafeVarargs
    private final void initializeVideo(final int startPositionSec, boolean isRepeat, Class<? extends MediaFormat>... excludedFormatsOverride) {
        L.l2(startPositionSec, isRepeat, excludedFormatsOverride);
        mSplashHidFired = false;
        mIsActive = true;
        resetInitialized();

        if (mRpcContext == null) {
            mRpcContext = createRpcContext(isOffline());
            mUserId = mRpcContext.iviuid;
            Assert.assertFalse("session must not be empty", TextUtils.isEmpty(mRpcContext.session));
            final VersionInfo versionInfo = mRpcContext.versionInfo;
            if (versionInfo != null && mActualSubsite > 0) {
                versionInfo.subsite_id = mActualSubsite;
            }
        } else {
            updateUser(mRpcContext);
        }
        if (isOffline()) {
            initializeOffline(startPositionSec);
        } else {
            if (NetworkUtils.isNetworkConnected(mContext)) {
                // The override replaces the exclusions even when it is null, so passing null
                // clears any excluded formats.
                mExcludedMediaTypes = excludedFormatsOverride;
                mLightServerRequestTimestamp = System.currentTimeMillis();
                mLightServerRequestDateTime = DateUtils.formatIviDate(mLightServerRequestTimestamp);

                if (mRpcContext == null) {
                    Assert.assertNotNull(mRpcContext);
                    return;
                }

                // The new id makes replies to earlier requests fail the sender check in
                // handleMessage.
                sEventBusSenderId++;

                L.l2("senderid ", sEventBusSenderId);
                final EventBus eventBus = EventBus.getInst();
                if (eventBus != null) {
                    RpcContext rpcContext = mRpcContext;
                    VideoDescriptor oldDescriptor = null;
                    if (mNextDescriptorRpcContextPair != null
                            && mVideoForPlayer.getId() == mNextDescriptorRpcContextPair.second.contentid) {
                        oldDescriptor = mNextDescriptorRpcContextPair.first;
                        rpcContext = mNextDescriptorRpcContextPair.second;
                        mRpcContext = rpcContext;
                        mUserId = rpcContext.iviuid;
                    } else {
                        mNextDescriptorRpcContextPair = null;
                    }

                    // Message 3001 carries the sender id, the start position and the request data.
                    // handleMessage later takes the start position from arg2 of the 3002 reply.
                    eventBus.sendModelMessage(
                            3001,
                            sEventBusSenderId,
                            startPositionSec,
                            new VideoInputData(
                                    rpcContext,
                                    mVideoForPlayer,
                                    mOfflineFile,
                                    mTrailerId,
                                    null,
                                    null,
                                    excludedFormatsOverride,
                                    isRemote(),
                                    isRepeat,
                                    oldDescriptor,
                                    getWatchId(),
                                    mIsAutoPlay,
                                    mShouldUpdateWatchTime
                            )
                    );
                }
            } else {
                if (mOnErrorListener != null) {
                    final PlaybackEvent event = createLightServerProblemEvent(
                            LightServerError.TYPE_NETWORK_ERROR,
                            VideoPlayerErrorCode.NETWORK_ERROR,
                            true
                    );
                    onPlaybackEvent(event);
                    mOnErrorListener.onVideoInitializingFailed(new ErrorObject("network error"), event.getError().getFullErrorCode());
                }
            }
        }
    }

    /**
     * Builds initialized data from the downloaded file without a network request. The saved watch
     * id always replaces the context's, while version info and app version are taken from the file
     * only when the context lacks them. When no version info exists at all, fresh ready settings
     * are created. The file's chosen localization is applied before initializeData runs.
     */
    private void initializeOffline(int startPositionSec) {
        L.l2(startPositionSec);
        final RpcContext context = mRpcContext;
        if (context == null) {
            return;
        }
        final RpcContext localRpcContext = mOfflineFile.localRpcContext;
        if (localRpcContext != null) {
            context.watchid = localRpcContext.watchid;
            if (context.versionInfo == null) {
                context.versionInfo = localRpcContext.versionInfo;
            }
            if (context.actualAppVersion <= 0) {
                context.actualAppVersion = localRpcContext.actualAppVersion;
            }
        }

        if (context.versionInfo == null) {
            L.l4("Fills version info in rpcContext for the offline mode");

            context.versionInfo = new VersionInfo();
            context.versionInfo.PlayerSettings = new PlayerSettings();
            context.versionInfo.PlayerSettings.setIsSettingsReady(true);
        }
        context.actualSubsiteId = context.versionInfo.subsite_id;

        mVideoDescriptor = VideoDescriptor.createForOfflineFile(mOfflineFile);
        // The held version info is replaced only when it is missing or its settings are not ready.
        if (mVersionInfo == null || !mVersionInfo.PlayerSettings.isReady()) {
            mVersionInfo = context.versionInfo;
            if (!mVersionInfo.PlayerSettings.isReady()) {
                Assert.fail("Player settings must be ready: " + mPlayerSettings);
            }
        }
        final VideoOutputData initData = new VideoOutputData(
                context,
                mVersionInfo,
                mVideoForPlayer,
                mOfflineFile,
                mTrailerId,
                mExcludedMediaTypes,
                mVideoDescriptor,
                false
        );

        L.l4("downl descriptor? ", mOfflineFile.videoDescriptor);
        final DescriptorLocalization offlineLocalization = mOfflineFile.getSelectedLocalization();
        if (offlineLocalization != null) {
            L.l4("downl have localization", offlineLocalization);
            // Selecting the downloaded localization first makes later getCurrentLocalization calls
            // and source selection match the file on disk.
            mContentSettingsController.setCurrentLocalization(offlineLocalization, true, true);
        } else {
            Assert.assertNotNull("offlinefile.files must be not null", mOfflineFile.files);
            L.l4("downl no localization");
        }
        initializeData(initData, startPositionSec);
    }

    /**
     * reset stores the current position as the start time and clears exclusions, so the request
     * starts where playback was and with no formats excluded.
     */
    public void initialize() {
        L.l1();
        reset();
        initializeVideo(getPositionToStartSec(), false, getExcludedMediaTypes());
    }

    public void reset() {
        L.l1(mPlaybackSessionController, mVideoDescriptor, mInitialVideoDescriptor);
        resetInitialized();
        mIsOnAdvStage = false;
        mExcludedMediaTypes = null;

        final PlaybackSessionController sessionController = mPlaybackSessionController;
        // Read before the session is dropped, so the position survives into the next start.
        // Without a session, the pending start is used.
        mStartTimeSec = getCurrentContentPosSec();
        mStartPositionSec = -1;
        mPlaybackSessionController = null;
        // The watcher is detached before the old session is stopped and destroyed, so it no longer
        // follows the session being torn down.
        mPlaybackWatcher.setSessionController(null);
        if (sessionController != null) {
            sessionController.stop(true);
            sessionController.destroy();
        }
        mInitialVideoDescriptor = null;
        mVideoDescriptor = null;

        processVideoDescriptor(null);

        mRpcContext = null;
        mStatistics = null;
        mWasError = false;
        mIsLastErrorEventStarted = false;
        mChances.clear();
        mIsAfterErrorReset = false;
        mLastErrorTs = -1;
        mIsSecondChance = false;
        mIsNewDescriptor = false;
        mWaitingForPlaybackWaitingEnded = false;
        mChangedQualityOrLanguage = false;
        mPlaybackTryNumber = 1;
        mPlaybackWaitingStartedTimestamp = 0;
        mIsWatermarkShowed.set(false);
        mShiftedStartTime = false;
        // Invalidates any reply still on its way for the previous request.
        sEventBusSenderId++;
        L.l2("senderid ", sEventBusSenderId);
        mSuspendedTimestamp = 0L;
    }

    private void resetInitialized() {
        mInitializedData = null;
        mInitializedStarted.set(false);
        mIsOnInitializedFired.set(false);
    }

    /**
     * The new view goes to the adapter controller and to the current session's IMA player.
     */
    @Override
    public void setPlayerSurface(PlayerView playerView) {
        L.l1(playerView);
        mMediaAdapterController.setPlayerView(playerView);
        final PlaybackSessionController playbackSessionController = mPlaybackSessionController;
        if (playbackSessionController != null) {
            playbackSessionController.setImaPlayerView(playerView);
        }
    }

    /**
     * Either resumes the existing session or builds a new one. The existing session is reused only
     * when not starting paused, when the screen is not resumed (or mNotNeedToReload is set), and
     * when a session exists. Otherwise the old session is destroyed, the start is resolved, the
     * adapter controller and watcher are rebuilt, and a new session is wired to this instance,
     * given a source and URL, and started.
     */
    private void startPlayback(boolean pause, boolean fromResume) {
        L.l2(pause);
        VideoDescriptor descriptor = mVideoDescriptor;
        Assert.assertNotNull("videoDescriptor cant be null in that moment", descriptor);
        // The TNS timer runs only when the descriptor has one of the audit titles that
        // isTnsPixelAuditExists checks.
        if (isTnsPixelAuditExists(descriptor.pixelAudits)) {
            if (mTnsTimer != null) {
                mTnsTimer.start();
            }
        }

        PlaybackSessionController playbackSessionController = mPlaybackSessionController;
        if (!pause && (!mIsResumed.get() || mNotNeedToReload) && playbackSessionController != null) {
            playbackSessionController.start();
            if (mIsResumed.get()) {
                mNotNeedToReload = false;
            }
        } else {
            mPlaybackSessionController = null;
            if (playbackSessionController != null) {
                playbackSessionController.stop(true);
                playbackSessionController.destroy();
            }
            // Hook that subclasses may override. It is empty here.
            onConfigurationChanged();
            int positionToStartSec = getPositionToStartSec();
            int startSec;
            boolean isContinueWatch;
            // A pending exact position wins and always counts as continue-watch. Otherwise the
            // requested start time is consumed.
            if (mStartPositionSec >= 0) {
                startSec = mStartPositionSec;
                mStartPositionSec = -1;
                isContinueWatch = true;
            } else {
                Pair<Integer, Boolean> startTimeAndContinueWatch = getStartTimeAndContinueWatch();
                Assert.assertNotNull("startTimeAndContinueWatch == null : 4028818A54528A4B0154528B7B8B0002", startTimeAndContinueWatch);
                Assert.assertNotNull("startTimeAndContinueWatch.first == null : 4028818A54528A4B0154528BAF6B0003", startTimeAndContinueWatch.first);
                Assert.assertNotNull("startTimeAndContinueWatch.second == null : 4028818A54528A4B0154528BEA300004", startTimeAndContinueWatch.second);
                startSec = startTimeAndContinueWatch.first;
                isContinueWatch = startTimeAndContinueWatch.second;
            }

            final DescriptorLocalization localization = getCurrentLocalization(descriptor);
            Assert.assertNotNull("current localization is null!", localization);

            Assert.assertEquals("position to start must be equal", positionToStartSec, startSec);

            // A start inside the last 30 seconds moves to 30 seconds before the end. With a
            // duration of 1000, a start of 980 becomes 970, and a duration of 20 never triggers
            // this.
            if (isStartedFromTail(startSec)) {
                startSec = Math.max(0, localization.duration - 30);
            }

            Assert.assertNotNull("mContent.videoForPlayer must not be null, id = " + mVideoForPlayer.getId(), mVideoForPlayer);
            AppData data = new AppData();
            data.appVersion = getAppVersion();
            final RpcContext rpcContext = mRpcContext;
            // Without an RPC context the method returns after the old session was already
            // destroyed, so no session exists afterwards.
            if (rpcContext == null) {
                return;
            }
            Assert.assertFalse("session must not be empty", TextUtils.isEmpty(rpcContext.session));
            data.baseAppVersion = rpcContext.baseAppVersion;
            data.deviceId = rpcContext.device;
            data.versionInfo = rpcContext.versionInfo;
            data.castSubsite = rpcContext.castSubsiteId;
            data.castAppVersion = rpcContext.castAppVersion;
            Assert.assertNotNull(data);
            Assert.assertNotNull(data.versionInfo);
            Assert.assertNotNull(data.versionInfo.PlayerSettings);
            // Each new session gets a fresh adapter controller and watcher that keep the existing
            // view.
            initMediaPlayer(mCacheSize);
            Context context = mContext;
            ContentSettingsController contentSettingsController = mContentSettingsController;
            MediaAdapterController mediaAdapterController = mMediaAdapterController;
            createImaController(context);
            playbackSessionController = new PlaybackSessionController(
                    context,
                    data,
                    contentSettingsController,
                    mediaAdapterController,
                    null,
                    null,
                    null,
                    mVideoDescriptor,
                    mVideoForPlayer,
                    mRpcContext,
                    mStatistics,
                    startSec,
                    isContinueWatch,
                    isNeedToShowAdvs(),
                    getRpcAdvContextFactory(),
                    getDatabaseFactory(),
                    mTrailerId,
                    mTrailerId,
                    mObjectType,
                    mTnsStatistics,
                    localization.credits_begin_time,
                    mStopWatch,
                    null,
                    mShiftedStartTime
            );

            getEpisodesProvider(mVideoForPlayer, getAppVersion());

            playbackSessionController.setMarathonModeEnabled(mIsMarathonModeActive);
            // Connection checks from the session are answered synchronously from the current
            // network state.
            playbackSessionController.setConnectionChecker(listener -> checkConnection(listener::onConnectionChecked));
            playbackSessionController.setOnAdvEndedListener(this);
            playbackSessionController.setOnAdvStartListener(this);
            playbackSessionController.setMraidPlayer(null);

            playbackSessionController.setReloadErrorListener(this);
            playbackSessionController.setMediaPlayerErrorListener(this);
            playbackSessionController.setPlaybackEventListener(this);
            playbackSessionController.setOfflineFileBadFormatListener(this);
            playbackSessionController.setOnPlaybackStartedListener(mOnPlaybackStartedListener);
            playbackSessionController.setContentPositionListener(mContentPositionListener);
            playbackSessionController.setOnPlayStateChangedListener(mOnPlayStateChangedListener);
            playbackSessionController.setPlaybackListener(mPlaybackListener);
            playbackSessionController.setControllerListener(this);
            playbackSessionController.setOnCurrentAdvClicked(null);
            playbackSessionController.setPlaybackWatcher(mPlaybackWatcher);
            playbackSessionController.setOnVideoSizeUpdateListener(mOnVideoSizeUpdateListener);
            playbackSessionController.setOnPlaybackSpeedChangedListener(this);
            playbackSessionController.setOnSingleEndBufferingListener(mOnSingleEndBufferingListener);
            playbackSessionController.setLastErrorTs(mLastErrorTs);
            playbackSessionController.onPictureInPicture(mIsPictureInPicture);
            // The watcher follows the new session from now on, so seeks and ticks refer to it.
            mPlaybackWatcher.setSessionController(playbackSessionController);

            // Chooses the media file, localization and subtitles from the settings and descriptor,
            // skipping the excluded formats.
            ContentSettingsController.ContentSource source = mContentSettingsController.select(mPlayerSettings, mVideoDescriptor, true,
                    fromResume, isRemote(), mExcludedMediaTypes);
            L.l4("downl selected media source", source, source.mediaFile);
            Assert.assertNotNull(source);
            Assert.assertNotNull("content source has no media file", source.mediaFile);
            final MediaFile mediaFile = source.mediaFile;
            final String language = VideoDescriptor.getLangForUrl(localization);
            // Downloaded files resolve to a path under the downloads directory, on the SD card
            // when the file says so. Streams pass an empty path.
            final String offlinePath = (mOfflineFile != null)
                    ? StorageUtils.getDownloadsPath(mContext, source.mediaFile.cachePath, mOfflineFile.isOnSdCard)
                    : "";
            final VideoUrl url = mediaFile.makeVideoUrl(language, offlinePath,
                    mOfflineFile != null && mOfflineFile.useDownloadsDb, mContentSettingsController.getCurrentLocalizationId(),
                    mContentSettingsController.getCurrentSubtitlesId()
            );

            playbackSessionController.start(mediaFile, url, source.selectedSubtitlesPos,
                    source.localization.subtitles, startSec, pause);
            // Carries the last chosen speed over to the new adapter controller.
            setPlaybackSpeed(mCurrentPlaybackSpeedPair.first, mCurrentPlaybackSpeedPair.second);
            // Published only after start. Callbacks raised during start therefore find no session
            // in mPlaybackSessionController.
            mPlaybackSessionController = playbackSessionController;
            mCreditsBeginTimeSec = source.localization.credits_begin_time;
            playbackSessionController.setCreditsBeginTimeSec(mCreditsBeginTimeSec);
        }
    }

    // True when the start position falls within the last 30 seconds of the content
    private boolean isStartedFromTail(int startSec) {
        DescriptorLocalization localization = getCurrentLocalization(mVideoDescriptor);
        if (localization != null) {
            int duration = localization.duration;
            if (duration > 30) {
                return startSec > (duration - 30);
            }
        }
        return false;
    }

    /**
     * The field is cleared before the session is stopped, so callbacks raised during stop see no
     * session. The TNS timer stops only when statistics exist.
     */
    public void stopPlayback() {
        final PlaybackSessionController sessionController = mPlaybackSessionController;
        mPlaybackSessionController = null;
        L.l1(sessionController);
        if (mVideoForPlayer != null) {
            getEpisodesProvider(mVideoForPlayer, getAppVersion());
        }
        if (sessionController != null) {
            sessionController.stop(true);
            sessionController.destroy();
        }
        if (mTnsStatistics != null && mTnsTimer != null) {
            mTnsTimer.stop();
        }
    }

    /**
     * Prefers the player's duration. When that is 0 or less, the localization's seconds are
     * scaled, so 2700 s becomes 2700000 ms.
     */
    private int getDurationMs() {
        int duration = mMediaAdapterController.getDurationMs();
        final DescriptorLocalization localization = getCurrentLocalization(mVideoDescriptor);
        if (duration <= 0 && localization != null) {
            duration = localization.duration * 1000;
        }
        return duration;
    }

    private int getCurrentPositionMs() {
        return mMediaAdapterController.getCurrentPositionMs();
    }

    /**
     * With a session, its content position. Without one, the start that getPositionToStartSec
     * would choose.
     */
    private int getCurrentContentPosSec() {
        final PlaybackSessionController currentFlow = mPlaybackSessionController;
        return currentFlow == null ? getPositionToStartSec() : currentFlow.getContentPositionInSeconds();
    }

    /**
     * Same choice as getStartTimeAndContinueWatch, but it only reads and never consumes. For
     * example, mStartPositionSec 40 returns 40. If that is -1 and mStartTimeSec is 700 with a
     * duration of 600, it returns 0. With both at -1, it returns the session position, or 0
     * without a session.
     */
    private int getPositionToStartSec() {
        if (mStartPositionSec >= 0) {
            return mStartPositionSec;
        }
        int startPositionSec = 0;
        if (mStartTimeSec >= 0) {
            startPositionSec = mStartTimeSec;

            int duration = getDuration();
            if (duration > 0 && duration <= startPositionSec) {
                startPositionSec = 0;
            }
        } else {
            PlaybackSessionController flow = mPlaybackSessionController;
            if (flow != null) {
                startPositionSec = flow.getContentPositionInSeconds();
            }
        }
        return startPositionSec;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Handles event-bus replies. The link reply, link error and cast replies are matched
        // against the current sender id. Load errors, bitrate reports, server position and
        // cookie-sync updates are accepted whatever their id.
        switch (msg.what) {
            case 3002: {
                if (msg.arg1 != sEventBusSenderId) {
                    L.l2("senderid not match ", msg.arg1, sEventBusSenderId);
                    return false;
                }
                final VideoOutputData initData = (VideoOutputData) msg.obj;

                // The source is checked before initializeData runs. If nothing is playable under
                // the reply's settings and exclusions, a fatal EMPTY_CONTENT_SOURCE event is sent
                // and the error listener gets the paid flag and whether any formats were excluded.
                if (initData != null && initData.VersionInfo != null && initData.VideoDescriptor != null) {
                    final ContentSettingsController.ContentSource source = mContentSettingsController.select(initData.VersionInfo.PlayerSettings, initData.VideoDescriptor, true, false, isRemote(), initData.ExcludedMediaTypes);
                    // A pending wanted quality is applied right after the check, before
                    // initializeData.
                    if (mWantedQuality != null) {
                        setQualitySilent(mWantedQuality);
                        mWantedQuality = null;
                    }
                    if (source == null) {
                        final VideoPlayerErrorCode videoPlayerErrorCode = VideoPlayerErrorCode.EMPTY_CONTENT_SOURCE;
                        final OnErrorListener onErrorListener = mOnErrorListener;
                        if (onErrorListener != null) {
                            final PlaybackEvent event = createLightServerProblemEvent(
                                    LightServerError.TYPE_EMPTY_CONTENT_SOURCE,
                                    videoPlayerErrorCode,
                                    false
                            );
                            onPlaybackEvent(event);
                            onErrorListener.onError(initData.VideoForPlayer.hasPaid(), !ArrayUtils.isEmpty(initData.ExcludedMediaTypes),
                                    event.getError().getFullErrorCode());
                        }
                        return true;
                    } else {
                        Assert.assertNotNull("content source media file is empty", source.mediaFile);
                    }
                }

                L.l2(initData, mTrailerId);
                // A reply for a different trailer id is ignored. The start position is taken from
                // arg2.
                if (initData != null && mTrailerId == initData.TrailerId) {
                    L.l2("Is purchased before initData: " + initData.VideoForPlayer.isPurchased());
                    initializeData(initData, msg.arg2);
                }
                return false;
            }
            case 3003: {
                if (msg.arg1 != sEventBusSenderId) {
                    L.l2("senderid not match ", msg.arg1, sEventBusSenderId);
                    return false;
                }
                ErrorObject error = null;
                if (msg.obj != null) {
                    error = (ErrorObject) msg.obj;
                }
                VideoPlayerErrorCode videoPlayerErrorCode = VideoPlayerErrorCode.VIDEO_GET_RESPONSE_ERROR;
                PlaybackEvent event = createLightServerProblemEvent(
                        LightServerError.TYPE_VIDEO_INITIALIZING_FAILED,
                        videoPlayerErrorCode,
                        true
                );
                if (error != null) {
                    event.setErrorDetailsResponseHttpCode(error.status_code);
                    event.setErrorUrl(error.url);

                    // API response fields are attached only when status_code is 0 or 200. Other
                    // codes leave just the HTTP code and URL on the event.
                    if (error.status_code == 0 || error.status_code == 200) {
                        event.setErrorDetailsApiResponseCode(error.code)
                                .setErrorDetailsApiResponseMessage(error.message)
                                .setErrorDetailsApiResponseUserMessage(error.user_message);
                    }
                }
                onPlaybackEvent(event);
                if (mOnErrorListener != null) {
                    mOnErrorListener.onVideoInitializingFailed(error, event.getError().getFullErrorCode());
                }
                return false;
            }
            case 6356: {
                if (sEventBusSenderId == msg.arg1) {
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onCheckContentForCastFailed();
                    }
                    onPlaybackEvent(createLightServerProblemEvent(
                            LightServerError.TYPE_CHECK_CONTENT_FOR_CAST_FAILED,
                            VideoPlayerErrorCode.VIDEO_GET_RESPONSE_ERROR,
                            true
                    ));
                } else {
                    L.l2("senderid not match ", msg.arg1, sEventBusSenderId);
                }
                return false;
            }
            case 3005: {
                if (sEventBusSenderId == msg.arg1) {
                    VideoPlayerErrorCode videoPlayerErrorCode = VideoPlayerErrorCode.VIDEO_GET_RESPONSE_ERROR;
                    final PlaybackEvent event = createLightServerProblemEvent(
                            LightServerError.TYPE_FILES_FOR_CAST_UNAVAILABLE,
                            videoPlayerErrorCode,
                            true
                    );

                    onPlaybackEvent(event);
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onVideoFilesForCastUnavailable(event.getError().getFullErrorCode());
                    }
                } else {
                    L.l2("senderid not match ", msg.arg1, sEventBusSenderId);
                }
                return false;
            }
            case 15101: {
                int castSenderId = msg.arg1;
                if (castSenderId == sEventBusSenderId) {
                    final LoadCastVideoEvent loadCastVideoEvent = (LoadCastVideoEvent) msg.obj;
                    onPutCastVideo(loadCastVideoEvent);
                } else {
                    L.l2("senderid not match ", castSenderId, sEventBusSenderId);
                }
                return false;
            }
            case 6145: {
                // Segment load errors are reported as non-critical, with both segment URLs joined
                // by a comma.
                final ExoPlayerAdapter.LoadError loadError = (ExoPlayerAdapter.LoadError) msg.obj;
                onPlaybackEvent(PlaybackEvent.createPlaybackEvent()
                        .forPlaybackProblem()
                        .setErrorDeveloperCode(VideoPlayerErrorCode.EXOPLAYER_UNKNOWN_DOWNLOAD_ERROR.name())
                        .setErrorSeverity(PlaybackEvent.Error.Severity.NON_CRITICAL_ERROR)
                        .setErrorScope(PlaybackEvent.Error.Scope.PLAYBACK)
                        .setErrorDetailsNativeMessage(loadError.errorMessage)
                        .setErrorDetailsStackTrace(loadError.errorStackTrace)
                        .setErrorDetailsDomain(loadError.type)
                        .setErrorUrl(loadError.videoSegmentUrl + ", " + loadError.audioSegmentUrl)
                        .setErrorMessage("Load error"));
                return true;
            }
            case 6146: {
                // The reported kbps is sent to statistics only when both an RPC context and
                // statistics exist.
                int kbps = (int) msg.obj;
                RpcContext rpcContext = mRpcContext;
                if (rpcContext != null) {
                    if (mStatistics != null) {
                        mStatistics.sendKbs(rpcContext, kbps, isRemote(), rpcContext.contentid, null, -1);
                    }
                }
                return true;
            }
            case 7015: {
                int serverPosition = (int) msg.obj;
                L.l1("Received server position ", serverPosition, " sec");
                if (Math.abs((getCurrentContentPosSec() - serverPosition)) > 120) {
                    if (mVideoForPlayer != null && mVideoForPlayer.getCreditsBeginTime() > serverPosition) {
                        serverPosition = mVideoForPlayer.getCreditsBeginTime();
                        L.l1("Server position after credits time. Using credits time instead");
                    }
                    throw null;
                }
                return true;
            }
            case 7017: {
                // Message 7017 stores the entry with a one-day TTL, and 7018 stores it with the
                // entry's own TTL.
                updateCookieSync(msg, true);
                return true;
            }
            case 7018: {
                updateCookieSync(msg, false);
                return true;
            }
        }
        return false;
    }

    private void updateCookieSync(Message msg, boolean useDayTtl) {
        final CookieSyncUrl cookie = (CookieSyncUrl) msg.obj;
        // 86400 seconds is one day.
        getDatabaseFactory().create().addCookieSyncUrl(cookie.title, useDayTtl ? 86400L : cookie.ttlSeconds);
    }

    /**
     * The speed in the event comes from the callback, not from the adapter.
     */
    @Override
    public void onPlaybackSpeedChange(float playbackSpeed) {
        onPlaybackEvent(PlaybackEvent.createPlaybackEvent().forPlaybackSpeedChange().setPlaybackSpeed(playbackSpeed));
    }

    /**
     * Every event built here is fatal and scoped to the descriptor. The requestError flag selects
     * REQUEST origin for failed calls and DATA origin for unusable replies.
     */
    private static PlaybackEvent createLightServerProblemEvent(LightServerError.LightServerErrorType type, VideoPlayerErrorCode errorCode, boolean requestError) {
        final LightServerError error = new LightServerError(type);
        return PlaybackEvent.createPlaybackEvent()
                .forPlaybackProblem()
                .setErrorDeveloperCode(errorCode.name())
                .setErrorSeverity(PlaybackEvent.Error.Severity.FATAL_ERROR)
                .setErrorScope(PlaybackEvent.Error.Scope.DESCRIPTOR)
                .setErrorOrigin(requestError ? PlaybackEvent.Error.Origin.REQUEST : PlaybackEvent.Error.Origin.DATA)
                .setErrorMessage(error.getMessage())
                .setErrorDetailsDomain(error.type.text);
    }

    /**
     * Forwards the state to the session. When content is prepared and waiting for the splash to
     * hide, it also schedules a 15 s check. If the same adapter controller and session are then
     * still waiting on the same content, it asserts and starts playback itself. A newer schedule
     * replaces the older one.
     */
    @Override
    public void onPlaybackStateChanged(PlaybackInfoProvider.PlaybackState playbackState, boolean playWhenReady) {
        L.l1(playbackState, playWhenReady);
        final PlaybackSessionController sessionController = mPlaybackSessionController;
        if (sessionController != null) {
            sessionController.onPlaybackStateChanged(playbackState, playWhenReady);
        }
        final PlaybackSessionController controller = mPlaybackSessionController;
        final MediaAdapterController adapterController = mMediaAdapterController;
        if (playbackState == PlaybackInfoProvider.PlaybackState.PREPARED_AND_WAIT_FOR_SPLASH_HIDE
                && controller != null && adapterController != null && controller.getSessionStage().isContentStage()) {
            final long startTime = System.currentTimeMillis();
            final int contentId = controller.getContentId();
            L.l4("schedule start check in 15s for content: " + contentId);
            mMainThreadHandler.removeCallbacks(mSelfCheckRunnable);
            mSelfCheckRunnable = () -> {
                if (adapterController == mMediaAdapterController && adapterController.getPlaybackState()
                        == PlaybackInfoProvider.PlaybackState.PREPARED_AND_WAIT_FOR_SPLASH_HIDE && controller == mPlaybackSessionController && controller.isPlayingContent()
                        && controller.getContentId() == contentId) {
                    Assert.fail("Didn't await for splash hide to start playing,\n delay(ms)=" + (System.currentTimeMillis() - startTime) + "\n contentId=" + contentId);
                    controller.startAfterPreparedAndSplashHidden();
                } else {
                    L.l4("start check: success, content: " + contentId);
                }
            };
            mMainThreadHandler.postDelayed(mSelfCheckRunnable, 15_000);
        }
    }

    /**
     * Watcher ticks only refresh the UI. The tick arguments are not needed because refreshVideo
     * reads the session directly.
     */
    @Override
    public void onTick(final boolean playWhenReady, final int playbackState,
                       final boolean isInBuffering, final boolean isImaControllerAdDisplaying, final int bufferedPercentage) {
        refreshVideo();
    }

    /**
     * Sends progress to the refresh listener only with a session, a resumed screen, initialized
     * data and a descriptor. Ad progress is percent of the ad, so 6 s of 20 s gives 30. Content
     * progress is position over duration clamped to 0..100, so 1350000 of 2700000 ms gives 50.
     * While the session is preparing, the position comes from the pending start.
     */
    public void refreshVideo() {
        final PlaybackSessionController flow = mPlaybackSessionController;
        L.l8(flow, mIsResumed.get(), mOnRefreshListener);
        if (mOnRefreshListener != null
                && flow != null
                && mIsResumed.get()
                && mInitializedData != null
                && mVideoDescriptor != null) {
            if (flow.getSessionStage().isAdvStage() && flow.getAdvBlock() != null) {
                if (mIsOnAdvStage) {
                    final Adv adv = flow.getAdvBlock().getCurrentAdv();
                    if (adv != null) {
                        final int advPositionSec = flow.getCurrentAdvPositionSec();
                        final int advDurationSec = flow.getCurrentAdvDurationSec();
                        final int advTimePercent = advDurationSec > 0 ? (int) ((100 * advPositionSec) / (float) advDurationSec) : 0;
                        mOnRefreshListener.onAdvRefresh(mVideoForPlayer, flow, advPositionSec, advTimePercent, advDurationSec);
                    }
                }
            } else if (flow.getSessionStage().isContentStage()) {
                int durationMs = getDurationMs();
                int currentPosMs = flow.isPreparing()
                        ? getCurrentContentPosSec() * 1000 : getCurrentPositionMs();
                final DescriptorLocalization localization = getCurrentLocalization(mVideoDescriptor);
                int percentage = 0;
                if (localization != null) {
                    if (durationMs == 0) {
                        durationMs = localization.duration * 1000;
                    }
                    percentage = Math.min(Math.max(0, (int)((currentPosMs * 100F) / durationMs)), 100);
                }
                mOnRefreshListener.onVideoRefresh(mVideoForPlayer, flow,
                        mVideoDescriptor == null, durationMs, currentPosMs, percentage,
                        mMediaAdapterController.getPlaybackState());
            }
        }
    }

    public void resume(final boolean needSendEvent) {
        L.l1();
        resumeInner(false);
        if (needSendEvent) {
            sendPlayOrPauseEvent(false);
        }
    }

    /**
     * Before any data has arrived, a resume only records that playback should start unpaused. A
     * paused session is resumed, and resumedByUser chooses resumeIfNotPausedByUser instead of a
     * plain resume.
     */
    private void resumeInner(boolean resumedByUser) {
        final PlaybackSessionController sessionController = mPlaybackSessionController;
        L.l1(sessionController);
        if (mInitializedData == null) {
            mNeedToStartPaused = false;
        }

        if (sessionController != null && sessionController.isPaused()) {
            if (resumedByUser) {
                sessionController.resumeIfNotPausedByUser();
            } else {
                sessionController.resume();
            }
        }
    }

    public void pause() {
        pauseInner();
    }

    /**
     * Before any data has arrived, a pause records that playback should start paused. A running
     * session is paused.
     */
    private void pauseInner() {
        final PlaybackSessionController sessionController = mPlaybackSessionController;
        L.l1(sessionController);
        if (mInitializedData == null) {
            mNeedToStartPaused = true;
        }
        if (sessionController != null && !sessionController.isPaused()) {
            sessionController.pause();
        }
    }

    /**
     * Ignored for remote playback. The quality is recorded in the settings controller and a source
     * is selected for it. The session restarts from its stopped position only when the resulting
     * URL differs, which also flags the next waiting interval as a quality change. A null quality
     * passes a null key.
     */
    public void setQuality(final Quality quality) {
        if (isRemote()) {
            return;
        }
        final PlaybackSessionController sessionController = mPlaybackSessionController;
        L.l1(quality);
        if (sessionController != null) {
            sendQualityChangeEvent(getCurrentQualityKey(), (quality == null) ? null : quality.qualityKey);

            mContentSettingsController.setCurrentQuality(quality, true);
            final ContentSettingsController.ContentSource source = mContentSettingsController.select(mPlayerSettings, mVideoDescriptor,
                    mContentSettingsController.getCurrentLocalizationId(), mContentSettingsController.getCurrentSubtitlesId(), (quality == null) ? null : quality.qualityKey,
                    true, isRemote(), mExcludedMediaTypes);
            if (source != null) {
                Assert.assertNotNull(source.mediaFile);
                final DescriptorLocalization localization = getCurrentLocalization(mVideoDescriptor);
                final VideoUrl oldVideoUrl = sessionController.getVideoUrl();
                final MediaFile mediaFile = source.mediaFile;
                final String language = VideoDescriptor.getLangForUrl(localization);
                final String offlinePath = (mOfflineFile != null)
                        ? StorageUtils.getDownloadsPath(mContext, source.mediaFile.cachePath, mOfflineFile.isOnSdCard)
                        : "";
                final VideoUrl url = mediaFile.makeVideoUrl(language, offlinePath,
                        mOfflineFile != null && mOfflineFile.useDownloadsDb);
                if (!url.equals(oldVideoUrl)) {
                    mChangedQualityOrLanguage = true;
                    sessionController.stop(false);
                    sessionController.startFromStoppedPosition(source.mediaFile, url,
                            source.selectedSubtitlesPos, source.localization.subtitles, true);
                }
            }
        }
    }

    /**
     * Records the quality without touching the session. A null quality is ignored.
     */
    public void setQualitySilent(final Quality quality) {
        L.l1(quality);
        if (quality == null) {
            return;
        }
        mContentSettingsController.setCurrentQuality(quality, true);
    }

    private Class<? extends MediaFormat>[] getExcludedMediaTypes() {
        return mExcludedMediaTypes;
    }

    /**
     * Does nothing while the duration is unknown. A target at or beyond either end goes to that
     * end. With a duration of 600000 and a position of 595500, a 10000 ms forward goes to 600000,
     * and a position of 5000 rewound by 10000 goes to 0. The result then passes through
     * DateUtils.trimMillisToSeconds before the seek, and the watcher is told the new position.
     */
    private void fastForwardOrRewind(final boolean isFastForward, final int timeMs) {
        final int duration = mMediaAdapterController.getDurationMs();
        if (duration <= 0) {
            return;
        }
        final int currentPosition = mMediaAdapterController.getCurrentPositionMs();
        final int requiredPosition = currentPosition + (isFastForward ? timeMs : -timeMs);

        int seekPosition = requiredPosition;
        if (requiredPosition <= 0 || requiredPosition >= duration) {
            seekPosition = isFastForward ? duration : 0;
        }
        seekPosition = DateUtils.trimMillisToSeconds(seekPosition);
        mMediaAdapterController.seekToMsec(seekPosition, true, false, false, false);
        mPlaybackWatcher.handleSeek(seekPosition);
    }

    /**
     * Steps 10 seconds. A seek event is sent only in picture-in-picture.
     */
    public void rewind() {
        L.l1();
        rewind(10000);
        if (mIsPictureInPicture) {
            sendSeekEvent();
        }
    }

    public void fastForward() {
        L.l1();
        fastForward(10000);
        if (mIsPictureInPicture) {
            sendSeekEvent();
        }
    }

    public void rewind(final int time) {
        L.l1();
        fastForwardOrRewind(false, time);
    }

    public void fastForward(final int time) {
        L.l1();
        fastForwardOrRewind(true, time);
    }

    /**
     * Needs both a listener and a descriptor. A fake localization is made current before
     * notifying. Version info comes from the RPC context when there is one, otherwise from the
     * held version info.
     */
    private void fireOnContentSettings(final VideoDescriptor videoDescriptor) {
        L.l2(videoDescriptor, mContentSettingsListener);
        final ContentSettingsListener listener = mContentSettingsListener;
        if (listener != null && videoDescriptor != null) {
            final DescriptorLocalization localization = getCurrentLocalization(videoDescriptor);
            final RpcContext rpcContext = mRpcContext;
            Assert.assertNotNull("Current localization is null!", localization);
            if (localization != null && localization.isFake()) {
                mContentSettingsController.setCurrentLocalization(localization, true, true);
            }
            listener.onContentSettings(
                    mContentSettingsController,
                    new HolderSettingsProvider(getAppVersion(),
                            rpcContext != null ? rpcContext.versionInfo : mVersionInfo,
                                    mVideoForPlayer,
                                    videoDescriptor.localizations,
                                    mContext.getResources()
                    )
            );
        }
    }

    /**
     * With an RPC context, its version for local or remote playback. Without one, the actual
     * version when positive, else the base version: actual -1 with base 5 gives 5.
     */
    protected int getAppVersion() {
        final RpcContext rpcContext = mRpcContext;
        if (rpcContext != null) {
            return rpcContext.getAppVersion(isRemote());
        }
        return mActualAppVersion > 0 ? mActualAppVersion : mBaseAppVersion;
    }

    public void seekToMs(int seekToMs, boolean userseek) {
        mMediaAdapterController.seekToMsec(seekToMs, true, true, userseek, false);
    }

    /**
     * Plays from the chosen start with startFromBeginning false.
     */
    public void playContent(int baseAppVersion, int aAppVersion, int aSubsiteId, final Video aVideo, boolean restoreContinueWatch) {
        L.l1();
        playContent(baseAppVersion, aAppVersion, aSubsiteId, aVideo, false, restoreContinueWatch);
    }

    /**
     * Switches to another video. beforePlayNext runs while the old session still exists, so
     * offline progress is saved. Then the session is stopped and reset, and the start time is set
     * from the video's continue-watch time, then the offline file's last played second, otherwise
     * unset. mStartPositionSec is -1 after reset, so the request falls back to that start time.
     */
    public void playContent(int aBaseAppVersion, int aAppVersion, int aSubsiteId, final Video aVideo, boolean startFromBeginning, boolean restoreContinueWatch) {
        beforePlayNext();
        L.l1(aVideo);
        stopPlayback();
        reset();
        mNeedSendStartPixel = true;
        mNeedSendPixel = true;
        mLastMinuteContentMarkTime = -1;
        mBaseAppVersion = aBaseAppVersion;
        mCastAppVersion = aAppVersion;
        mCastSubsiteId = aSubsiteId;

        mVideoForPlayer = aVideo;

        if (mVideoForPlayer != null) {
            mOfflineFile = mVideoForPlayer.getOfflineFile();

            if (restoreContinueWatch) {
                final int continueWatchTimeSec = mVideoForPlayer.getContinueWatchTimeSec();
                if (continueWatchTimeSec > 0) {
                    mStartTimeSec = continueWatchTimeSec;
                    mContinueWatch = true;
                } else {
                    if (mOfflineFile != null) {
                        final int lastPlayedTimeSec = mOfflineFile.lastPlayedSec;
                        if (lastPlayedTimeSec > 0) {
                            mStartTimeSec = lastPlayedTimeSec;
                            mContinueWatch = true;
                        } else {
                            mStartTimeSec = -1;
                        }
                    } else {
                        mStartTimeSec = -1;
                    }
                }
            } else {
                mStartTimeSec = -1;
            }
        }

        if (mOnPlayListener != null) {
            Assert.safelyRunTask(() -> mOnPlayListener.onPlay(mVideoForPlayer));
        }

        initializeVideo(mStartPositionSec, false, (Class<? extends MediaFormat>[]) null);
    }

    /**
     * The position is read before stopPlayback removes the session. Both start fields get it, so
     * the reload resumes at that exact second as continue-watch. Passing dropOfflineFile true
     * makes the reload stream instead of reading the file.
     */
    public void reloadCurrentVideo(boolean dropOfflineFile, int baseAppVersion, int castAppVersion, int castSubsite) {
        if (dropOfflineFile) {
            mOfflineFile = null;
        }

        int currentPosition = getCurrentContentPosSec();
        stopPlayback();
        reset();
        mNeedSendStartPixel = true;
        mNeedSendPixel = true;
        mLastMinuteContentMarkTime = -1;
        mBaseAppVersion = baseAppVersion;
        mCastAppVersion = castAppVersion;
        mCastSubsiteId = castSubsite;

        mStartTimeSec = currentPosition;
        mStartPositionSec = currentPosition;
        mContinueWatch = true;


        if (mOnPlayListener != null) {
            Assert.safelyRunTask(() -> mOnPlayListener.onPlay(mVideoForPlayer));
        }

        initializeVideo(mStartPositionSec, false, (Class<? extends MediaFormat>[]) null);
    }

    /**
     * Sends up to three kinds of pixel per tick. The start pixel is sent once. The end pixel is
     * sent once when the position reaches the credits start, or the last whole second when there
     * are no credits: a 3600000 ms duration gives 3599. The minute pixel is sent once per minute
     * index, so 125 s is minute 2. Each kind is posted as message 6129 with its title and URLs.
     */
    private void sendPixelAuditsIfNeeded(int currPosSec) {
        if (mNeedSendStartPixel) {
            final Collection<String> startContentUrls = new ArrayList<>();
            for (PixelAudit pa : mVideoDescriptor.pixelAudits) {
                if ("start_video_real".equals(pa.title) && !TextUtils.isEmpty(pa.link)) {
                    startContentUrls.add(pa.link);
                }
            }

            if (!startContentUrls.isEmpty()) {
                final EventBus bus = EventBus.getInst();
                if (bus != null) {
                    final Pair<String, String[]> pair = new Pair<>("start_video_real", startContentUrls.toArray(new String[startContentUrls.size()]));
                    bus.sendModelMessage(6129, pair);
                }
            }

            mNeedSendStartPixel = false;
        }

        if (mNeedSendPixel) {
            // A credits time of 0 means none, so the end is one second before the player's
            // duration. A non-positive result, such as an unknown duration, never triggers the
            // pixel.
            int contentEndTime = mCreditsBeginTimeSec == 0 ?
                    (mMediaAdapterController.getDurationMs() / 1000) - 1 : mCreditsBeginTimeSec;

            if (contentEndTime > 0 && currPosSec >= contentEndTime) {
                final Collection<String> endContentUrls = new ArrayList<>();
                for (PixelAudit pa : mVideoDescriptor.pixelAudits) {
                    if ("end_content".equals(pa.title) && !TextUtils.isEmpty(pa.link)) {
                        endContentUrls.add(pa.link);
                    }
                }

                if (!endContentUrls.isEmpty()) {
                    final EventBus bus = EventBus.getInst();
                    if (bus != null) {
                        final Pair<String, String[]> pair = new Pair<>("end_content", endContentUrls.toArray(new String[endContentUrls.size()]));
                        bus.sendModelMessage(6129, pair);
                    }
                }

                mNeedSendPixel = false;
            }
        }


        final int minutePosition = (int) Math.floor(currPosSec / 60.0);
        if (mLastMinuteContentMarkTime != minutePosition) {
            final Collection<String> finalUrls = new ArrayList<>();
            for (PixelAudit pa : mVideoDescriptor.pixelAudits) {
                if ("minute_content".equals(pa.title) && !TextUtils.isEmpty(pa.link)) {
                    final StringBuilder urlBuilder = new StringBuilder(pa.link);
                    // Each minute URL gets the minute index and watch id appended before signing,
                    // so both are covered by the signature.
                    urlBuilder.append("&m=").append(minutePosition).append("&s=").append(getWatchId());
                    final String url = urlBuilder.toString();
                    // Everything after the first '?' is split on '&' and sorted. A link without
                    // '?' makes indexOf return -1, so the whole URL is split.
                    final String[] params = url.substring(url.indexOf('?') + 1).split("&");
                    Arrays.sort(params);
                    // Signature: MD5 of the sorted query parameters followed by the salt
                    final StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < params.length; i++) {
                        if (i > 0) {
                            sb.append("&");
                        }
                        sb.append(params[i]);
                    }
                    sb.append("PIXEL_SIGNATURE_SALT_PLACEHOLDER");
                    finalUrls.add(urlBuilder.append("&sig=").append(StringUtils.getMd5Hash(sb.toString())).toString());
                }
            }

            if (!finalUrls.isEmpty()) {
                final EventBus bus = EventBus.getInst();
                if (bus != null) {
                    final Pair<String, String[]> pair = new Pair<>("minute_content", finalUrls.toArray(new String[finalUrls.size()]));
                    bus.sendModelMessage(6129, pair);
                }
            }

            mLastMinuteContentMarkTime = minutePosition;
        }
    }

    protected boolean isCollection() {
        return mIsCollection;
    }

    protected boolean isTrailer() {
        return mTrailerId > 0;
    }

    /**
     * Offline means a file is attached and it is marked downloaded. A file that is not downloaded
     * still streams.
     */
    protected boolean isOffline() {
        return mOfflineFile != null && mOfflineFile.isDownloaded;
    }

    private NextVideo getNextOffline() {
        if (isSerial()) {
            getEpisodesProvider(mVideoForPlayer, getAppVersion());
        }
        throw null;
    }

    /**
     * Saves the offline progress of the video being left, then clears the autoplay flag and origin
     * watch id and turns watch-time updates back on for the next content.
     */
    private void beforePlayNext() {
        if (mVideoForPlayer != null && isOffline()) {
            saveOfflineContentWatched();
        }
        mIsAutoPlay = false;
        mShouldUpdateWatchTime = true;
        mFlowOriginWatchId = null;
    }

    /**
     * playContent repeats beforePlayNext and reset itself. restoreContinueWatch is false, so the
     * next video starts from the beginning unless a start is already pending.
     */
    public void playNextContent() {
        final NextVideo nextVideo = getNextVideo();
        L.l1(nextVideo);
        if (nextVideo != null && nextVideo.getVideo() != null) {
            final Video nextVideoForPlayer = nextVideo.getVideo();
            saveLastSelectedVideo(nextVideoForPlayer);
            beforePlayNext();
            if (mOnPlayListener != null) {
                mOnPlayListener.beforePlayNext(mVideoForPlayer);
            }
            reset();
            playContent(mBaseAppVersion, mCastAppVersion, mCastSubsiteId, nextVideoForPlayer, false);
        } else {
            if (mOnPlayListener != null) {
                mOnPlayListener.onNothingToPlay();
            }
        }
    }

    public NextVideo getNextVideo() {
        if (isOffline()) {
            return getNextOffline();
        }
        if (mVideoForPlayer == null) {
            L.l4("calling getNextVideo when mVideoForPlayer is null");
            return null;
        }

        if (isSerial()) {
            getEpisodesProvider(mVideoForPlayer, getAppVersion());
        }
        getWatchElseProvider(mVideoForPlayer, getAppVersion());
        return null;
    }

    /**
     * After the initial startup, a content load approves the current quality and clears the
     * start-paused request. With a splash controller, the splash is hidden and a 10 s check is
     * posted. If the hide callback has not returned by then and the same session is still waiting
     * on the same content, the check asserts and proceeds as if the callback had returned. Without
     * a splash controller, playback continues at once.
     */
    @Override
    public void onLoad(final SessionStage sessionStage, boolean isInitialStartup) {
        final PlayerSplashController splashController = mSplashController;
        L.l1(sessionStage, mControllerListener, splashController, mSplashHidFired);
        if (!isInitialStartup && sessionStage.isContentStage()) {
            mContentSettingsController.approveCurrentQuality();
            mNeedToStartPaused = false;
        }
        final ControllerListener listener = mControllerListener;
        if (listener != null) {
            listener.onLoad(sessionStage, isInitialStartup);
        }

        if (splashController != null) {
            final AtomicBoolean splashHidCallbackReturned = new AtomicBoolean(false);
            splashController.hideSplash(() -> {
                splashHidCallbackReturned.set(true);
                onSplashHidInner(true);
            });
            final PlaybackSessionController currentFlow = mPlaybackSessionController;
            final MediaAdapterController adapterController = mMediaAdapterController;
            if (!isRemote() && currentFlow != null && adapterController != null && currentFlow.getSessionStage().isContentStage()) {
                final int contentId = currentFlow.getContentId();
                L.l4("schedule start check in 10s for content: " + contentId);
                mMainThreadHandler.removeCallbacks(mSelfCheck2Runnable);
                mSelfCheck2Runnable = () -> {
                    if (!splashHidCallbackReturned.get() && currentFlow == mPlaybackSessionController && currentFlow.isPlayingContent()
                            && adapterController.getPlaybackState() == PlaybackInfoProvider.PlaybackState.PREPARED_AND_WAIT_FOR_SPLASH_HIDE
                            && currentFlow.getContentId() == contentId) {
                        Assert.fail("can't get splash callback after 10 seconds. " + mSplashHidFired);
                        onSplashHidInner(true);
                    } else {
                        L.l4("start check: success, content: " + contentId);
                    }
                };
                mMainThreadHandler.postDelayed(mSelfCheck2Runnable, 10_000);
            }
        } else {
            onSplashHidInner(false);
        }
    }

    /**
     * The first call for a session asks it to react to the splash hiding. Any later call, while
     * mSplashHidFired is set, tells it to start playing. It also clears the marathon start shift
     * and the forced watermark.
     */
    private void onSplashHidInner(final boolean splashHidWillBeApplied) {
        final PlaybackSessionController flow = mPlaybackSessionController;
        L.l2(splashHidWillBeApplied, mIsWatermarkShowed, flow, null, mSplashHidFired);
        if (flow != null) {
            if (mSplashHidFired) {
                flow.startAfterPreparedAndSplashHidden();
            } else {
                flow.onSplashHid();
            }
            mSplashHidFired = true;
        }
        mShiftedStartTime = false;
        mForceShowWatermark = false;
    }

    @Override
    public void onSessionStageChanged(final SessionStage sessionStage, final Adv adv, final VersionInfo versionInfo, boolean needNotifyContentStarted) {
        L.l1(sessionStage, adv);
        final ControllerListener listener = mControllerListener;
        if (listener != null) {
            listener.onSessionStageChanged(sessionStage, adv, versionInfo, needNotifyContentStarted);
        }
    }

    /**
     * The splash shows only when a controller is set, splash is enabled, and either this is a
     * start or marathon is active. It is also skipped if the descriptor asks to skip, unless there
     * is a warning. Marathon mode overrides the descriptor's skip request.
     */
    @Override
    public void notifyStartContent(final boolean start) {
        L.l1(mSplashController, mShowSplash, mSplashHidFired);
        mSplashHidFired = false;
        final VideoDescriptor videoDescriptor = mVideoDescriptor;
        Assert.assertNotNull("video descriptor is null, isOffline = " + isOffline(), videoDescriptor);
        if (videoDescriptor != null) {
            final boolean skipSplash = videoDescriptor.skipSplashScreen && !isMarathonEnabledAndActive();
            if (mSplashController != null && mShowSplash && (start || isMarathonEnabledAndActive())
                    && (!skipSplash || videoDescriptor.hasWarningProperty())) {
                sendSplashScreenStartedEvent();
                mSplashController.showSplash(start, mVideoForPlayer, mVideoForPlayer,
                        isTrailer(), () -> onSplashHidInner(true));
            }
        }
        sendPlayerContentStartedEvent();
    }

    /**
     * The watcher is told the new position before listeners run.
     */
    @Override
    public void onSeek(int oldPositionMsec, int newPositionMsec, boolean userSeek, boolean isCallbackFromPlayerView) {
        L.l1(oldPositionMsec, newPositionMsec);
        mPlaybackWatcher.handleSeek(newPositionMsec);
        final ControllerListener listener = mControllerListener;
        if (listener != null) {
            listener.onSeek(oldPositionMsec, newPositionMsec, userSeek, isCallbackFromPlayerView);
        }

        sendTimelineChangeEvent(oldPositionMsec, newPositionMsec, userSeek, isCallbackFromPlayerView);
    }

    @Override
    public void onSeekCompleted() {
        final ControllerListener listener = mControllerListener;
        if (listener != null) {
            listener.onSeekCompleted();
        }
        refreshVideo();
    }

    @Override
    public void showEndScreen() {
        final ControllerListener listener = mControllerListener;
        if (listener != null) {
            listener.showEndScreen();
        }
    }

    @Override
    public void preloadNextContent() {
        final ControllerListener listener = mControllerListener;
        if (listener != null) {
            listener.preloadNextContent();
        }
    }

    /**
     * Pixel audits go out only for local, playing content that has audits. The filled-buffer
     * report is edge-triggered and checked only while a controller listener is set.
     */
    @Override
    public void onTick(int curPositionMsec, int curDurationMsec, SessionStage sessionStage) {
        L.l8(curPositionMsec, curDurationMsec, sessionStage);
        if (!isRemote() && (mVideoDescriptor != null) && sessionStage.isContentStage() && mMediaAdapterController.isPlaying() && !ArrayUtils.isEmpty(mVideoDescriptor.pixelAudits)) {
            sendPixelAuditsIfNeeded(curPositionMsec / 1000);
        }

        final ControllerListener listener = mControllerListener;
        if (listener != null) {
            listener.onTick(curPositionMsec, curDurationMsec, sessionStage);

            if (mMediaAdapterController.getTotalBufferedDurationMs() >= AUTO_CAN_TRIGGER_FILLED_BUFFER) {
                if (mCanTriggerFilledBuffer) {
                    mCanTriggerFilledBuffer = false;
                    onFilledBuffer();
                }
            } else {
                mCanTriggerFilledBuffer = true;
            }
        }
        mIsNeedToTriggerServerPosition = true;
    }

    @Override
    public void onFinish(boolean isInterrupted) {
        L.l1();
        final ControllerListener listener = mControllerListener;
        if (listener != null) {
            listener.onFinish(isInterrupted);
        }
    }

    private void onPutCastVideo(final LoadCastVideoEvent event) {
        throw null;
    }

    public void setSplashController(PlayerSplashController splashController) {
        L.l1(splashController);
        mSplashController = splashController;
    }

    /**
     * Finds the descriptor localization whose type id equals the settings controller's current id,
     * falling back to the first localization. It returns null when there is no descriptor or no
     * localizations.
     */
    private DescriptorLocalization getCurrentLocalization(VideoDescriptor videoDescriptor) {
        final int localizationType = mContentSettingsController.getCurrentLocalizationId();
        DescriptorLocalization localization = null;
        if (videoDescriptor != null) {
            final DescriptorLocalization[] localizations = videoDescriptor.localizations;
            if (ArrayUtils.notEmpty(localizations)) {
                localization = ArrayUtils.find(localizations,
                        item -> item.localizationType != null
                                && item.localizationType.id == localizationType);
                if (localization == null) {
                    localization = localizations[0];
                }
            } else {
                Assert.assertNotNull("No localization by id = " + localizationType, localization);
            }
        }

        return localization;
    }

    private String getCurrentQualityKey() {
        final String qualityKey = mContentSettingsController.getActualContentQualityKey();
        return (qualityKey != null) ? qualityKey : "";
    }

    private void sendPlayOrPauseEvent(boolean playEvent) {
        if (mTnsStatistics != null) {
            final int positionSec = getCurrentContentPosSec();
            mTnsStatistics.sendBigTv(positionSec);
        }
    }

    private void sendPlayerContentStartedEvent() {
    }

    private void sendPlayerSectionImpression() {
    }

    private void sendPlayerLaunchedEvent() {
    }

    /**
     * The descriptor's watch id first, then the RPC context's, and "" when neither exists.
     */
    private String getWatchId() {
        if (mVideoDescriptor != null) {
            return mVideoDescriptor.watchid;
        }

        final RpcContext rpcContext = mRpcContext;
        if (rpcContext == null) {
            return "";
        }
        return rpcContext.watchid;
    }

    private void sendTimelineChangeEvent(int oldPositionMsec, int newPositionMsec, boolean userSeek, boolean isCallbackFromPlayerView) {
    }

    private String getDevice() {
        return DeviceUtils.getDeviceModel();
    }

    private String getUserId() {
        final String userId = mUserId;
        return (userId == null) ? "empty" : userId;
    }

    private void sendSplashScreenStartedEvent() {
    }

    /**
     * updateUser refreshes an existing RPC context, and createRpcContext builds one after reset
     * cleared it. initializeVideo calls one or the other on every request.
     */
    protected abstract void updateUser(final RpcContext rpcContext);

    protected abstract RpcContext createRpcContext(final boolean isOffline);

    protected abstract IAdvDatabase.Factory getDatabaseFactory();

    protected abstract RpcAdvContextFactory getRpcAdvContextFactory();

    protected abstract boolean isNeedToShowAdvs();

    protected abstract ImaController createImaController(Context context);

    /**
     * Overridable providers that return null here.
     */
    protected EpisodesBlockHolder getEpisodesProvider(Video video, int appVersion) {
        return null;
    }

    protected WatchElseBlockHolder getWatchElseProvider(Video video, int appVersion) {
        return null;
    }

    private void sendSpeedChangeEvent(final String oldPlaybackSpeed, final String newPlaybackSpeed) {
    }

    private void sendQualityChangeEvent(final String oldQuality, final String newQuality) {
    }

    private void sendPlayerViewEvent() {
    }

    private void sendSeekEvent() {
    }

    /**
     * Precedence is offline, then trailer, serial, collection, then plain video. An offline serial
     * is OFFLINE_SERIAL, and any other offline playback, trailers included, is OFFLINE.
     */
    @NonNull
    private static PlaybackType getPlaybackType(final boolean isOffline, final boolean isTrailer, final boolean isSerial, final boolean isCollection) {
        return isOffline ? (isSerial ? PlaybackType.OFFLINE_SERIAL : PlaybackType.OFFLINE) : (isTrailer ? PlaybackType.TRAILER : isSerial ? PlaybackType.SERIAL : isCollection ? PlaybackType.COLLECTION : PlaybackType.VIDEO);
    }

    /**
     * Always false here, so the remote-only branches of this class run only in subclasses that
     * override it.
     */
    protected boolean isRemote() {
        return false;
    }

    /**
     * True when any audit has one of the three titles. A null array gives false.
     */
    private static boolean isTnsPixelAuditExists(final PixelAudit[] pixelAudits) {
        if (pixelAudits != null) {
            for (PixelAudit pixelAudit : pixelAudits) {
                final String title = pixelAudit.title;
                if (title.equals("tns")
                        || title.equals("gpm_rtv_hb")
                        || title.equals("mediascope_bigtv_hb")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The stored pair changes only when an adapter controller exists, so startPlayback reapplies
     * the last speed that was actually set.
     */
    public void setPlaybackSpeed(final float speed, final int index) {
        sendSpeedChangeEvent(String.valueOf(mCurrentPlaybackSpeedPair.first), String.valueOf(speed));
        final MediaAdapterController controller = mMediaAdapterController;
        if (controller != null) {
            controller.setPlaybackSpeed(speed);
            mCurrentPlaybackSpeedPair = new Pair<>(speed, index);
        }
    }

    /**
     * Answers synchronously. With no listener or no context, which is the case after destroy, no
     * answer is given.
     */
    public void checkConnection(final ConnectionCheckListener connectionChecker) {
        final Context context = mContext;
        if (connectionChecker == null || context == null) {
            return;
        }
        final boolean isNetworkConnected = NetworkUtils.isNetworkConnected(context);
        connectionChecker.onChecked(isNetworkConnected);
    }

    public void onConfigurationChanged() {
    }

    public void saveLastSelectedVideo(final Video video) {
        mLastSelectedVideo = video;
    }

    /**
     * Active only when the marathon preference for the active profile is on and isMarathonEnabled
     * holds. UI-test builds also accept the developer flag in place of the preference.
     */
    private boolean isMarathonEnabledAndActive() {
        final ICurrentUserProvider user = mCurrentUserProvider;
        final PreferencesManager preferencesManager = mPreferencesManager;
        boolean marathonEnabled = false;
        if (user != null && preferencesManager != null) {
            if (BuildConfig.IS_FOR_UI_TEST) {
                marathonEnabled = GeneralConstants.DevelopOptions.sIsPlayerMarathonActive
                        || preferencesManager.get("pref_player_enable_marathon_" + user.getActiveProfileId(), false);
            } else {
                marathonEnabled = preferencesManager.get("pref_player_enable_marathon_" + user.getActiveProfileId(), false);
            }
            return isMarathonEnabled() && marathonEnabled;
        }
        return false;
    }

    /**
     * Requires the ab-test manager's marathon flag or the developer flag, a video from a
     * compilation, and local playback.
     */
    private boolean isMarathonEnabled() {
        final AbTestsManager manager = mAbTestsManager;
        final Video videoForPlayer = mVideoForPlayer;
        return manager != null && videoForPlayer != null
                && (manager.isMarathon() || GeneralConstants.DevelopOptions.sIsPlayerMarathonActive)
                && videoForPlayer.isVideoFromCompilation() && !isRemote();
    }

    @Override
    public void showSkipButton(final DescriptorSkipType descriptorSkip, final boolean visible) {
        final ControllerListener listener = mControllerListener;
        if (listener != null) {
            listener.showSkipButton(descriptorSkip, visible);
        }
    }

    @Override
    public void hideSkipButton() {
        final ControllerListener listener = mControllerListener;
        if (listener != null) {
            listener.hideSkipButton();
        }
    }

    @Override
    public void onMarathonSkipped(boolean isAutoSkip, final boolean isContinueWatch) {
        final ControllerListener listener = mControllerListener;
        if (listener != null) {
            listener.onMarathonSkipped(isAutoSkip, isContinueWatch);
        }
    }

    @Override
    public void playNext() {
        playNextContent();
    }

    /**
     * The next reload failure is then retried once without second chance, starting from empty
     * retry state.
     */
    @Override
    public void onErrorReset() {
        mIsAfterErrorReset = true;
        mChances.clear();
    }

}
