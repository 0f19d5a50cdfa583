/*
 * Runs a preroll ad block in front of content. It switches between two IMA-based VAST managers,
 * two Yandex instream players and a stub player that fills the screen until a real creative is
 * ready. Callbacks from the VAST event listener, the Yandex listener, the VAST view and the stub
 * player all converge on a few shared flags: adsCount, spotId, the isFirstStart markers and the
 * ready/playing state of each manager. Together these decide what starts next and when the block
 * ends. The host learns of progress through IVastPlaying. initializationStubPlayer must run before
 * any path that touches stubPlayer.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.preroll;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

import java.util.Map;

import nsk.ads.sdk.R;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IStubPlayerInterface;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.stub.StubPlayer;
import nsk.ads.sdk.library.adsmanagment.ads.parent.BaseVastManager;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.IVastPlaying;
import nsk.ads.sdk.library.adsmanagment.ads.parent.vastinterfaces.vast.VastAdErrorListener;
import nsk.ads.sdk.library.adsmanagment.ads.parent.vastinterfaces.vast.VastAdEventListener;
import nsk.ads.sdk.library.adsmanagment.data.vast.VastAdsManager;
import nsk.ads.sdk.library.adsmanagment.data.yandex.YandexAdsManager;
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.YPlayerEasy;
import nsk.ads.sdk.library.adsmanagment.data.yandex.view.YandexViews;
import nsk.ads.sdk.library.common.CollectionsCompat;
import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.NskConfiguration;
import nsk.ads.sdk.library.configurator.data.DataAds;
import nsk.ads.sdk.library.configurator.data.ExtendedEventParams;
import nsk.ads.sdk.library.configurator.data.MonitoringParams;
import nsk.ads.sdk.library.configurator.data.StubMap;
import nsk.ads.sdk.library.configurator.data.VastUrlData;
import nsk.ads.sdk.library.configurator.enums.AdCategory;
import nsk.ads.sdk.library.configurator.enums.AdType;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

public final class PrerollVastManager extends BaseVastManager implements IStubPlayerInterface {
    /**
     * Host callback for block state. Most calls check it for null, so a manager built without a
     * host still runs its own bookkeeping.
     */
    private final IVastPlaying iVastPlaying;
    /**
     * Null until initializationStubPlayer creates it. Only resumeCurrentAd checks it for null;
     * every other use assumes it exists.
     */
    private StubPlayer stubPlayer;
    /**
     * Set by pauseCurrentAd and cleared by resumeCurrentAd or suspendCurrent. resumeCurrentAd acts
     * only while this is set, so a resume without a matching app pause does nothing.
     */
    private boolean isPrerollPausedByApp = false;
    /**
     * Tells the VAST onAdResumed callback that the next resume continues a paused ad, so it must
     * not rerun the start bookkeeping that decrements adsCount.
     */
    private boolean isResumingFromAppPause = false;

    public PrerollVastManager(
            Context context,
            IVastPlaying iVastPlaying,
            RelativeLayout vastContainer,
            AdType adType,
            YandexViews yandexViews
    ) {
        super(context, vastContainer, adType, yandexViews);
        this.iVastPlaying = iVastPlaying;
    }

    @NonNull
    private ExtendedEventParams getExtendedEventParamsForStub(String stubId, String stubUrl) {
        ExtendedEventParams extendedEventParams = getExtendedParamsForBaseAdvertisingEvent(firstVastLoaded);
        extendedEventParams.setParamsForPlaceholder(
                CollectionsCompat.mapOf(
                        "\\{\\{STUB_ID\\}\\}", stubId,
                        "\\{\\{STUB_URL\\}\\}", stubUrl)
        );

        return extendedEventParams;
    }

    /**
     * Gives up on the whole block: stops and destroys the ad managers, then asks the host to
     * force-close ads. It is used when a Yandex ad cannot be prepared at all.
     */
    private void onCloseAdNotPrepared() {
        stopAds();
        destroyAds();

        if (iVastPlaying != null) {
            iVastPlaying.forceCloseAds();
        }
    }

    /**
     * Bookkeeping once a VAST creative really starts. It uses one slot of adsCount and prefetches
     * the next ad only if slots remain. Example: with setAdsLimit(3, …) the first start leaves 2
     * and prefetches, while the third leaves 0 and prefetches nothing. When ads are no longer
     * allowed, the started ad is torn down instead.
     */
    private void onVastAdStarted() {
        if (adsIsNowAllow) {
            showViewAfterAdResumed();
            // Clearing this marks that the block has shown a real ad. onAdSourceError then stops
            // closing the block on a Yandex source error.
            isFirstAdsPlaying = false;
            isVastManagerLoaded = false;
            adsCount--;
            NLog.printAdsLog("### adsCount -1 VAST");
            if (adsCount > 0) {
                attemptLoadAdsAfterShow();
            }
            vastAdsIsPlayingNow(true);
        } else {
            stopAds();
            destroyAds();
        }
    }

    /**
     * Yandex counterpart of onVastAdStarted, with the same adsCount countdown and prefetch rule.
     * It also sends the creative-start tracker event, because the Yandex listener's onAdStarted
     * sends none itself.
     */
    private void onYandexAdStarted() {
        if (adsIsNowAllow) {
            isFirstAdsPlaying = false;
            isYandexManagerLoaded = false;
            adsCount--;
            NLog.printAdsLog("### adsCount -1 Y");
            if (adsCount > 0) {
                attemptLoadAdsAfterShow();
            }

            vastAdsIsPlayingNow(true);
            sendYandexTrackerEvent(TrackerEnum.CLIENT_CREATIVE_START);
        } else {
            stopAds();
            destroyAds();
        }
    }

    /**
     * Marks whichever VAST manager was playing as stopped, reports not playing to the host, then
     * lets showAds start the next loaded manager or end the block.
     */
    private void resumeVastPlaying() {
        if (firstVastAdsManagerPlaying()) {
            setAdsNowPlaying(firstVastAdsManager, false);
        } else if (secondVastAdsManagerPlaying()) {
            setAdsNowPlaying(secondVastAdsManager, false);
        }

        vastAdsIsPlayingNow(false);
        showAds();
    }

    /**
     * With slots left, it marks the current Yandex player stopped and hands over to showAds. With
     * adsCount at zero or below, nothing more may play, so the block is finished directly.
     */
    private void resumeYandexPlayingProcedure() {
        NLog.printAdsLog(">>> PrerollVastManager resumeYandexPlayingProcedure()");
        if (adsCount > 0) {
            NLog.printAdsLog(">>> adsCount = " + adsCount);

            if (firstYandexAdsManagerPlaying()) {
                setYandexAdsNowPlaying(firstPlayYandex, false);
            } else if (secondYandexAdsManagerPlaying()) {
                setYandexAdsNowPlaying(secondPlayYandex, false);
            }

            vastAdsIsPlayingNow(false);
            showAds();
        } else {
            vastAdsIsPlayingNow(false);
            vastAdsHasFinished();
        }
    }

    /**
     * Acts only while the stub is actually playing. It pauses before releasing, then takes the
     * stub view out of the container so the ad view is no longer covered.
     */
    private void stopAndRemoveStubPlayer() {
        if (stubPlayer.isStubPlayerPLaying()) {
            stubPlayer.pauseVideoView();
            stubPlayer.releaseStubPlayer();
            vastContainer.removeView(stubPlayer.getVideoView());
            NLog.printAdsLog("### STUB REMOVED");
        }
    }

    /**
     * Runs only while isFirstStartIma is true and clears it at once, so repeated creative-loaded
     * events cannot start the same block twice. The host notification and block-playing flag are
     * sent only for the first ad of the block, which isFirstStartAd guards.
     */
    private void vastAdStarted(boolean firstPlayManagerReady) {
        if (isFirstStartIma.get()) {
            isFirstStartIma.set(false);
            isAdStarted = true;

            if (isFirstStartAd.get()) {
                isFirstStartAd.set(false);
                // Re-arms the end-of-block events so vastAdsHasFinished sends them for this block.
                finishingEventWasSent.set(false);

                NLog.printAdsLog("Start first preroll ADS 1.");

                setIsBlockPlaying(true);
                if (iVastPlaying != null) {
                    iVastPlaying.prerollVideoStarted(adType);
                }
            }

            // Reads the field rather than the parameter. Whichever manager is flagged ready
            // becomes the playing one, the first taking precedence.
            if (this.firstVastPlayManagerReady) {
                setAdsNowPlaying(firstVastAdsManager, true);
            } else if (secondVastPlayManagerReady) {
                setAdsNowPlaying(secondVastAdsManager, true);
            }

            onVastAdStarted();

            // A stub that is still running is stopped now that a real ad has begun. If the stub
            // has not started, stubs are disallowed so it cannot start on top of the ad later.
            if (stubPlayer.isStubPlayerPLaying()) {
                NLog.printAdsLog("### Stub Player -- time to stop");
                stopAndRemoveStubPlayer();
            } else {
                stubPlayer.setIsAllowPlayStubs(false);
            }

            NLog.printAdsLog("Preroll ADS started");
        }
    }

    /**
     * Start path for a prepared Yandex ad. On the first ad of the block it re-arms the end events,
     * blocks content, calls showAds and tells the host the preroll began. In every case it marks
     * the ready Yandex player as playing, the first taking precedence.
     */
    private void yandexAdStarted() {
        NLog.printAdsLog("yandexAdStarted()");
        if (isFirstStartAd.get()) {
            isFirstStartAd.set(false);
            finishingEventWasSent.set(false);
            setIsBlockPlaying(true);

            showAds();

            NLog.printAdsLog("Start first preroll ADS from YPlayerEasy");
            if (iVastPlaying != null) {
                iVastPlaying.prerollVideoStarted(adType);
            }
        }

        if (firstYandexReady) {
            setYandexAdsNowPlaying(firstPlayYandex, true);
        } else if (secondYandexReady) {
            setYandexAdsNowPlaying(secondPlayYandex, true);
        }
    }

    @Override
    public void adBlockFailure(AdType adType) {
        NLog.printAdsLog(">>> PrerollVastManager adBlockFailure()");
        if (iVastPlaying != null) {
            iVastPlaying.adBlockFailure(adType);
        }
    }

    /**
     * Called when the ad list is exhausted. No more managers count as loaded. If the stub or any
     * manager is still playing, finishing is left to that player's own completion path; otherwise
     * the block ends here.
     */
    @Override
    public void adListEnded() {
        isVastManagerLoaded = false;
        isYandexManagerLoaded = false;
        iVastPlaying.adListEnded(adType);

        if (stubPlayer.isStubPlayerPLaying()
                || firstVastAdsManagerPlaying()
                || secondVastAdsManagerPlaying()
                || firstYandexAdsManagerPlaying()
                || secondYandexAdsManagerPlaying()) {
            return;
        }

        vastAdsHasFinished();
    }

    @Override
    public String getAdsUrl(DataAds.Ad ads) {
        VastUrlData vastUrlData = new VastUrlData(adType, queuePositionAds.get());
        vastUrlData.setParamsForPlaceholder(
                CollectionsCompat.mapOf(
                        "\\{\\{UPID\\}\\}", "",
                        "\\{\\{AVAIL_NUM\\}\\}", "",
                        "\\{\\{SELLER_ID\\}\\}", String.valueOf(ads.getSellerId()),
                        "\\{\\{ADBLOCKUID\\}\\}", getBlockUid(),
                        "\\{\\{SPOTID\\}\\}", String.valueOf(spotId),
                        "\\{\\{SPOT_TYPE\\}\\}", adType.getAdType(),
                        "\\{\\{CONTCAT\\}\\}", NskConfiguration.getContentCategory(),
                        "\\{\\{CONTTHEME\\}\\}", NskConfiguration.getContentTheme(),
                        "\\{\\{VAST_TAG_ID\\}\\}", String.valueOf(ads.getVastId()),
                        "\\{\\{PST\\}\\}", "0",
                        "\\{\\{DURATION\\}\\}", "0",
                        "\\{\\{DUR\\}\\}", "0",
                        "\\{\\{FTL\\}\\}", "0"
                )
        );

        return dataAds.getUrl(vastUrlData);
    }

    /**
     * Delegates to the stub player's duration check for the required time.
     */
    public boolean hasRequiredStubs(long requireTime) {
        return stubPlayer.checkConcreteDuration(requireTime);
    }

    /**
     * Sizes the stub to the required time and places its view in the container. It adds the view
     * only when no view with id stub_container is found, so a second call does not add it twice.
     * Playback starts only when the stub player reports stubs available.
     */
    public void initStubPlayer(long requireTime) {
        NLog.printAdsLog("PrerollVastManager.initStubPlayer(" + requireTime + ") time=" + System.currentTimeMillis());
        stubPlayer.initVideoView();
        stubPlayer.setVideoDuration(requireTime);

        View vStub = vastContainer.findViewById(R.id.stub_container);
        if (vStub == null) {
            NLog.printAdsLog("### PrerollVastManager vastContainer added");
            vastContainer.addView(stubPlayer.getVideoView());
        } else {
            NLog.printAdsLog("### PrerollVastManager vastContainer already present");
        }

        if (stubPlayer.isAvailableStubs()) {
            stubPlayer.loadFirstDumbPrerollStub();
        }
    }

    @Override
    public void initializationAds(DataAds dataAds) {
        initDataAds(dataAds);
        initializationHandlers();
    }

    /**
     * Must run before any other stub-related call. It creates the stub player from the stub map
     * and expected duration and registers this manager to receive its start, end and error
     * callbacks.
     */
    public void initializationStubPlayer(StubMap stubMap, String expectedDuration) {
        NLog.printAdsLog("PrerollVastManager.initializationStubPlayer() time=" + System.currentTimeMillis());
        stubPlayer = new StubPlayer(context, stubMap, expectedDuration);
        stubPlayer.setStubPlayerInterface(this);
    }

    @Override
    public void notifyAboutSingleStubEnd(String stubId, String stubUrl) {
        NskConfiguration.sendAdvertisingEvent(
                TrackerEnum.CLIENT_STUB_END,
                getExtendedEventParamsForStub(stubId, stubUrl),
                null);

        spotId++;
        NLog.printAdsLog("### STUB SPOT_ID +1");
    }

    @Override
    public void notifyAboutSingleStubStart(String stubId, String stubUrl) {
        NskConfiguration.sendAdvertisingEvent(
                TrackerEnum.CLIENT_STUB_START,
                getExtendedEventParamsForStub(stubId, stubUrl),
                null);
    }

    @Override
    public void notifyAboutStubPlayingError(String stubId, String stubUrl) {
        ExtendedEventParams extendedEventParams = getExtendedEventParamsForStub(stubId, stubUrl);
        extendedEventParams.setParamsForAppend(CollectionsCompat.mapOf("error_message", "Stub Playing Error"));

        NskConfiguration.sendAdvertisingEvent(
                TrackerEnum.CLIENT_STUB_END,
                extendedEventParams,
                null);

        NskConfiguration.sendAdvertisingEvent(
                TrackerEnum.ADSERROR,
                extendedEventParams,
                null);
    }

    @Override
    public void notifyAboutStubTimeoutError(String stubId, String stubUrl) {
        ExtendedEventParams extendedEventParams = getExtendedEventParamsForStub(stubId, stubUrl);
        extendedEventParams.setParamsForAppend(CollectionsCompat.mapOf("error_message", "Stub Timeout Error"));

        NskConfiguration.sendAdvertisingEvent(
                TrackerEnum.CLIENT_STUB_END,
                extendedEventParams,
                null);

        NskConfiguration.sendAdvertisingEvent(
                TrackerEnum.ADSERROR,
                extendedEventParams,
                null);
    }

    @Override
    public void onStubPlayingComplete() {
        if (isAdStarted) {
            NLog.printAdsLog(">>> Already STARTED!");
            return;
        }

        stopAndRemoveStubPlayer();

        boolean isSomethingPlaying = firstVastAdsManagerPlaying()
                || secondVastAdsManagerPlaying()
                || firstYandexAdsManagerPlaying()
                || secondYandexAdsManagerPlaying();

        if (!isSomethingPlaying) {
            NLog.printAdsLog(">>> NO any video ready! Should finish preroll!");
            vastAdsHasFinished();
            return;
        }

        NLog.printAdsLog(">>> isVastManagerLoaded ? " + isVastManagerLoaded
                + ", firstVastLoaded ? " + firstVastLoaded
                + ", secondVastLoaded ? " + secondVastLoaded);

        // Nothing is loaded in either VAST slot, so the host is told ads are not playing before
        // showAds runs. With no loaded manager, showAds itself will finish the block.
        if (!isVastManagerLoaded && !firstVastLoaded && !secondVastLoaded) {
            NLog.printAdsLog(">>> PrerollVastManager.onStabPlayingComplete(), try to FINISH");
            vastAdsIsPlayingNow(false);
        }

        showAds();
    }

    @Override
    public void onStubPlayingStarted() {
        vastAdsIsPlayingNow(true);

        if (iVastPlaying != null) {
            iVastPlaying.prerollVideoStarted(adType);
        }
    }

    @Override
    public void onStubPrepared() {
        NLog.printAdsLog("### PrerollVastManager.onStubPrepared()");
    }

    @Override
    public void pauseCurrentAd() {
        NLog.printAdsLog(">>> PrerollVastManager pauseCurrentAd()");
        isPrerollPausedByApp = true;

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
        } else if (stubPlayer.isStubPlayerPLaying()) {
            NLog.printAdsLog(">>> Pausing STUB player");
            stubPlayer.pauseVideoView();
        }

        vastAdsIsPlayingNow(false);
    }

    @Override
    public void requestPauseVastManager(boolean pauseByUser) {
        if (playAdCategory == AdCategory.DEFAULT) {
            pauseVastManager(firstVastAdsManagerPlaying(), secondVastAdsManagerPlaying());

            if (pauseByUser) {
                sendEventAboutPause(firstVastAdsManagerPlaying(), secondVastAdsManagerPlaying());
            }
        } else if (playAdCategory == AdCategory.YANDEX) {
            pauseYandexManager(firstYandexAdsManagerPlaying(), secondYandexAdsManagerPlaying());
        }
    }

    @Override
    public void requestResumeVastManager(boolean resumeByUser) {
        showAds();
    }

    @Override
    public void resumeCurrentAd() {
        NLog.printAdsLog(">>> PrerollVastManager resumeCurrentAd()");

        if (!isPrerollPausedByApp) {
            NLog.printAdsLog(">>> Not paused by app, ignoring resume");
            return;
        }

        isPrerollPausedByApp = false;
        isResumingFromAppPause = true;

        if (firstVastAdsManagerPlaying()) {
            NLog.printAdsLog(">>> Resuming FIRST VAST ad");
            firstVastAdsManager.resumeCurrentAd();
            return;
        }

        if (secondVastAdsManagerPlaying()) {
            NLog.printAdsLog(">>> Resuming SECOND VAST ad");
            secondVastAdsManager.resumeCurrentAd();
            return;
        }

        if (firstYandexAdsManagerPlaying()) {
            NLog.printAdsLog(">>> Resuming FIRST Yandex ad");
            firstPlayYandex.resumeVideo();
            return;
        }

        if (secondYandexAdsManagerPlaying()) {
            NLog.printAdsLog(">>> Resuming SECOND Yandex ad");
            secondPlayYandex.resumeVideo();
            return;
        }

        // The stub reports only through the stub callbacks, none of which reads
        // isResumingFromAppPause. The flag is therefore cleared right here.
        if (stubPlayer != null && stubPlayer.isStubPlayerPLaying()) {
            NLog.printAdsLog(">>> Resuming STUB player");
            stubPlayer.resumeVideoView();
            isResumingFromAppPause = false;
            return;
        }

        NLog.printAdsLog(">>> No active ad to resume");
        isResumingFromAppPause = false;
    }

    /**
     * adsCount is the number of ads the block may still start; each start decrements it. limitTime
     * becomes availableAdTime, which onAdLoaded passes on to timeLimitCheck.
     */
    public void setAdsLimit(int adsLimit, int limitTime) {
        adsCount = adsLimit;
        availableAdTime = limitTime;
        NLog.printAdsLog("Set availableAdTime = " + availableAdTime);
    }

    @Override
    public void setIsBlockPlaying(boolean status) {
        if (iVastPlaying != null) {
            iVastPlaying.isBlockPlaying(status);
        }
    }

    @Override
    public void setVastListener(@NonNull VastAdsManager vastAds) {
        vastAds.addAdEventListener(new VastAdEventListener(
                firstVastPlayManagerReady,
                secondVastPlayManagerReady) {

            @Override
            public void onAdClicked(boolean readyToPlay, boolean firstPlayManagerIsReady, Ad ad) {
                if (iVastPlaying != null) {
                    iVastPlaying.onAdClicked(AdType.PRE_ROLL);
                }
                sendTrackingAndMonitoringEvents(ad, readyToPlay, TrackerEnum.ADVERT_CLICK);
            }

            @Override
            public void onAdCompleted(boolean readyToPlay, boolean firstPlayManagerIsReady, Ad ad) {
                // change to next ads
                // DONE in vastViewOnCreativeCompleted
            }

            @Override
            public void onAdContentPauseRequested(double duration) {
                isAdsLoaded = true;
                if (!isFirstStartAd.get()) {
                    NLog.printAdsLog("Request prepare preroll ADS.");
                    pauseVastManager(firstVastPlayManagerReady, secondVastPlayManagerReady);
                }
            }

            @Override
            public void onAdContentResumeRequested() {
                // skip
            }

            @Override
            public void onAdLoaded(boolean readyToPlay, boolean firstPlayManagerIsReady, Ad ad) {
                if (NskConfiguration.shouldDropSimilarAds() && adStorageContainsThisAdId(ad)) {
                    matchedAdFound(readyToPlay, ad, "Similar_ads_error_");
                } else {
                    saveNewAdCreative(readyToPlay, ad);
                    sendTrackingAndMonitoringEvents(ad, readyToPlay, TrackerEnum.VAST_LOADED);

                    Ad adLoad = ad;
                    NLog.printAdsLog("PREPARE preroll, duration = " + adLoad.getDuration()
                            + ", timeAvailable = " + availableAdTime
                    );

                    timeLimitCheck(readyToPlay, firstPlayManagerIsReady, adLoad.getDuration());
                }
            }

            @Override
            public void onAdPaused(boolean readyToPlay, boolean firstPlayManagerIsReady, Ad ad) {
                NLog.printAdsLog("VastAdEventListener.onAdPaused() time=" + System.currentTimeMillis());
                VastAdsManager currentManager = readyToPlay ? firstVastAdsManager : secondVastAdsManager;

                if (currentManager != null && !currentManager.isProgrammaticallyPaused()) {
                    isResumingFromAppPause = true;
                    if (iVastPlaying != null) {
                        iVastPlaying.isVastAdsPlaying(false);
                        iVastPlaying.vastAdsPaused(AdType.PRE_ROLL);
                    }
                }
            }

            @Override
            public void onAdResumed(boolean readyToPlay, boolean firstPlayManagerIsReady) {
                NLog.printAdsLog("### onAdResumed() called, isResumingFromAppPause: " + isResumingFromAppPause);

                // A resume after a pause only restores the playing state and tells the host. It
                // must not reach onVastAdStarted below, which would decrement adsCount a second
                // time.
                if (isResumingFromAppPause) {
                    NLog.printAdsLog(">>> Resume from app pause - skipping normal start logic");
                    isResumingFromAppPause = false;
                    vastAdsIsPlayingNow(true);
                    iVastPlaying.vastAdsResumed(AdType.PRE_ROLL);
                    return;
                }

                // With no slots left there is nothing to start, so the resume is ignored.
                if (adsCount == 0) {
                    return;
                }

                NLog.printAdsLog("adsCount = " + adsCount + ", " + readyToPlay + ", " + firstPlayManagerIsReady);

                boolean starterFirst = (firstVastAdsManager == null)
                        || !firstVastAdsManager.isAdsNowPlaying();
                boolean starterSecond = (secondVastAdsManager == null)
                        || !secondVastAdsManager.isAdsNowPlaying();
                boolean yandexStartFirst = (firstPlayYandex == null)
                        || !firstPlayYandex.isAdsNowPlaying();
                boolean yandexStartSecond = (secondPlayYandex == null)
                        || !secondPlayYandex.isAdsNowPlaying();

                // The first VAST manager is marked playing when it is ready and the second is
                // idle, and the second when it is ready and the first is idle. The Yandex players
                // are checked in the same way after them. Only one is marked per call.
                if (firstVastPlayManagerReady && starterSecond) {
                    setAdsNowPlaying(firstVastAdsManager, true);
                } else if (secondVastPlayManagerReady && starterFirst) {
                    setAdsNowPlaying(secondVastAdsManager, true);
                } else if (firstYandexReady && yandexStartFirst) {
                    setYandexAdsNowPlaying(firstPlayYandex, true);
                } else if (secondYandexReady && yandexStartSecond) {
                    setYandexAdsNowPlaying(secondPlayYandex, true);
                }

                onVastAdStarted();
            }

            @Override
            public void onAdSkipped(boolean readyToPlay, boolean firstPlayManagerIsReady, Ad ad) {
                sendTrackingAndMonitoringEvents(ad, readyToPlay, TrackerEnum.CLIENT_AD_BLOCK_SKIP);
                suspendCurrentAndShowNext();
            }

            @Override
            public void onAdStarted(boolean readyToPlay, boolean firstPlayManagerIsReady, Ad ad) {
                sendTrackingAndMonitoringEvents(ad, readyToPlay, TrackerEnum.CLIENT_CREATIVE_START);
            }

            @Override
            public void onAllAdsCompleted() {
                // skip
            }

            @Override
            public void onFirstQuartile(boolean readyToPlay, boolean firstPlayManagerIsReady, Ad ad) {
                sendTrackingAndMonitoringEvents(ad, readyToPlay, TrackerEnum.CLIENT_CREATIVE_1Q);
            }

            @Override
            public void onLogEvent(Map<String, String> errorLog) {
                NLog.printAdsLog(">>> LOG EVENT! Error? " + errorLog);
            }

            @Override
            public void onMidpoint(boolean readyToPlay, boolean firstPlayManagerIsReady, Ad ad) {
                sendTrackingAndMonitoringEvents(ad, readyToPlay, TrackerEnum.CLIENT_CREATIVE_2Q);
            }

            @Override
            public void onThirdQuartile(boolean readyToPlay, boolean firstPlayManagerIsReady, Ad ad) {
                sendTrackingAndMonitoringEvents(ad, readyToPlay, TrackerEnum.CLIENT_CREATIVE_3Q);
            }
        });

        vastAds.addAdErrorListener(new VastAdErrorListener(firstVastPlayManagerReady, secondVastPlayManagerReady) {
            @Override
            public void onVastError(AdErrorEvent errorAd, boolean firstPlayManagerIsReady) {
                // Errors from either VAST manager go to vastPlayingError, tagged with whether the
                // first manager raised them.
                NLog.printAdsLog("PrerollVastManager.onVastError() time = " + System.currentTimeMillis());
                vastPlayingError(errorAd, firstPlayManagerIsReady);
            }
        });
    }

    @Override
    public void setYandexListener(YandexAdsManager yandexAds) {
        yandexAds.addAdEventListener(new YPlayerEasy.YandexInstreamListener() {
            @Override
            public void onAResumed() {
                NLog.printAdsLog("YPlayerEasy.YandexInstreamListener onAResumed()");
            }

            @Override
            public void onAdClicked() {
                sendYandexTrackerEvent(TrackerEnum.ADVERT_CLICK);
                NLog.printAdsLog("### YPlayerEasy.YandexInstreamListener onAdClicked()");
            }

            @Override
            public void onAdClosed() {
                // skip
            }

            @Override
            public void onAdCompleted() {
                NLog.printAdsLog("YPlayerEasy.YandexInstreamListener onAdCompleted()");
                suspendCurrentAndShowNext();
                spotId++;
                NLog.printAdsLog("### SPOT_ID +1 Y");
                sendYandexTrackerEvent(TrackerEnum.CLIENT_CREATIVE_END);
            }

            @Override
            public void onAdFirstQuartile() {
                sendYandexTrackerEvent(TrackerEnum.CLIENT_CREATIVE_1Q);
            }

            @Override
            public void onAdLoadingError() {
                suspendCurrentAndShowNext();
            }

            @Override
            public void onAdMidQuartile() {
                sendYandexTrackerEvent(TrackerEnum.CLIENT_CREATIVE_2Q);
            }

            @Override
            public void onAdNotPrepared() {
                onCloseAdNotPrepared();
            }

            @Override
            public void onAdSkipped() {
                NLog.printAdsLog("YPlayerEasy.YandexInstreamListener onAdSkipped()");
                suspendCurrentAndShowNext();
            }

            @Override
            public void onAdSourceError() {
                if (isFirstAdsPlaying) {
                    onCloseAdNotPrepared();
                }
            }

            @Override
            public void onAdStarted() {
                NLog.printAdsLog("YPlayerEasy.YandexInstreamListener onAdStarted()");
                onYandexAdStarted();
            }

            @Override
            public void onAdThirdQuartile() {
                sendYandexTrackerEvent(TrackerEnum.CLIENT_CREATIVE_3Q);
            }

            @Override
            public void onYandexPlayingError() {
                // skip
            }

            @Override
            public void onYPlayerAdPrepared() {
                NLog.printAdsLog("### PrerollVastManager TAKES onAdPrepared YPlayerEasy");
                if (stubPlayer.isStubPlayerPLaying()) {
                    NLog.printAdsLog("### Stub Player -- stopped");
                    stopAndRemoveStubPlayer();

                    yandexAdStarted();
                } else if (firstVastAdsManagerPlaying()
                        || secondVastAdsManagerPlaying()
                        || firstYandexAdsManagerPlaying()
                        || secondYandexAdsManagerPlaying()) {
                    NLog.printAdsLog("### PrerollVastManager -- nothing to change");
                } else {
                    if (firstYandexAdsManagerPlaying() || secondYandexAdsManagerPlaying()) {
                        NLog.printAdsLog("### Stub Player -- WAS NOT started, time to switch screen");
                        stubPlayer.setIsAllowPlayStubs(false);
                        suspendCurrentAndShowNext();
                    } else {
                        NLog.printAdsLog("### PrerollVastManager -- Starting PREROLL");
                        stubPlayer.setIsAllowPlayStubs(false);
                        yandexAdStarted();
                    }
                }
            }
        });

        isAdsLoaded = true;
    }

    @Override
    public boolean showAds() {
        NLog.printAdsLog("### adsCount = " + adsCount
                + ", isVastManagerLoaded? " + isVastManagerLoaded
                + ", isYandexManagerLoaded? " + isYandexManagerLoaded
                + ", isAdsLoaded? " + isAdsLoaded
        );

        if (isAdsLoaded && adsCount > 0) {
            if (isVastManagerLoaded) {
                startVastManager(firstVastPlayManagerReady, secondVastPlayManagerReady);
                NLog.printAdsLog("SHOW preroll ads VAST");
                return true;
            } else if (isYandexManagerLoaded) {
                startYandexManager(firstYandexReady, secondYandexReady);
                NLog.printAdsLog("SHOW preroll ads YANDEX");
                return true;
            }
        }

        vastAdsHasFinished();
        return false;
    }

    /**
     * Stops the first active VAST or Yandex player in the same priority order as pauseCurrentAd;
     * the stub is not touched. Clearing isPrerollPausedByApp makes a later resumeCurrentAd a
     * no-op.
     */
    public void suspendCurrent() {
        NLog.printAdsLog(">>> PrerollVastManager suspendCurrent()");
        isPrerollPausedByApp = false;

        if (firstVastAdsManagerPlaying()) {
            setAdsNowPlaying(firstVastAdsManager, false);
            forcedStopPlaying(firstVastAdsManager);
        } else if (secondVastAdsManagerPlaying()) {
            setAdsNowPlaying(secondVastAdsManager, false);
            forcedStopPlaying(secondVastAdsManager);
        } else if (firstYandexAdsManagerPlaying()) {
            setYandexAdsNowPlaying(firstPlayYandex, false);
            firstPlayYandex.stopVideo();
        } else if (secondYandexAdsManagerPlaying()) {
            setYandexAdsNowPlaying(secondPlayYandex, false);
            secondPlayYandex.stopVideo();
        }

        vastAdsIsPlayingNow(false);
    }

    @Override
    public void vastAdsHasFinished() {
        stubPlayer.releaseStubPlayer();

        NLog.printAdsLog(">>> PrerollVastManager vastAdsHasFinished()");

        if (!finishingEventWasSent.get() && iVastPlaying != null) {
            sendBlockEndAndContentBeginEvents();
            iVastPlaying.vastAdsPlayingFinish();
        }

        if (vastContainer != null) {
            clearAllViewsInVastContainer();
            vastContainer.removeAllViews();
        }
    }

    @Override
    public void vastAdsIsPlayingNow(boolean show) {
        if (iVastPlaying != null) {
            iVastPlaying.isVastAdsPlaying(show);
        }
    }

    @Override
    public void vastViewOnCreativeCompleted(String currentUrl, String resourceId) {
        NLog.printAdsLog("### PrerollVastManager, containerName = " + currentUrl + ", mediaUrl = " + resourceId);
        if (firstVastAdsManagerPlaying()) {
            NLog.printAdsLog("### FIRST! ");
            sendTrackingAndMonitoringEvents(firstVastAdsManager.getCurrentAdFromManager(), true, TrackerEnum.CLIENT_CREATIVE_END);
        } else {
            NLog.printAdsLog("### SECOND! ");
            sendTrackingAndMonitoringEvents(secondVastAdsManager.getCurrentAdFromManager(), false, TrackerEnum.CLIENT_CREATIVE_END);
        }

        spotId++;
        NLog.printAdsLog("### SPOT_ID +1");
        suspendCurrentAndShowNext();
    }

    @Override
    public void vastViewOnCreativeLoaded(String currentUrl, String resourceId) {
        NLog.printAdsLog("### PrerollVastManager TAKES vastViewOnCreativeLoaded(" + currentUrl + ") event");
        // Same decision as the Yandex prepared callback. A running stub is replaced by the ad, an
        // already playing manager keeps playing, and otherwise stubs are disallowed and the
        // preroll starts.
        if (stubPlayer.isStubPlayerPLaying()) {
            NLog.printAdsLog("### Stub Player -- stopped");
            stopAndRemoveStubPlayer();

            vastAdStarted(firstVastPlayManagerReady);
        } else if (firstVastAdsManagerPlaying()
                || secondVastAdsManagerPlaying()
                || firstYandexAdsManagerPlaying()
                || secondYandexAdsManagerPlaying()) {
            NLog.printAdsLog("### PrerollVastManager -- nothing to change");
        } else {
            if (firstVastAdsManagerPlaying() || secondVastAdsManagerPlaying()) {
                NLog.printAdsLog("### Stub Player -- WAS NOT started, time to switch screen");
                stubPlayer.setIsAllowPlayStubs(false);
                suspendCurrentAndShowNext();
            } else {
                NLog.printAdsLog("### PrerollVastManager -- Starting PREROLL");
                stubPlayer.setIsAllowPlayStubs(false);
                vastAdStarted(firstVastPlayManagerReady);
            }
        }

        // Counts the loaded creative for whichever manager is ready and sends a CLIENT_AD_LOADED
        // monitoring callback with that manager's current ad parameters.
        if (firstVastPlayManagerReady) {
            ++firstLoadedCreativesCounter;
            MonitoringParams monitoringParams = getAdsManagerCurrentAdParams(firstVastAdsManager.getCurrentAdFromManager(), true);

            NskConfiguration.makeMonitoringCallback(
                    TrackerEnum.CLIENT_AD_LOADED,
                    monitoringParams
            );
        } else if (secondVastPlayManagerReady) {
            ++secondLoadedCreativesCounter;
            MonitoringParams monitoringParams = getAdsManagerCurrentAdParams(secondVastAdsManager.getCurrentAdFromManager(), false);

            NskConfiguration.makeMonitoringCallback(
                    TrackerEnum.CLIENT_AD_LOADED,
                    monitoringParams
            );
        } else {
            NLog.printAdsLog(">>> ALARM !!! There are NO ANY AdsManagers ready!!!");
        }
    }

    @Override
    public void vastViewOnLoad(String currentUrl, String resourceId, double duration) {
        // Remembers the media resource against the ready manager so later tracking can refer to
        // it.
        if (firstVastPlayManagerReady) {
            setFirstMediaUrl(resourceId);
        } else if (secondVastPlayManagerReady) {
            setSecondMediaUrl(resourceId);
        }

        NLog.printAdsLog("### PrerollVastManager TAKES vastViewOnLoad(" + currentUrl + ") event");
    }

    @Override
    public void vastViewOnPause(String currentUrl) {
        NLog.printAdsLog("### PrerollVastManager TAKES vastViewOnPause(" + currentUrl + ") event");
    }

    @Override
    public void vastViewOnPlay(String currentUrl, boolean isStarted) {
        NLog.printAdsLog("### PrerollVastManager TAKES vastViewOnPlay(" + currentUrl + ") event");
    }

    @Override
    public void vastViewOnStop(String currentUrl) {
        NLog.printAdsLog("### PrerollVastManager TAKES vastViewOnStop(" + currentUrl + ") event");
    }
}
