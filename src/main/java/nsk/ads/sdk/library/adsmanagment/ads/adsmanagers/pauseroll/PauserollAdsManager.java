/*
 * Wraps a PauseRollVastManager for pause-roll ads and passes its playback callbacks on to the
 * iVastPlaying listener. Loading happens in two phases. loadAds sets the limits, raises a start
 * flag, subscribes to EPG updates and requests an EPG refresh. The first EPG result, whether
 * success or error, then posts the first ad load to the main thread and unsubscribes. The shared
 * isAdsPlaying and isNeedSentCloseAd flags record whether an ad is on screen and whether finishing
 * must report a close.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.pauseroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IPauserollPlaying;
import nsk.ads.sdk.library.adsmanagment.ads.parent.BaseAds;
import nsk.ads.sdk.library.adsmanagment.data.yandex.view.YandexViews;
import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.NskConfiguration;
import nsk.ads.sdk.library.configurator.data.DataAds;
import nsk.ads.sdk.library.configurator.data.EpgData;
import nsk.ads.sdk.library.configurator.enums.AdType;
import nsk.ads.sdk.library.configurator.net.interfaces.IEpgUpdater;

import okhttp3.Call;

public final class PauserollAdsManager extends BaseAds implements IPauserollPlaying, IEpgUpdater {

    private PauseRollVastManager pauserollManager;
    /**
     * Set by loadAds and cleared by the first EPG callback, so each loadAds call triggers at most
     * one first-ad load.
     */
    private boolean isPauserollAdsLoadStarted = false;

    public PauserollAdsManager(Context context, RelativeLayout adViewGroup, YandexViews yandexViews) {
        super(context);
        createAdsManager(adViewGroup, yandexViews);
    }

    private void loadFirstAdsWithHandler() {
        // EPG callbacks that arrive without a pending loadAds call fall through and do nothing.
        if(isPauserollAdsLoadStarted) {
            isPauserollAdsLoadStarted = false;

            // The handler and runnable are created once and reused on later loads; the lambda
            // reads the pauserollManager field when it runs.
            if (handlerAdLoad == null) {
                handlerAdLoad = new Handler(Looper.getMainLooper());
            }

            if (runnableAdLoad == null) {
                runnableAdLoad = () -> pauserollManager.loadFirstAds(false);
            }

            // Posting to the main looper runs the load on the UI thread whatever thread delivered
            // the EPG callback.
            handlerAdLoad.post(runnableAdLoad);

            // Unsubscribing stops later EPG refreshes from reaching this manager.
            NskConfiguration.epgDownloader.removeEpgUpdaterInterface(this);
        }
    }

    @Override
    public void adBlockFailure(AdType adType) {
        iVastPlaying.adBlockFailure(adType);
    }

    @Override
    public void adListEnded(AdType adType) {
        // The incoming adType is ignored, so the listener always sees PAUSE_ROLL.
        iVastPlaying.adListEnded(AdType.PAUSE_ROLL);
    }

    @Override
    public void closeVastAds() {
        //проверяем, если рекламу не проигрываем прямо сейчас, то ничего не делаем
        if (!isAdsPlaying) return;

        isAdsPlaying = false;

        // Stopping the player and then allowing VAST playback again leaves the manager ready for a
        // later pause.
        if (pauserollManager != null) {
            //останавливаем рекламный плеер
            pauserollManager.stopAds();

            // разрешаем проигрывать следующий рекламный ролик
            pauserollManager.setVastAdsIsNowAllow(true);
        }

        // Closing also unsubscribes, so an EPG result still pending from loadAds no longer reaches
        // this manager.
        NskConfiguration.epgDownloader.removeEpgUpdaterInterface(this);
    }

    @Override
    public void createAdsManager(RelativeLayout adViewGroup, YandexViews yandexViews) {
        pauserollManager = new PauseRollVastManager(context, this, adViewGroup, AdType.PAUSE_ROLL, yandexViews);
    }

    public void dropShowAds() {
        pauserollManager.vastAdsHasFinished();
    }

    @Override
    public void forceCloseAds(boolean isNeedSentCloseAd) {
        // During playback a close is always reported, whatever the argument: forceCloseAds(false)
        // while playing still sets isNeedSentCloseAd to true. When idle, the argument is stored as
        // given.
        if (isAdsPlaying) {
            this.isNeedSentCloseAd = true;
            isAdsPlaying = false;

            //останавливаем плеер с рекламным роликом
            if (pauserollManager != null) pauserollManager.stopAds();
        } else {
            this.isNeedSentCloseAd = isNeedSentCloseAd;
        }

        NskConfiguration.epgDownloader.removeEpgUpdaterInterface(this);
    }

    @Override
    public void isVastAdsPlaying(boolean isAds) {
        isAdsPlaying = isAds;
        // This is the inverse of the playing state: a start gives false and a stop gives true.
        // vastAdsPlayingFinish later reads it.
        isNeedSentCloseAd = !isAdsPlaying;
        if (iVastPlaying != null) iVastPlaying.isVastAdsPlaying(isAds);
    }

    public void loadAds(int count, int interval) {
        pauserollManager.setVastAdsIsNowAllow(true);
        pauserollManager.setAdsLimit(count, interval);
        isPauserollAdsLoadStarted = true;

        // Subscribing before updateEpgData means even an immediate EPG result finds this manager
        // registered.
        NskConfiguration.epgDownloader.setEpgUpdaterInterface(this);
        NLog.printAdsLog("### EPG PauserollAdsManager.setEpgUpdaterInterface");

        NskConfiguration.updateEpgData();
    }

    @Override
    public void notAvailableOnDownloadingAds() {
        if (iVastPlaying != null) iVastPlaying.notAvailableOnDownloadingAds();
    }

    @Override
    public void onAdClicked(AdType adType) {
        iVastPlaying.onAdClicked(AdType.PAUSE_ROLL);

        NLog.printAdsLog(">>> PauserollAdsManager DUMB Interface");
    }

    @Override
    public void onEpgUpdateError(String errorMsg) {
        NLog.printAdsLog("### EPG data NOT updated!!! Message = " + errorMsg);

        // An EPG failure still starts loading, so ads do not depend on fresh EPG data.
        loadFirstAdsWithHandler();
    }

    @Override
    public void onEpgUpdateSuccess(EpgData epg) {
        NLog.printAdsLog("### EPG data for PauserollAdsManager updated, time = " + System.currentTimeMillis() + ", EPG = " + epg);

        loadFirstAdsWithHandler();
    }

    @Override
    public void onVastAdReadyToPlay() {
        iVastPlaying.pauserollVideoReadyToPlay();
    }

    @Override
    public void pauseAds(boolean isPauserollPlaying) {
        pauserollManager.requestPauseVastManager(isPauserollPlaying);
    }

    @Override
    public void prepareDataAds(DataAds dataAds) {
        pauserollManager.initializationAds(dataAds);
    }

    @Override
    public void resumeAds(boolean isPauserollPlaying) {
        pauserollManager.requestResumeVastManager(isPauserollPlaying);
    }

    @Override
    public void setIsBlockPlaying(boolean ignoreStart) {
        if (pauserollManager != null) pauserollManager.setIsBlockPlaying(ignoreStart);
    }

    @Override
    public void setStartUnregisterProcess() {
        pauserollManager.setUnregistering();
    }

    public void showAds() {
        pauserollManager.showAds();
    }

    @Override
    public void vastAdsPlayingFinish() {
        if (pauserollManager != null) {
            // Teardown order: block playback, destroy the ads, then forbid VAST playback until
            // loadAds or closeVastAds allows it again.
            pauserollManager.disableAllowPlayAds();
            pauserollManager.destroyAds();
            pauserollManager.setVastAdsIsNowAllow(false);
        }

        if (iVastPlaying != null) iVastPlaying.vastAdsPlayingFinish(isNeedSentCloseAd);
    }

    @Override
    public void onEpgUpdateError(Call call, String errorMsg) {
        // The Call is dropped and only the message is used, so both error overloads behave the
        // same.
        onEpgUpdateError(errorMsg);
    }
}
