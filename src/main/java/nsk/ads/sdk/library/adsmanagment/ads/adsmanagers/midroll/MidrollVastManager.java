package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll;

import static nsk.ads.sdk.library.common.logs.NLog.printAdsLog;
import static nsk.ads.sdk.library.common.logs.NLog.printSctePublic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

import java.util.Map;
import java.util.Objects;

import nsk.ads.sdk.R;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IMidrollPlaying;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IStubPlayerInterface;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.stub.StubPlayer;
import nsk.ads.sdk.library.adsmanagment.ads.helpers.AdPodFitResult;
import nsk.ads.sdk.library.adsmanagment.ads.parent.BaseVastManager;
import nsk.ads.sdk.library.adsmanagment.ads.parent.MyWebViewClient;
import nsk.ads.sdk.library.adsmanagment.ads.parent.vastinterfaces.vast.VastAdErrorListener;
import nsk.ads.sdk.library.adsmanagment.ads.parent.vastinterfaces.vast.VastAdEventListener;
import nsk.ads.sdk.library.adsmanagment.data.vast.VastAdsManager;
import nsk.ads.sdk.library.adsmanagment.data.yandex.YandexAdsManager;
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.YPlayerEasy;
import nsk.ads.sdk.library.adsmanagment.data.yandex.view.YandexViews;
import nsk.ads.sdk.library.adsmanagment.loader.VastLoader;
import nsk.ads.sdk.library.common.CollectionsCompat;
import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.NskConfiguration;
import nsk.ads.sdk.library.configurator.data.AdLoadParam;
import nsk.ads.sdk.library.configurator.data.AdvertisingEventParams;
import nsk.ads.sdk.library.configurator.data.DataAds;
import nsk.ads.sdk.library.configurator.data.ExtendedEventParams;
import nsk.ads.sdk.library.configurator.data.MonitoringParams;
import nsk.ads.sdk.library.configurator.data.StubMap;
import nsk.ads.sdk.library.configurator.data.VastUrlData;
import nsk.ads.sdk.library.configurator.enums.AdCategory;
import nsk.ads.sdk.library.configurator.enums.AdType;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.utils.ViewVisibilityChecker;

/**
 * The class passes itself to the StubPlayer in initializationStubPlayer, so the
 * IStubPlayerInterface callbacks below (prepared, started, complete, single stub start and end,
 * errors) are how stub playback reports back into the slot logic.
 */
public final class MidrollVastManager extends BaseVastManager implements IStubPlayerInterface {
    /**
     * Host callback for every block-level outcome (ready, paused, resumed, finished, closed by
     * error or by stub end); each call site checks it for null, except the app-pause resume path
     * in onAdResumed.
     */
    private final IMidrollPlaying iMidrollPlaying;
    /*Время работы хэндлера в mc, для таймлайна*/
    private final long TIMELAPSE_MIDROLL_HANDLER_DURATION = 1000;
    /**
     * handlerMidrollTimeline runs on the main looper; it is created lazily in
     * initializationMidrollHandler and set back to null by removeMidrollRunnable, after which
     * showAds can no longer post the timeline until initialization runs again.
     */
    private Handler handlerMidrollTimeline, handlerChangeCurrentView;
    private Runnable runnableMidrollTimeline, runnableChangeCurrentView;
    private StubPlayer stubPlayer;
    /**
     * durationMidroll, totalDurationOver, cueDurationForVastRequest and ftlMs are in milliseconds,
     * while durationNextAd is in whole seconds and is multiplied by 1000 wherever it is compared
     * with slot time; ftlMs starts equal to the cue duration and is later replaced by a chained
     * pod's fit result or by the recovery window.
     */
    private long durationMidroll = 0, cueDurationForVastRequest = 0, ftlMs = 0, totalDurationOver = 0, durationNextAd;
    /**
     * isFirstCallShowAd gates the one-time start of the timeline, isFirstCallVastAdReady makes the
     * ready-to-play notice fire once per block, shouldDropAtStubEnd decides whether a finished
     * stub chain closes the block, and clientStubStartSent keeps CLIENT_STUB_END from going out
     * without a preceding CLIENT_STUB_START; resetMidrollResources re-arms the first-call flags
     * for the next block.
     */
    private boolean isFirstCallShowAd = true,
            isFirstCallVastAdReady = true,
            adListIsEnded,
            shouldDropAtStubEnd = true,
            stubPlayingStarted = false,
            clientStubStartSent = false;
    /**
     * Sum in seconds of the durations reported by vastViewOnLoad and the Yandex duration callback;
     * the PST value is slot seconds minus this sum, so 60000 ms with 22.5 s loaded gives 60 - 22 =
     * 38.
     */
    private double durationOfLoaded = 0;
    /**
     * Wall-clock milliseconds of the block start; every remaining-time figure in this class is
     * durationMidroll - (now - startingTime).
     */
    private long startingTime = 0;
    /**
     * adsAsStubIsOk is recomputed in adListEnded and cleared whenever a -111 block fails;
     * adAsStubLoadingStarted stops a second loadAdsAsStub call from adListEnded and is cleared
     * once an ad is reported as playing.
     */
    private boolean adsAsStubIsOk = false, adAsStubLoadingStarted = false;
    private String adAsStubUrl = "";
    /**
     * True while stubs have been initialized but not yet prepared; onStubPrepared then resumes the
     * stub and removes the VAST views, and only in that state.
     */
    private boolean isWaitingStubStart = false;
    private Ad startedAd;
    /**
     * Remaining slot time predicted when the last ad of a pod starts; 0 means no prediction, which
     * also keeps the last-ad branch in onAdStarted from running twice in the same block until
     * resetMidrollResources zeroes it.
     */
    private long expectedAdPodStubTime = 0;
    /**
     * Largest gap between the predicted and the actual remaining time for which finishAdPodToStub
     * reuses the stubs prepared during the last pod ad instead of rebuilding them.
     */
    private static final long ADPODS_STUB_TIME_TOLERANCE_MS = 1500;
    private static final long CHANGE_CURRENT_VIEW_DELAY = 200;
    private static final long MIN_STUB_VIDEO_TIME_MS = 1000;
    /**
     * Set on a fatal pod error so that later pod callbacks (all ads completed, creative end) are
     * ignored; setVastStartingTime, resetMidrollResources and a reload into a non-pod ad clear it.
     */
    private boolean adPodAborting = false;
    /**
     * recoveryPending and the following fields carry the state of a scheduled reload after a fatal
     * pod error: whether it is still due, the time window to request, which manager side broke,
     * and whether the reloaded ad should be shown as soon as it is ready.
     */
    private boolean recoveryPending = false;
    private long recoveryFtlMs = 0;
    private boolean recoveryBrokenIsFirst = false;
    private boolean recoveryAwaitingShow = false;
    /**
     * A fatal pod error leads to a reload only when more than this many milliseconds of the slot
     * remain; otherwise the block goes straight to stubs.
     */
    private static final long FTL_RECOVERY_MIN_MS = 10000;
    private static final long RECOVERY_LOAD_DELAY_MS = 700;
    /**
     * Runs the delayed startAbortReload on the main looper; its queue is cleared at block start
     * and on reset so a reload never outlives its block.
     */
    private final android.os.Handler recoveryHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * Stays -1 until setAvailNumber is called; the value is substituted into the {{AVAIL_NUM}}
     * placeholder of ad URLs and stub events.
     */
    private int availNumber = -1;
    /**
     * Set only by pauseCurrentAd; resumeCurrentAd ignores the call unless this flag is set.
     */
    private boolean isMidrollPausedByApp = false;
    /**
     * When true, the next onAdResumed is handled as the continuation of a paused ad instead of the
     * start of a new one; onAdPaused sets it for pauses not made programmatically, and
     * resumeCurrentAd sets it before resuming a VAST manager.
     */
    private boolean waitResumeFromAppPause = false;

    public MidrollVastManager(Context context,
                              IMidrollPlaying iMidrollPlaying,
                              RelativeLayout relativeLayoutForVastManager,
                              AdType adType,
                              YandexViews yandexViews) {
        super(context, relativeLayoutForVastManager, adType, yandexViews);
        this.iMidrollPlaying = iMidrollPlaying;
        // A new manager starts with the ad list not yet exhausted; adListEnded sets this and
        // resetMidrollResources clears it again.
        this.adListIsEnded = false;
    }

    /*Установка времени воспроизведения*/
    public void setDurationMidroll(long durationMidroll) {
        /*Обнуляем временную лабуду*/
        totalDurationOver = 0;
        // Slot length in milliseconds; the fit check in onAdLoaded compares totalDurationOver plus
        // the new ad's length against it, so the timeline counter is zeroed here first.
        this.durationMidroll = durationMidroll;
    }

    /**
     * The failure is always forwarded to the host, but the block is closed only if no ad has
     * started yet; a failure after an ad has already played leaves the block running so stubs or
     * later ads can fill it.
     */
    @Override
    public void adBlockFailure(AdType adType) {
        NLog.printAdsLog(">>> adBlockFailure !! adAsStubLoadingStarted = " + adAsStubLoadingStarted);

        if (iMidrollPlaying != null) {
            iMidrollPlaying.adBlockFailure(adType);
            if (!isAdStarted) {
                NLog.printAdsLog("### Closing by errors!");
                iMidrollPlaying.closeMidrollBecauseError();
            }
        }
    }

    public void setCurrentUpid(String upid) {
        this.currentUpid = upid;
    }

    public boolean isAdListIsEnded() {
        return this.adListIsEnded;
    }
    public long getDurationMidroll() {
        return durationMidroll;
    }

    @Override
    public boolean isAdPodAborting() {
        return adPodAborting;
    }

    public boolean isStubPlayingStarted() {
        return stubPlayingStarted;
    }

    /**
     * Delegates to ViewVisibilityChecker with the shared ad container, so the host can ask why the
     * container is not ready to show ads.
     */
    public String getContainerPreparationIssue() {
        return ViewVisibilityChecker.describePreparationIssue(vastContainer);
    }

    /**
     * The window reported here is ftlMs, which is the cue duration until a chained pod or a
     * recovery reload replaces it.
     */
    @Override
    public long getAdPodWindowMs() {
        return this.ftlMs;
    }

    public double getDurationOfLoaded() {
        return durationOfLoaded;
    }

    @Override
    public int getDurationSec() {
        final long duration = getDurationMidroll();
        // Slot length in whole seconds, clamped at zero, e.g. 90500 ms gives 90.
        return Math.max((int) duration / 1000, 0);
    }

    @Override
    public int getPstSec() {
        // Seconds of the slot not yet covered by loaded ads: 60000 ms with durationOfLoaded 70.0
        // would give -10, which the clamp turns into 0.
        final int durationSec = (int) (getDurationMidroll() / 1000);
        final int loadedSec = (int) getDurationOfLoaded();
        return Math.max(durationSec - loadedSec, 0);
    }

    @Override
    public void initializationAds(final DataAds dataAds) {
        // Order matters: the base class first takes the ad list, then its own handlers are set up,
        // and only then the midroll timeline; the timeline runnable is created here but not posted
        // until the first showAds.
        printAdsLog("MidrollVastManager.initializationAds() time=" + System.currentTimeMillis());
        this.initDataAds(dataAds);
        this.initializationHandlers();
        initializationMidrollHandler();
    }

    @Override
    public void matchedAdFound(boolean first, @NonNull Ad foundAd, String failedType) {
        // Counts rejected creatives in a row; the first rejection retries the same queue position
        // and the second one gives up on it, resetting the counter.
        matchedCreativesCounter++;
        final Ad currentAd = foundAd;
        printAdsLog("### Midroll MatchedAdFound, first? " + first + ", " + currentAd.getAdId() + ", " + currentAd.getCreativeId());
        MonitoringParams monitoringParams = null;

        // Monitoring parameters come from whichever manager is marked ready, preferring the first;
        // if neither is ready they stay null.
        if (firstVastPlayManagerReady && (firstVastAdsManager != null)) {
            monitoringParams = getAdsManagerCurrentAdParams(currentAd, true);
        } else if (secondVastPlayManagerReady && (secondVastAdsManager != null)) {
            monitoringParams = getAdsManagerCurrentAdParams(currentAd, false);
        }


        final ExtendedEventParams extendedEventParams = getExtendedParamsForBaseAdvertisingEvent(first);
        // The error code joins the reason prefix with the ad and creative ids, e.g.
        // "Too_long_ad_error_" with ad 123 and creative 456 becomes "Too_long_ad_error_123_456".
        final Map<String, String> newValue = CollectionsCompat.mapOf("error_code", failedType + currentAd.getAdId() + "_" + currentAd.getCreativeId());
        extendedEventParams.setParamsForAppend(newValue);
        NskConfiguration.sendEventWithExtraParams(TrackerEnum.ADSERROR, extendedEventParams, monitoringParams);
        if (isAllowPlayAds) {
            // Clearing the loading flags and flipping the loader pair lets the retry below load
            // into the other loader while the rejected one is still held.
            adsIsProcessLoading = false;
            isVastManagerLoaded = false;
            invertVastLoadersState();
            // Picks the loader that produced the rejected ad by the first flag passed in, so its
            // block id decides which retry path follows.
            VastLoader vastLoader = (first) ? firstVastLoader : secondVastLoader;
            final int failedBlockId = vastLoader.getVastBlockId();
            final DataAds.Ad showingAd = dataAds.getAd(adType, queuePositionAds.get());
            // First rejection: the queue position is not advanced, so the same list entry is
            // requested again; a -111 block is reloaded through loadAdsAsStub with the cue length
            // and loaded time in seconds.
            if (matchedCreativesCounter < 2) {
                printAdsLog("### MatchedAdFound RELOAD < 2");
                if (failedBlockId == -111) {
                    loadAdsAsStub(adAsStubUrl, cueDurationForVastRequest / 1000, (int) durationOfLoaded, availNumber);
                } else if (showingAd != null) {
                    switch (showingAd.getCategory()) {
                        case YANDEX: {
                            loadYandexInstream(getAdsUrl(showingAd), showingAd.getVastId(), showingAd.getBlockId(), showingAd.getSellerId());
                            return;
                        }
                        case DEFAULT: {
                            loadVastAds(getAdsUrl(showingAd), showingAd.getVastId(), showingAd.getBlockId(), showingAd.getSellerId());
                            return;
                        }
                        // Entries of any other category, including pods, get no reload here and
                        // the method simply returns.
                        default: {
                            return;
                        }
                    }
                }
            } else {
                // Second rejection in a row: a -111 block disables ads-as-stub for the rest of the
                // block, any other entry is reported through failLoadedAds, and only when no entry
                // is found at the current position does the block finish.
                printAdsLog("### MatchedAdFound RELOAD > 2!");
                matchedCreativesCounter = 0;
                if (failedBlockId == -111) {
                    printAdsLog(">>> В орбиталках опять тот же VAST!");
                    this.adsAsStubIsOk = false;
                    return;
                } else if (showingAd != null) {
                    failLoadedAds(showingAd.getBlockId());
                    return;
                }
                vastAdsHasFinished();
            }

        } else {
            // Ads are no longer allowed for this block, so the rejection ends the block at once.
            vastAdsHasFinished();
        }
    }

    @Override
    public String getAdsUrl(DataAds.Ad showingAd) {
        // PST is slot seconds minus loaded seconds, clamped at zero; with durationMidroll 90000
        // and durationOfLoaded 30.0 it is "60", and FTL 45500 ms truncates to "45".
        final String pstVal = String.valueOf(Math.max((int) getDurationMidroll() / 1000 - (int) getDurationOfLoaded(), 0));
        final String ftlVal = String.valueOf(ftlMs / 1000);
        final String durVal = String.valueOf(cueDurationForVastRequest / 1000);
        final VastUrlData vastUrlData = new VastUrlData(adType, queuePositionAds.get());
        // Keys are regular expressions with escaped braces that match literal tokens such as
        // {{UPID}} in the URL template; {{DURATION}} and {{DUR}} both get the cue length in
        // seconds.
        final Map<String, String> newValue = CollectionsCompat.mapOf(
                "\\{\\{UPID\\}\\}", currentUpid,
                "\\{\\{AVAIL_NUM\\}\\}", String.valueOf(availNumber),
                "\\{\\{SELLER_ID\\}\\}", String.valueOf(showingAd.getSellerId()),
                "\\{\\{ADBLOCKUID\\}\\}", getBlockUid(),
                "\\{\\{SPOTID\\}\\}", String.valueOf(spotId),
                "\\{\\{SPOT_TYPE\\}\\}", adType.getAdType(),
                "\\{\\{CONTCAT\\}\\}", NskConfiguration.getContentCategory(),
                "\\{\\{CONTTHEME\\}\\}", NskConfiguration.getContentTheme(),
                "\\{\\{VAST_TAG_ID\\}\\}", String.valueOf(showingAd.getVastId()),
                "\\{\\{PST\\}\\}", pstVal,
                "\\{\\{DURATION\\}\\}", durVal,
                "\\{\\{DUR\\}\\}", durVal,
                "\\{\\{FTL\\}\\}", ftlVal);
        vastUrlData.setParamsForPlaceholder(newValue);
        return dataAds.getUrl(vastUrlData);
    }

    /*Переопределение метода, чтоб вернуть загрузку после информации об ошибке*/
    @Override
    public void afterLoadingError(AdLoadParam adLoadParam) {
        // A failed -111 load only switches ads-as-stub off, leaving the block to continue with
        // what it has; a failure of any other block goes to failLoadedAds, and if ads are no
        // longer allowed the block ends.
        if (isAllowPlayAds) {
            adsIsProcessLoading = false;
            if (adLoadParam.getVastBlockId() == -111) {
                printAdsLog(">>> AdsAsStub loading ERROR!!!");
                this.adsAsStubIsOk = false;
            } else {
                failLoadedAds(adLoadParam.getVastBlockId());
            }
        } else {
            vastAdsHasFinished();
        }
    }

    @Override
    public void setVastListener(VastAdsManager vastAdsManager) {
        // Each VAST manager gets its own listener pair; the ready flags are passed in as they are
        // at registration, while the callbacks below read the current fields.
        vastAdsManager.addAdEventListener(new VastAdEventListener(firstVastPlayManagerReady, secondVastPlayManagerReady) {

            @Override
            public void onAdLoaded(boolean firstManager, boolean secondManager, Ad ad) {
                printAdsLog("VastAdEventListener origin: " + firstVastPlayManagerReady + ", " + secondVastPlayManagerReady);
                printAdsLog("VastAdEventListener.onAdLoaded(" + firstManager + ", " + secondManager + ") time=" + System.currentTimeMillis());

                // With duplicate dropping enabled, an ad whose id is already stored is rejected
                // through the same retry path as a too-long ad.
                if (NskConfiguration.shouldDropSimilarAds() && adStorageContainsThisAdId(ad)) {
                    matchedAdFound(firstManager, ad, "Similar_ads_error_");
                    return;
                }

                // Pods skip this check. Example for other ads: durationMidroll 60000,
                // totalDurationOver 40000 and a 25 s ad give nextTimeAd 65000, which exceeds the
                // slot, so the ad is rejected.
                if (playAdCategory != AdCategory.ADPODS) {
                    /*Проверка длительности: ролик вместе с уже прошедшим временем таймлайна должен уложиться в durationMidroll.*/
                    final double midrollTime = durationMidroll,
                            nextTimeAd = totalDurationOver + ad.getDuration() * 1000;
                    if (midrollTime - nextTimeAd < 0) {
                        NLog.printAdsLog(">>> Ролик слишком длинный!");
                        NLog.printAdsLog("durationMidroll = " + durationMidroll + ", totalDurationOver = " + totalDurationOver + ", durationNextAd = " + ad.getDuration());
                        matchedAdFound(firstManager, ad, "Too_long_ad_error_");
                        return;
                    }
                }

                // Steps run in this order: store the creative, make sure the stub view sits in the
                // container, prepare the manager that loaded the ad, and only then report
                // VAST_LOADED.
                saveNewAdCreative(firstManager, ad);

                printAdsLog("PREPARE midroll.");
                initStubPlayerContainer();
                prepareVastManager(firstManager, secondManager);
                sendTrackingAndMonitoringEvents(ad, firstManager, TrackerEnum.VAST_LOADED);
            }

            @Override
            @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
            public void onAdStarted(boolean firstManager, boolean secondManager, Ad ad) {
                // Kept for the stub start event below and for the ad id used when a -111 creative
                // later completes.
                startedAd = ad;
                // The WebView is looked up only among the direct children of the playing manager's
                // container; the tag marks which side it came from.
                if (firstVastAdsManagerPlaying() && firstInVastContainer != null) {
                    currentWebView = findWebView(firstInVastContainer);
                    if (currentWebView != null) {
                        currentWebView.setTag("FirstWebView");
                    }
                } else if (secondVastAdsManagerPlaying() && secondInVastContainer != null) {
                    currentWebView = findWebView(secondInVastContainer);
                    if (currentWebView != null) {
                        currentWebView.setTag("SecondWebView");
                    }
                } else {
                    currentWebView = null;
                }
                if (currentWebView != null) {
                    currentWebView.setWebViewClient(new MyWebViewClient());

                    // Back presses are consumed only on key-down when the WebView has history to
                    // go back to; every other key event returns false and falls through to normal
                    // handling.
                    currentWebView.setOnKeyListener((v, keyCode, event) -> {
                        printAdsLog("### WebView handle GoBack !");
                        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                                // Обработка нажатия кнопки "назад"
                                printAdsLog("### Ask WebView -> CanGoBack ?");
                                if (currentWebView.canGoBack()) {
                                    printAdsLog("### Answer is YES");
                                    ((WebView) v).goBack();
                                    return true;
                                } else {
                                    printAdsLog("### Answer is NO");
                                }
                            }
                        }
                        return false;
                    });
                    printAdsLog(">>> GET WEBVIEW !!!");
                }
                printAdsLog("VastAdEventListener origin: " + firstVastPlayManagerReady + ", " + secondVastPlayManagerReady);
                printAdsLog("VastAdEventListener.onAdStarted() time=" + System.currentTimeMillis());
                if (playAdCategory == AdCategory.ADPODS && ad != null) {
                    Ad currentAd = ad;
                    if (currentAd.getAdPodInfo() != null) {
                        int adPosition = currentAd.getAdPodInfo().getAdPosition();
                        int totalAds = currentAd.getAdPodInfo().getTotalAds();
                        NLog.printAdsLog("AdPod: playing ad " + adPosition + " of " + totalAds + ", duration=" + currentAd.getDuration() + "s, podMaxDuration=" + currentAd.getAdPodInfo().getMaxDuration() + "s");
                        // Runs for the last ad of a pod, and only while no stub time has been
                        // predicted yet for this block.
                        if (adPosition == totalAds && expectedAdPodStubTime == 0) {
                            /* Последний ролик пода: либо подгружаем следующий под цепочкой,
                             * либо заранее готовим стабы на остаток слота параллельно с роликом. */
                            final VastLoader loader = firstVastAdsManagerPlaying() ? firstVastLoader : secondVastLoader;
                            final AdPodFitResult fitResult = loader != null ? loader.getLastAdPodFitResult() : null;
                            // Chaining needs both the loader's fit result to ask for it and the
                            // next list entry to be a pod; the next pod is then loaded with the
                            // fit result's window while the last ad still plays, and
                            // onAllAdsCompleted switches to it.
                            if (fitResult != null && fitResult.shouldChain() && hasNextAdPodUrl()) {
                                ftlMs = fitResult.ftlMs();
                                printSctePublic(">>> AdPod CHAIN: preload next pod, FTL=" + ftlMs + "ms");
                                chainPreloadActive = true;
                                chainPreloadReady = false;
                                isVastManagerLoaded = false;
                                queuePositionAds.getAndIncrement();
                                loadAds();
                            } else {
                                final long slotMs = durationMidroll;
                                final long elapsed = System.currentTimeMillis() - startingTime;
                                final long lastAdMs = (long) (currentAd.getDuration() * 1000);
                                // Example: a 120000 ms slot with 85000 ms elapsed and a 20 s last
                                // ad predicts 15000 ms, so stubs for 15000 ms are prepared now;
                                // 800 ms is too little for stubs, and a negative value means the
                                // pod runs past the slot.
                                expectedAdPodStubTime = slotMs - elapsed - lastAdMs;
                                printAdsLog("### ADPODS: pre-init stubs PARALLEL with last ad, expected=" + expectedAdPodStubTime
                                        + "ms (slot=" + slotMs + "ms, elapsed=" + elapsed + "ms, lastAd=" + lastAdMs + "ms)");
                                if (expectedAdPodStubTime > 1000) {
                                    initStubPlayer(expectedAdPodStubTime);
                                } else if (expectedAdPodStubTime < 0) {
                                    printAdsLog("### ADPODS: pod overshoots slot by " + (-expectedAdPodStubTime) + "ms — no stubs, last ad will be cut by Instant closing");
                                } else {
                                    printAdsLog("### ADPODS: pod fits slot tightly (expected=" + expectedAdPodStubTime + "ms <= 1000ms) — no stubs needed");
                                }
                            }
                        }
                    }
                }
                AdvertisingEventParams adp = getCurrentAdvertisingEventParams(firstManager);
                // Regular blocks report CLIENT_CREATIVE_START; a -111 block instead reports
                // CLIENT_STUB_START with the ready side's media URL and arms clientStubStartSent
                // so the matching end event can follow.
                if (adp.getBlockId() != -111) {
                    sendTrackingAndMonitoringEvents(startedAd, firstManager, TrackerEnum.CLIENT_CREATIVE_START);
                } else {
                    String stubUrl = (firstManager) ? firstCurrentMediaUrl : secondCurrentMediaUrl;
                    NskConfiguration.sendAdvertisingEvent(TrackerEnum.CLIENT_STUB_START,
                            getExtendedEventParamsForStub(startedAd.getAdId(), stubUrl), null);
                    clientStubStartSent = true;
                }
                // Only the first IMA start of the block marks it as playing, and only the first ad
                // of the block sends CONTENT_END, after re-enabling the finishing event.
                if (isFirstStartIma.get()) {
                    setIsBlockPlaying(true);
                    isFirstStartIma.set(false);
                    if (isFirstStartAd.get()) {
                        isFirstStartAd.set(false);
                        finishingEventWasSent.set(false);
                        MonitoringParams monitoringParams = getAdsManagerCurrentAdParams(startedAd, firstManager);
                        NskConfiguration.sendEvent(TrackerEnum.CONTENT_END, monitoringParams);
                    }
                }
            }

            @Override
            public void onAdPaused(boolean firstManager, boolean secondManager, Ad ad) {
                printAdsLog("VastAdEventListener.onAdPaused() time=" + System.currentTimeMillis());
                VastAdsManager currentVastAdsManager = firstManager ? firstVastAdsManager : secondVastAdsManager;
                // Pauses this code requests itself are filtered out; any other pause is passed to
                // the host and arms waitResumeFromAppPause so the next resume continues the ad.
                if (currentVastAdsManager != null && !currentVastAdsManager.isProgrammaticallyPaused()) {
                    waitResumeFromAppPause = true;
                    if (iMidrollPlaying != null) {
                        iMidrollPlaying.setIsVastPlaying(false);
                        iMidrollPlaying.vastAdsPaused(AdType.MID_ROLL);
                    }
                }
            }

            @Override
            public void onAdResumed(boolean firstManager, boolean secondManager) {
                printAdsLog("### VastAdEventListener onAdResumed() called, isResumingFromAppPause: " + waitResumeFromAppPause);
                // Without a pending app pause, a resume from the manager is handled as the start
                // of the prepared ad.
                if (!waitResumeFromAppPause) {
                    if (adsIsNowAllow) {
                        isAdStarted = true;
                        boolean isFalseFirstPlaying = firstVastAdsManager == null || !(firstVastAdsManager.isAdsNowPlaying());
                        boolean isFalseSecondPlaying = secondVastAdsManager == null || !(secondVastAdsManager.isAdsNowPlaying());

                        // A ready manager is marked as playing only when the other one is not
                        // already playing.
                        if (firstVastPlayManagerReady && isFalseSecondPlaying) {
                            printAdsLog(">>> Set PLAYING FIRST");
                            setAdsNowPlaying(firstVastAdsManager, true);
                        } else if (secondVastPlayManagerReady && isFalseFirstPlaying) {
                            printAdsLog(">>> Set PLAYING SECOND");
                            setAdsNowPlaying(secondVastAdsManager, true);
                        }
                        isFirstAdsPlaying = false;

                        /* Разрешаем загружаться другому АдСД*/
                        isVastManagerLoaded = false;
                        /*Мы получаем текущее время от ivents , получаем время, которое прошло с начала выхода блока, вычисляем оставшеееся время в блоке, и отнимаем от него время следующего ололика*/
                        final long timePassed = System.currentTimeMillis() - startingTime,
                                leftDuration = durationMidroll - (System.currentTimeMillis() - startingTime) - durationNextAd * 1000;
                        printAdsLog("### Всего " + durationMidroll + " мс., прошло " + timePassed + ", текущий ролик на " + durationNextAd * 1000 + " мс., нужно составить цепочку стабов на " + leftDuration);

                        // For pods the IMA SDK plays the following ads itself, so no stubs are
                        // prepared and no further ad is preloaded here.
                        if (playAdCategory == AdCategory.ADPODS) {
                            printAdsLog("### ADPODS: skipping stub init and attemptLoadAdsAfterShow, IMA SDK manages pod");
                        } else {
                            if (leftDuration > 0) {
                                initStubPlayer(leftDuration);
                            }
                            /*Разрешаем показывать следующую рекламу*/
                            attemptLoadAdsAfterShow();
                        }
                        vastAdsIsPlayingNow(true);
                    } else {
                        // If ads stopped being allowed before the start, the ad is stopped and
                        // torn down instead of being shown.
                        stopAds();
                        destroyAds();
                    }
                } else {
                    // The app-pause path skips all start logic, clears the flag and tells the host
                    // that playback went on.
                    printAdsLog(">>> Resume from app pause - skipping normal start logic");
                    waitResumeFromAppPause = false;
                    vastAdsIsPlayingNow(true);
                    iMidrollPlaying.vastAdsResumed(AdType.MID_ROLL);
                    iMidrollPlaying.setIsVastPlaying(true);
                }
            }
            @Override
            public void onAllAdsCompleted() {
                // Only pods react: after an abort the event is ignored, with a chain running the
                // finished manager is released and the preloaded pod is either switched in now or
                // marked to start when it is ready, and otherwise the pod hands the rest of the
                // slot to stubs.
                if (playAdCategory == AdCategory.ADPODS) {
                    if (adPodAborting) {
                        printAdsLog("### ADPODS: onAllAdsCompleted ignored — abort already handled");
                    } else if (chainPreloadActive) {
                        chainPreloadActive = false;
                        if (firstVastAdsManagerPlaying()) {
                            setAdsNowPlaying(firstVastAdsManager, false);
                        } else if (secondVastAdsManagerPlaying()) {
                            setAdsNowPlaying(secondVastAdsManager, false);
                        }
                        if (chainPreloadReady) {
                            printSctePublic(">>> AdPod CHAIN: switch to preloaded pod");
                            switchToPreloadedAdPod();
                        } else {
                            printSctePublic(">>> AdPod CHAIN: pod N+1 not ready, defer switch");
                            pendingChainedPodStart = true;
                        }
                    } else {
                        printAdsLog("### ADPODS: ALL_ADS_COMPLETED — pod finished");
                        finishAdPodToStub();
                    }
                }
            }

            @Override
            public void onAdCompleted(boolean firstManager, boolean secondManager, Ad ad) {
                printAdsLog("VastAdEventListener.onAdCompleted() time=" + System.currentTimeMillis());
                // Per-creative end events for pods are sent only while no abort is running and for
                // blocks other than -111; each one advances spotId.
                if (playAdCategory == AdCategory.ADPODS && !adPodAborting
                        && getCurrentAdvertisingEventParams(firstManager).getBlockId() != -111) {
                    printAdsLog("### ADPODS: CLIENT_CREATIVE_END spotId=" + spotId);
                    sendTrackingAndMonitoringEvents(ad, firstManager, TrackerEnum.CLIENT_CREATIVE_END);
                    spotId++;
                    printAdsLog("### SPOT_ID +1");
                }
            }

            @Override
            public void onAdSkipped(boolean firstManager, boolean secondManager, Ad ad) {
                sendTrackingAndMonitoringEvents(ad, firstManager, TrackerEnum.CLIENT_AD_BLOCK_SKIP);
                // A skipped pod ad only advances spotId because the SDK continues the pod; any
                // other skip moves on at once through resumePlayingProcedure.
                if (playAdCategory == AdCategory.ADPODS) {
                    spotId++;
                    printAdsLog("### ADPODS: ad skipped, waiting for IMA SDK to continue pod");
                } else {
                    resumePlayingProcedure();
                }
            }

            @Override
            public void onAdClicked(boolean firstManager, boolean secondManager, Ad ad) {
                if (iMidrollPlaying != null) {
                    iMidrollPlaying.onAdClicked(AdType.MID_ROLL);
                }
                sendTrackingAndMonitoringEvents(ad, firstManager, TrackerEnum.ADVERT_CLICK);
            }

            /**
             * Фулсквиз - 25% просмотр прошел
             **/

            @Override
            public void onFirstQuartile(boolean firstManager, boolean secondManager, Ad ad) {
                // Quartile events are sent for regular creatives only; -111 blocks are skipped, as
                // in the midpoint and third-quartile handlers below.
                AdvertisingEventParams adp = getCurrentAdvertisingEventParams(firstManager);
                if (adp.getBlockId() != -111)
                    sendTrackingAndMonitoringEvents(ad, firstManager, TrackerEnum.CLIENT_CREATIVE_1Q);
            }

            /**
             * Полсквиз - 50%
             *
             **/
            @Override
            public void onMidpoint(boolean firstManager, boolean secondManager, Ad ad) {
                AdvertisingEventParams adp = getCurrentAdvertisingEventParams(firstManager);
                if (adp.getBlockId() != -111)
                    sendTrackingAndMonitoringEvents(ad, firstManager, TrackerEnum.CLIENT_CREATIVE_2Q);
            }

            /**
             * Трефиквиз - 75%
             **/
            @Override
            public void onThirdQuartile(boolean firstManager, boolean secondManager, Ad ad) {

                AdvertisingEventParams adp = getCurrentAdvertisingEventParams(firstManager);
                if (adp.getBlockId() != -111)
                    sendTrackingAndMonitoringEvents(ad, firstManager, TrackerEnum.CLIENT_CREATIVE_3Q);
            }


            @Override
            public void onAdContentPauseRequested(double duration) {
                // This callback marks the ad as ready for showAds; durationNextAd is taken in
                // whole seconds, from the pod's max duration when the first manager plays a pod
                // that reports a positive one, otherwise from the duration passed in.
                isAdsLoaded = true;
                if (playAdCategory == AdCategory.ADPODS) {
                    Ad currentAd = firstVastAdsManagerPlaying() && (firstVastAdsManager != null) ? firstVastAdsManager.getCurrentAdFromManager() : null;
                    if (currentAd != null) {
                        double podDuration = currentAd.getAdPodInfo().getMaxDuration();
                        if (podDuration > 0) {
                            durationNextAd = (long) podDuration;
                            printAdsLog("### ADPODS: using pod maxDuration=" + podDuration + "s");
                        } else {
                            durationNextAd = (long) duration;
                        }
                    } else {
                        durationNextAd = (long) duration;
                    }
                } else {
                    durationNextAd = (long) duration;
                }
                NLog.printAdsLog(">>> VastAdsManager PAUSED, " + firstVastPlayManagerReady + ", " + secondVastPlayManagerReady);
                // The manager is paused right away so the ad does not play until showAds starts
                // it.
                pauseVastManager(firstVastPlayManagerReady, secondVastPlayManagerReady);
                printAdsLog("Request prepare midroll ADS.");

                /* Реклама восстановления готова: переключаемся на неё */
                if (recoveryAwaitingShow) {
                    // A pending recovery reload is shown as soon as it is ready: a pod replaces
                    // the aborted one, while a regular ad first stops the gap-filling stub and
                    // then goes through showAds.
                    recoveryAwaitingShow = false;
                    if (playAdCategory == AdCategory.ADPODS) {
                        printSctePublic(">>> ADPODS RECOVERY: Phase 1 paused → switch to recovery pod");
                        switchToPreloadedAdPod();
                    } else {
                        /* ADPODS→DEFAULT: останавливаем стаб-заполнитель и показываем DEFAULT рекламу */
                        if (stubPlayer != null) {
                            stubPlayer.pauseVideoView();
                            stubPlayer.releaseStubPlayer();
                        }
                        isWaitingStubStart = false;
                        printSctePublic(">>> ADPODS→DEFAULT fallback: DEFAULT ready → stop gap stub, showAds()");
                        showAds();
                    }
                }
            }

            @Override
            public void onAdContentResumeRequested() {
                printAdsLog("VastAdEventListener.onAdContentResumeRequested() time=" + System.currentTimeMillis());
            }

            @Override
            public void onLogEvent(Map<String, String> error) {
                NLog.printAdsLog(">>> LOG EVENT! Error? " + error);
            }
        });

        vastAdsManager.addAdErrorListener(new VastAdErrorListener(firstVastPlayManagerReady, secondVastPlayManagerReady) {
            @Override
            public void onVastError(@NonNull AdErrorEvent adErrorEvent, boolean firstManager) {
                printAdsLog("MidrollVastManager.onVastError() time = " + System.currentTimeMillis());
                /*Если чей-то ад оказался с кривым вастом*/
                AdvertisingEventParams adp = getCurrentAdvertisingEventParams(firstManager);
                // A broken -111 block turns ads-as-stub off for the block before the shared error
                // handling runs.
                if (adp.getBlockId() == -111) {
                    printAdsLog(">>> Орбиталки содержат кривой VAST!");
                    /*Помечаем STUB как несработавшее*/
                    adsAsStubIsOk = false;
                }
                vastPlayingError(adErrorEvent, firstManager);
            }
        });
    }

    @Override
    public void vastViewOnPause(String url) {
        printAdsLog("### MidrollVastManager TAKES vastViewOnPause(" + url + ") event");
    }


    @Override
    public void vastViewOnStop(String url) {
        printAdsLog("### MidrollVastManager TAKES vastViewOnStop(" + url + ") event");
    }


    @Override
    public void vastViewOnLoad(String url, String mediaUrl, double duration) {
        /*По вызову метода, обрабатывам длительность загруженного к нам рекламного блока*/
        if (firstVastPlayManagerReady) {
            setFirstMediaUrl(mediaUrl);
        } else if (secondVastPlayManagerReady) {
            setSecondMediaUrl(mediaUrl);
        }
        durationOfLoaded += duration;
        printAdsLog("### MidrollVastManager TAKES vastViewOnLoad(" + url + ") event");
    }

    @Override
    public void vastViewOnCreativeLoaded(String url, String mediaFile) {
        printAdsLog("### MidrollVastManager TAKES vastViewOnCreativeLoaded(" + url + ") event");
        // The host hears that an ad is ready only once per block; every creative load is still
        // counted for the ready side and reported as CLIENT_AD_LOADED.
        if (iMidrollPlaying != null && isFirstCallVastAdReady) {
            isFirstCallVastAdReady = false;
            iMidrollPlaying.onVastAdReadyToPlay();
        }
        if (firstVastPlayManagerReady) {
            firstLoadedCreativesCounter++;
            MonitoringParams monitoringParams = getAdsManagerCurrentAdParams(firstVastAdsManager.getCurrentAdFromManager(), true);
            NskConfiguration.makeMonitoringCallback(TrackerEnum.CLIENT_AD_LOADED, monitoringParams);
        } else if (secondVastPlayManagerReady) {
            secondLoadedCreativesCounter++;
            MonitoringParams monitoringParams = getAdsManagerCurrentAdParams(secondVastAdsManager.getCurrentAdFromManager(), false);
            NskConfiguration.makeMonitoringCallback(TrackerEnum.CLIENT_AD_LOADED, monitoringParams);
        } else {
            printAdsLog(">>> ALARM !!! There are NO ANY AdsManagers ready!!!");
        }
    }

    @Override
    public void vastViewOnPlay(String url, boolean playing) {
        printAdsLog("### MidrollVastManager TAKES vastViewOnPlay(" + url + ") event");
    }

    /**
     * Завершение работы блока
     **/
    @Override
    public void vastAdsHasFinished() {
        // Resources are reset before the host is told, and the host is told only while the
        // finishing event has not been sent yet.
        resetMidrollResources();
        printAdsLog("MidrollVastManager.vastAdsHasFinished() time=" + System.currentTimeMillis());
        if (!finishingEventWasSent.get() && iMidrollPlaying != null) {
            iMidrollPlaying.vastAdsPlayingFinish();
        }
    }

    /**
     * Передача состояния воспроизведения рекламы
     **/
    @Override
    public void vastAdsIsPlayingNow(boolean isPlaying) {
        // When playback is reported, a pending ads-as-stub load is no longer counted as started,
        // so adListEnded may begin another one later.
        if (iMidrollPlaying != null) {
            iMidrollPlaying.isVastAdsPlaying(isPlaying);
        }
        if (isPlaying && adAsStubLoadingStarted) {
            adAsStubLoadingStarted = false;
        }
    }

    private void initializationMidrollHandler() {
        printAdsLog("MidrollVastManager.initializationMidrollHandler() time=" + System.currentTimeMillis());
        // The handler and runnable are created only if missing; the runnable adds one tick to
        // totalDurationOver and re-posts itself, so it keeps running until removeMidrollRunnable
        // clears the handler's queue.
        if (handlerMidrollTimeline == null) {
            handlerMidrollTimeline = new android.os.Handler(Looper.getMainLooper());
        }
        if (runnableMidrollTimeline == null) {
            runnableMidrollTimeline = new Runnable() {
                @Override
                public void run() {
                    totalDurationOver += TIMELAPSE_MIDROLL_HANDLER_DURATION;
                    handlerMidrollTimeline.postDelayed(this, TIMELAPSE_MIDROLL_HANDLER_DURATION);
                }
            };
        }
    }

    /**
     * Показ рекламы
     **/
    @Override
    public boolean showAds() {
        printAdsLog("MidrollVastManager.showAds() time=" + System.currentTimeMillis());
        // Returns true only when a prepared VAST or Yandex ad was started; otherwise it requests a
        // load, returns false and reports to the host that nothing is playing.
        boolean result = true;

        /*При первом касании показа рекламы, запускаем handlerTimeline*/
        if (isFirstCallShowAd) {
            // The first call of a block allows stubs and posts the timeline with a first tick one
            // second later; later calls skip this.
            if (stubPlayer != null) {
                stubPlayer.setIsAllowPlayStubs(true);
            }

            if (handlerMidrollTimeline != null) {
                handlerMidrollTimeline.postDelayed(runnableMidrollTimeline, TIMELAPSE_MIDROLL_HANDLER_DURATION);
            }
            isFirstCallShowAd = false;
        }

        // A loaded VAST manager is preferred over a loaded Yandex player; isAdsLoaded is consumed
        // on start, so a second showAds without a new ready callback goes to loadAds.
        if (isVastManagerLoaded) {
            if (isAdsLoaded) {
                if (iMidrollPlaying != null) {
                    iMidrollPlaying.setIsVastPlaying(true);
                }
                startVastManager(firstVastPlayManagerReady, secondVastPlayManagerReady);
                showViewAfterAdResumed();
                isAdsLoaded = false;
            } else {
                /*Реклама не готова — запускаем повторную загрузку*/
                result = false;
                loadAds();
            }
        } else if (isYandexManagerLoaded) {
            if (isAdsLoaded) {
                if (iMidrollPlaying != null) {
                    iMidrollPlaying.setIsVastPlaying(true);
                }
                startYandexManager(firstYandexReady, secondYandexReady);
                verifyAdContainerVisibility(vastContainer);
                isAdsLoaded = false;
            } else {
                //Реклама не готова — запускаем повторную загрузку
                result = false;
                loadAds();
            }
        } else {
            result = false;
            loadAds();
        }

        if (iMidrollPlaying != null && !result) {
            iMidrollPlaying.setIsVastPlaying(false);
        }

        return result;
    }

    @Override
    public void requestPauseVastManager(boolean createResumePoint) {
    }

    @Override
    public void onStubPlayingStarted() {
        printAdsLog("### MidrollVastManager onStabPlayingStarted()");
        // Cleared again by setSubPlayingStopped and by the end of a single stub.
        stubPlayingStarted = true;
    }

    @Override
    public void onStubPlayingComplete() {
        // A finished stub chain closes the block unless shouldDropAtStubEnd is false; in that case
        // one completion is passed over and the flag is set again, and initStubPlayer also sets it
        // again.
        if (shouldDropAtStubEnd) {
            if (iMidrollPlaying != null) {
                iMidrollPlaying.closeMidrollBecauseStubIsPlayingEnd();
            }
        } else {
            shouldDropAtStubEnd = true;
        }
    }

    public void checkStubPlayerOnAppForeground() {
        NLog.printAdsLog("### MidrollVastManager onAppForeground()");
        if (this.stubPlayer != null) {
            stubPlayer.onAppForeground();
        }
    }

    public void checkStubPlayerOnAppBackground() {
        NLog.printAdsLog("### MidrollVastManager onAppBackground()");
        // Background handling reaches the stub player only while a stub is actually playing, while
        // foreground handling is always passed on when a stub player exists.
        if (this.stubPlayer != null && this.stubPlayer.isStubPlayerPLaying()) {
            stubPlayer.onAppBackground();
        }
    }

    @Override
    public void onStubPrepared() {
        printAdsLog("### MidrollVastManager.onStubPrepared()");
        // Acts only when a stub start is pending: the stub resumes first and the VAST views are
        // removed afterwards.
        if (isWaitingStubStart) {
            isWaitingStubStart = false;
            stubPlayer.resumeVideoView();
            clearAndRemoveVastViews();
        }
    }

    @Override
    public void setIsBlockPlaying(boolean b) {
        if (iMidrollPlaying != null) {
            iMidrollPlaying.isBlockPlaying(b);
        }
    }

    @Override
    public void adListEnded() {
        printAdsLog("MidrollVastManager.adListEnded() time=" + System.currentTimeMillis() + ", adListIsEnded = " + adListIsEnded);
        // The flag only ever goes from false to true here; ads-as-stub permission is then
        // recomputed from the current UPID and configuration.
        if (!adListIsEnded) {
            adListIsEnded = true;
        }
        adsAsStubIsOk = adsAsStubAllowed();
        /*Если список рекламы закончился, а загрузка рекламы-стаба еще не начата - запускаем*/
        if (isAdStarted && adsAsStubIsOk && !adAsStubLoadingStarted) {
            printAdsLog("### adAsStubUrl = " + adAsStubUrl);
            adAsStubLoadingStarted = true;
            loadAdsAsStub(adAsStubUrl, cueDurationForVastRequest / 1000, (int) durationOfLoaded, availNumber);
        }
    }

    @Override
    public void continueAfterAdPlayError() {
        resumePlayingProcedure();
    }

    private void clearAndRemoveVastViews() {
        // Both ad containers are hidden before the managers and views are killed and both are
        // detached from the shared container.
        if (firstInVastContainer != null) {
            firstInVastContainer.setVisibility(View.INVISIBLE);
        }
        if (secondInVastContainer != null) {
            secondInVastContainer.setVisibility(View.INVISIBLE);
        }
        killManagersAndAdViews();

        clearAllViewsInVastContainer();
        vastContainer.removeView(firstInVastContainer);
        vastContainer.removeView(secondInVastContainer);
    }

    public void setSubPlayingStopped() {
        stubPlayingStarted = false;
    }

    public void setVastStartingTime() {
        // Marks the block start for all remaining-time math and drops any abort or recovery left
        // from an earlier block, including a reload still queued on the handler.
        startingTime = System.currentTimeMillis();
        adPodAborting = false;
        recoveryPending = false;
        recoveryAwaitingShow = false;
        recoveryHandler.removeCallbacksAndMessages(null);
    }

    public void setAvailNumber(int availNumber) {
        this.availNumber = availNumber;
    }

    public void setAdAsStubUrl(String adAsStubUrl) {
        // An empty URL leaves the previous one in place.
        if (!adAsStubUrl.isEmpty()) {
            this.adAsStubUrl = adAsStubUrl;
        }
    }

    public void setCueDurationForVastRequest(long durationStubChain) {
        // The cue duration also becomes the initial window reported as FTL and by
        // getAdPodWindowMs.
        cueDurationForVastRequest = durationStubChain;
        ftlMs = durationStubChain;
    }

    public void initializationStubPlayer(StubMap stubMap, String blockUid) {
        printAdsLog("MidrollVastManager.initializationStubPlayer() time=" + System.currentTimeMillis());
        // Has to run before stub playback is needed, since initStubPlayer, resumePlayingProcedure
        // and finishAdPodToStub call stubPlayer directly.
        this.stubPlayer = new StubPlayer(context, stubMap, blockUid);
        this.stubPlayer.setStubPlayerInterface(this);
    }

    private void initStubPlayer(long time) {
        printAdsLog("MidrollVastManager.initStubPlayer(" + time + ") time=" + System.currentTimeMillis());
        stubPlayer.initVideoView();
        // The requested time is rounded up to whole seconds, e.g. 14350 ms becomes 15000; the
        // first stub loads only when stubs exist, and shouldDropAtStubEnd is re-armed so the chain
        // end closes the block.
        stubPlayer.setVideoDuration(correctedToFixedPieceOfTime(time));
        if (stubPlayer.isAvailableStubs()) {
            stubPlayer.loadFirstStub();
        }
        shouldDropAtStubEnd = true;
    }

    private void initStubPlayerContainer() {
        // Runs on the main looper by re-posting itself from any other thread.
        if (!(Looper.myLooper() == Looper.getMainLooper())) {
            new android.os.Handler(Looper.getMainLooper()).post(this::initStubPlayerContainer);
            return;
        }
        // Does nothing without a container or stub player, or when a view with the stub_container
        // id is already present, so repeated ad loads add at most one stub view.
        if (vastContainer == null || stubPlayer == null || vastContainer.findViewById(R.id.stub_container) != null) {
            return;
        }
        stubPlayer.initVideoView();
        VideoView videoView = stubPlayer.getVideoView();
        if (videoView != null) {
            vastContainer.addView(videoView);
        } else {
            // When the stub player has no VideoView yet, the add is tried once more on a later
            // main-loop pass.
            new android.os.Handler(Looper.getMainLooper()).post(this::addStubViewToContainer);
        }
    }

    private void addStubViewToContainer() {
        VideoView videoView = stubPlayer.getVideoView();
        if (videoView != null && vastContainer.findViewById(R.id.stub_container) == null) {
            vastContainer.addView(videoView);
        }
    }

    static private WebView findWebView(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();

        // Children are scanned from last to first, so the topmost direct WebView child wins;
        // nested WebViews are not found.
        for (int i = count - 1; i >= 0; i--) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) viewGroup.getChildAt(i);
            }
        }
        return null;
    }

    public void sendStubEndEvent() {
        // The end event goes out only after a matching start, uses the stub player's current stub
        // id and URL, and clears the flag first so it cannot be sent twice.
        if (!clientStubStartSent) {
            NLog.printAdsLog("### CLIENT_STUB_END 3 skipped — no preceding CLIENT_STUB_START");
            return;
        }
        ExtendedEventParams extendedEventParams = this.getExtendedEventParamsForStub(this.stubPlayer.getCurrentStubId(),
                this.stubPlayer.getCurrentStubUrl());
        NLog.printAdsLog("### CLIENT_STUB_END 3");
        clientStubStartSent = false;
        NskConfiguration.sendAdvertisingEvent(TrackerEnum.CLIENT_STUB_END, extendedEventParams, null);
    }

    @Override
    public void notifyAboutSingleStubStart(String displayedVastId, String stubUrl) {
        NskConfiguration.sendAdvertisingEvent(TrackerEnum.CLIENT_STUB_START,
                this.getExtendedEventParamsForStub(displayedVastId, stubUrl), null);
        // Arms the pairing flag so the matching end event is allowed.
        clientStubStartSent = true;
    }

    @NonNull
    private ExtendedEventParams getExtendedEventParamsForStub(String mediaUrl, String stubUrl) {
        ExtendedEventParams eventParams = new ExtendedEventParams();
        /*Placeholders*/
        final Map<String, String> placeholders = CollectionsCompat.mapOf(
                "\\{\\{UPID\\}\\}", currentUpid,
                "\\{\\{AVAIL_NUM\\}\\}", String.valueOf(availNumber),
                "\\{\\{ADBLOCKUID\\}\\}", getBlockUid(),
                "\\{\\{SPOTID\\}\\}", String.valueOf(spotId),
                "\\{\\{SPOT_TYPE\\}\\}", adType.getAdType(),
                "\\{\\{STUB_ID\\}\\}", mediaUrl,
                "\\{\\{STUB_URL\\}\\}", stubUrl
        );
        eventParams.setParamsForPlaceholder(placeholders);
        return eventParams;
    }

    @Override
    public void notifyAboutSingleStubEnd(String displayedVastId, String stubUrl) {
        // spotId advances at the end of every single stub, whether or not the end event was sent.
        stubPlayingStarted = false;
        if (clientStubStartSent) {
            clientStubStartSent = false;
            NskConfiguration.sendAdvertisingEvent(TrackerEnum.CLIENT_STUB_END,
                    this.getExtendedEventParamsForStub(displayedVastId, stubUrl), null);
        } else {
            NLog.printAdsLog("### CLIENT_STUB_END (single) skipped — no preceding CLIENT_STUB_START");
        }
        spotId++;
        printAdsLog("### STUB SPOT_ID +1");
    }

    @Override
    public void notifyAboutStubPlayingError(String displayedVastId, String stubUrl) {
        // Stub playback and timeout errors go out as ADSERROR with the stub placeholders plus a
        // fixed error_message.
        final ExtendedEventParams params = this.getExtendedEventParamsForStub(displayedVastId, stubUrl);
        final Map<String, String> newValue = CollectionsCompat.mapOf("error_message", "Stub Playing Error");
        params.setParamsForAppend(newValue);
        NskConfiguration.sendAdvertisingEvent(TrackerEnum.ADSERROR, params, null);
    }

    @Override
    public void notifyAboutStubTimeoutError(String displayedVastId, String stubUrl) {
        final ExtendedEventParams params = this.getExtendedEventParamsForStub(displayedVastId, stubUrl);
        final Map<String, String> newValue = CollectionsCompat.mapOf("error_message", "Stub Timeout Error");
        params.setParamsForAppend(newValue);
        NskConfiguration.sendAdvertisingEvent(TrackerEnum.ADSERROR, params, null);
    }

    private void resumePlayingProcedure() {
        printAdsLog("MidrollVastManager.resumePlayingProcedure() time=" + System.currentTimeMillis());
        // Releases whichever VAST manager was playing and tells the host nothing is playing before
        // deciding what fills the slot next.
        if (firstVastAdsManagerPlaying()) {
            setAdsNowPlaying(firstVastAdsManager, false);
        } else if (secondVastAdsManagerPlaying()) {
            setAdsNowPlaying(secondVastAdsManager, false);
        }
        vastAdsIsPlayingNow(false);

        final long currentTime = System.currentTimeMillis();
        NLog.printAdsLog("isAdStarted = " + isAdStarted
                + ", isAllowTime = " + isAllowByTime(currentTime)
                + ", isAdArrayHaveAvailableAds = " + isAdArrayHaveAvailableAds()
                + ", adListIsEnded = " + adListIsEnded
                + ", adsAsStubIsOk = " + adsAsStubIsOk
        );
        // Another ad is shown only after some ad has started and the remaining time still fits the
        // last known ad length, and only if ads remain, the list is not exhausted, or ads-as-stub
        // is allowed.
        if (isAdStarted && isAllowByTime(currentTime) && (isAdArrayHaveAvailableAds() ||
                (!adListIsEnded) || adsAsStubIsOk)) {
            showAds();
        } else {
            NLog.printAdsLog("isAvailableStubs = " + stubPlayer.isAvailableStubs() + ", isAllowPlayStubs = " + stubPlayer.isAllowPlayStubs());
            if (stubPlayer.isAvailableStubs() && stubPlayer.isAllowPlayStubs()) {
                printAdsLog("### STUB Midroll start");
                // A stub video with a known duration is already prepared and resumes now;
                // otherwise stubs for the rest of the slot are set up and onStubPrepared starts
                // them.
                if (stubPlayer.getVideoView().getDuration() > 0) {
                    stubPlayer.resumeVideoView();
                    clearAndRemoveVastViews();
                } else {
                    // Example: durationMidroll 60000 with 47300 ms elapsed gives 12700 ms, which
                    // initStubPlayer rounds to 13000.
                    long time = (durationMidroll - (System.currentTimeMillis() - startingTime));
                    initStubPlayer(time);
                    isWaitingStubStart = true;
                }
            } else {
                // With no stubs to play, or stubs not allowed, the block is closed through the
                // same host call used when stubs end.
                if (iMidrollPlaying != null) {
                    printAdsLog("### Closing by empty stub list");
                    iMidrollPlaying.closeMidrollBecauseStubIsPlayingEnd();
                }
            }
        }
    }

    private void finishAdPodToStub() {
        final long currentTime = System.currentTimeMillis();
        // Remaining slot time in ms; 1000 ms or less closes the block without stubs.
        final long remainingTime = durationMidroll - (currentTime - startingTime);
        printAdsLog("### ADPODS: finishAdPodToStub remainingTime=" + remainingTime + "ms");
        if (stubPlayer != null) {
            stubPlayer.setIsAllowPlayStubs(true);
        }
        if (firstVastAdsManagerPlaying()) {
            setAdsNowPlaying(firstVastAdsManager, false);
        } else if (secondVastAdsManagerPlaying()) {
            setAdsNowPlaying(secondVastAdsManager, false);
        }
        isVastManagerLoaded = false;
        if (remainingTime <= 1000) {
            printAdsLog("### ADPODS: no time left for stubs, closing midroll block");
            if (iMidrollPlaying != null) {
                iMidrollPlaying.closeMidrollBecauseStubIsPlayingEnd();
            }
        } else {

            /* Стабы могли быть подготовлены параллельно с последним роликом; переинициализируем их,
             * если стабов нет или ожидаемое время расходится с фактическим остатком больше допуска. */
            final long delta = Math.abs(remainingTime - expectedAdPodStubTime);
            // Example: predicted 15000 ms and remaining 14200 ms differ by 800, under the
            // tolerance, so the prepared stubs are reused; remaining 12000 ms differs by 3000, so
            // the stubs are rebuilt for 12000 ms.
            if (!stubPlayer.isAvailableStubs() || expectedAdPodStubTime <= 0 || delta >= ADPODS_STUB_TIME_TOLERANCE_MS) {
                printAdsLog("### ADPODS: re-init stubs for actual remainingTime=" + remainingTime + "ms");
                initStubPlayer(remainingTime);
                isWaitingStubStart = true;
            } else {
                printAdsLog("### ADPODS: stubs pre-loaded in parallel, skip re-init (delta=" + delta + "ms, expected=" + expectedAdPodStubTime + "ms)");
                isWaitingStubStart = true;
                // Reused stubs start at once if their video is already prepared; otherwise
                // isWaitingStubStart stays set and onStubPrepared starts them.
                if (stubPlayer.getVideoView() != null && stubPlayer.getVideoView().getDuration() > 0) {
                    stubPlayer.resumeVideoView();
                    clearAndRemoveVastViews();
                    isWaitingStubStart = false;
                }
            }
        }
    }

    @Override
    public void pauseCurrentAd() {
        NLog.printAdsLog(">>> MidrollVastManager pauseCurrentAd()");
        // Pods cannot be paused by the host; other playback is paused in this order: first VAST,
        // second VAST, first Yandex, second Yandex, then a playing stub.
        if (playAdCategory == AdCategory.ADPODS) {
            NLog.printAdsLog(">>> ADPODS: host pauseCurrentAd skipped (not supported for AdPods)");
            return;
        }
        isMidrollPausedByApp = true;
        if (firstVastAdsManagerPlaying()) {
            NLog.printAdsLog(">>> Pausing FIRST VAST ad");
            firstVastAdsManager.pauseCurrentAd();
        } else if (secondVastAdsManagerPlaying()) {
            NLog.printAdsLog(">>> Pausing SECOND VAST ad");
            secondVastAdsManager.pauseCurrentAd();
        } else if (firstYandexAdsManagerPlaying()) {
            NLog.printAdsLog(">>> Pausing FIRST Yandex ad");
            firstPlayYandex.pauseVideo();
        } else if (secondYandexAdsManagerPlaying()) {
            NLog.printAdsLog(">>> Pausing SECOND Yandex ad");
            secondPlayYandex.pauseVideo();
        } else if (stubPlayer != null && stubPlayer.isStubPlayerPLaying()) {
            NLog.printAdsLog(">>> Pausing STUB player");
            stubPlayer.pauseVideoView();
            stubPlayer.onAppBackground();
        }
        vastAdsIsPlayingNow(false);
    }

    @Override
    public void resumeCurrentAd() {
        NLog.printAdsLog(">>> MidrollVastManager resumeCurrentAd()");
        if (playAdCategory == AdCategory.ADPODS) {
            NLog.printAdsLog(">>> ADPODS: host resumeCurrentAd skipped (not supported for AdPods)");
            return;
        }
        if (!isMidrollPausedByApp) {
            NLog.printAdsLog(">>> Not paused by app, ignoring resume");
            return;
        }
        isMidrollPausedByApp = false;
        // For VAST ads the flag stays set so the manager's onAdResumed takes the continuation
        // path; Yandex, stub and no-op cases clear it at once because they do not go through that
        // callback.
        waitResumeFromAppPause = true;
        if (firstVastAdsManagerPlaying()) {
            NLog.printAdsLog(">>> Resuming FIRST VAST ad");
            firstVastAdsManager.resumeCurrentAd();
        } else if (secondVastAdsManagerPlaying()) {
            NLog.printAdsLog(">>> Resuming SECOND VAST ad");
            secondVastAdsManager.resumeCurrentAd();
        } else if (firstYandexAdsManagerPlaying()) {
            NLog.printAdsLog(">>> Resuming FIRST Yandex ad");
            firstPlayYandex.resumeVideo();
            waitResumeFromAppPause = false;
        } else if (secondYandexAdsManagerPlaying()) {
            NLog.printAdsLog(">>> Resuming SECOND Yandex ad");
            secondPlayYandex.resumeVideo();
            waitResumeFromAppPause = false;
        } else if (stubPlayer != null && stubPlayer.isStubPlayerPLaying()) {
            NLog.printAdsLog(">>> Resuming STUB player");
            stubPlayer.resumeVideoView();
            waitResumeFromAppPause = false;
        } else {
            NLog.printAdsLog(">>> No active ad to resume");
            waitResumeFromAppPause = false;
        }
    }

    public void suspendCurrentAndWaitNext() {
        NLog.printAdsLog(">>> MidrollVastManager suspendCurrentAndWaitNext()");
        // Stops the playing ad on one side and marks that side not ready, so the next load can use
        // it; stubs, if any exist, are paused as well.
        if (firstVastAdsManagerPlaying()) {
            setAdsNowPlaying(firstVastAdsManager, false);
            forcedStopPlaying(firstVastAdsManager);
            firstVastPlayManagerReady = false;
        } else if (secondVastAdsManagerPlaying()) {
            setAdsNowPlaying(secondVastAdsManager, false);
            forcedStopPlaying(secondVastAdsManager);
            secondVastPlayManagerReady = false;
        } else if (firstYandexAdsManagerPlaying()) {
            setYandexAdsNowPlaying(firstPlayYandex, false);
            firstPlayYandex.stopVideo();
            firstYandexReady = false;
        } else if (secondYandexAdsManagerPlaying()) {
            setYandexAdsNowPlaying(secondPlayYandex, false);
            secondPlayYandex.stopVideo();
            secondYandexReady = false;
        }
        vastAdsIsPlayingNow(false);
        if (stubPlayer.isAvailableStubs()) {
            stubPlayer.pauseVideoView();
        }
    }

    @Override
    public void vastViewOnAdPodFatalError(String url, String mediaUrl) {
        // Only the first fatal error of a pod is handled; later ones are ignored until the abort
        // state is cleared.
        if (adPodAborting) {
            printAdsLog(">>> ADPODS abort already in progress, ignore: " + mediaUrl);
            return;
        }
        adPodAborting = true;
        printSctePublic(">>> ADPODS FATAL playback error → abort pod, url=" + mediaUrl);
        final boolean brokenManagerIsFirst = firstVastAdsManagerPlaying();
        final long remainingMs = durationMidroll - (System.currentTimeMillis() - startingTime);
        // Example: with 25000 ms left and a next entry that is a pod or a regular ad, a reload
        // with a 25000 ms window is scheduled 700 ms later; otherwise any chained pod state is
        // dropped.
        if (remainingMs > FTL_RECOVERY_MIN_MS && hasNextAd()) {
            recoveryPending = true;
            recoveryFtlMs = remainingMs;
            recoveryBrokenIsFirst = brokenManagerIsFirst;
            printSctePublic(">>> ADPODS abort: next ad available → reload scheduled in "
                    + RECOVERY_LOAD_DELAY_MS + "ms, remaining=" + remainingMs + "ms, brokenIsFirst=" + brokenManagerIsFirst);
            recoveryHandler.postDelayed(this::startAbortReload, RECOVERY_LOAD_DELAY_MS);
        } else {
            chainPreloadActive = false;
            chainPreloadReady = false;
            pendingChainedPodStart = false;
        }
        // The broken ad break is discarded and the slot falls back to stubs right away; a
        // scheduled reload later replaces them once its ad is ready.
        if (brokenManagerIsFirst && firstVastAdsManager != null) {
            firstVastAdsManager.discardAdBreak();
        } else if (secondVastAdsManagerPlaying() && secondVastAdsManager != null) {
            secondVastAdsManager.discardAdBreak();
        }
        finishAdPodToStub();
    }

    @Override
    public void vastViewOnCreativeCompleted(String placeholder, String mediaUrl) {
        NLog.printAdsLog("### MidrollVastManager, containerName = " + placeholder + ", mediaUrl = " + mediaUrl + ", playAdCategory=" + playAdCategory);
        // Pods return here because the SDK moves to the next pod ad itself.
        if (playAdCategory == AdCategory.ADPODS) {
            printAdsLog("### ADPODS: creative completed, waiting for IMA SDK to continue pod");
            return;
        }
        // The event parameters follow whether the first manager is playing; regular creatives
        // report CLIENT_CREATIVE_END, -111 blocks report a paired CLIENT_STUB_END.
        AdvertisingEventParams adp = getCurrentAdvertisingEventParams(firstVastAdsManagerPlaying());
        if (adp != null && adp.getBlockId() != -111) {
            if (firstVastAdsManager != null && firstVastAdsManagerPlaying()) {
                printAdsLog("### FIRST!");
                sendTrackingAndMonitoringEvents(firstVastAdsManager.getCurrentAdFromManager(), true, TrackerEnum.CLIENT_CREATIVE_END);
            } else if (secondVastAdsManager != null) {
                printAdsLog("### SECOND!");
                /*Текущий рекалм показался до конца.*/
                sendTrackingAndMonitoringEvents(secondVastAdsManager.getCurrentAdFromManager(), false, TrackerEnum.CLIENT_CREATIVE_END);
            }
        } else {
            if (clientStubStartSent) {
                NLog.printAdsLog("### CLIENT_STUB_END 1");
                clientStubStartSent = false;
                // Without a started ad the stub id falls back to the string of -222.
                String displayedVastId = (startedAd != null) ? startedAd.getAdId() : String.valueOf(-222);
                NskConfiguration.sendAdvertisingEvent(TrackerEnum.CLIENT_STUB_END,
                        this.getExtendedEventParamsForStub(displayedVastId, mediaUrl), null);
            } else {
                NLog.printAdsLog("### CLIENT_STUB_END 1 skipped — no preceding CLIENT_STUB_START");
            }
        }
        // spotId advances for every completed non-pod creative before the next step is chosen.
        spotId++;
        printAdsLog("### SPOT_ID +1");
        resumePlayingProcedure();
    }

    @Override
    public void setYandexListener(YandexAdsManager yandexAdsManager) {
        yandexAdsManager.addAdEventListener(new YPlayerEasy.YandexInstreamListener() {
            @Override
            public void onYPlayerAdPrepared() {
                printAdsLog("### YPlayerEasy.YandexInstreamListener onYPlayerAdPrepared()");
                if (iMidrollPlaying != null) {
                    // The host learns about a prepared Yandex ad only if no VAST or Yandex ready
                    // notice went out earlier in this block.
                    if (isFirstCallVastAdReady) {
                        isFirstCallVastAdReady = false;
                        iMidrollPlaying.onYandexAdReadyToPlay();
                    }
                }
            }

            @Override
            public void onYandexPlayingError() {
                printAdsLog("### YPlayerEasy.YandexInstreamListener onYandexPlayingError()");
            }

            @Override
            public void onAdLoadingError() {
                printAdsLog("### YPlayerEasy.YandexInstreamListener onAdLoadingError()");
                // A Yandex loading error does not stop the block; the slot moves on as after a
                // finished ad.
                resumePlayingProcedure();
            }

            @Override
            public void onAdNotPrepared() {
                printAdsLog("### YPlayerEasy.YandexInstreamListener onAdNotPrepared()");
                // An ad that could not be prepared is torn down and the host is asked to close the
                // block.
                stopAds();
                destroyAds();
                /*Запрос на  остановку блока, чтоб понапрасну не ждать воспроизведения рекламы*/
                if (iMidrollPlaying != null) {
                    iMidrollPlaying.forceCloseAds();
                }
            }

            @Override
            public void onAResumed() {
                printAdsLog("### YPlayerEasy.YandexInstreamListener onAResumed()");
            }

            @Override
            public void onAdClosed() {
                printAdsLog("### YPlayer.onAdClosed()");
            }

            @Override
            public void onAdSkipped() {
                printAdsLog("### YPlayerEasy.YandexInstreamListener onAdSkipped()");
                resumePlayingProcedure();
            }

            @Override
            public void onAdStarted() {
                printAdsLog("### YPlayerEasy.YandexInstreamListener onAdStarted()");

                // The first Yandex start of the block sends CONTENT_END without monitoring
                // parameters.
                if (isFirstStartAd.get()) {
                    isFirstStartAd.set(false);
                    finishingEventWasSent.set(false);
                    setIsBlockPlaying(true);
                    NskConfiguration.sendEvent(TrackerEnum.CONTENT_END, null);
                }
                // Unlike the VAST path, spotId advances at the start of a Yandex ad, and the next
                // ad is preloaded at once.
                if (adsIsNowAllow) {
                    isAdStarted = true;
                    isFirstAdsPlaying = false;
                    /*Даем возможность подгрузиться другой рекламе*/
                    isYandexManagerLoaded = false;
                    spotId++;
                    attemptLoadAdsAfterShow();
                    vastAdsIsPlayingNow(true);
                    sendYandexTrackerEvent(TrackerEnum.CLIENT_CREATIVE_START);
                } else {
                    stopAds();
                    destroyAds();
                }
            }

            @Override
            public void onAdCompleted() {
                printAdsLog("### YPlayerEasy.YandexInstreamListener onAdCompleted()");
                // The next step is chosen before the end event is reported.
                resumePlayingProcedure();
                sendYandexTrackerEvent(TrackerEnum.CLIENT_CREATIVE_END);
            }

            @Override
            public void onAdClicked() {
                sendYandexTrackerEvent(TrackerEnum.ADVERT_CLICK);
                printAdsLog("### YPlayerEasy.YandexInstreamListener onAdClicked()");
            }

            @Override
            public void getDurationOnYandexPlayer(long duration) {
                // Milliseconds become whole seconds by truncation, e.g. 15500 gives 15, which also
                // adds to durationOfLoaded.
                durationNextAd = duration / 1000;
                durationOfLoaded += durationNextAd;
                printAdsLog("### YPlayerEasy.YandexInstreamListener durationNextAd = " + durationNextAd);
            }

            @Override
            public void onAdFirstQuartile() {
                printAdsLog("### YPlayerEasy.YandexInstreamListener onAdFirstQuartile()");
                sendYandexTrackerEvent(TrackerEnum.CLIENT_CREATIVE_1Q);
            }

            @Override
            public void onAdMidQuartile() {
                printAdsLog("### YPlayerEasy.YandexInstreamListener onAdMidQuartile()");
                sendYandexTrackerEvent(TrackerEnum.CLIENT_CREATIVE_2Q);
            }

            @Override
            public void onAdThirdQuartile() {
                printAdsLog("### YPlayerEasy.YandexInstreamListener onAdThirdQuartile()");
                sendYandexTrackerEvent(TrackerEnum.CLIENT_CREATIVE_3Q);
            }
        });
        // Marks an ad as loaded as soon as the Yandex listener is registered.
        isAdsLoaded = true;
    }

    @Override
    public void requestResumeVastManager(boolean needSendEvent) {
        // The event about resuming is sent after the next step has been chosen, and only on
        // request.
        resumePlayingProcedure();
        if (needSendEvent) {
            sendEventAboutResume(firstVastAdsManagerPlaying(), secondVastAdsManagerPlaying());
        }
    }

    public void discardPreparedMidroll() {
        printAdsLog("MidrollVastManager.discardPreparedMidroll() time=" + System.currentTimeMillis());
        // Tears down prepared managers first, then resets per-block state.
        destroyAds();
        resetMidrollResources();
    }

    private void resetMidrollResources() {
        // Clears all per-block state; stubs are disallowed and released, the container is emptied,
        // and the first-call flags are re-armed so the next block starts its timeline and ready
        // notice again.
        durationOfLoaded = 0;
        adListIsEnded = false;
        adAsStubLoadingStarted = false;
        firstAdvertisingEventParams = null;
        secondAdvertisingEventParams = null;
        firstYandexAdvertisingEventParams = null;
        secondYandexAdvertisingEventParams = null;
        expectedAdPodStubTime = 0;
        clientStubStartSent = false;
        adPodAborting = false;
        recoveryPending = false;
        recoveryAwaitingShow = false;
        recoveryHandler.removeCallbacksAndMessages(null);
        if (stubPlayer != null) {
            stubPlayer.setIsAllowPlayStubs(false);
            stubPlayer.pauseVideoView();
            stubPlayer.releaseStubPlayer();
        }
        if (vastContainer != null) {
            clearAllViewsInVastContainer();
            vastContainer.removeAllViews();
        }
        isFirstCallShowAd = true;
        isFirstCallVastAdReady = true;
        removeMidrollRunnable();
    }

    private void removeMidrollRunnable() {
        printAdsLog("MidrollVastManager.removeMidrollRunnable() time=" + System.currentTimeMillis());
        if (handlerMidrollTimeline != null) {
            try {
                // Stops the timeline and drops both handler and runnable, so
                // initializationMidrollHandler has to run again before showAds can start a new
                // timeline.
                handlerMidrollTimeline.removeCallbacksAndMessages(null);
                handlerMidrollTimeline = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        runnableMidrollTimeline = null;

    }

    private boolean isAllowByTime(long currentTime) {
        long blockTime = durationMidroll;
        long passingTime = currentTime - startingTime;
        long blockRemainingTime = blockTime - passingTime;
        NLog.printAdsLog("durationMidroll = " + durationMidroll + ", blockRemainingTime = " + blockRemainingTime + ", durationNextAd = " + durationNextAd + ", startShift = " + NskConfiguration.getMidrollDelay());
        // Example: durationMidroll 60000 with 48000 ms elapsed leaves 12000; a next ad of 15 s
        // needs 15000, so this returns false.
        return blockRemainingTime >= (durationNextAd * 1000);
    }

    private void startAbortReload() {
        /* Перезагрузка выполняется, только если восстановление ещё ожидается и прерывание пода активно */
        if (!recoveryPending || !adPodAborting) {
            printSctePublic(">>> ADPODS abort reload: skip (pending=" + recoveryPending + ", aborting=" + adPodAborting + ")");
            return;
        }
        recoveryPending = false;
        final boolean nextIsAdPod = hasNextAdPodUrl();
        // The broken side is torn down and ads re-enabled with the remaining time as window;
        // recoveryAwaitingShow makes the next content-pause callback show the new ad at once.
        tearDownAdPodSide(recoveryBrokenIsFirst);
        isAllowPlayAds = true;
        ftlMs = recoveryFtlMs;
        adPodsWaitingForSchedule = false;
        recoveryAwaitingShow = true;
        chainPreloadActive = false;
        chainPreloadReady = false;
        pendingChainedPodStart = false;
        isVastManagerLoaded = false;
        // Abort state stays on while a new pod is loading so old pod callbacks keep being ignored;
        // for a regular ad it is cleared here.
        if (!nextIsAdPod) {
            adPodAborting = false;
        }
        printSctePublic(">>> ADPODS abort reload: start load (nextIsPod=" + nextIsAdPod + ", isAllowPlayAds re-enabled), FTL=" + ftlMs + "ms");
        queuePositionAds.getAndIncrement();
        loadAds();
    }

    private long correctedToFixedPieceOfTime(long streamDuration) {
        long grid = 1000L;
        // Ceiling to a whole number of seconds: 0 stays 0, 1 becomes 1000, 2000 stays 2000.
        return (streamDuration + grid - 1L) / grid * grid;
    }

    private boolean hasNextAdPodUrl() {
        if (dataAds == null) return false;
        // Looks only at the list entry right after the current queue position.
        final int nextPos = queuePositionAds.get() + 1;
        if (nextPos >= dataAds.getAdListSize(adType)) return false;
        final DataAds.Ad next = dataAds.getAd(adType, nextPos);
        return next != null && next.getCategory() == AdCategory.ADPODS;
    }

    private boolean hasNextAd() {
        if (dataAds == null) {
            return false;
        }
        final int nextPos = queuePositionAds.get() + 1;
        if (nextPos >= dataAds.getAdListSize(adType)) return false;
        final DataAds.Ad next = dataAds.getAd(adType, nextPos);
        // Pods and regular ads count as a next ad; other categories do not.
        return next != null && (next.getCategory() == AdCategory.ADPODS || next.getCategory() == AdCategory.DEFAULT);
    }
    private boolean adsAsStubAllowed() {
        // Needs a non-empty URL, and when the current UPID matches the configured federal or
        // regional UPID, the matching ads-as-stub switch must also be on.
        return (!adAsStubUrl.isEmpty() &&
                (!Objects.equals(currentUpid, String.valueOf(NskConfiguration.getUpidFed())) || NskConfiguration.isFedAdsAsStubs()) &&
                (!Objects.equals(currentUpid, String.valueOf(NskConfiguration.getUpidReg())) || NskConfiguration.isRegAdsAsStubs()));
    }
}
