/*
 * Wraps a PrerollVastManager for pre-roll ads and passes its callbacks on to the iVastPlaying
 * listener, reporting pause, resume, click and list-end events as PRE_ROLL. Unlike the pause-roll
 * manager, loadAndShowAds starts loading at once and does not wait for EPG data. It also drives a
 * stub player: prepareDataStub supplies stub data, and showFirstStub starts that player only when
 * stubs exist for a given timestamp. The shared isAdsPlaying and isNeedSentCloseAd flags decide
 * whether closing stops the player and whether finishing reports a close.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.preroll;

import android.content.Context;
import android.widget.RelativeLayout;

import nsk.ads.sdk.library.adsmanagment.ads.parent.BaseAds;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.IVastPlaying;
import nsk.ads.sdk.library.adsmanagment.data.yandex.view.YandexViews;
import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.data.DataAds;
import nsk.ads.sdk.library.configurator.data.StubMap;
import nsk.ads.sdk.library.configurator.enums.AdType;

public final class PrerollAdsManager extends BaseAds implements IVastPlaying {

    private PrerollVastManager prerollVastManager;

    public PrerollAdsManager(Context context, RelativeLayout adViewGroup, YandexViews yandexViews) {
        super(context);
        createAdsManager(adViewGroup, yandexViews);
    }

    @Override
    public void adBlockFailure(AdType adType) {
        // The listener is null-checked here, whereas adListEnded and onAdClicked call it directly.
        if (iVastPlaying != null) iVastPlaying.adBlockFailure(adType);
    }

    @Override
    public void adListEnded(AdType adType) {
        // The incoming adType is ignored, so the listener always sees PRE_ROLL.
        iVastPlaying.adListEnded(AdType.PRE_ROLL);
    }

    @Override
    public void closeVastAds() {
        // This does nothing unless an ad is playing. After stopping, VAST playback is allowed
        // again so a later pre-roll block can run.
        if (isAdsPlaying) {
            isAdsPlaying = false;

            // останавливаем рекламный плеер
            if (prerollVastManager != null) {
                prerollVastManager.stopAds();
                prerollVastManager.setVastAdsIsNowAllow(true);
            }
        }
    }

    @Override
    public void createAdsManager(RelativeLayout adViewGroup, YandexViews yandexViews) {
        prerollVastManager = new PrerollVastManager(context, this, adViewGroup, AdType.PRE_ROLL, yandexViews);
    }

    public void dropCurrentAd() {
        NLog.printAdsLog(">>> PrerollAdsManager dropCurrentAd()");

        // This suspends only the current ad through the manager. The playing flag and the listener
        // are left unchanged.
        prerollVastManager.suspendCurrent();
    }

    @Override
    public void forceCloseAds(boolean isNeedSentCloseAd) {
        // During playback a close is always reported, whatever the argument. When idle, the
        // caller's value is kept for the next vastAdsPlayingFinish.
        if (isAdsPlaying) {
            this.isNeedSentCloseAd = true;
            isAdsPlaying = false;
            if (prerollVastManager != null) prerollVastManager.stopAds();
        } else {
            this.isNeedSentCloseAd = isNeedSentCloseAd;
        }
    }

    @Override
    public void isVastAdsPlaying(boolean isAds) {
        NLog.printAdsLog(">>> PrerollAdsManager isAdsPlaying ? " + isAds);
        isAdsPlaying = isAds;
        // A start sets this to false and a stop sets it to true; vastAdsPlayingFinish passes it on
        // to the listener.
        isNeedSentCloseAd = !isAdsPlaying;
        if (iVastPlaying != null) iVastPlaying.isVastAdsPlaying(isAds);
    }

    public void loadAndShowAds(int count, int interval) {
        // The order is: allow VAST playback, apply the count and interval limits, start the first
        // load, then report the ad-block start event.
        prerollVastManager.setVastAdsIsNowAllow(true);
        prerollVastManager.setAdsLimit(count, interval);
        prerollVastManager.loadFirstAds(false);
        prerollVastManager.sendAdBlockStartEvent();
    }

    @Override
    public void notAvailableOnDownloadingAds() {
        if (iVastPlaying != null) iVastPlaying.notAvailableOnDownloadingAds();
    }

    @Override
    public void onAdClicked(AdType adType) {
        NLog.printAdsLog(">>> PrerollAdsManager DUMB Interface");

        iVastPlaying.onAdClicked(AdType.PRE_ROLL);
    }

    @Override
    public void pauseAds(boolean isPauseAd) {
        prerollVastManager.requestPauseVastManager(isPauseAd);
    }

    public void pauseCurrentAd() {
        NLog.printAdsLog(">>> PrerollAdsManager pauseCurrentAd()");

        // Calls on a null manager are ignored here and in resumeCurrentAd. pauseAds and resumeAds
        // call the manager without a check.
        if(prerollVastManager != null) {
            prerollVastManager.pauseCurrentAd();
        }
    }

    //инициализация данных рекламного блока
    @Override
    public void prepareDataAds(DataAds data) {
        prerollVastManager.initializationAds(data);
    }

    public void prepareDataStub(StubMap stubMap, String keyStub) {
        // keyStub selects which entry of the stub map the stub player is initialised for.
        prerollVastManager.initializationStubPlayer(stubMap, keyStub);
    }

    @Override
    public void prerollVideoStarted(AdType adType) {
        NLog.printAdsLog(">>> PrerollAdsManager adVideoStarted() 1");

        if (iVastPlaying != null) iVastPlaying.prerollVideoStarted(adType);
    }

    @Override
    public void resumeAds(boolean isResumeAds) {
        prerollVastManager.requestResumeVastManager(isResumeAds);
    }

    public void resumeCurrentAd() {
        NLog.printAdsLog(">>> PrerollAdsManager resumeCurrentAd()");

        if(prerollVastManager != null) {
            prerollVastManager.resumeCurrentAd();
        }
    }

    @Override
    public void setIsBlockPlaying(boolean ignoreStart) {
        if (prerollVastManager != null) prerollVastManager.setIsBlockPlaying(ignoreStart);
    }

    @Override
    public void setStartUnregisterProcess() {
        prerollVastManager.setUnregistering();
    }

    public void showFirstStub(long timeStamp) {
        // The stub player starts only when the manager reports the required stubs for this
        // timestamp. Otherwise the call only logs.
        if(prerollVastManager.hasRequiredStubs(timeStamp)) {

            prerollVastManager.initStubPlayer(timeStamp);

        } else {
            NLog.printAdsLog(">>> No any FirstStub available");
        }
    }

    @Override
    public void vastAdsPaused(AdType adType) {
        NLog.printAdsLog(">>> PrerollAdsManager vastAdsPaused");
        // The listener is always told PRE_ROLL, whatever adType was passed; vastAdsResumed does
        // the same.
        iVastPlaying.vastAdsPaused(AdType.PRE_ROLL);
    }

    @Override
    public void vastAdsPlayingFinish() {
        NLog.printAdsLog(">>> PrerollAdsManager vastAdsPlayingFinish(), isAdsPlaying ? " + isAdsPlaying);

        if (prerollVastManager != null) {
            // Teardown order: block playback, destroy the ads, then forbid VAST playback until
            // loadAndShowAds or closeVastAds allows it again.
            prerollVastManager.disableAllowPlayAds();
            prerollVastManager.destroyAds();
            prerollVastManager.setVastAdsIsNowAllow(false);
        }

        if (iVastPlaying != null) iVastPlaying.vastAdsPlayingFinish(isNeedSentCloseAd);
    }

    @Override
    public void vastAdsResumed(AdType adType) {
        NLog.printAdsLog(">>> PrerollAdsManager vastAdsResumed");
        iVastPlaying.vastAdsResumed(AdType.PRE_ROLL);
    }
}
