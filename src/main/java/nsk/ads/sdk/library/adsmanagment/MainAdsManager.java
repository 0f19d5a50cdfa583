/*
 * Coordinates three ad managers (preroll, midroll and pauseroll) that are built over containers
 * from one AdsContainers. Their callbacks are forwarded to a host-supplied IAdsBlockPlaying
 * listener, which also hides and shows the external player view. A set of boolean flags records,
 * per ad type, whether an ad was requested, whether it started and whether its block is in
 * progress. requestPauseAds uses these flags to route a pause or resume to the active ad; with no
 * active ad it sends content end or begin tracker events and stops or restarts a 30-second
 * heartbeat. The expected order is to construct the object with an Activity, call createMainView,
 * prepareDataAds and setConfigurationDone, and then request ads; preroll and pauseroll requests
 * are ignored until configuration is done. Player listeners pass the current manifest to
 * IPlayerManifestListener and send CONTENT_END on idle or buffering states.
 */
package nsk.ads.sdk.library.adsmanagment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.ExoPlayer;

import com.yandex.mobile.ads.common.MobileAds;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.MidrollAdsManager;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IPauserollPlaying;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest.DashDataObject;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.pauseroll.PauserollAdsManager;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.preroll.PrerollAdsManager;
import nsk.ads.sdk.library.adsmanagment.ads.parent.AdsContainers;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.IAdsBlockPlaying;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.IPlayerManifestListener;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.IVastPlaying;
import nsk.ads.sdk.library.adsmanagment.loader.ImaSdkManager;
import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.NskConfiguration;
import nsk.ads.sdk.library.configurator.data.DataAds;
import nsk.ads.sdk.library.configurator.data.StubMap;
import nsk.ads.sdk.library.configurator.enums.AdType;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

// Класс представляет из себя "место стрелочника".
// Даёт команды какой контейнер (preroll/pauseroll/midroll) куда переключить (show/hide)
@SuppressWarnings("WeakerAccess")
public class MainAdsManager {
    /**
     * Interval in milliseconds, used for both the first heartbeat post and every repost, so a
     * heartbeat goes out 30 seconds after initHeartbeat and then every 30 seconds.
     */
    private final static int heartbeatRange = 30_000; // 30 sec
    @SuppressWarnings("FieldCanBeLocal")
    private AdsContainers adsContainers;  // нужен для того, чтоб вытащить у него контейнеры
    /**
     * Assigned only by createMainView; getMainView throws until that has been called.
     */
    RelativeLayout mainView;

    /**
     * The constructor casts its Context to Activity, so passing a non-Activity context throws
     * ClassCastException; get() is dereferenced during construction while the caller still holds
     * the Activity.
     */
    private final WeakReference<Activity> weakRefToInitialActivity;
    /**
     * Set to null by removeHeartbeatHandler and recreated lazily by initHeartbeat; the runnable is
     * kept and reused across restarts.
     */
    private Handler handlerHeartbeat;
    private Runnable runnableHeartbeat;

    /**
     * Host listener; almost every forward below is skipped while it is null.
     */
    private IAdsBlockPlaying iAdsBlockPlaying;
    private IPlayerManifestListener iPlayerManifestListener;

    /**
     * Set by showPrerollAds and cleared only in the preroll finish callback; while it is true,
     * hasAllowStartAds refuses new preroll and pauseroll loads.
     */
    private boolean isPrerollRequestPlaying = false; // Запрошен показ преролла
    /**
     * Set by attemptShowPauserollAds, and cleared by dropPauserollAds or the pauseroll finish
     * callback.
     */
    private boolean isPauserollRequestPlaying = false; // Запрошен показ паузеролла
    /**
     * Set on the first prerollVideoStarted to block duplicate starts; requestPauseAds uses it to
     * tell a preroll still loading from one that is playing.
     */
    private boolean isPrerollStarted = false;
    private boolean isPauserollStarted = false;
    /**
     * Each block flag turns true on the first isVastAdsPlaying of a block and false on finish or
     * unavailability, so the host gets one begin and one end report per block.
     */
    private boolean isPrerollBlockPlaying = false; // Находимся в состоянии "блок преролла вставлен".
    private boolean isMidrollBlockPlaying = false; // Находимся в состоянии "блок мидролла вставлен".
    private boolean isPauserollBlockPlaying = false; // Находимся в состоянии "блок паузеролла вставлен".
    /**
     * Preload handshake: forceStartPreload sets the waiting flag, midrollVideoReadyToPlay moves it
     * to prepared, and instantShowMidroll consumes the prepared flag.
     */
    private boolean isFirstMidrollVideoPrepared = false; // Видео уже загружено и готово к проигрыванию
    private boolean isWaitingForVideoPrepared = false; // Видео началось грузиться, но загрузка еще не завершена
    /**
     * Keeps CONTENT_END from being sent twice through sendFinalContendEndEvent; it is cleared on
     * the content resume path.
     */
    private boolean isFinalContendEndSend = false; // Событие content_end отправлено.
    /**
     * Public and set by every ad click callback; only a resume clears it.
     */
    public boolean isVastAdClicked = false; // Находимся в состоянии "идёт клик".
    /**
     * After a click, the first pause goes through and marks this flag; further pauses are ignored
     * until the next resume clears both flags.
     */
    private boolean adClickPauseHandled = false; // Пауза по клику уже обработана

    // Pause/Resume state tracking
    private boolean isPrerollPaused = false;
    private boolean isMidrollPaused = false;
    /**
     * These three values are used on resume to restart the midroll timer for the time left; a zero
     * start or duration means there is no timing data.
     */
    private long midrollStartTime = 0;  // Время запуска midroll (для расчета оставшегося времени)
    private long midrollDuration = 0;   // Длительность midroll рекламы
    private long midrollPausedAt = 0;   // Время постановки midroll на паузу
    /**
     * True once FIRST_PLAY_OR_AD has been sent; setConfigurationDone resets it, so each new
     * configuration gets its own first-play event.
     */
    private boolean isFpoAdSending;

    /**
     * The order matters: IMA is initialized and the tracker cleared first, then the managers are
     * built with the Activity, then the Yandex SDK is started with that Activity's Application.
     */
    public MainAdsManager(Context context) {
        ImaSdkManager.INSTANCE.initialize(context);
        NskConfiguration.tracker = null;
        this.weakRefToInitialActivity = new WeakReference<>((Activity) context);
        initAdsManagers();
        initYandexMobileAds();
    }

    /**
     * Stays false until setConfigurationDone(true), so showPrerollAds and loadPauserollAds do
     * nothing before configuration.
     */
    private boolean isConfigurationDone;

    /**
     * True only when configuration is done and neither a preroll nor a pauseroll request is
     * pending, so only one such request can be active at a time.
     */
    private boolean hasAllowStartAds() {
        return (isConfigurationDone && !isPrerollRequestPlaying && !isPauserollRequestPlaying);
    }

    /**
     * The containers must exist first, because each manager's constructor receives the vast
     * container and Yandex views from the same AdsContainers.
     */
    private void initAdsManagers() {
        adsContainers = new AdsContainers(weakRefToInitialActivity.get());
        initPrerollManager();
        initMidrollManager();
        initPauserollManager();
    }

    private void initMidrollManager() {
        // Тут мы получаем готовый набор контейнеров, который забиты в viewGroup под необходимые нам виды.
        midrollAdsManager = new MidrollAdsManager(weakRefToInitialActivity.get(), adsContainers.getVastContainer(), adsContainers.getYandexViews());
        // Midroll callbacks update the shared midroll flags and timing, then report to the host
        // listener with AdType.MID_ROLL.
        midrollAdsManager.setVastPlayingInterface(new IVastPlaying() {
            @Override
            public void vastAdsPlayingFinish(boolean isNeedSentCloseAd) {
                // Order on finish: the host is notified, timing is reset, the player is shown
                // again, the block end is reported, and the stored cues are checked last.
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.adsVideoPlaying(false, AdType.MID_ROLL);

                // Clear midroll timing data when it finishes
                midrollStartTime = 0;
                midrollDuration = 0;
                NLog.printCommon("Midroll timing data reset");

                setExternalPlayerViewVisibility(View.VISIBLE);
                NLog.printCommon("Finish midroll.");
                // The close flag from the manager is passed back through setIsBlockPlaying(false)
                // only when the manager asks for it.
                if (isNeedSentCloseAd)
                    midrollAdsManager.setIsBlockPlaying(false);

                // The end is reported only if a block start was recorded, so a finish with no
                // prior start sends no spurious block-end event.
                if (isMidrollBlockPlaying) {
                    isMidrollBlockPlaying = false;
                    isBlockPlaying(isMidrollBlockPlaying);
                }

                midrollAdsManager.checkCueStorage();
            }

            @Override
            public void isVastAdsPlaying(boolean isShow) {
                // Only the first call of a block records the start; later calls with isShow only
                // hide the player again.
                if (!isMidrollBlockPlaying) { // начало показа как первое изображение и плей. событие
                    isMidrollBlockPlaying = true;
                    isBlockPlaying(isMidrollBlockPlaying);

                    if (isShow) {
                        // Start time and duration are captured only when the first call has isShow
                        // set; for example, a start at 10000 with a 30000 duration gives an
                        // expected end at 40000.
                        midrollStartTime = System.currentTimeMillis();
                        midrollDuration = midrollAdsManager.getDurationMidroll();
                        NLog.printCommon("Midroll started: duration=" + midrollDuration + "ms, start_time=" + midrollStartTime);
                    }

                    // If the first call of a block had isShow false, the flag is already true and
                    // the host never gets adsVideoPlaying(true) for that block.
                    if (iAdsBlockPlaying != null && isShow)
                        iAdsBlockPlaying.adsVideoPlaying(true, AdType.MID_ROLL);
                }
                if (isShow) {
                    // Скрываем VideoView!!!
                    setExternalPlayerViewVisibility(View.INVISIBLE);
                    NLog.printCommon("Playing midroll.");
                }
            }

            @Override
            public void adBlockFailure(AdType adType) {
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.adBlockFailure(adType);
            }

            @Override
            public void adListEnded(AdType adType) {
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.adListEnded(adType);
            }

            @Override
            public void isBlockPlaying(boolean isShow) {
                NLog.printCommon("Midroll block playing = " + isShow);
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.onMidrollBlockPlaying(isShow);
            }

            @Override
            public void notAvailableOnDownloadingAds() {
                // Unlike a normal finish, this force-closes the midroll itself, then restores the
                // player and clears the block state; the midroll timing fields are left as they
                // are.
                midrollAdsManager.forceCloseAds(true);
                setExternalPlayerViewVisibility(View.VISIBLE);
                if (isMidrollBlockPlaying) {
                    isMidrollBlockPlaying = false;
                    isBlockPlaying(isMidrollBlockPlaying);
                }
                NLog.printCommon("Close midroll not available ads.");
            }

            @Override
            public void vastAdsResumed(AdType adType) {
                // The host always gets MID_ROLL here, whatever adType the manager passes.
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.onVastAdResumed(AdType.MID_ROLL);
            }

            @Override
            public void vastAdsPaused(AdType adType) {
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.onVastAdPaused(AdType.MID_ROLL);
            }

            @Override
            public void midrollVideoReadyToPlay() {
                // The ready event counts only while a preload started by forceStartPreload is
                // pending; otherwise it is ignored and the prepared flag stays unchanged.
                if(iAdsBlockPlaying != null && isWaitingForVideoPrepared) {
                    NLog.printCommon("midrollReadyToPlay");
                    isWaitingForVideoPrepared = false;
                    isFirstMidrollVideoPrepared = true;
                    iAdsBlockPlaying.onMidrollVideoReady();
                }
            }

            @Override
            public void midrollPreparationCancelled() {
                // Clearing both flags lets forceShowMidroll run again and stops instantShowMidroll
                // until a new preload completes.
                isWaitingForVideoPrepared = false;
                isFirstMidrollVideoPrepared = false;
                NLog.printCommon("Midroll preparation cancelled");
            }

            @Override
            public void onAdClicked(AdType adType) {
                // The flag is set before requestPauseAds(true), so that pause is marked as
                // click-handled and a following host pause is suppressed.
                isVastAdClicked = true;
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.onVastAdClicked(AdType.MID_ROLL);

                NLog.printConfLog("MIDROLL -- MainAdsManager onPause NSK SDK");
                requestPauseAds(true);
            }

            @Override
            public void onScheduledAdBreakStart(long breakDuration, long adDuration) {
                // Forward the callback to external listener
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.onScheduledAdBreakStart(breakDuration, adDuration);
            }

            @Override
            public void onScheduledAdBreakEnd() {
                // Forward the callback to external listener
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.onScheduledAdBreakEnd();
            }

            @Override
            public void onInsufficientAdLeadTime(long actualLeadTime, long requiredLeadTime) {
                // Forward the callback to external listener
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.onInsufficientAdLeadTime(actualLeadTime, requiredLeadTime);
            }
        });
    }

    private void initPauserollManager() {
        // Тут мы получаем готовый набор контейнеров, который забиты в viewGroup под необходимые нам виды.
        pauserollAdsManager = new PauserollAdsManager(weakRefToInitialActivity.get(), adsContainers.getVastContainer(), adsContainers.getYandexViews());
        // Pauseroll callbacks keep the pauseroll flags and restore midroll permission when the
        // pauseroll ends.
        pauserollAdsManager.setVastPlayingInterface(new IPauserollPlaying() {

            @Override
            public void vastAdsPlayingFinish(boolean isNeedSentCloseAd) {
                NLog.printCommon(">>> MainAdsManager.PauserollAdsManager vastAdsPlayingFinish(), isNeedSentCloseAd ? " + isNeedSentCloseAd);

                // Both the request and started flags are cleared, so hasAllowStartAds can allow
                // new preroll or pauseroll loads again.
                if (iAdsBlockPlaying != null) iAdsBlockPlaying.adsVideoPlaying(false, AdType.PAUSE_ROLL);
                isPauserollStarted = false;
                isPauserollRequestPlaying = false;

                setExternalPlayerViewVisibility(View.VISIBLE);
                NLog.printCommon("Finish pauseroll.");

                if (isNeedSentCloseAd)
                    pauserollAdsManager.setIsBlockPlaying(false);

                if (isPauserollBlockPlaying) {
                    isPauserollBlockPlaying = false;
                    isBlockPlaying(isPauserollBlockPlaying);
                }

                // снова разрешаем мидроллы
                midrollAdsManager.setIsAllowStartMidrolls(true);
            }

            @Override
            public void isVastAdsPlaying(boolean isShow) {
                // Unlike the midroll callback, the host gets adsVideoPlaying(true) on the first
                // call whether or not isShow is set.
                if (!isPauserollBlockPlaying) { // начало показа как первое изображение и плей. событие
                    isPauserollBlockPlaying = true;
                    isBlockPlaying(isPauserollBlockPlaying);
                    if (iAdsBlockPlaying != null)
                        iAdsBlockPlaying.adsVideoPlaying(true, AdType.PAUSE_ROLL);
                }
                if (isShow) {
                    // Скрываем VideoView!!!
                    setExternalPlayerViewVisibility(View.INVISIBLE);
                    // Marked as started only once the ad is shown; requestPauseAds then pauses it
                    // instead of closing it.
                    isPauserollStarted = true;
                    NLog.printCommon("Playing pauseroll.");
                }
            }

            @Override
            public void adBlockFailure(AdType adType) {
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.adBlockFailure(adType);
            }

            @Override
            public void adListEnded(AdType adType) {
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.adListEnded(adType);
            }

            @Override
            public void isBlockPlaying(boolean isShow) {
                NLog.printCommon("Pauseroll block playing = " + isShow);
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.onPauseRollBlockPlaying(isShow);
            }

            @Override
            public void notAvailableOnDownloadingAds() {
                // The pauseroll is force-closed here and midrolls are not re-enabled, because that
                // happens only in vastAdsPlayingFinish.
                pauserollAdsManager.forceCloseAds(true);
                setExternalPlayerViewVisibility(View.VISIBLE);
                if (isPauserollBlockPlaying) {
                    isPauserollBlockPlaying = false;
                    isBlockPlaying(isPauserollBlockPlaying);
                }
                NLog.printCommon("Close pauseroll not available ads.");
            }

            @Override
            public void onVastAdReadyToPlay() {
                NLog.printCommon("onVastAdReadyToPlay");
            }

            @Override
            public void onAdClicked(AdType adType) {
                // Unlike the preroll and midroll clicks, this does not call requestPauseAds, and
                // it forwards the adType it receives.
                isVastAdClicked = true;
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.onVastAdClicked(adType);
            }

            @Override
            public void pauserollVideoReadyToPlay() {
                NLog.printCommon("pauserollVideoReadyToPlay");
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.onPauserollVideoReady();
            }
        });
    }

    private void initPrerollManager() {
        // Тут мы получаем готовый набор контейнеров, который забиты в viewGroup под необходимые нам виды.
        prerollAdsManager = new PrerollAdsManager(weakRefToInitialActivity.get(), adsContainers.getVastContainer(), adsContainers.getYandexViews());
        // Preroll callbacks drive the preroll flags; adsVideoPlaying(true) comes from
        // prerollVideoStarted, not from isVastAdsPlaying.
        prerollAdsManager.setVastPlayingInterface(new IVastPlaying() {
            @Override
            public void vastAdsResumed(AdType adType) {
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.onVastAdResumed(AdType.PRE_ROLL);
            }

            @Override
            public void vastAdsPaused(AdType adType) {
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.onVastAdPaused(AdType.PRE_ROLL);
            }

            @Override
            public void prerollVideoStarted(AdType adType) {
                // Защита от повторного старта
                if (isPrerollStarted) {
                    NLog.printAdsLog(">>> MainAdsManager.PrerollAdsManager prerollVideo ALREADY Started!");
                    return;
                }
                NLog.printAdsLog(">>> MainAdsManager.PrerollAdsManager prerollVideo adVideoStarted() 2, " + adType);
                // Once this is set, a pause pauses the preroll in place instead of closing it.
                isPrerollStarted = true;
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.adsVideoPlaying(true, AdType.PRE_ROLL);
            }

            @Override
            public void vastAdsPlayingFinish(boolean isNeedSentCloseAd) {
                NLog.printCommon(">>> MainAdsManager.PrerollAdsManager vastAdsPlayingFinish(), isNeedSentCloseAd ? " + isNeedSentCloseAd);
                // Clearing both preroll flags reopens hasAllowStartAds; the midroll re-enable at
                // the end undoes showPrerollAds.
                if (iAdsBlockPlaying != null) iAdsBlockPlaying.adsVideoPlaying(false, AdType.PRE_ROLL);
                isPrerollStarted = false;
                isPrerollRequestPlaying = false;
                setExternalPlayerViewVisibility(View.VISIBLE);

                NLog.printCommon("Finish preroll.");
                if (isNeedSentCloseAd)
                    prerollAdsManager.setIsBlockPlaying(false);

                if (isPrerollBlockPlaying) {
                    isPrerollBlockPlaying = false;
                    isBlockPlaying(isPrerollBlockPlaying);
                }

                // снова разрешаем мидроллы
                midrollAdsManager.setIsAllowStartMidrolls(true);
            }

            @Override
            public void isVastAdsPlaying(boolean isShow) {
                // Only the block start is reported here; the host's playing event waits for
                // prerollVideoStarted.
                if (!isPrerollBlockPlaying) { // начало показа как первое изображение и плей. событие
                    isPrerollBlockPlaying = true;
                    isBlockPlaying(isPrerollBlockPlaying);
                }
                if (isShow) {
                    // Скрываем VideoView!!!
                    setExternalPlayerViewVisibility(View.INVISIBLE);
                    NLog.printCommon("Playing preroll.");
                }
            }

            @Override
            public void adBlockFailure(AdType adType) {
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.adBlockFailure(adType);
            }

            @Override
            public void adListEnded(AdType adType) {
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.adListEnded(adType);
            }

            @Override
            public void isBlockPlaying(boolean isShow) {
                NLog.printCommon("Preroll block playing = " + isShow);
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.onPrerollBlockPlaying(isShow);
            }

            @Override
            public void notAvailableOnDownloadingAds() {
                // The player is restored and the block flag cleared, but isPrerollRequestPlaying
                // stays set, so hasAllowStartAds keeps refusing until a finish callback clears it.
                prerollAdsManager.forceCloseAds(true);
                setExternalPlayerViewVisibility(View.VISIBLE);
                if (isPrerollBlockPlaying) {
                    isPrerollBlockPlaying = false;
                    isBlockPlaying(isPrerollBlockPlaying);
                }
                NLog.printCommon("Close preroll not available ads.");
            }

            @Override
            public void onAdClicked(AdType adType) {
                // The click pauses ads through requestPauseAds; because the flag is already set,
                // the pause is recorded as click-handled.
                isVastAdClicked = true;
                if (iAdsBlockPlaying != null)
                    iAdsBlockPlaying.onVastAdClicked(adType);

                NLog.printConfLog("PREROLL -- MainAdsManager onPause NSK SDK");
                requestPauseAds(true);
            }
        });
    }

    private void initYandexMobileAds() {
        // После инициализации SDK включаем индикацию ошибок
        MobileAds.initialize(weakRefToInitialActivity.get().getApplication(),
                () -> MobileAds.enableDebugErrorIndicator(true));
    }


    ////// ОТПРАВКА "СОБЫТИЕЙ" //////////////////////////////////////////////////////////////////

    public void sendContentBeginEvent() {
        // No guard here, unlike content end; each call sends CONTENT_BEGIN.
        NskConfiguration.sendEvent(TrackerEnum.CONTENT_BEGIN, null);
    }

    /**
     * The first call sends CONTENT_END; later calls do nothing until a resume clears the flag.
     */
    private void sendFinalContendEndEvent() {
        // это защита от того, что мы его больше одного раза шаманим.
        if (!isFinalContendEndSend) {
            isFinalContendEndSend = true;
            NskConfiguration.sendEvent(TrackerEnum.CONTENT_END, null);
        }
    }

    /**
     * Nothing is sent while NskConfiguration.tracker is null, and the constructor clears it. The
     * first call after configuration sends FIRST_PLAY_OR_AD and notifies the host; later calls
     * send PAUSE_END only when isPausedAfterAd is true.
     */
    public void sendFirstPlayOrAd(boolean isPausedAfterAd) {

        if (NskConfiguration.tracker != null) {
            if (!isFpoAdSending) {
                NskConfiguration.sendEvent(TrackerEnum.FIRST_PLAY_OR_AD, null);
                iAdsBlockPlaying.firstPlayingContent();
                isFpoAdSending = true;
            } else {
                if (isPausedAfterAd) {
                    NskConfiguration.sendEvent(TrackerEnum.PAUSE_END, null);
                }
            }
        }
    }


    ////// УПРАВЛЕНИЕ ВИДИМОСТЬЮ //////////////////////////////////////////////////////////////////
    // интерфейс нужен для управления внешним плеером. например прятать/показывать плеер.
    private void setExternalPlayerViewVisibility(int visibility) {
        // Nothing happens while no host listener is set.
        if(iAdsBlockPlaying != null)
            iAdsBlockPlaying.setExternalPlayerViewVisibility(visibility);
    }


    ////// УПРАВЛЕНИЕ////////////////////////////////////////////////////////////////////////////////

    public void setPlayer(com.google.android.exoplayer2.ExoPlayer exoplayer) {
        // The listener is for the exoplayer2 API: timeline changes deliver the current manifest
        // and position, and state changes go to onPlaybackStateChangedEx.
        exoplayer.addListener(new com.google.android.exoplayer2.Player.Listener() {

            @Override
            public void onTimelineChanged(@NonNull com.google.android.exoplayer2.Timeline timeline, int reason) {
                com.google.android.exoplayer2.Player.Listener.super.onTimelineChanged(timeline, reason);

                if (iPlayerManifestListener != null) {
                    iPlayerManifestListener.deliverManifest(exoplayer.getCurrentManifest(), exoplayer.getCurrentPosition());
                }
            }

            @Override
            public void onPlaybackStateChanged(int i) {
                com.google.android.exoplayer2.Player.Listener.super.onPlaybackStateChanged(i);
                onPlaybackStateChangedEx(i);
            }
        });
    }

    public void setMedia3Player(ExoPlayer exoplayer) {

        // Same wiring as setPlayer, but for the media3 player.
        exoplayer.addListener(new Player.Listener() {

            @Override
            public void onPlaybackStateChanged(int i) {
                onMedia3PlaybackStateChangedEx(i);
            }

            @Override
            public void onTimelineChanged(@NonNull Timeline timeline, int reason) {

                if (iPlayerManifestListener != null) {
                    iPlayerManifestListener.deliverManifest(exoplayer.getCurrentManifest(), exoplayer.getCurrentPosition());
                }
            }
        });
    }

    /**
     * Every manager gets the same DataAds; only preroll and midroll get the stub map under key
     * "sq", and only midroll gets adsAsStub.
     */
    public void prepareDataAds(DataAds dataAds, StubMap stubMap, String adsAsStub) {

        prerollAdsManager.prepareDataAds(dataAds);
        prerollAdsManager.prepareDataStub(stubMap, "sq");
        midrollAdsManager.prepareDataAds(dataAds);
        midrollAdsManager.prepareDataStub(stubMap, "sq");
        midrollAdsManager.prepareAdsAsStub(adsAsStub);
        pauserollAdsManager.prepareDataAds(dataAds);
    }

    public void showPrerollAds(int tagType, long avails, int duration) {
        // показываем * сразу * заглушку, не дожидаясь загрузки ADS-блока
        prerollAdsManager.showFirstStub(avails);

        if (hasAllowStartAds()) {
            NLog.printAdsLog("Load and Show ADS from preroll.");
            // The request is marked first, then any midroll is closed and further midrolls are
            // blocked until the preroll finish callback allows them again.
            isPrerollRequestPlaying = true;
            midrollAdsManager.forceCloseAds(false);
            midrollAdsManager.setIsAllowStartMidrolls(false); // запрещаем запуск мидроллов
            prerollAdsManager.loadAndShowAds(tagType, duration);
        }
    }

    /**
     * This only loads; the request flag is set later by attemptShowPauserollAds, so
     * hasAllowStartAds can still pass for a preroll between load and show.
     */
    public void loadPauserollAds(int tagType, int duration) {
        if (hasAllowStartAds()) {
            NLog.printAdsLog("Load ADS from pauseroll.");
            midrollAdsManager.forceCloseAds(false);
            // Midrolls stay blocked until the pauseroll finish callback, even if the pauseroll is
            // dropped instead of shown.
            midrollAdsManager.setIsAllowStartMidrolls(false); // запрещаем запуск мидроллов
            pauserollAdsManager.loadAds(tagType, duration);
        }
    }

    // показываем (или не показываем, в зависимости от настроек)
    public void attemptShowPauserollAds() {
        // The request is marked without checking hasAllowStartAds.
        isPauserollRequestPlaying = true;
        NLog.printAdsLog("Attempt show pauseroll.");
        pauserollAdsManager.showAds();
    }

    public void dropPauserollAds() {
        isPauserollRequestPlaying = false;
        NLog.printAdsLog("Drop show pauseroll.");
        pauserollAdsManager.dropShowAds();
    }

    // Запрос режима паузы (true) или возобновления (false)
    public void requestPauseAds(boolean isPause) {
        // On pause, the checks run in this order: click suppression, in-place preroll pause,
        // in-place midroll pause, then content end with the remaining ads closed or paused. On
        // resume, the checks run in this order: preroll, midroll, then heartbeat restart with the
        // ads resumed or content begin sent.
        if (isPause) {
            if (isVastAdClicked && adClickPauseHandled) {
                NLog.printCommon(">>> PAUSED suppressed (already handled by AD CLICK)");
                return;
            }
            if (isVastAdClicked) {
                adClickPauseHandled = true;
                NLog.printCommon(">>> PAUSED (by AD CLICK)");
            } else {
                NLog.printCommon(">>> PAUSED");
            }

            // A preroll that was both requested and started is paused in place and returns early,
            // so the content-end event and heartbeat stop are skipped.
            if (isPrerollRequestPlaying && isPrerollStarted) {
                NLog.printCommon(">>> PAUSED PREROLL");
                isPrerollPaused = true;
                prerollAdsManager.pauseCurrentAd();
                return;
            }
            // Any midroll block in progress is paused with a timestamp so that resume can work out
            // the time left.
            if (isMidrollBlockPlaying) {
                NLog.printCommon(">>> PAUSED MIDROLL");
                isMidrollPaused = true;
                midrollPausedAt = System.currentTimeMillis();
                midrollAdsManager.pauseCurrentAd();
                return;
            }

            NLog.printConfLog("isFinalContendEndSend = " + isFinalContendEndSend);
            sendFinalContendEndEvent();
            removeHeartbeatHandler();

            NLog.printAdsLog("MainAdsManager.requestPauseAds(), isPrerollRequestPlaying ? " + isPrerollRequestPlaying + ", isPrerollStarted ? " + isPrerollStarted);

            // A preroll that is still loading (requested but not started) is closed instead of
            // paused.
            if (isPrerollRequestPlaying && !isPrerollStarted) {
                prerollAdsManager.forceCloseAds(false);
            } else if (isPrerollStarted) {
                NLog.printCommon(">>> SEND EVENT? true");
                prerollAdsManager.pauseAds(true);
                return;
            }

            if (isPrerollRequestPlaying || isPrerollStarted) {
                prerollAdsManager.forceCloseAds(true);
            }

            // A loading pauseroll is closed and a started one is paused; there is no return, so
            // the midroll check still runs.
            if (isPauserollRequestPlaying && !isPauserollStarted) {
                pauserollAdsManager.forceCloseAds(false);
            } else if (isPauserollStarted) {
                NLog.printCommon(">>> SEND EVENT? true");
                pauserollAdsManager.pauseAds(true);
            }
            if (midrollAdsManager.isMidrollPlaying()) {
                NLog.printCommon(">>> FORCE_CLOSE_ADS");
                midrollAdsManager.forceCloseAds(true);
            }
        } else {
            NLog.printCommon(">>> RESUMED");
            // Clearing both click flags lets the next pause be processed normally.
            isVastAdClicked = false;
            adClickPauseHandled = false;

            // A preroll paused in place resumes and returns, so the heartbeat and content events
            // are left alone.
            if (isPrerollPaused) {
                NLog.printCommon(">>> RESUME PREROLL FROM PAUSE");
                isPrerollPaused = false;
                prerollAdsManager.resumeCurrentAd();
                return;
            }

            if (isMidrollPaused) {
                NLog.printCommon(">>> RESUME MIDROLL FROM PAUSE");
                isMidrollPaused = false;

                // Перезапускаем таймер на оставшееся время с учетом паузы
                if (midrollStartTime > 0 && midrollDuration > 0) {
                    long currentTime = System.currentTimeMillis();
                    // If no pause time was recorded, the current time is used, which counts the
                    // pause itself as elapsed time.
                    long elapsedTime = (midrollPausedAt > 0 ? midrollPausedAt : currentTime) - midrollStartTime;
                    midrollStartTime = currentTime - elapsedTime; // сдвигаем старт на время паузы
                    midrollPausedAt = 0;
                    long remainingTime = midrollDuration - elapsedTime;

                    NLog.printCommon("Midroll resume: total=" + midrollDuration + "ms, " +
                        "elapsed=" + elapsedTime + "ms, " +
                        "remaining=" + remainingTime + "ms");

                    // The timer is restarted only for a positive remaining time; either way the ad
                    // itself is resumed below.
                    if (remainingTime > 0) {
                        midrollAdsManager.restartMidrollTimer(remainingTime);
                    } else {
                        NLog.printCommon(">>> WARNING: Midroll remaining time is negative or zero (" + remainingTime + "ms), timer not restarted");
                    }
                } else {
                    NLog.printCommon(">>> WARNING: Missing midroll timing data (start_time=" + midrollStartTime + ", duration=" + midrollDuration + ")");
                }

                midrollAdsManager.resumeCurrentAd();
                return;
            }

            // The flag is cleared so that the next pause can send CONTENT_END again; the heartbeat
            // is removed before it is restarted so only one chain is posted.
            isFinalContendEndSend = false;
            removeHeartbeatHandler();
            initHeartbeat();

            // Only the first matching ad resumes; with no ad active, the stream is treated as
            // starting and CONTENT_BEGIN is sent.
            if (isPrerollStarted) {
                prerollAdsManager.resumeAds(true);
            } else if (isMidrollBlockPlaying) {
                midrollAdsManager.resumeAds(true);
            } else if (isPauserollStarted) {
                pauserollAdsManager.resumeAds(true);
            } else {
                NLog.printCommon(">>> Just starting stream");
                sendContentBeginEvent();
            }
        }
    }

    public void removeHeartbeatHandler() {
        // Only the handler is set to null; the runnable is kept for reuse, and removal is skipped
        // before the first initHeartbeat.
        if (handlerHeartbeat != null && runnableHeartbeat != null) {
            NLog.printAdsLog("### MainAdsManager -- removeHeartbeatHandler");
            handlerHeartbeat.removeCallbacks(runnableHeartbeat);
            handlerHeartbeat = null;
        }
    }

    public void initHeartbeat() {
        NLog.printAdsLog("### MainAdsManager -- initHeartbeat");

        // Callbacks are posted on the main looper, so the heartbeat runs on the UI thread.
        if (handlerHeartbeat == null) {
            handlerHeartbeat = new Handler(Looper.getMainLooper());
        }

        if (runnableHeartbeat == null) {
            // The runnable reposts itself through the handlerHeartbeat field, so it reads
            // whichever handler is current at run time.
            runnableHeartbeat = () -> {
                NskConfiguration.sendEvent(TrackerEnum.HEARTBEAT, null);
                handlerHeartbeat.postDelayed(runnableHeartbeat, heartbeatRange);
            };
        }

        handlerHeartbeat.postDelayed(runnableHeartbeat, heartbeatRange);
    }

    /**
     * The heartbeat stops first, then each manager gets its unregister notice before its close,
     * and the final content end is sent once.
     */
    public void releaseAllAdsManagers() {
        removeHeartbeatHandler();

        midrollAdsManager.setStartUnregisterProcess();
        midrollAdsManager.closeVastAds();

        // сначала спрашиваем разрешение на закрытие, потом уже закрываем :)
        prerollAdsManager.setStartUnregisterProcess();
        prerollAdsManager.closeVastAds();

        pauserollAdsManager.setStartUnregisterProcess();
        pauserollAdsManager.closeVastAds();

        sendFinalContendEndEvent();
    }

    /**
     * Managers are checked in this order: preroll, then pauseroll, then midroll; the first one
     * playing decides the result, and null means none is playing.
     */
    public AdType isAdsPlaying() {
        if (prerollAdsManager != null && prerollAdsManager.isAdsPlaying()) {
            return AdType.PRE_ROLL;
        }
        if (pauserollAdsManager != null && pauserollAdsManager.isAdsPlaying()) {
            return AdType.PAUSE_ROLL;
        }
        if (midrollAdsManager != null && midrollAdsManager.isAdsPlaying()) {
            return AdType.MID_ROLL;
        }
        return null;
    }

    /////////// Listener (for MAIN Activity) ///////////////////////////////////////////////////////

    public void setConfigurationDone(boolean isConfigurationDone) {
        // Each new configuration also re-arms the first-play-or-ad event.
        this.isConfigurationDone = isConfigurationDone;
        isFpoAdSending = false;
    }

    public void setIAdsBlockPlaying(IAdsBlockPlaying iAdsBlockPlaying) {
        this.iAdsBlockPlaying = iAdsBlockPlaying;
    }

    public void setIPlayerManifestListener(IPlayerManifestListener manifestListener) {
        this.iPlayerManifestListener = manifestListener;
    }




    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////// MidrollAdsManager //////////////////////////////////////////////////////////////

    public RelativeLayout getMainView() throws IllegalStateException {
        // A guard so that callers get a clear error before createMainView has run.
        if (mainView == null)
            throw new IllegalStateException("createMainView first");
        else
            return mainView;
    }

    @SuppressWarnings("UnusedReturnValue")
    public RelativeLayout createMainView() {
        // The view is built by AdsContainers and cached for getMainView.
        mainView = adsContainers.createMainView();
        return mainView;
    }

    /**
     * All three managers are assigned during construction by the init methods.
     */
    private MidrollAdsManager midrollAdsManager;
    private PrerollAdsManager prerollAdsManager;
    private PauserollAdsManager pauserollAdsManager;

    public void parseHlsManifest(ArrayList<String> manifest, long currentPosition) {
        // A non-positive position is only logged; parsing still runs with it.
        if (currentPosition <= 0) {
            NLog.printAdsLog(">>> ALARM!!! This tag IGNORED, current position below zero! " + currentPosition);
        }
        if (midrollAdsManager != null) {
            midrollAdsManager.startParsingHlsManifest(manifest, currentPosition);
        }
    }

    public void parseDashObject(DashDataObject dashObject) {
        if (midrollAdsManager != null) {
            midrollAdsManager.startParsingDashObject(dashObject);
        }
    }

    /**
     * The waiting flag is set before the load, so the ready callback is accepted; the external cue
     * parameters are set before loadFirstAds.
     */
    public void forceStartPreload(long duration, int type, int mults) {
        NLog.printAdsLog("### Duration = " + duration + ", upid = " + type + ", availNumber = " + mults);
        if (midrollAdsManager != null) {
            isWaitingForVideoPrepared = true;
            midrollAdsManager.setExternalCueParams(duration, type, mults);
            midrollAdsManager.loadFirstAds(Long.MAX_VALUE);
        }
    }

    @Deprecated
    public void forceStartPreload() {
        if (midrollAdsManager != null) {
            isWaitingForVideoPrepared = true;
            midrollAdsManager.loadFirstAds(Long.MAX_VALUE);
        }
    }

    public void instantShowMidroll() {
        // Runs only after a completed preload; the prepared flag is consumed, so a second call
        // needs a new preload.
        if (midrollAdsManager != null && isFirstMidrollVideoPrepared) {
            isFirstMidrollVideoPrepared = false;
            midrollAdsManager.instantShowMidroll();
        } else {
            NLog.printAdsLog("instantShowMidroll impossible");
        }
    }

    public void forceShowMidroll(long duration, long type, int mults, int availDuration) {
        if (midrollAdsManager != null) {
            // Refused while a preload is pending or ready, so two preparations never overlap.
            if(!isWaitingForVideoPrepared && !isFirstMidrollVideoPrepared) {
                midrollAdsManager.forceShowMidroll(duration, type, mults, availDuration);
            } else {
                NLog.printAdsLog("Preparations already started!");
            }
        }
    }

    @Deprecated
    public void instantShowMidroll(long duration, int type, int mults) {
        if (midrollAdsManager != null && isFirstMidrollVideoPrepared) {
            isFirstMidrollVideoPrepared = false;
            midrollAdsManager.instantShowMidroll(duration, type, mults);
        } else {
            NLog.printAdsLog("instantShowMidroll impossible");
        }
    }

    @SuppressLint("SwitchIntDef")
    public void onPlaybackStateChangedEx(int state) {
        // IDLE and BUFFERING each send CONTENT_END on every transition, without the
        // isFinalContendEndSend guard; other states send nothing.
        switch (state) {
            case Player.STATE_IDLE:
            case Player.STATE_BUFFERING:
                NskConfiguration.sendEvent(TrackerEnum.CONTENT_END, null);
                break;
        }
    }

    @SuppressLint("SwitchIntDef")
    public void onMedia3PlaybackStateChangedEx(int state) {
        // Same mapping as onPlaybackStateChangedEx, reached from the media3 listener.
        switch (state) {
            case Player.STATE_IDLE:
            case Player.STATE_BUFFERING:
                NskConfiguration.sendEvent(TrackerEnum.CONTENT_END, null);
                break;
        }
    }
}
