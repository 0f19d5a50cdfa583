/*
 * Drives an embeddable video player. start() tears down any previous playback flow controller,
 * builds the splash and player views, creates a new controller, registers this object for all of
 * its callbacks and asynchronously requests content info, which is then fed to that controller.
 * Controller callbacks move a small state machine (STOPPED, PREPARING, PLAYING, PAUSED, plus a
 * restarting flag) and are forwarded to the IviPlayerListener only in the states where they apply.
 * State changes and controller swaps happen under mLock, while the event filters read the volatile
 * fields directly. Activity lifecycle calls suspend or un-suspend the current controller, and
 * release() detaches the views and drops every reference.
 */
package ru.valvonex.sdk.player;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ru.valvonex.download.offlinecatalog.OfflineCatalogManager;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.content.DescriptorSkipType;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.player.adapter.OnBufferingUpdateListener;
import ru.valvonex.player.adapter.OnTimedTextListener;
import ru.valvonex.player.adapter.OnVideoSizeUpdateListener;
import ru.valvonex.player.adapter.PlaybackListener;
import ru.valvonex.player.adapter.RemotePlayerAdapterProvider;
import ru.valvonex.player.adapter.VideoGravity;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.cache.VideoCacheProviderImpl;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.flow.BasePlaybackFlowController;
import ru.valvonex.player.flow.InitializedContentData;
import ru.valvonex.player.flow.PlaybackFlowController;
import ru.valvonex.player.flow.PlayerSplashController;
import ru.valvonex.player.model.HolderSettingsProvider;
import ru.valvonex.player.model.InitData;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.player.model.PlayerViewFactory;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.player.model.VideoSurfaceView;
import ru.valvonex.player.session.ControllerListener;
import ru.valvonex.player.session.OnAdvEndedListener;
import ru.valvonex.player.session.OnAdvErrorListener;
import ru.valvonex.player.session.OnAdvStartListener;
import ru.valvonex.player.session.OnPlayStateChangedListener;
import ru.valvonex.player.session.OnPlaybackStartedListener;
import ru.valvonex.player.session.OnSingleEndBufferingListener;
import ru.valvonex.player.session.PlaybackInfoProvider;
import ru.valvonex.player.session.PlaybackSessionController;
import ru.valvonex.player.session.PlaybackWatcher;
import ru.valvonex.player.session.SessionStage;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.player.view.SplashController;
import ru.valvonex.sdk.IviSdk;
import ru.valvonex.sdk.R;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ViewUtils;

/**
 * Implements both the public player API and every controller callback interface, so one instance
 * can be registered for all of them in setListeners. Most callbacks are either filtered by mState
 * before reaching the listener or left as empty hooks. The protected methods createPlayerView,
 * getPlaybackFlowController, isNeedToShowAdv and isShowSplash are where a subclass can change
 * behaviour.
 */
public class IviPlayerImpl implements IviPlayer, PlaybackWatcher.LoaderHandler, OnTimedTextListener,
        OnPlaybackStartedListener, ControllerListener, PlaybackListener, OnBufferingUpdateListener, OnVideoSizeUpdateListener,
        PlaybackFlowController.OnRefreshListener, PlaybackFlowController.OnPlayListener<VideoOutputData>, PlaybackFlowController.OnErrorListener,
        PlayerSplashController.OnSplashListener, PlaybackFlowController.ContentSettingsListener,
        OnPlayStateChangedListener, OnAdvEndedListener, OnAdvErrorListener, OnAdvStartListener, OnSingleEndBufferingListener,
        PlayerSplashController, SurfaceHolder.Callback {

    /**
     * Guards mState, mIsRestarting and the replacement of mPlaybackFlowController, so a start, a
     * stop and a controller callback cannot interleave their transitions.
     */
    private final Object mLock = new Object();

    private Activity mActivity;
    private FrameLayout mPlayerLayout;
    private View mSplashView;
    private Integer mSplashBackgroundColor;
    /**
     * Set by onInitialize(InitializedContentData) before the playability check runs. While it is
     * null, onInitialize(VideoOutputData) returns false and onSessionStageChanged does nothing;
     * release() clears it.
     */
    protected InitializedContentData mInitializedContentData;

    /**
     * Last values reported by onTick; onPlay also refreshes duration, and seekTo writes position.
     * Both read 0 before any report and -1 after release().
     */
    private int mDuration;
    private int mPosition;

    private final boolean mUseTextureView;
    private IviPlayerListener mPlayerListener;

    // 0 - stopped, 1 - started, 2 - resumed
    private int mActivityState = 0;

    /**
     * Volatile so the listener-filtering callbacks can read it without taking mLock.
     */
    private volatile State mState = State.STOPPED;
    /**
     * Becomes true when setCurrentQuality has a quality switch accepted. While it is set,
     * buffering and loader events still reach the listener even in STOPPED, and onPlay may move
     * from STOPPED or PAUSED back to PLAYING and send onStart again. start, stopInner,
     * onRequestError and that onPlay transition clear it.
     */
    private volatile boolean mIsRestarting = false;

    /**
     * Current flow controller, or null. Readers copy it to a local before the null check, so the
     * check and the call use the same instance; start() compares it with a captured reference to
     * drop stale content responses.
     */
    private volatile IviPlayerPlaybackFlowController mPlaybackFlowController = null;
    private SplashController mSplashController;
    /**
     * Created lazily by initViews on the first start and reused by later starts until release()
     * drops it.
     */
    private PlayerView mPlayerView;
    private VideoGravity mVideoGravity;
    private final VideoCacheProvider mVideoCacheProvider;
    private final int mCacheSize;
    private IviPlayerVideoSize mIviPlayerVideoSize;

    private final OfflineCatalogManager mOfflineCatalogManager;
    /**
     * When true, initViews gives the splash controller zero for both durations instead of 2000.
     */
    private boolean mPlayWithoutSplash;

    protected IviPlayerImpl(Activity activity,
                            FrameLayout container,
                            Integer splashBackgroundColor,
                            boolean useTextureView,
                            IviPlayerListener listener,
                            RemotePlayerAdapterProvider remotePlayerAdapterProvider,
                            RemoteDeviceController remoteDeviceController,
                            int cacheSize) {
        // Only stores references: no view or controller exists until start(). The offline catalog
        // and video cache come from shared singletons, not from the caller.
        mActivity = activity;
        mPlayerLayout = container;
        mSplashBackgroundColor = splashBackgroundColor;
        mUseTextureView = useTextureView;
        mPlayerListener = listener;
        mOfflineCatalogManager = OfflineCatalogManager.INSTANCE;
        mCacheSize = cacheSize;
        mVideoCacheProvider = VideoCacheProviderImpl.getInstance();
    }

    @Override
    public State getState() {
        return mState;
    }

    @Override
    public void onActivityStart() {
        // Un-suspends a controller that already exists. A controller created later is un-suspended
        // by start() itself, because mActivityState is then above 0.
        mActivityState = 1;
        final BasePlaybackFlowController controller = mPlaybackFlowController;
        if (controller != null) {
            controller.setSuspendedState(false);
        }
    }

    @Override
    public void onActivityResume() {
        mActivityState = 2;
    }

    @Override
    public void onActivityPause() {
        mActivityState = 1;
    }

    @Override
    public void onActivityStop() {
        // Suspends the current controller while the activity is not visible; onActivityStart
        // reverses this.
        mActivityState = 0;
        final BasePlaybackFlowController controller = mPlaybackFlowController;
        if (controller != null) {
            controller.setSuspendedState(true);
        }
    }

    @Override
    public void start(int contentIdToPlay) {
        start(contentIdToPlay, 0);
    }

    /**
     * Registers this object for every callback the controller exposes, including as its splash
     * controller, so all flow events land in the methods of this class. start() calls it before
     * the content request is issued.
     */
    private void setListeners(IviPlayerPlaybackFlowController flowController){
        flowController.setControllerListener(this);
        flowController.setPlaybackListener(this);
        flowController.setContentSettingsListener(this);
        flowController.setLoaderHandlerListener(this);
        flowController.setOnErrorListener(this);
        flowController.setOnPlayListener(this);
        flowController.setOnRefreshListener(this);
        flowController.setOnAdvEndedListener(this);
        flowController.setOnAdvErrorListener(this);
        flowController.setOnAdvStartListener(this);
        flowController.setOnBufferingUpdateListener(this);
        flowController.setOnTimedTextListener(this);
        flowController.setOnPlaybackStartedListener(this);
        flowController.setOnPlayStateChangedListener(this);
        flowController.setSplashController(this);
        flowController.setOnVideoSizeUpdateListener(this);
        flowController.setOnSingleEndBufferingListener(this);
    }

    /**
     * Hands the shared player view to the controller. Only the SurfaceView path registers a
     * SurfaceHolder callback, so surfaceDestroyed, and with it onPlayerSurfaceDestroyed, happens
     * only when mUseTextureView is false.
     */
    protected void configurePlayerSurface(PlaybackFlowController flowController){
        flowController.setPlayerSurface(mPlayerView);
        if (!mUseTextureView) {
            mPlayerView.getHolder().addCallback(this);
        }
    }

    /**
     * Replaces the session under mLock. The old controller is stopped and destroyed, and the state
     * is set to PREPARING before initViews, so initViews never takes its STOPPED branch from here.
     * The new controller is published, wired to its listeners and given the surface before the
     * lock is released.
     */
    public void start(int contentIdToPlay, int startPosition) {
        final IviPlayerPlaybackFlowController newController;
        synchronized (mLock) {
            final BasePlaybackFlowController oldController = mPlaybackFlowController;
            // Cleared first, so any splash notification that reaches this object during the
            // teardown sees no controller and is not forwarded.
            mPlaybackFlowController = null;

            if (oldController != null) {
                oldController.stopPlayback();
                oldController.handleDestroy();
            }

            mState = State.PREPARING;
            mIsRestarting = false;

            initViews();

            newController = getPlaybackFlowController(false);
            mPlaybackFlowController = newController;
            setListeners(newController);
            configurePlayerSurface(newController);
        }

        // 1 or 2 means the activity is started. In the stopped state the controller stays
        // suspended until onActivityStart.
        if (mActivityState > 0) {
            final BasePlaybackFlowController controller = mPlaybackFlowController;
            if (controller != null) {
                controller.setSuspendedState(false);
            }
        }

        // The response may arrive after another start() or a release(), so comparing the current
        // controller with newController drops stale results. For example, start(1) and then
        // start(2) before the info for 1 returns: when content 1 arrives, the field holds the
        // controller for 2, so content 1 is ignored.
        IviSdk.requestContentInfo(contentIdToPlay, false,
                (IContent content, RequestRetrier.MapiErrorContainer error) -> {
                    if (content != null) {
                        // onContentReady takes mLock again, which is allowed because Java monitors
                        // are reentrant.
                        synchronized (mLock) {
                            if (mPlaybackFlowController == newController) {
                                onContentReady(startPosition, content);
                            }
                        }
                    } else if (mPlaybackFlowController == newController) {
                        // The error path compares without the lock; onRequestError then takes
                        // mLock itself to reset the state to STOPPED.
                        onRequestError(error);
                    }
                });
    }

    /**
     * Acts only while PREPARING, so a pause or stop reported before the content info arrived
     * prevents initialization. It wraps the content in a Video and passes the requested start
     * position along with the overridable splash and advert flags, then calls initialize() on the
     * same controller.
     */
    private void onContentReady(int startPosition, IContent content){
        synchronized (mLock) {
            if (mState == State.PREPARING) {
                final BasePlaybackFlowController controller = mPlaybackFlowController;
                if (controller != null) {
                    controller.initContent(new InitData(IviSdk.getAppVersion(), 2182, 923, IviSdk.getAppVersion(),
                            IviSdk.sVersionInfo.subsite_id, IviSdk.sVersionInfo, new Video(content), 0, false,
                            startPosition, null, null, null, isShowSplash(),
                            isNeedToShowAdv(false), false, false, false, true,
                            false, null, false));
                    controller.initialize();
                }
            }

        }
    }

    /**
     * The state is reset under the lock, but the listener is called outside it. The API error
     * container is converted through IviPlayerErrorProvider.
     */
    private void onRequestError(RequestRetrier.MapiErrorContainer mapiErrorContainer) {
        synchronized (mLock) {
            mState = State.STOPPED;
            mIsRestarting = false;
        }
        final IviPlayerListener listener = mPlayerListener;
        if (listener != null) {
            listener.onError(this, IviPlayerErrorProvider.from(mapiErrorContainer));
        }
    }

    /**
     * Builds a TextureView or a VideoSurfaceView according to mUseTextureView, and lets
     * PlayerViewFactory wrap it.
     */
    protected PlayerView createPlayerView(Context context) {
        View view = mUseTextureView
                ? new TextureView(context)
                : new VideoSurfaceView(context);
        return PlayerViewFactory.getPlayerView(view);
    }

    @Override
    public void configurationChanged() {
        if (mPlayerView != null)
            mPlayerView.getInnerView().requestLayout();
    }

    /**
     * Each call inflates a fresh splash view. It applies the SDK splash image only when its
     * resource id is positive, plus the optional background colour, then hides the view. The
     * splash is added after the player view, so in the FrameLayout it is drawn on top of the
     * video.
     */
    protected void initViews() {

        // A call while stopped reports PLAYER_MISSING_CONTEXT_ERROR through processError and
        // builds nothing.
        if (mState == State.STOPPED) {
            processError(IviPlayerError.PLAYER_MISSING_CONTEXT_ERROR);
            return;
        }

        mSplashView = View.inflate(mActivity, R.layout.splash, null);
        if (IviSdk.getSplashResId() > 0) {
            final ImageView splashImage = mSplashView.findViewById(R.id.splash_image);
            splashImage.setImageResource(IviSdk.getSplashResId());
        }

        if (mSplashBackgroundColor != null) {
            mSplashView.setBackgroundColor(mSplashBackgroundColor);
        }

        ViewUtils.hideView(mSplashView);

        if (mPlayerView == null) {
            mPlayerView = createPlayerView(mPlayerLayout.getContext());
            if (mVideoGravity != null)
                mPlayerView.setVideoGravity(mVideoGravity);
        }

        // The inner view is added only when this layout is not already its parent, so repeated
        // start() calls reuse the same view without adding it twice.
        if (mPlayerLayout != mPlayerView.getParent()) {
            mPlayerLayout.addView(mPlayerView.getInnerView());
        }

        mSplashController = new SplashController(mSplashView,
                mPlayWithoutSplash ? 0L : 2000L,
                mPlayWithoutSplash ? 0L : 2000L);
        mPlayerLayout.addView(mSplashView);
    }

    /**
     * Requires a non-empty user session (asserted) and passes it to the controller.
     * isNeedToShowAdv picks the class: with the default implementation, false selects
     * AdvIviPlaybackFlowController and true selects the plain IviPlayerPlaybackFlowController.
     */
    protected IviPlayerPlaybackFlowController getPlaybackFlowController(boolean isForChromecast) {
        final String sessionforChromecast = IviSdk.getCurrentSession();
        Assert.assertFalse("user session must be not empty", TextUtils.isEmpty(sessionforChromecast));
        if (!isNeedToShowAdv(isForChromecast)) {
            return new IviPlayerPlaybackFlowController(mUseTextureView, sessionforChromecast, mActivity, null, null, mCacheSize, mVideoCacheProvider);
        } else {
            return new AdvIviPlaybackFlowController(mUseTextureView, sessionforChromecast, mActivity, null, null, mCacheSize, mVideoCacheProvider);
        }
    }

    @Override
    public void onBufferingUpdate(int percent, SessionStage sessionStage, boolean isOffline) {
        // Forwarded while a session is active, or while a quality switch is restarting one, even
        // though the state may read STOPPED during that restart.
        if (mState != State.STOPPED || mIsRestarting) {
            final IviPlayerListener listener = mPlayerListener;
            if (listener != null) {
                listener.onBuffering(this, percent);
            }
        }
    }

    @Override
    public void onPlayStateChangedListener(boolean playNow) {
        // Routes to the same private onResume and onPause used by onResume(int) and onPause(int),
        // so listener events stay deduplicated by state.
        if(playNow) onResume();
        else onPause();
    }

    @Override
    public void showSplash(boolean showAdvSplash, IContent content, Video video,
                           boolean isTrailer, PlayerSplashController.OnSplashListener onSplashListener) {
        // The splash controller receives the flow controller's listener. onSplashShowed then tells
        // the IviPlayerListener, but only if a controller is attached. The advert, content and
        // trailer arguments are not used here.
        if (mSplashController != null){
            mSplashController.showSplash(onSplashListener);
            onSplashShowed();
        }
    }

    @Override
    public void hideSplash(PlayerSplashController.OnSplashListener onSplashListener) {
        if (mSplashController != null) {
            mSplashController.hideSplash(onSplashListener);
            onSplashHid();
        }
    }

    /**
     * см. {@link IviPlayer#pause()}
     */
    @Override
    public void pause() {
        synchronized (mLock) {
            // Only asks for a pause from PLAYING. mState itself changes later, in onPause, when
            // the controller reports the pause.
            if (mState == State.PLAYING) {
                final BasePlaybackFlowController controller = mPlaybackFlowController;
                if (controller != null) {
                    controller.pause();
                }
            }
        }
    }

    /**
     * см. {@link IviPlayer#resume()}
     */
    @Override
    public void resume() {
        synchronized (mLock) {
            // Only asks for a resume from PAUSED; the move back to PLAYING happens in onResume.
            if (mState == State.PAUSED) {
                final BasePlaybackFlowController controller = mPlaybackFlowController;
                if (controller != null) {
                    controller.resume(false);
                }
            }
        }
    }

    /**
     * см. {@link IviPlayer#seekTo(int)}
     */
    @Override
    public void seekTo(int milliseconds) {
        synchronized (mLock) {
            if (mState == State.PLAYING || mState == State.PAUSED) {
                final BasePlaybackFlowController controller = mPlaybackFlowController;
                if (controller != null) {
                    controller.seekToMs(milliseconds, false);
                    // The position is set to the target at once, so getCurrentPosition returns it
                    // until the next onTick overwrites it. For example, seekTo(60000) while
                    // playing at 10000 reads 60000 immediately.
                    mPosition = milliseconds;
                }
            }
        }
    }
    /**
     * см. {@link IviPlayer#fastForward()}
     */
    @Override
    public void fastForward() {
        synchronized (mLock) {
            if (mState == State.PLAYING || mState == State.PAUSED) {
                final BasePlaybackFlowController controller = mPlaybackFlowController;
                if (controller != null) {
                    controller.fastForward();
                }
            }
        }
    }

    /**
     * см. {@link IviPlayer#rewind()}
     */
    @Override
    public void rewind() {
        synchronized (mLock) {
            if (mState == State.PLAYING || mState == State.PAUSED) {
                final BasePlaybackFlowController controller = mPlaybackFlowController;
                if (controller != null) {
                    controller.rewind();
                }
            }
        }
    }

    public void onPlayerSurfaceDestroyed(){
        if (mPlayerListener != null)
            mPlayerListener.onPlayerSurfaceDestroyed();
    }

    /**
     * см. {@link IviPlayer#release()}
     */
    @Override
    public void release() {
        // Stops and destroys the controller, removes the player and splash views from the
        // container and clears every reference. Afterwards getDuration and getCurrentPosition
        // return -1, and no activity or container is left for initViews to use.
        final BasePlaybackFlowController controller = mPlaybackFlowController;
        if (controller != null) {
            controller.stopPlayback();
            controller.handleDestroy();
            mPlaybackFlowController = null;
        }

        if (mPlayerLayout != null) {
            final View view = mPlayerView == null ? null : mPlayerView.getInnerView();
            if (view != null) {
                mPlayerLayout.removeView(view);
            }

            mPlayerLayout.removeView(mSplashView);
        }

        mState = State.STOPPED;
        mActivity = null;
        mPlayerLayout = null;
        mSplashBackgroundColor = null;
        mPlayerListener = null;
        mInitializedContentData = null;
        mDuration = -1;
        mPosition = -1;
        mPlaybackFlowController = null;
        mPlayerView = null;
        mSplashController = null;
    }

    /**
     * см. {@link IviPlayer#getDuration()}
     */
    @Override
    public int getDuration() {
        return mDuration;
    }

    /**
     * см. {@link IviPlayer#getCurrentPosition()}
     */
    @Override
    public int getCurrentPosition() {
        return mPosition;
    }

    /**
     * см. {@link IviPlayer#getCurrentLocalization()}
     */
    @Override
    public IviPlayerLocalization getCurrentLocalization() {
        final IviPlayerPlaybackFlowController controller = mPlaybackFlowController;
        return controller == null ? null : controller.getCurrentSdkLocalization();
    }

    /**
     * см. {@link IviPlayer#getCurrentQuality()}
     */
    @Override
    public IviPlayerQuality getCurrentQuality() {
        final IviPlayerPlaybackFlowController controller = mPlaybackFlowController;
        return controller == null ? null : controller.getCurrentSdkQuality();
    }

    /**
     * см. {@link IviPlayer#setCurrentQuality(IviPlayerQuality)}
     */
    @Override
    public boolean setCurrentQuality(IviPlayerQuality quality) {
        synchronized (mLock) {
            final IviPlayerPlaybackFlowController controller = mPlaybackFlowController;
            // The assignment stores the controller's answer in mIsRestarting and returns it. An
            // accepted switch gives true, which enables restart handling in onPlay and in the
            // buffering filters. No controller, or a rejected quality, gives false, which also
            // clears any pending restart.
            return mIsRestarting = controller != null && controller.setCurrentSdkQuality(quality);
        }
    }

    /**
     * Returns false when already stopped and not restarting. Otherwise it forces STOPPED, clears
     * the restart flag, then stops, destroys and drops the controller and returns true. It does
     * not notify the listener; processError does that.
     */
    private boolean stopInner() {
        synchronized (mLock) {
            if (mState == State.STOPPED && !mIsRestarting) return false;
            mState = State.STOPPED;
            mIsRestarting = false;
            final BasePlaybackFlowController controller = mPlaybackFlowController;

            if (controller != null) {
                controller.stopPlayback();
                controller.handleDestroy();
                mPlaybackFlowController = null;
            }

            return true;
        }
    }

    @Override
    public void onFinish(boolean isFinished) {
        // Reports a finished stop to the listener without touching mState.
        mPlayerListener.onStop(this, true);
    }

    @Override
    public void onSessionStageChanged(SessionStage stage, Adv adv, VersionInfo versionInfo, boolean isOffline) {
        // Ignored until content has been initialized. It calls the protected hook with the app
        // version and version info from the output data, mapping a missing advert to AdvType.NONE,
        // then forwards the stage and advert to the listener.
        final InitializedContentData initializedContentData = mInitializedContentData;
        if (initializedContentData != null) {
            final VideoOutputData outputData = initializedContentData.getOutputData();
            onSessionStageChanged(outputData.RpcContext.getAppVersion(), outputData.VersionInfo, stage,
                    adv == null ? Adv.AdvType.NONE : adv.getType());
            final IviPlayerListener listener = mPlayerListener;
            if (listener != null) {
                listener.onSessionStageChanged(stage, adv);
            }
        }
    }

    @Override
    public void onTick(int currPosition, int duration, SessionStage sessionStage){
        // Position and duration are stored on every tick, even while paused or preparing, but the
        // listener's tick goes out only in PLAYING.
        mPosition = currPosition;
        mDuration = duration;
        onTick(currPosition, sessionStage);
    }

    public void onTick(int position, SessionStage sessionStage) {
        if (mState == State.PLAYING) {
            final IviPlayerListener listener = mPlayerListener;
            if (listener != null) {
                listener.onTick(this, position);
            }
        }
    }

    @Override
    public void onSeek(int previousSeekPosition, int seekingPosition, boolean byUser, boolean fromTimelineTouch) {
        // Only the target position is forwarded; the previous position and the touch flags are
        // dropped.
        if (mState != State.STOPPED) {
            final IviPlayerListener listener = mPlayerListener;
            if (listener != null) {
                listener.onSeek(this, seekingPosition);
            }
        }
    }

    @Override
    public void showLoader() {
        // Maps the controller's loader show and hide to the listener's start and end buffering,
        // using the same filter as onBufferingUpdate.
        if (mState != State.STOPPED || mIsRestarting) {
            final IviPlayerListener listener = mPlayerListener;
            if (listener != null) {
                listener.onStartBuffering(this);
            }
        }
    }

    @Override
    public void hideLoader() {
        if (mState != State.STOPPED || mIsRestarting) {
            final IviPlayerListener listener = mPlayerListener;
            if (listener != null) {
                listener.onEndBuffering(this);
            }
        }
    }

    private void processError(IviPlayerError playerError){
        synchronized (mLock) {
            // Stops the session if one is active or restarting, then always reports the error,
            // even when nothing was running. The listener call happens after mLock is released.
            if (mState != State.STOPPED || mIsRestarting) {
                stopInner();
            }
        }

        final IviPlayerListener playerListener = mPlayerListener;
        if (playerListener != null) {
            playerListener.onError(this, playerError);
        }
    }

    @Override
    public void onError(boolean isLive, boolean playAfterInitialized, String url) {
        // The live flag and URL are not mapped: every call reports UNKNOWN_ERROR.
        processError(IviPlayerError.UNKNOWN_ERROR);
    }

    @Override
    public void onVideoInitializingFailed(ErrorObject errorObject, String message) {
        processError(IviPlayerErrorProvider.from(errorObject));
    }

    @Override
    public void onVideoFilesForCastUnavailable(String message) {
        processError(IviPlayerError.CONTENT_FOR_CAST_IS_UNAVAILABLE);
    }

    @Override
    public void onCheckContentForCastFailed() {
        processError(IviPlayerError.CONTENT_FOR_CAST_CHECKING_FAILED);
    }

    @Override
    public void onReloadVideoError(int action, VersionInfo versionInfo, IContent content, @NonNull PlayerError playerError, boolean isError1, String message) {
        // The extra flags and message are dropped before delegating to the shorter public
        // overloads, which a subclass can override.
        onReloadVideoError(action, versionInfo, content, playerError);
    }

    @Override
    public void onMediaPlayerError(IContent content, @NonNull PlayerError playerError, boolean isOffline) {
        onMediaPlayerError(content, playerError);
    }


    public void onReloadVideoError(int action, VersionInfo versionInfo, IContent content, @NonNull PlayerError playerError){
        // Reports VIDEO_RELOADING_FAILED whatever the action or cause.
        processError(IviPlayerError.VIDEO_RELOADING_FAILED);
    }

    public void onMediaPlayerError(IContent content, @NonNull PlayerError playerError) {
        processError(IviPlayerErrorProvider.from(playerError));
    }

    /**
     * Returns true and asks the controller to play after initialization only when a controller and
     * content data exist and the content is playable: a video descriptor is present, or an offline
     * file has an unexpired purchase. For example, with no descriptor and an offline file whose
     * purchase has expired, PURCHASE_NEEDED is reported, the session stops and false is returned.
     */
    public boolean onInitialize(VideoOutputData outputData) {
        BasePlaybackFlowController controller = mPlaybackFlowController;
        final InitializedContentData initializedContentData = mInitializedContentData;
        if (controller != null && initializedContentData != null) {
            if(outputData.VideoDescriptor == null && !isOfflineFilePurchased(outputData)){
                processError(IviPlayerError.PURCHASE_NEEDED);
                return false;
            }

            controller.setPlayAfterInitialized(true);
            return true;
        }
        return false;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        onPlayerSurfaceDestroyed();
    }

    @Override
    public void onInitialize(InitializedContentData initializedContentData) {
        // Stored before the check, because onInitialize(VideoOutputData) returns false while
        // mInitializedContentData is null.
        mInitializedContentData = initializedContentData;
        onInitialize(initializedContentData.getOutputData());
    }

    @Override
    public void onPlaybackStarted(int currentPosition, int duration, boolean isAdv) {
        // Delegates to the public onStartPlayback hook, which is empty here.
        onStartPlayback();
    }

    @Override
    public void onVideoRefresh(IContent content, PlaybackSessionController sessionController,
                               boolean isOffline, int position, int sessionPosition, int duration, PlaybackInfoProvider.PlaybackState state) {
        onVideoRefresh(content, sessionController, isOffline, position, sessionPosition, duration);
    }

    @Override
    public void onTimedText(CharSequence text) {
        if (mState != State.STOPPED) {
            final IviPlayerListener listener = mPlayerListener;
            if (listener != null) {
                listener.onTimedText(this, text);
            }
        }
    }

    @Override
    public void onPlay(int position, int duration) {
        // Duration is refreshed on every call. onStart is sent only on the first play of a session
        // (from PREPARING), or when a quality restart resumes from STOPPED or PAUSED. A plain
        // resume from PAUSED without a restart changes nothing here and is left to onResume.
        mDuration = duration;
        boolean callListener;
        synchronized (mLock) {
            if (callListener = mState == State.PREPARING ||
                    ((mState == State.STOPPED || mState == State.PAUSED) && mIsRestarting)) {
                mState = State.PLAYING;
                mIsRestarting = false;
            }
        }

        if (callListener) {
            final IviPlayerListener listener = mPlayerListener;
            if (listener != null) {
                listener.onStart(this);
            }
        }
    }

    @Override
    public void onPause(int position) {
        onPause();
    }

    /**
     * Moves to PAUSED from any other state, including PREPARING and STOPPED, and notifies once;
     * repeated pause reports are swallowed.
     */
    private void onPause() {
        final boolean callListener;
        synchronized (mLock) {
            if (callListener = mState != State.PAUSED) {
                mState = State.PAUSED;
            }
        }

        if (callListener) {
            final IviPlayerListener listener = mPlayerListener;
            if (listener != null) {
                listener.onPause(this);
            }
        }
    }

    @Override
    public void onResume(int position) {
        onResume();
    }

    /**
     * Only a PAUSED player resumes, and reports in any other state are ignored, so each listener
     * onResume follows a transition into PAUSED.
     */
    private void onResume() {
        final boolean callListener;
        synchronized (mLock) {
            if (callListener = mState == State.PAUSED) {
                mState = State.PLAYING;
            }
        }

        if (callListener) {
            final IviPlayerListener listener = mPlayerListener;
            if (listener != null) {
                listener.onResume(this);
            }
        }
    }

    @Override
    public void onStop(int currentPosition, boolean isFinished) {
        final boolean callListener;
        synchronized (mLock) {
            if (callListener = mState != State.STOPPED) {
                mState = State.STOPPED;
            }
        }

        if (callListener) {
            final IviPlayerListener listener = mPlayerListener;
            if (listener != null) {
                listener.onStop(this, isFinished);
            }
        }
    }

    /**
     * Notifies only while a controller is attached, so splash calls after release or during
     * start()'s teardown are not forwarded.
     */
    public void onSplashShowed() {
        if (mPlaybackFlowController != null) {
            final IviPlayerListener listener = mPlayerListener;
            if (listener != null) {
                listener.onSplashShowed(this);
            }
        }
    }

    /**
     * см. {@link ru.valvonex.player.flow.PlayerSplashController.OnSplashListener#onSplashHid()}
     */
    @Override
    public void onSplashHid() {
        if (mPlaybackFlowController != null) {
            final IviPlayerListener listener = mPlayerListener;
            if (listener != null) {
                listener.onSplashHid(this);
            }
        }
    }

    @Override
    public void onVideoSizeUpdate(int width, int height) {
        mIviPlayerVideoSize = new IviPlayerVideoSize(width, height);
    }

    /**
     * Surface creation and size changes need no handling; only destruction is forwarded, through
     * surfaceDestroyed.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * These playlist, skip and end-screen callbacks are accepted and ignored.
     */
    @Override
    public void preloadNextContent() {

    }

    @Override
    public void beforePlayNext(IContent content) {

    }

    @Override
    public void playNext() {

    }

    @Override
    public void hideSkipButton() {

    }

    @Override
    public void showEndScreen() {

    }

    /**
     * Public hook reached from the overriding onVideoRefresh; empty here, so a subclass decides
     * what a refresh does.
     */
    public void onVideoRefresh(IContent content, PlaybackSessionController sessionController,
                               boolean isOffline, int position, int sessionPosition, int duration) {
    }

    @Override
    public void onLoad(SessionStage sessionStage, boolean isOfflineFile) {

    }

    @Override
    public void onSeekCompleted() {

    }

    public void onStartPlayback(){
    }

    @Override
    public void notifyStartContent(boolean isComeBack) {

    }

    @Override
    public void onMarathonSkipped(boolean fromCache, boolean isFilm) {

    }

    @Override
    public void onOfflineFileBadFormatError(OfflineFile offlineFile) {

    }

    @Override
    public void onPlay(Video video) {

    }

    @Override
    public void onContentSettings(ContentSettingsController contentSettingsController, HolderSettingsProvider holderSettingsProvider) {

    }

    @Override
    public void onErrorReset() {

    }

    @Override
    public void onFilledBuffer() {

    }

    /**
     * Hook called from onSessionStageChanged with the app version and version info from the output
     * data; empty here.
     */
    public void onSessionStageChanged(int appVer, VersionInfo versionInfo, SessionStage sessionStage, Adv.AdvType adv) {
    }

    @Override
    public void showSkipButton(DescriptorSkipType type, boolean autoShow) {

    }

    @Override
    public void onAdvRefresh(IContent content, PlaybackSessionController playbackSessionController, int position, int sessionPosition, int duration) {

    }

    @Override
    public void onNothingToPlay() {

    }

    @Override
    public void onTitleRefresh(Video video) {

    }

    @Override
    public void onAdvEnded(Adv adv) {

    }

    /**
     * True only for an offline file whose purchase has not expired at the current wall-clock time
     * in milliseconds; a null offline file gives false.
     */
    private boolean isOfflineFilePurchased(VideoOutputData videoOutputData) {
        final OfflineFile offlineFile = videoOutputData.OfflineFile;
        return offlineFile != null && !offlineFile.isPurchaseExpired(System.currentTimeMillis());
    }

    @Override
    public void onAdvError(String messageToDisplay) {

    }

    /**
     * Forwarded without any state filter, unlike the playback events.
     */
    @Override
    public void onAdvStart(Adv adv, boolean isLast, boolean isFirst) {
        final IviPlayerListener listener = mPlayerListener;
        if (listener != null) {
            listener.onAdvStart(adv);
        }
    }

    @Override
    public void onSingleBufferingEnd() {
        // Also forwarded unconditionally, whatever the state.
        final IviPlayerListener listener = mPlayerListener;
        if (listener != null) {
            listener.onSingleEndBuffering(this);
        }
    }

    /**
     * By default, adverts are shown for on-device playback and not for cast. Overriding this
     * changes both the controller class built by getPlaybackFlowController and the advert flag in
     * InitData.
     */
    protected boolean isNeedToShowAdv(boolean isForChromecast) {
        return !isForChromecast;
    }

    /**
     * Passed into InitData by onContentReady; a subclass can return false to start without the
     * splash.
     */
    protected boolean isShowSplash() {
        return true;
    }
}
