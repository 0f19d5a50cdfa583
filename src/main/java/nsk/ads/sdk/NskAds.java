/*
 * Connects the configuration core with the ad playback manager and relays the callbacks of both to
 * the host's listeners. A host builds the instance with Builder, or restores it from a saved
 * Bundle. It then calls initializationsAdsLogic to create the manager and its view, and
 * loadConfiguration to install the block callback and start the download. When configuration
 * succeeds, onConfigurationDone records the session start, reads sdkMode and hands the ad data to
 * the manager. Registered players push manifests through setManifest or setMedia3Manifest into
 * setHlsManifest and setDashObject. Shared timestamps drive the preroll and pauseroll limits, and
 * sdkMode gates the external-control calls.
 */
package nsk.ads.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.my.tracker.MyTracker;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nsk.ads.sdk.interfaces.NskAdsExtendedListener;
import nsk.ads.sdk.interfaces.NskAdsListener;
import nsk.ads.sdk.interfaces.NskMonitoringListener;
import nsk.ads.sdk.library.adsmanagment.MainAdsManager;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest.DashDataObject;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.IAdsBlockPlaying;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.IPlayerManifestListener;
import nsk.ads.sdk.library.common.logs.ILogPublic;
import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.NskConfiguration;
import nsk.ads.sdk.library.configurator.data.MonitoringError;
import nsk.ads.sdk.library.configurator.data.MonitoringParams;
import nsk.ads.sdk.library.configurator.enums.AdType;
import nsk.ads.sdk.library.configurator.enums.SdkMode;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.configurator.interfaces.IConfPrepared;
import nsk.ads.sdk.library.configurator.interfaces.IEventInterface;
import nsk.ads.sdk.library.configurator.interfaces.IMonitoringInterface;
import nsk.ads.sdk.libsettings.advertisingIdtool.AdvertisingIdTool;
import nsk.ads.sdk.libsettings.globalparams.EverestParams;
import nsk.ads.sdk.libsettings.globalparams.GlobalParams;
import nsk.ads.sdk.libsettings.net.NetworkTimeouts;

public final class NskAds {
    public static final String SDK_VERSION = "0.7.5.5";
    /**
     * The start tag and the end tag mark the payload inside a DASH event message: the text after
     * the first start tag and before the next end tag is what reaches DashDataObject.
     */
    public static final String BINARY_START_TAG = "<Binary>";
    public static final String BINARY_END_TAG = "</Binary>";

    /**
     * Passed to MyTracker.initTracker, which only runs when the debug version list matches in
     * onConfigurationDone.
     */
    private static final String SDK_KEY = "YOUR_MYTRACKER_SDK_KEY";

    /**
     * Passed as the second argument of showPrerollAds on every preroll start made by
     * loadAndShowPrerolls.
     */
    private static final long START_STUB_LONG = 4000L;
    /**
     * Bundle key under which getStateBundle saves timeContentStart and the Bundle constructor
     * reads it back, defaulting to 0.
     */
    private static final String TIME_CONTENT_START_TAG = "timeContentStart";
    /**
     * Delay in milliseconds for Handler.postDelayed, so each forwarded tracker event reaches the
     * extended listener about half a second after it fired.
     */
    private static final int eventDelay = 500;

    /**
     * Created lazily on the first event forwarded to an extended listener and bound to the main
     * looper, so onEvent is always delivered on the main thread.
     */
    private Handler eventDelayHandler;
    /**
     * These three are null in an instance restored from a Bundle; only initConfiguration reads
     * them.
     */
    private final GlobalParams globalParams;
    private final NetworkTimeouts networkTimeouts;
    private final EverestParams everestParams;

    private NskConfiguration nskConfiguration;

    /**
     * Null until initializationsAdsLogic runs and set back to null by unregisterSdk; most public
     * calls treat null as "not initialized" and do nothing.
     */
    private MainAdsManager mainAdsManager;
    private NskAdsListener nskAdsListener;
    private NskMonitoringListener nskMonitoringListener;
    /**
     * Wall-clock milliseconds when the last pauseroll or preroll block reported canPlay false. The
     * initial 0 makes the first frequency check pass, because the elapsed time is then the whole
     * epoch.
     */
    private long timeLastPauserollBlockFinish = 0;
    private long timeLastPrerollBlockFinish = 0;
    /**
     * Volatile because manager callbacks can read it while onConfigurationDone writes it. It stays
     * DEFAULT until configuration succeeds, so external-control calls are refused before then.
     */
    private volatile SdkMode sdkMode = SdkMode.DEFAULT;

    /**
     * Time of the first content playback, 0 until then; it survives recreation through the state
     * bundle.
     */
    private long timeContentStart = 0;

    /**
     * Set when configuration succeeds and used as the reference point for the adStartDelay check.
     */
    private long sessionStartTime = 0;

    /**
     * Set as NskConfiguration.setConfPrepared(this.iConfPreparedListener)
     * Transfers the configuration result to the user listener
     */
    private final IConfPrepared iConfPreparedListener = new IConfPrepared() {
        // Relays the configuration outcome: an error is forwarded and marks the manager as not
        // configured, and success arms the manager.
        @Override
        public void onConfigurationError(String error) {
            if (nskAdsListener != null) nskAdsListener.onConfigurationError(error);
            if (mainAdsManager != null) mainAdsManager.setConfigurationDone(false);
        }

        @Override
        public void onConfigurationDone() {
            // Nothing happens without a manager, so if configuration finishes before
            // initializationsAdsLogic, the session time, the mode and the ad data stay unset and
            // the host is not told.
            if (mainAdsManager != null) {
                sessionStartTime = System.currentTimeMillis();
                sdkMode = nskConfiguration.getConfiguration().sdkMode();
                // The ad data and stubs are handed over before the manager is flagged as
                // configured, so they are in place when the flag turns true.
                prepareDataAds();
                mainAdsManager.setConfigurationDone(true);
                if (nskAdsListener != null) {
                    NLog.printCommon("### Call Listener onConfigurationDone");
                    nskAdsListener.onConfigurationDone();
                }
                // MyTracker is only started when the debug version list contains one of these two
                // literal entries.
                List<String> nscVersionList = NskConfiguration.getVersionsDebug();
                if (nscVersionList != null && (nscVersionList.contains("70505") || nscVersionList.contains("All"))) {
                    // initMyTracker casts this context to Activity, so the main view must have
                    // been created from an Activity for this branch.
                    Context context = mainAdsManager.getMainView().getContext();
                    initMyTracker(context, NskConfiguration.getNscId());
                }
            }
        }
    };
    /**
     * Installed on the manager by the register methods; every manifest the player reports is
     * passed to setManifest with its guard time.
     */
    private final IPlayerManifestListener iPlayerManifestListener = (manifestObject, guardTime) -> setManifest(manifestObject, guardTime);

    /**
     * Translates the manager's playback callbacks into host listener calls; it reaches the manager
     * only through loadConfiguration. Without a listener each callback is dropped, except that the
     * end times and the content start time are still recorded.
     */
    private final IAdsBlockPlaying iAdsBlockPlaying = new IAdsBlockPlaying() {
        @Override
        public void onPrerollBlockPlaying(boolean canPlay) {
            NLog.printCommon("onPrerollBlockPlaying(boolean " + canPlay + ")");
            // Only the end of a block (canPlay false) stamps the time, so the preroll frequency
            // limit counts from when the last block finished, not from when it started.
            if (!canPlay) {
                timeLastPrerollBlockFinish = System.currentTimeMillis();
            }
            if (nskAdsListener != null) {
                nskAdsListener.onPreRollBlockPlaying(canPlay);
            }
        }

        @Override
        public void onPauseRollBlockPlaying(boolean canPlay) {
            // Same end-of-block stamp for pauserolls, read by isPauserollAllowByFrequencyLimit.
            if (!canPlay) {
                timeLastPauserollBlockFinish = System.currentTimeMillis();
            }
            if (nskAdsListener != null) {
                nskAdsListener.onPauseRollBlockPlaying(canPlay);
            }
        }

        @Override
        public void onPauserollVideoReady() {
            if (nskAdsListener != null) {
                nskAdsListener.onPauseRollBlockReadyToPlay();
            }
        }

        @Override
        public void onMidrollBlockPlaying(boolean canPlay) {
            if (nskAdsListener != null) {
                nskAdsListener.onMidrollBlockPlaying(canPlay);
            }
        }

        @Override
        public void onMidrollVideoReady() {
            // Extended-only callbacks are silently dropped when the host registered a plain
            // NskAdsListener.
            if (nskAdsListener != null) {
                if (nskAdsListener instanceof NskAdsExtendedListener) {
                    ((NskAdsExtendedListener) nskAdsListener).onFirstMediaReady();
                }
            }
        }

        @Override
        public void setVolume(float volume) {
            // Volume and view visibility are relayed only in EXTERNAL_CONTROL mode and only to an
            // extended listener, since the host then drives the player itself.
            if (sdkMode == SdkMode.EXTERNAL_CONTROL
                    && nskAdsListener != null) {
                if (nskAdsListener instanceof NskAdsExtendedListener) {
                    ((NskAdsExtendedListener) nskAdsListener).setVolume(volume);
                }
            }
        }

        @Override
        public void setExternalPlayerViewVisibility(int visibility) {
            if (sdkMode == SdkMode.EXTERNAL_CONTROL
                    && nskAdsListener != null) {
                if (nskAdsListener instanceof NskAdsExtendedListener) {
                    ((NskAdsExtendedListener) nskAdsListener).setPlayerViewVisibility(visibility);
                }
            }
        }

        @Override
        public void firstPlayingContent() {
            // Only the first call stamps the time; later calls, and calls after a restore that
            // carried a nonzero value, leave it unchanged.
            if (timeContentStart == 0) {
                timeContentStart = System.currentTimeMillis();
            }
        }

        @Override
        public void adListEnded(AdType adType) {
            if (nskAdsListener != null) {
                nskAdsListener.adListEnded(adType);
            }
        }

        @Override
        public void onScheduledAdBreakStart(long beforeLeadTime, long afterLeadTime) {
            if (nskAdsListener != null) {
                nskAdsListener.onScheduledAdBreakStart(beforeLeadTime, afterLeadTime);
            }
        }

        @Override
        public void onScheduledAdBreakEnd() {
            if (nskAdsListener != null) {
                nskAdsListener.onScheduledAdBreakEnd();
            }
        }

        @Override
        public void onInsufficientAdLeadTime(long requiredTime, long availableTime) {
            if (nskAdsListener != null) {
                nskAdsListener.onInsufficientAdLeadTime(requiredTime, availableTime);
            }
        }

        @Override
        public void adBlockFailure(AdType adType) {
            if (nskAdsListener != null) {
                nskAdsListener.adBlockFailure(adType);
            }
        }

        @Override
        public void adsVideoPlaying(boolean isPlaying, AdType adType) {
            if (nskAdsListener != null) {
                NLog.printCommon("onAdsPlaying() called with " + isPlaying + " and " + adType + "");
                nskAdsListener.onAdsPlaying(isPlaying, adType);
            }
        }

        @Override
        public void onVastAdResumed(AdType adType) {
            if (nskAdsListener != null) {
                nskAdsListener.onAdResumed(adType);
            }
        }

        @Override
        public void onVastAdPaused(AdType adType) {
            if (nskAdsListener != null) {
                nskAdsListener.onAdPaused(adType);
            }
        }

        @Override
        public void onVastAdClicked(AdType adType) {
            if (nskAdsListener != null) {
                nskAdsListener.onAdsClicked(adType);
            }
        }
    };
    /**
     * Forwards each monitoring callback from the configuration to the matching onAd… method of the
     * monitoring listener; when no monitoring listener is set, every event is dropped.
     */
    private final IMonitoringInterface IMonitoringInterface = new IMonitoringInterface() {
        @Override
        public void sentAdCreative1q(MonitoringParams monitoringParams) {
            if (nskMonitoringListener != null) {
                nskMonitoringListener.onAdCreative1q(monitoringParams);
            }
        }

        @Override
        public void sentAdCreative2q(MonitoringParams monitoringParams) {
            if (nskMonitoringListener != null) {
                nskMonitoringListener.onAdCreative2q(monitoringParams);
            }
        }

        @Override
        public void sentAdCreative3q(MonitoringParams monitoringParams) {
            if (nskMonitoringListener != null) {
                nskMonitoringListener.onAdCreative3q(monitoringParams);
            }
        }

        @Override
        public void sentAdCreativeEnd(MonitoringParams monitoringParams) {
            if (nskMonitoringListener != null) {
                nskMonitoringListener.onAdCreativeEnd(monitoringParams);
            }
        }

        @Override
        public void sentAdCreativeStart(MonitoringParams monitoringParams) {
            if (nskMonitoringListener != null) {
                nskMonitoringListener.onAdCreativeStart(monitoringParams);
            }
        }

        @Override
        public void sentAdErrorEvent(MonitoringParams monitoringParams, MonitoringError error) {
            if (nskMonitoringListener != null) {
                nskMonitoringListener.onAdError(monitoringParams, error);
            }
        }

        @Override
        public void sentAdRequestNoWrapper(MonitoringParams monitoringParams) {
            if (nskMonitoringListener != null) {
                nskMonitoringListener.onAdRequestNoWrapper(monitoringParams);
            }
        }

        @Override
        public void sentAdTrackingFailedEvent(MonitoringParams monitoringParams, String url, int code) {
            if (nskMonitoringListener != null) {
                nskMonitoringListener.onAdTrackingFailed(monitoringParams, url, code);
            }
        }

        @Override
        public void sentCreativeClickEvent(MonitoringParams monitoringParams) {
            if (nskMonitoringListener != null) {
                nskMonitoringListener.onAdCreativeClick(monitoringParams);
            }
        }

        @Override
        public void sentCreativeLoadedEvent(MonitoringParams monitoringParams) {
            if (nskMonitoringListener != null) {
                nskMonitoringListener.onAdCreativeLoaded(monitoringParams);
            }
        }

        @Override
        public void sentCreativeSkipEvent(MonitoringParams monitoringParams) {
            if (nskMonitoringListener != null) {
                nskMonitoringListener.onAdCreativeSkip(monitoringParams);
            }
        }

        @Override
        public void sentCreativeVastLoaded(MonitoringParams monitoringParams) {
            if (nskMonitoringListener != null) {
                nskMonitoringListener.onAdCreativeVastLoaded(monitoringParams);
            }
        }
    };
    /**
     * Receives tracker events from the configuration. Events are logged, but only the listed ones
     * reach an extended listener, and only after the delay.
     */
    private final IEventInterface IEventInterface = new IEventInterface() {
        @Override
        public void trackIsNull(TrackerEnum tracker) {
        }

        @Override
        public void sentEvent(TrackerEnum tracker, String timeSecondCount) {
            NLog.printEvent(tracker.name() + " :event callback");
            if (nskAdsListener != null) {
                if (nskAdsListener instanceof NskAdsExtendedListener) {
                    // Selected events are passed to the listener with a delay on the main thread
                    if (eventDelayHandler == null) {
                        eventDelayHandler = new Handler(Looper.getMainLooper());
                    }
                    // Only these tracker values are forwarded. For example, INIT_END is posted to
                    // run 500 ms later, while any value not listed is only logged.
                    switch (tracker) {
                        case INIT_END:
                        case CLIENT_CREATIVE_START:
                        case CLIENT_CREATIVE_END:
                        case CLIENT_STUB_START:
                        case CLIENT_STUB_END:
                        case CLIENT_AD_BLOCK_SKIP:
                        case ADVERT_CLICK:
                        case CLIENT_AD_BLOCK_START:
                        case CLIENT_AD_BLOCK_END:
                            eventDelayHandler.postDelayed(() -> {
                                // The listener is read again when the delayed task runs. A
                                // listener replaced during the delay receives the event instead,
                                // and one cleared or swapped for a plain listener receives
                                // nothing.
                                NskAdsListener current = nskAdsListener;
                                if (current instanceof NskAdsExtendedListener) {
                                    ((NskAdsExtendedListener) current).onEvent(tracker, timeSecondCount);
                                }
                            }, eventDelay);
                            break;
                    }
                }
            }
        }
    };
    /**
     * Installed into NLog by initializationsAdsLogic; SCTE log lines reach it and are discarded.
     */
    private final ILogPublic iLogPublic = new ILogPublic() {
        @Override
        public void printSctePublic(String logSctePublic) {
            // SCTE logs are not passed to the listener
        }
    };

    /**
     * @param builder holds global params, network timeouts and everest params
     */
    public NskAds(Builder builder) {
        // initConfiguration dereferences globalParams and networkTimeouts, so both must be
        // non-null; Builder always supplies default timeouts.
        this.globalParams = builder.globalParams;
        this.networkTimeouts = builder.networkTimeouts;
        this.everestParams = builder.everestParams;
        initConfiguration();
    }

    /**
     * Restores from a bundle made by getStateBundle: the configuration is rebuilt from it instead
     * of through initConfiguration, and the same three callbacks are attached.
     */
    public NskAds(@NonNull Bundle bundle) {
        this.globalParams = null;
        this.networkTimeouts = null;
        this.everestParams = null;
        this.timeContentStart = bundle.getLong(TIME_CONTENT_START_TAG, 0);
        this.nskConfiguration = new NskConfiguration(bundle);
        this.nskConfiguration.setConfPrepared(iConfPreparedListener);
        this.nskConfiguration.setEventInterface(this.IEventInterface);
        this.nskConfiguration.setMonitoringInterface(this.IMonitoringInterface);
    }

    /**
     * Decodes the message bytes as UTF-8 and keeps the text between the first start tag and the
     * next end tag. For example, "a<Binary>XYZ</Binary>b" yields "XYZ". Without an end tag,
     * everything after the start tag is kept. Index j selects both the event and its presentation
     * time, since the two arrays run in parallel.
     */
    @NonNull
    private static DashDataObject getDashDataObject(
            com.google.android.exoplayer2.source.dash.manifest.EventStream eventStream,
            int j,
            long publishTimeMs,
            long timeShiftBufferDepthMs,
            long guardTime) {
        EventMessage eventMessage = eventStream.events[j];
        String afterStartTag = new String(eventMessage.messageData, StandardCharsets.UTF_8).split(BINARY_START_TAG)[1];
        String binaryPayload = afterStartTag.split(BINARY_END_TAG)[0];
        return new DashDataObject(
                publishTimeMs,
                timeShiftBufferDepthMs,
                eventMessage.id,
                eventStream.presentationTimesUs[j],
                eventStream.timescale,
                eventMessage.durationMs,
                binaryPayload,
                guardTime);
    }

    /**
     * Media3 counterpart of getDashDataObject, reading the same fields from the androidx.media3
     * types so both player paths produce equal DashDataObjects.
     */
    @NonNull
    private static DashDataObject getMedia3DashDataObject(
            @NonNull androidx.media3.exoplayer.dash.manifest.EventStream eventStream,
            int j,
            long publishTimeMs,
            long timeShiftBufferDepthMs,
            long guardTime) {
        androidx.media3.extractor.metadata.emsg.EventMessage eventMessage = eventStream.events[j];
        // Same extraction as the Exoplayer2 variant; a message without <Binary> throws here, so
        // setMedia3Manifest skips such messages before calling.
        String afterStartTag = new String(eventMessage.messageData, StandardCharsets.UTF_8).split(BINARY_START_TAG)[1];
        String binaryPayload = afterStartTag.split(BINARY_END_TAG)[0];
        return new DashDataObject(
                publishTimeMs,
                timeShiftBufferDepthMs,
                eventMessage.id,
                eventStream.presentationTimesUs[j],
                eventStream.timescale,
                eventMessage.durationMs,
                binaryPayload,
                guardTime);
    }

    /**
     * Generate Configuration core for SDK using
     */
    private void initConfiguration() {
        // Creates the configuration from the builder values and attaches the confirmation, event
        // and monitoring callbacks; nothing is downloaded until loadConfiguration.
        NLog.printConfLog("initConfiguration");
        this.nskConfiguration = new NskConfiguration(this.globalParams.getGlobalParamsBundle(),
                this.networkTimeouts.getNetworkTimeoutsBundle(),
                this.everestParams);
        this.nskConfiguration.setConfPrepared(this.iConfPreparedListener);
        this.nskConfiguration.setEventInterface(this.IEventInterface);
        this.nskConfiguration.setMonitoringInterface(this.IMonitoringInterface);
    }

    private void initMyTracker(Context context, String mtId) {

        // The custom user id is set and purchase autotracking is turned off before initTracker.
        // Launch and login are then tracked manually against the same Activity.
        MyTracker.getTrackerParams().setCustomUserId(mtId);
        MyTracker.getTrackerConfig().setAutotrackingPurchaseEnabled(false);
        MyTracker.initTracker(SDK_KEY, ((Activity) context).getApplication());
        MyTracker.trackLaunchManually(((Activity) context));
        MyTracker.trackLoginEvent(mtId, "");
    }

    /**
     * Both conditions must hold: a positive pauseroll value from the configuration and a non-empty
     * pauseroll ad list. For example, pauseroll()=0 returns false even when ads exist.
     */
    private boolean isCanPauserollStart() {
        boolean result = true;
        if (nskConfiguration.getConfiguration().pauseroll() <= 0) {
            result = false;
        }
        int count = nskConfiguration.getDataAds().getAdListSize(AdType.PAUSE_ROLL);
        if (count <= 0) {
            result = false;
        }
        return result;
    }

    /**
     * Returns false while the configuration is missing. Otherwise it allows a pauseroll once the
     * limit in seconds has passed since the last block ended. With a limit of 30 and a block that
     * ended 20 s ago, 20000 > 30000 fails and the pauseroll is blocked.
     */
    private boolean isPauserollAllowByFrequencyLimit() {
        if (nskConfiguration != null && nskConfiguration.getConfiguration() != null) {
            int frequencyLimit = nskConfiguration.getConfiguration().pauserollFrequencyLimit();
            // The long cast keeps limit × 1000 from overflowing int for large limits. Because the
            // test is strict, a limit of 0 still blocks a call made in the same millisecond.
            boolean isAllow = (System.currentTimeMillis() - timeLastPauserollBlockFinish) > (long) frequencyLimit * 1000;
            NLog.printCommon("Frequency Limit check: Pauseroll " + (isAllow ? "ALLOWED" : "BLOCKED"));
            return isAllow;
        }
        return false;
    }

    /**
     * Preroll version of the same check, measured from timeLastPrerollBlockFinish and
     * prerollFrequencyLimit.
     */
    private boolean isPrerollAllowByFrequencyLimit() {
        if (nskConfiguration != null && nskConfiguration.getConfiguration() != null) {
            int frequencyLimit = nskConfiguration.getConfiguration().prerollFrequencyLimit();
            boolean isAllow = (System.currentTimeMillis() - timeLastPrerollBlockFinish) > (long) frequencyLimit * 1000;
            NLog.printCommon("Frequency Limit check: Preroll " + (isAllow ? "ALLOWED" : "BLOCKED"));
            return isAllow;
        }
        return false;
    }

    /**
     * Blocks prerolls and pauserolls until adStartDelay seconds have passed since configuration
     * succeeded. With a delay of 10 and a request 5 s after success, 5000 > 10000 fails.
     */
    private boolean isPrerollOrPauserollAllowByAdDeniedTimeout() {
        if (nskConfiguration != null && nskConfiguration.getConfiguration() != null) {
            int adStartDelay = nskConfiguration.getConfiguration().adStartDelay();
            boolean isAllow = (System.currentTimeMillis() - sessionStartTime) > (long) adStartDelay * 1000;
            NLog.printCommon("Ad Denied Timeout check: " + (isAllow ? "ALLOWED" : "BLOCKED"));
            return isAllow;
        }
        return false;
    }

    /**
     * Releases all ad managers and drops the manager reference, so later public calls become
     * no-ops or return false. Configuration updates are stopped, but the configuration object is
     * kept.
     */
    private void unregisterSdk() {
        if (mainAdsManager != null) {
            NLog.printConfLog("unregisterSdk NSC");
            mainAdsManager.releaseAllAdsManagers();
            mainAdsManager = null;
        }
        if (nskConfiguration != null) {
            nskConfiguration.stopUpdateTask();
        }
    }

    /**
     * Force stop/clear SDK
     */
    public void forceRelease() {
        // The forced-release event is sent before teardown.
        NskConfiguration.sendEvent(TrackerEnum.FORCED_RELEASE, null);
        unregisterSdk();
    }

    /**
     * Force show midroll in EXTERNAL_CONTROL mode
     */
    public boolean forceShowMidroll(long time, long timeBeforeAd, int adPodCount, int podIndex) {
        // Returns true only when a manager exists, the mode is EXTERNAL_CONTROL and the midroll
        // list is non-empty. In any other mode the refusal goes to the listener as a configuration
        // error and false is returned.
        if (mainAdsManager != null) {
            if (sdkMode == SdkMode.EXTERNAL_CONTROL) {
                int countAd = nskConfiguration.getDataAds().getAdListSize(AdType.MID_ROLL);
                if (countAd > 0) {
                    mainAdsManager.forceShowMidroll(time, timeBeforeAd, adPodCount, podIndex);
                    return true;
                }
            } else {
                nskAdsListener.onConfigurationError("forceShowMidroll disabled in configuration!");
            }
        }
        return false;
    }

    @Deprecated
    public void forceStartPreload() {
        // Deprecated form without timing parameters; both refusal paths are reported through
        // onConfigurationError rather than a return value.
        if (mainAdsManager != null) {
            if (sdkMode == SdkMode.EXTERNAL_CONTROL) {
                NLog.printConfLog("Started forceStartPreload");
                mainAdsManager.forceStartPreload();
            } else {
                nskAdsListener.onConfigurationError("forceStartPreload disabled in configuration!");
            }
        } else {
            nskAdsListener.onConfigurationError("mainAdsManager not initialized!");
        }
    }

    /**
     * Fetch the advertising id and pass it to the configuration
     */
    public void getAdvertisingId(Context context) {
        // When the tool reports an advertising id, it is logged and stored in the configuration.
        AdvertisingIdTool idTool = new AdvertisingIdTool(context, advertisingId -> {
            NLog.printConfLog("GAID == " + advertisingId.advertisingId());
            nskConfiguration.setAdvertisingId(advertisingId);
        });
        idTool.fetchAdvertisingId();
    }

    public Bundle getStateBundle() {
        // Configuration state plus timeContentStart; pass the result to the Bundle constructor to
        // recreate the instance.
        Bundle bundle = this.nskConfiguration.getStateBundle();
        bundle.putLong(TIME_CONTENT_START_TAG, timeContentStart);
        return bundle;
    }

    /**
     * @return urls for tracking events
     */
    public HashMap<TrackerEnum, ArrayList<String>> getTrackerUrlMap() {
        return nskConfiguration.getTrackerUrlMap();
    }

    /**
     * Must run before loadConfiguration and player registration, because those only act on an
     * existing manager. The advertising id fetch uses the application context and runs only when
     * the configuration asks for it. Platform detection and the finger id come before the manager
     * is created, and the heartbeat starts before the view is returned.
     */
    public RelativeLayout initializationsAdsLogic(Context context) {
        if (nskConfiguration.needGaid()) {
            getAdvertisingId(context.getApplicationContext());
        }
        nskConfiguration.detectBigScreenAndPlatformType(context);
        nskConfiguration.setFingerId(context);
        this.mainAdsManager = new MainAdsManager(context);
        NLog.setILogPublic(iLogPublic);
        NLog.printConfLog("initializationsAdsLogic");
        this.mainAdsManager.initHeartbeat();
        return mainAdsManager.createMainView();
    }

    @Deprecated
    public void instantShowMidroll(long timeBeforeAd, int adPodCount, int podIndex) {
        // The mode is checked first, so outside EXTERNAL_CONTROL the host gets an error even
        // without a manager. A missing manager or an empty midroll list is only logged.
        if (sdkMode == SdkMode.EXTERNAL_CONTROL) {
            int countAd = nskConfiguration.getDataAds().getAdListSize(AdType.MID_ROLL);
            if (mainAdsManager != null && countAd > 0) {
                mainAdsManager.instantShowMidroll(timeBeforeAd, adPodCount, podIndex);
            } else {
                NLog.printConfLog("I can NOT instant start midroll!");
            }
        } else {
            nskAdsListener.onConfigurationError("instantShowMidroll disabled in configuration!");
        }
    }

    public AdType isAdsPlaying() {
        // Returns null when the SDK is not initialized or has been released; otherwise returns the
        // manager's report of what is playing.
        if (mainAdsManager != null) {
            return mainAdsManager.isAdsPlaying();
        } else {
            return null;
        }
    }

    /**
     * Try prepare ad for start
     *
     * @return True if ad can show now
     */
    public boolean loadAndShowPrerolls() {
        // sendFirstPlayOrAd runs before any check, so it happens even when the preroll is then
        // blocked. A missing manager or configuration surfaces as an exception, which is logged
        // and turned into false.
        NLog.printConfLog("loadAndShowPrerolls");
        try {
            mainAdsManager.sendFirstPlayOrAd(false);
            // Either gate failing stops the preroll: the time since the last preroll block ended,
            // or the delay since configuration succeeded.
            if (!isPrerollAllowByFrequencyLimit() || !isPrerollOrPauserollAllowByAdDeniedTimeout()) {
                return false;
            }
            int maxDuration = nskConfiguration.getConfiguration().preroll();
            int countAd = nskConfiguration.getDataAds().getAdListSize(AdType.PRE_ROLL);
            // The third argument passed to showPrerollAds is the configured preroll duration
            // limit.
            int midrollTimeLimit = nskConfiguration.getConfiguration().prerollDurationLimit();
            if (maxDuration > 0 && countAd > 0) {
                mainAdsManager.showPrerollAds(maxDuration, START_STUB_LONG, midrollTimeLimit);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            NLog.printConfLog("preloadPauseAds error: " + e.getMessage());
        }
        return false;
    }

    /**
     * Use this method for download configuration
     * After configuration is download - The sdk is ready to go
     *
     * @param xmlUrl url to the configuration xml
     */
    public void loadConfiguration(String xmlUrl) {
        // The done flag is reset and the block callback is installed before the download starts,
        // so a repeated load cannot leave the manager flagged as configured with stale data. The
        // outcome arrives through iConfPreparedListener.
        NLog.printConfLog("loadConfiguration");
        if (mainAdsManager != null) {
            mainAdsManager.setConfigurationDone(false);
            mainAdsManager.setIAdsBlockPlaying(iAdsBlockPlaying);
        }
        this.nskConfiguration.downloadConfiguration(xmlUrl);
    }

    /**
     * Use it for pause VAST ads when you leave app on click ad
     */
    public void onAdClickedExit() {
        // Behaves exactly like onPause: it asks the manager to pause ads.
        if (mainAdsManager != null) {
            NLog.printConfLog("onAdClickedExit NSK SDK");
            mainAdsManager.requestPauseAds(true);
        }
    }

    /**
     * Method call pause ads
     */
    public void onPause() {
        if (mainAdsManager != null) {
            NLog.printConfLog("onPause NSK SDK");
            mainAdsManager.requestPauseAds(true);
        }
    }

    /**
     * User should call on button click
     */
    public void onPauseButtonClicked(boolean setFin) {
        // Sends PAUSE_END when setFin is false and CONTENT_END when it is true; it needs no
        // manager.
        if (!setFin) {
            NskConfiguration.sendEvent(TrackerEnum.PAUSE_END, null);
        } else {
            NskConfiguration.sendEvent(TrackerEnum.CONTENT_END, null);
        }
    }

    /**
     * Method call resume ads
     */
    public void onResume() {
        if (mainAdsManager != null) {
            NLog.printConfLog("onResume NSK SDK");
            mainAdsManager.requestPauseAds(false);
        }
    }

    /**
     * Try prepare ad for start
     *
     * @return True if ad can show now
     */
    public boolean preloadPauseAds() {
        // Unlike showPauseAds, this applies no frequency or start-delay gate; it only needs a
        // positive pauseroll value and a non-empty list. Exceptions, such as from a missing
        // manager, are logged and give false.
        NLog.printConfLog("preloadPauseAds");
        try {
            if (isCanPauserollStart()) {
                mainAdsManager.loadPauserollAds(nskConfiguration.getConfiguration().pauseroll(),
                        nskConfiguration.getConfiguration().pauserollDurationLimit());
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            NLog.printConfLog("preloadPauseAds error: " + e.getMessage());
        }
        return false;
    }

    /**
     * Method passing the ads data and stubs to mainAdManager
     */
    public void prepareDataAds() {
        // Also run by onConfigurationDone; without a manager the data is not handed over.
        NLog.printConfLog("prepareDataAds");
        if (mainAdsManager != null) {
            mainAdsManager.prepareDataAds(
                    this.nskConfiguration.getDataAds(),
                    this.nskConfiguration.getStubMap(),
                    this.nskConfiguration.getAdsAsStubUrl()
            );
        }
    }

    /**
     * Transfer player to Nsk Sdk
     *
     * @param player player to transfer
     */
    @Deprecated
    public void registerMedia3Player(ExoPlayer player, PlayerView playerView) {
        // The PlayerView is ignored; this behaves like the one-argument registerMedia3Player.
        if (mainAdsManager != null) {
            NLog.printConfLog("registerPlayer NSK SDK");
            mainAdsManager.setIPlayerManifestListener(iPlayerManifestListener);
            mainAdsManager.setMedia3Player(player);
        }
    }

    /**
     * Transfer player to Nsk Sdk
     *
     * @param player player to transfer
     */
    @Deprecated
    public void registerPlayer(com.google.android.exoplayer2.ExoPlayer player,
            com.google.android.exoplayer2.ui.PlayerView playerView) {
        // The PlayerView is ignored; this behaves like the one-argument registerPlayer.
        if (mainAdsManager != null) {
            NLog.printConfLog("registerPlayer NSK SDK");
            mainAdsManager.setIPlayerManifestListener(iPlayerManifestListener);
            mainAdsManager.setPlayer(player);
        }
    }

    /**
     * Handle to sdk from user about Dash Stream
     *
     * @param dashDataObject - object with parsed dash data
     */
    public void setDashObject(DashDataObject dashDataObject) {
        // Every parsed DASH event from setManifest and setMedia3Manifest ends here. Unlike most
        // calls, a missing manager throws instead of being ignored.
        if (mainAdsManager == null) {
            throw new IllegalStateException("Nsk Sdk not initialized correctly");
        }
        mainAdsManager.parseDashObject(dashDataObject);
    }

    /**
     * Handle to sdk from user about Hls Stream
     *
     * @param hlsList - manifest in string format
     */
    public void setHlsManifest(ArrayList<String> hlsList, long guardTime) {
        // Tags are handed to the manager unchanged, together with the guard time; a missing
        // manager throws.
        if (mainAdsManager == null) {
            throw new IllegalStateException("Nsk Sdk not initialized correctly");
        }
        mainAdsManager.parseHlsManifest(hlsList, guardTime);
    }

    /**
     * Analyzes an Exoplayer2 HLS or DASH manifest
     * Used by IPlayerManifestListener
     *
     * @param object - manifest obj
     */
    public void setManifest(Object object, long guardTime) {
        // An HLS manifest passes a copy of its media playlist tags. A DASH manifest walks every
        // period, every event stream and every event. A Media3 manifest throws, and any other
        // object is only logged.
        if (object instanceof HlsManifest) {
            HlsManifest manifest = (HlsManifest) object;
            setHlsManifest(new ArrayList<>(manifest.mediaPlaylist.tags), guardTime);
        } else if (object instanceof DashManifest) {
            DashManifest manifest = (DashManifest) object;
            com.google.android.exoplayer2.source.dash.manifest.EventStream eventStream;
            for (int i = 0; i < manifest.getPeriodCount(); i++) {
                com.google.android.exoplayer2.source.dash.manifest.Period period = manifest.getPeriod(i);
                for (int j = 0; j < period.eventStreams.size(); j++) {
                    eventStream = period.eventStreams.get(j);
                    // Every event with a <Binary> payload in every stream and period is forwarded,
                    // so the same event is sent again each time the manifest refreshes; duplicates
                    // must be handled downstream.
                    for (int k = 0; k < eventStream.events.length; k++) {
                        // Messages that split into fewer than two parts are skipped. This covers
                        // text with no start tag and text ending right at the start tag, since
                        // split drops trailing empty strings; getDashDataObject would otherwise
                        // index past the array.
                        if (new String(eventStream.events[k].messageData, StandardCharsets.UTF_8).split(BINARY_START_TAG).length < 2) {
                            continue;
                        }
                        // Any negative depth, such as the library's unset marker, is passed on as
                        // 0.
                        long timeShiftBufferDepthMs = manifest.timeShiftBufferDepthMs > 0 ? manifest.timeShiftBufferDepthMs : 0;
                        DashDataObject dashDataObject = getDashDataObject(
                                eventStream, k, manifest.publishTimeMs, timeShiftBufferDepthMs, guardTime);
                        setDashObject(dashDataObject);
                    }
                }
            }
        } else if (object instanceof androidx.media3.exoplayer.hls.HlsManifest
                || object instanceof androidx.media3.exoplayer.dash.manifest.DashManifest) {
            throw new IllegalStateException("Manifest from Media3 should be used," +
                    " not Exoplayer2! Use setMedia3Manifest() instead of setManifest()");
        } else {
            NLog.printConfLog("No HLS or DASH manifest!");
        }
    }

    /**
     * Media3 mirror of setManifest: the same HLS and DASH handling on androidx.media3 types, and
     * an ExoPlayer2 manifest throws.
     */
    public void setMedia3Manifest(Object object, long guardTime) {
        if (object instanceof androidx.media3.exoplayer.hls.HlsManifest) {
            androidx.media3.exoplayer.hls.HlsManifest manifest = (androidx.media3.exoplayer.hls.HlsManifest) object;
            setHlsManifest(new ArrayList<>(manifest.mediaPlaylist.tags), guardTime);
        } else if (object instanceof androidx.media3.exoplayer.dash.manifest.DashManifest) {
            androidx.media3.exoplayer.dash.manifest.DashManifest manifest = (androidx.media3.exoplayer.dash.manifest.DashManifest) object;
            androidx.media3.exoplayer.dash.manifest.EventStream eventStream;
            for (int i = 0; i < manifest.getPeriodCount(); i++) {
                androidx.media3.exoplayer.dash.manifest.Period period = manifest.getPeriod(i);
                for (int j = 0; j < period.eventStreams.size(); j++) {
                    eventStream = period.eventStreams.get(j);
                    for (int k = 0; k < eventStream.events.length; k++) {
                        if (new String(eventStream.events[k].messageData, StandardCharsets.UTF_8).split(BINARY_START_TAG).length < 2) {
                            continue;
                        }
                        // Any negative depth is clamped to 0, as in the ExoPlayer2 path.
                        long timeShiftBufferDepthMs = manifest.timeShiftBufferDepthMs > 0 ? manifest.timeShiftBufferDepthMs : 0;
                        DashDataObject dashDataObject = getMedia3DashDataObject(
                                eventStream, k, manifest.publishTimeMs,
                                timeShiftBufferDepthMs, guardTime);
                        setDashObject(dashDataObject);
                    }
                }
            }
        } else if (object instanceof HlsManifest
                || object instanceof DashManifest) {
            throw new IllegalStateException("Manifest from Exoplayer2 should be used," +
                    " not Media3! Use setManifest() instead of setMedia3Manifest()");
        } else {
            NLog.printConfLog("No HLS or DASH manifest!");
        }
    }

    /**
     * @param nskAdsListener listener from user
     */
    public void setNskAdsExtendedListener(NskAdsExtendedListener nskAdsListener) {
        // Shares one field with setNskAdsListener, and the last call wins; only an extended
        // instance receives events, volume, visibility and first-media callbacks.
        this.nskAdsListener = nskAdsListener;
    }

    /**
     * @param nskAdsListener listener from user
     */
    public void setNskAdsListener(NskAdsListener nskAdsListener) {
        // Replaces any listener set before, extended or not.
        this.nskAdsListener = nskAdsListener;
    }

    /**
     * @param nskMonitoringListener listener from user
     */
    public void setNskMonitoringListener(NskMonitoringListener nskMonitoringListener) {
        // With no monitoring listener set, all monitoring events are dropped.
        this.nskMonitoringListener = nskMonitoringListener;
    }

    /**
     * Try prepare ad for start
     *
     * @return True if ad can show now
     */
    public boolean showPauseAds() {
        // The checks run in order: frequency limit, start delay, then ad availability. The first
        // two return false when the configuration is missing, so isCanPauserollStart only runs
        // once it exists. On refusal, prepared pauseroll ads are dropped.
        if (mainAdsManager == null) {
            return false;
        }
        NLog.printConfLog("showPauseAds");
        if (isPauserollAllowByFrequencyLimit() && isPrerollOrPauserollAllowByAdDeniedTimeout()
                && isCanPauserollStart()) {
            mainAdsManager.attemptShowPauserollAds();
            return true;
        } else {
            mainAdsManager.dropPauserollAds();
            return false;
        }

    }

    /**
     * Only GlobalParams is required; network timeouts default to a freshly built NetworkTimeouts,
     * and Everest params default to null.
     */
    public static final class Builder {
        private final GlobalParams globalParams;
        private NetworkTimeouts networkTimeouts;
        private EverestParams everestParams;

        public Builder(GlobalParams globalParams) {
            this.globalParams = globalParams;
            this.networkTimeouts = new NetworkTimeouts.Builder().build();
            this.everestParams = null;
        }

        public NskAds build() {
            return new NskAds(this);
        }

        public Builder setEverestParams(EverestParams everestParams) {
            this.everestParams = everestParams;
            return this;
        }

        public Builder setNetworkTimeouts(NetworkTimeouts networkTimeouts) {
            this.networkTimeouts = networkTimeouts;
            return this;
        }
    }

    /**
     * Transfer player to Nsk Sdk
     *
     * @param player player to transfer
     */
    public void registerMedia3Player(ExoPlayer player) {
        // The manifest listener is installed before the player is handed over, so manifests the
        // player reports reach setManifest; without a manager the call is ignored.
        if (mainAdsManager != null) {
            NLog.printConfLog("registerPlayer without PlayerView, NSK SDK");
            mainAdsManager.setIPlayerManifestListener(iPlayerManifestListener);
            mainAdsManager.setMedia3Player(player);
        }
    }

    /**
     * Transfer player to Nsk Sdk
     *
     * @param player player to transfer
     */
    public void registerPlayer(com.google.android.exoplayer2.ExoPlayer player) {
        // ExoPlayer2 counterpart of registerMedia3Player, with the same order and the same no-op
        // without a manager.
        if (mainAdsManager != null) {
            NLog.printConfLog("registerPlayer without PlayerView, NSK SDK");
            mainAdsManager.setIPlayerManifestListener(iPlayerManifestListener);
            mainAdsManager.setPlayer(player);
        }
    }

    /**
     * Show preload from EXTERNAL
     */
    public void forceStartPreload(long startTime, int adPodCount, int podIndex) {
        // Starts a preload at the given time for the given pod in EXTERNAL_CONTROL mode; a wrong
        // mode or a missing manager is reported through onConfigurationError.
        if (mainAdsManager != null) {
            if (sdkMode == SdkMode.EXTERNAL_CONTROL) {
                NLog.printConfLog("Started forceStartPreload");
                mainAdsManager.forceStartPreload(startTime, adPodCount, podIndex);
            } else {
                nskAdsListener.onConfigurationError("forceStartPreload disabled in configuration!");
            }
        } else {
            nskAdsListener.onConfigurationError("mainAdsManager not initialized!");
        }
    }

    /**
     * Start a midroll at once in EXTERNAL_CONTROL mode
     */
    public void instantShowMidroll() {
        // Checks the mode first and then requires both a manager and at least one midroll ad;
        // otherwise the refusal is only logged.
        if (sdkMode == SdkMode.EXTERNAL_CONTROL) {
            int countAd = nskConfiguration.getDataAds().getAdListSize(AdType.MID_ROLL);
            if (mainAdsManager != null && countAd > 0) {
                mainAdsManager.instantShowMidroll();
            } else {
                NLog.printConfLog("I can NOT instant start midroll!");
            }
        } else {
            nskAdsListener.onConfigurationError("instantShowMidroll disabled in configuration!");
        }
    }
}
