/*
 * Plays one video through ExoPlayer on the base adapter's handler-thread looper, on top of the
 * lifecycle that BaseSurfacedMediaAdapter drives. initPlayer builds the renderers, the track
 * selector, the load control and, for Widevine or PlayReady DASH, a DRM session manager. prepare
 * then picks a local or network data source factory, builds an HLS, DASH or progressive media
 * source, merges in subtitle sources when the ExoPlayer subtitle engine is on, and prepares the
 * player. Reads of player state and surface changes coming from other threads go through enque
 * into volatile fields, and a scheduled watcher polls buffering every 500 ms. doneInner releases
 * the caches, the watcher, the surface and the player.
 */
package ru.valvonex.player.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaDrm;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashChunkSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.PlaceholderDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ImmutableMap;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import ru.valvonex.framework.media.exoplayer.IviOkHttpDataSourceFactory;
import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.AbTestsManager;
import ru.valvonex.model.BrandModelChecker;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.BaseDash;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.Hls;
import ru.valvonex.models.format.HlsAes;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.adapter.adaptermodel.PlayerContentData;
import ru.valvonex.player.adapter.adaptermodelutils.PlayerContentDataUtils;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.cache.VideoCachePolicy;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.error.CommonDrmError;
import ru.valvonex.player.error.EmptyLicenseKeyException;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.error.VideoPlayerErrorCode;
import ru.valvonex.player.model.PlaybackEvent;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.tools.OkHttpHolder;
import ru.valvonex.tools.UrlReplaceInterceptor;
import ru.valvonex.tools.secure.CryptTools;
import ru.valvonex.utils.Analytics;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ExceptionsUtils;
import ru.valvonex.utils.IoUtils;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.ThreadUtils;

/**
 * Methods ending in Inner or InnerInner run on mExoLooper and check it with assertExoThread.
 * Getters that other threads may call instead enqueue a task and return a cached field. Public
 * mutable fields hold renderer and decoder state, which is copied into error reports.
 */
public class ExoPlayerAdapter extends BaseSurfacedMediaAdapter {
    public static final String TAG = "ExoPlayerAdapter";

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * The Math.random suffix gives each adapter instance its own usage key, so the cache provider
     * can tell this adapter's claims apart from any other adapter's. The same key is passed back
     * when the cache is released.
     */
    private final String mPersistCacheUsageKey = "persistent cache for ExoPlayerAdapter " + Math.random();
    private final String mLRUCacheKey = "lru cache for ExoPlayerAdapter " + Math.random();

    private final OkHttpHolder.OkHttpProvider mOkHttpProvider;
    /**
     * Copied from PlayerSettings in the constructor, and applied to the track selector in
     * initPlayer as tunneling mode.
     */
    private final boolean mIsTunnelingVideoPlaybackNeeded;
    /**
     * Serves three uses: initPlayer attaches the listener to its meter and gives the meter to the
     * player, getNetworkPlaybackSourceFactory takes its transfer listener, and doneInner detaches
     * the listener again.
     */
    private final LimitedBandwidthMeter mBandwidthMeter;
    /**
     * Основной looper
     */
    private final Looper mExoLooper;
    /**
     * Включен ли субтитлы ExoPlayer
     */
    private final boolean mUseExoPlayerSubtitlesEngine;
    /**
     * When true, getNetworkPlaybackSourceFactory picks NO_CACHE whatever the device lists say.
     */
    private boolean mIsPlayerNoCache;

    /**
     * A null value marks the adapter as released (see isReleased). initPlayer sets it and
     * doneInner clears it. Queued lambdas copy it into a local first, so a concurrent clear cannot
     * land between their null check and the call.
     */
    private volatile ExoPlayer mPlayer;
    /**
     * The next three fields are snapshots taken from the player by enqueued tasks. Any thread may
     * read them, so they are volatile, and a reader can get the value from before the latest task
     * ran.
     */
    private volatile int mCurrPositionMs;
    private volatile int mBufferedPercentage;
    private volatile long mTotalBufferedDurationMs;
    /**
     * The surface last sent to the video renderer. applySurface compares a request against it to
     * skip re-sending the same surface.
     */
    private volatile Surface mLastSurface;
    /**
     * The most recently requested surface. It is written before the apply task is queued, so a
     * queued task whose surface no longer matches knows it has been superseded and does nothing.
     */
    private volatile Surface mNextApplyingSurface = null;

    private ExoPlayerInnerListener mListener;
    /**
     * These are the same instances that the renderers factory in initPlayer hands to the player,
     * so applySurface can address messages to mVideoRenderer directly.
     */
    public Renderer mVideoRenderer;
    public Renderer mAudioRenderer;
    /**
     * The decoder names and enabled flags below are written outside this file and reported in
     * createErrorEventCustomParams.
     */
    public String mVideoDecoderName;
    public String mAudioDecoderName;
    public boolean mIsVideoEnabled;
    public boolean mIsAudioEnabled;
    /**
     * Stays null when the media file is absent or its format uses no DRM; buildMediaSource then
     * substitutes DRM_UNSUPPORTED.
     */
    private DefaultDrmSessionManager mDrmSessionManager;
    private DefaultTrackSelector mTrackSelector;
    /**
     * Filled by the update* methods and returned unchanged by the matching getters.
     */
    private int mTotalDroppedFramesCount;
    private long mAvgFormatBitrate;
    private long mLastFormatBitrate;
    private long mAvgNetworkBitrate;
    /**
     * Путь к файлику-кэшу ExoPlayer'a.
     */
    private volatile String mOfflineCachePath;
    /**
     * Сорсы сабов
     */
    private MediaSource[] mSubtitlesSources;
    /**
     * Holds the useDownloadsDb flag used when the LRU cache was requested, so that releaseLRUCache
     * releases the same cache.
     */
    private volatile boolean mCacheForDownloads;
    /**
     * Релизили ли LRU кэш ExoPlayer'а для этой штуки.
     */
    private final AtomicBoolean mReleasedLRUCache = new AtomicBoolean(true);
    /**
     * Changed only through updatePlaybackSpeed. setPlaybackSpeed only forwards the request to the
     * player.
     */
    private volatile float mPlaybackSpeed = 1.0f;

    /**
     * Runs on the watcher thread and takes mLock, so it does nothing once the adapter is released
     * or before prepare completes. A local URL always reports 100 percent, because the whole file
     * is on disk.
     */
    private final Runnable mUpdateBufferingRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (mLock) {
                if (!isReleased() && mIsPrepared && mPlayer != null) {
                    final VideoUrl videoUrl = getVideoUrl();
                    if (videoUrl != null) {
                        final int bufferedPercentage;
                        if (videoUrl.isLocal()) {
                            //noinspection UseOfLiteralRatherThanConstant
                            bufferedPercentage = 100;
                        } else {
                            bufferedPercentage = getBufferedPercentage();
                        }
                        processBufferingUpdate(bufferedPercentage);
                    }
                }
            }
        }
    };

    /**
     * Replaced each time initBufferingWatcher runs. startInnerInner shuts it down gently and
     * doneInner with shutdownNow.
     */
    private ScheduledExecutorService mBufferingWatcher = null;

    /**
     * The base constructor must have created mHtLooper; the assert catches it if it did not. The
     * ExoPlayer subtitle engine is on when there is no AB-test manager or when that manager
     * enables the new parser.
     */
    public ExoPlayerAdapter(Context context, LimitedBandwidthMeter bandwidthMeter, VideoCacheProvider cacheProvider,
                            OkHttpHolder.OkHttpProvider okHttpProvider, PlayerSettings playerSettings, AbTestsManager abTestsManager, boolean isPlayerNoCache) {
        super(context, cacheProvider, playerSettings);
        L.l6();
        mOkHttpProvider = okHttpProvider;
        mIsTunnelingVideoPlaybackNeeded = playerSettings.applyTunneling;
        mBandwidthMeter = bandwidthMeter;
        // This looper is used three ways: ExoPlayer.Builder and the TextRenderer receive it, and
        // assertExoThread compares the calling thread's looper against it.
        mExoLooper = mHtLooper;
        Assert.assertNotNull(mExoLooper);
        mUseExoPlayerSubtitlesEngine = abTestsManager == null || abTestsManager.isNewSubtitlesParser();
        mIsPlayerNoCache = isPlayerNoCache;
    }

    /*
     * Внимание: Не все вызовы экзо проводятся в поток экзо!
     * */
    private int getBufferedPercentage() {
        // The value returned is whatever mBufferedPercentage holds when enque returns. The queued
        // task writes the player's figure into that field when it runs, so a caller can get the
        // previous reading.
        enque("getBufferedPercentage", () -> {
            final Player player = mPlayer;
            if (player != null) {
                mBufferedPercentage = player.getBufferedPercentage();
            }
        });
        return mBufferedPercentage;
    }

    /**
     * Builds the media source for one stream and must run on the ExoPlayer thread. The content
     * format chooses HLS, DASH or progressive. Cache keys are tied to the content rather than the
     * URL wherever a content id exists. Event and DRM listeners are attached on mMessageHandler.
     */
    private MediaSource buildMediaSource(VideoUrl videoUrl, Uri uri, ExoPlayerListener listener, DataSource.Factory dataSourceFactory) {
        assertExoThread();
        final ContentFormat format = ContentFormat.fromName(videoUrl.contentFormat);
        final String cacheContentFormat = videoUrl.contentFormat.toLowerCase();
        final String contentLanguage = videoUrl.contentLanguage != null ? videoUrl.contentLanguage : "default";
        final int contentId = getContentId();
        final String cacheKey;
        // Worked example: content id 42, format "Fmt" and no language give the key "42fmtdefault".
        // With an id of 0 or less, the key falls back to the full URL, so different streams still
        // get separate cache entries.
        if (contentId <= 0) {
            cacheKey = videoUrl.url;
        } else {
            cacheKey = contentId + cacheContentFormat + contentLanguage;
        }
        L.l6(format, contentLanguage, videoUrl, dataSourceFactory);

        final boolean isLocal = videoUrl.isLocal();

        // Sources are always given a manager: either the DRM one built in initPlayer or the
        // built-in unsupported one, which fails any encrypted track.
        final DrmSessionManager drmSessionManager = mDrmSessionManager != null ? mDrmSessionManager :
                DrmSessionManager.DRM_UNSUPPORTED;

        MediaSource videoTrackSource;
        // The argument 3 to DefaultLoadErrorHandlingPolicy is the minimum retry count for each
        // failed load, and the DASH and progressive branches use the same value.
        if (format instanceof Hls || format instanceof HlsAes) {
            videoTrackSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .setDrmSessionManagerProvider(mediaItem -> drmSessionManager)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(new MediaItem.Builder().setUri(uri).setMimeType(MimeTypes.APPLICATION_M3U8).build());
        } else if (format instanceof BaseDash) {
            final DashChunkSource.Factory chunkSourceFactory = new DefaultDashChunkSource.Factory(dataSourceFactory);
            final DataSource.Factory manifestDataSourceFactory;
            // A local manifest is read through the same local or cache factory as the segments. A
            // remote manifest is fetched with a plain DefaultHttpDataSource that follows redirects
            // between http and https, so it bypasses the OkHttp client and the disk cache.
            if (isLocal) {
                manifestDataSourceFactory = dataSourceFactory;
            } else {
                manifestDataSourceFactory = new DefaultHttpDataSource.Factory()
                        .setUserAgent("MovieAndroid")
                        .setAllowCrossProtocolRedirects(true);
            }

            DashManifestParser manifestParser = new DashManifestParser();
            videoTrackSource = new DashMediaSource.Factory(chunkSourceFactory, manifestDataSourceFactory)
                    .setDrmSessionManagerProvider(mediaItem -> drmSessionManager)
                    .setManifestParser(manifestParser)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .setFallbackTargetLiveOffsetMs(30000)
                    .createMediaSource(new MediaItem.Builder()
                    .setUri(uri)
                    .setMimeType(MimeTypes.APPLICATION_MPD)
                    .setTag(isLocal ? null : cacheKey)
                    .build());
        } else {
            // For remote files the custom cache key makes CacheDataSource store and find data by
            // content rather than by URL, so a changed URL for the same content still reuses
            // cached bytes.
            videoTrackSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                    .setDrmSessionManagerProvider(mediaItem -> drmSessionManager)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(new MediaItem.Builder()
                    .setUri(uri)
                    .setCustomCacheKey(isLocal ? null : cacheKey)
                    .build());
        }

        // Subtitles
        final MediaSource mediaSource;
        // The subtitle sources and the video source are merged into one MergingMediaSource, so
        // they are prepared together on a shared timeline. The subtitle sources are kept in a
        // field so they can be checked and released later.
        if (mUseExoPlayerSubtitlesEngine) {
            mSubtitlesSources = SubtitlesMediaSourcesFactory.toMediaSources(mSubtitles, mContext, mCacheProvider, mPersistCacheUsageKey);
            mediaSource = new MergingMediaSource(ArrayUtils.concatToHead(mSubtitlesSources,
                    new MediaSource[]{videoTrackSource}));
        } else {
            mediaSource = videoTrackSource;
        }

        // Listener callbacks for load events and DRM events arrive on mMessageHandler, not on the
        // loading threads.
        mediaSource.addEventListener(mMessageHandler, listener);
        mediaSource.addDrmEventListener(mMessageHandler, listener);
        return mediaSource;
    }

    /**
     * Caches are released first, while getVideoUrl still tells a local stream from a network one.
     * Then the bandwidth listener is detached and every field is cleared before the executor and
     * the player are shut down.
     */
    @Override
    protected void doneInner() {
        L.l6(mPlayer);
        assertExoThread();
        final Player player = mPlayer;
        final ExoPlayerInnerListener listener = mListener;
        final ExecutorService executorService = mBufferingWatcher;
        final VideoUrl videoUrl = getVideoUrl();
        if (videoUrl != null) {
            if (videoUrl.isLocal()) {
                releaseOfflineCache();
            } else {
                releaseLRUCache();
            }
        }
        if (mBandwidthMeter != null) {
            final BandwidthMeter bandwidthMeter = mBandwidthMeter.getBandwidthMeter();
            if (bandwidthMeter != null) {
                bandwidthMeter.removeEventListener(mListener);
            }
        }

        // Clearing mPlayer here makes isReleased true at once. The buffering runnable and queued
        // lambdas that read it from then on find null and stop.
        mPlayer = null;
        mListener = null;
        mVideoRenderer = null;
        mAudioRenderer = null;
        mDrmSessionManager = null;
        mBufferingWatcher = null;
        mLastSurface = null;
        mNextApplyingSurface = null;

        if (executorService != null) {
            // shutdownNow interrupts a buffering poll that is in progress instead of waiting for
            // it.
            executorService.shutdownNow();
        }

        if (player != null) {
            applySurface(null);

            player.removeListener(listener);
            assertExoThread();
            // ExoPlayer must be released on the looper it was built with, hence the second thread
            // assertion just before the call.
            player.release();
        }
        if (listener != null) {
            listener.release();
        }
    }

    @Override
    protected void destroyInner() {
        assertExoThread();
        doneInner();
        super.destroyInner();
    }

    /**
     * Освобожден ли экзо.
     *
     * @return true, если плеер освобожден
     */
    @Override
    public boolean isReleased() {
        return mPlayer == null;
    }

    @Override
    public void init(PlayerContentData contentData, int personId) {
        // After base initialisation, extra subtitle types are added to the content data so this
        // engine can offer them.
        super.init(contentData, personId);
        // extra поддержка имеющихся форматов
        PlayerContentDataUtils.addSubtitleTypesIfNeeded(contentData);
    }

    /**
     * Создает экзоплеер с рендерерами и DRM сессией.
     */
    @Override
    protected boolean initPlayer(Context context) {
        // The order matters. The listener must exist before it is registered with the bandwidth
        // meter and handed to the renderers, and DRM must be set up before the renderers and
        // player are built. Any false return means the player was not created.
        L.l6();
        assertExoThread();
        if (!super.initPlayer(context)) {
            return false;
        }

        mListener = new ExoPlayerInnerListener(ExoPlayerAdapter.this);
        // Bandwidth events are delivered on mMessageHandler.
        mBandwidthMeter.getBandwidthMeter().addEventListener(mMessageHandler, mListener);
        VideoUrl videoUrl = getVideoUrl();
        final boolean isLocal = videoUrl.isLocal();

        try {
            // Without a media file no DRM manager is built. buildDrmSessionManager also returns
            // null for formats that use neither supported DRM scheme.
            final MediaFile mediaFile = getMediaFile();
            if (mediaFile != null) {
                mDrmSessionManager = buildDrmSessionManager(videoUrl.contentFormat, mediaFile.getLicenseServerUrl());
            }
        } catch (UnsupportedDrmException e) {
            L.e(e);
            Analytics.logcat(ExceptionsUtils.getStackTrace(e));
            final Map<String, String> stringStringMap = createErrorEventCustomParams();
            stringStringMap.put("drm", "build drm session failed");
            final CommonDrmError drmError = new CommonDrmError(CommonDrmError.TYPE_NOT_SUPPORTED);
            notifyError(drmError, stringStringMap, createPlaybackProblemEvent(
                    drmError, PlaybackEvent.Error.Severity.FATAL_ERROR, PlaybackEvent.Error.Scope.PLAYER_INIT,
                    PlaybackEvent.Error.Origin.DRM, VideoPlayerErrorCode.UNSUPPORTED_DRM), true);
            return false;
        }

        // For offline playback, the stored offline license for this content is read from the
        // "drmkeys" preferences under the content id as a string. MODE_PLAYBACK with those bytes
        // makes the session restore that license instead of sending a key request.
        if (isLocal) {
            final byte[] drmKey = CryptTools.readPrefBytes(CryptTools.getSharedPreferences(context, "drmkeys"),
                    String.valueOf(getContentId()));
            if (mDrmSessionManager != null) {
                if (!ArrayUtils.isEmpty(drmKey)) {
                    mDrmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, drmKey);
                } else {
                    Assert.fail("empty drm key " + Arrays.toString(drmKey));
                }
            }
        }
        final MediaCodecSelector mediaCodecSelector = MediaCodecSelector.DEFAULT;
        mVideoRenderer = new WorkaroundMediaCodecVideoRenderer(context, mDevicesToWorkaround, mediaCodecSelector,
                DefaultRenderersFactory.DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS,
                false, mMessageHandler, mListener, 5);

        // The audio sink is built with the device's current audio capabilities and an empty audio
        // processor chain.
        mAudioRenderer = new MediaCodecAudioRenderer(context, mediaCodecSelector, true,
                mMessageHandler, mListener,
                new DefaultAudioSink.Builder().setAudioCapabilities(AudioCapabilities.getCapabilities(context)).setAudioProcessors(ArrayUtils.emptyArray(AudioProcessor.class)).build());
        final AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        final LoadControl loadControl;
        // Offline playback gets its own load control. Online playback uses a device-tuned one
        // built from mLoadControlSettings.
        if (getVideoUrl().isLocal()) {
            loadControl = LoadControlProvider.getOfflineLoadControl();
        } else {
            loadControl = LoadControlProvider.getDeviceOnlineLoadControl(mLoadControlSettings);
        }

        mTrackSelector = new IviTrackSelector(context, videoTrackSelectionFactory);
        // Tunneling is switched on only through the track selector parameters. Whether it takes
        // effect still depends on the device and the selected tracks.
        if (mIsTunnelingVideoPlaybackNeeded) {
            mTrackSelector.setParameters(mTrackSelector.buildUponParameters().setTunnelingEnabled(true));
        }
        final Renderer[] renderers;
        if (mUseExoPlayerSubtitlesEngine) {
            // Only the text of the first cue is forwarded. An update without cues sends an empty
            // string, which is how a subtitle disappears from the screen. The renderer's output is
            // delivered on mExoLooper.
            final TextRenderer textRenderer = new TextRenderer(item -> {
                CharSequence text = "";
                if (!item.cues.isEmpty()) {
                    final Cue cue = item.cues.get(0);
                    text = cue.text;
                }
                processSubtitles(text);
            }, mExoLooper);
            renderers = new Renderer[]{mVideoRenderer, mAudioRenderer, textRenderer};
        } else {
            renderers = new Renderer[]{mVideoRenderer, mAudioRenderer};
        }
        // Building a player for a destroyed adapter would leak it, so the command history is
        // included in the failure to trace the lifecycle misuse.
        if (isDestroyed()) {
            Assert.fail("Adapter must be alive. Check lifecycle. Commands:" + StringUtils.tryToString(mCommandsHistory));
        }

        // The renderers factory ignores the handler and listener arguments ExoPlayer supplies and
        // returns the prebuilt array. Event wiring therefore comes only from the constructor
        // arguments given above.
        mPlayer = new ExoPlayer.Builder(context,
                (handler, videoListener, audioListener, textOutput, metadataOutput) -> renderers)
                .setTrackSelector(mTrackSelector)
                .setLoadControl(loadControl)
                .setBandwidthMeter(mBandwidthMeter.getBandwidthMeter())
                .setLooper(mExoLooper)
                .build();
        if (mPlayer == null) {
            Assert.fail("Player must be not null. Check concurrency. Commands:" + StringUtils.tryToString(mCommandsHistory));
        }
        return true;
    }

    public void assertExoThread() {
        // Compares loopers rather than threads, so any code running on the handler thread passes
        // the check.
        Assert.assertTrue("You must call ExoPlayer only from thread where it was created.", mExoLooper == Looper.myLooper());
    }

    @Override
    protected void prepareSubtitles() {
        // The base implementation handles subtitles when the ExoPlayer engine is off or there are
        // no subtitle sources. Otherwise an empty string clears whatever text is shown until the
        // text renderer delivers cues.
        if (ArrayUtils.isEmpty(mSubtitlesSources) || !mUseExoPlayerSubtitlesEngine) {
            super.prepareSubtitles();
        } else {
            processSubtitles("");
        }
    }

    @Override
    public void selectSubtitlesInner(int index) {
        // An index outside mSubtitles gives a null subtitle and so an empty id, which is passed to
        // SubtitlesTrackSelector like any other id. A NOT_READY result is only logged;
        // afterPrepare calls this method again once tracks are known.
        if (mUseExoPlayerSubtitlesEngine) {
            assertExoThread();
            mSelectedSubtitle = index;
            final Subtitle subtitle = ArrayUtils.get(mSubtitles, index);
            final String newSubtitleId;
            if (subtitle == null) {
                newSubtitleId = "";
            } else {
                newSubtitleId = String.valueOf(subtitle.subtitleType.id);
            }

            final SubtitlesTrackSelector.Status status = SubtitlesTrackSelector.select(mTrackSelector, newSubtitleId);
            if (status == SubtitlesTrackSelector.Status.NOT_READY) {
                L.l1("Text renderer not ready." + "\nindex: " + index +
                        "\nsubtitles: " + StringUtils.tryToString(mSubtitles) +
                        "\ncontentId: " + getContentId());
            }

        } else {
            super.selectSubtitlesInner(index);
        }
    }

    @Override
    public long getTotalBufferedDurationMs() {
        // As with the buffered percentage, the caller gets the cached value, which the queued task
        // refreshes from the player.
        enque("getTotalBufferedDurationMs", () -> {
            final Player player = mPlayer;
            if (player != null) {
                mTotalBufferedDurationMs = player.getTotalBufferedDuration();
            }
        });
        return mTotalBufferedDurationMs;
    }

    @Override
    public int getTotalDroppedFramesCount() {
        return mTotalDroppedFramesCount;
    }

    @Override
    public long getAvgFormatBitrate() {
        return mAvgFormatBitrate;
    }

    @Override
    public long getLastFormatBitrate() {
        return mLastFormatBitrate;
    }

    @Override
    public long getAvgNetworkBitrate() {
        return mAvgNetworkBitrate;
    }

    /**
     * Stores statistics produced elsewhere; the getters above return them without recomputing.
     */
    public void updateFormatBitrates(long avgBitrate, long lastBitrate) {
        mAvgFormatBitrate = avgBitrate;
        mLastFormatBitrate = lastBitrate;
    }

    public void updateAvgNetworkBitrate(long avgNetworkBitrate) {
        mAvgNetworkBitrate = avgNetworkBitrate;
    }

    public void updateDroppedFramesCount(int totalDroppedFramesCount) {
        mTotalDroppedFramesCount = totalDroppedFramesCount;
    }

    /**
     * The path is swapped to null before it is released, so a second call finds it empty and
     * releases nothing. Subtitle files are released with a key that
     * SubtitlesMediaSourcesFactory.cacheUsageKey derives from each path and this adapter's usage
     * key, the same usage key passed to toMediaSources in buildMediaSource.
     */
    private void releaseOfflineCache() {
        assertExoThread();

        if (mCacheProvider == null) {
            return;
        }
        final String oldPath = mOfflineCachePath;
        mOfflineCachePath = null;

        if (!StringUtils.isEmpty(oldPath)) {
            mCacheProvider.releasePersistentCache(oldPath, mPersistCacheUsageKey);
        }

        // Освобождяем кэши субтитров
        if (mUseExoPlayerSubtitlesEngine) {
            final MediaSource[] sources = mSubtitlesSources;
            mSubtitlesSources = null;
            final Subtitle[] subtitles = mSubtitles;

            // Nothing more is released when no subtitle sources were built or there are no
            // subtitles. mSubtitlesSources has already been cleared at this point.
            if (ArrayUtils.isEmpty(sources) || ArrayUtils.isEmpty(subtitles)) {
                return;
            }
            for (Subtitle subtitle : subtitles) {
                final String localPath = subtitle.localPath;
                if (!StringUtils.isEmpty(localPath)) {
                    mCacheProvider.releasePersistentCache(localPath,
                            SubtitlesMediaSourcesFactory.cacheUsageKey(localPath, mPersistCacheUsageKey));
                }
            }
        }


    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // The player is told the new speed, but mPlaybackSpeed changes only when
        // updatePlaybackSpeed is called.
        enque("setPlaybackSpeed", () -> {
            final Player player = mPlayer;
            if (player != null) {
                player.setPlaybackSpeed(speed);
            }
        });
    }

    @Override
    public float getPlaybackSpeed() {
        return mPlaybackSpeed;
    }

    private void releaseLRUCache() {
        assertExoThread();
        // Only the call that finds the flag false releases the cache. Repeated calls, or a call
        // before any network factory was built, do nothing.
        final boolean released = mReleasedLRUCache.getAndSet(true);
        if (!released && mCacheProvider != null) {
            mCacheProvider.releaseLRUCache(mLRUCacheKey, mCacheForDownloads);
        }
    }

    @Override
    protected PlayerError prepare(Context context, int millis) {
        assertExoThread();
        final VideoUrl videoUrl = getVideoUrl();
        L.l6(videoUrl, millis);
        Assert.assertNotNull(videoUrl);
        Assert.assertNotNull(mPlayer);

        assertExoThread();
        mPlayer.addListener(mListener);

        if (mPlayerView != null) {
            final Surface surface = mPlayerView.getSurface();
            if (surface != null && surface.isValid()) {
                updateSurface(mPlayerView);
            }
        }

        final DataSource.Factory dataSourceFactory;
        if (videoUrl.isLocal()) {
            dataSourceFactory = getLocalPlaybackSourceFactory(context, videoUrl);
        } else {
            dataSourceFactory = getNetworkPlaybackSourceFactory(context, videoUrl.useDownloadsDb);
        }

        // Local playback yields null when the persistent cache for the stored path cannot be
        // opened.
        if (dataSourceFactory == null) {
            return new PlayerError(PlayerError.TYPE_SOURCE_FACTORY);
        }

        // Worked example: millis 90000 seeks to 90 s and passes resetPosition false to
        // setMediaSource, so that position survives. Millis 0 skips the seek and passes true, so
        // playback starts at the default position.
        boolean setStartPositionNeeded = millis > 0;
        if (setStartPositionNeeded) {
            mPlayer.seekTo(millis);
        }
        final String videoUrlString = videoUrl.url;

        assertExoThread();
        final MediaSource mediaSource = buildMediaSource(videoUrl, Uri.parse(videoUrlString), mListener, dataSourceFactory);
        mPlayer.setMediaSource(mediaSource, !setStartPositionNeeded);
        mPlayer.prepare();
        return null;
    }

    /**
     * Records the speed and informs the base adapter's observers.
     */
    public void updatePlaybackSpeed(float playbackSpeed) {
        mPlaybackSpeed = playbackSpeed;
        notifyPlaybackSpeedChanged(playbackSpeed);
    }

    /**
     * A public holder for the details of a failed load, with fields filled in by whoever creates
     * it.
     */
    public static class LoadError {
        public long errorTimeSec;
        public String url;
        public String contentFormat;
        public String videoSegmentUrl;
        public String audioSegmentUrl;
        public int currentVideoBitrate;
        public int currentAudioBitrate;
        public int errorId;
        public String errorMessage;
        public String errorStackTrace;
        public String type;
    }

    @NonNull
    private static DataSource.Factory getLocalSourceFactory(Context context) {
        final SharedPreferences drmKeys = CryptTools.getSharedPreferences(context, "drmkeys");
        final byte[] secretKey = CryptTools.readPrefBytes(drmKeys, "CRYPTO_SECRET_KEY");
        final byte[] iv = CryptTools.readPrefBytes(drmKeys, "CRYPTO_IV");
        final DataSource.Factory dataSourceFactory;
        if (ArrayUtils.isEmpty(secretKey) || ArrayUtils.isEmpty(iv)) {
            dataSourceFactory = new FileDataSource.Factory();
            L.l4("empty keys");
        } else {
            L.l4("have keys");
            dataSourceFactory = new EncryptedSourceFactory(secretKey, iv);
        }
        return dataSourceFactory;
    }

    /**
     * Picks the cache policy from the device lists and the no-cache flag. For example, a device on
     * the read-only list with mIsPlayerNoCache false gets CACHE_READ. The LRU cache is acquired on
     * every call, even under NO_CACHE, and the release flag is armed so doneInner releases it.
     */
    private DataSource.Factory getNetworkPlaybackSourceFactory(Context context, boolean useDownloadsDb) {
        final DataSource.Factory httpSource = createExoOkhttpDataSourceFactory(context, mBandwidthMeter.getTransferListener(),
                mOkHttpProvider);

        final VideoCachePolicy cachePolicy;
        if (BrandModelChecker.shouldApplyFromArray(mDevicesToNoCachePolicy) || mIsPlayerNoCache) {
            cachePolicy = VideoCachePolicy.NO_CACHE;
        } else if (BrandModelChecker.shouldApplyFromArray(mDevicesToReadOnlyCachePolicy)) {
            cachePolicy = VideoCachePolicy.CACHE_READ;
        } else {
            cachePolicy = VideoCachePolicy.CACHE_READ_WRITE;
        }

        mCacheForDownloads = useDownloadsDb;
        SimpleCache cache = mCacheProvider.getLRUCache(mLRUCacheKey, mCacheForDownloads);
        mReleasedLRUCache.set(false);
        // Under NO_CACHE the cache stays unused and reads go straight to OkHttp. The assertion
        // fires only when the cache itself is null.
        if (cachePolicy == VideoCachePolicy.NO_CACHE || cache == null) {
            Assert.assertNotNull("Video cache is null while preparing adapter, using upstream data source!", cache);
            L.l3("network factory without disk cache");
            return httpSource;
        }

        CacheDataSink.Factory cacheDataSinkFactory = null;
        // The write sink exists only under CACHE_READ_WRITE. CACHE_READ passes null, so cached
        // data is read but the cache is never filled.
        if (cachePolicy == VideoCachePolicy.CACHE_READ_WRITE) {
            cacheDataSinkFactory = new CacheDataSink.Factory().setCache(cache);
        }

        CacheDataSource.Factory cacheSource = new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(httpSource)
                .setCacheReadDataSourceFactory(new FileDataSource.Factory())
                .setCacheWriteDataSinkFactory(cacheDataSinkFactory)
                .setFlags(0);

        if (cachePolicy == VideoCachePolicy.CACHE_READ) {
            L.l3("network factory with only disk cache read enabled");
        } else {
            L.l3("network factory with disk cache read/write enabled");
        }
        return cacheSource;
    }

    @NonNull
    public static DataSource.Factory createExoOkhttpDataSourceFactory(Context context, TransferListener listener, OkHttpHolder.OkHttpProvider provider) {
        final OkHttpClient okHttpClient = provider.provideBuilder()
                .addInterceptor(new UrlReplaceInterceptor())
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .followSslRedirects(true)
                .build();
        return new IviOkHttpDataSourceFactory(okHttpClient, Util.getUserAgent(context, "MovieAndroid"), listener, null);
    }

    /**
     * When cachePath is set, the stream is read from a persistent cache that was downloaded
     * earlier. Its upstream is a placeholder, so any range missing from the cache fails instead of
     * going to the network. Without cachePath, plain or encrypted local files are read.
     */
    private DataSource.Factory getLocalPlaybackSourceFactory(Context context, VideoUrl videoUrl) {
        L.l4(videoUrl);
        final DataSource.Factory dataSourceFactory;
        assertExoThread();
        if (videoUrl.cachePath != null) {
            L.l4(videoUrl.cachePath);

            final SharedPreferences drmKeys = CryptTools.getSharedPreferences(context, "drmkeys");
            final byte[] secretKey = CryptTools.readPrefBytes(drmKeys, "CRYPTO_SECRET_KEY");
            final SimpleCache persistentCache = mCacheProvider.getPersistentCache(videoUrl.cachePath, mPersistCacheUsageKey);

            // The path is recorded before the cache is checked for null, so releaseOfflineCache
            // still releases the path if opening the cache failed.
            mOfflineCachePath = videoUrl.cachePath;

            final DataSource.Factory upstreamDataSourceFactory = PlaceholderDataSource.FACTORY;
            if (persistentCache == null) {
                Assert.fail("Persistent cache is null while preparing adapter!");
                return null;
            } else if (!ArrayUtils.isEmpty(secretKey)) {
                dataSourceFactory = new CacheDataSource.Factory()
                        .setCache(persistentCache)
                        .setUpstreamDataSourceFactory(upstreamDataSourceFactory)
                        .setCacheReadDataSourceFactory(() -> new AesCipherDataSource(secretKey, new FileDataSource()))
                        .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE);
            } else {
                Assert.fail("Empty key!");
                dataSourceFactory = new CacheDataSource.Factory()
                        .setCache(persistentCache)
                        .setUpstreamDataSourceFactory(upstreamDataSourceFactory);
            }
        } else {
            // Without a cache path, a plain local file is read, decrypted with the stored key and
            // IV when both exist.
            dataSourceFactory = getLocalSourceFactory(context);
        }
        return dataSourceFactory;
    }

    /**
     * Returns null for content formats that use neither Widevine nor PlayReady DASH. For those
     * two, it throws if the platform MediaDrm lacks the scheme, and otherwise builds a manager
     * whose callback contacts the media file's license URL.
     */
    private static DefaultDrmSessionManager buildDrmSessionManager(String contentFormat, String mediaFileDrmUrl)
            throws UnsupportedDrmException {
        DefaultDrmSessionManager defaultDrmSessionManager = null;

        MediaDrmCallback mediaDrmCallback = null;
        UUID uuid = null;
        if (MediaFormat.isDashWidevine(contentFormat)) {
            uuid = C.WIDEVINE_UUID;
            mediaDrmCallback = new DashWidevineDrmCallback(mediaFileDrmUrl);
        } else if (MediaFormat.isDashPlayready(contentFormat)) {
            uuid = C.PLAYREADY_UUID;
            mediaDrmCallback = new DashPlayreadyDrmCallback(mediaFileDrmUrl);
        }
        if (uuid != null) {
            if (!MediaDrm.isCryptoSchemeSupported(uuid)) {
                throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME);
            }
            DefaultDrmSessionManager.Builder drmSessionBuilder = new DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER);
            defaultDrmSessionManager = drmSessionBuilder.build(mediaDrmCallback);
        }

        return defaultDrmSessionManager;
    }

    /**
     * Уведомляем базовый класс BaseMediaAdapter о готовности плеера
     */
    @Override
    protected void afterPrepare() {
        L.l6(mPlayer);
        Assert.assertNotNull(mPlayer);
        // The duration is only known after preparation. The saved subtitle choice is applied again
        // now that the text tracks exist.
        mDuration = (int) mPlayer.getDuration();

        L.l4(mDuration);
        selectSubtitlesInner(mSelectedSubtitle);
        super.afterPrepare();
    }

    @Override
    protected boolean isPlayingInner() {
        Assert.assertNotNull(mPlayer);
        // playWhenReady stays true while the player buffers, so this reports the user's intent to
        // play rather than actual frame output.
        return mPlayer.getPlayWhenReady();
    }

    @Override
    protected int getCurrentPositionMsInner() {
        // Returns the cached position, which the queued task updates from the player.
        enque("getCurrentPositionMsInner", () -> {
            final Player player = mPlayer;
            if (player != null) {
                mCurrPositionMs = (int) player.getCurrentPosition();
            }
        });
        return mCurrPositionMs;
    }

    @Override
    protected void startInner() {
        L.l6();
        assertExoThread();
        startInner(-1);
    }

    @Override
    protected void startBufferingInnerInner() {
        initBufferingWatcher();
    }

    @Override
    protected void startInnerInner() {
        L.l6(mPlayer);
        Assert.assertNotNull(mPlayer);
        assertExoThread();

        // Any earlier watcher is stopped before a new one starts, so at most one polls at a time.
        // A local stream needs a single synchronous update, because it always reports 100 percent.
        mPlayer.setPlayWhenReady(true);
        if (mBufferingWatcher != null) {
            mBufferingWatcher.shutdown();
        }
        mBufferingWatcher = null;

        if (getVideoUrl().isLocal()) {
            mUpdateBufferingRunnable.run();
        } else {
            initBufferingWatcher();
        }
    }

    private void initBufferingWatcher() {
        assertExoThread();

        // Each call makes a fresh single-thread executor that runs the buffering runnable at once
        // and then 500 ms after each run finishes.
        final ScheduledExecutorService bufferingWatcher = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("exoPlayer buffering watcher"));
        mBufferingWatcher = bufferingWatcher;
        if (bufferingWatcher != null && !bufferingWatcher.isShutdown()) {
            try {
                bufferingWatcher.scheduleWithFixedDelay(mUpdateBufferingRunnable, 0, 500, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException exception) {
                // Rejection is expected only if the watcher was shut down or replaced between
                // creation and scheduling, in which case it is just logged. Otherwise the
                // assertion fails.
                if (mBufferingWatcher == bufferingWatcher && !bufferingWatcher.isShutdown()) {
                    Assert.fail(exception);
                } else {
                    Log.e("iviplayer", "fail to schedule watcher");
                }
            }
        }
    }

    @Override
    protected void pauseInnerInner() {
        L.l6(mPlayer);
        Assert.assertNotNull(mPlayer);
        assertExoThread();
        mPlayer.setPlayWhenReady(false);
    }

    @Override
    protected boolean seekToInner(int msec) {
        super.seekToInner(msec);
        assertExoThread();
        // Seek completion is reported right after the seek command is issued, without waiting for
        // the player to finish seeking.
        processSeekComplete();
        return true;
    }

    @Override
    protected void seekToInnerInner(int msec) {
        L.l6(msec);
        Assert.assertNotNull(mPlayer);
        assertExoThread();
        mPlayer.seekTo(msec);
    }

    @Override
    protected void stopInner() {
        L.l6();
        Assert.assertNotNull(mPlayer);
        assertExoThread();
        mPlayer.stop();
    }

    @Override
    protected void updateSurface(PlayerView playerView) {
        L.l6(playerView);
        // A null view detaches the current surface.
        final Surface surface = playerView == null ? null : playerView.getSurface();
        applySurface(surface);
    }

    @Override
    protected void notifySurfaceChanged(Surface newSurface) {
        // Only records the surface. Any queued apply task for a different surface then sees the
        // mismatch and skips itself.
        mNextApplyingSurface = newSurface;
    }

    // Методы, выполняющие изменение в экзо, можно звать в любом потоке.

    private void applySurface(Surface newSurface) {
        L.l7(mLastSurface, newSurface, mPlayer, mVideoRenderer);
        // Written before the task is queued, so calls made in a row leave only the newest request
        // effective.
        mNextApplyingSurface = newSurface;
        enque("applySurface", () -> {
            final ExoPlayer player = mPlayer;
            final Renderer videoRenderer = this.mVideoRenderer;
            final Surface currSurface = mNextApplyingSurface;
            if (newSurface != currSurface) {
                // поверхность уже сменилась, этот запрос устарел
                L.l4("skip applying surface", newSurface, currSurface, currSurface == null ? "" : currSurface.isValid());
                return;
            }
            // Nothing is sent when the surface is already the one in use or when the player or
            // renderer is gone; the latter happens after doneInner clears them.
            if (mLastSurface != newSurface && player != null && videoRenderer != null) {
                if (newSurface != null) {
                    if (!newSurface.isValid()) {
                        Assert.fail("surface should be valid before applied to exoplayer \nnew=" + newSurface + " old=" + mLastSurface);
                        return;
                    }
                }
                mLastSurface = newSurface;

                // The surface travels as a message to the video renderer, which processes it on
                // the playback thread, so this code has to wait on the message if it needs the
                // surface to be out of use.
                final PlayerMessage playerMessage = player.createMessage(videoRenderer)
                        .setType(Renderer.MSG_SET_VIDEO_OUTPUT)
                        .setPayload(newSurface)
                        .send();
                if (newSurface == null) {
                    //Чистим поверхность ДО возврата из метода.
                    ThreadUtils.tryRunWithDeadline(() -> {
                        try {
                            playerMessage.blockUntilDelivered();
                        } catch (InterruptedException e) {
                            L.e(e);
                        }
                    });
                }
                if (newSurface != null) {
                    long pos = player.getCurrentPosition();
                    if (pos == player.getCurrentPosition() && pos > 0) {
                        // сдвиг на 1 мс, чтобы кадр перерисовался на новой поверхности
                        player.seekTo(pos - 1);
                    }
                }
            }
        });
    }

    @Override
    protected void setPlayerAwaitSurface() {
        L.l6();
        applySurface(null);
    }

    @NonNull
    @Override
    protected Map<String, String> createErrorEventCustomParams() {
        // Adds decoder and track-enable state, and, when a player exists, its state, position and
        // buffered percentage. These values are read from the calling thread without going through
        // enque.
        final Map<String, String> customParams = super.createErrorEventCustomParams();
        // extra
        customParams.put("mVideoDecoderName", mVideoDecoderName);
        customParams.put("mAudioDecoderName", mAudioDecoderName);
        customParams.put("mIsVideoEnabled", String.valueOf(mIsVideoEnabled));
        customParams.put("mIsAudioEnabled", String.valueOf(mIsAudioEnabled));
        final Player player = mPlayer;
        if (player != null) {
            customParams.put("player_state", String.valueOf(player.getPlaybackState()));
            customParams.put("player_position", String.valueOf(player.getCurrentPosition()));
            customParams.put("player_buffered_percent", String.valueOf(player.getBufferedPercentage()));
        }
        return customParams;
    }

    @Override
    protected DrmInitializer getDrmInitializer(Context context) {
        // No separate DRM initializer is used; DRM is handled by the session manager built in
        // initPlayer.
        return null;
    }

    /**
     * Reads the whole provisioning response body into a byte array.
     */
    private static final class ProvisionRequestInputHandler implements NetworkUtils.InputHandler<byte[]> {
        @Override
        public byte[] handleInput(InputStream inputStream) throws Exception {
            return IoUtils.readBytes(inputStream, false);
        }
    }

    /**
     * Supplies the key request bytes as the request body.
     */
    private static final class KeyRequestOutputHandler implements NetworkUtils.OutputHandler {
        private final ExoMediaDrm.KeyRequest mRequest;

        private KeyRequestOutputHandler(ExoMediaDrm.KeyRequest request) {
            mRequest = request;
        }

        @Override
        public byte[] getOutputBytes() {
            return mRequest.getData();
        }
    }

    /**
     * Every data source it creates receives the same key and IV arrays held by this factory.
     */
    private static final class EncryptedSourceFactory implements DataSource.Factory {
        private final byte[] mSecretKey;
        private final byte[] mIvBytes;

        private EncryptedSourceFactory(byte[] secretKey, byte[] ivBytes) {
            mSecretKey = secretKey;
            mIvBytes = ivBytes;
        }

        @Override
        public DataSource createDataSource() {
            return new EncryptedFileDataSource(mSecretKey, mIvBytes, null);
        }
    }

    /**
     * Sends Widevine license and provisioning requests through NetworkUtils. Provisioning goes to
     * the request's default URL. Key requests go to the URL carried in the request, or to the
     * constructor's URL when that is empty.
     */
    public static class DashWidevineDrmCallback implements MediaDrmCallback {
        private final String mLicenseServerUrl;

        public DashWidevineDrmCallback(String licenseServerUrl) {
            mLicenseServerUrl = licenseServerUrl;
        }

        @NotNull
        @Override
        public byte[] executeProvisionRequest(@NotNull UUID uuid, @NotNull ExoMediaDrm.ProvisionRequest provisionRequest) {
            // The request bytes are turned into a String with the platform default charset and
            // appended as the signedRequest query parameter, and the body sent is empty.
            final String url = provisionRequest.getDefaultUrl() + "&signedRequest=" + new String(provisionRequest.getData());
            return NetworkUtils.handleConnection(url, () -> ArrayUtils.EMPTY_BYTE_ARRAY, new ProvisionRequestInputHandler(), null, null);
        }

        @NotNull
        @Override
        public byte[] executeKeyRequest(@NotNull UUID uuid, @NotNull ExoMediaDrm.KeyRequest keyRequest) throws MediaDrmCallbackException {
            String url = keyRequest.getLicenseServerUrl();
            if (TextUtils.isEmpty(url)) {
                url = mLicenseServerUrl;
            }
            L.d("Load license key url: " + url);
            // These one-element arrays act as output parameters that the response handler fills
            // while handleConnection runs. They are read only after it returns.
            final int[] codes = new int[]{0};
            final Exception[] exceptions = new Exception[]{null};
            final String[] messages = new String[]{null};
            final KeyRequestResponseHandler keyRequestResponseHandler = new KeyRequestResponseHandler(codes, exceptions, messages);

            final byte[] result = NetworkUtils.handleConnection(url, new KeyRequestOutputHandler(keyRequest), new ByteArrInputHandler(),
                    keyRequestResponseHandler, keyRequestResponseHandler);
            // An exception captured by the handler takes priority over the result. An empty or
            // null body then becomes an EmptyLicenseKeyException carrying the last response code
            // and message, so ExoPlayer always gets either license bytes or a
            // MediaDrmCallbackException.
            if (exceptions[0] != null) {
                throw new MediaDrmCallbackException(
                        new DataSpec.Builder().setUri(url).build(), Uri.parse(url),
                        ImmutableMap.of(), ArrayUtils.getArrayLength(result), exceptions[0]);
            }
            if (ArrayUtils.isEmpty(result)) {
                final String msg = StringUtils.isEmpty(messages[0]) ? "" : messages[0];
                throw new MediaDrmCallbackException(new DataSpec.Builder().setUri(url).build(), Uri.parse(url),
                        ImmutableMap.of(), ArrayUtils.getArrayLength(result), new EmptyLicenseKeyException(codes[0], msg, url));
            }

            if (result != null) {
                L.d("Load license success!");
                L.l6("drm info loaded");
            }
            // The null case cannot reach this point, because the empty check above throws, but an
            // empty array would be returned for null anyway.
            return result == null ? ArrayUtils.EMPTY_BYTE_ARRAY : result;
        }

        /**
         * Serves as both the response-code and the response-message handler for one request. Each
         * callback overwrites its slot, so only the latest value is kept.
         */
        private static final class KeyRequestResponseHandler implements NetworkUtils.ResponseHandler, NetworkUtils.ResponseMessageHandler {
            private final int[] mResponseCodes;
            private final Exception[] mExceptions;
            private final String[] mMessages;

            private KeyRequestResponseHandler(int[] responseCodes, Exception[] exceptions, String[] messages) {
                mResponseCodes = responseCodes;
                mExceptions = exceptions;
                mMessages = messages;
            }

            @Override
            public void handleResponseCode(int responseCode) {
                mResponseCodes[0] = responseCode;
            }

            @Override
            public void handleException(Exception e) {
                mExceptions[0] = e;
            }

            @Override
            public void handleResponseMessage(String message) {
                mMessages[0] = message;
            }
        }

        private static class ByteArrInputHandler implements NetworkUtils.InputHandler<byte[]> {
            @Override
            public byte[] handleInput(InputStream inputStream) throws Exception {
                return IoUtils.readBytes(inputStream, false);
            }
        }
    }

    /**
     * PlayReady variant. Key requests always go to the constructor's URL, whatever URL the request
     * carries, and are sent with the XML content type and the SOAP action header.
     */
    private static class DashPlayreadyDrmCallback implements MediaDrmCallback {
        private final String mLicenseServerUrl;

        public DashPlayreadyDrmCallback(String licenseServerUrl) {
            mLicenseServerUrl = licenseServerUrl;
        }

        @NotNull
        @Override
        public byte[] executeProvisionRequest(@NotNull UUID uuid, @NotNull ExoMediaDrm.ProvisionRequest provisionRequest) {
            final String url = provisionRequest.getDefaultUrl() + "&signedRequest=" + new String(provisionRequest.getData());
            return NetworkUtils.handleConnection(url, () -> ArrayUtils.EMPTY_BYTE_ARRAY, new ProvisionRequestInputHandler(), null, null);
        }

        @NotNull
        @Override
        public byte[] executeKeyRequest(@NotNull UUID uuid, @NotNull ExoMediaDrm.KeyRequest keyRequest) throws MediaDrmCallbackException {
            // The URL is parsed into a Uri and rebuilt; the Uri is built again for the exception's
            // response URI.
            final Uri.Builder urlBuilder = Uri.parse(mLicenseServerUrl).buildUpon();
            final String url = urlBuilder.build().toString();
            L.d("Load license key url: " + url);
            final Map<String, String> requestProperties = new HashMap<>();
            requestProperties.put("Content-Type", "text/xml");
            requestProperties.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");

            final int[] codes = new int[]{0};
            final Exception[] exceptions = new Exception[]{null};
            final String[] messages = new String[]{null};
            final DashWidevineDrmCallback.KeyRequestResponseHandler responseHandler = new DashWidevineDrmCallback.KeyRequestResponseHandler(codes,
                    exceptions, messages);
            final byte[] result = NetworkUtils.handleConnection(url, requestProperties, new KeyRequestOutputHandler(keyRequest),
                    new DashWidevineDrmCallback.ByteArrInputHandler(), responseHandler, responseHandler);
            if (exceptions[0] != null) {
                throw new MediaDrmCallbackException(new DataSpec.Builder().setUri(url).build(), urlBuilder.build(),
                        ImmutableMap.of(), ArrayUtils.getArrayLength(result), exceptions[0]);
            }
            // An empty license body is reported with an empty message, unlike the Widevine path,
            // which passes along the server's message.
            if (ArrayUtils.isEmpty(result)) {
                throw new MediaDrmCallbackException(new DataSpec.Builder().setUri(url).build(), urlBuilder.build(),
                        ImmutableMap.of(), ArrayUtils.getArrayLength(result), new EmptyLicenseKeyException(codes[0], "", url));
            }

            if (result != null) {
                L.d("Load license success!");
                L.l6("drm info loaded");
            }
            return result == null ? ArrayUtils.EMPTY_BYTE_ARRAY : result;
        }
    }
}
