/*
 * Runs a pause-roll ad block on top of a base manager that holds two alternating VAST ads managers
 * and two Yandex players. It builds the VAST tag URL by filling placeholders. showAds starts
 * whichever ready source is loaded. The listeners count down adsCount, preload the next ad, send
 * tracker and monitoring events, and report play state to the IPauserollPlaying callback. Shared
 * base-class state (ready flags, loaded flags, adsCount, isFirstStartAd, spotId) links the
 * listeners to showAds: every started ad decrements adsCount, and every completion or skip calls
 * showAds again until nothing is loaded. At that point the block finishes and the container is
 * cleared, so adsCount must be positive, for example through setAdsLimit, before showAds can start
 * anything.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.pauseroll;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;


import java.util.Map;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IPauserollPlaying;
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
import nsk.ads.sdk.library.configurator.data.VastUrlData;
import nsk.ads.sdk.library.configurator.enums.AdCategory;
import nsk.ads.sdk.library.configurator.enums.AdType;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

public final class PauseRollVastManager extends BaseVastManager {
    /**
     * Receiver of play-state, block-state and finish notifications; most call sites check it for
     * null before notifying it.
     */
    private final IPauserollPlaying iPauserollPlaying;

    //-------------------------------ADS_LIST WORK METHODS_START-------------------------------------
    //region
    @Override
    public void adBlockFailure(AdType adType) {
        // Forwards a failed block for the given type to the callback when one is set.
        NLog.printAdsLog(">>> PauserollVastManager adBlockFailure()");
        if (iPauserollPlaying != null) {
            iPauserollPlaying.adBlockFailure(adType);
        }
    }

    @Override
    public void adListEnded() {
        // Reports the end of the ad list for this manager's own adType.
        iPauserollPlaying.adListEnded(adType);
    }
    //endregion
    //-------------------------------ADS_LIST WORK METHODS_END---------------------------------------

    @Override
    public String getAdsUrl(DataAds.Ad ad) {
        // The URL data is keyed by the manager's ad type and the current queue position, so each
        // request in the block reflects its place in the queue.
        VastUrlData vastUrlData = new VastUrlData(adType, queuePositionAds.get());
        // Placeholder keys carry regex-escaped braces. Position and duration values are fixed to
        // "0" and UPID and AVAIL_NUM to empty for pause-rolls, while SPOTID takes the current
        // spotId, so with spotId 3 the tag gets "3".
        vastUrlData.setParamsForPlaceholder(CollectionsCompat.mapOf(
                "\\{\\{UPID\\}\\}", "",
                "\\{\\{AVAIL_NUM\\}\\}", "",
                "\\{\\{SELLER_ID\\}\\}", String.valueOf(ad.getSellerId()),
                "\\{\\{ADBLOCKUID\\}\\}", getBlockUid(),
                "\\{\\{SPOTID\\}\\}", String.valueOf(spotId),
                "\\{\\{SPOT_TYPE\\}\\}", adType.getAdType(),
                "\\{\\{CONTCAT\\}\\}", NskConfiguration.getContentCategory(),
                "\\{\\{CONTTHEME\\}\\}", NskConfiguration.getContentTheme(),
                "\\{\\{VAST_TAG_ID\\}\\}", String.valueOf(ad.getVastId()),
                "\\{\\{PST\\}\\}", "0",
                "\\{\\{DURATION\\}\\}", "0",
                "\\{\\{DUR\\}\\}", "0",
                "\\{\\{FTL\\}\\}", "0"));
        return dataAds.getUrl(vastUrlData);
    }

    //-------------------------------INITIALIZATION_AND_PRESETS_START--------------------------------
    //region
    @Override
    public void initializationAds(DataAds ads) {
        // The ad data is stored before the handlers are initialised.
        initDataAds(ads);
        initializationHandlers();
    }

    public PauseRollVastManager(Context context, IPauserollPlaying iPauserollPlaying,
                                RelativeLayout vastContainer, AdType adType, YandexViews yandexViews) {
        super(context, vastContainer, adType, yandexViews);
        this.iPauserollPlaying = iPauserollPlaying;
    }
    //endregion
    //-------------------------------INITIALIZATION_AND_PRESETS_END----------------------------------

    //-------------------------------REQUESTS_METHODS_START------------------------------------------
    //region
    @Override
    public void pauseCurrentAd() {
        NLog.printAdsLog(">>> PauserollVastManager pauseCurrentAd() НЕ РЕАЛИЗОВАН!!!");
    }

    @Override
    public void resumeCurrentAd() {
        NLog.printAdsLog(">>> PauserollVastManager resumeCurrentAd() НЕ РЕАЛИЗОВАН!!!");
    }

    @Override
    public void requestPauseVastManager(boolean isNecessaryToSendTrackingEvent) {
        // Pausing is routed by the category that is playing: VAST managers for DEFAULT, Yandex
        // players for YANDEX, and no action for any other category.
        if (playAdCategory == AdCategory.DEFAULT) {
            pauseVastManager(firstVastAdsManagerPlaying(), secondVastAdsManagerPlaying());

            // The pause tracking event is sent only when asked for, and only for VAST; the Yandex
            // branch sends nothing.
            if (isNecessaryToSendTrackingEvent) {
                sendEventAboutPause(firstVastAdsManagerPlaying(), secondVastAdsManagerPlaying());
            }
        } else if (playAdCategory == AdCategory.YANDEX) {
            pauseYandexManager(firstYandexAdsManagerPlaying(), secondYandexAdsManagerPlaying());
        }
    }

    @Override
    public void requestResumeVastManager(boolean isNecessaryToSendTrackingEvent) {
        // Mirrors the pause request: DEFAULT restarts the playing VAST manager and can send a
        // resume event, while YANDEX resumes the player without tracking.
        if (playAdCategory == AdCategory.DEFAULT) {
            startVastManager(firstVastAdsManagerPlaying(), secondVastAdsManagerPlaying());

            if (isNecessaryToSendTrackingEvent) {
                sendEventAboutResume(firstVastAdsManagerPlaying(), secondVastAdsManagerPlaying());
            }
        } else if (playAdCategory == AdCategory.YANDEX) {
            resumeYandexManager(firstYandexAdsManagerPlaying(), secondYandexAdsManagerPlaying());
        }
    }
    //endregion
    //-------------------------------REQUESTS_METHODS_END--------------------------------------------

    //-------------------------------RESPONSE_METHODS_START------------------------------------------
    //region
    @Override
    public void vastAdsIsPlayingNow(boolean isPlaying) {
        // Play state goes to the callback only; nothing is stored here.
        if (iPauserollPlaying != null) {
            iPauserollPlaying.isVastAdsPlaying(isPlaying);
        }
    }

    @Override
    public void setIsBlockPlaying(boolean isBlockPlaying) {
        if (iPauserollPlaying != null) {
            iPauserollPlaying.isBlockPlaying(isBlockPlaying);
        }
    }

    @Override
    public void vastAdsHasFinished() {
        // Ends the block. Block-end and content-begin events with the block uid are sent only when
        // a callback exists, and the content-begin event goes before the callback is told playback
        // finished.
        NLog.printAdsLog(">>> PauserollVastManager vastAdsHasFinished()");

        if (iPauserollPlaying != null) {
            NskConfiguration.sendEventWithBlockUid(TrackerEnum.CLIENT_AD_BLOCK_END, getBlockUid());
            NskConfiguration.sendEventWithBlockUid(TrackerEnum.CONTENT_BEGIN, getBlockUid());
            iPauserollPlaying.vastAdsPlayingFinish();
        }

        // The container is emptied whether or not a callback is set, so no ad view stays over the
        // content after the block.
        if (vastContainer != null) {
            clearAllViewsInVastContainer();
            vastContainer.removeAllViews();
        }
    }
    //endregion
    //-------------------------------RESPONSE_METHODS_END--------------------------------------------

    //-------------------------------VAST_AND_YANDEX_METHODS_START------------------------------------
    //region
    @Override
    public boolean showAds() {
        // A loaded VAST manager takes priority over a loaded Yandex player. If ads were loaded and
        // count is positive but neither source is ready, or adsCount is 0, the block is finished
        // and false is returned; for example, adsCount 0 returns false straight away.
        if (isAdsLoaded && adsCount > 0) {
            if (isVastManagerLoaded) {
                startVastManager(firstVastPlayManagerReady, secondVastPlayManagerReady);
                NLog.printAdsLog("SHOW pauseroll ads.");
                return true;
            } else if (isYandexManagerLoaded) {
                startYandexManager(firstYandexReady, secondYandexReady);
                NLog.printAdsLog("SHOW pauseroll ads.");
                return true;
            }

            vastAdsHasFinished();
            return false;
        } else {
            vastAdsHasFinished();
            return false;
        }
    }

    /**
     * Runs when a VAST ad really begins, reached from onAdResumed. When ads are not allowed at
     * that moment, the ad is stopped and destroyed instead.
     */
    private void startVastAd() {
        if (adsIsNowAllow) {
            isAdStarted = true;
            showViewAfterAdResumed();
            isFirstAdsPlaying = false;
            // Clearing the loaded flag keeps the next showAds from restarting this manager until a
            // new ad has loaded into it.
            isVastManagerLoaded = false;

            // Each started ad uses one slot. With adsCount 2 it becomes 1 and the next ad is
            // preloaded; with 1 it becomes 0 and nothing more is loaded.
            adsCount--;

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
     * Used when a Yandex ad cannot be prepared. The ads are torn down first, then the callback is
     * asked to force-close the ad UI.
     */
    private void onCloseAdNotPrepared() {
        stopAds();
        destroyAds();
        IVastPlaying iVastPlaying = iPauserollPlaying;

        if (iVastPlaying != null) {
            iVastPlaying.forceCloseAds();
        }
    }

    /**
     * Marks whichever VAST manager was playing as idle, with the first checked first, then reports
     * not playing.
     */
    private void resumePlayingProcedure() {
        if (firstVastAdsManagerPlaying()) {
            setAdsNowPlaying(firstVastAdsManager, false);
        } else if (secondVastAdsManagerPlaying()) {
            setAdsNowPlaying(secondVastAdsManager, false);
        }

        vastAdsIsPlayingNow(false);

        // showAds is called again only after an ad has started in this block. It then either
        // starts the next loaded manager or finishes the block.
        if (isAdStarted) {
            showAds();
        }
    }

    /**
     * Unlike the VAST path, this checks adsCount itself. At 0 the block is finished directly
     * without the idle marking; otherwise the playing player is marked idle and showAds picks the
     * next source.
     */
    private void resumeYandexPlayingProcedure() {
        if (adsCount > 0) {
            if (firstYandexAdsManagerPlaying()) {
                setYandexAdsNowPlaying(firstPlayYandex, false);
            } else if (secondYandexAdsManagerPlaying()) {
                setYandexAdsNowPlaying(secondPlayYandex, false);
            }

            vastAdsIsPlayingNow(false);
            showAds();
        } else {
            vastAdsHasFinished();
            vastAdsIsPlayingNow(false);
        }
    }

    /**
     * adsCount caps how many ads the block plays. availableAdTime is the time budget that is
     * logged next to each loaded ad's duration before timeLimitCheck runs.
     */
    public void setAdsLimit(int numberAds, int limitOfAdsTime) {
        adsCount = numberAds;
        availableAdTime = limitOfAdsTime;
    }
    //endregion
    //-------------------------------VAST_AND_YANDEX_METHODS_END--------------------------------------

    //-------------------------------SET_LISTENERS_START----------------------------------------------.
    //region
    @Override
    public void setVastListener(@NonNull VastAdsManager adsManager) {
        // The listener captures the ready flags as they are when attached, and each callback
        // receives whether the event came from the first or the second manager.
        adsManager.addAdEventListener(new VastAdEventListener(firstVastPlayManagerReady, secondVastPlayManagerReady) {
            @Override
            public void onAdLoaded(boolean isFirst, boolean isSecond, Ad ad) {
                // When dropping of similar ads is on and this ad id is already stored, the ad goes
                // to matchedAdFound and gets no creative save, time check or VAST_LOADED event.
                if (NskConfiguration.shouldDropSimilarAds() && adStorageContainsThisAdId(ad)) {
                    matchedAdFound(isFirst, ad, "Similar_ads_error_");
                } else {
                    saveNewAdCreative(isFirst, ad);

                    Ad singleAd = ad;

                    NLog.printAdsLog("PREPARE pauseroll, duration = " + singleAd.getDuration() +
                            ", timeAvailable = " + availableAdTime);

                    // The loaded ad's duration is checked against the remaining time budget for
                    // the manager that loaded it.
                    timeLimitCheck(isFirst, isSecond, singleAd.getDuration());

                    sendTrackingAndMonitoringEvents(singleAd, isFirst, TrackerEnum.VAST_LOADED);
                }
            }

            @Override
            public void onAdStarted(boolean isFirst, boolean isSecond, Ad ad) {
                sendTrackingAndMonitoringEvents(ad, isFirst, TrackerEnum.CLIENT_CREATIVE_START);
            }

            @Override
            public void onFirstQuartile(boolean isFirst, boolean isSecond, Ad ad) {
                sendTrackingAndMonitoringEvents(ad, isFirst, TrackerEnum.CLIENT_CREATIVE_1Q);
            }

            @Override
            public void onMidpoint(boolean isFirst, boolean isSecond, Ad ad) {
                sendTrackingAndMonitoringEvents(ad, isFirst, TrackerEnum.CLIENT_CREATIVE_2Q);
            }

            @Override
            public void onThirdQuartile(boolean isFirst, boolean isSecond, Ad ad) {
                sendTrackingAndMonitoringEvents(ad, isFirst, TrackerEnum.CLIENT_CREATIVE_3Q);
            }

            @Override
            public void onAdCompleted(boolean isFirst, boolean isSecond, Ad ad) {
                sendTrackingAndMonitoringEvents(ad, isFirst, TrackerEnum.CLIENT_CREATIVE_END);

                // For VAST, spotId advances only when a creative completes, so the next tag URL
                // carries the next spot number.
                spotId++;
                NLog.printAdsLog("### SPOT_ID +1");
            }

            @Override
            public void onAllAdsCompleted() {

            }

            @Override
            public void onLogEvent(Map<String, String> map) {
                NLog.printAdsLog(">>> LOG EVENT! Error? " + map);
            }

            @Override
            public void onAdPaused(boolean isFirst, boolean isSecond, Ad ad) {
                NLog.printAdsLog("VastAdEventListener.onAdPaused() time=" + System.currentTimeMillis());

                // Selects the manager that raised the pause, the first when isFirst is set and the
                // second otherwise.
                VastAdsManager vastAdsManager;
                if (isFirst) {
                    vastAdsManager = firstVastAdsManager;
                } else {
                    vastAdsManager = secondVastAdsManager;
                }

                if (vastAdsManager != null) {
                    // Only a pause not made by this code through the manager is reported to the
                    // callback as not playing; programmatic pauses stay silent.
                    if (!vastAdsManager.isProgrammaticallyPaused()) {
                        if (iPauserollPlaying != null) {
                            iPauserollPlaying.isVastAdsPlaying(false);
                        }
                    }
                }
            }

            @Override
            public void onAdResumed(boolean isFirst, boolean isSecond) {
                // With no ads left, a resume is ignored entirely.
                if (adsCount == 0) {
                    return;
                }

                NLog.printAdsLog("adsCount = " + adsCount);

                // Which managers were already playing is captured before either is marked, so the
                // later branch can tell a fresh start from a resume.
                boolean isFirstNotPlaying = true;
                boolean isSecondNotPlaying = true;

                if (firstVastAdsManager != null && firstVastAdsManager.isAdsNowPlaying()) {
                    isFirstNotPlaying = false;
                }

                if (secondVastAdsManager != null && secondVastAdsManager.isAdsNowPlaying()) {
                    isSecondNotPlaying = false;
                }

                // The ready manager is marked as playing only when the other one is not, so the
                // two never both count as playing through this path.
                if (firstVastPlayManagerReady && isSecondNotPlaying) {
                    setAdsNowPlaying(firstVastAdsManager, true);
                } else if (secondVastPlayManagerReady && isFirstNotPlaying) {
                    setAdsNowPlaying(secondVastAdsManager, true);
                }

                // While isFirstStartAd is set, each resume sends a block-start event with extended
                // parameters for the manager that raised it and flags the block as playing.
                if (isFirstStartAd.get()) {
                    ExtendedEventParams extendedEventParams = getExtendedParamsForBaseAdvertisingEvent(isFirst);
                    NskConfiguration.sendAdvertisingEvent(TrackerEnum.CLIENT_AD_BLOCK_START, extendedEventParams, null);
                    setIsBlockPlaying(true);
                }

                // If a manager was already playing and both first-start flags are clear, this is a
                // resume after a pause: it re-arms isFirstStartAd and reports playing without
                // using an ad slot. Otherwise it is a new ad, and startVastAd decrements adsCount.
                // For example, the first resume with no manager playing takes the else branch and
                // clears both flags.
                if ((!isFirstNotPlaying || !isSecondNotPlaying) &&
                        !isFirstStartAd.get() && !isFirstStartIma.get()) {
                    isFirstStartAd.set(true);
                    vastAdsIsPlayingNow(true);
                } else {
                    startVastAd();
                    isFirstStartAd.set(false);
                    isFirstStartIma.set(false);
                }
            }

            @Override
            public void onAdSkipped(boolean isFirst, boolean isSecond, Ad ad) {
                // A skip is tracked and then handled like a finished creative: the manager is
                // marked idle and the next ad is shown.
                sendTrackingAndMonitoringEvents(ad, isFirst, TrackerEnum.CLIENT_AD_BLOCK_SKIP);
                resumePlayingProcedure();
            }

            @Override
            public void onAdClicked(boolean isFirst, boolean isSecond, Ad ad) {
                sendTrackingAndMonitoringEvents(ad, isFirst, TrackerEnum.ADVERT_CLICK);
            }

            @Override
            public void onAdContentPauseRequested(double contentLoadTimeout) {
                // The IMA request to pause content marks the block as loaded. It pauses the ready
                // manager at once so the ad waits until showAds starts it.
                isAdsLoaded = true;
                NLog.printAdsLog("Request prepare pauseroll ADS.");

                pauseVastManager(firstVastPlayManagerReady, secondVastPlayManagerReady);
            }

            @Override
            public void onAdContentResumeRequested() {

            }
        });

        adsManager.addAdErrorListener(new VastAdErrorListener(firstVastPlayManagerReady, secondVastPlayManagerReady) {
            @Override
            public void onVastError(AdErrorEvent adErrorEvent, boolean isFirstVastAdError) {
                NLog.printAdsLog("PauseRollVastManager.onVastError() time = " + System.currentTimeMillis());
                // Errors pass on whether the first or the second manager failed, so
                // vastPlayingError can act on the right one.
                vastPlayingError(adErrorEvent, isFirstVastAdError);
            }
        });
    }

    @Override
    public void setYandexListener(YandexAdsManager yandexAdsManager) {
        yandexAdsManager.addAdEventListener(new YPlayerEasy.YandexInstreamListener() {
            @Override
            public void onAdLoadingError() {
                // A loading error, a skip and a completion all go through the same step, which
                // shows the next ad or ends the block.
                resumeYandexPlayingProcedure();
            }

            @Override
            public void onAdSkipped() {
                resumeYandexPlayingProcedure();
            }

            @Override
            public void onAdCompleted() {
                sendYandexTrackerEvent(TrackerEnum.CLIENT_CREATIVE_END);
                resumeYandexPlayingProcedure();
            }

            @Override
            public void onAdClicked() {
                sendYandexTrackerEvent(TrackerEnum.ADVERT_CLICK);
                NLog.printAdsLog("### YPlayerEasy.YandexInstreamListener onAdClicked()");
            }

            @Override
            public void onAdFirstQuartile() {
                sendYandexTrackerEvent(TrackerEnum.CLIENT_CREATIVE_1Q);
            }

            @Override
            public void onAdMidQuartile() {
                sendYandexTrackerEvent(TrackerEnum.CLIENT_CREATIVE_2Q);
            }

            @Override
            public void onAdThirdQuartile() {
                sendYandexTrackerEvent(TrackerEnum.CLIENT_CREATIVE_3Q);
            }

            @Override
            public void onAdNotPrepared() {
                // An ad that could not be prepared closes the whole block.
                onCloseAdNotPrepared();
            }

            @Override
            public void onAdSourceError() {
                // A source error closes the block only while isFirstAdsPlaying is still set, which
                // startVastAd and onAdStarted clear once an ad has started.
                if (isFirstAdsPlaying) {
                    onCloseAdNotPrepared();
                }
            }

            @Override
            public void onYandexPlayingError() { }

            @Override
            public void onAdClosed() { }

            @Override
            public void onAdStarted() {
                // Block start, the block-playing flag and content end are sent only on the first
                // Yandex start of the block, because the flag is cleared right away.
                if (isFirstStartAd.get()) {
                    isFirstStartAd.set(false);
                    NskConfiguration.sendEvent(TrackerEnum.CLIENT_AD_BLOCK_START, null);
                    setIsBlockPlaying(true);
                    NskConfiguration.sendEvent(TrackerEnum.CONTENT_END, null);
                }

                // Same slot accounting as startVastAd. Here spotId advances when the ad starts,
                // whereas VAST advances it on completion.
                if (adsIsNowAllow) {
                    isAdStarted = true;
                    isFirstAdsPlaying = false;
                    isYandexManagerLoaded = false;

                    spotId++;

                    adsCount--;
                    if (adsCount > 0) {
                        attemptLoadAdsAfterShow();
                    }

                    vastAdsIsPlayingNow(true);

                    // The creative-start event is sent after the state update, so it is sent only
                    // for ads that were allowed to play.
                    sendYandexTrackerEvent(TrackerEnum.CLIENT_CREATIVE_START);
                } else {
                    stopAds();
                    destroyAds();
                }
            }

            @Override
            public void onAResumed() {

            }
        });

        // For Yandex the block counts as loaded as soon as the listener is attached; VAST waits
        // for the content pause request.
        isAdsLoaded = true;
    }
    //endregion
    //-------------------------------SET_LISTENERS_END------------------------------------------------

    //-------------------------------VAST_VIEW_EVENTS_START-------------------------------------------
    //region
    @Override
    public void vastViewOnLoad(String creativeId, String mediaUrl, double duration) {
        // The media URL goes to the first manager when it is ready, otherwise to the second; if
        // neither is ready, only the log line runs.
        if (firstVastPlayManagerReady) {
            setFirstMediaUrl(mediaUrl);
        } else if (secondVastPlayManagerReady) {
            setSecondMediaUrl(mediaUrl);
        }

        NLog.printAdsLog("### PauseRollVastManager TAKES vastViewOnLoad(" + creativeId + ") event");
    }

    @Override
    public void vastViewOnPlay(String creativeId, boolean isPlaying) { }

    @Override
    public void vastViewOnPause(String creativeId) {
        NLog.printAdsLog("### PauseRollVastManager TAKES vastViewOnPause(" + creativeId + ") event");
    }

    @Override
    public void vastViewOnStop(String creativeId) {
        NLog.printAdsLog("### PauseRollVastManager TAKES vastViewOnStop(" + creativeId + ") event");
    }

    @Override
    public void vastViewOnCreativeLoaded(String creativeId, String mediaUrl) {
        // The callback hears that an ad is ready before the load counters and monitoring run, and
        // there is no null check here.
        iPauserollPlaying.onVastAdReadyToPlay();
        NLog.printAdsLog("### PauseRollVastManager TAKES vastViewOnCreativeLoaded(" + creativeId + ") event");

        // The loaded-creative counter and the CLIENT_AD_LOADED monitoring event go to the first
        // manager when its ready flag is set, with true marking it as first; the second is used
        // only when the first is not ready.
        if (firstVastPlayManagerReady) {
            firstLoadedCreativesCounter++;

            MonitoringParams monitoringParams = getAdsManagerCurrentAdParams(firstVastAdsManager
                    .getCurrentAdFromManager(), true);
            NskConfiguration.makeMonitoringCallback(TrackerEnum.CLIENT_AD_LOADED, monitoringParams);
        } else if (secondVastPlayManagerReady) {
            secondLoadedCreativesCounter++;

            MonitoringParams monitoringParams = getAdsManagerCurrentAdParams(secondVastAdsManager
                    .getCurrentAdFromManager(), false);
            NskConfiguration.makeMonitoringCallback(TrackerEnum.CLIENT_AD_LOADED, monitoringParams);
        } else {
            NLog.printAdsLog(">>> ALARM !!! There are NO ANY AdsManagers ready!!!");
        }
    }

    @Override
    public void vastViewOnCreativeCompleted(String creativeId, String mediaUrl) {
        // A completed creative view moves on exactly as a skip does, through
        // resumePlayingProcedure.
        resumePlayingProcedure();
    }
    //endregion
    //-------------------------------VAST_VIEW_EVENTS_END---------------------------------------------
}
