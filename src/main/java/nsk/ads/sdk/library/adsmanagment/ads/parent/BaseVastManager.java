package nsk.ads.sdk.library.adsmanagment.ads.parent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.yandex.mobile.ads.instream.InstreamAd;
import com.yandex.mobile.ads.instream.InstreamAdLoadListener;
import com.yandex.mobile.ads.instream.InstreamAdLoader;
import com.yandex.mobile.ads.instream.InstreamAdRequestConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import nsk.ads.sdk.R;
import nsk.ads.sdk.library.adsmanagment.ads.adpods.AdPodsExoPlayer;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.MidrollVastManager;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.preroll.PrerollVastManager;
import nsk.ads.sdk.library.adsmanagment.data.vast.VastAdsManager;
import nsk.ads.sdk.library.adsmanagment.data.vast.VastView;
import nsk.ads.sdk.library.adsmanagment.data.vast.VastViewInterface;
import nsk.ads.sdk.library.adsmanagment.data.yandex.YandexAdsManager;
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.YPlayerEasy;
import nsk.ads.sdk.library.adsmanagment.data.yandex.view.YandexViews;
import nsk.ads.sdk.library.adsmanagment.integration.IntegrationContractReporter;
import nsk.ads.sdk.library.adsmanagment.loader.AdPodVastInterceptor;
import nsk.ads.sdk.library.adsmanagment.loader.ImaSdkManager;
import nsk.ads.sdk.library.adsmanagment.loader.VastAdLoaderInterface;
import nsk.ads.sdk.library.adsmanagment.loader.VastLoader;
import nsk.ads.sdk.library.common.CollectionsCompat;
import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.NskConfiguration;
import nsk.ads.sdk.library.configurator.data.AdCreativeData;
import nsk.ads.sdk.library.configurator.data.AdLoadParam;
import nsk.ads.sdk.library.configurator.data.AdvertisingEventParams;
import nsk.ads.sdk.library.configurator.data.DataAds;
import nsk.ads.sdk.library.configurator.data.ExtendedEventParams;
import nsk.ads.sdk.library.configurator.data.MonitoringError;
import nsk.ads.sdk.library.configurator.data.MonitoringParams;
import nsk.ads.sdk.library.configurator.enums.AdCategory;
import nsk.ads.sdk.library.configurator.enums.AdType;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.networking.UrlCaller;
import nsk.ads.sdk.library.utils.ViewVisibilityChecker;

// VAST and Yandex instream ads
public abstract class BaseVastManager implements VastAdLoaderInterface, InstreamAdLoadListener, VastViewInterface {
    /**
     * Monitoring "nobanner" codes: NO_ERROR_CODE is sent when an ad is present or the IMA error
     * message lacks the word "nobanner", ERROR_CODE_NO_BANNER when vastLoadedError finds that word
     * in the message.
     */
    public static final String NO_ERROR_CODE = "0";
    public static final String ERROR_CODE_NO_BANNER = "1";
    /**
     * Delay in milliseconds used twice: runnableStartAds re-posts itself after this delay while
     * showAds returns false, and failLoadedAds posts the next loadAds after it through
     * ADS_LOADER_HANDLER_DELAY.
     */
    protected static final int TIMER_DEFAULT_NEXT_ATTEMPT = 100;
    private static final int ADS_LOADER_HANDLER_DELAY = TIMER_DEFAULT_NEXT_ATTEMPT;
    /**
     * Delay in milliseconds before attemptLoadAdsAfterShow calls loadAds.
     */
    private static final int DEFAULT_TIME_ATTEMPT_LOAD_NEXT_VAST_ADS = 1000;
    /**
     * Offset added to the cue point in loadAdsAsStub before it becomes the PST value, clamped at
     * zero: cuePoint 10 gives 15, cuePoint -8 gives max(-3, 0) = 0.
     */
    private static final int LIMIT_FOR_ADS_AS_STUB = 5;

    public static final int VAST_MEDIA_BITRATE_LIMITER = 800;
    /**
     * Passed to setLoadVideoTimeout in initVastVideo: PrerollVastManager instances get the 6000
     * value, every other subclass the 4000 one.
     */
    public static final int DEFAULT_TIMEOUT_FOR_VAST_MEDIA_LOAD = 4000;
    public static final int PREROLL_TIMEOUT_FOR_VAST_MEDIA_LOAD = 6000;

    /**
     * Media MIME types accepted for VAST playback; initVastVideo hands the rendering settings a
     * fresh ArrayList copy of this fixed-size list on every call.
     */
    private static final List<String> VAST_MEDIA_MIME_TYPES = Arrays.asList("video/mp4",
            "application/x-mpegURL",
            "application/vnd.apple.mpegurl",
            "video/mp2t");
    /**
     * Prefixes of the "error_code" value appended to ADSERROR events: IMA_ERROR_PART is followed
     * by the IMA error code number, and SIMILAR_ADS_ERROR_PART by adId, "_" and creativeId, for
     * example "Similar_ads_error_" + "A1" + "_" + "C7".
     */
    protected static final String IMA_ERROR_PART = "IMAerror_";
    protected static final String SIMILAR_ADS_ERROR_PART = "Similar_ads_error_";
    protected static final String TOO_LONG_AD_ERROR_PART = "Too_long_ad_error_";
    /**
     * timeLimitCheck prepares no further ad once the remaining availableAdTime falls below this
     * length.
     */
    protected static final double MIN_AD_LENGTH = 5.0;
    /**
     * Block id given to stub loads from loadAdsAsStub; vastPlayingError returns early, without
     * failing any DataAds entry, when the failing loader reports this id.
     */
    protected static final int ADS_AS_STUB_FAKE_BLOCK_ID = -111;
    protected final static int ADS_AS_STUB_FAKE_ID = -222;
    /**
     * Cap on reloadAttemptCounter in reLoadAds, compared with <=, so one entry is tried with the
     * counter at 0, 1 and 2 (three loads) before the queue moves on.
     */
    protected static final double BAD_ATTEMPT_COUNTER = 2.0;

    /**
     * Ad list for all ad types, null until initDataAds; loadAds does nothing while it is null, and
     * failLoadedAds, reLoadAds and matchedAdFound read it directly.
     */
    protected DataAds dataAds;

    /**
     * Created by initializationHandlers and nulled by removeHandlerAndRunnableAds; failLoadedAds
     * schedules a retry only while it exists, so after teardown any load failure ends the ad list
     * instead.
     */
    private Handler adsLoaderHandler;
    /**
     * Slot pairs: index 0 ("first") and 1 ("second") of each kind are used in turn, so one slot
     * can hold the playing ad while the other loads the next one.
     */
    protected YandexAdsManager firstPlayYandex, secondPlayYandex;
    protected VastAdsManager firstVastAdsManager, secondVastAdsManager;
    protected ViewGroup firstInVastContainer, secondInVastContainer;

    /**
     * Retry loop for showing ads: once posted, runnableStartAds keeps calling showAds every
     * ADS_LOADER_HANDLER_DELAY ms until showAds returns true or isAllowPlayAds becomes false.
     */
    protected Handler handlerStartAds;
    protected Runnable runnableStartAds;

    /**
     * Yandex slot state: isYandexManagerLoaded blocks loadAds while a loaded instream ad is
     * pending, first/secondYandexLoaded are chosen in onInstreamAdLoaded, and
     * first/secondYandexReady in setYandexManager say which YandexAdsManager was built last.
     */
    protected boolean isYandexManagerLoaded = false;
    private boolean firstYandexLoaded = false;
    private boolean secondYandexLoaded = false;
    protected boolean firstYandexReady = false;
    protected boolean secondYandexReady = false;

    /**
     * VAST slot state: isVastManagerLoaded is set by vastLoadedSuccess and cleared when the loaded
     * ad is consumed or rejected; first/secondVastLoaded say which loader holds the newest ad;
     * after setVastManager exactly one of the two PlayManagerReady flags is true.
     */
    protected boolean isVastManagerLoaded = false;
    protected boolean firstVastLoaded = false;
    protected boolean secondVastLoaded = false;
    protected boolean firstVastPlayManagerReady = false;
    protected boolean secondVastPlayManagerReady = false;

    /**
     * isAdStarted is set by startVastManager only while adsIsNowAllow holds; it gates
     * sendBlockEndAndContentBeginEvents and makes getSpotIdForRequest move past spot 1.
     */
    protected boolean isFirstAdsPlaying;
    protected boolean isAdStarted = false;
    protected boolean isAdsLoaded;
    /**
     * Index of the current entry in the DataAds list for adType; loadAds and reLoadAds move it
     * forward when an entry's provideOneCall returns false, and requests carry it plus one as a
     * 1-based position.
     */
    protected final AtomicInteger queuePositionAds = new AtomicInteger();
    /**
     * When false, startVastManager still resumes the ad but leaves isAdStarted unchanged.
     */
    protected boolean adsIsNowAllow = true;
    // runs the delayed visibility checks of the mid-roll ad container
    private final Handler integrationContractHandler = new Handler(Looper.getMainLooper());
    /**
     * A check runs 250 ms after verifyAdContainerVisibility and is repeated at most twice, so a
     * container still not visible at 250, 500 and 750 ms is reported once after the third check.
     */
    private static final long INTEGRATION_VISIBILITY_CHECK_DELAY_MS = 250L;
    private static final int INTEGRATION_VISIBILITY_CHECK_MAX_ATTEMPTS = 3;
    /**
     * Main gate for the ad flow: set by loadFirstAds, cleared by disableAllowPlayAds,
     * destroyManagers, killManagersAndAdViews and dropValues; load and error callbacks that arrive
     * while it is false call vastAdsHasFinished instead of continuing.
     */
    protected boolean isAllowPlayAds = false;
    /**
     * True from a VAST or Yandex request until its callback; loadAds and reLoadAds start nothing
     * while it is set, and vastLoadedError ignores an error that arrives when it is already false.
     */
    protected boolean adsIsProcessLoading = false;
    private boolean isVastManagerLoading = false;
    private boolean isVastBlocksAvailableFromLoading;
    protected Context context;

    protected WebView currentWebView;

    /**
     * Either loader can be nulled by destroyLoaders or tearDownAdPodSide; checkFirstVastLoader and
     * checkSecondVastLoader rebuild it before the next load.
     */
    protected VastLoader firstVastLoader;
    protected VastLoader secondVastLoader;
    protected RelativeLayout vastContainer;
    protected int spotId = 1;
    /**
     * The two per-slot counters are summed into the ad quantity of monitoring params; adReqCounter
     * grows by one in each vastAdsRequest and is reported with every monitoring call.
     */
    protected int firstLoadedCreativesCounter = 0;
    protected int secondLoadedCreativesCounter = 0;
    protected int adReqCounter = 0;
    /**
     * Request parameters per slot, replaced on each load before the request starts so that
     * callbacks and events can read them; initDataAds fills all four with defaults, so they are
     * set before the first load.
     */
    protected AdvertisingEventParams firstAdvertisingEventParams;
    protected AdvertisingEventParams secondAdvertisingEventParams;
    protected AdvertisingEventParams firstYandexAdvertisingEventParams;
    protected AdvertisingEventParams secondYandexAdvertisingEventParams;
    /**
     * Holds the parameters of the pending Yandex request until onInstreamAdLoaded copies them into
     * the slot that received the ad.
     */
    protected AdvertisingEventParams startingYandexAdvertisingParams;

    protected String currentUpid = "";
    protected final AtomicBoolean isFirstStartAd = new AtomicBoolean(true);
    /**
     * isFirstStartIma together with shortMode selects the short VAST loader timeout in loadVastAds
     * and reloadVastAds; dropValues sets both flags back to true.
     */
    protected final AtomicBoolean isFirstStartIma = new AtomicBoolean(true);
    /**
     * Category of the entry last taken from the queue; ADPODS enables IMA preloading,
     * AdPodsExoPlayer, the AdPodVastInterceptor, the manager's own spotId in placeholders and
     * two-phase starting, and startYandexManager switches it to YANDEX.
     */
    protected AdCategory playAdCategory = AdCategory.DEFAULT;
    /**
     * Set after an ADPODS manager's start() and cleared by startVastManager, so the ADPODS step in
     * startAdsManager runs once per pod until playback is actually started.
     */
    protected boolean adPodsWaitingForSchedule = false;

    /**
     * When set at the moment an ADPODS manager starts, startAdsManager clears it and switches at
     * once to the preloaded pod.
     */
    protected boolean pendingChainedPodStart = false;

    /**
     * chainPreloadReady is set by vastLoadedSuccess only while chainPreloadActive holds; a failed
     * VAST load during an ADPODS chain preload clears all three chain flags.
     */
    protected boolean chainPreloadActive = false;
    protected boolean chainPreloadReady = false;

    /**
     * Counts ADPODS load attempts in loadAds: attempts 1 and 2 load, the third exceeds
     * AD_POD_MAX_RETRIES and gives up on the slot; loadFirstAds, dropValues and a successful
     * ADPODS load reset it.
     */
    private int adPodRetryCount = 0;
    private static final int AD_POD_MAX_RETRIES = 2;

    protected int adsCount = 0;
    /**
     * reloadAttemptCounter limits reLoadAds (see BAD_ATTEMPT_COUNTER); availableAdTime is the
     * remaining block time, reduced by each prepared ad's duration in timeLimitCheck and kept in
     * that method's dur unit.
     */
    protected int reloadAttemptCounter = 0;
    protected double availableAdTime = 0.0;
    protected AdType adType;
    protected final YandexViews yandexViews;
    private UrlCaller urlCaller;
    /**
     * adsAsStubLoading is set by loadAdsAsStub and turns into adsAsStubIsLoaded on the next
     * vastLoadedSuccess.
     */
    protected boolean adsAsStubLoading = false;
    protected boolean adsAsStubIsLoaded = false;
    /**
     * Media URLs of the ad in each slot, set through setFirstMediaUrl and setSecondMediaUrl and
     * reported as the ad URL in monitoring params.
     */
    protected String firstCurrentMediaUrl = "";
    protected String secondCurrentMediaUrl = "";
    /**
     * Each slot's current creative is rebuilt by saveNewAdCreative; vastViewOnNewMediaToSave
     * appends it to adCreativeStorage, which VastAdsManager receives and adStorageContainsThisAdId
     * scans for repeats.
     */
    protected AdCreativeData firstAdCreative = new AdCreativeData("", "");
    protected AdCreativeData secondAdCreative = new AdCreativeData("", "");
    protected List<AdCreativeData> adCreativeStorage = new ArrayList<>();
    /**
     * Counts duplicate creatives in a row: matchedAdFound reloads the same entry on the first
     * duplicate and fails the entry on the second; storing a new creative resets it.
     */
    protected int matchedCreativesCounter = 0;
    protected final AtomicBoolean finishingEventWasSent = new AtomicBoolean(false);
    /**
     * One-shot flag for CONTENT_BEGIN: cleared once the event is sent or by setUnregistering, and
     * set again only by dropValues.
     */
    protected boolean contentBeginEventShouldBeSent = true;
    private String blockUid = "";
    private boolean shortMode = false;

    /**
     * Builds both loaders with a flag that is true only for MidrollVastManager instances, routes
     * their callbacks to this object, initializes the IMA SDK, creates the UrlCaller for tracking
     * pixels and registers this instance with DebugAdFailureHook.
     */
    public BaseVastManager(Context context, RelativeLayout relativeLayout, AdType adType, YandexViews yandexViews) {
        this.context = context;
        this.vastContainer = relativeLayout;
        this.adType = adType;
        this.yandexViews = yandexViews;
        firstVastLoader = new VastLoader(context, context.getString(R.string.first),
                BaseVastManager.this instanceof MidrollVastManager);
        firstVastLoader.setVastAdLoaderInterface(this);
        secondVastLoader = new VastLoader(context, context.getString(R.string.second),
                BaseVastManager.this instanceof MidrollVastManager);
        secondVastLoader.setVastAdLoaderInterface(this);
        finishingEventWasSent.set(false);
        ImaSdkManager.INSTANCE.initialize(context);
        urlCaller = new UrlCaller(NskConfiguration.getSharedOkHttpClient());
        DebugAdFailureHook.register(this);
    }

    /**
     * Only mid-roll blocks are checked, and a null container skips the check. Pending checks are
     * removed first, so only the newest container is watched; each posted runnable keeps its own
     * attempt count.
     */
    public final void verifyAdContainerVisibility(View activeContainer) {
        if (activeContainer == null || adType != AdType.MID_ROLL) {
            return;
        }

        integrationContractHandler.removeCallbacksAndMessages(null);
        Runnable checkRunnable = new Runnable() {
            private int attempt;

            public void run() {
                // A null reason means the container is displayed, and the check ends without
                // retrying or reporting.
                String invisibilityReason = ViewVisibilityChecker.describeDisplayIssue(activeContainer);
                if (invisibilityReason == null) {
                    return;
                }

                attempt++;
                if (attempt < INTEGRATION_VISIBILITY_CHECK_MAX_ATTEMPTS) {
                    integrationContractHandler.postDelayed(this, INTEGRATION_VISIBILITY_CHECK_DELAY_MS);
                    return;
                }

                NLog.printAdsLog("Integration contract violation: ad block started, but ad container is not visible ("
                        + invisibilityReason + "). See README step 3.");
                IntegrationContractReporter.reportMidrollContainerNotVisible(invisibilityReason);
            }
        };

        integrationContractHandler.postDelayed(checkRunnable, INTEGRATION_VISIBILITY_CHECK_DELAY_MS);
    }

    /**
     * Rebuilds the first loader with the same name and mid-roll flag as the constructor, for use
     * after destroyLoaders or tearDownAdPodSide nulled it.
     */
    private void checkFirstVastLoader() {
        if (firstVastLoader == null) {
            firstVastLoader = new VastLoader(context, context.getString(R.string.first),
                    BaseVastManager.this instanceof MidrollVastManager);
            firstVastLoader.setVastAdLoaderInterface(this);
            NLog.printAdsLog("BaseVastManager.loadVastAds() ReCreate firstVastLoader");
        }
    }

    private void checkSecondVastLoader() {
        if (secondVastLoader == null) {
            secondVastLoader = new VastLoader(context, context.getString(R.string.second),
                    BaseVastManager.this instanceof MidrollVastManager);
            secondVastLoader.setVastAdLoaderInterface(this);
            NLog.printAdsLog("BaseVastManager.loadVastAds() ReCreate secondVastLoader");
        }
    }

    /**
     * Detaches each loader's listeners and interfaces before removing its view, then nulls the
     * field so the next load rebuilds it.
     */
    private void destroyLoaders() {
        NLog.printAdsLog("### BaseVastManager.destroyVastLoaders()");
        if (firstVastLoader != null) {
            firstVastLoader.removeListenersAndInterfaces();
            firstVastLoader.removeVastView();
            firstVastLoader = null;
        }
        if (secondVastLoader != null) {
            secondVastLoader.removeListenersAndInterfaces();
            secondVastLoader.removeVastView();
            secondVastLoader = null;
        }
    }

    /**
     * Stops playback in all four slots and drops them; VAST managers lose their listeners before
     * pause and destroy, so those calls run with no listener attached. Cancelling the UrlCaller
     * scope ends pending tracking requests, and onTrackingUrlExtracted builds a new caller if
     * needed.
     */
    private void destroyManagers() {
        NLog.printAdsLog("BaseVastManager.destroyManagers() time=" + System.currentTimeMillis());
        isAllowPlayAds = false;

        if (firstVastAdsManager != null) {
            firstVastAdsManager.removeListeners();
            firstVastAdsManager.pause();
            firstVastAdsManager.destroy();
            firstVastAdsManager = null;
        } else {
            NLog.printAdsLog("### FirstVastAdsManager already killed!");
        }

        if (secondVastAdsManager != null) {
            secondVastAdsManager.removeListeners();
            secondVastAdsManager.pause();
            secondVastAdsManager.destroy();
            secondVastAdsManager = null;
        } else {
            NLog.printAdsLog("### SecondVastAdsManager already killed!");
        }

        if (firstPlayYandex != null) {
            firstPlayYandex.stopVideo();
            firstPlayYandex = null;
        } else {
            NLog.printAdsLog("### FirstPlayYandex already killed!");
        }

        if (secondPlayYandex != null) {
            secondPlayYandex.stopVideo();
            secondPlayYandex = null;
        } else {
            NLog.printAdsLog("### SecondPlayYandex already killed!");
        }

        if (urlCaller != null) {
            urlCaller.cancelScope();
            urlCaller = null;
        }
    }

    /**
     * Restores block-level state to its starting values; blockUid becomes empty, so getBlockUid
     * makes a new UUID for the next block. dataAds, playAdCategory, availableAdTime,
     * reloadAttemptCounter and the Yandex advertising params are left unchanged.
     */
    private void dropValues() {
        NLog.printAdsLog("BaseVastManager.dropValues() time=" + System.currentTimeMillis());
        integrationContractHandler.removeCallbacksAndMessages(null);
        queuePositionAds.set(0);
        isFirstStartAd.set(true);
        isFirstStartIma.set(true);
        isVastManagerLoaded = false;
        isVastManagerLoading = false;
        isVastBlocksAvailableFromLoading = false;
        adsIsNowAllow = true;
        isAllowPlayAds = false;
        isFirstAdsPlaying = true;
        isAdStarted = false;
        isAdsLoaded = false;
        firstVastLoaded = false;
        secondVastLoaded = false;
        firstVastPlayManagerReady = false;
        secondVastPlayManagerReady = false;
        adsIsProcessLoading = false;
        isYandexManagerLoaded = false;
        firstYandexLoaded = false;
        secondYandexLoaded = false;
        firstYandexReady = false;
        secondYandexReady = false;
        adsCount = 0;
        spotId = 1;
        firstLoadedCreativesCounter = 0;
        secondLoadedCreativesCounter = 0;
        adReqCounter = 0;
        firstAdvertisingEventParams = null;
        secondAdvertisingEventParams = null;
        firstCurrentMediaUrl = "";
        secondCurrentMediaUrl = "";
        blockUid = "";
        adCreativeStorage.clear();
        adPodRetryCount = 0;

        matchedCreativesCounter = 0;
        contentBeginEventShouldBeSent = true;

        pendingChainedPodStart = false;
        adPodsWaitingForSchedule = false;
        chainPreloadActive = false;
        chainPreloadReady = false;
    }

    /**
     * The listener is attached before init so that events raised during initialization reach the
     * subclass; preloading is enabled only for ADPODS, and the settings go to whichever slot
     * setVastManager marked ready.
     */
    private void initVastVideo(String viewName) {
        int timeoutForVastMediaLoad = (this instanceof PrerollVastManager) ? PREROLL_TIMEOUT_FOR_VAST_MEDIA_LOAD :
                DEFAULT_TIMEOUT_FOR_VAST_MEDIA_LOAD;
        NLog.printAdsLog("BaseVastManager.initVastVideo() time=" + System.currentTimeMillis());
        setVastListener();
        AdsRenderingSettings adsRequest = ImaSdkFactory.getInstance().createAdsRenderingSettings();
        adsRequest.setEnablePreloading(playAdCategory == AdCategory.ADPODS);
        adsRequest.setEnableCustomTabs(false);
        adsRequest.setBitrateKbps(-1);
        adsRequest.setMimeTypes(new ArrayList<>(VAST_MEDIA_MIME_TYPES));
        adsRequest.setLoadVideoTimeout(timeoutForVastMediaLoad);
        if (firstVastPlayManagerReady) {
            firstVastAdsManager.init(adsRequest);
        } else if (secondVastPlayManagerReady) {
            secondVastAdsManager.init(adsRequest);
        }
    }

    /**
     * Attaches the subclass listener, then prepares the video of the Yandex slot that
     * setYandexManager marked ready.
     */
    private void initYandexVideo() {
        NLog.printAdsLog("BaseVastManager.initYandexVideo() time=" + System.currentTimeMillis());
        setYandexListener();
        if (firstYandexReady) {
            firstPlayYandex.prepareVideo();
        } else if (secondYandexReady) {
            secondPlayYandex.prepareVideo();
        }
    }

    /**
     * The handler and runnable are created once and reused, so removeCallbacks in
     * removeHandlerAndRunnableAds can find the posted runnable.
     */
    private void initializationHandlerAndRunnableAds() {
        if (handlerStartAds == null) {
            handlerStartAds = new Handler(Looper.getMainLooper());
        }
        if (runnableStartAds == null) {
            runnableStartAds = () -> {
                if (!isAllowPlayAds) {
                    return;
                }

                // showAds returning false means nothing could be shown yet, so the runnable polls
                // again after ADS_LOADER_HANDLER_DELAY ms.
                if (!showAds()) {
                    handlerStartAds.postDelayed(runnableStartAds, ADS_LOADER_HANDLER_DELAY);
                }
            };
        }
    }

    /**
     * AdPods mode has to be enabled on the view before setVastManager hands that view to a
     * VastAdsManager, and initVastVideo then starts IMA initialization for the slot just marked
     * ready.
     */
    private void preloadVastAds(VastView vastView, AdsManager adsManager, int idAdsLoader) {
        NLog.printAdsLog("BaseVastManager.preloadVastAds(VastView " + vastView.getName() +
                ", AdsManager, " + idAdsLoader +") time=" + System.currentTimeMillis());
        if (playAdCategory == AdCategory.ADPODS) {
            vastView.enableAdPodsMode(new AdPodsExoPlayer(context, vastView.getName()));
            NLog.printAdsLog("BaseVastManager: AdPodsExoPlayer enabled for ADPODS");
        }
        setVastManager(vastView, adsManager, idAdsLoader);
        initVastVideo(vastView.getName());
    }

    private void preloadYandexAds(InstreamAd instreamAd) {
        NLog.printAdsLog("BaseVastManager.preloadYandexAds(InstreamAd instreamAd) time=" + System.currentTimeMillis());
        setYandexManager(instreamAd);
        initYandexVideo();
    }

    /**
     * handlerStartAds itself is kept so the same runnable can be posted again, while
     * adsLoaderHandler is dropped, which makes later failLoadedAds calls end the list instead of
     * retrying.
     */
    private void removeHandlerAndRunnableAds() {
        NLog.printAdsLog("BaseVastManager.removeHandlerAndRunnableAds() time=" + System.currentTimeMillis());
        try {
            if (handlerStartAds != null && runnableStartAds != null) {
                handlerStartAds.removeCallbacks(runnableStartAds);
            }
            if (adsLoaderHandler != null) {
                adsLoaderHandler.removeCallbacksAndMessages(null);
                adsLoaderHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setVastListener() {
        if (firstVastPlayManagerReady) {
            setVastListener(firstVastAdsManager);
        } else if (secondVastPlayManagerReady) {
            setVastListener(secondVastAdsManager);
        }
    }

    /**
     * vastLoadedSuccess has already set first/secondVastLoaded, which picks the slot here; an
     * existing VastAdsManager is reused by swapping in the new IMA manager, id and creative
     * storage rather than being rebuilt.
     */
    private void setVastManager(VastView vastView, AdsManager adsManager, int idAdsLoader) {
        NLog.printAdsLog("### is isVastManagerLoaded ? " + isVastManagerLoaded + ", "
                + "is firstVastLoaded ? " + firstVastLoaded + ", is secondVastLoaded ? " + secondVastLoaded);
        if (adsManager == null) {
            NLog.printAdsLog(">>> ALARM!!! AdsManager == null !!!");
        }
        if (isVastManagerLoaded) {
            if (firstVastLoaded) {
                if (firstVastAdsManager == null) {
                    firstVastAdsManager = new VastAdsManager(vastView, adsManager, idAdsLoader, adCreativeStorage);
                } else {
                    firstVastAdsManager.removeAdsManager();
                    firstVastAdsManager.setAdsManager(adsManager);
                    firstVastAdsManager.setAdsManagerId(idAdsLoader);
                    firstVastAdsManager.updateSavedAds(vastView, adCreativeStorage);
                }
                firstVastPlayManagerReady = true;
                secondVastPlayManagerReady = false;
                NLog.printAdsLog(">>> setVastManager: firstVastPlayManagerReady");
            } else if (secondVastLoaded) {
                if (secondVastAdsManager == null) {
                    secondVastAdsManager = new VastAdsManager(vastView, adsManager, idAdsLoader, adCreativeStorage);
                } else {
                    secondVastAdsManager.removeAdsManager();
                    secondVastAdsManager.setAdsManager(adsManager);
                    secondVastAdsManager.setAdsManagerId(idAdsLoader);
                    secondVastAdsManager.updateSavedAds(vastView, adCreativeStorage);
                }
                firstVastPlayManagerReady = false;
                secondVastPlayManagerReady = true;
                NLog.printAdsLog(">>> setVastManager: secondVastPlayManagerReady");
            } else {
                NLog.printAdsLog(">>> ALARM!!! Nobody is ready!");
            }
        } else {
            NLog.printAdsLog(">>> ALARM!!! VastManager NOT Loaded!");
        }
        // Runs on every branch, including the ALARM ones, so the view's callbacks reach this
        // manager either way.
        setVastViewInterface(vastView);
    }

    private void setYandexListener() {
        if (firstYandexLoaded) {
            setYandexListener(firstPlayYandex);
        } else if (secondYandexLoaded) {
            setYandexListener(secondPlayYandex);
        }
    }

    /**
     * Each loaded instream ad gets a new YPlayerEasy on its slot's view and a new YandexAdsManager
     * with index 0 or 1; nothing is built unless isYandexManagerLoaded is set.
     */
    private void setYandexManager(InstreamAd instreamAd) {
        NLog.printAdsLog("BaseVastManager.setYandexManager(InstreamAd instreamAd) time=" + System.currentTimeMillis());
        if (isYandexManagerLoaded) {
            if (firstYandexLoaded) {
                YPlayerEasy ypuller = new YPlayerEasy(context, yandexViews.getFirstYandexInstreamView(),
                        context.getString(R.string.first));
                ypuller.createYandexAdPlayer();
                firstPlayYandex = new YandexAdsManager(ypuller, instreamAd,  0);
                firstYandexReady = true;
                secondYandexReady = false;
            } else if (secondYandexLoaded) {
                YPlayerEasy ypuller = new YPlayerEasy(context, yandexViews.getSecondYandexInstreamView(),
                        context.getString(R.string.second));
                ypuller.createYandexAdPlayer();
                secondPlayYandex = new YandexAdsManager(ypuller, instreamAd, 1);
                firstYandexReady = false;
                secondYandexReady = true;
            }
        }
    }

    /**
     * For ADPODS, start() is only the first phase; actual playback waits for startVastManager, and
     * a pod whose successor was marked pending switches to it right away.
     */
    private void startAdsManager(boolean isFirstVastReady) {
        if (isFirstVastReady) {
            firstVastAdsManager.start();
        } else {
            secondVastAdsManager.start();
        }
        if (playAdCategory == AdCategory.ADPODS && !adPodsWaitingForSchedule) {
            adPodsWaitingForSchedule = true;
            NLog.printAdsLog("### ADPODS Phase 1: start() called, waiting for scheduled playback");
            if (pendingChainedPodStart) {
                pendingChainedPodStart = false;
                NLog.printSctePublic(">>> AdPod CHAIN: preloaded pod ready, deferred switch");
                switchToPreloadedAdPod();
            }
        }
    }

    /**
     * Linear scan for an entry whose adId and creativeId both equal the new ad's, with
     * Objects.equals so that two null ids count as equal; an empty storage gives false.
     */
    public boolean adStorageContainsThisAdId(Ad newAd) {
        String newAdId = newAd.getAdId();
        String newCreativeId = newAd.getCreativeId();
        for (AdCreativeData aboutCreative : adCreativeStorage) {
            NLog.printAdsLog(">>> Stored Ids: "  + aboutCreative.getAdId() + ", " + aboutCreative.getCreativeId());
            NLog.printAdsLog(">>> NEW Ids   : "  + newAdId + ", " + newCreativeId);
            NLog.printAdsLog(">>> Title     : "  + newAd.getTitle());
            if (Objects.equals(aboutCreative.getAdId(), newAdId)
                    && Objects.equals(aboutCreative.getCreativeId(), newCreativeId)) {
                return true;
            }
        }
        return false;
    }

    public abstract void adBlockFailure(AdType adType);

    public abstract void adListEnded();

    /**
     * While ads may still play, the loading flag is released and the failed entry, identified by
     * its VAST block id, goes through failLoadedAds; otherwise the block is finished.
     */
    public void afterLoadingError(AdLoadParam loadParam) {
        if (isAllowPlayAds) {
            adsIsProcessLoading = false;
            failLoadedAds(loadParam.getVastBlockId());
        } else {
            vastAdsHasFinished();
        }
    }

    /**
     * Uses a new main-thread handler on each call, so removeHandlerAndRunnableAds cannot cancel
     * this delayed loadAds; the guards inside loadAds decide whether it does anything.
     */
    public void attemptLoadAdsAfterShow() {
        NLog.printAdsLog("BaseVastManager.attemptLoadAdsAfterShow() time=" + System.currentTimeMillis());
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(this::loadAds, DEFAULT_TIME_ATTEMPT_LOAD_NEXT_VAST_ADS);
    }

    public abstract void initializationAds(DataAds dataAds);

    public void clearAllViewsInVastContainer() {
        if (firstInVastContainer != null) {
            firstInVastContainer.removeAllViews();
            firstInVastContainer = null;
        }
        if (secondInVastContainer != null) {
            secondInVastContainer.removeAllViews();
            secondInVastContainer = null;
        }
    }

    /**
     * An error in the ad on screen is handled like a normal end: the playing flag is cleared and
     * the next ad is shown.
     */
    public void continueAfterAdPlayError() {
        suspendCurrentAndShowNext();
    }

    /**
     * Full teardown in this order: loaders, managers and tracking calls, posted callbacks, then
     * state; stopAds differs by keeping the loaders and calling vastAdsHasFinished before
     * dropValues.
     */
    public void destroyAds() {
        destroyLoaders();
        destroyManagers();
        removeHandlerAndRunnableAds();
        dropValues();
    }

    public void disableAllowPlayAds() {
        isAllowPlayAds = false;
    }

    /**
     * Zeroes the available count of the DataAds entry found for idAdsLoader, then retries loadAds
     * after 100 ms if the loader handler exists and any ads remain; otherwise it calls adListEnded
     * and then adBlockFailure.
     */
    public void failLoadedAds(int idAdsLoader) {
        NLog.printAdsLog("BaseVastManager.failLoadedAds(" + idAdsLoader + ") time=" + System.currentTimeMillis());
        DataAds.Ad adOnArray = dataAds.getAd(adType, idAdsLoader);
        if (adOnArray != null) {
            adOnArray.zeroCountAvailable();
        }

        if (adsLoaderHandler != null && isAdArrayHaveAvailableAds()) {
            adsLoaderHandler.postDelayed(this::loadAds, ADS_LOADER_HANDLER_DELAY);
        } else {
            adListEnded();
            adBlockFailure(adType);
        }
    }

    public boolean firstVastAdsManagerPlaying() {
        if (firstVastAdsManager != null) {
            return firstVastAdsManager.isAdsNowPlaying();
        }
        return false;
    }

    public boolean firstYandexAdsManagerPlaying() {
        if (firstPlayYandex != null) {
            return firstPlayYandex.isAdsNowPlaying();
        }
        return false;
    }

    /**
     * Only destroys the given manager; slot fields and flags keep their values.
     */
    @SuppressWarnings("unused")
    public void forcedStopPlaying(VastAdsManager vastAdsManager) {
        vastAdsManager.destroy();
    }

    public String generateTraceId() {
        return UUID.randomUUID().toString();
    }

    public long getAdPodWindowMs() {
        return 0L;
    }

    /**
     * A null ad gives empty creative id, ad system and nobanner code; adQuantity is the sum of
     * both slot counters, for example 2 and 1 give "3". The media URL and wrapper URL come from
     * the slot chosen by isFirstVastReady.
     */
    public MonitoringParams getAdsManagerCurrentAdParams(Ad currentAd, boolean isFirstVastReady) {
        String creativeId = (currentAd != null) ? currentAd.getCreativeId() : "";
        String adQuantity = String.valueOf(firstLoadedCreativesCounter + secondLoadedCreativesCounter);
        String adUrl = (isFirstVastReady) ? firstCurrentMediaUrl : secondCurrentMediaUrl;
        String adSystem = (currentAd != null) ? currentAd.getContentType() : "";
        String vastWrapperUrl = (isFirstVastReady) ? firstAdvertisingEventParams.getVastUrl() :
                secondAdvertisingEventParams.getVastUrl();
        String nobannerCode = (currentAd != null) ? NO_ERROR_CODE : "";
        return new MonitoringParams(creativeId, String.valueOf(adReqCounter), adQuantity, adUrl,
                adSystem, vastWrapperUrl, nobannerCode);
    }

    public abstract String getAdsUrl(DataAds.Ad ad);

    /**
     * Created on first use and reused for every event of the block until dropValues empties it.
     */
    public String getBlockUid() {
        if (blockUid.isEmpty()) {
            blockUid = UUID.randomUUID().toString();
            NLog.printAdsLog("### UUID generated: " + blockUid);
        }
        return blockUid;
    }

    public AdvertisingEventParams getCurrentAdvertisingEventParams(boolean isFirstVastReady) {
        if (isFirstVastReady) {
            return firstAdvertisingEventParams;
        } else {
            return secondAdvertisingEventParams;
        }
    }

    /**
     * Base values: getDurationSec and getPstSec feed the DUR and PST fields of requests,
     * getAdPodWindowMs sets the AdPodVastInterceptor window, and isAdPodAborting false lets
     * vastPlayingError go on.
     */
    public int getDurationSec() {
        return 0;
    }

    /**
     * Picks the VAST slot's params; the Yandex variant below picks by firstYandexReady instead.
     */
    public ExtendedEventParams getExtendedParamsForBaseAdvertisingEvent(boolean isFirstVastReady) {
        NLog.printAdsLog("BaseVastManager.getExtendedParamsForBaseAdvertisingEvent() firstVastReady? "
                + isFirstVastReady);
        return getExtendedParamsForBaseAdvertising(isFirstVastReady ? firstAdvertisingEventParams :
                secondAdvertisingEventParams);
    }

    public ExtendedEventParams getExtendedYandexParamsForBaseAdvertisingEvent() {
        NLog.printAdsLog("BaseVastManager.getExtendedYandexParamsForBaseAdvertisingEvent() firstYandexReady? "
                + firstYandexReady);
        return getExtendedParamsForBaseAdvertising(firstYandexReady ? firstYandexAdvertisingEventParams :
                secondYandexAdvertisingEventParams);
    }

    @NonNull
    private ExtendedEventParams getExtendedParamsForBaseAdvertising(AdvertisingEventParams advertisingParams) {
        if (advertisingParams == null) {
            NLog.printAdsLog(">>> ALARM! No AdvertisingParams !!!");
            advertisingParams = AdvertisingEventParams.getDefaultParams();
        }
        String spotIdForPlaceholder = (playAdCategory == AdCategory.ADPODS)
                ? String.valueOf(spotId)
                : advertisingParams.getSpotId();
        ExtendedEventParams extendedEventParams = new ExtendedEventParams();
        extendedEventParams.setParamsForPlaceholder(CollectionsCompat.mapOf(
                "\\{\\{UPID\\}\\}", advertisingParams.getUpid(),
                "\\{\\{SELLER_ID\\}\\}", String.valueOf(advertisingParams.getSellerId()),
                "\\{\\{ADBLOCKUID\\}\\}", getBlockUid(),
                "\\{\\{SPOTID\\}\\}", spotIdForPlaceholder,
                "\\{\\{SPOT_TYPE\\}\\}", adType.getAdType(),
                "\\{\\{DUR\\}\\}", String.valueOf(advertisingParams.getBlockDuration()),
                "\\{\\{PST\\}\\}", String.valueOf(advertisingParams.getPstTime()),
                "\\{\\{VAST_TAG_ID\\}\\}", String.valueOf(advertisingParams.getVastId()),
                "\\{\\{VAST_TAG_URL\\}\\}", advertisingParams.getVastUrl().replace('&','~'),
                "\\{\\{TRACEID\\}\\}", advertisingParams.getTraceId()
        ));
        return extendedEventParams;
    }

    /**
     * Monitoring params for load-stage events carry only the request counter, the wrapper URL and
     * the nobanner code.
     */
    public MonitoringParams getParamsForVastLoaded(String vastWrapperUrl, String noBannerCode) {
        return new MonitoringParams("", String.valueOf(adReqCounter), "",
                "", "", vastWrapperUrl, noBannerCode);
    }

    public int getPstSec() {
        return 0;
    }

    /**
     * Spot 1 is used only while nothing has started and no Yandex slot is loaded; otherwise the
     * next spot is requested. For example spotId 1 before any start gives 1, after an ad has
     * started gives 2, and spotId 3 gives 4.
     */
    private int getSpotIdForRequest() {
        return (spotId == 1 && !isAdStarted && !firstYandexLoaded && !secondYandexLoaded) ? 1 : spotId + 1;
    }

    /**
     * Resets the available counts for this ad type and gives all four advertising param slots
     * defaults, so event builders have values before the first request.
     */
    public void initDataAds(DataAds dataAds) {
        NLog.printAdsLog("BaseVastManager.initDataAds(DataAds dataAds) time=" + System.currentTimeMillis());
        this.dataAds = dataAds;
        this.dataAds.resetAdTypeCountAvailable(adType);
        firstAdvertisingEventParams = AdvertisingEventParams.getDefaultParams();
        secondAdvertisingEventParams = AdvertisingEventParams.getDefaultParams();
        firstYandexAdvertisingEventParams = AdvertisingEventParams.getDefaultParams();
        secondYandexAdvertisingEventParams = AdvertisingEventParams.getDefaultParams();
    }

    /**
     * Must run before loading so that failLoadedAds can schedule retries; the start-ads runnable
     * is prepared here as well.
     */
    public void initializationHandlers() {
        NLog.printAdsLog("BaseVastManager.initializationHandlers() time=" + System.currentTimeMillis());
        adsLoaderHandler = new Handler(Looper.getMainLooper());
        initializationHandlerAndRunnableAds();
    }

    /**
     * Swaps which VAST loader is marked loaded, so the next load fills the slot that just gave up
     * its ad; if neither is loaded, nothing changes.
     */
    public void invertVastLoadersState() {
        if (firstVastLoaded) {
            firstVastLoaded = false;
            secondVastLoaded = true;
        } else if (secondVastLoaded) {
            firstVastLoaded = true;
            secondVastLoaded = false;
        }
    }

    public boolean isAdArrayHaveAvailableAds() {
        boolean result = dataAds.isAdTypeHaveAvailableAds(adType);
        NLog.printAdsLog("isHaveAdsHadAvailableCount() => " + result);
        return result;
    }

    public boolean isAdPodAborting() {
        return false;
    }

    public boolean isAdStarted() {
        return isAdStarted;
    }

    /**
     * Unlike destroyManagers, this also kills the video and Yandex players, and it leaves the
     * UrlCaller running.
     */
    public void killManagersAndAdViews() {
        NLog.printAdsLog("### BaseVastManager.killManagersAndAdViews() time=" + System.currentTimeMillis());
        isAllowPlayAds = false;
        if (firstVastAdsManager != null) {
            firstVastAdsManager.removeListeners();
            firstVastAdsManager.pause();
            firstVastAdsManager.destroy();
            firstVastAdsManager.killVideoPlayer();
            firstVastAdsManager = null;
        }
        if (secondVastAdsManager != null) {
            secondVastAdsManager.removeListeners();
            secondVastAdsManager.pause();
            secondVastAdsManager.destroy();
            secondVastAdsManager.killVideoPlayer();
            secondVastAdsManager = null;
        }
        if (firstPlayYandex != null) {
            firstPlayYandex.stopVideo();
            firstPlayYandex.killYandexPlayer();
            firstPlayYandex = null;
        }
        if (secondPlayYandex != null) {
            secondPlayYandex.stopVideo();
            secondPlayYandex.killYandexPlayer();
            secondPlayYandex = null;
        }
    }

    /**
     * Proceeds only with dataAds set, no loaded or loading ad, playing allowed and no request
     * pending. An entry whose provideOneCall is true is loaded by category; otherwise the queue
     * moves on and recurses while ads remain, and a list that is exhausted ends with adListEnded.
     */
    public void loadAds() {
        NLog.printAdsLog("BaseVastManager.loadAds() time=" + System.currentTimeMillis() + ", queuePositionAds = " + queuePositionAds.get());
        NLog.printAdsLog("isVastManagerLoaded = " + isVastManagerLoaded
                +  ", isYandexManagerLoaded = " + isYandexManagerLoaded
                +  ", isVastManagerLoading = " + isVastManagerLoading
                +  ", isAllowPlayAds = " + isAllowPlayAds
                +  ", adsIsProcessLoading = " + adsIsProcessLoading);
        if (dataAds != null && !isVastManagerLoaded && !isYandexManagerLoaded && !isVastManagerLoading
                && isAllowPlayAds && !adsIsProcessLoading) {
            int dataAdsSize = dataAds.getAdListSize(adType);
            if (dataAdsSize > 0 && queuePositionAds.get() < dataAdsSize && isAdArrayHaveAvailableAds()) {
                DataAds.Ad oneAd = dataAds.getAd(adType, queuePositionAds.get());
                if (oneAd != null) {
                    if (oneAd.provideOneCall()) {
                        playAdCategory = oneAd.getCategory();
                        switch (oneAd.getCategory()) {
                            case DEFAULT:
                                loadVastAds(getAdsUrl(oneAd), oneAd.getVastId(), oneAd.getBlockId(), oneAd.getSellerId());
                                break;
                            case ADPODS:
                                // With AD_POD_MAX_RETRIES at 2, the third pass for an ADPODS entry
                                // ends the chain and reports a block failure without loading.
                                if (++adPodRetryCount > AD_POD_MAX_RETRIES) {
                                    NLog.printSctePublic(">>> AdPod REJECT after " + adPodRetryCount
                                            + " attempts. Giving up on slot.");
                                    pendingChainedPodStart = false;
                                    chainPreloadActive = false;
                                    adListEnded();
                                    adBlockFailure(adType);
                                    break;
                                }
                                NLog.printSctePublic(">>> AdPod attempt " + adPodRetryCount + "/" + AD_POD_MAX_RETRIES);
                                loadVastAds(getAdsUrl(oneAd), oneAd.getVastId(), oneAd.getBlockId(), oneAd.getSellerId());
                                break;
                            case YANDEX:
                                loadYandexInstream(getAdsUrl(oneAd), oneAd.getVastId(), oneAd.getBlockId(), oneAd.getSellerId());
                                break;
                            default:
                                loadAds();
                        }
                    } else {
                        // A refused entry is skipped for good, and the next one is tried only
                        // while any ads remain available.
                        queuePositionAds.getAndIncrement();
                        if (isAdArrayHaveAvailableAds()) {
                            loadAds();
                        }
                    }
                }
            } else {
                adListEnded();
            }
        }
    }

    /**
     * Placeholders are replaced case-insensitively; a zero duration and a non-positive
     * availableNumber become empty strings. For example blockDuration 30, cuePoint 10 and
     * availableNumber 2 give DUR=30, PST=15 and AVAIL_NUM=2. The load carries
     * ADS_AS_STUB_FAKE_BLOCK_ID and seller 0.
     */
    public void loadAdsAsStub(String vastUrl, long blockDuration, int cuePoint, int availableNumber) {
        NLog.printAdsLog("BaseVastManager.loadAdsAsStub(" + vastUrl + ") time=" + System.currentTimeMillis());
        isVastBlocksAvailableFromLoading = true;
        adsIsProcessLoading = true;
        adsAsStubLoading = true;
        checkFirstVastLoader();
        checkSecondVastLoader();
        final String traceId = generateTraceId();
        final int cuePointValueFromLoadedStub = Math.max(cuePoint + LIMIT_FOR_ADS_AS_STUB, 0);
        String blockDurationToCreativeUrl = (blockDuration == 0) ? "" : String.valueOf(blockDuration);
        String availableNumberToCreativeUrl = (availableNumber > 0) ? String.valueOf(availableNumber) : "";
        String fullVastUrl = vastUrl.replaceAll("(?i)\\{\\{UPID\\}\\}", currentUpid)
                .replaceAll("(?i)\\{\\{DUR\\}\\}", blockDurationToCreativeUrl)
                .replaceAll("(?i)\\{\\{PST\\}\\}", String.valueOf(cuePointValueFromLoadedStub))
                .replaceAll("(?i)\\{\\{AVAIL_NUM\\}\\}", availableNumberToCreativeUrl)
                .replaceAll("(?i)\\{\\{TRACEID\\}\\}", traceId);
        AdLoadParam adLoadParam = new AdLoadParam(0, fullVastUrl, getBlockUid(), ADS_AS_STUB_FAKE_BLOCK_ID,
                adType, getSpotIdForRequest(), 0, queuePositionAds.get() + 1, "",
                NskConfiguration.getContentCategory(), NskConfiguration.getContentTheme(), cuePointValueFromLoadedStub,
                getDurationSec(), NskConfiguration.getDefaultVastLoaderTimeout(), traceId);
        try {
            // Both loaders being busy is only logged; the load still goes to the first slot not
            // marked loaded.
            if (firstVastLoader.vastViewPlayerBusy() && secondVastLoader.vastViewPlayerBusy()) {
                NLog.printAdsLog(">>> ALARM !!! Both VastLoaders are BUSY!");
            }
            // If both slots are marked loaded, neither branch runs and no request is made.
            if (!firstVastLoaded) {
                NLog.printAdsLog("firstVastLoader loadAdsAsStub started, time = " + System.currentTimeMillis());
                firstAdvertisingEventParams = new AdvertisingEventParams(0, fullVastUrl,
                        getBlockUid(), getSpotIdForRequest(), 0, ADS_AS_STUB_FAKE_BLOCK_ID,
                        currentUpid, getDurationSec(), getPstSec(), traceId);
                firstVastLoader.loadAdsAsStub(adLoadParam);
            } else if (!secondVastLoaded) {
                NLog.printAdsLog("secondVastLoader loadAdsAsStub started, time = " + System.currentTimeMillis());
                secondAdvertisingEventParams = new AdvertisingEventParams(0, fullVastUrl,
                        getBlockUid(), getSpotIdForRequest(), 0, ADS_AS_STUB_FAKE_BLOCK_ID,
                        currentUpid, getDurationSec(), getPstSec(), traceId);
                secondVastLoader.loadAdsAsStub(adLoadParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a block: resets the AdPod retry count and the available counts, opens the
     * isAllowPlayAds gate and loads; without dataAds it only sends an ADSERROR event.
     */
    public void loadFirstAds(boolean shortAdBlock) {
        adPodRetryCount = 0;
        shortMode = shortAdBlock;
        if (dataAds != null) {
            isAllowPlayAds = true;
            isFirstAdsPlaying = true;
            dataAds.resetAdTypeCountAvailable(adType);
            loadAds();
        } else {
            NLog.printAdsLog("BaseVastManager.loadFirstAds() with NULL dataAds!");
            ExtendedEventParams extendedEventParams = new ExtendedEventParams();
            extendedEventParams.setParamsForAppend(CollectionsCompat.mapOf("error_message", "NULL dataAds"));
            extendedEventParams.setParamsForPlaceholder(CollectionsCompat.mapOf(
                "\\{\\{SPOTID\\}\\}", String.valueOf(spotId),
                "\\{\\{SPOT_TYPE\\}\\}", adType.getAdType()
            ));

            NskConfiguration.sendEventWithExtraParams(TrackerEnum.ADSERROR, extendedEventParams, null);
        }
    }

    /**
     * The AdPod interceptor is set on both loaders, with the window from getAdPodWindowMs, or
     * cleared on both, so that an earlier pod's interceptor does not stay on a default load. The
     * short timeout applies only on the first IMA start of a short block.
     */
    public void loadVastAds(String adsUrl, int adId, int adsLoaderId, int vastSellerId) {
        checkFirstVastLoader();
        checkSecondVastLoader();
        if (playAdCategory == AdCategory.ADPODS) {
            long windowMs = getAdPodWindowMs();
            firstVastLoader.setVastXmlInterceptor(new AdPodVastInterceptor(windowMs));
            secondVastLoader.setVastXmlInterceptor(new AdPodVastInterceptor(windowMs));
        } else {
            firstVastLoader.setVastXmlInterceptor(null);
            secondVastLoader.setVastXmlInterceptor(null);
        }
        NLog.printAdsLog("BaseVastManager.loadVastAds(" + adsUrl + ", " + adsLoaderId + ", "
                + vastSellerId + ") time=" + System.currentTimeMillis());
        isVastBlocksAvailableFromLoading = true;
        adsIsProcessLoading = true;
        final String traceId = generateTraceId();
        long vastLoaderTimeout = (isFirstStartIma.get() && shortMode) ? NskConfiguration.getShortVastLoaderTimeout() :
                NskConfiguration.getDefaultVastLoaderTimeout();
        AdLoadParam adLoadParam = new AdLoadParam(adId, adsUrl, getBlockUid(), adsLoaderId, adType,
                getSpotIdForRequest(), vastSellerId, queuePositionAds.get() + 1, currentUpid,
                NskConfiguration.getContentCategory(), NskConfiguration.getContentTheme(),
                getPstSec(), getDurationSec(), vastLoaderTimeout, traceId);
        try {
            if (firstVastLoader.vastViewPlayerBusy() && secondVastLoader.vastViewPlayerBusy()) {
                NLog.printAdsLog(">>> ALARM !!! Both VastLoaders are BUSY!");
            }
            if (!firstVastLoaded) {
                NLog.printAdsLog("firstVastLoader started, time = " + System.currentTimeMillis());
                // The slot's params are replaced before loadAd so that callbacks and error events
                // for this request read the new VAST URL and trace id.
                firstAdvertisingEventParams = new AdvertisingEventParams(adId, adsUrl,
                        getBlockUid(), getSpotIdForRequest(), vastSellerId, adsLoaderId, currentUpid,
                        getDurationSec(), getPstSec(), traceId);
                firstVastLoader.loadAd(adLoadParam);
            } else if (!secondVastLoaded) {
                NLog.printAdsLog("secondVastLoader started, time = " + System.currentTimeMillis());
                secondAdvertisingEventParams = new AdvertisingEventParams(adId, adsUrl,
                        getBlockUid(), getSpotIdForRequest(), vastSellerId, adsLoaderId, currentUpid,
                        getDurationSec(), getPstSec(), traceId);
                secondVastLoader.loadAd(adLoadParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new InstreamAdLoader reporting to this object; the ad request event is
     * sent right away, and the params wait in startingYandexAdvertisingParams until a slot
     * receives the ad.
     */
    public void loadYandexInstream(String yandexUrl, int adId, int adsLoaderId, int yandexSellerId) {
        NLog.printAdsLog("BaseVastManager.loadYandexInstream(" + yandexUrl + ") time=" + System.currentTimeMillis());
        final String traceId = generateTraceId();
        AdLoadParam adLoadParam = new AdLoadParam(adId, yandexUrl, getBlockUid(), adsLoaderId, adType,
                getSpotIdForRequest(), yandexSellerId, queuePositionAds.get() + 1,
                currentUpid, NskConfiguration.getContentCategory(), NskConfiguration.getContentTheme(),
                getPstSec(), getDurationSec(), NskConfiguration.getDefaultVastLoaderTimeout(), traceId);

        isVastBlocksAvailableFromLoading = true;
        adsIsProcessLoading = true;
        InstreamAdLoader instreamAdLoader = new InstreamAdLoader(context);
        instreamAdLoader.setInstreamAdLoadListener(this);
        InstreamAdRequestConfiguration instreamAdRequestConfiguration = new InstreamAdRequestConfiguration.Builder(yandexUrl).build();
        instreamAdLoader.loadInstreamAd(context, instreamAdRequestConfiguration);
        NskConfiguration.sendAdRequestNoWrapperEvent(adLoadParam);
        startingYandexAdvertisingParams = new AdvertisingEventParams(adId, yandexUrl,
                getBlockUid(), getSpotIdForRequest(), yandexSellerId, adsLoaderId,
                currentUpid, getDurationSec(), getPstSec(), traceId);
    }

    /**
     * Reports the duplicate, then drops the loaded ad and inverts the loaders, so the slot that
     * held it is reloaded: with first loaded, the inversion marks second loaded and reloadVastAds
     * refills first. A second duplicate in a row fails the entry instead.
     */
    public void matchedAdFound(boolean isFirstVastReady, @NonNull Ad newAd, String errorPartFromHandler) {
        matchedCreativesCounter++;
        NLog.printAdsLog("### MatchedAdFound, first? " + isFirstVastReady + ", "
                + newAd.getAdId() + ", " + newAd.getCreativeId());

        MonitoringParams monitoringParams;
        if (firstVastPlayManagerReady && firstVastAdsManager != null) {
            monitoringParams = getAdsManagerCurrentAdParams(newAd, true);
        } else if (secondVastPlayManagerReady && secondVastAdsManager != null) {
            monitoringParams = getAdsManagerCurrentAdParams(newAd, false);
        } else {
            monitoringParams = null;
        }

        ExtendedEventParams extendedEventParams = getExtendedParamsForBaseAdvertisingEvent(isFirstVastReady);
        extendedEventParams.setParamsForAppend(CollectionsCompat.mapOf(
                "error_code", SIMILAR_ADS_ERROR_PART
                        + newAd.getAdId()
                        + "_" + newAd.getCreativeId()
        ));
        NskConfiguration.sendEventWithExtraParams(TrackerEnum.ADSERROR, extendedEventParams, monitoringParams);

        if (isAllowPlayAds) {
            adsIsProcessLoading = false;
            isVastManagerLoaded = false;
            invertVastLoadersState();
            DataAds.Ad oneAd = dataAds.getAd(adType, queuePositionAds.get());
            if (oneAd != null) {
                if (matchedCreativesCounter < 2) {
                    NLog.printAdsLog("### MatchedAdFound RELOAD");
                    reloadVastAds(oneAd.getVastId(), getAdsUrl(oneAd), oneAd.getBlockId(), oneAd.getSellerId());
                } else {
                    matchedCreativesCounter = 0;
                    failLoadedAds(oneAd.getBlockId());
                }
            } else {
                vastAdsHasFinished();
            }
        } else {
            vastAdsHasFinished();
        }
    }

    public void onAdPodChainSwitched() {
        // no-op by default
    }

    /**
     * Yandex failures are failed by queue position, not by VAST block id.
     */
    @Override
    public void onInstreamAdFailedToLoad(@NonNull String reason) {
        NLog.printAdsLog("BaseVastManager.onInstreamAdFailedToLoad(), reason = " + reason);
        if (isAllowPlayAds) {
            adsIsProcessLoading = false;
            failLoadedAds(queuePositionAds.get());
        } else {
            vastAdsHasFinished();
        }
    }

    /**
     * The slot is chosen as in vastLoadedSuccess: first if free, else second; the pending request
     * params move into that slot before the manager is built.
     */
    @Override
    public void onInstreamAdLoaded(@NonNull InstreamAd instreamAd) {
        NLog.printAdsLog("BaseVastManager.onInstreamAdLoaded( " + instreamAd.getAdBreaks().size() + " ) time="
                + System.currentTimeMillis());
        if (isAllowPlayAds) {
            adsIsProcessLoading = false;
            isYandexManagerLoaded = true;
            if (!firstYandexLoaded) {
                firstYandexLoaded = true;
                secondYandexLoaded = false;
                firstYandexAdvertisingEventParams = startingYandexAdvertisingParams;
            } else if (!secondYandexLoaded) {
                firstYandexLoaded = false;
                secondYandexLoaded = true;
                secondYandexAdvertisingEventParams = startingYandexAdvertisingParams;
            }
            preloadYandexAds(instreamAd);
        } else {
            vastAdsHasFinished();
        }
    }

    /**
     * Each non-empty URL is requested asynchronously; the result is only logged and changes no
     * state.
     */
    @Override
    public void onTrackingUrlExtracted(@NonNull List<String> trackingUrls) {
        if (trackingUrls.isEmpty()) {
            NLog.printAdsLog("BaseVastManager.onTrackingUrlExtracted: Tracking URLs list is empty.");
            return;
        }
        if (urlCaller == null) {
            NLog.printAdsLog("BaseVastManager.onTrackingUrlExtracted: UrlCaller WAS null");
            urlCaller = new UrlCaller(NskConfiguration.getSharedOkHttpClient());
        }
        for (String trackingUrl : trackingUrls) {
            if (trackingUrl != null && !trackingUrl.isEmpty()) {
                NLog.printAdsLog("BaseVastManager.onTrackingUrlExtracted: Requesting to track URL: " + trackingUrl);
                urlCaller.trackUrlAsync(trackingUrl, success -> {
                    if (success) {
                        NLog.printAdsLog("BaseVastManager.onTrackingUrlExtracted: Successfully tracked URL: " + trackingUrl);
                    } else {
                        NLog.printAdsLog(">>> !!! BaseVastManager.onTrackingUrlExtracted: Failed to track URL: " + trackingUrl);
                    }
                    return Unit.INSTANCE;
                });
            } else {
                NLog.printAdsLog("BaseVastManager.onTrackingUrlExtracted: Skipping null or empty tracking URL.");
            }
        }
    }

    public abstract void pauseCurrentAd();

    /**
     * No null checks: callers must pass true only for a slot whose manager exists, and the first
     * flag wins if both are true.
     */
    public void pauseVastManager(boolean isFirstVastReady, boolean isSecondVastReady) {
        if (isFirstVastReady) {
            firstVastAdsManager.pause();
        } else if (isSecondVastReady) {
            secondVastAdsManager.pause();
        }
    }

    public void pauseYandexManager(boolean isFirstVastReady, boolean isSecondVastReady) {
        if (isFirstVastReady) {
            firstPlayYandex.pauseVideo();
        } else if (isSecondVastReady) {
            secondPlayYandex.pauseVideo();
        }
    }

    /**
     * The first container is looked up in its manager's UI container and the second in that
     * container's root view; a missing one throws IllegalStateException. The second starts
     * INVISIBLE so it loads hidden until showViewAfterAdResumed shows it.
     */
    public void prepareVastManager(boolean isFirstVastReady, boolean isSecondVastReady) {
        NLog.printAdsLog("BaseVastManager.prepareVastManager(" + isFirstVastReady
                + ", " + isSecondVastReady + ") time=" + System.currentTimeMillis());
        NLog.printAdsLog("### CHILDREN in MAIN container --> " + vastContainer.getChildCount());
        if (isFirstVastReady) {
            if (firstInVastContainer == null) {
                NLog.printAdsLog(">>> firstInVastContainer == null");
                firstInVastContainer = firstVastAdsManager.getVastUiContainer().findViewById(R.id.first_container);
                if (firstInVastContainer == null) {
                    NLog.printAdsLog(">>> ERROR: firstInVastContainer not ready!");
                    throw new IllegalStateException("initializationsAdsLogic first");
                }
                // ADPODS keeps the container hidden until showViewAfterAdResumed() makes it visible
                firstInVastContainer.setVisibility(
                        playAdCategory == AdCategory.ADPODS ? View.INVISIBLE : View.VISIBLE);
                // Containers without layout params are added centered using the main container's
                // params; others keep their own.
                if (firstInVastContainer.getLayoutParams() == null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vastContainer.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    vastContainer.addView(firstInVastContainer, params);
                } else {
                    vastContainer.addView(firstInVastContainer);
                }
            }
            NLog.printAdsLog("### CHILDREN in FIRST container --> " + firstInVastContainer.getChildCount());
            startAdsManager(true);
        } else if (isSecondVastReady) {
            if (secondInVastContainer == null) {
                secondInVastContainer = secondVastAdsManager.getVastUiContainer().getRootView().findViewById(R.id.second_container);
                if (secondInVastContainer == null) {
                    NLog.printAdsLog(">>> ERROR: secondInVastContainer not ready!");
                    throw new IllegalStateException("initializationsAdsLogic first");
                }
                secondInVastContainer.setVisibility(View.INVISIBLE);
                if (secondInVastContainer.getLayoutParams() == null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vastContainer.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    vastContainer.addView(secondInVastContainer, params);
                } else {
                    vastContainer.addView(secondInVastContainer);
                }
            } else {
                if (vastContainer.getChildCount() == 1) {
                    NLog.printAdsLog(">>> secondInVastContainer NOT null");
                }
            }
            NLog.printAdsLog(">>> CHILDREN in SECOND container --> " + secondInVastContainer.getChildCount());
            startAdsManager(false);
        }
    }

    /**
     * Like loadAds, but each entry gets up to three attempts through reloadAttemptCounter, no
     * ADPODS cap applies, and the counter resets when the queue moves on.
     */
    public void reLoadAds() {
        NLog.printAdsLog("BaseVastManager.reLoadAds() time=" + System.currentTimeMillis());
        NLog.printAdsLog("isAllowPlayAds = " + isAllowPlayAds + ", adsIsProcessLoading = " + adsIsProcessLoading);
        if (isAllowPlayAds && !adsIsProcessLoading) {
            int dataAdsSize = dataAds.getAdListSize(adType);
            if (dataAdsSize > 0 && queuePositionAds.get() < dataAdsSize && isAdArrayHaveAvailableAds()) {
                DataAds.Ad oneAd = dataAds.getAd(adType, queuePositionAds.get());
                if (oneAd != null) {
                    if (oneAd.provideOneCall() && reloadAttemptCounter <= BAD_ATTEMPT_COUNTER) {
                        reloadAttemptCounter++;
                        playAdCategory = oneAd.getCategory();
                        switch (oneAd.getCategory()) {
                            case DEFAULT:
                                loadVastAds(getAdsUrl(oneAd), oneAd.getVastId(), oneAd.getBlockId(), oneAd.getSellerId());
                                break;
                            case ADPODS:
                                loadVastAds(getAdsUrl(oneAd), oneAd.getVastId(), oneAd.getBlockId(), oneAd.getSellerId());
                                break;
                            case YANDEX:
                                loadYandexInstream(getAdsUrl(oneAd), oneAd.getVastId(), oneAd.getBlockId(), oneAd.getSellerId());
                                break;
                        }
                    } else {
                        queuePositionAds.getAndIncrement();
                        if (isAdArrayHaveAvailableAds()) {
                            reloadAttemptCounter = 0;
                            reLoadAds();
                        }
                    }
                }
            } else {
                adListEnded();
            }
        }
    }

    public abstract void requestPauseVastManager(boolean isFirstVastReady);

    public abstract void requestResumeVastManager(boolean isFirstVastReady);

    /**
     * Same request as loadVastAds, but it keeps the current interceptors, does not rebuild the
     * loaders and does not check whether they are busy.
     */
    public void reloadVastAds(int adId, String url, int adsLoaderId, int vastSellerId) {
        NLog.printAdsLog("BaseVastManager.reloadVastAds(" + url + ", " + adsLoaderId + ", "
                + vastSellerId + ") time=" + System.currentTimeMillis());
        isVastBlocksAvailableFromLoading = true;
        adsIsProcessLoading = true;
        final String traceId = generateTraceId();
        long vastLoaderTimeout = (isFirstStartIma.get() && shortMode) ? NskConfiguration.getShortVastLoaderTimeout() :
                NskConfiguration.getDefaultVastLoaderTimeout();
        AdLoadParam adLoadParam = new AdLoadParam(adId, url, getBlockUid(), adsLoaderId, adType,
                getSpotIdForRequest(), vastSellerId, queuePositionAds.get() + 1, currentUpid,
                NskConfiguration.getContentCategory(), NskConfiguration.getContentTheme(),
                getPstSec(), getDurationSec(), vastLoaderTimeout, traceId);
        try {
            if (!firstVastLoaded) {
                NLog.printAdsLog("firstVastLoader started again, time = " + System.currentTimeMillis());
                firstAdvertisingEventParams = new AdvertisingEventParams(adId, url, getBlockUid(),
                        getSpotIdForRequest(), vastSellerId, adsLoaderId, currentUpid,
                        getDurationSec(), getPstSec(), traceId);
                firstVastLoader.loadAd(adLoadParam);
            } else if (!secondVastLoaded) {
                NLog.printAdsLog("secondVastLoader started again, time = " + System.currentTimeMillis());
                secondAdvertisingEventParams = new AdvertisingEventParams(adId, url, getBlockUid(),
                        getSpotIdForRequest(), vastSellerId, adsLoaderId, currentUpid,
                        getDurationSec(), getPstSec(), traceId);
                secondVastLoader.loadAd(adLoadParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void resumeCurrentAd();

    /**
     * Also tells the subclass that an ad is playing; same precondition as pauseVastManager.
     */
    public void resumeYandexManager(boolean isFirstVastReady, boolean isSecondVastReady) {
        if (isFirstVastReady) {
            firstPlayYandex.resumeVideo();
            vastAdsIsPlayingNow(true);
        } else if (isSecondVastReady) {
            secondPlayYandex.resumeVideo();
            vastAdsIsPlayingNow(true);
        }
    }

    /**
     * Replaces the slot's creative object with the new ad's ids; the media URL is added later by
     * setFirstMediaUrl or setSecondMediaUrl.
     */
    public void saveNewAdCreative(boolean isFirstVastReady, Ad ad) {
        if (isFirstVastReady) {
            firstAdCreative = new AdCreativeData(ad.getAdId(), ad.getCreativeId());
        } else {
            secondAdCreative = new AdCreativeData(ad.getAdId(), ad.getCreativeId());
        }
    }

    public void sayLoadStarted() {
        NLog.printAdsLog(">>> BaseVastManager, says: LoadStarted!!!");
    }

    public boolean secondVastAdsManagerPlaying() {
        if (secondVastAdsManager != null) {
            return secondVastAdsManager.isAdsNowPlaying();
        }
        return false;
    }

    public boolean secondYandexAdsManagerPlaying() {
        if (secondPlayYandex != null) {
            return secondPlayYandex.isAdsNowPlaying();
        }
        return false;
    }

    /**
     * The block start event always uses the first slot's params.
     */
    public void sendAdBlockStartEvent() {
        ExtendedEventParams extendedEventParams = getExtendedParamsForBaseAdvertisingEvent(true);
        NskConfiguration.sendAdvertisingEvent(TrackerEnum.CLIENT_AD_BLOCK_START, extendedEventParams, null);
    }

    /**
     * Nothing is sent unless an ad actually started; CONTENT_BEGIN goes out at most once per
     * block, and setUnregistering can suppress it.
     */
    public void sendBlockEndAndContentBeginEvents() {
        if (isAdStarted) {
            finishingEventWasSent.set(true);
            NskConfiguration.sendEventWithUpidAndBlockUid(TrackerEnum.CLIENT_AD_BLOCK_END, currentUpid, getBlockUid());
            if (contentBeginEventShouldBeSent) {
                contentBeginEventShouldBeSent = false;
                NskConfiguration.sendEventWithUpidAndBlockUid(TrackerEnum.CONTENT_BEGIN, currentUpid, getBlockUid());
            }
        }
    }

    /**
     * Pause and resume events use the chosen slot's VAST URL with NO_ERROR_CODE; with both flags
     * false only the extended params are built.
     */
    public void sendEventAboutPause(boolean isFirstVastReady, boolean isSecondVastReady) {
        ExtendedEventParams extendedEventParams = getExtendedParamsForBaseAdvertisingEvent(isFirstVastReady);
        if (isFirstVastReady) {
            MonitoringParams monitoringParams = getParamsForVastLoaded(firstAdvertisingEventParams.getVastUrl(), NO_ERROR_CODE);
            NskConfiguration.sendAdvertisingEvent(TrackerEnum.CLIENT_AD_PAUSE, extendedEventParams, monitoringParams);
        } else if (isSecondVastReady) {
            MonitoringParams monitoringParams = getParamsForVastLoaded(secondAdvertisingEventParams.getVastUrl(), NO_ERROR_CODE);
            NskConfiguration.sendAdvertisingEvent(TrackerEnum.CLIENT_AD_PAUSE, extendedEventParams, monitoringParams);
        }
    }

    public void sendEventAboutResume(boolean isFirstVastReady, boolean isSecondVastReady) {
        ExtendedEventParams extendedEventParams = getExtendedParamsForBaseAdvertisingEvent(isFirstVastReady);
        if (isFirstVastReady) {
            MonitoringParams monitoringParams = getParamsForVastLoaded(firstAdvertisingEventParams.getVastUrl(), NO_ERROR_CODE);
            NskConfiguration.sendAdvertisingEvent(TrackerEnum.CLIENT_AD_RESUME, extendedEventParams, monitoringParams);
        } else if (isSecondVastReady) {
            MonitoringParams monitoringParams = getParamsForVastLoaded(secondAdvertisingEventParams.getVastUrl(), NO_ERROR_CODE);
            NskConfiguration.sendAdvertisingEvent(TrackerEnum.CLIENT_AD_RESUME, extendedEventParams, monitoringParams);
        }
    }

    /**
     * The same monitoring params go both into the advertising event and into the monitoring
     * callback.
     */
    public void sendTrackingAndMonitoringEvents(Ad currentAd, boolean isFirstVastReady, TrackerEnum trackerEventStatus) {
        MonitoringParams monitoringParams = getAdsManagerCurrentAdParams(currentAd, isFirstVastReady);
        NskConfiguration.sendAdvertisingEvent(trackerEventStatus,
                getExtendedParamsForBaseAdvertisingEvent(isFirstVastReady), monitoringParams);
        NskConfiguration.makeMonitoringCallback(trackerEventStatus, monitoringParams);
    }

    public void sendYandexTrackerEvent(TrackerEnum status) {
        NskConfiguration.sendAdvertisingEvent(status, getExtendedYandexParamsForBaseAdvertisingEvent(), null);
    }

    public void setAdsNowPlaying(VastAdsManager currentVastAdsManager, boolean isMediaPlaying) {
        if (currentVastAdsManager != null) {
            NLog.printAdsLog("### Set AdsManager.nowPlaying to " + isMediaPlaying + ", ID = " + currentVastAdsManager.getAdsManagerId());
            currentVastAdsManager.setAdsNowPlaying(isMediaPlaying);
        }
    }

    /**
     * The URL is written to the slot and to its current creative, so the creative stored by
     * vastViewOnNewMediaToSave carries its media URL.
     */
    public void setFirstMediaUrl(String url) {
        firstCurrentMediaUrl = url;
        firstAdCreative.setMediaUrl(url);
    }

    public abstract void setIsBlockPlaying(boolean isPlaying);

    public void setSecondMediaUrl(String url) {
        secondCurrentMediaUrl = url;
        secondAdCreative.setMediaUrl(url);
    }

    public void setUnregistering() {
        contentBeginEventShouldBeSent = false;
    }

    public void setVastAdsIsNowAllow(boolean isNowAllow) {
        adsIsNowAllow = isNowAllow;
    }

    public void setVastViewInterface(VastView vastView) {
        vastView.setVastViewInterface(this);
    }

    public abstract void setVastListener(VastAdsManager vastAdsManager);

    public void setYandexAdsNowPlaying(YandexAdsManager currentYandexAdsManager, boolean isMediaPlaying) {
        if (currentYandexAdsManager != null) {
            currentYandexAdsManager.setAdsNowPlaying(isMediaPlaying);
        }
    }

    public abstract void setYandexListener(YandexAdsManager yandexAdsManager);

    /**
     * The ready slot is shown and the other hidden; if the tagged player view is missing, the
     * exception is swallowed. activeContainer stays null when the ready slot has no manager or
     * container, so the visibility check is skipped.
     */
    public void showViewAfterAdResumed() {
        NLog.printAdsLog("BaseVastManager.showViewAfterAdResumed() time=" + System.currentTimeMillis());
        ViewGroup activeContainer = null;
        if (firstVastPlayManagerReady && secondVastPlayManagerReady) {
            NLog.printAdsLog(">>> ALARM!!! BOTH VAST are ready!");
        }
        if (firstVastPlayManagerReady) {
            if ((secondVastAdsManager != null) && (secondInVastContainer != null)) {
                NLog.printAdsLog("Second child counter = " + secondInVastContainer.getChildCount());
                secondInVastContainer.setVisibility(View.INVISIBLE);
                NLog.printAdsLog("Second - INVISIBLE");
            }
            if ((firstVastAdsManager != null) && (firstInVastContainer != null)) {
                NLog.printAdsLog("First child counter = " + firstInVastContainer.getChildCount());
                NLog.printAdsLog("First - VISIBLE");
                firstInVastContainer.setVisibility(View.VISIBLE);
                try {
                    firstInVastContainer.findViewWithTag("FirstPLAY").bringToFront();
                    firstInVastContainer.getRootView().bringToFront();
                    firstInVastContainer.getRootView().invalidate();
                } catch (Exception e) {
                }
                activeContainer = firstInVastContainer;
            }
        } else if (secondVastPlayManagerReady) {
            if ((secondVastAdsManager != null) && (secondInVastContainer != null)) {
                NLog.printAdsLog("Second child = " + secondInVastContainer.getChildCount() );
                NLog.printAdsLog("Second - VISIBLE");
                secondInVastContainer.setVisibility(View.VISIBLE);
                try {
                    secondInVastContainer.findViewWithTag("SecondPLAY").bringToFront();
                    secondInVastContainer.invalidate();
                } catch (Exception e) {
                }
                activeContainer = secondInVastContainer;
            }
            if ((firstVastAdsManager != null) && (firstInVastContainer != null)) {
                NLog.printAdsLog("First child = " + firstInVastContainer.getChildCount());
                firstInVastContainer.setVisibility(View.INVISIBLE);
                NLog.printAdsLog("First - INVISIBLE");
            }
        }
        verifyAdContainerVisibility(activeContainer);
    }

    /**
     * Clears the ADPODS waiting flag before resuming, so a later startAdsManager can run its
     * ADPODS step again; isAdStarted is set only while ads are allowed.
     */
    public void startVastManager(boolean isFirstVastReady, boolean isSecondVastReady) {
        NLog.printAdsLog("BaseVastManager.startVastManager(" + isFirstVastReady
                + ", " + isSecondVastReady + ") time=" + System.currentTimeMillis());
        if (isFirstVastReady) {
            adPodsWaitingForSchedule = false;
            firstVastAdsManager.resume();
            if (adsIsNowAllow) {
                isAdStarted = true;
            }
        } else if (isSecondVastReady) {
            adPodsWaitingForSchedule = false;
            secondVastAdsManager.resume();
            if (adsIsNowAllow) {
                isAdStarted = true;
            }
        }
    }

    /**
     * Marks the category as YANDEX and flags the slot as playing before playVideo; no null checks,
     * so the chosen slot must hold a manager.
     */
    public void startYandexManager(boolean isFirstVastReady, boolean isSecondVastReady) {
        NLog.printAdsLog("BaseVastManager.startYandexManager(" + isFirstVastReady
                + ", " + isSecondVastReady + ") time=" + System.currentTimeMillis());
        playAdCategory = AdCategory.YANDEX;
        if (isFirstVastReady) {
            setYandexAdsNowPlaying(firstPlayYandex, true);
            firstPlayYandex.playVideo();
        } else if (isSecondVastReady) {
            setYandexAdsNowPlaying(secondPlayYandex, true);
            secondPlayYandex.playVideo();
        }
    }

    /**
     * Unlike destroyAds, this keeps the loaders and calls vastAdsHasFinished before the state is
     * reset.
     */
    public void stopAds() {
        destroyManagers();
        vastAdsHasFinished();
        dropValues();
    }

    public abstract boolean showAds();

    /**
     * Only the first playing manager found, VAST before Yandex, is marked stopped before the
     * subclass shows the next ad.
     */
    public void suspendCurrentAndShowNext() {
        NLog.printAdsLog(">>> BaseVastManager suspendCurrentAndShowNext()");
        if (firstVastAdsManagerPlaying()) {
            setAdsNowPlaying(firstVastAdsManager, false);
        } else if (secondVastAdsManagerPlaying()) {
            setAdsNowPlaying(secondVastAdsManager, false);
        } else if (firstYandexAdsManagerPlaying()) {
            setYandexAdsNowPlaying(firstPlayYandex, false);
        } else if (secondYandexAdsManagerPlaying()) {
            setYandexAdsNowPlaying(secondPlayYandex, false);
        }

        vastAdsIsPlayingNow(false);
        showAds();
    }

    /**
     * The ready slot is recorded first because tearing down the other side changes the flags;
     * clearing isVastManagerLoaded lets loadAds fetch the next pod. With first ready,
     * tearDownAdPodSide(false) removes the second slot.
     */
    public void switchToPreloadedAdPod() {
        NLog.printAdsLog("### BaseVastManager.switchToPreloadedAdPod() time=" + System.currentTimeMillis());

        boolean firstWasPlaying = firstVastPlayManagerReady;

        startVastManager(firstVastPlayManagerReady, secondVastPlayManagerReady);
        setAdsNowPlaying(firstWasPlaying ? firstVastAdsManager : secondVastAdsManager, true);
        isVastManagerLoaded = false;

        showViewAfterAdResumed();
        tearDownAdPodSide(!firstWasPlaying);
        onAdPodChainSwitched();
    }

    /**
     * Removes one slot completely: manager, video player, loader and container; the loader is
     * rebuilt by checkFirstVastLoader or checkSecondVastLoader on the next load.
     */
    public void tearDownAdPodSide(boolean isFirst) {
        NLog.printAdsLog("### BaseVastManager.tearDownAdPodSide(first=" + isFirst + ") time=" + System.currentTimeMillis());
        if (isFirst) {
            if (firstVastAdsManager != null) {
                firstVastAdsManager.removeListeners();
                firstVastAdsManager.pause();
                firstVastAdsManager.destroy();
                firstVastAdsManager.killVideoPlayer();
                firstVastAdsManager = null;
            }
            if (firstVastLoader != null) {
                firstVastLoader.removeListenersAndInterfaces();
                firstVastLoader.removeVastView();

                firstVastLoader = null;
            }
            if (firstInVastContainer != null) {
                firstInVastContainer.removeAllViews();
                if (vastContainer != null) {
                    vastContainer.removeView(firstInVastContainer);
                }
                firstInVastContainer = null;
            }
            firstVastLoaded = false;
            firstVastPlayManagerReady = false;
        } else {
            if (secondVastAdsManager != null) {
                secondVastAdsManager.removeListeners();
                secondVastAdsManager.pause();
                secondVastAdsManager.destroy();
                secondVastAdsManager.killVideoPlayer();
                secondVastAdsManager = null;
            }
            if (secondVastLoader != null) {
                secondVastLoader.removeListenersAndInterfaces();
                secondVastLoader.removeVastView();
                secondVastLoader = null;
            }
            if (secondInVastContainer != null) {
                secondInVastContainer.removeAllViews();
                if (vastContainer != null) {
                    vastContainer.removeView(secondInVastContainer);
                }
                secondInVastContainer = null;
            }
            secondVastLoaded = false;
            secondVastPlayManagerReady = false;
        }
    }

    /**
     * Checked in order: time below MIN_AD_LENGTH drops the ad; an ad longer than the remaining
     * time triggers a reload; otherwise time is subtracted and the ad prepared. With 30 left, dur
     * 20 plays and leaves 10, then dur 15 reloads; with 4 left nothing is prepared.
     */
    public void timeLimitCheck(boolean isFirstVastReady, boolean isSecondVastReady, double dur) {
        NLog.printAdsLog("### timeLimitCheck: availableAdTime = " + availableAdTime);
        if (availableAdTime < MIN_AD_LENGTH) {
            isVastManagerLoaded = false;
        }
        else if (dur > availableAdTime) {
            isVastManagerLoaded = false;
            invertVastLoadersState();
            reLoadAds();
        } else {
            reloadAttemptCounter = 0;
            availableAdTime = availableAdTime - dur;
            prepareVastManager(isFirstVastReady, isSecondVastReady);
        }
    }

    public abstract void vastAdsHasFinished();

    public abstract void vastAdsIsPlayingNow(boolean isAdPlaying);

    @Override
    public void vastAdsRequest(@NonNull String url) {
        // Each wrapper request adds one to the counter, which is reported with this and later
        // monitoring calls.
        adReqCounter++;
        NskConfiguration.makeMonitoringCallback(TrackerEnum.AD_REQUEST_NO_WRAPPER, new MonitoringParams("",
                String.valueOf(adReqCounter), "","", "", url, ""));
    }

    @Override
    public void vastLoadedError(AdLoadParam adLoadParam, AdErrorEvent adErrorEvent, boolean isFirstVastReady) {
        NLog.printAdsLog("BaseVastManager.vastLoadedError(), vastBlockId = "
                + adLoadParam.getVastBlockId());
        // A false loading flag means this request's failure was already handled, so the error is
        // dropped.
        if (!adsIsProcessLoading) {
            NLog.printAdsLog("### Error already registered!");
            return;
        }
        if (playAdCategory == AdCategory.ADPODS && chainPreloadActive) {
            NLog.printSctePublic(">>> AdPod CHAIN: preload of pod N+1 failed \u2014 falling back to stubs");
            chainPreloadActive = false;
            chainPreloadReady = false;
            pendingChainedPodStart = false;
        }

        ExtendedEventParams extendedEventParams = getExtendedParamsForBaseAdvertisingEvent(isFirstVastReady);
        int errorCodeNumber = adErrorEvent.getError().getErrorCodeNumber();
        extendedEventParams.setParamsForAppend(CollectionsCompat.mapOf(
                "error_code", IMA_ERROR_PART + errorCodeNumber
        ));
        NskConfiguration.sendEventWithExtraParams(TrackerEnum.ADSERROR, extendedEventParams, null);

        // The nobanner code depends only on whether the IMA error message contains "nobanner".
        String noBannerCode = (adErrorEvent.getError().getMessage().contains("nobanner"))
                ? ERROR_CODE_NO_BANNER : NO_ERROR_CODE;
        String vastUrl = (isFirstVastReady) ? firstAdvertisingEventParams.getVastUrl()
                : secondAdvertisingEventParams.getVastUrl();
        MonitoringParams monitoringParams = getParamsForVastLoaded(vastUrl, noBannerCode);
        // codes 1010 and 303 are reported as a regular VAST load, all others as a monitoring error
        switch (errorCodeNumber) {
            case 1010:
            case 303:
                NskConfiguration.makeMonitoringCallback(TrackerEnum.VAST_LOADED, monitoringParams);
                break;
            default: {
                String errorName;
                // The name comes from the 1-based position of the IMA error code in its enum, not
                // from the numeric code reported with it.
                switch (adErrorEvent.getError().getErrorCode().ordinal() + 1) {
                    case 1:
                        errorName = "INTERNAL_ERROR";
                        break;
                    case 2:
                        errorName = "VAST_MALFORMED_RESPONSE";
                        break;
                    case 3:
                        errorName = "UNKNOWN_AD_RESPONSE";
                        break;
                    case 4:
                        errorName = "VAST_TRAFFICKING_ERROR";
                        break;
                    case 5:
                        errorName = "VAST_LOAD_TIMEOUT";
                        break;
                    case 6:
                        errorName = "VAST_TOO_MANY_REDIRECTS";
                        break;
                    case 7:
                        errorName = "VAST_NO_ADS_AFTER_WRAPPER";
                        break;
                    case 8:
                        errorName = "VIDEO_PLAY_ERROR";
                        break;
                    case 9:
                        errorName = "VAST_MEDIA_LOAD_TIMEOUT";
                        break;
                    case 10:
                        errorName = "VAST_LINEAR_ASSET_MISMATCH";
                        break;
                    case 11:
                        errorName = "OVERLAY_AD_PLAYING_FAILED";
                        break;
                    case 12:
                        errorName = "OVERLAY_AD_LOADING_FAILED";
                        break;
                    case 13:
                        errorName = "VAST_NONLINEAR_ASSET_MISMATCH";
                        break;
                    case 14:
                        errorName = "COMPANION_AD_LOADING_FAILED";
                        break;
                    case 15:
                        errorName = "UNKNOWN_ERROR";
                        break;
                    case 16:
                        errorName = "VAST_EMPTY_RESPONSE";
                        break;
                    case 17:
                        errorName = "FAILED_TO_REQUEST_ADS";
                        break;
                    case 18:
                        errorName = "VAST_ASSET_NOT_FOUND";
                        break;
                    case 19:
                        errorName = "ADS_REQUEST_NETWORK_ERROR";
                        break;
                    case 20:
                        errorName = "INVALID_ARGUMENTS";
                        break;
                    case 21:
                        errorName = "PLAYLIST_NO_CONTENT_TRACKING";
                        break;
                    case 22:
                        errorName = "UNEXPECTED_ADS_LOADED_EVENT";
                        break;
                    case 23:
                        errorName = "ADS_PLAYER_NOT_PROVIDED";
                        break;
                    default:
                        throw new NullPointerException();
                }
                MonitoringError monitoringError = new MonitoringError(errorName, String.valueOf(errorCodeNumber));
                NskConfiguration.makeMonitoringErrorCallback(monitoringParams, monitoringError);
            }
        }

        // After reporting, control goes to afterLoadingError, which fails the entry by its VAST
        // block id or finishes the block.
        afterLoadingError(adLoadParam);
    }

    @Override
    public void vastLoadedSuccess(@NonNull VastView currentVastView, AdsManager vastViewAdsManager,
                                  @NonNull AdLoadParam adLoadParam, boolean isFirstVastReady) {
        NLog.printAdsLog(">>> vastLoadedSuccess(), " + currentVastView.getName());
        isVastManagerLoading = false;
        if (adsAsStubLoading) {
            adsAsStubLoading = false;
            adsAsStubIsLoaded = true;
        }
        if (isAllowPlayAds) {
            adsIsProcessLoading = false;
            isVastManagerLoaded = true;
            if (playAdCategory == AdCategory.ADPODS) {
                adPodRetryCount = 0;
                if (chainPreloadActive) {
                    chainPreloadReady = true;
                }
            }
            if (!firstVastLoaded) {
                firstVastLoaded = true;
                secondVastLoaded = false;
                NLog.printAdsLog("BaseVastManager.vastLoadedSuccess(), FIRST");
            } else if (!secondVastLoaded) {
                firstVastLoaded = false;
                secondVastLoaded = true;
                NLog.printAdsLog("BaseVastManager.vastLoadedSuccess(), SECOND");
            }
            preloadVastAds(currentVastView, vastViewAdsManager, adLoadParam.getVastBlockId());
        } else {
            vastAdsHasFinished();
        }
    }

    /**
     * Aborting AdPods ignore errors; a media load timeout in a ready slot skips to the next ad,
     * and an error in the non-AdPod ad on screen is handled like its normal end. Otherwise the
     * loaders are inverted and the failing loader's block is failed, except for stubs.
     */
    public void vastPlayingError(AdErrorEvent adErrorEvent, boolean isFirstVastReady) {
        NLog.printAdsLog("BaseVastManager.vastPlayingError(" + adErrorEvent.getError() + ")");
        if (isAdPodAborting()) {
            NLog.printAdsLog(">>> vastPlayingError ignored \u2014 AdPod abort already in progress");
            return;
        }

        NLog.printAdsLog(">>> BaseVastManager.vastPlayingError INFO:\n"
                + "firstVastPlayManagerReady? " + firstVastPlayManagerReady
                + ", secondVastPlayManagerReady? " + secondVastPlayManagerReady + ",\n"
                + "isAllowPlayAds? " + isAllowPlayAds
                + ", firstVastLoaded? " + firstVastLoaded
                + ", secondVastLoaded? " + secondVastLoaded + ",\n"
                + "firstVastReady? " + isFirstVastReady
                + ", firstVastAdsManagerPlaying? " + firstVastAdsManagerPlaying()
                + ", secondVastAdsManagerPlaying? " + secondVastAdsManagerPlaying()
        );

        MonitoringParams monitoringParams;
        if (firstVastPlayManagerReady && firstVastAdsManager != null) {
            monitoringParams = getAdsManagerCurrentAdParams(firstVastAdsManager.getCurrentAdFromManager(), true);
        } else if (secondVastPlayManagerReady && secondVastAdsManager != null) {
            monitoringParams = getAdsManagerCurrentAdParams(secondVastAdsManager.getCurrentAdFromManager(), false);
        } else {
            monitoringParams = null;
        }

        ExtendedEventParams extendedEventParams = getExtendedParamsForBaseAdvertisingEvent(isFirstVastReady);
        extendedEventParams.setParamsForAppend(CollectionsCompat.mapOf(
                "error_code", IMA_ERROR_PART
                        + adErrorEvent.getError().getErrorCodeNumber())
        );
        NskConfiguration.sendEventWithExtraParams(TrackerEnum.ADSERROR, extendedEventParams, monitoringParams);

        // a media load timeout skips straight to the next ad
        if (adErrorEvent.getError().getErrorCode() == AdError.AdErrorCode.VAST_MEDIA_LOAD_TIMEOUT
                && (firstVastPlayManagerReady || secondVastPlayManagerReady)) {
            suspendCurrentAndShowNext();
            return;
        }

        VastAdsManager currentManagerToCheck = isFirstVastReady ? firstVastAdsManager : secondVastAdsManager;
        if (playAdCategory != AdCategory.ADPODS && currentManagerToCheck != null
                && currentManagerToCheck.isAdsNowPlaying()) {
            // an error of the ad currently on screen is handled like its normal end
            NLog.printAdsLog(">>> vastPlayingError on the CURRENTLY PLAYING ad -> continue as after normal end");
            continueAfterAdPlayError();
            return;
        }
        int idAdsLoader = 0;
        if (isAllowPlayAds) {
            adsIsProcessLoading = false;
            isVastManagerLoaded = false;
            if (firstVastLoaded) {
                firstVastLoaded = false;
                secondVastLoaded = true;
                idAdsLoader = firstVastLoader.getVastBlockId();
                NLog.printAdsLog("BaseVastManager.vastPlayingError(), FIRST");
            } else if (secondVastLoaded) {
                firstVastLoaded = true;
                secondVastLoaded = false;
                idAdsLoader = secondVastLoader.getVastBlockId();
                NLog.printAdsLog("BaseVastManager.vastPlayingError(), SECOND");
            }
            // Stub loads have no DataAds entry to fail, so the method stops here after the loader
            // flags have been inverted.
            if (idAdsLoader == ADS_AS_STUB_FAKE_BLOCK_ID) {
                NLog.printAdsLog(">>> AdsAsStub vastPlayingError ERROR!!!");
                return;
            }
            failLoadedAds(idAdsLoader);
        } else {
            vastAdsHasFinished();
        }
    }

    @Override
    public void vastViewOnAdPodFatalError(String errorType, String url) {
        NLog.printAdsLog("### vastViewOnAdPodFatalError ignored (not a midroll AdPod), url=" + url);
    }

    @Override
    public void vastViewOnNewMediaToSave(String currentMediaUrl, boolean isFirstVastReady) {
        matchedCreativesCounter = 0;
        if (isFirstVastReady) {
            adCreativeStorage.add(firstAdCreative);
        } else {
            adCreativeStorage.add(secondAdCreative);
        }
        NLog.printAdsLog("### Saved Storage: " + adCreativeStorage);
    }

    @Override
    public void vastViewOnSimilarAds(boolean isFirstVastReady) {
        Ad newAd = isFirstVastReady ? firstVastAdsManager.getCurrentAdFromManager() : secondVastAdsManager.getCurrentAdFromManager();
        matchedAdFound(isFirstVastReady, newAd, SIMILAR_ADS_ERROR_PART);
    }
}
