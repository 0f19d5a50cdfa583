/*
 * Runs one playback session for a single video descriptor, moving between ad blocks (preroll,
 * midroll, pauseroll, postroll) and the main content. Nearly all state changes run on a private
 * HandlerThread through enque(). Callbacks from the media adapter, ad blocks, splash and ticker
 * are re-posted there, and most listener objects built in initListeners check that they are still
 * the installed instance before acting. onTick drives time accounting: a StopWatch measures
 * watched content time and is corrected against the player position, while waits for start, seek
 * or stalls become playback events and statistics, and a long wait raises a synthetic timeout
 * error. Errors retry playback a bounded number of times before a reload failure is reported, and
 * reaching the end leads to a postroll, an end screen or a marathon jump to the next video.
 * Callers set the ControllerListener (its being null is what isDestroyed() tests) and a
 * PlaybackWatcher before start(...), and destroy() tears everything down.
 */
package ru.valvonex.player.session;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;

import java.io.IOException;

import ru.valvonex.adv.RpcAdvContextFactory;
import ru.valvonex.adv.VastError;
import ru.valvonex.appcore.entity.ServerTimeProvider;
import ru.valvonex.logging.DeviceParametersLogger;
import ru.valvonex.logging.L;
import ru.valvonex.mapping.Jsoner;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.Adv.AdvType;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.adv.AdvProblemContext.AdvErrorListener;
import ru.valvonex.models.adv.AdvProblemContext.AdvErrorType;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.DescriptorMarker;
import ru.valvonex.models.content.DescriptorSkipType;
import ru.valvonex.models.content.Image;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.pele.Pele;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.modelutils.UrlSchemeHelper;
import ru.valvonex.player.R;
import ru.valvonex.player.adapter.BufferingListener;
import ru.valvonex.player.adapter.MediaAdapterController;
import ru.valvonex.player.adapter.MediaAdapterController.OnLoadListener;
import ru.valvonex.player.adapter.MediaAdapterController.OnPauseCommandListener;
import ru.valvonex.player.adapter.MediaAdapterController.OnResumeCommandListener;
import ru.valvonex.player.adapter.MediaAdapterController.OnStartSeekingListener;
import ru.valvonex.player.adapter.OnAbrQualityChangedListener;
import ru.valvonex.player.adapter.OnBufferingUpdateListener;
import ru.valvonex.player.adapter.OnCompletionListener;
import ru.valvonex.player.adapter.OnErrorListener;
import ru.valvonex.player.adapter.OnPlaybackSpeedChangedListener;
import ru.valvonex.player.adapter.OnPreparedListener;
import ru.valvonex.player.adapter.OnStartPreparingListener;
import ru.valvonex.player.adapter.OnVideoSizeUpdateListener;
import ru.valvonex.player.adapter.PlaybackListener;
import ru.valvonex.player.adapter.SeekListener;
import ru.valvonex.player.adv.AdvBlock;
import ru.valvonex.player.adv.AdvBlockListener;
import ru.valvonex.player.adv.AdvWrapper;
import ru.valvonex.player.adv.MraidPlayer;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.error.ExceptionPlayerError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.error.VideoPlayerErrorCode;
import ru.valvonex.player.flow.PlaybackEventListener;
import ru.valvonex.player.flow.PlayerSplashController.OnSplashListener;
import ru.valvonex.player.ima.ImaController;
import ru.valvonex.player.model.AppData;
import ru.valvonex.player.model.PlaybackEvent;
import ru.valvonex.player.model.PlaybackEvent.Error.Origin;
import ru.valvonex.player.model.PlaybackEvent.MeasuringMethod;
import ru.valvonex.player.model.PlaybackEvent.PlaybackContext;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.player.session.PlaybackInfoProvider.OnPlaybackStateChangedListener;
import ru.valvonex.player.session.PlaybackInfoProvider.PlaybackState;
import ru.valvonex.player.session.VideoWaitTimer.OnVideoWaitListener;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.statistics.TnsVideoStatistics;
import ru.valvonex.statistics.VideoStatistics;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.tools.StopWatch;
import ru.valvonex.tools.Ticker.OnTickListener;
import ru.valvonex.utils.Analytics;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ExceptionsUtils;
import ru.valvonex.utils.FilesUtils;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.ReflectUtils;
import ru.valvonex.utils.ThreadUtils;
import ru.valvonex.utils.UrlSchemeUtils;

import static java.lang.Math.abs;
import static ru.valvonex.utils.ArrayUtils.get;
import static ru.valvonex.utils.ArrayUtils.isEmpty;

/**
 * Класс, представляющий собой рабочую сессию проигрывателя по запросу пользователя
 * (покрывает один VideoDescriptor)
 */
public class PlaybackSessionController implements AdvBlockListener, AdvErrorListener, OnPlaybackStateChangedListener, OnTickListener, OnLoadListener, OnSplashListener {
    /**
     * Keyed by SessionStage ordinal, giving the ad block type that belongs to a stage; the single
     * POSTROLL stage maps to the POSTROLL_PAUSE block type.
     */
    private static final SparseArray<AdvBlockType> STAGE_TO_BLOCK_TYPE_MAP = new SparseArray<AdvBlockType>() {{
        put(SessionStage.PREROLL.ordinal(), AdvBlockType.PREROLL);
        put(SessionStage.MIDROLL.ordinal(), AdvBlockType.MIDROLL);
        put(SessionStage.PAUSEROLL.ordinal(), AdvBlockType.PAUSEROLL);
        put(SessionStage.POSTROLL.ordinal(), AdvBlockType.POSTROLL_PAUSE);
    }};

    /**
     * Reverse lookup keyed by AdvBlockType ordinal. Both POSTROLL and POSTROLL_PAUSE fold into the
     * one POSTROLL stage. get() returns null for an unmapped type, which onStartAdv handles by
     * keeping the current stage; pauseContentAndStartAdvBlock passes the result to setStage
     * unchecked.
     */
    private static final SparseArray<SessionStage> BLOCK_TYPE_TO_STAGE_MAP = new SparseArray<SessionStage>() {{
        put(AdvBlockType.PREROLL.ordinal(), SessionStage.PREROLL);
        put(AdvBlockType.MIDROLL.ordinal(), SessionStage.MIDROLL);
        put(AdvBlockType.PAUSEROLL.ordinal(), SessionStage.PAUSEROLL);
        put(AdvBlockType.POSTROLL_PAUSE.ordinal(), SessionStage.POSTROLL);
        put(AdvBlockType.POSTROLL.ordinal(), SessionStage.POSTROLL);
    }};


    /* ссылка на контекст приложения */
    private final Context mContext;

    /* ссылка на статические данные приложения */
    private final AppData mAppData;

    /* настройки контента, в том числе текущая локализация */
    private final ContentSettingsController mContentSettingsController;

    /* ссылка на медиапроигрыватель */
    private final MediaAdapterController mMediaPlayer;

    /* текущие рекламные блоки для воспроизведения контента */
    private AdvWrapper mAdvWrapper;

    /**
     * Set from outside and cleared by deInitListeners. The error handler uses it to re-test
     * connectivity when the device reports a network, and it reports the error only if that check
     * fails.
     */
    private volatile ConnectionChecker mConnectionChecker = null;

    /**
     * When true, notifyStartContent is told playback starts "from the beginning" even when the
     * start second is not zero.
     */
    private final boolean mShiftedStartTimeByMarathon;

    /* счетчик для учета фактически пройденного времени */
    private final StopWatch mStopWatch;

    /* объект, представляющий данные о просматриваемом видео */
    private final VideoDescriptor mVideoDescriptor;

    /* время начала титров */
    private int mCreditsBeginTimeSec;

    /**
     * Source of the content id, title, poster, preview images and compilation data that the
     * marathon logic compares against mNextVideo.
     */
    private final Video mVideo;

    /**
     * The constructor asserts this is non-null and has a non-empty session. The session goes to
     * every play call, watchid is stamped on every playback event, and contentid goes to
     * statistics.
     */
    private final RpcContext mRpcContext;

    /* отправка статистики просмотра */
    private final VideoStatistics mStatistics;

    /**
     * Built once by createTitleText and passed to the media adapter on every play call.
     */
    private final String mTitle;

    /**
     * Poster URL taken once from the video; playInner falls back to the first preview image when
     * casting and this is null.
     */
    private final String mPosterUrl;

    /**
     * Thumbnail URL handed to both the AdvWrapper and every play call.
     */
    private final String mThumbUrl;

    /**
     * Not final because destroy() clears it; contentStageTick copies it into a local before use so
     * a concurrent clear cannot fail mid-tick.
     */
    private TnsVideoStatistics mTnsStatistics;

    /**
     * Passed through unchanged to every statistics call.
     */
    private final String mAdditionalDataType;
    /**
     * Thread that backs mHandler. destroy() nulls both fields, after which enque silently drops
     * tasks.
     */
    private HandlerThread mHandlerThread;
    /**
     * Serial queue for session work. enque posts here, and delayed marathon and transition tasks
     * are scheduled on it.
     */
    private Handler mHandler;
    /**
     * Separate thread created and started in the constructor only for the AdvWrapper; destroy()
     * quits it along with the main one.
     */
    private HandlerThread mAdvWaitHandlerThread;

    /**
     * Текущий тип сессии
     */
    private volatile SessionStage mSessionStage = SessionStage.NONE;

    /**
     * Type of the ad shown in the current stage, set by setStage (NONE when no Adv is given).
     * isPreparing and isMraid read it.
     */
    private volatile AdvType mAdvType = null;

    /**
     * Признак паузы в воспроизведении
     */
    private volatile boolean mIsPaused = false;

    /**
     * Only resumeInner writes it, always to false. While true, resumeIfNotPausedByUser does
     * nothing and un-suspending in an ad stage does not auto-resume.
     */
    private volatile boolean mIsUserPaused = false;

    /**
     * маркер действительности последнего вызова плеера
     */
    private volatile int mToken = 0;

    /**
     * Признак свернутости/неактивности приложения
     */
    private boolean mIsSuspended = false;

    /**
     * Текущая позиция воспроизведения в секундах
     */
    private volatile int mCurrentPlayingSec = 0;

    /**
     * Позиция контента в секундах, сохраненная до перемотки
     */
    private volatile int mContentPositionBeforeSeekSec = 0;

    /**
     * Параметр, показывающий, надо ли продолжить просмотр после рекламы с текущей сохраненной позиции
     */

    private volatile boolean mContinueWatch = false;

    /**
     * Текущий рекламный блок в процессе
     */
    private AdvBlock mCurrentAdvBlock = null;

    /**
     * Тип текущего рекламного блока
     */
    private AdvBlockType mCurrentAdvBlockType = null;

    /**
     * Номер текущего паузы-ролла, с которым на данный момент работаем. Ненулевое значения возможно только, если паузы-роллы существуют.
     */
    private volatile int mCurrentPauseroll = 0;

    /**
     * Множество (сумма) времени, проведенного приложением в буферизации
     */
    private long mBufferingTimeMs = 0;

    /**
     * Wall-clock time of the previous tick that counted as buffering; 0 means none yet, so the
     * first such tick only records the time and adds nothing to mBufferingTimeMs.
     */
    private long mLastBufferingMs = 0;

    /**
     * Wall-clock start of the current wait (start, seek or stall); -1 means no wait is open, which
     * is exactly what isBufferingTimeConsumed tests.
     */
    private volatile long mStartBufferingTs = -1;

    /**
     * Set by fireBufferingEnd when the player reports it is ready. consumeBufferingTime prefers it
     * to the current time, so a wait ends when the player said so and not when a later tick
     * noticed.
     */
    private volatile long mEndBufferingTs = -1;

    /**
     * True from playInner until the first end of buffering. It selects the START context, the
     * START_TIMEOUT developer code and the start-loading statistic.
     */
    private volatile boolean mWaitingForStart = false;

    /**
     * True from a seek request until the buffering after it ends. It selects the SEEK context and
     * code, and it stops onTick from treating the seek wait as a stall.
     */
    private volatile boolean mWaitingForSeek = false;

    /**
     * Set once a completed watch has been processed. A later performInnerResume only re-sends
     * onFinish, and onWatchEnd does nothing more.
     */
    private volatile boolean mIsFinished = false;

    /**
     * Ensures showEndScreen and the matching preload fire at most once per session from onTick.
     */
    private volatile boolean mIsShowedEndscreen = false;

    /**
     * Until the splash is hidden, onTick treats every tick as clean, so time spent behind the
     * splash is never counted toward the buffering timeout.
     */
    private volatile boolean mSplashHidFired = false;

    /**
     * Consecutive retry counter for content errors. It is reset on completion, after more than
     * five clean one-second steps, or after 60 s without errors, and the error handler uses it to
     * choose between retry and reload failure.
     */
    private volatile int mPlayAttemptCount = 0;

    /**
     * Cleared on every play call; the error handler reads it through isPlaybackCompleteWithError.
     */
    private volatile boolean mIsPlaybackCompletedBeforeEnd = false;

    /**
     * Captured when the app is suspended and read on return to decide whether to resume or stay
     * paused.
     */
    private boolean mWasPausedBeforeSuspend = false;

    /**
     * External listener that the proxy playback listener forwards play, pause, resume and stop to
     * after the session's own handling.
     */
    private volatile PlaybackListener mPlaybackListener = null;

    /**
     * Main UI callback. Its being null is the session's "destroyed" flag (isDestroyed), and queued
     * tasks check that flag, so it must be set before start and is cleared by destroy().
     */
    private volatile ControllerListener mControllerListener = null;

    /**
     * Notified from play() after each play call, with the content id, start position and whether
     * casting is active.
     */
    private volatile OnPlaybackStartedListener mOnPlaybackStartedListener = null;

    /**
     * Notified on every setIsPaused call with the inverted flag, even when the value did not
     * change.
     */
    private volatile OnPlayStateChangedListener mOnPlayStateChangedListener = null;

    private volatile OnAdvStartListener mOnAdvStartListener = null;

    private volatile OnAdvEndedListener mOnAdvEndedListener = null;

    private volatile ReloadErrorListener mReloadErrorListener = null;

    private volatile OnAdvErrorListener mOnAdvErrorListener = null;

    private volatile MediaPlayerErrorListener mMediaPlayerErrorListener = null;

    /**
     * Receives events only through onPlaybackEvent, which first rewrites error contexts and stamps
     * the watch and object ids.
     */
    private volatile PlaybackEventListener mPlaybackEventListener = null;

    /**
     * Built by initListeners but attached to the player only in playInner, after each play call.
     */
    private volatile OnAbrQualityChangedListener mOnAbrQualityChangedListener = null;

    /**
     * Told about offline files whose data cannot be recognized as media; the error handler stops
     * processing after notifying it.
     */
    private volatile OfflineFileBadFormatErrorListener mOfflineFileBadFormatListener = null;

    /**
     * Required for playback: startInner returns early when it is null. Pause, resume, stop and
     * buffering start and end are mirrored into it, and the ad wrapper gets the same instance.
     */
    private volatile PlaybackWatcher mPlaybackWatcher = null;

    /**
     * Notified at the end of every endBufferingInner, whichever kind of wait ended.
     */
    private volatile OnSingleEndBufferingListener mOnSingleEndBufferingListener = null;

    /**
     * Told the new second whenever setContentPositionSeconds changes mCurrentPlayingSec.
     */
    private volatile ContentPositionListener mContentPositionListener = null;

    /**
     * This and the following player-listener fields hold the instances most recently installed by
     * initListeners. Their queued callbacks compare themselves with the field, so callbacks from a
     * replaced or cleared instance are dropped.
     */
    private volatile OnPauseCommandListener mOnPauseCommandListener;

    private volatile OnResumeCommandListener mOnResumeCommandListener;

    private volatile OnStartSeekingListener mOnStartSeekingListener;

    private volatile OnStartPreparingListener mOnStartPreparingListener;

    private volatile OnPreparedListener mOnPreparedListener;

    private volatile OnBufferingUpdateListener mOnBufferingUpdateListener;

    private volatile OnCompletionListener mOnCompletionListener;

    private volatile OnErrorListener mOnErrorListener;

    /**
     * Installed on the player but does nothing when called.
     */
    private volatile OnVideoWaitListener mOnVideoWaitListener;

    /**
     * Set from outside and handed to the player again on every initListeners.
     */
    private volatile OnVideoSizeUpdateListener mOnVideoSizeUpdateListener;

    /**
     * Set from outside and handed to the player again on every initListeners.
     */
    private volatile OnPlaybackSpeedChangedListener mOnPlaybackSpeedChangedListener;

    /**
     * Internal wrapper around the player's playback callbacks. It updates session state and then
     * forwards to mPlaybackListener.
     */
    private volatile PlaybackListener mProxyPlaybackListener;

    private volatile BufferingListener mBufferingListener;

    /**
     * Resets the buffering accumulation when a seek starts, and corrects the stopwatch and
     * position when it completes.
     */
    private volatile SeekListener mSeekListener;

    /**
     * Time of the last counted content error, or -1 when no error is waiting to be forgiven.
     * contentStageTick resets the retry counter once 60 s have passed.
     */
    private long mLastErrorTs = -1;

    /**
     * Consecutive one-second position steps since the last error or position jump. Once it exceeds
     * 5 while an error timestamp is set, the retry counter is reset.
     */
    private long mNoErrorTicks = 0;

    /**
     * Content position in ms saved at pause, stop or an ad break, or -1 when none.
     * playContentInnerNotNotify consumes it for stopwatch correction, and startFromStoppedPosition
     * restarts from it.
     */
    private int mPositionStoppedMs = -1;

    /**
     * Base of the expected-position formula in correctStopWatch: expected = this +
     * mSeekPositionDeltaMs + stopwatch elapsed.
     */
    private int mStartPositionDeltaMs = 0;

    /**
     * Position in ms where the current stall began, or -1. Progress made past it is subtracted
     * from the measured stall when the stall ends.
     */
    private long mPositionOnStartBuffering = -1;

    /**
     * One-shot flag read and cleared by consumeNeedToStartPaused, either in playInner or when an
     * ad block starts.
     */
    private boolean mNeedToStartPaused = false;

    /**
     * Номер последнего индекса качества видео от AbrQualityListener
     */
    private int mLastAbrQualityVideoIndex = -1;
    /**
     * Номер последнего индекса качества аудио от AbrQualityListener
     */
    private int mLastAbrQualityAudioIndex = -1;

    /**
     * Индекс текущих выбранных субтитров
     */
    private int mSelectedSubtitlesPos = -1;
    /**
     * Текущий файл видео
     */
    private MediaFile mMediaFile;

    /**
     * The next episode compared in isNeedSkipEndScreenByMarathon; marathon skipping is considered
     * only when it is non-null, in the same compilation and purchased or ad-supported.
     */
    private Video mNextVideo;
    /**
     * текущий url для проигрывателя
     */
    private VideoUrl mVideoUrl;

    /**
     * Субтитры
     */
    private Subtitle[] mSubtitles;

    /**
     * Последняя обработанная позиция контента в секундах
     */
    private int mLastPositionSecRounded = -1;

    /**
     * Target second of the last seek or play. onCompletion uses it to avoid restarting too close
     * to the end.
     */
    private int mStartSeekToTimeSec;

    /**
     * Player duration in ms sampled on clean ticks; getContentDurationInSec prefers it when
     * positive.
     */
    private int mDuration;

    /**
     * Running total of seek jumps in ms. Each seek adds toMsec - fromMsec (a seek from 60000 to
     * 90000 adds 30000), and correctStopWatch adds any large mismatch it takes for an unreported
     * seek.
     */
    private volatile int mSeekPositionDeltaMs = 0;

    /**
     * Time of the latest seek request. correctStopWatch treats a large mismatch as an unreported
     * seek only when at least 10 s have passed since then.
     */
    private volatile long mAwaitSeekHappenedTs = -1;

    /**
     * Last stopwatch second at which a heartbeat was sent, so several ticks within that same
     * second send only one.
     */
    private int mLastPlaybackInfoSec;

    /**
     * When on, skip markers jump automatically and the end screen is replaced by moving to the
     * next episode.
     */
    private boolean mIsMarathonMode;

    /**
     * Guards the marathon move to the next video so playNext is scheduled at most once per
     * session.
     */
    private volatile boolean mIsEnqueuedSkipByMarathon;

    /**
     * Guards preloadNextContent so it is requested at most once per session.
     */
    private volatile boolean mPreloadedNextContent;

    /**
     * While in picture-in-picture, end screens and skip handling are suppressed.
     */
    private volatile boolean mIsInPictureInPictureMode;

    /**
     * Set by the error handler. The next wait-started and wait-ended events are rewritten to the
     * ERROR context, and the wait-ended event clears it.
     */
    private boolean mWasError;

    /**
     * Set when the user pauses during an open stall. onTick then closes that stall when playback
     * moves again, even without a stop-buffering flag.
     */
    private boolean mWasPausedWhileBuffering;

    /**
     * Records whether the pending seek came from marathon logic, so the seek wait events are
     * tagged with the right source.
     */
    private boolean mIsWaitingMarathonSeek;

    /**
     * Set after a completed seek so marathon mode does not immediately jump out of a skip zone the
     * user just moved into; cleared outside all zones or when marathon is off.
     */
    private volatile boolean mLockMarathonAfterSeek;

    /**
     * Stopwatch second at which the current skip zone was first seen, or -1 after leaving all
     * zones. It decides when the skip button stops being shown without controls.
     */
    private int mShowSkipWithoutControlsWatchTimeSeconds;

    /**
     * Blocks further marathon transitions while a delayed seek past a marker is pending.
     */
    private volatile boolean mIsMarathonTransitionInProgress;
    /**
     * A positive value marks the session as a trailer; that id is then used for play calls and
     * event object ids.
     */
    private final int mTrailerId;
    /**
     * Passed through unchanged to statistics calls.
     */
    private final int mBroadcastId;

    /**
     * Requires appData with version info and player settings, plus a non-null rpcContext with a
     * session. It starts both handler threads immediately. The AdvWrapper is created only when a
     * cast device is present and the descriptor's pele object reports support, and it is never
     * assigned elsewhere here, so every ad path null-checks it. The start second seeds both the
     * current and the pre-seek position.
     */
    public PlaybackSessionController(Context context, AppData appData,
                                     ContentSettingsController contentSettingsController,
                                     MediaAdapterController mediaPlayer,
                                     ImaController imaController,
                                     MraidPlayer mraidPlayer,
                                     RemoteDeviceController remoteDeviceController,
                                     VideoDescriptor descriptor,
                                     Video video,
                                     RpcContext rpcContext,
                                     VideoStatistics statistics,
                                     int startTimeSecs,
                                     boolean continueWatch,
                                     boolean hasCastDevice,
                                     RpcAdvContextFactory rpcAdvContextFactory, IAdvDatabase.Factory advDatabaseFactory,
                                     int trailerId,
                                     int broadcastId,
                                     String additionalDataType,
                                     TnsVideoStatistics tnsStatistics,
                                     int creditsBeginTimeSec,
                                     StopWatch stopWatch,
                                     ServerTimeProvider serverTimeProvider,
                                     boolean shiftedStartTimeByMarathon) {

        L.l2(appData, descriptor, video, startTimeSecs, continueWatch, hasCastDevice);

        // Version info and player settings are dereferenced later (for example in setStage and
        // onStartAdv), so missing ones are caught here.
        Assert.assertNotNull(appData);
        Assert.assertNotNull(appData.versionInfo);
        Assert.assertNotNull(appData.versionInfo.PlayerSettings);
        mContext = context;
        mAppData = appData;
        mContentSettingsController = contentSettingsController;
        mMediaPlayer = mediaPlayer;
        mShiftedStartTimeByMarathon = shiftedStartTimeByMarathon;

        mStopWatch = stopWatch;

        mVideoDescriptor = descriptor;

        mCreditsBeginTimeSec = creditsBeginTimeSec;

        mVideo = video;
        mRpcContext = rpcContext;
        // Failure is reported through Assert, and execution continues to the rpcContext reads
        // below.
        if (rpcContext != null) {
            Assert.assertFalse("session must not be empty", TextUtils.isEmpty(rpcContext.session));
        } else {
            Assert.fail("rpc context must be not null");
        }

        mStatistics = statistics;
        // Must run after mContext is assigned, because createTitleText builds its strings from
        // context resources.
        mTitle = createTitleText(video);
        mPosterUrl = video.getPosterUrl(null);
        mThumbUrl = video.getThumbUrl(null);
        mTnsStatistics = tnsStatistics;

        mAdditionalDataType = additionalDataType;
        // The content id goes to the device logger only when a video is present; the watch id
        // below is always set.
        if (video != null) {
            DeviceParametersLogger.INSTANCE.setLastContentId(String.valueOf(video.id));
        }
        DeviceParametersLogger.INSTANCE.setWatchId(String.valueOf(rpcContext.watchid));

        // This thread's looper backs mHandler, which is the target of every enque post.
        mHandlerThread = new NamedThreadFactory(getClass().getName()).newHandlerThread();
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        // A second, independently named thread handed to the AdvWrapper for ad waiting work.
        mAdvWaitHandlerThread = new NamedThreadFactory("adv_show_wait").newHandlerThread();
        mAdvWaitHandlerThread.start();
        mTrailerId = trailerId;
        mBroadcastId = broadcastId;
        if (hasCastDevice) {
            Pele pele = descriptor.pele;
            if (pele != null && pele.isSupported()) {
                // The session itself is passed in as the listener, so ad start, end, finish and
                // error callbacks come back to it.
                mAdvWrapper = new AdvWrapper(mHandler, context, appData, new Object(), contentSettingsController, null, mediaPlayer, null, descriptor, video.id, mTrailerId, rpcContext, statistics, rpcAdvContextFactory, advDatabaseFactory, this, context.getString(R.string.cast_adv_title), mPosterUrl, mThumbUrl, isTrailer(), mAdvWaitHandlerThread, null);
            }
        }

        L.dTag("Back", "Start time: ", startTimeSecs);
        // Seeds both positions with the requested start, so the first content play and any early
        // seek bookkeeping begin from it.
        mCurrentPlayingSec = startTimeSecs;
        mContentPositionBeforeSeekSec = startTimeSecs;
        mContinueWatch = continueWatch;
        // Pauserolls are taken in order from index 0.
        mCurrentPauseroll = 0;
    }

    /**
     * Stored as is; onError reads it into a local before use, since deInitListeners may clear it.
     */
    public void setConnectionChecker(ConnectionChecker connectionChecker) {
        mConnectionChecker = connectionChecker;
    }

    /**
     * Compilation episodes with a real season (not -1 and not virtual) use the season number, or
     * the custom season title when one exists; for example season 2 with an empty season title
     * gives the compilation title plus "2" and the episode. Virtual or unknown seasons use the
     * serial format with the episode only, and standalone videos use their own title.
     */
    private String createTitleText(Video video) {
        final String title;
        if (video.isVideoFromCompilation()) {
            if (video.getSeason() != -1 && !video.isVirtualSeason) {
                if (TextUtils.isEmpty(video.getSeasonTitle())) {
                    title = mContext.getString(R.string.cast_receiver_compilation_title, video.getCompilationTitle(), video.getSeason(), video.getEpisode());
                } else {
                    title = mContext.getString(R.string.cast_receiver_compilation_custom_title, video.getCompilationTitle(), video.getSeasonTitle(), video.getEpisode());
                }
            } else {
                title = mContext.getString(R.string.cast_receiver_serial_title, video.getCompilationTitle(), video.getEpisode());
            }
        } else {
            title = video.getTitle();
        }
        return title;
    }

    /**
     * Queued, so it runs after work already in the queue. It detaches the handler, quits both
     * threads, clears listeners and statistics, stops and destroys ad blocks, and flushes queued
     * statistics unless casting.
     */
    public void destroy() {
        L.l2();
        enque(() -> {
            // Copying into locals and nulling the fields first makes every later enque call return
            // immediately, even from within this task.
            HandlerThread handlerThread = mHandlerThread;
            mHandlerThread = null;

            Handler handler = mHandler;
            mHandler = null;
            if (handler != null) {
                // Drops pending and delayed tasks, including scheduled retries and marathon
                // transitions posted to this handler.
                handler.removeCallbacksAndMessages(null);
            }
            if (handlerThread != null) {
                // quit() lets the message now running, this one, finish before the looper stops.
                handlerThread.quit();
            }
            handlerThread = mAdvWaitHandlerThread;
            mAdvWaitHandlerThread = null;
            if (handlerThread != null) {
                handlerThread.quit();
            }

            // Detaches any MRAID player from the ad wrapper.
            setMraidPlayer(null);

            // Clearing this flips isDestroyed(), so tasks still waiting on other queues skip their
            // work.
            this.mControllerListener = null;
            this.mOnAdvEndedListener = null;
            this.mOnAdvErrorListener = null;

            mReloadErrorListener = null;
            this.mPlaybackListener = null;
            mMediaPlayerErrorListener = null;
            mPlaybackEventListener = null;
            this.mOnPlaybackStartedListener = null;
            mContentPositionListener = null;
            this.mOnPlayStateChangedListener = null;
            this.mOnAbrQualityChangedListener = null;

            mTnsStatistics = null;

            // Copied into a local before nulling so stop() is called on the old watcher while no
            // other code can reach it.
            PlaybackWatcher playbackWatcher = mPlaybackWatcher;
            mPlaybackWatcher = null;
            if (playbackWatcher != null) {
                playbackWatcher.stop();
            }

            // Clearing the player-listener fields makes their in-flight callbacks fail the
            // identity check, without unregistering them from the player.
            deInitListeners();
            stopAdvs();
            if(mAdvWrapper != null) {
                // Detached before destroyAdvs so ad errors during teardown no longer reach the UI.
                mAdvWrapper.setMediaPlayerErrorListener(null);
            }
            destroyAdvs();

            // Queued statistics are flushed only for local playback, matching the cast checks
            // elsewhere.
            if (!isRemotePlaybackStarted()) {
                if (mStatistics != null) {
                    mStatistics.sendEnquedEvents();
                } else {
                    Assert.fail("something goes very wrong: statistics is null " + mStatistics);
                }
            }
        });
    }

    /**
     * Clears the listener fields used for identity checks and the connection checker. The player
     * keeps its references, but their queued callbacks now do nothing.
     */
    private void deInitListeners() {
        mOnVideoWaitListener = null;
        mOnPauseCommandListener = null;
        mOnResumeCommandListener = null;
        mOnStartSeekingListener = null;
        mOnStartPreparingListener = null;
        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnErrorListener = null;
        mBufferingListener = null;
        mSeekListener = null;
        mConnectionChecker = null;
    }

    /**
     * Serializes session work. When called on the session thread the task runs inline, so nested
     * calls keep their order. Otherwise it is posted and skipped if the session is destroyed by
     * the time it runs. Once destroy() has cleared the handler or thread, tasks are silently
     * dropped.
     */
    public void enque(Runnable task) {
        Handler handler;
        HandlerThread thread;
        if ((handler = mHandler) == null || (thread = mHandlerThread) == null) {
            return;
        }
        // The null branch cannot be taken after the check above, so the thread id always comes
        // from the live thread.
        final long threadId = (thread != null ? thread.getThreadId() : 0);
        if (Thread.currentThread().getId() == threadId) {
            Assert.safelyRunTask(task);
        } else {
            handler.post(() -> {
                if (!isDestroyed()) {
                    Assert.safelyRunTask(task);
                }
            });
        }
    }

    /**
     * Example: from 41 to 42 the pre-seek position becomes 42 and the clean-tick count grows, and
     * once it exceeds 5 with an error pending the retry counter is reset. From 41 to 50 the
     * pre-seek position stays and the clean count drops to 0. The position listener hears any
     * change, and an equal value does nothing.
     */
    private void setContentPositionSeconds(final int seconds) {
        if (mCurrentPlayingSec != seconds) {
            //если позиция сдвинулась ровно на секунду, обновляем сохраненную позицию
            L.l8("save curr", seconds);
            if (seconds == mCurrentPlayingSec + 1) {
                L.l8("save content position before seek: ", seconds);
                mContentPositionBeforeSeekSec = seconds;
                //если исчезли ошибки, то сбрасываем счетчики повторных попыток
                if (mLastErrorTs != -1 && mNoErrorTicks > 5) {
                    mPlayAttemptCount = 0;
                    mLastErrorTs = -1;
                    if (mControllerListener != null) {
                        mControllerListener.onErrorReset();
                    }
                }
                mNoErrorTicks++;
            } else {
                L.l5("***warning*** dont save position: ", seconds, mCurrentPlayingSec, mContentPositionBeforeSeekSec);
                mNoErrorTicks = 0;
            }
            mCurrentPlayingSec = seconds;

            if (mContentPositionListener != null) {
                mContentPositionListener.onNewPositionSec(mCurrentPlayingSec);
            }
        }
    }

    /**
     * A trailer is any session created with a positive trailer id.
     */
    public final boolean isTrailer() {
        return mTrailerId > 0;
    }

    public void setMraidPlayer(MraidPlayer mraidPlayer) {
        L.l2(mraidPlayer);
        if (mAdvWrapper != null) {
            mAdvWrapper.setMraidPlayer(mraidPlayer);
        }
    }

    /**
     * The session counts as destroyed exactly when no controller listener is set, so this also
     * returns true before the first setControllerListener.
     */
    private boolean isDestroyed() {
        return mControllerListener == null;
    }

    public void setControllerListener(ControllerListener listener) {
        L.l2(listener);
        mControllerListener = listener;
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        L.l2(playbackListener);
        mPlaybackListener = playbackListener;
    }

    public void setOnPlaybackStartedListener(OnPlaybackStartedListener onPlaybackStartedListener) {
        L.l2(onPlaybackStartedListener);
        mOnPlaybackStartedListener = onPlaybackStartedListener;
    }

    public void setContentPositionListener(ContentPositionListener contentPositionListener) {
        L.l2(contentPositionListener);
        mContentPositionListener = contentPositionListener;
    }

    public void setOnPlayStateChangedListener(OnPlayStateChangedListener onPlayStateChangedListener) {
        L.l2(onPlayStateChangedListener);
        mOnPlayStateChangedListener = onPlayStateChangedListener;
    }

    public void setOnSingleEndBufferingListener(OnSingleEndBufferingListener onSingleEndBufferingListener) {
        L.l2(onSingleEndBufferingListener);
        mOnSingleEndBufferingListener = onSingleEndBufferingListener;
    }

    public void setPlaybackEventListener(PlaybackEventListener playbackEventListener) {
        mPlaybackEventListener = playbackEventListener;
    }

    /**
     * The ad wrapper, when present, gets the same listener so ad playback errors reach the UI too.
     */
    public void setMediaPlayerErrorListener(MediaPlayerErrorListener mediaPlayerErrorListener) {
        L.l2(mediaPlayerErrorListener);
        mMediaPlayerErrorListener = mediaPlayerErrorListener;
        if(mAdvWrapper != null) {
            mAdvWrapper.setMediaPlayerErrorListener(mediaPlayerErrorListener);
        }
    }

    public void setOfflineFileBadFormatListener(OfflineFileBadFormatErrorListener listener) {
        L.l2(listener);
        mOfflineFileBadFormatListener = listener;
    }

    public void setReloadErrorListener(ReloadErrorListener reloadErrorListener) {
        L.l2(reloadErrorListener);
        mReloadErrorListener = reloadErrorListener;
    }

    /**
     * Shared with the ad wrapper, when present, so ad playback drives the same watcher.
     */
    public void setPlaybackWatcher(PlaybackWatcher playbackWatcher) {
        L.l2(playbackWatcher);
        mPlaybackWatcher = playbackWatcher;
        if(mAdvWrapper != null) {
            mAdvWrapper.setPlaybackWatcher(playbackWatcher);
        }
    }

    public void setOnCurrentAdvClicked(OnCurrentAdvClickListener onCurrentAdvClickListener) {
        L.l2(onCurrentAdvClickListener);
    }

    /**
     * Stored only; it reaches the player on the next initListeners call.
     */
    public void setOnVideoSizeUpdateListener(OnVideoSizeUpdateListener listener) {
        L.l2(listener);
        mOnVideoSizeUpdateListener = listener;
    }

    /**
     * Stored only; it reaches the player on the next initListeners call.
     */
    public void setOnPlaybackSpeedChangedListener(OnPlaybackSpeedChangedListener listener) {
        L.l2(listener);
        mOnPlaybackSpeedChangedListener = listener;
    }

    public void setOnAdvStartListener(OnAdvStartListener onAdvStartListener) {
        L.l2(onAdvStartListener);
        mOnAdvStartListener = onAdvStartListener;
    }

    public void setOnAdvEndedListener(OnAdvEndedListener onAdvEndedListener) {
        L.l2(onAdvEndedListener);
        mOnAdvEndedListener = onAdvEndedListener;
    }

    /**
     * Called by the ad block on its own thread; the forward to the UI listener is moved onto the
     * session thread.
     */
    @Override
    public void onEndAdv(Adv adv, final AdvBlock advBlock) {
        L.l2(adv);
        enque(() -> {
            if (mOnAdvEndedListener != null) {
                mOnAdvEndedListener.onAdvEnded(adv);
            }
        });
    }

    /**
     * Always the video id, even for trailers; onPlaybackEvent chooses the trailer id separately.
     */
    public int getContentId() {
        return mVideo.id;
    }

    public VideoUrl getVideoUrl() {
        return mVideoUrl;
    }

    /**
     * Returns the last recorded second, not a live player query; getCurrentPositionMs asks the
     * player.
     */
    public int getContentPositionInSeconds() {
        return mCurrentPlayingSec;
    }

    /**
     * Opens a wait and clears any stale end time, so consumeBufferingTime measures from now until
     * the next reported end.
     */
    private void setStartBufferingTime() {
        mStartBufferingTs = System.currentTimeMillis();
        mEndBufferingTs = -1;
        L.l3("set start buffering time", mStartBufferingTs);
    }

    /**
     * Decides which wait ended by flag priority: start, then seek, then stall. Events carry the
     * exact ms, and statistics get seconds rounded half up. For example 1499 ms reports 1 s, while
     * 400 ms rounds to 0 and skips the stall statistic. Statistics are sent only for local
     * playback with a known URL.
     */
    private void endBufferingInner(final int currentPos, final int currentPosSeconds, final long waitingMs) {
        L.l2(currentPos, currentPosSeconds, waitingMs);
        final int waitingSec = (int) Math.round(waitingMs / 1000.0);
        final String prefix = "Buffering";
        L.l3(prefix, "Duration: " + waitingSec);
        L.l3(prefix, "Waiting for ", mWaitingForSeek ? "seek" : "buffering stopWatch: " + mStopWatch);

        if (mWaitingForStart) {
            // Both flags are cleared before the event so a seek that overlapped the start wait is
            // not reported twice.
            setWaitingForSeek(false);
            setWaitingForStart(false);
            onPlaybackEvent(PlaybackEvent.createPlaybackEvent()
                    .forPlaybackWaitingEnded()
                    .setPlaybackContext(PlaybackContext.START)
                    .setWaitingDurationMsec(waitingMs)
                    .setMeasuringMethod(MeasuringMethod.POLLING));
            if (mStatistics != null && !isRemotePlaybackStarted() && mVideoUrl != null) {
                mStatistics.sendStartLoadingTime(mRpcContext, mVideoUrl.contentFormat,
                        currentPos, waitingSec, currentPosSeconds, isRemotePlaybackStarted(), mRpcContext.contentid, mAdditionalDataType, mBroadcastId);
            }
        } else if (mWaitingForSeek) {
            setWaitingForSeek(false);
            setWaitingForStart(false);
            // A seek made while paused ends without an event, matching setWaitingForSeek, which
            // opens no event while paused.
            if (!isPaused()) {
                final PlaybackEvent playbackEvent = PlaybackEvent.createPlaybackEvent()
                        .forPlaybackWaitingEnded()
                        .setPlaybackContext(PlaybackContext.SEEK)
                        .setWaitingDurationMsec(waitingMs)
                        .setMeasuringMethod(MeasuringMethod.POLLING);

                if (mIsWaitingMarathonSeek) {
                    playbackEvent.setSeekFromMarathon();
                } else {
                    playbackEvent.setSeekFromUser();
                }
                // Reset after use so the next seek defaults to user-initiated unless marked
                // otherwise.
                mIsWaitingMarathonSeek = false;

                onPlaybackEvent(playbackEvent);
            }
            if (mStatistics != null && !isRemotePlaybackStarted() && mVideoUrl != null) {
                mStatistics.sendSeekBufferingTime(mRpcContext, mVideoUrl.contentFormat,
                        currentPos, waitingSec, currentPosSeconds, isRemotePlaybackStarted(), mRpcContext.contentid, mAdditionalDataType, mBroadcastId);
            }
        } else {
            onPlaybackEvent(PlaybackEvent.createPlaybackEvent()
                    .forPlaybackWaitingEnded()
                    .setPlaybackContext(PlaybackContext.STALL)
                    .setWaitingDurationMsec(waitingMs)
                    .setMeasuringMethod(MeasuringMethod.POLLING));
            if (waitingSec > 0 && mStatistics != null && !isRemotePlaybackStarted() && mVideoUrl != null) {
                mStatistics.sendBufferedEvent(mRpcContext, mVideoUrl.contentFormat,
                        currentPos, waitingSec, currentPosSeconds, isRemotePlaybackStarted(), mRpcContext.contentid, mAdditionalDataType, mBroadcastId);
            }
        }
        // Fires for every kind of wait, after the statistics.
        if (mOnSingleEndBufferingListener != null) {
            mOnSingleEndBufferingListener.onSingleBufferingEnd();
        }
    }

    public int getLastAbrQualityVideoIndex() {
        return mLastAbrQualityVideoIndex;
    }

    public int getLastAbrQualityAudioIndex() {
        return mLastAbrQualityAudioIndex;
    }

    /**
     * A SEEK wait-started event is emitted only when entering the wait while not paused; the flag
     * is stored afterwards in either case.
     */
    private void setWaitingForSeek(final boolean waitingForSeek) {
        L.l3(waitingForSeek);
        if (waitingForSeek) {
            if (!isPaused()) {
                final PlaybackEvent playbackEvent = PlaybackEvent.createPlaybackEvent()
                        .forPlaybackWaitingStarted()
                        .setPlaybackContext(PlaybackContext.SEEK)
                        .setMeasuringMethod(MeasuringMethod.POLLING);

                if (mIsWaitingMarathonSeek) {
                    playbackEvent.setSeekFromMarathon();
                } else {
                    playbackEvent.setSeekFromUser();
                }
                onPlaybackEvent(playbackEvent);
            }
        }
        mWaitingForSeek = waitingForSeek;
    }

    @Override
    public void onLoadStarted() {
        L.l2();
    }

    /**
     * Ignored once destroyed. Moving into a content stage closes any MRAID ad still held by the
     * current block, and the controller listener gets the stage, ad and hideSplash flag every
     * time, even when the stage is unchanged.
     */
    private void setStage(final SessionStage sessionStage, final Adv adv, boolean hideSplash) {
        L.l2(sessionStage, adv);
        if (isDestroyed()) {
            return;
        }
        mSessionStage = sessionStage;
        mAdvType = adv == null ? AdvType.NONE : adv.getType();

        final AdvBlock advBlock = mCurrentAdvBlock;

        // при переходе к контенту закрываем MRAID рекламу
        if (mSessionStage != null && mSessionStage.isContentStage() && advBlock != null) {
            advBlock.closeMraidAdv();
        }

        if (mControllerListener != null) {
            mControllerListener.onSessionStageChanged(mSessionStage, adv, mAppData.versionInfo, hideSplash);
        }
    }

    public SessionStage getSessionStage() {
        return mSessionStage;
    }

    /**
     * Exposes the current block only during ad stages, even though the field may still hold a
     * block at other times.
     */
    public AdvBlock getAdvBlock() {
        return mSessionStage.isAdvStage() ? mCurrentAdvBlock : null;
    }

    public Adv getCurrentAdv() {
        return mSessionStage.isAdvStage() && mCurrentAdvBlock != null ? mCurrentAdvBlock.getCurrentAdv() : null;
    }

    /**
     * Prefers the block's MRAID or VPAID position when positive. Otherwise it returns -1 for MRAID
     * ads, which the player does not play, or the player position in whole seconds, for example
     * 12345 ms gives 12.
     */
    public int getCurrentAdvPositionSec() {
        final AdvBlock advBlock = getAdvBlock();
        if (advBlock != null) {
            final long position = advBlock.getCurrentMraidVpaidPosition();
            if (position > 0) {
                return (int) position;
            }
        }
        if (isCurrentAdvMraid()) {
            return -1;
        } else {
            return getCurrentPlayerPositionMs() / 1000;
        }
    }

    /**
     * Same order as the position query. After the block's own value it falls back to the player
     * duration, and if that is 0, to the ad's declared duration, or -1 when there is no current
     * ad.
     */
    public int getCurrentAdvDurationSec() {
        final AdvBlock advBlock = getAdvBlock();
        if (advBlock != null) {
            final long advDuration = advBlock.getCurrentMraidVpaidDurationSec();
            if (advDuration > 0) {
                return (int) advDuration;
            }
        }
        if (isCurrentAdvMraid()) {
            return -1;
        } else {
            int result = mMediaPlayer.getDurationMs() / 1000;
            if (result > 0) {
                return result;
            } else {
                Adv currentAdv = getCurrentAdv();
                result = currentAdv != null ? currentAdv.getDurationSec() : -1;
                return result;
            }
        }
    }

    private boolean isCurrentAdvMraid() {
        Adv currentAdv = getCurrentAdv();
        return currentAdv != null && currentAdv.getType() == Adv.AdvType.MRAID;
    }

    /**
     * Resumes after a pause or an ad. If the session already finished, it only repeats onFinish.
     * An MRAID ad returns early without the resumed statistic. With showSpinner the stopwatch
     * restarts for content (pause and resume path); without it, listeners are rebuilt and content
     * replays from mCurrentPlayingSec (after-ad path).
     */
    private void performInnerResume(final boolean showSpinner, boolean startWatchInLoad) {
        L.l2(showSpinner, mSessionStage, mIsFinished);
        if (mIsFinished) {
            fireOnFinished();
            return;
        }
        Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning() && !startWatchInLoad);
        final Adv adv = getCurrentAdv();
        // Re-sending the current stage refreshes the UI through setStage.
        setStage(mSessionStage, adv, false);
        if (mSessionStage.isAdvStage()) {
            final boolean needReturn = resumeMraidAdv();
            if (needReturn) return;

            if (adv != null) {
                adv.advStatistics.sendAdvResumed(adv);
            }
        }

        // Запускаем счетчик времени
        if (showSpinner) {
            if (mSessionStage.isContentStage() && !startWatchInLoad) {
                mStopWatch.start();
                L.l3("start stopwatch", mStopWatch);
            }
        } else {
            if (mSessionStage.isContentStage()) {
                initListeners();
                L.dTag("Back", "Current second: ", mCurrentPlayingSec);
                playContentInner(mMediaFile, mVideoUrl, mCurrentPlayingSec, 0);
            }
        }
    }

    /**
     * Queued user resume; it also clears the user-pause flag.
     */
    public void resume() {
        L.l2();
        enque(this::resumeInner);
    }

    public void resumeIfNotPausedByUser() {
        if (!mIsUserPaused) {
            enque(this::resumeInner);
        }
    }

    /**
     * Clears the buffering accumulation so paused time never counts toward the buffering timeout.
     * It then resumes both the player and a paused watcher.
     */
    private void resumeInner() {
        resetBufferingAwaitTime();
        L.l2(mSessionStage);
        mIsUserPaused = false;

        setIsPaused(false);
        mMediaPlayer.resume();
        if (mPlaybackWatcher != null && mPlaybackWatcher.isPaused()) {
            mPlaybackWatcher.resume();
        }
        if (isCurrentAdvMraid()) {
            ThreadUtils.postOnUiThread(() -> {
            });
        }
    }

    /**
     * Runs only when a watcher exists. A resume triggered by loading (startWatchInLoad) leaves the
     * watcher and stopwatch to the load flow.
     */
    private void onResume(boolean startWatchInLoad) {
        Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning() && !startWatchInLoad);
        if (mPlaybackWatcher != null) {
            if (!startWatchInLoad) {
                mPlaybackWatcher.resume();
            }
            performInnerResume(true, startWatchInLoad);
            mIsSuspended = false;
        }
    }

    /**
     * The stopwatch is paused first because ad-stage code asserts it is stopped. The position is
     * saved while still in the content stage so playContentInnerNotNotify can correct against it
     * later, and mContinueWatch is cleared so resuming content does not re-announce the start. The
     * player is released before the block starts at 0 with the one-shot start-paused flag.
     */
    private void pauseContentAndStartAdvBlock(int currentSec, AdvBlock advBlock) {
        L.l2(currentSec, advBlock);
        //приостанавливаем счетчик и получаем общее прошедшее время
        mStopWatch.pause();
        L.l3("pause stopwatch", mStopWatch);

        saveContentStoppedPositionMillis(currentSec * 1000);
        if (mSessionStage.isContentStage()) {
            setContentPositionSeconds(currentSec);
        }
        mContinueWatch = false;
        //останавливаем видео
        mMediaPlayer.resetMediaAdapter();
        mMediaPlayer.deInit();
        //Запускаем рекламный блок в обработчике
        setStage(BLOCK_TYPE_TO_STAGE_MAP.get(advBlock.getType().ordinal()), null, false);
        setCurrentAdvBlock(advBlock);
        if (mCurrentAdvBlock != null) {
            mCurrentAdvBlock.start(this, 0, this::consumeNeedToStartPaused);
        }
    }

    private void setCurrentAdvBlock(AdvBlock advBlock) {
        L.l2(advBlock);
        mCurrentAdvBlock = advBlock;
    }

    /**
     * Queued and idempotent for a repeated value. Suspending records whether the session was
     * already paused and pauses it if not. On return, an ad stage resumes unless the user paused,
     * a previously paused session is kept paused, and anything else resumes.
     */
    public void setSuspended(final boolean suspended) {
        L.l2(mIsSuspended, suspended, mWasPausedBeforeSuspend);
        enque(() -> {
            L.l2(mIsSuspended, suspended, mWasPausedBeforeSuspend);
            if (mIsSuspended != suspended) {
                mIsSuspended = suspended;
                if (suspended) {
                    L.l2(mWasPausedBeforeSuspend = isPaused());
                    //если приложение paused, значит уже стоит на паузе или уже остановлено
                    if (!mWasPausedBeforeSuspend) {
                        pauseInner();
                    }
                } else {
                    if (!mIsUserPaused && getSessionStage().isAdvStage()) {
                        //возвращаемся в паузу-рекламу
                        resumeInner();
                    } else if (mWasPausedBeforeSuspend) {
                        //если player на паузе, оставляем его в паузе, если не на паузе, ставим на паузу
                        if (!isPaused()) {
                            pauseInner();
                        }
                    } else {
                        //в любом другом случае возвращаем приложение в рабочее состояние
                        resumeInner();
                    }
                }
            }
        });
    }

    /**
     * True only while suspended after having been paused before the suspend.
     */
    public boolean isSuspendedInPauseState() {
        return mIsSuspended && mWasPausedBeforeSuspend;
    }

    /**
     * Reports whether the current ad is MRAID; it changes no state.
     */
    private boolean pauseMraidAdv() {
        L.l2();
        boolean result = false;
        if (mCurrentAdvBlock != null) {
            Adv adv = mCurrentAdvBlock.getCurrentAdv();
            if (adv != null && adv.getType() == Adv.AdvType.MRAID) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Same MRAID test. performInnerResume returns early when it is true, so no resumed statistic
     * is sent for MRAID ads.
     */
    private boolean resumeMraidAdv() {
        final AdvBlock currentAdvBlock = mCurrentAdvBlock;
        L.l2(currentAdvBlock);
        boolean result;
        if (currentAdvBlock != null) {
            final Adv adv = currentAdvBlock.getCurrentAdv();
            result = adv != null && adv.getType() == Adv.AdvType.MRAID;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Creates fresh listener instances on every call, which makes all earlier instances stale for
     * the identity checks. The ABR listener is created here but attached in playInner.
     */
    private void initListeners() {
        L.l3();
        mOnVideoWaitListener = createOnVideoWaitListener();
        mMediaPlayer.setOnVideoWaitListener(mOnVideoWaitListener);
        mOnPauseCommandListener = createOnPauseCommandListener();
        mMediaPlayer.setOnPauseCommandListener(mOnPauseCommandListener);
        mOnResumeCommandListener = createOnResumeCommandListener();
        mMediaPlayer.setOnResumeCommandListener(mOnResumeCommandListener);
        mOnStartSeekingListener = createOnStartSeekingListener();
        mMediaPlayer.setOnStartSeekingListener(mOnStartSeekingListener);
        mOnStartPreparingListener = createOnStartPreparingListener();
        mMediaPlayer.setOnStartPreparingListener(mOnStartPreparingListener);
        mOnPreparedListener = createOnPreparedListener();
        mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mOnBufferingUpdateListener = createOnBufferingUpdateListener();
        mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mOnCompletionListener = createOnCompletionListener();
        mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mOnErrorListener = createOnErrorListener();
        mMediaPlayer.setOnErrorListener(mOnErrorListener);
        mOnAbrQualityChangedListener = createOnAbrQualityChangedListener();
        mBufferingListener = createBufferingListener();
        mMediaPlayer.setBufferingListener(mBufferingListener);
        mProxyPlaybackListener = createProxyPlaybackListener();
        mMediaPlayer.setPlaybackListener(mProxyPlaybackListener);
        mSeekListener = createSeekListener();
        mMediaPlayer.setSeekListener(mSeekListener);

        mMediaPlayer.setOnVideoSizeUpdateListener(mOnVideoSizeUpdateListener);
        mMediaPlayer.setOnPlaybackSpeedChangedListener(mOnPlaybackSpeedChangedListener);
    }

    public void setLastErrorTs(long lastErrorTs) {
        mLastErrorTs = lastErrorTs;
    }

    /**
     * Runs on the caller's thread, not queued. It re-evaluates the skip buttons. If marathon was
     * just enabled while already in the end zone, it announces the skip once and schedules
     * playNext on the session thread 400 ms later.
     */
    public void setMarathonModeEnabled(boolean enabled) {
        mIsMarathonMode = enabled;

        ControllerListener listener = mControllerListener;
        if (listener != null) {
            applySkipAndMarathon(listener);
        }

        //в режиме марафона сразу переходим к следующей серии, если достигнут конец контента
        if (mIsMarathonMode && needShowEndScreenOrSkipByMarathon(getCurrentPositionMs(), getSessionStage(), false) && isNeedSkipEndScreenByMarathon()) {
            if (!mIsEnqueuedSkipByMarathon) {
                mIsEnqueuedSkipByMarathon = true;

                if (listener != null) {
                    listener.onMarathonSkipped(false, false);
                }
                if (mHandler != null) {
                    mHandler.postDelayed(() -> {
                        enque(listener::playNext);
                    }, 400);
                }

            }
        }
    }

    /**
     * Stored only; onTick and applySkipAndMarathon read it.
     */
    public void onPictureInPicture(boolean isInPictureInPictureMode) {
        mIsInPictureInPictureMode = isInPictureInPictureMode;
    }

    /**
     * Satisfies the player's wait callback with no session effect.
     */
    @NonNull
    private static OnVideoWaitListener createOnVideoWaitListener() {
        return (playedDurationMs, videoWaitType) -> {
        };
    }

    /**
     * On pause, the session pauses, and if the next pauseroll exists, has no ad list yet and
     * content is playing, its loading starts now so it can be ready when the user resumes. For
     * example, index 0 of two pauserolls starts loading block 0.
     */
    @NonNull
    private OnPauseCommandListener createOnPauseCommandListener() {
        return new OnPauseCommandListener() {
            @Override
            public void onPauseCommand(boolean startWatchInLoad) {
                final OnPauseCommandListener listener = this;
                enque(() -> {
                    if (listener == mOnPauseCommandListener) {
                        L.l2(startWatchInLoad);
                        PlaybackSessionController.this.onPause(startWatchInLoad);
                        AdvBlock[] pauserolls = null;
                        if (mAdvWrapper != null) {
                            pauserolls = mAdvWrapper.pauserolls;
                        }
                        if (pauserolls != null && mCurrentPauseroll < pauserolls.length) {
                            if (pauserolls[mCurrentPauseroll].getAdvList() == null) {
                                if (mSessionStage.isContentStage()) {
                                    pauserolls[mCurrentPauseroll].loadAdv();
                                }
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * On a user resume during content, a ready pauseroll at the current index is played and the
     * index advances. An empty one sends its audits and is skipped, and one still loading keeps
     * its index for the next resume. onResume runs afterwards in every case.
     */
    @NonNull
    private OnResumeCommandListener createOnResumeCommandListener() {
        return new OnResumeCommandListener() {
            @Override
            public void onResumeCommand(boolean startWatchInLoad) {
                L.l2();
                final OnResumeCommandListener listener = this;
                enque(() -> {
                    if (listener == mOnResumeCommandListener) {
                        if (!getSessionStage().isAdvStage() && !startWatchInLoad) {
                            AdvBlock[] pauserolls = null;
                            if (mAdvWrapper != null) {
                                pauserolls = mAdvWrapper.pauserolls;
                            }
                            if (ArrayUtils.inRange(pauserolls, mCurrentPauseroll)) {
                                if (canSwitchToPlayAdv(pauserolls[mCurrentPauseroll])) {
                                    final int currentSec = getCurrentPlayerPositionMs() / 1000;
                                    pauseContentAndStartAdvBlock(currentSec, pauserolls[mCurrentPauseroll]);
                                    mCurrentPauseroll++;
                                } else if (pauserolls[mCurrentPauseroll].isEmpty()) {
                                    sendPeleAuditsForEmptyVast(pauserolls[mCurrentPauseroll]);
                                    mCurrentPauseroll++;
                                }
                            }
                        }
                        PlaybackSessionController.this.onResume(startWatchInLoad);
                    }
                });
            }
        };
    }

    /**
     * The seek time and delta are written on the calling thread so correctStopWatch sees them
     * before the queued work runs. The queued part records the target, pauses the stopwatch, opens
     * a seek wait, notifies the UI and sends statistics.
     */
    @NonNull
    private OnStartSeekingListener createOnStartSeekingListener() {
        return new OnStartSeekingListener() {

            @Override
            public void onBeforeStartSeeking(final int fromMsec, final int toMsec,
                                             final boolean playerStartedSeeking,
                                             boolean userStartedSeeking,
                                             boolean seekFromMarathon) {
                L.l2(fromMsec, toMsec);
                final long startMs = System.currentTimeMillis();
                mAwaitSeekHappenedTs = startMs;
                int seekDeltaMs = toMsec - fromMsec;
                mSeekPositionDeltaMs += seekDeltaMs;
                final OnStartSeekingListener listener = this;
                enque(() -> {
                    if (listener == mOnStartSeekingListener) {
                        final long finishMs = System.currentTimeMillis();

                        if (mStatistics != null && !isRemotePlaybackStarted()) {
                            mStatistics.sendTimelineChange(fromMsec, toMsec);
                        }

                        L.l2(fromMsec, toMsec, seekDeltaMs, mSeekPositionDeltaMs, finishMs - startMs);

                        final int toSec = toMsec / 1000;
                        //запоминаем позицию перемотки
                        mStartSeekToTimeSec = toSec;

                        mContentPositionBeforeSeekSec = toSec;

                        //приостанавливаем счетчик
                        mStopWatch.pause();
                        L.l3("pause stopwatch", mStopWatch);

                        mIsWaitingMarathonSeek = seekFromMarathon;
                        setWaitingForSeek(true);
                        setStartBufferingTime();

                        if (mControllerListener != null) {
                            mControllerListener.onSeek(fromMsec, toMsec, playerStartedSeeking, userStartedSeeking);
                        }

                        if (getSessionStage().isContentStage()) {
                            // Seeking into the last 5 s ends the watch. For example, with duration
                            // 3600 a seek to 3596 passes the check (3596 > 3595) and finishes the
                            // session.
                            int duration = getContentDurationInSec();
                            Assert.assertTrue("zero duration on seek", duration > 0);
                            if (toSec > (duration - 5) && duration > 0) {
                                //ивент о том, что контент доигран
                                L.l4("ending after seek", duration, toSec, duration - toSec);
                                setContentPositionSeconds(toSec);
                                onWatchEnd(true);
                            }
                        }

                        if (mStatistics != null && !isRemotePlaybackStarted()) {
                            mStatistics.sendContentTime(mRpcContext, mStopWatch.getElapsedTimeSecs(finishMs),
                                    toSec, isRemotePlaybackStarted(), mRpcContext.contentid, mAdditionalDataType, mBroadcastId);
                        }
                    }
                });
            }
        };
    }

    /**
     * Forwards preparation start to the watcher as buffering start.
     */
    @NonNull
    private OnStartPreparingListener createOnStartPreparingListener() {
        return new OnStartPreparingListener() {
            @Override
            public void onStartPreparing() {
                L.l2();
                final OnStartPreparingListener listener = this;
                enque(() -> {
                    if (listener == mOnStartPreparingListener) {
                        mPlaybackWatcher.fireBufferingStart();
                    }
                });
            }
        };
    }

    /**
     * Player preparation done is treated as the end of buffering.
     */
    @NonNull
    private OnPreparedListener createOnPreparedListener() {
        return new OnPreparedListener() {
            @Override
            public void onPrepared() {
                L.l2();
                final OnPreparedListener listener = this;
                enque(() -> {
                    if (listener == mOnPreparedListener) {
                        fireBufferingEnd();
                    }
                });
            }
        };
    }

    /**
     * Acts only in the content stage of a live session. The recorded end time lets
     * consumeBufferingTime end the wait at this moment instead of at the next tick.
     */
    private void fireBufferingEnd() {
        final PlaybackWatcher watcher = mPlaybackWatcher;
        L.l2(mSessionStage, watcher, isDestroyed());
        if (watcher != null && !isDestroyed() && mSessionStage.isContentStage()) {
            mEndBufferingTs = System.currentTimeMillis();
            watcher.fireBufferingEnd();
        }
    }

    /**
     * The localization is looked up by the id currently chosen in content settings.
     */
    private DescriptorLocalization getCurrentLocalization() {
        final int localizationId = mContentSettingsController.getCurrentLocalizationId();
        final DescriptorLocalization localization = mVideoDescriptor.getLocalizationById(localizationId);
        Assert.assertNotNull("Localization with id " + localizationId + " is null!");
        return localization;
    }

    /**
     * Receives percent, stage and buffering values but changes nothing in the session.
     */
    @NonNull
    private OnBufferingUpdateListener createOnBufferingUpdateListener() {
        return (percent, stage, buffering) -> L.l8(percent, stage, buffering);
    }

    /**
     * On completion the retry state is cleared. A POSTROLL stage ends the watch. In the content
     * stage a ready postroll is played, with its type switched to POSTROLL so finishBlockInner
     * treats it as final; otherwise empty-VAST audits are sent and the end of content is checked.
     * Other stages ignore completion.
     */
    @NonNull
    private OnCompletionListener createOnCompletionListener() {
        return new OnCompletionListener() {
            @Override
            public void onCompletion() {
                L.l2();
                final OnCompletionListener listener = this;
                enque(() -> {
                    if (listener == mOnCompletionListener) {
                        mStopWatch.pause();
                        L.l3("pause stopwatch", mStopWatch);
                        mPlayAttemptCount = 0;
                        mLastErrorTs = -1;
                        mNoErrorTicks = 0;
                        L.d("current thread = ", Thread.currentThread().getName());
                        switch (mSessionStage) {
                            case POSTROLL:
                                onWatchEnd(true);
                                break;
                            case CONTENT: {
                                AdvBlock postroll = mAdvWrapper != null ? mAdvWrapper.postroll : null;
                                if (canSwitchToPlayAdv(postroll)) {
                                    postroll.setType(AdvBlockType.POSTROLL);
                                    pauseContentAndStartAdvBlock(getCurrentPlayerPositionMs() / 1000, postroll);
                                    break;
                                }
                                sendPeleAuditsForEmptyVast(postroll);
                                // More than 5 s left while playing locally means the player
                                // stopped early, so playback restarts instead of ending.
                                if (!canFinishPlayback() && !isRemotePlaybackStarted()) {
                                    //плеер сообщил о завершении раньше конца контента, перезапускаем воспроизведение
                                    final int localizationDurationSec = getCurrentLocalization().duration;
                                    final int lastDurationSec = mDuration / 1000;
                                    final int playerDurationSec = mMediaPlayer.getDurationMs() / 1000;
                                    final int durationSec;
                                    // Duration preference: player, then last sampled, then
                                    // localization.
                                    if (playerDurationSec > 0) {
                                        durationSec = playerDurationSec;
                                    } else if (lastDurationSec > 0) {
                                        durationSec = lastDurationSec;
                                    } else {
                                        durationSec = localizationDurationSec;
                                    }
                                    final int seekToMs;
                                    // Example: duration 3600 with the last seek target at 3595
                                    // restarts at 3590000 ms, so the restart is not immediately
                                    // inside the end zone again; otherwise it restarts at the
                                    // current second.
                                    if (durationSec > 10 && mStartSeekToTimeSec > durationSec - 10) {
                                        seekToMs = (durationSec - 10) * 1000;
                                    } else {
                                        seekToMs = mCurrentPlayingSec * 1000;
                                    }
                                    Assert.assertFalse("seekTo must not be negative, duration=" + playerDurationSec
                                            + " videofull.duration=" + localizationDurationSec + " last duration="
                                            + mDuration, seekToMs < 0);
                                    L.l4("onCompletion fired when not complete", seekToMs, mStartSeekToTimeSec,
                                            playerDurationSec, localizationDurationSec, lastDurationSec, durationSec);
                                    saveContentStoppedPositionMillis(getCurrentPlayerPositionMs());
                                    playContentInner(mMediaFile, mVideoUrl, seekToMs / 1000, 0);
                                    sendErrorForStatistic(mRpcContext, mVideoUrl, PlayerError.TYPE_REDIRECT.text, 0);
                                    break;
                                }
                                onWatchEnd(true);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                });
            }
        };
    }

    /**
     * Runs on the player's callback thread without queuing, and only for adaptive (auto) quality.
     * An audio change updates the audio index without an event. A video change emits an event with
     * old and new indexes; for example old video 2 and audio 1 becoming video 3 gives old (2, 1)
     * and current (3, 1).
     */
    private OnAbrQualityChangedListener createOnAbrQualityChangedListener() {
        return (qualityIndex, isAudio) -> {
            final VideoUrl videoUrl = mVideoUrl;
            if (videoUrl != null) {
                final ContentQuality quality = ContentQuality.fromFormatName(videoUrl.contentFormat);
                if (quality != null && quality.isAuto()) {
                    final PlaybackEvent playbackEvent = PlaybackEvent.createPlaybackEvent()
                            .forQualityChanged()
                            .setMeasuringMethod(MeasuringMethod.NATIVE)
                            .setOldAbrVideoQualityIndex(mLastAbrQualityVideoIndex)
                            .setOldAbrAudioQualityIndex(mLastAbrQualityAudioIndex);
                    if (isAudio) {
                        playbackEvent.setCurrentAbrAudioQualityIndex(qualityIndex);
                        playbackEvent.setCurrentAbrVideoQualityIndex(mLastAbrQualityVideoIndex);
                        if (mLastAbrQualityAudioIndex != qualityIndex) {
                            mLastAbrQualityAudioIndex = qualityIndex;
                        }
                    } else {
                        playbackEvent.setCurrentAbrAudioQualityIndex(mLastAbrQualityAudioIndex);
                        playbackEvent.setCurrentAbrVideoQualityIndex(qualityIndex);
                        if (mLastAbrQualityVideoIndex != qualityIndex) {
                            mLastAbrQualityVideoIndex = qualityIndex;
                        }
                        //событие отправляется только при смене качества видео
                        onPlaybackEvent(playbackEvent);
                    }
                }
            }
        };
    }

    /**
     * The callback returns false at once, and all handling is queued on the session thread.
     */
    @NonNull
    private OnErrorListener createOnErrorListener() {
        return new OnErrorListener() {
            @Override
            public boolean onError(@NonNull PlayerError error, @NonNull PlaybackEvent playbackEvent) {
                final OnErrorListener listener = this;
                enque(() -> {
                    if (listener == mOnErrorListener) {
                        final MediaFormat mediaFormat = mVideoUrl == null ? null
                                : MediaFormat.fromName(mVideoUrl.contentFormat);
                        // An offline I/O failure goes straight to the reload-failure path with no
                        // retries.
                        if (isOffline() && error instanceof ExceptionPlayerError
                                && ((ExceptionPlayerError) error).exception.getCause() instanceof IOException) {
                            final ReloadErrorListener reloadErrorListener = mReloadErrorListener;
                            if (reloadErrorListener != null) {
                                reloadErrorListener.onVideoReloadFailed(mRpcContext.getAppVersion(),
                                        mAppData.versionInfo, error, mediaFormat, playbackEvent, mLastErrorTs);
                            }
                            return;
                        }
                        final PlaybackWatcher watcher = mPlaybackWatcher;
                        if (watcher != null) {
                            watcher.pause();
                        }
                        // Errors while suspended are dropped after the watcher pause, so nothing
                        // restarts in the background.
                        if (mIsSuspended) {
                            L.l3("catch error while suspended", error);
                            return;
                        }
                        final boolean isAdaptive = mVideoUrl != null && MediaFormat.isAdaptive(mVideoUrl.contentFormat);
                        final boolean networkConnected = NetworkUtils.isNetworkConnected(mContext);
                        L.l4("connected: ", networkConnected);
                        final MediaPlayerErrorListener mediaPlayerErrorListener = mMediaPlayerErrorListener;
                        // Online with no network: the UI is told and nothing counts toward
                        // retries.
                        if (!isOffline() && !networkConnected) {
                            L.l2("pass error and return, it is online and not connected", error);
                            if (mediaPlayerErrorListener != null) {
                                mediaPlayerErrorListener.onMediaPlayerError(error);
                            }
                            return;
                        }
                        L.l2(error);
                        L.l2(ReflectUtils.describeFields(error));
                        mStopWatch.pause();
                        L.l3("pause stopwatch", mStopWatch);
                        // The stopwatch is paused before this return, so an error while paused
                        // still stops time accounting.
                        if (mIsPaused) {
                            L.l3("catch error while is paused");
                            return;
                        }
                        mWasError = true;
                        // When the device looks connected, the checker gets a second opinion, and
                        // the error is passed on only if the check fails and the same listener is
                        // still installed.
                        if (networkConnected && !isOffline()) {
                            final ConnectionChecker connectionChecker = mConnectionChecker;
                            if (connectionChecker != null) {
                                connectionChecker.checkConnection(connected -> {
                                    if (!connected && mediaPlayerErrorListener != null
                                            && mediaPlayerErrorListener == mMediaPlayerErrorListener) {
                                        mediaPlayerErrorListener.onMediaPlayerError(error);
                                    }
                                });
                            }
                        }
                        final OfflineFileBadFormatErrorListener badFormatListener = mOfflineFileBadFormatListener;
                        // Unrecognized offline data cannot be fixed by retrying, so it is reported
                        // and a problem event is sent.
                        if (isOffline() && isOfflineFileBadFormatError(error)) {
                            L.l2("pass error and return", error);
                            if (badFormatListener != null) {
                                badFormatListener.onOfflineFileBadFormatError(error);
                            }
                            playbackEvent.setErrorMessage("Offline file bad format");
                            onPlaybackEvent(playbackEvent.forPlaybackProblem());
                            return;
                        }
                        if (isPlaybackCompleteWithError()) {
                            L.l2("playback complete?", error);
                        }
                        // Only the first error of a series is sent to statistics, and it reaches
                        // the UI only for non-adaptive formats.
                        if (mPlayAttemptCount == 0) {
                            sendErrorForStatistic(mRpcContext, mVideoUrl, error.type.text, error.id);
                            if (!isAdaptive && mediaPlayerErrorListener != null) {
                                mediaPlayerErrorListener.onMediaPlayerError(error);
                            }
                        }
                        if (getSessionStage().isAdvStage()) {
                            L.l2("is adv stage, do nothing");
                            Assert.assertFalse("catch content playing error while adv stage", true);
                            return;
                        }
                        // A timeout gets a code from the current wait: start, then seek, then
                        // plain buffering.
                        if (error.type == PlayerError.TYPE_TIMEOUT) {
                            playbackEvent.setErrorDeveloperCode((mWaitingForStart
                                    ? VideoPlayerErrorCode.START_TIMEOUT
                                    : mWaitingForSeek ? VideoPlayerErrorCode.SEEK_TIMEOUT
                                    : VideoPlayerErrorCode.BUFFERING_TIMEOUT).name());
                        }
                        mPlayAttemptCount++;
                        mLastErrorTs = System.currentTimeMillis();
                        mNoErrorTicks = 0;
                        final boolean needToPlay;
                        final boolean needToReloadVideo;
                        // Local playback with a real player error retries for attempts 1 to 5 and
                        // reports reload failure from the sixth on; the synthetic TIMEOUT from
                        // onTick or cast playback goes straight to reload failure.
                        if (!isRemotePlaybackStarted() && error != PlayerError.TIMEOUT) {
                            if (mPlayAttemptCount <= 5) {
                                needToReloadVideo = false;
                                needToPlay = true;
                            } else if (mPlayAttemptCount <= 5 && !isAdaptive) {
                                needToPlay = false;
                                needToReloadVideo = false;
                            } else {
                                needToPlay = false;
                                needToReloadVideo = true;
                            }
                        } else {
                            needToPlay = false;
                            needToReloadVideo = true;
                        }
                        L.l2("process error (error, needToPlay, needToReloadVideo, attempts)", error, needToPlay,
                                needToReloadVideo, mPlayAttemptCount);
                        if (needToPlay) {
                            // Bumped so the retried play call carries a new token.
                            mToken++;
                            // The fifth attempt is delayed 2 s on the main thread and then
                            // re-queued, and it re-checks that the session is still alive.
                            if (mPlayAttemptCount == 5) {
                                L.l2("schedule play after delay (error, attempt, currentPlayingSec)", error,
                                        mPlayAttemptCount, mCurrentPlayingSec);
                                ThreadUtils.getMainThreadHandler().postDelayed(() -> enque(() -> {
                                    mStopWatch.pause();
                                    L.l3("pause stopwatch", mStopWatch);
                                    if (!isDestroyed()) {
                                        Analytics.customEvent("player_exceed_attempts", "content", getContentId(),
                                                "position", mCurrentPlayingSec, "sessionStage", getSessionStage(),
                                                "videoUrl", getVideoUrl(), "error", error);
                                        saveContentStoppedPositionMillis(mCurrentPlayingSec * 1000);
                                        playContentInnerNotNotify(mMediaFile, mVideoUrl, mCurrentPlayingSec,
                                                mPlayAttemptCount, false);
                                    }
                                }), 2000L);
                            } else {
                                // Saving the position first lets playContentInnerNotNotify correct
                                // the stopwatch for the restart.
                                saveContentStoppedPositionMillis(mCurrentPlayingSec * 1000);
                                L.l2("play (error, currentPlayingSec, attempt)", error, mCurrentPlayingSec,
                                        mPlayAttemptCount);
                                playContentInnerNotNotify(mMediaFile, mVideoUrl, mCurrentPlayingSec,
                                        mPlayAttemptCount, false);
                            }
                        } else if (needToReloadVideo) {
                            L.l2("reload failed (error, currentPlayingSec, attempt, mediaformat)", error,
                                    mCurrentPlayingSec, mPlayAttemptCount, mediaFormat);
                            // The error's type, messages and stack trace are copied into the event
                            // before the reload-failure listener gets it.
                            playbackEvent.setErrorDetailsDomain(error.type.text);
                            playbackEvent.setErrorDetailsNativeMessage(ExceptionsUtils.getAllMessages(error));
                            playbackEvent.setErrorDetailsStackTrace(ExceptionsUtils.getStackTrace(error));
                            playbackEvent.setErrorMessage("Video reload failed");
                            final ReloadErrorListener reloadErrorListener = mReloadErrorListener;
                            if (reloadErrorListener != null) {
                                reloadErrorListener.onVideoReloadFailed(mRpcContext.getAppVersion(),
                                        mAppData.versionInfo, error, mediaFormat, playbackEvent, mLastErrorTs);
                            }
                            Analytics.customEvent("player_reload_failed", "content", getContentId(), "position",
                                    mCurrentPlayingSec, "sessionStage", getSessionStage(), "videoUrl",
                                    getVideoUrl(), "error", error);
                        }
                        L.l2("done error handle (error, currentPlayingSec, attempt)", error, mCurrentPlayingSec,
                                mPlayAttemptCount);
                    }
                });
                // Returned before the queued handling runs, so it never reflects the outcome.
                return false;
            }

            // Silent errors are ignored.
            @Override
            public void onSilentError(@NonNull PlayerError error) {
            }
        };
    }

    /**
     * Dropped when no listener is set. After an error, wait-started events are tagged ERROR, and
     * the next wait-ended event is tagged ERROR and clears the flag. Every event gets the watch id
     * and the trailer id or content id.
     */
    private void onPlaybackEvent(PlaybackEvent playbackEvent) {
        final PlaybackEventListener listener = mPlaybackEventListener;
        if (listener != null) {
            if (mWasError) {
                if (playbackEvent.getName() == PlaybackEvent.Name.PLAYBACK_WAITING_STARTED) {
                    playbackEvent.setPlaybackContext(PlaybackContext.ERROR);
                } else if (playbackEvent.getName() == PlaybackEvent.Name.PLAYBACK_WAITING_ENDED) {
                    playbackEvent.setPlaybackContext(PlaybackContext.ERROR);
                    mWasError = false;
                }
            }
            final RpcContext rpcContext = mRpcContext;
            if (rpcContext != null) {
                playbackEvent.setWatchId(rpcContext.watchid);
            }
            playbackEvent.setObjectId(isTrailer() ? mTrailerId : getContentId());
            listener.onPlaybackEvent(playbackEvent);
        }
    }

    /**
     * Buffering start and end from the player reach the watcher only during content of a live
     * session.
     */
    @NonNull
    private BufferingListener createBufferingListener() {
        return new BufferingListener() {
            @Override
            public void onBufferingStart() {
                L.l2();
                final BufferingListener listener = this;
                enque(() -> {
                    if (listener == mBufferingListener) {
                        final PlaybackWatcher watcher = mPlaybackWatcher;
                        if (watcher != null && !isDestroyed() && mSessionStage.isContentStage()) {
                            watcher.fireBufferingStart();
                        }
                    }
                });
            }

            @Override
            public void onBufferingEnd() {
                L.l2(mSessionStage);
                final BufferingListener listener = this;
                enque(() -> {
                    if (listener == mBufferingListener) {
                        fireBufferingEnd();
                    }
                });
            }
        };
    }

    /**
     * Wraps the player's playback callbacks so session state is updated before the external
     * listener hears them.
     */
    @NonNull
    private PlaybackListener createProxyPlaybackListener() {
        return new PlaybackListener() {
            @Override
            public void onPlay(int positionMs, int durationMs) {
                L.l2(positionMs);
                final PlaybackListener listener = this;
                enque(() -> {
                    if (listener == mProxyPlaybackListener) {
                        // Clears the paused flag and notifies the play-state listener before
                        // forwarding.
                        setIsPaused(false);
                        final PlaybackListener playbackListener = mPlaybackListener;
                        if (playbackListener != null) {
                            playbackListener.onPlay(positionMs, durationMs);
                        }
                    }
                });
            }

            @Override
            public void onPause(int positionMs) {
                L.l2(positionMs);
                final PlaybackListener listener = this;
                enque(() -> {
                    if (listener == mProxyPlaybackListener) {
                        // Pausing only applies when content is actively playing, so ad pauses or
                        // an already paused session are not paused again.
                        resetBufferingAwaitTime();
                        if (isPlayingContent()) {
                            pauseInner();
                        }
                        final PlaybackListener playbackListener = mPlaybackListener;
                        if (playbackListener != null) {
                            playbackListener.onPause(positionMs);
                        }
                    }
                });
            }

            @Override
            public void onResume(int positionMs) {
                L.l2(positionMs);
                final PlaybackListener listener = this;
                enque(() -> {
                    if (listener == mProxyPlaybackListener) {
                        // A zero-length PAUSE wait pair keeps the start and end events matched for
                        // the analytics consumer.
                        onPlaybackEvent(PlaybackEvent.createPlaybackEvent()
                                .forPlaybackWaitingStarted()
                                .setPlaybackContext(PlaybackContext.PAUSE)
                                .setMeasuringMethod(MeasuringMethod.POLLING));
                        onPlaybackEvent(PlaybackEvent.createPlaybackEvent()
                                .forPlaybackWaitingEnded()
                                .setWaitingDurationMsec(0L)
                                .setPlaybackContext(PlaybackContext.PAUSE)
                                .setMeasuringMethod(MeasuringMethod.POLLING));
                        // Resumes session state only if the session thought it was paused.
                        if (isPaused()) {
                            resumeInner();
                        }
                        final PlaybackListener playbackListener = mPlaybackListener;
                        if (playbackListener != null) {
                            playbackListener.onResume(positionMs);
                        }
                    }
                });
            }

            @Override
            public void onStop(int positionMs, boolean completed) {
                L.l2(positionMs, completed);
                final PlaybackListener listener = this;
                enque(() -> {
                    if (listener == mProxyPlaybackListener) {
                        // Stopping discards any buffering accumulation so it cannot reach the
                        // timeout later.
                        resetBufferingAwaitTime();
                        final PlaybackListener playbackListener = mPlaybackListener;
                        if (playbackListener != null) {
                            playbackListener.onStop(positionMs, completed);
                        }
                    }
                });
            }
        };
    }

    /**
     * Seek callbacks from the player, kept apart from onBeforeStartSeeking, which is the session's
     * own seek request.
     */
    @NonNull
    private SeekListener createSeekListener() {
        return new SeekListener() {
            @Override
            public void onSeekStart(int positionMs) {
                L.l2(positionMs);
                final SeekListener seekListener = this;
                enque(() -> {
                    if (seekListener == mSeekListener) {
                        // The wait caused by the seek must not count toward the stall timeout.
                        resetBufferingAwaitTime();
                    }
                });
            }

            @Override
            public void onSeekComplete(int positionMs) {
                // Captured on the callback thread; a destroy in between still lets this completion
                // notify the old listener.
                final ControllerListener controllerListener = mControllerListener;
                L.l2(positionMs);
                final SeekListener seekListener = this;
                enque(() -> {
                    if (seekListener == mSeekListener) {
                        resetBufferingAwaitTime();
                        final int localizationDuration = getCurrentLocalization().duration;
                        // A localization duration of 0 means unknown, so content duration is used
                        // instead.
                        final int durationSec = localizationDuration == 0 ? getContentDurationInSec() : localizationDuration;
                        final long currTs = System.currentTimeMillis();
                        correctStopWatch(positionMs, currTs);
                        if (controllerListener != null) {
                            controllerListener.onSeekCompleted();
                            // Locks marathon after a seek so landing in a skip zone does not
                            // trigger an immediate jump.
                            mLockMarathonAfterSeek = true;
                            applySkipAndMarathon(controllerListener);
                        }
                        final int positionSec = positionMs / 1000;
                        setContentPositionSeconds(positionSec);
                        if (mStatistics != null && !isRemotePlaybackStarted()) {
                            mStatistics.sendWatchHistory(mRpcContext.contentid, mVideo,
                                    mStopWatch.getElapsedTimeSecs(currTs), durationSec, positionSec);
                        }
                    }
                });
            }
        };
    }

    /**
     * Запуск воспроизведения с текущей позиции
     */
    public void start() {
        // Restarts from the last recorded second with the media set by a previous start, because
        // setMedia is false.
        L.l2();
        enque(() -> {
            Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning());
            final int startTimeSec = getContentPositionInSeconds();
            startInner(false, null, null, -1, null, startTimeSec);
        });
    }

    /**
     * Records the start-paused choice, then starts with new media from the given second.
     */
    public void start(MediaFile mediaFile, VideoUrl videoUrl, int selectedSubtitlesPos, Subtitle[] subtitles, int startTimeSec, boolean needToStartPaused) {
        L.l2(needToStartPaused, mediaFile, videoUrl, selectedSubtitlesPos, startTimeSec);
        enque(() -> {
            Assert.assertFalse(mStopWatch.isRunning());
            applyNeedToStartPaused(needToStartPaused);
            startInner(true, mediaFile, videoUrl, selectedSubtitlesPos, subtitles, startTimeSec);
        });
    }

    /**
     * Starts paused only if the session is paused and the caller asks. The start second is the
     * saved stop position divided by 1000, and an unset -1 becomes 0 through integer division.
     */
    public void startFromStoppedPosition(MediaFile mediaFile, VideoUrl videoUrl, int selectedSubtitlesPos, Subtitle[] subtitles, boolean needToStartPaused) {
        L.l2(mediaFile, videoUrl, selectedSubtitlesPos, mPositionStoppedMs / 1000);

        enque(() -> {
            Assert.assertFalse(mStopWatch.isRunning());
            applyNeedToStartPaused(mIsPaused && needToStartPaused);
            L.l5(mNeedToStartPaused, mIsPaused, needToStartPaused);
            startInner(true, mediaFile, videoUrl, selectedSubtitlesPos, subtitles, mPositionStoppedMs / 1000);
        });
    }

    private void applyNeedToStartPaused(boolean needToStartPaused) {
        L.l5(needToStartPaused);
        mNeedToStartPaused = needToStartPaused;
    }

    /**
     * Read-once flag: the first consumer gets it and later ones get false.
     */
    private boolean consumeNeedToStartPaused() {
        L.l3(mNeedToStartPaused);
        boolean needToStartPaused = mNeedToStartPaused;
        mNeedToStartPaused = false;
        return needToStartPaused;
    }

    /**
     * Needs a watcher. It stores media when asked, starts ad blocks and rebuilds listeners, then
     * picks one path: continue an ad block already in progress from its current time, play a
     * preroll not yet started when starting at 0 or continuing a watch, or play content with a new
     * token.
     */
    private void startInner(final boolean setMedia, final MediaFile mediaFile, final VideoUrl videoUrl, int selectedSubtitlesPos, Subtitle[] subtitles, int startTimeSec) {
        L.l2(setMedia, mediaFile, videoUrl, selectedSubtitlesPos, startTimeSec);
        PlaybackWatcher watcher = mPlaybackWatcher;
        if (watcher == null) {
            return;
        }
        watcher.start();

        if (setMedia) {
            mMediaFile = mediaFile;
            mVideoUrl = videoUrl;
            mSelectedSubtitlesPos = selectedSubtitlesPos;
            mSubtitles = subtitles;
        }
        if(mAdvWrapper!= null) {
            mAdvWrapper.startAdvBlocks(this);
        }
        // Registers the session as the finish listener of the block in progress, if there is one.
        startAdvBlocks(mCurrentAdvBlock);


        // Set logger data for filtering
        if (setMedia) {
            // videoUrl must be non-null when new media is set.
            DeviceParametersLogger.INSTANCE.setLastContentFormat(videoUrl.contentFormat);
        }

        //Стартуем пользовательские listeners
        initListeners();

        //проигрываем preroll AdvBlock, если её не было в прошлый раз
        AdvBlock preroll = mAdvWrapper != null? mAdvWrapper.preroll : null;
        if (mSessionStage.isAdvStage() && mCurrentAdvBlock != null) {
            mCurrentAdvBlock.start(this, mCurrentAdvBlock.getCurrentTime(), this::consumeNeedToStartPaused);
        } else if (preroll != null && !preroll.isStarted() && (startTimeSec == 0 || mContinueWatch)) {
            setContentPositionSeconds(startTimeSec);
            //необходимо указать что мы сейчас начнем воспроизведение рекламного блока
            setStage(SessionStage.PREROLL, null, false);
            //устанавливаем текущий рекламный блок
            setCurrentAdvBlock(preroll);
            //непосредственно производим запуск рекламного блока
            preroll.start(this, 0, this::consumeNeedToStartPaused);
        } else {
            //иначе запускаем контент
            mToken++;
            playContentInner(mediaFile, videoUrl, startTimeSec, 0);
        }
    }

    /**
     * A block that loaded but has nothing playable still sends its start and end audits back to
     * back.
     */
    private void sendPeleAuditsForEmptyVast(final AdvBlock advBlock) {
        if (advBlock != null && advBlock.isLoaded() && !advBlock.canPlayLoaded()) {
            advBlock.sendAdvStartPeleAudit();
            advBlock.sendAdvEndPeleAudit();
        }
    }

    /**
     * Null blocks and a null array are skipped.
     */
    private void startAdvBlocks(AdvBlock... advBlocks) {
        L.l3();
        if (advBlocks != null) {
            for (AdvBlock advBlock : advBlocks) {
                if (advBlock != null) {
                    advBlock.setOnFinishListener(this);
                    advBlock.start();
                }
            }
        }
    }

    private void stopAdvs() {
        L.l3();
        if (mAdvWrapper != null) {
            mAdvWrapper.stopAdvBlocks();
        }
    }

    private void destroyAdvs() {
        L.l3();
        if (mAdvWrapper != null) {
            mAdvWrapper.destroyAdvBlocks();
        }
    }

    /**
     * Queued. A stop by the user after playback started emits a final heartbeat whose interval is
     * elapsed time modulo 120000; for example 250000 ms gives 10000. It then stops the watcher,
     * saves the position, pauses the stopwatch, releases the local player, stops ads and clears
     * both wait flags.
     */
    public void stop(boolean finishedByUser) {
        L.l2();
        enque(() -> {
            if (!mWaitingForStart && finishedByUser) {
                final PlaybackEvent playbackEvent = PlaybackEvent.createPlaybackEvent()
                        .heartbeat()
                        .forPlaybackInfo()
                        .setTimePassedFromPlaybackStartMsec(getElapsedMillis())
                        .setPlaybackPositionMsec(getCurrentPositionMs())
                        .setPlaybackIntervalDurationMsec(getElapsedMillis() % 120_000L);
                final VideoUrl videoUrl = getVideoUrl();
                if (videoUrl != null) {
                    playbackEvent.setPlaybackSessionUrl(videoUrl.url)
                            .setContentFormat(videoUrl.contentFormat);
                }
                onPlaybackEvent(playbackEvent);
            }
            resetBufferingAwaitTime();
            if (mPlaybackWatcher != null) {
                mPlaybackWatcher.stop();
            }
            final int position = getCurrentPlayerPositionMs();
            saveContentStoppedPositionMillis(position);
            mStopWatch.pause();
            L.l3("pause stopwatch", mStopWatch);
            // The seconds counter is updated only when no ad block is current, so an ad position
            // cannot overwrite the content position.
            if (mCurrentAdvBlock == null) {
                setContentPositionSeconds(position / 1000);
            }
            deInitListeners();

            if (!isRemotePlaybackStarted()) {
                //останавливаем видео
                mMediaPlayer.resetMediaAdapter();
                mMediaPlayer.deInit();
            }
            stopAdvs();
            setWaitingForSeek(false);
            setWaitingForStart(false);
        });
    }

    /**
     * Stores the position only during content. In other stages it asserts the stopwatch is
     * stopped, because positions there are not content time.
     */
    private void saveContentStoppedPositionMillis(int milliSeconds) {
        L.l2(milliSeconds, mSessionStage, mStopWatch.isRunning());
        if (mSessionStage.isContentStage()) {
            mPositionStoppedMs = milliSeconds;
        } else {
            Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning());
        }
    }

    /**
     * Основная часть для воспроизведения контента
     */
    private void playContentInner(MediaFile mediaFile, VideoUrl videoUrl, int startTimeSeconds, int playAttemptCount) {
        // The start is announced only when continuing a watch or starting from 0, and
        // mContinueWatch is consumed here so later restarts do not announce again.
        L.l2(mediaFile, videoUrl, startTimeSeconds, mContinueWatch);
        boolean start = false;

        if (mContinueWatch || startTimeSeconds == 0) {
            mContinueWatch = false;
            if (mControllerListener != null) {
                mControllerListener.notifyStartContent(startTimeSeconds == 0 || mShiftedStartTimeByMarathon);
                start = true;
            }
        }
        playContentInnerNotNotify(mediaFile, videoUrl, startTimeSeconds, playAttemptCount, start);
    }

    /**
     * Enters the content stage and rebases the stopwatch. Example: base 0 and saved stop 125400
     * ms, restart at 125 s. The new base is 125000, the shift is -400 (under 3 s, so the stopwatch
     * is corrected by -400), then the base drops by 125000 - 0 back to 0, so the expected-position
     * formula continues unchanged.
     */
    private void playContentInnerNotNotify(MediaFile mediaFile, VideoUrl videoUrl, int currentPlayingSec, int playAttemptCount, boolean notified) {
        L.l2(mediaFile, videoUrl, currentPlayingSec);
        initListeners();
        setStage(SessionStage.CONTENT, null, notified);
        setCurrentAdvBlock(null);

        L.l2("positions before", currentPlayingSec, mStartPositionDeltaMs, mPositionStoppedMs);
        final int prevStartDeltaMs = mStartPositionDeltaMs;
        mStartPositionDeltaMs = currentPlayingSec * 1000;
        final int stoppedMs = mPositionStoppedMs;
        // The saved position is consumed so a second restart does not apply it again.
        mPositionStoppedMs = -1;
        if (stoppedMs != -1) {
            int shift = mStartPositionDeltaMs - stoppedMs;
            if (Math.abs(shift) < 3000) {
                final long currTs = System.currentTimeMillis();
                L.l3("correct stopwatch1", shift, mStopWatch.getElapsedMs(currTs), mStartPositionDeltaMs);
                mStopWatch.addCorrection(shift, currTs);
                L.l3("correct stopwatch2", shift, mStopWatch.getElapsedMs(currTs), mStartPositionDeltaMs);
            }
            mStartPositionDeltaMs -= (stoppedMs / 1000 * 1000 - prevStartDeltaMs);
        }

        L.l2("positions after", currentPlayingSec, mStartPositionDeltaMs, mPositionStoppedMs);
        setContentPositionSeconds(currentPlayingSec);
        L.d("Back", "Time: ", mCurrentPlayingSec);
        L.d("Play film url: ", mVideoUrl != null ? "\"" + mVideoUrl.url + '"' : "(null)", (mSelectedSubtitlesPos >= 0 ? " with subtitles: \"" + get(mSubtitles, mSelectedSubtitlesPos) + '"' : " without subtitles"));
        // Carries the retry count into the new play, which is 0 unless called from the error
        // handler.
        mPlayAttemptCount = playAttemptCount;
        mNoErrorTicks = 0;
        // Treats the start position as the reference for the first stall.
        mPositionOnStartBuffering = currentPlayingSec * 1000;


        PlaybackWatcher watcher = mPlaybackWatcher;
        if (watcher != null) {
            if (watcher.isPaused()) {
                watcher.resume();
            }
            // Tells the watcher the new position before playback begins.
            watcher.handleSeek(currentPlayingSec * 1000);
        }

        play(currentPlayingSec * 1000, this);
    }

    /**
     * Queued; 0 means unknown, and the end-screen and postroll logic then fall back to the last
     * second of the duration.
     */
    public void setCreditsBeginTimeSec(int seconds) {
        L.l2(seconds);
        enque(() -> {
            L.d("Set credits start time: \""+seconds);
            mCreditsBeginTimeSec = seconds;
        });
    }

    /**
     * Starts playback, resets the early-completion flag and notifies the playback-started
     * listener.
     */
    protected void play(int posMs, OnLoadListener onLoadListener) {
        L.l2(posMs, onLoadListener);
        playInner(posMs, onLoadListener);
        mIsPlaybackCompletedBeforeEnd = false;
        if (mOnPlaybackStartedListener != null) {
            mOnPlaybackStartedListener.onPlaybackStarted(getContentId(), posMs, isRemotePlaybackStarted());
        }
    }

    /**
     * Sets the current and seek-target seconds, opens a START wait (which emits its event), and
     * consumes the start-paused flag. When casting without a poster it uses the first preview
     * image. Trailers play under the trailer id, and the ABR listener is attached after the play
     * call.
     */
    private void playInner(int pos, OnLoadListener onLoadListener) {
        L.l2(pos, onLoadListener);

        mCurrentPlayingSec = mStartSeekToTimeSec = pos / 1000;

        setStartBufferingTime();
        setWaitingForStart(true);

        DescriptorLocalization localization = getCurrentLocalization();


        boolean needToStartPaused = consumeNeedToStartPaused();

        String posterUrl = mPosterUrl;
        if (isRemotePlaybackStarted() && posterUrl == null) {
            final Image image = get(mVideo.preview, 0);
            if (image != null) {
                posterUrl = image.url;
            }
        }

        mMediaPlayer.play(mToken, mAppData, mRpcContext.session, isTrailer() ? mTrailerId : mVideo.id,
                mMediaFile, mVideoUrl, mTitle, posterUrl, mThumbUrl, false,
                localization.duration, pos, onLoadListener, needToStartPaused,
                mSelectedSubtitlesPos, mSubtitles);
        mMediaPlayer.setOnAbrQualityChangedListener(mOnAbrQualityChangedListener);

        if (mSessionStage.isContentStage() && mStopWatch.isRunning()) {
            L.e("StopWatch running in 'playInner()' ", mStopWatch.toString());
        }
    }

    /**
     * Entering the start wait emits a START wait-started event; leaving it emits nothing, since
     * endBufferingInner sends the ended event.
     */
    private void setWaitingForStart(final boolean waitingForStart) {
        L.l3(waitingForStart);
        if (waitingForStart) {
            onPlaybackEvent(PlaybackEvent.createPlaybackEvent()
                    .forPlaybackWaitingStarted()
                    .setPlaybackContext(PlaybackContext.START)
                    .setMeasuringMethod(MeasuringMethod.POLLING));
        }
        mWaitingForStart = waitingForStart;
    }

    /**
     * The player reports its first or a later load. The watcher's buffering ends, a requested
     * paused start pauses the session, and the UI gets the stage and first-load flag.
     */
    @Override
    public void onLoad(final boolean needStartPaused, final boolean firstLoad) {
        L.l2(needStartPaused);
        enque(() -> {
            L.l2(needStartPaused);
            mPlaybackWatcher.fireBufferingEnd();
            if (needStartPaused) {
                onPause(false);
            }
            if (mControllerListener != null) {
                mControllerListener.onLoad(getSessionStage(), firstLoad);
            }
        });
    }

    /**
     * Ad media starts as soon as it is prepared. Content waits for the splash to hide, which is
     * handled in startAfterPreparedAndSplashHidden.
     */
    @Override
    public void onPlaybackStateChanged(final PlaybackState state, final boolean switchProgressVisibility) {
        L.l2(state, switchProgressVisibility, mWaitingForStart, mSessionStage);
        enque(() -> {
            L.l2(state, switchProgressVisibility, mWaitingForStart, mSessionStage);
            if (state == PlaybackState.PREPARED_AND_WAIT_FOR_SPLASH_HIDE) {
                if (mSessionStage.isAdvStage()) {
                    mMediaPlayer.playAfterPrepared();
                } else {
                    L.l4("not start yet");
                }
            }
        });
    }

    /**
     * Restarts the open wait's timer when the splash hides, so time behind the splash is excluded
     * from start or seek measurements.
     */
    @Override
    public void onSplashHid() {
        L.l2(mWaitingForStart, mWaitingForSeek);
        enque(() -> {
            L.l2(mWaitingForStart, mWaitingForSeek);
            mSplashHidFired = true;
            if (mWaitingForStart || mWaitingForSeek) {
                setStartBufferingTime();
            }
            startAfterPreparedAndSplashHidden();
        });
    }

    /**
     * Queued. A prepared player waiting for the splash, or any cast session, starts playing. A
     * local player in PAUSED state gets pauseInner so the session's paused flag and watcher match
     * it.
     */
    public void startAfterPreparedAndSplashHidden() {
        L.l2(mWaitingForStart, mMediaPlayer.getPlaybackState());

        enque(() -> {
            final boolean isRemotePlaybackStarted = isRemotePlaybackStarted();
            L.l2(mWaitingForStart, mMediaPlayer.getPlaybackState(), isRemotePlaybackStarted);
            final PlaybackState playbackState = mMediaPlayer.getPlaybackState();
            if (playbackState == PlaybackState.PREPARED_AND_WAIT_FOR_SPLASH_HIDE || isRemotePlaybackStarted) {
                mMediaPlayer.playAfterPrepared();
            } else if (playbackState == PlaybackState.PAUSED) {
                if (isRemotePlaybackStarted) {
                    resumeInner();
                } else {
                    pauseInner();
                }
            }
        });
    }

    /**
     * Returns the wait length and closes it. Example: start 1000, no end recorded, now 4500 gives
     * 3500; both timestamps return to -1.
     */
    private long consumeBufferingTime() {
        long ts = mEndBufferingTs == -1 ? System.currentTimeMillis() : mEndBufferingTs;
        long result = ts - mStartBufferingTs;
        L.l3(result, mStartBufferingTs, mEndBufferingTs, ts);
        mStartBufferingTs = -1;
        mEndBufferingTs = -1;
        return result;
    }

    /**
     * True when no wait is open.
     */
    private boolean isBufferingTimeConsumed() {
        return mStartBufferingTs == -1;
    }

    /**
     * Applies when asked for the next video, or during content while playing, and only before the
     * last second. With credits known, any second past them is true, and the credits second itself
     * is true unless a postroll is still pending. Without credits, the last second (duration - 1)
     * is true unless a postroll is pending. Example: duration 1800 and position 1799 gives true
     * without a pending postroll.
     */
    private boolean needShowEndScreenOrSkipByMarathon(int currentPositionMs, SessionStage sessionStage, boolean playNext) {
        if (playNext || (sessionStage.isContentStage() && mMediaPlayer.isPlaying())) {
            final int currentPosition = currentPositionMs / 1000;
            // The next-video check uses content duration, because the player may already have been
            // released.
            final int duration = playNext ? getContentDurationInSec() : (mMediaPlayer.getDurationMs() / 1000);
            boolean result = false;
            if ((mVideoDescriptor != null) && duration > 0 && (currentPosition < duration)) {
                AdvBlock postroll = mAdvWrapper != null? mAdvWrapper.postroll : null;
                //постролл не пустой и еще не запускался
                final boolean isPostrollPlaying = (postroll != null && !postroll.isEmpty() && !postroll.isStarted());
                if (mCreditsBeginTimeSec != 0) {
                    if (currentPosition >= mCreditsBeginTimeSec) {
                        if (currentPosition != mCreditsBeginTimeSec) {
                            //титры уже идут
                            result = true;
                        } else {
                            //показываем, если не постролл
                            result = !isPostrollPlaying;
                        }
                    }
                } else {
                    //на последней секунде показываем, только если нет постролла
                    if (currentPosition >= (duration - 1)) {
                        result = !isPostrollPlaying;
                    }
                }
            }
            return result;
        } else {
            return false;
        }
    }

    /**
     * Compares the reported position with the expected one (base + seek delta + elapsed). A drift
     * under 50 ms is ignored and one under 3 s is folded into the stopwatch. A larger gap counts
     * as an unreported seek only if the player still agrees with posMs within 3 s and no seek was
     * requested in the last 10 s. Example: base 0, seek 0, elapsed 60000, position 61200 gives a
     * 1200 ms correction.
     */
    private void correctStopWatch(int posMs, long currTs) {
        if (!mStopWatch.isRunning()) {
            L.l8("trying to correct stopwatch while it is not running");
            return;
        }
        final long elapsedTotal = mStopWatch.getElapsedMs(currTs);
        long elapsed = elapsedTotal;
        long delta = posMs - (mStartPositionDeltaMs + mSeekPositionDeltaMs + elapsed);
        if (Math.abs(delta) < 50) {
            //ок
        } else if (Math.abs(delta) < 3000) {
            mStopWatch.addCorrection(delta, currTs);
            elapsed = mStopWatch.getElapsedMs(currTs);
            L.l5("correct stopwatch", "delta=", delta, "pos=", posMs, "newExpPos=", (mStartPositionDeltaMs + mSeekPositionDeltaMs + elapsed), "elapsed=", elapsedTotal, "newElapsed=", elapsed, "start=", mStartPositionDeltaMs, "seek=", mSeekPositionDeltaMs);
        } else {
            //большое расхождение, вероятно произошла перемотка
            int currPos = getCurrentPlayerPositionMs();
            if (Math.abs(currPos - posMs) <= 3000 && Math.abs(currTs - mAwaitSeekHappenedTs) >= 10_000L) {
                L.l5("precise correction failed, assume seek happened ", "delta=", delta, "pos=", posMs, "elapsed=", elapsedTotal, "start=", mStartPositionDeltaMs, "seek=", mSeekPositionDeltaMs);
                mSeekPositionDeltaMs += delta;
            } else {
                L.l5("miss position due to seeking", "currPos,ms=", currPos, "pos,ms=", posMs, "seekHappen dt,ms=", currTs - mAwaitSeekHappenedTs);
            }
        }
    }

    /**
     * Position, timing and buffering flags are captured on the ticker's thread, and the work is
     * queued. Content ticks with a valid position either count as clean or accumulate buffering,
     * and then, for small deltas, adjust the stopwatch and open or close stalls. Listener updates,
     * end-screen and marathon checks follow for every stage unless the timeout fired.
     */
    @Override
    public void onTick(final boolean isBufferingOrPreparing, final int posDeltaMs, boolean startBuffering, boolean stopBuffering, final int positionMs) {
        L.l8(isBufferingOrPreparing);
        final int positionSec = positionMs / 1000;
        final long currTs = System.currentTimeMillis();
        enque(() -> {
            final SessionStage sessionStage = mSessionStage;
            L.l8(sessionStage, mStopWatch.isRunning(), isBufferingOrPreparing, posDeltaMs, startBuffering, stopBuffering, positionMs);
            if (sessionStage.isContentStage() && positionMs != -1) {

                final float speed = mMediaPlayer.getPlaybackSpeed();


                // A tick is clean before the splash hides, or when nothing waits and the position
                // advanced by at least 450 ms scaled by speed; at 2.0x that is 900 ms.
                if (!mSplashHidFired || (!isBufferingOrPreparing && !mWaitingForSeek && !mWaitingForStart && posDeltaMs >= (long) (450 * speed))){
                    //буферизации нет, сбрасываем счетчики
                    mLastBufferingMs = 0;
                    mBufferingTimeMs = 0;
                    mDuration = mMediaPlayer.getDurationMs();

                    setContentPositionSeconds(positionMs / 1000);
                } else {
                    //можно посчитать буферизацию
                    long lastBufferingTs = mLastBufferingMs;
                    if (lastBufferingTs > 0) {
                        // Only time between consecutive buffering ticks is added, so the first
                        // buffering tick contributes nothing.
                        mBufferingTimeMs += currTs - lastBufferingTs;
                    }
                    L.l5("buffering content", "isOffline=", isOffline(), mBufferingTimeMs, startBuffering, stopBuffering, posDeltaMs, positionMs, mWaitingForSeek, mWaitingForStart);
                    mLastBufferingMs = currTs;
                    //обработчик, который будет валить долгую буферизацию
                    long bufferingTimeout = getBufferingTimeout();
                    // The limit is 15 s offline, 120 s casting and 30 s otherwise. Crossing it
                    // resets the accumulation and feeds a synthetic TIMEOUT to the error listener,
                    // which always ends in reload failure, and this tick's listener work is
                    // skipped.
                    if (mBufferingTimeMs > bufferingTimeout) {
                        if (isOffline()) {
                            L.l3("we reached buffering timeout while playing offline file: something goes very wrong \n" +
                                    " Files:" + FilesUtils.listDir(mVideoUrl.cachePath != null ? mVideoUrl.cachePath : mVideoUrl.url) + "\n" +
                                    " Descriptor: " + Jsoner.toString(mVideoDescriptor) + "\n" +
                                    " VideoUrl: " + Jsoner.toString(mVideoUrl));
                        }
                        L.l3("buffering timeout reached!", mBufferingTimeMs);
                        resetBufferingAwaitTime();
                        VideoPlayerErrorCode developerCode = mWaitingForStart ? VideoPlayerErrorCode.START_TIMEOUT : mWaitingForSeek ? VideoPlayerErrorCode.SEEK_TIMEOUT : VideoPlayerErrorCode.BUFFERING_TIMEOUT;
                        if (mOnErrorListener != null) {
                            mOnErrorListener.onError(PlayerError.TIMEOUT, PlaybackEvent.createPlaybackEvent()
                                    .forPlaybackProblem()
                                    .setErrorDeveloperCode(developerCode.name())
                                    .setExternalPlayback(isRemotePlaybackStarted())
                                    .setOfflinePlayback(isOffline())
                                    .setErrorOrigin(Origin.NATIVE)
                                    .setObjectId(getContentId())
                                    .setPlaybackPositionMsec(getCurrentPlayerPositionMs())
                                    .setTimePassedFromPlaybackStartMsec(getElapsedMillis()));
                        }
                        return;
                    }
                }

                // Jumps of 3 s or more are seeks, and the seek paths account for them rather than
                // the stopwatch and stall logic.
                if (abs(posDeltaMs) < 3000) {
                    correctStopWatch(positionMs, currTs);
                    final int elapsedTime = mStopWatch.getElapsedTimeSecs(currTs);

                    // A stall opens only when the position barely moved, no start or seek wait is
                    // active and the user did not pause during a stall; the stopwatch stops so
                    // stall time is not counted as watching.
                    if (startBuffering && !mWaitingForSeek && !mWaitingForStart && posDeltaMs < 450 && !mWasPausedWhileBuffering) {
                        //началась буферизация не из-за ожидания запуска или перемотки
                        mStopWatch.pause();
                        L.l3("pause stopwatch", mStopWatch);
                        L.l2("start buffering (posDelta, bufOrPrep, startBuf, stopBuf)", posDeltaMs, isBufferingOrPreparing, startBuffering, stopBuffering);
                        mPositionOnStartBuffering = positionMs;
                        onPlaybackEvent(PlaybackEvent.createPlaybackEvent()
                                .forPlaybackWaitingStarted()
                                .setPlaybackContext(PlaybackContext.STALL)
                                .setMeasuringMethod(MeasuringMethod.POLLING));
                        setStartBufferingTime();
                    }
                    // A wait closes on an explicit stop-buffering flag, or when playback moves
                    // more than 450 ms after a start or seek wait or a pause during a stall.
                    if (stopBuffering || (!isBufferingOrPreparing && (mWaitingForSeek || mWaitingForStart || mWasPausedWhileBuffering) && posDeltaMs > 450)) {
                        // The AND binds first: a recorded open stall counts only while content is
                        // playing, while start, seek or paused-stall waits close regardless.
                        if (!isBufferingTimeConsumed() && isPlayingContent() || mWaitingForSeek || mWaitingForStart || mWasPausedWhileBuffering) {
                            //очищаем время буферизации
                            L.l2("stop buffering (posDelta, bufOrPrep, startBuf, stopBuf)", posDeltaMs, isBufferingOrPreparing, startBuffering, stopBuffering);
                            if (!mStopWatch.isRunning()) {
                                mStopWatch.start();
                                L.l3("start stopwatch", mStopWatch);
                            }
                            final long localStartBuffering = mPositionOnStartBuffering;
                            mPositionOnStartBuffering = -1;
                            final long extraBuffering;
                            // Progress since the stall began is subtracted from plain stalls, with
                            // 500 ms assumed when the start position is unknown. Example: stall
                            // from 100000 ms, ending at 100800 ms after 3000 ms measured, reports
                            // 2200 ms.
                            if (localStartBuffering == -1) {
                                extraBuffering = 500;
                            } else {
                                extraBuffering = positionMs - localStartBuffering;
                            }
                            correctStopWatch(positionMs, currTs);
                            long bufferingMs = consumeBufferingTime();
                            if (!mWaitingForSeek && !mWaitingForStart) {
                                bufferingMs -= extraBuffering;
                            }
                            endBufferingInner(positionSec, elapsedTime, bufferingMs);
                            mWasPausedWhileBuffering = false;
                        }
                    }
                }
            }

            //listeners
            final ControllerListener controllerListener = mControllerListener;
            if (controllerListener != null) {
                boolean isNeedSkipEndScreenByMarathon = isNeedSkipEndScreenByMarathon();
                // The next content is preloaded once when a marathon skip would apply 20 s from
                // now.
                if (!isRemotePlaybackStarted() && !mPreloadedNextContent && isNeedSkipEndScreenByMarathon && needShowEndScreenOrSkipByMarathon(positionMs + 20_000, sessionStage, false)) {
                    mPreloadedNextContent = true;
                    controllerListener.preloadNextContent();
                }

                // At the end zone, outside picture-in-picture, marathon mode queues playNext after
                // 400 ms once; otherwise the end screen is shown once along with a local preload.
                if (needShowEndScreenOrSkipByMarathon(positionMs, sessionStage, false) && !mIsInPictureInPictureMode) {
                    if (isNeedSkipEndScreenByMarathon) {
                        if (!mIsEnqueuedSkipByMarathon) {
                            mIsEnqueuedSkipByMarathon = true;
                            controllerListener.onMarathonSkipped(false, false);
                            if (mHandler != null) {
                                mHandler.postDelayed(() -> enque(controllerListener::playNext), 400);
                            }
                        }
                    } else {
                        if (!mIsShowedEndscreen) {
                            mIsShowedEndscreen = true;
                            controllerListener.showEndScreen();
                            if (!isRemotePlaybackStarted()) {
                                mPreloadedNextContent = true;
                                controllerListener.preloadNextContent();
                            }
                        }
                    }
                }
                controllerListener.onTick(positionMs, mMediaPlayer.getDurationMs(), sessionStage);
            }
            // Ad stages tick the current block and keep the skip button hidden.
            if (sessionStage.isAdvStage()) {
                advStageTick(positionSec);
                controllerListener.hideSkipButton();
            } else {
                // Statistics and skip markers run only while content is actually playing and not
                // buffering.
                if (isPlayingContent() && !isBufferingOrPreparing) {
                    final int elapsedTime = mStopWatch.getElapsedTimeSecs(currTs);
                    contentStageTick(positionMs, elapsedTime, positionSec);
                    applySkipAndMarathon(controllerListener);
                }
            }
        });
    }

    /**
     * True only for local playback in marathon mode, when the current video is a compilation
     * episode and the next one is in the same compilation and is purchased or ad-supported.
     */
    private boolean isNeedSkipEndScreenByMarathon() {
        return !isRemotePlaybackStarted() &&
                mIsMarathonMode &&
                mVideo != null &&
                mNextVideo != null &&
                mVideo.isVideoFromCompilation() &&
                (mNextVideo.isPurchased() || mNextVideo.hasAvod()) &&
                mVideo.getCompilationId() == mNextVideo.getCompilationId();
    }

    /**
     * Active only for content with markers and outside picture-in-picture. The first marker whose
     * zone [start - 1, finish + 1] holds the position wins; with marker 60..90, second 59 is
     * inside and 92 is outside. Marathon mode jumps past it once unless locked after a seek;
     * otherwise the skip button is shown.
     */
    private void applySkipAndMarathon(final ControllerListener listener) {
        final DescriptorLocalization localization = getCurrentLocalization();
        if (!getSessionStage().isContentStage() || localization == null || isEmpty(localization.markers)) {
            return;
        }

        if (mIsInPictureInPictureMode) {
            return;
        }

        boolean hasActiveSkipZone = false;

        for (DescriptorMarker marker : localization.markers) {
            if (marker != null) {
                int currentPositionSec = getCurrentPositionMs() / 1000;
                hasActiveSkipZone = currentPositionSec >= marker.start - 1 &&
                        currentPositionSec <= marker.finish + 1;

                if (hasActiveSkipZone) {
                    if (mIsMarathonMode) {
                        if (!mLockMarathonAfterSeek) {
                            listener.hideSkipButton();

                            if (mVideo.isVideoFromCompilation() && !mIsMarathonTransitionInProgress) {
                                mIsMarathonTransitionInProgress = true;
                                listener.onMarathonSkipped(true, marker.type == DescriptorSkipType.REСAP);

                                // The helper may pick a later finish when markers chain; a
                                // negative result falls back to this marker's own finish, and one
                                // second is added to land past the zone.
                                int correctMarkerFinishPositionSec = DescriptorMarker.getCorrectMarkerFinishPositionSec(currentPositionSec, localization.markers);
                                final int transitionPositionSec = (correctMarkerFinishPositionSec < 0 ? marker.finish : correctMarkerFinishPositionSec) + 1;

                                // The 400 ms delay lets the hide and skip animations run before
                                // the seek.
                                if (mHandler != null) {
                                    //В очереди сработают анимации hideSkipButton && onMarathonSkipped
                                    mHandler.postDelayed(() -> {
                                        enque(() -> {
                                            mMediaPlayer.seekToMsec(transitionPositionSec * 1000, false, false, false, true);
                                            mIsMarathonTransitionInProgress = false;
                                        });
                                    }, 400);
                                }
                            }
                        }
                    } else {
                        mLockMarathonAfterSeek = false;
                        boolean showSkipControlledByUser = false;
                        // Starts the zone timer on the first tick inside a zone.
                        if (mShowSkipWithoutControlsWatchTimeSeconds < 0) {
                            mShowSkipWithoutControlsWatchTimeSeconds = mStopWatch.getElapsedTimeSecs(System.currentTimeMillis());
                        }
                        // After more than 8 s of watched time in the zone, the button is left to
                        // the user's controls instead of being shown on its own.
                        showSkipControlledByUser = (mStopWatch.getElapsedTimeSecs(System.currentTimeMillis()) -
                                mShowSkipWithoutControlsWatchTimeSeconds) > 8;
                        listener.showSkipButton(marker.type, !showSkipControlledByUser);
                    }
                    break;
                }
            }
        }

        // Outside every zone the lock and zone timer are reset and the button is hidden.
        if (!hasActiveSkipZone) {
            mLockMarathonAfterSeek = false;
            mShowSkipWithoutControlsWatchTimeSeconds = -1;
            listener.hideSkipButton();
        }
    }

    /**
     * Resets only the timeout accumulation; an open wait's start time is kept, so pauseInner can
     * still tell a stall was in progress.
     */
    private void resetBufferingAwaitTime() {
        mBufferingTimeMs = 0;
        mLastBufferingMs = 0;
    }

    /**
     * Values are in ms and are compared with mBufferingTimeMs in onTick.
     */
    private int getBufferingTimeout() {
        return isOffline() ? 15000 : (isRemotePlaybackStarted() ? 120000 : 30000);
    }

    /**
     * After 60 s without errors the retry counter is reset. Once per new second, the postroll is
     * checked against the credits start, or against duration - 1 without credits, and each midroll
     * against its offset. An unknown localization duration is filled from the player into the
     * shared descriptor object. Watched statistics need an online, started player, and a heartbeat
     * and statistics ticks follow.
     */
    private void contentStageTick(int positionMs, final int elapsedTimeSec, int posSec) {
        L.l8(positionMs, posSec);
        if (posSec > 0) {
            //если ошибок не было больше минуты, сбрасываем счетчики повторных подключений
            if (mLastErrorTs != -1 && (System.currentTimeMillis() - mLastErrorTs) > 60_000) {
                mPlayAttemptCount = 0;
                mLastErrorTs = -1;
                if (mControllerListener != null) {
                    mControllerListener.onErrorReset();
                }
            } else if (mLastErrorTs == -1) {
                Assert.assertTrue("[Статистика и ошибки в плеере] Время последней ошибки пусто, но количество попыток воспроизведения не 0. Забыли засечь время ошибки?", mPlayAttemptCount == 0);
            }
        }

        if (mLastPositionSecRounded != posSec) {
            mLastPositionSecRounded = posSec;
            final int creditsBeginTime = mCreditsBeginTimeSec != 0 ? mCreditsBeginTimeSec : getContentDurationInSec() - 1;
            AdvBlock postroll = mAdvWrapper != null? mAdvWrapper.postroll : null;
            loadAdv(posSec, creditsBeginTime, postroll);
            AdvBlock[] midrollList = mAdvWrapper != null ? mAdvWrapper.midrolls : null;
            if (midrollList != null) {
                for (AdvBlock midroll : midrollList) {
                    loadAdv(posSec, midroll.getTimeOffset(), midroll);
                }
            }
        }

        DescriptorLocalization currentLocalization = getCurrentLocalization();
        if (currentLocalization.duration == 0) {
            currentLocalization.duration = mMediaPlayer.getDurationMs() / 1000;
        }
        int duration = currentLocalization.duration;
        final VideoStatistics statistics = mStatistics;
        final TnsVideoStatistics tnsStatistics = mTnsStatistics;
        if (!isOffline()) {
            //statistics:videoWatched
            if (isNeedSendVideoWatched()) {
                if (statistics != null && !isRemotePlaybackStarted()) {
                    statistics.sendVideoWatched(mRpcContext, mVideo.id, isRemotePlaybackStarted(),
                            elapsedTimeSec, posSec, mVideoUrl.contentFormat,
                            false, mAdditionalDataType, mBroadcastId);
                }

                if(tnsStatistics != null && !isRemotePlaybackStarted()) {
                    tnsStatistics.sendVideoWatched(mRpcContext, mVideo.id, isRemotePlaybackStarted(),
                            elapsedTimeSec, posSec, mVideoUrl.contentFormat);
                }
            }
        }

        sendHeartbeatPlaybackInfoEvent(elapsedTimeSec);

        if (statistics != null && !isRemotePlaybackStarted()) {
            statistics.tick(
                    mRpcContext, getCurrentLocalization(), mVideo, isRemotePlaybackStarted(),
                    posSec, duration,
                    isNeedSendVideoWatched(),
                    mVideoUrl.contentFormat, isOffline(), elapsedTimeSec, mAdditionalDataType, mBroadcastId
            );
        }

        if(tnsStatistics != null && !isRemotePlaybackStarted()) {
            tnsStatistics.tick(posSec, elapsedTimeSec);
        }
    }

    /**
     * Sent when elapsed watched seconds reach a positive multiple of 120. For example, the first
     * tick at 240 sends it, and further ticks within second 240 are skipped because
     * mLastPlaybackInfoSec already equals 240.
     */
    private void sendHeartbeatPlaybackInfoEvent(final int elapsedTimeSeconds) {
        if (elapsedTimeSeconds > 0 && mLastPlaybackInfoSec < elapsedTimeSeconds && elapsedTimeSeconds % 120 == 0) {
            mLastPlaybackInfoSec = elapsedTimeSeconds;

            onPlaybackEvent(PlaybackEvent.createPlaybackEvent()
                    .heartbeat()
                    .forPlaybackInfo()
                    .setPlaybackIntervalDurationMsec(120_000L));
        }
    }

    /**
     * For an offset of 600 s the block starts loading from second 591 to 599 and is played, or
     * audited as empty, at exactly 600. A POSTROLL block with no positive offset loads during the
     * player's last 10 s instead.
     */
    private void loadAdv(int posSec, int advSec, AdvBlock advBlock) {
        if (advBlock != null) {
            if (advSec > 0) {
                if (advSec - 10 < posSec && posSec < advSec) {
                    if (advBlock.canLoad()) {
                        advBlock.loadAdv();
                    }
                } else if (posSec == advSec) {
                    if (canSwitchToPlayAdv(advBlock)) {
                        pauseContentAndStartAdvBlock(posSec, advBlock);
                    } else {
                        sendPeleAuditsForEmptyVast(advBlock);
                        L.l4("can't start " + advBlock);
                    }
                }
            } else if (advBlock.getType() == AdvBlockType.POSTROLL && posSec > mMediaPlayer.getDurationMs() / 1000 - 10) {
                if (advBlock.canLoad()) {
                    advBlock.loadAdv();
                }
            }
        }
    }

    /**
     * Playable only when the block can play, its ads are loaded and playback is local; cast
     * sessions never switch to ads here.
     */
    private boolean canSwitchToPlayAdv(AdvBlock advBlock) {
        if (advBlock != null && advBlock.canPlay() && !advBlock.canPlayLoaded() && isRemotePlaybackStarted()) {
            L.l4("skip adv playback, block not ready to play for cast");
        }

        boolean result = advBlock != null && advBlock.canPlay() && advBlock.canPlayLoaded() && !isRemotePlaybackStarted();
        if (!result) {
            L.l4("skip adv playback, " + advBlock);
        }
        return result;
    }

    /**
     * Watched statistics count only while the player is in the STARTED state.
     */
    private boolean isNeedSendVideoWatched() {
        return mMediaPlayer.getPlaybackState() == PlaybackState.STARTED;
    }

    /**
     * Ad stages never run the content stopwatch, so the block just gets the current second.
     */
    private void advStageTick(int posSec) {
        L.l8(posSec);
        Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning());

        AdvBlock advBlock = mCurrentAdvBlock;
        if (advBlock != null) {
            advBlock.tick(posSec);
        }
    }

    /**
     * The current ad is captured before queuing, so the report names the ad shown when the error
     * occurred. Zero ids and a null creative id are filled from that ad.
     */
    @Override
    public void onAdvError(final AdvErrorType errorType, final String error, final String adUrl, final int orderId, final int advVideoId, final String creativeId) {
        if (getSessionStage().isContentStage()) {
            L.l4("recieving adv errors while playing content " + mCurrentAdvBlock + " " + errorType + " " + error + " " + adUrl + " " + orderId + " " + advVideoId + " " + creativeId);
        }
        L.l2(errorType, error, adUrl, orderId, advVideoId, creativeId);
        final Adv adv = getCurrentAdv();
        enque(() -> {
            if (mOnAdvErrorListener != null) {
                mOnAdvErrorListener.onAdvError(error);
            }

            AdvProblemContext context = new AdvProblemContext(mRpcContext.getAppVersion(isRemotePlaybackStarted()),
                    adUrl, errorType, error)
                    .setOrderId(orderId)
                    .setAdvVideoId(advVideoId)
                    .setCreativeId(creativeId)
                    .setWatchId(mRpcContext.watchid)
                    .setContentId(mRpcContext.contentid)
                    .setSubsiteId(mRpcContext.actualSubsiteId);
            if (adv != null) {
                if (orderId == 0) context.setOrderId(adv.order_id);
                if (advVideoId == 0) context.setAdvVideoId(adv.id);
                if (creativeId == null) context.setCreativeId(adv.adId);
            }

            if (mStatistics != null && !isRemotePlaybackStarted()) {
                mStatistics.sendAdvError(context);
            }
        });
    }

    /**
     * Offline means a local URL; with no URL the session is treated as online after the assert.
     */
    private boolean isOffline() {
        if (mVideoUrl != null) {
            return mVideoUrl.isLocal();
        } else {
            Assert.fail("assume playback is online");
            return false;
        }
    }

    private boolean isPlaybackCompleteWithError() {
        return mIsPlaybackCompletedBeforeEnd;
    }

    /**
     * Sent only for local playback; videoUrl must be non-null here.
     */
    private void sendErrorForStatistic(RpcContext rpcContext, VideoUrl videoUrl, final String errorType, final int errorCode) {
        if (mStatistics != null && !isRemotePlaybackStarted()) {
            mStatistics.sendError(rpcContext, mVideo, videoUrl.url,
                    errorType, errorCode,
                    isRemotePlaybackStarted(), mAdditionalDataType, mBroadcastId);
        }
    }

    /**
     * Finish statistics go out on every call until the session finishes. Only a completed play
     * notifies the UI, marks the session finished and stops it; the flag is set before stop() so
     * re-entrant paths see it.
     */
    private void onWatchEnd(boolean playFinished) {
        if (!mIsFinished) {
            sendVideoFinish();
            if (playFinished) {
                fireOnFinished();
                mIsFinished = true;
                stop(true);
            }
        }
    }

    /**
     * The stopwatch is brought up to date with the last recorded second before its time is
     * reported.
     */
    private void sendVideoFinish() {
        if (!isRemotePlaybackStarted()) {
            int sessionPositionSeconds = getContentPositionInSeconds();
            final long currTs = System.currentTimeMillis();
            correctStopWatch(sessionPositionSeconds * 1000, currTs);
            int contentTimeSeconds = mStopWatch.getElapsedTimeSecs(currTs);
            if (mStatistics != null) {
                mStatistics.sendVideoFinish(mRpcContext, mVideoDescriptor,
                        contentTimeSeconds, sessionPositionSeconds,
                        isRemotePlaybackStarted(),
                        mAdditionalDataType, mBroadcastId);
            }
        }
    }

    /**
     * Tells the UI whether marathon will move on instead of showing the finish.
     */
    private void fireOnFinished() {
        if (mControllerListener != null) {
            mControllerListener.onFinish(isNeedSkipEndScreenByMarathon());
        }
    }

    /**
     * The ads-ended event pairs with ads-is-coming across a run of consecutive ads. Only the
     * current block drives the stage change, so a late finish from another block is ignored.
     */
    @Override
    public void onFinishBlock(AdvBlockType advBlockType, final AdvBlock advBlock) {
        L.l2(advBlockType);
        enque(() -> {
            if (mActualAdvStarted) {
                onPlaybackEvent(PlaybackEvent.createPlaybackEvent().forAdsEnded());
                mActualAdvStarted = false;
            }
            if (advBlock == mCurrentAdvBlock) {
                finishBlockInner(advBlockType);
            }
        });
    }

    /**
     * Ignored during content. A preroll finish starts content with a new token, and midroll,
     * pauseroll and the pause variant of the postroll resume content. A final postroll either
     * finishes the watch, resuming first when more than 5 s remain, or hands off to the next video
     * when marathon applies and was not already queued.
     */
    private void finishBlockInner(AdvBlockType advBlockType) {
        L.l2(mSessionStage);
        Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning());

        SessionStage sessionStage = mSessionStage;
        if (!sessionStage.isContentStage()) {
            mCurrentAdvBlockType = null;

            switch (advBlockType) {
                case PREROLL: {
                    //увеличиваем маркер вызова плеера
                    mToken++;
                    //стартуем контент
                    playContentInner(mMediaFile, mVideoUrl, mCurrentPlayingSec, 0);
                    break;
                }
                case MIDROLL:
                case PAUSEROLL:
                case POSTROLL_PAUSE: {
                    resumeAfterAdv();
                    break;
                }
                case POSTROLL: {
                    final int currentPositionMs = mCurrentPlayingSec * 1000;
                    if (!needShowEndScreenOrSkipByMarathon(currentPositionMs, SessionStage.CONTENT, true) || !isNeedSkipEndScreenByMarathon() || mIsEnqueuedSkipByMarathon) {
                        boolean isExhausted = canFinishPlayback();
                        if (!isExhausted) {
                            resumeAfterAdv();
                        }
                        //закрываем просмотр
                        onWatchEnd(isExhausted);
                    } else {
                        mIsEnqueuedSkipByMarathon = true;
                        if (mControllerListener != null) {
                            mControllerListener.playNext();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Switches back to content and replays it from the saved second with new listeners.
     */
    private void resumeAfterAdv() {
        setStage(SessionStage.CONTENT, null, false);
        performInnerResume(false, false);
    }

    /**
     * Example: duration 3600 with current second 3596 leaves 4 s, so playback counts as finished.
     */
    public boolean canFinishPlayback() {
        int duration = getContentDurationInSec();
        return duration - mCurrentPlayingSec <= 5;
    }

    /**
     * Preference: last sampled player duration, then a live player duration during content, then
     * the localization duration.
     */
    private int getContentDurationInSec() {
        if (mDuration > 0) {
            return mDuration / 1000;
        }
        if (getSessionStage().isContentStage()) {
            final int playerDurationSec = mMediaPlayer.getDurationMs() / 1000;
            return playerDurationSec == 0 ? getCurrentLocalization().duration : playerDurationSec;
        }
        return getCurrentLocalization().duration;
    }

    /**
     * Queued user or system pause.
     */
    public void pause() {
        L.l2();
        enque(this::pauseInner);
    }

    /**
     * If a wait is still open at pause, the stall is marked so the next movement closes it. The
     * player and watcher are paused together.
     */
    private void pauseInner() {
        L.l2();
        resetBufferingAwaitTime();
        if (!isBufferingTimeConsumed()) {
            mWasPausedWhileBuffering = true;
        }

        setIsPaused(true);
        mMediaPlayer.pause();
        if (mPlaybackWatcher != null) {
            mPlaybackWatcher.pause();
        }
        if (isCurrentAdvMraid()) {
            ThreadUtils.postOnUiThread(() -> {
            });
        }
    }

    /**
     * Used for pause commands and paused starts. During a load (startWatchInLoad) the watcher and
     * stopwatch keep running. Ad stages send the paused statistic, and content saves its position
     * for the later stopwatch correction.
     */
    private void onPause(boolean startWatchInLoad) {
        L.l5(startWatchInLoad);
        resetBufferingAwaitTime();

        if (mPlaybackWatcher != null && !startWatchInLoad) {
            mPlaybackWatcher.pause();
        }

        if (mSessionStage.isAdvStage()) {
            Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning());

            final Adv adv = getCurrentAdv();
            if (adv != null) {
                adv.advStatistics.sendAdvPaused(adv);
            }
            pauseMraidAdv();
            setIsPaused(true);
        }
        if (!startWatchInLoad) {
            //приостанавливаем счетчик и получаем общее прошедшее время
            mStopWatch.pause();
            L.l3("pause stopwatch", mStopWatch);
        }
        //при паузе сохраняем текущую позицию контента
        if (mSessionStage.isContentStage()) {
            saveContentStoppedPositionMillis(getCurrentPlayerPositionMs());
            setContentPositionSeconds(getCurrentPlayerPositionMs() / 1000);
        }

        Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning() && !startWatchInLoad);
    }

    /**
     * The listener hears the playing state (!paused) on every call.
     */
    private void setIsPaused(boolean isPaused) {
        L.l3(mIsPaused, isPaused);
        mIsPaused = isPaused;

        if (mOnPlayStateChangedListener != null) {
            mOnPlayStateChangedListener.onPlayStateChangedListener(!mIsPaused);
        }
    }

    /**
     * False when destroyed, in an ad stage, paused or suspended.
     */
    public boolean isPlayingContent() {
        return !isDestroyed() && mSessionStage.isContentStage() && !isPaused() && !mIsSuspended;
    }

    /**
     * Проверяет, находится ли контроллер в паузе
     *
     * @return true, если на паузе, false, если остановлен или в процессе воспроизведения
     */
    public boolean isPaused() {
        return mIsPaused;
    }

    /**
     * Content and video ads read the player state (IDLE or PREPARING); an MRAID ad is preparing
     * until its creative reports loaded.
     */
    public boolean isPreparing() {
        boolean result = false;
        SessionStage sessionStage = getSessionStage();
        if (sessionStage.isContentStage()) {
            PlaybackState playbackState = mMediaPlayer.getPlaybackState();
            result = playbackState == PlaybackState.IDLE || playbackState == PlaybackState.PREPARING;
        } else if (sessionStage.isAdvStage() && mAdvType != null) {
            switch (mAdvType) {
                case VIDEO:
                    PlaybackState playbackState = mMediaPlayer.getPlaybackState();
                    result = playbackState == PlaybackState.IDLE || playbackState == PlaybackState.PREPARING;
                    break;

                case MRAID:
                    Adv currentAdv = getCurrentAdv();
                    result = currentAdv != null && !currentAdv.mraidLoaded;
                    break;
            }
        }
        return result;
    }

    /**
     * Becomes true at the first ad start and false at block finish, pairing the ads events.
     */
    private boolean mActualAdvStarted;

    /**
     * Queued part: emits ads-is-coming once per run, moves to the stage mapped from the block type
     * (or keeps the stage when unmapped), reports a link in the app's own scheme that no handler
     * accepts through VastError.E_3008, and tells the UI. The block-type bookkeeping after the
     * queue runs on the caller's thread.
     */
    @Override
    public void onStartAdv(AdvBlockType advBlockType, final Adv adv, final boolean isVerificationEnabled) {
        L.l2(isVerificationEnabled, advBlockType, adv);
        enque(() -> {
            if (!mActualAdvStarted) {
                mActualAdvStarted = true;
                onPlaybackEvent(PlaybackEvent.createPlaybackEvent()
                        .forAdsIsComing());
            }

            Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning());

            //приостанавливаем счетчик и получаем общее прошедшее время
            if (mStopWatch.isRunning()) {
                mStopWatch.pause();
                L.l3("pause stopwatch", mStopWatch);
            }

            if (isDestroyed()) {
                return;
            }

            final SessionStage stage = BLOCK_TYPE_TO_STAGE_MAP.get(advBlockType.ordinal());
            if (stage != null) {
                setStage(stage, adv, false);
            } else {
                setStage(mSessionStage, adv, false);
            }

            if (adv != null && adv.link != null) {
                Uri link = Uri.parse(adv.link);
                if(UrlSchemeUtils.isIviScheme(adv.link) && !UrlSchemeHelper.canHandleUri(link)) {
                    VastError.E_3008.sendToServer(adv);
                }
            }
            if (mOnAdvStartListener != null) {
                mOnAdvStartListener.onAdvStart(adv, !isVerificationEnabled, mAppData.versionInfo.parameters.disable_mad);
            }
        });
        // Only a PREROLL type is recorded here; finishBlockInner clears it again.
        if (mCurrentAdvBlockType != advBlockType) {
            if (advBlockType == AdvBlockType.PREROLL) {
                mCurrentAdvBlockType = advBlockType;
            }
        }
    }

    public boolean isMraid() {
        return mSessionStage.isAdvStage() && mAdvType == AdvType.MRAID;
    }

    /**
     * Показывает, использует ли данная сессия ImaPlayerView
     */
    public boolean isIma(){
        // True only for an ad stage whose current ad reports itself as IMA under the app's version
        // info.
        return mSessionStage.isAdvStage() && mCurrentAdvBlock != null && mCurrentAdvBlock.getCurrentAdv() != null && mCurrentAdvBlock.getCurrentAdv().isIma(mAppData.versionInfo);
    }
    /**
     * проверяет, не идет ли воспроизведение на CastDevice
     */
    private boolean isRemotePlaybackStarted() {
        // Casting is the media adapter being in remote mode.
        return mMediaPlayer.isRemote();
    }

    /**
     * Возвращает текущую позицию плеера в милисекундах
     */
    public int getCurrentPositionMs() {
        // Falls back to the last recorded second when the player gives 0 or less, for example
        // after release.
        final int position = mMediaPlayer.getCurrentPositionMs();
        return position > 0 ? position : mCurrentPlayingSec * 1000;
    }

    public int getCurrentPlayerPositionMs() {
        // Raw player value with no fallback, so it can be 0 or less between plays.
        return mMediaPlayer.getCurrentPositionMs();
    }

    public void setImaPlayerView(PlayerView imaPlayerView) {
    }

    /**
     * Queued. For offline playback it brings the stopwatch up to date and sends both the general
     * watched statistic, flagged offline, and the offline-specific one.
     */
    public void saveOfflineContentWatched() {
        enque(() -> {
            if (isOffline()) {
                int sessionPosition = getCurrentPlayerPositionMs();
                final int currentPositionSec = sessionPosition / 1000;
                final long currTs = System.currentTimeMillis();
                correctStopWatch(sessionPosition, currTs);
                int contentTimeSec = mStopWatch.getElapsedTimeSecs(currTs);
                if (mStatistics != null && !isRemotePlaybackStarted()) {
                    mStatistics.sendVideoWatched(mRpcContext, mVideo.id, isRemotePlaybackStarted(), contentTimeSec, currentPositionSec, mVideoUrl.contentFormat, true, mAdditionalDataType, mBroadcastId);
                    mStatistics.sendVideoWatchedOffline(mRpcContext.actualAppVersion, mVideo.id, currentPositionSec);
                }
            }
        });
    }

    /**
     * Watched content time so far, measured at the current wall-clock time.
     */
    private long getElapsedMillis() {
        final long currTs = System.currentTimeMillis();
        return mStopWatch.getElapsedMs(currTs);
    }

    /**
     * Matches only player exceptions whose cause is the media library's unrecognized input format
     * exception.
     */
    private static boolean isOfflineFileBadFormatError(PlayerError error) {
        return error instanceof ExceptionPlayerError
                && ((ExceptionPlayerError) error).exception.getCause() instanceof UnrecognizedInputFormatException;
    }
}
