/*
 * Loads the SDK's remote configuration in a chain of network callbacks and keeps the results in
 * fields, most of them static, that the rest of the SDK reads through static getters.
 * downloadConfiguration asks for the main configuration directly when nscId is known; otherwise it
 * first asks the Dmp service, which may wait for an advertising id to arrive through
 * setAdvertisingId. onConfigurationSuccess copies the main settings and then starts the ads, stub,
 * tracker and Pbd downloads plus a 30-minute refresh timer. Each of the ads, stub and tracker
 * callbacks sets a ready flag, and complete() notifies IConfPrepared once all three are set.
 * Events go through static send methods to the shared Tracker, which calls back into this
 * instance's event and monitoring methods, and these pass them on to the registered listeners.
 */
package nsk.ads.sdk.library.configurator;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nsk.ads.sdk.library.common.CollectionsCompat;
import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.data.AdLoadParam;
import nsk.ads.sdk.library.configurator.data.AdsMap;
import nsk.ads.sdk.library.configurator.data.Configuration;
import nsk.ads.sdk.library.configurator.data.DataAds;
import nsk.ads.sdk.library.configurator.data.DmpData;
import nsk.ads.sdk.library.configurator.data.EpgData;
import nsk.ads.sdk.library.configurator.data.EventWithStaticParams;
import nsk.ads.sdk.library.configurator.data.ExtendedEventParams;
import nsk.ads.sdk.library.configurator.data.MatchingLinksItem;
import nsk.ads.sdk.library.configurator.data.MonitoringError;
import nsk.ads.sdk.library.configurator.data.MonitoringParams;
import nsk.ads.sdk.library.configurator.data.StubMap;
import nsk.ads.sdk.library.configurator.data.TrackerHash;
import nsk.ads.sdk.library.configurator.enums.DaPlatformType;
import nsk.ads.sdk.library.configurator.enums.PlatformType;
import nsk.ads.sdk.library.configurator.enums.SdkMode;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.configurator.interfaces.IConfPrepared;
import nsk.ads.sdk.library.configurator.interfaces.IEventInterface;
import nsk.ads.sdk.library.configurator.interfaces.IMonitoringInterface;
import nsk.ads.sdk.library.configurator.interfaces.INskConfigurationEvent;
import nsk.ads.sdk.library.configurator.interfaces.INskConfigurationLoad;
import nsk.ads.sdk.library.configurator.net.ConfigurationClient;
import nsk.ads.sdk.library.configurator.net.download.Url;
import nsk.ads.sdk.library.configurator.net.download.downloaders.AdsDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.ConfigurationDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.DmpDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.DurationRequester;
import nsk.ads.sdk.library.configurator.net.download.downloaders.EpgDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.PbdDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.StubDownloader;
import nsk.ads.sdk.library.configurator.net.download.downloaders.TrackerDownloader;
import nsk.ads.sdk.library.configurator.net.enums.TypeConfiguration;
import nsk.ads.sdk.library.configurator.trackerevents.Tracker;
import nsk.ads.sdk.library.configurator.utils.DeviceUuidFactory;
import nsk.ads.sdk.library.configurator.utils.Utils;
import nsk.ads.sdk.library.libsettings.globalparams.GlobalParamsSdk;
import nsk.ads.sdk.library.libsettings.net.NetworkTimeoutsSdk;
import nsk.ads.sdk.libsettings.advertisingIdtool.AdvertisingIdTool;
import nsk.ads.sdk.libsettings.globalparams.EverestParams;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Core SDK implementation
 * NskConfiguration loads configurations
 */
public class NskConfiguration implements INskConfigurationEvent, INskConfigurationLoad, IMonitoringInterface {

    /**
     * 1000 × 60 × 30 = 1,800,000 ms; used as the repeat period of the refresh timer in
     * startUpdateTask.
     */
    private static final int TIMER_PERIOD = 1000 * 60 * 30;// 30 min
    /**
     * The first refresh also waits 1,800,000 ms, so the timer does not reload right after the main
     * configuration it was started from.
     */
    private static final int DELAY_BEFORE_START_TIMER = 1000 * 60 * 30;// 30 min
    /**
     * Copied into defaultVastLoaderTimeout on every main configuration success, so remote data
     * cannot change the 4000 ms value.
     */
    private static final long DEFAULT_VAST_LOADER_TIMEOUT = 4000;
    private static final long SHORT_VAST_LOADER_TIMEOUT = 2000;
    /**
     * Written as the ifa type whenever setAdvertisingId stores the advertising id in
     * globalParamsSdk.
     */
    private static final String GOOGLE_ADVERTISING_ID_MARKER = "gaid";
    /**
     * Limit flag value that lets the advertising id replace the stored id even when a Huawei oaid
     * is present.
     */
    private static final String GOOGLE_NO_LIMIT_MARKER = "0";

    /**
     * Settings copied from each successful main Configuration in onConfigurationSuccess; being
     * static, they are shared by all instances and read through the static getters, and until the
     * first success they hold Java defaults (false, 0, null).
     */
    private static boolean denyWrapper;
    private static boolean midrollFed;
    private static boolean midrollReg;
    private static boolean isFedAdsAsStubs;
    private static boolean isRegAdsAsStubs;
    private static boolean shouldDropSimilarAds;

    private static int midrollDelay;
    private static int prerollDurationLmt;
    private static int pauserollDurationLmt;
    private static int upidFed;
    private static int upidReg;

    /**
     * Reassigned by every constructor; the static updateEpgData and requestDurationData read it,
     * so they use the values of the most recently built instance.
     */
    private static String bundleId = "";
    private static String chVer = "";
    /**
     * Set by downloadConfiguration and reused by the timer-driven refreshConfiguration, which has
     * no stream id parameter.
     */
    private static String streamId = "";
    /**
     * Stays null until a bundle supplies it or generateSsid creates one; because it is static, a
     * later instance built with the three-argument constructor keeps the existing value.
     */
    private static String ssid;
    /**
     * An empty or null value means the id is unknown, which routes loading through the Dmp
     * request; onDmpConfigurationComplete or the bundle constructor fills it.
     */
    private static String nscId = "";
    private static String reserved1;
    private static String reserved2;

    /**
     * Lists copied from the main configuration; they are null until the first
     * onConfigurationSuccess.
     */
    private static List<String> versionsDebug;
    private static List<String> versionsDeny;
    private static List<MatchingLinksItem> matchingLinks;

    private static long defaultVastLoaderTimeout;
    private static long shortVastLoaderTimeout;

    private static boolean omidIsAvailable;
    private static boolean simidIsAvailable;
    private static boolean vpaidIsAvailable;

    /**
     * Null until detectBigScreenAndPlatformType runs; getPlatformTypeStr and getDaPlatformTypeStr
     * dereference them, so detection must come first.
     */
    private static DaPlatformType daPlatformType;
    private static PlatformType platformType;

    /**
     * Null until setFingerId runs; passed into the Dmp URL.
     */
    private static String fingerId;
    /**
     * Set once the shared ConfigurationClient exists, and checked by getStaticConfigurationClient
     * before it hands the client out.
     */
    private static boolean isNskInitialized = false;

    /**
     * -1 marks no Dmp data yet, so getAge and getGender return "-1" until
     * onDmpConfigurationComplete stores real values.
     */
    private static int gender = -1;
    private static int age = -1;
    /**
     * Filled by onEpgLoadSuccess and reset to empty strings by onEpgLoadError.
     */
    private static String contentCategory = "";
    private static String contentTheme = "";

    /**
     * Per-instance readiness of the three target downloads; clearFlags resets them before every
     * main load or refresh, and complete() fires only when all three are true.
     */
    private boolean isStubReady;
    private boolean isTrackerReady;
    private boolean isAdsReady;
    /**
     * Created once per process by initializeStaticParts and reused by init for every instance's
     * downloaders.
     */
    private static ConfigurationClient staticConfigurationClient;

    private Configuration configuration;
    private StubMap stubMap;
    /**
     * Stays empty unless the main configuration has a non-empty adsAsStub value when the ads
     * configuration completes.
     */
    private String adsAsStubUrl = "";
    private DataAds dataAds;

    /**
     * Static, so each new instance's init replaces them; static callers such as updateEpgData and
     * requestDurationData then use the latest instance's downloaders.
     */
    public static DurationRequester durationRequester;
    public static EpgDownloader epgDownloader;
    /**
     * Replaced on every tracker configuration completion; all static send methods skip the event
     * while it is null.
     */
    public static Tracker tracker;

    private AdsDownloader adsDownloader;
    private StubDownloader stubDownloader;
    private TrackerDownloader trackerDownloader;
    private PbdDownloader pbdDownloader;
    private DmpDownloader dmpDownloader;
    private ConfigurationDownloader configurationDownloader;

    private static boolean ssai = false;

    /**
     * Set when a Dmp request had to wait for an advertising id; setAdvertisingId clears it and
     * repeats the request.
     */
    private boolean waitingGaidForDmp = false;

    public static final boolean LOG_VAST_XML_TO_FILE = true;
    /**
     * Only the three-argument constructor assigns this flag and isDebugEnvironment; the bundle
     * constructor leaves their previous static values.
     */
    public static boolean isExtendedLogging;

    private IEventInterface iEventInterface;
    private IMonitoringInterface iMonitoringInterface;
    private IConfPrepared iConfPrepared;
    /**
     * Holds the refresh timer; a cancelled Timer cannot be rescheduled, so startUpdateTask builds
     * a new one each time.
     */
    private Timer nskTimer;

    /**
     * Starts as true until detectBigScreenAndPlatformType runs; it feeds the main and ads URLs,
     * isBigScreenStr and DataAds.
     */
    private static boolean isBigScreen = true;

    // feature flags
    private static boolean useCueIn = true;
    /**
     * Public constants that this class does not read; MAX_CUE_LIFETIME_MS is 5 × 60,000 = 300,000
     * ms and MIN_REMAINING_AD_DURATION_MS is 30,000 ms.
     */
    public static final boolean ALLOW_NEGATIVE_CUE_RECOVERY = true;
    public static final double MIN_REMAINING_RATIO = 0.25;
    public static final long MIN_REMAINING_AD_DURATION_MS = 30_000L;
    public static final long AD_CREATIVE_LOAD_BUFFER_MS = 8_000L;
    public static final long MAX_CUE_LIFETIME_MS = 5 * 60_000L;
    public static final long RECOMMENDED_LIVE_OFFSET_MS = 20_000L;
    public static final boolean ENABLE_SCHEDULED_BREAK_OVERLAY = true;


    /**
     * Holds the advertising ids, limit flag, bundle id, channel version and uid; setAdvertisingId
     * changes it after construction, so URLs built later see the new ids.
     */
    private final GlobalParamsSdk globalParamsSdk;
    private final NetworkTimeoutsSdk networkTimeoutsSdk;

    public static boolean isDebugEnvironment;

    /**
     * Gates both the one-time onConfigurationDone callback and the scheduling of the refresh
     * timer; complete() clears it and resetFirstRun sets it again.
     */
    private boolean isFirstRun = true;

    /**
     * Null when built from a bundle; passed on to DataAds and TrackerHash as is.
     */
    private final EverestParams everestParams;

    /**
     * Both reserved values are null until the first main configuration success.
     */
    public static String getReserved1() {
        return reserved1;
    }

    public static String getReserved2() {
        return reserved2;
    }

    /**
     * Comes from the main configuration; false until the first success.
     */
    public static boolean isSsai() {
        return ssai;
    }

    /**
     * Initialisation from global parameters and network timeouts bundles
     *
     * @param globalParams
     * @param networkTimeouts
     */
    public NskConfiguration(Bundle globalParams, Bundle networkTimeouts, EverestParams everestParams) {
        // Parses the global parameters and timeouts first, because the static fields, the shared
        // client and the downloaders below are all built from them.
        globalParamsSdk = new GlobalParamsSdk(globalParams);
        networkTimeoutsSdk = new NetworkTimeoutsSdk(networkTimeouts);
        this.everestParams = everestParams;
        bundleId = globalParamsSdk.getBundleId();
        chVer = globalParamsSdk.getChVer();
        isDebugEnvironment = globalParamsSdk.getDebugEnvironment();
        isExtendedLogging = globalParamsSdk.getExtendedLogging();
        // Keeps any ssid already present in the static field and generates one only when it is
        // null.
        generateSsid();
        // Must run before init so that init finds and reuses the shared client instead of creating
        // its own.
        initializeStaticParts(networkTimeoutsSdk);
        init();
    }

    /**
     * Initialisation for use android.os.Bundle from
     * {@link nsk.ads.sdk.library.configurator.NscBundle}
     *
     * @param bundle
     */
    public NskConfiguration(Bundle bundle) {
        // No EverestParams exist on this path, so DataAds and TrackerHash receive null.
        everestParams = null;
        NscBundle nscBundle = new NscBundle(bundle);
        //Initialization SDK configuration
        globalParamsSdk = new GlobalParamsSdk(
                nscBundle.getGaid(),
                nscBundle.getHuaweiOaid(),
                nscBundle.getLmt(),
                nscBundle.getIfatype(),
                nscBundle.getDeviceType(),
                nscBundle.getBundleId(),
                nscBundle.getChannelVersion(),
                nscBundle.getUid(),
                nscBundle.getDebugEnvironment(),
                nscBundle.getExtendedLogging()
        );
        bundleId = globalParamsSdk.getBundleId();
        chVer = globalParamsSdk.getChVer();

        networkTimeoutsSdk = new NetworkTimeoutsSdk(
                nscBundle.getTimeUnitConnect(),
                nscBundle.getTimeUnitWrite(),
                nscBundle.getTimeUnitRead(),
                nscBundle.getConnectTimeout(),
                nscBundle.getWriteTimeout(),
                nscBundle.getReadTimeout()
        );
        // The bundle's ssid overrides any earlier static value; if the bundle has none, the next
        // call generates a new one.
        ssid = nscBundle.getSsid();
        generateSsid();
        // A non-empty nscId from the bundle lets downloadConfiguration skip the Dmp request.
        nscId = nscBundle.getNscId();
        initializeStaticParts(networkTimeoutsSdk);
        init();
    }

    /**
     * Method for provide fingerId to Configuration
     *
     * @param context
     */
    public void setFingerId(Context context) {
        // Stored in a static field, so the last call wins for every instance; the value is used in
        // later Dmp URLs.
        fingerId = new DeviceUuidFactory(context).getDeviceUuid().toString();
        NLog.printConfLog("FingerId = " + fingerId);
    }

    /**
     * Initialize inside downloaders and interfaces
     */
    private void init() {
        // Uses the shared client when it exists and otherwise creates a client just for this
        // instance from its own timeouts.
        ConfigurationClient currentConfigurationClient = staticConfigurationClient;
        if (currentConfigurationClient == null) {
            currentConfigurationClient = new ConfigurationClient(networkTimeoutsSdk);
        }
        // Each cast assumes createDownloader returns the matching concrete downloader for the
        // given TypeConfiguration; a different type would throw ClassCastException here.
        configurationDownloader = (ConfigurationDownloader)
                currentConfigurationClient.createDownloader(TypeConfiguration.GLOBAL_CONFIGURATION);
        // Registering this instance makes each download's result arrive through the callback
        // methods further down in this class.
        configurationDownloader.setInterfaceLoader(this);

        adsDownloader = (AdsDownloader)
                currentConfigurationClient.createDownloader(TypeConfiguration.ADS_CONFIGURATION);
        adsDownloader.setInterfaceLoader(this);

        stubDownloader = (StubDownloader)
                currentConfigurationClient.createDownloader(TypeConfiguration.STUB_CONFIGURATION);
        stubDownloader.setInterfaceLoader(this);
        // Tracker
        trackerDownloader = (TrackerDownloader)
                currentConfigurationClient.createDownloader(TypeConfiguration.TRACKER_CONFIGURATION);
        trackerDownloader.setInterfaceLoader(this);

        pbdDownloader = (PbdDownloader)
                currentConfigurationClient.createDownloader(TypeConfiguration.PBD_CONFIGURATION);
        pbdDownloader.setInterfaceLoader(this);

        dmpDownloader = (DmpDownloader)
                currentConfigurationClient.createDownloader(TypeConfiguration.DMP_CONFIGURATION);
        dmpDownloader.setInterfaceLoader(this);

        // Static, so this assignment replaces the EPG downloader used by the static updateEpgData.
        epgDownloader = (EpgDownloader)
                currentConfigurationClient.createDownloader(TypeConfiguration.EPG_CONFIGURATION);
        epgDownloader.setInterfaceLoader(this);

        // No loader interface is set on this requester, so none of this class's callbacks receive
        // its results.
        durationRequester = (DurationRequester)
                currentConfigurationClient.createDownloader(TypeConfiguration.DURATION_DOWNLOADER);
    }

    /**
     * Synchronized and guarded by isNskInitialized, so the shared client is created only once;
     * later calls, even with other timeouts, change nothing.
     */
    private synchronized static void initializeStaticParts(NetworkTimeoutsSdk networkTimeouts) {
        if (!isNskInitialized) {
            // Without timeouts the flag stays false, so a later call with timeouts can still
            // create the client.
            if (networkTimeouts == null) {
                NLog.printConfLog("NskConfiguration: NetworkTimeoutsSdk is null during static initialization. ConfigurationClient will not be created.");
                return;
            }
            staticConfigurationClient = new ConfigurationClient(networkTimeouts);
            isNskInitialized = true;
            NLog.printConfLog("NskConfiguration static parts initialized.");
        }
    }

    /**
     * Television UI mode, or normal UI mode on a large or xlarge screen, counts as a big screen;
     * every other case counts as a phone. For example, a tablet in normal mode with
     * SCREENLAYOUT_SIZE_LARGE gets PlatformType.ANDROID_TV.
     */
    public void detectBigScreenAndPlatformType(Context context) {
        android.content.res.Configuration configuration = context.getResources().getConfiguration();
        // The mask keeps only the UI type bits of uiMode, so night-mode bits don't affect the
        // comparison.
        final int ui = configuration.uiMode & android.content.res.Configuration.UI_MODE_TYPE_MASK;
        if (ui == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION) {
            setBigScreenOrTv();
        } else if (ui == android.content.res.Configuration.UI_MODE_TYPE_NORMAL) {
            int screenSize = (configuration.screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK);
            if ((screenSize == android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE)
                    || (screenSize == android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                setBigScreenOrTv();
                // Returning here keeps setPhoneType from overwriting the big-screen result.
                return;
            }
            setPhoneType();
        } else {
            setPhoneType();
        }
    }

    private void setBigScreenOrTv() {
        isBigScreen = true;
        platformType = PlatformType.ANDROID_TV;
        daPlatformType = DaPlatformType.DA_ANDROID_TV;
    }

    private void setPhoneType() {
        isBigScreen = false;
        platformType = PlatformType.ANDROID;
        daPlatformType = DaPlatformType.DA_ANDROID;
    }

    public static String getPlatformTypeStr() {
        return platformType.getPlatform();
    }

    public static String getDaPlatformTypeStr() {
        return daPlatformType.getPlatform();
    }

    /**
     * Returns "1" for a big screen and "0" otherwise, the form used in request parameters.
     */
    public static String isBigScreenStr() {
        return String.valueOf(isBigScreen ? 1 : 0);
    }

    public static String isOmidAvailable() {
        return String.valueOf(omidIsAvailable);
    }

    public static String isSimidAvailable() {
        return String.valueOf(simidIsAvailable);
    }

    public static String isVpaidAvailable() {
        return String.valueOf(vpaidIsAvailable);
    }

    public static void setSsid(String ssid) {
        NskConfiguration.ssid = ssid;
    }

    public static String getSsid() {
        return ssid;
    }

    /**
     * True only when both the advertising id and the Huawei oaid are empty, the same test
     * getDataFromDmp uses to decide whether to wait.
     */
    public boolean needGaid() {
        return globalParamsSdk.getGaid().isEmpty() && globalParamsSdk.getHuaweiOaid().isEmpty();
    }

    /**
     * Method to used to set Google Advertising obtained into
     * {@link nsk.ads.sdk.libsettings.advertisingIdtool.AdvertisingIdTool}
     *
     * @param advertising Advertising ID
     */
    @SuppressWarnings({"unused"})
    public void setAdvertisingId(AdvertisingIdTool.Advertising advertising) {
        // The limit flag is always stored, but the id is stored only when the flag is "0" or no
        // Huawei oaid exists. For example, limit "1" with a non-empty Huawei oaid keeps the Huawei
        // id and leaves the advertising id unchanged.
        globalParamsSdk.setLmt(advertising.lmt());
        if (advertising.lmt().equals(GOOGLE_NO_LIMIT_MARKER)
                || globalParamsSdk.getHuaweiOaid().isEmpty()) {
            globalParamsSdk.setGaid(advertising.advertisingId());
            globalParamsSdk.setIfaType(GOOGLE_ADVERTISING_ID_MARKER);
        }
        // Resumes a Dmp request that was waiting for an id; if both ids are still empty,
        // getDataFromDmp sets the waiting flag again.
        if (waitingGaidForDmp) {
            waitingGaidForDmp = false;
            getDataFromDmp();
        }
    }

    /**
     * Throws IllegalStateException instead of returning null when called before
     * initializeStaticParts has created the client.
     */
    public static ConfigurationClient getStaticConfigurationClient() {
        if (isNskInitialized && staticConfigurationClient != null) {
            return staticConfigurationClient;
        } else {
            String message = "NskConfiguration: Attempting to get StaticConfigurationClient before initialization.";
            NLog.printConfLog(message);
            throw new IllegalStateException(message);
        }
    }

    /**
     * Any failure to get the shared client surfaces as IllegalStateException; otherwise the
     * client's OkHttpClient is returned.
     */
    public static OkHttpClient getSharedOkHttpClient() {
        ConfigurationClient client = getStaticConfigurationClient();
        if (client == null) {
            String message = "NskConfiguration: OkHttpClient cannot be retrieved because StaticConfigurationClient is null.";
            NLog.printConfLog(message);
            throw new IllegalStateException(message);
        }
        return client.getOkHttpClient();
    }

    /**
     * Sets the listener for created events
     *
     * @param tracker event listener
     */
    public void setEventInterface(IEventInterface tracker) {
        iEventInterface = tracker;
    }

    public void setMonitoringInterface(IMonitoringInterface iMonitoringInterface) {
        this.iMonitoringInterface = iMonitoringInterface;
    }

    /**
     * Sets the listener notified when configuration is done or failed
     *
     * @param iConfPrepared configuration listener
     */
    public void setConfPrepared(IConfPrepared iConfPrepared) {
        this.iConfPrepared = iConfPrepared;
    }

    /**
     * Method to used to load configuration from server and parse into configuration model's
     *
     * @param streamId streamId id from server side
     */
    public void downloadConfiguration(String streamId) {

        // The stream id is stored before updateEpgData because that static method reads it.
        NskConfiguration.streamId = streamId;
        updateEpgData();
        // Clearing the ready flags makes complete() wait for fresh ads, stub and tracker results
        // for this stream.
        clearFlags();
        NLog.printConfLog("Start download MAIN configuration");
        // With a known nscId the Dmp step is skipped; otherwise the Dmp response supplies the
        // nscId before the main configuration is requested.
        if (nscId != null && !nscId.isEmpty()) {
            loadConfigurationWithKnownNscId(streamId);
        } else {
            getDataFromDmp();
        }
    }

    /**
     * Runs on the refresh timer's thread; it follows the same route as downloadConfiguration but
     * reuses the stored streamId and does not request EPG data.
     */
    private void refreshConfiguration() {
        clearFlags();
        NLog.printConfLog("Start refreshing MAIN configuration");
        if (nscId != null && !nscId.isEmpty()) {
            loadConfigurationWithKnownNscId(streamId);
        } else {
            getDataFromDmp();
        }
    }

    private void loadConfigurationWithKnownNscId(String streamId) {
        // The URL combines bundle id, channel version, ssid, stream id, nscId, the debug flag and
        // isBigScreen.
        String mainUrl = Url.getMainConfigurationUrl(
                globalParamsSdk.getBundleId(),
                globalParamsSdk.getChVer(),
                ssid,
                streamId,
                nscId,
                globalParamsSdk.getDebugEnvironment(),
                isBigScreen
        );
        configurationDownloader.loadConfiguration(mainUrl);
    }

    private void getDataFromDmp() {
        // With no id of either kind the request is deferred, not sent; setAdvertisingId restarts
        // it once an id arrives.
        if (globalParamsSdk.getGaid().isEmpty() && globalParamsSdk.getHuaweiOaid().isEmpty()) {
            waitingGaidForDmp = true;
            NLog.printConfLog("### Waiting GAID");
        } else {
            String aaid = TrackerHash.getIfa(globalParamsSdk);
            String url = Url.getDmpUrl(
                    globalParamsSdk.getUid(),
                    fingerId,
                    globalParamsSdk.getGaid(),
                    globalParamsSdk.getHuaweiOaid(),
                    "",
                    "",
                    aaid,
                    globalParamsSdk.getIfatype(),
                    globalParamsSdk.getBundleId()
            );
            // The response arrives at onDmpConfigurationComplete, which continues with the main
            // configuration.
            dmpDownloader.loadConfiguration(url);
        }
    }

    private void generateSsid() {
        if (ssid == null) {
            ssid = Utils.generateSsid();
            NLog.printConfLog("SSID generate complete: " + ssid);
        } else {
            NLog.printConfLog("SSID provided from bundle: " + ssid);
        }
    }

    /**
     * Method to used to load all configurations: tracker/stub/configuration
     */
    private void loadTargetsConfiguration() {
        // Requires a loaded configuration because it reads the ads, stub and tracker origins from
        // it.
        NLog.printConfLog("Start load ads/stub/tracking configurations");
        // The orbit origin is used only when both chVer and adOrbitOrigin are non-empty. For
        // example, chVer "" selects adOrigin whatever adOrbitOrigin holds.
        String adOrigin = (chVer.isEmpty() || configuration.adOrbitOrigin().isEmpty())
                ? configuration.adOrigin()
                : configuration.adOrbitOrigin();

        String adConfigurationUrl = Url.getAdTargetConfigurationUrl(
                adOrigin, globalParamsSdk.getBundleId(), ssid, streamId,
                nscId != null ? nscId : "", isBigScreen);
        NLog.printConfLog(adConfigurationUrl);
        // The three requests start one after another, and their completions may arrive in any
        // order; complete() checks all flags each time.
        adsDownloader.loadConfiguration(adConfigurationUrl);
        String stubUrl = Url.getTargetConfigurationUrl(configuration.stubOrigin(), globalParamsSdk.getBundleId(), ssid, streamId, nscId != null ? nscId : "");
        stubDownloader.loadConfiguration(stubUrl);
        String trackerUrl = Url.getTargetConfigurationUrl(configuration.tracker(), globalParamsSdk.getBundleId(), ssid, streamId, nscId != null ? nscId : "");
        NLog.printConfLog("trackerUrl=" + trackerUrl);
        trackerDownloader.loadConfiguration(trackerUrl);
    }

    /**
     * Method to get state bundle for go to new state
     *
     * @return Bundle with data from NskConfiguration
     */
    public Bundle getStateBundle() {
        // Captures the identity, network timeouts, ssid and nscId in a Bundle that the
        // single-argument constructor can read back; streamId and the loaded configurations are
        // not included.
        return new NscBundle()
                .setSsid(ssid)
                .setGaid(globalParamsSdk.getGaid())
                .setHuaweiOaid(globalParamsSdk.getHuaweiOaid())
                .setLmt(globalParamsSdk.getLmt())
                .setIfatype(globalParamsSdk.getIfatype())
                .setDeviceType(globalParamsSdk.getDeviceType())
                .setBundleId(globalParamsSdk.getBundleId())
                .setChannelVersion(globalParamsSdk.getChVer())
                .setUid(globalParamsSdk.getUid())
                .setDebugEnvironment(globalParamsSdk.getDebugEnvironment())
                .setExtendedLogging(globalParamsSdk.getExtendedLogging())
                .setTimeUnitConnect(networkTimeoutsSdk.getTimeUnitConnect())
                .setTimeUnitWrite(networkTimeoutsSdk.getTimeUnitWrite())
                .setTimeUnitRead(networkTimeoutsSdk.getTimeUnitRead())
                .setConnectTimeout(networkTimeoutsSdk.getConnectTimeout())
                .setWriteTimeout(networkTimeoutsSdk.getWriteTimeout())
                .setReadTimeout(networkTimeoutsSdk.getReadTimeout())
                .setNscId(nscId != null ? nscId : "")
                .build();
    }

    /**
     * Send event end complete
     */
    private void complete() {
        // Runs after each of the three target callbacks, and nothing happens until all three flags
        // are true.
        if (isAdsReady && isStubReady && isTrackerReady) {
            NLog.printConfLog("ON configuration done");
            // With no listener set, isFirstRun stays true, so a later completed load with a
            // listener still reports done; after the first report, refresh completions only log.
            if (iConfPrepared != null && isFirstRun) {
                isFirstRun = false;
                iConfPrepared.onConfigurationDone();
                // INIT_END goes out only together with onConfigurationDone; the tracker exists by
                // then because isTrackerReady is set only after it is created.
                sendEvent(TrackerEnum.INIT_END, null);
            }
        }
    }

    /**
     * Send event end of loaded with error
     * Error message sending too
     *
     * @param errorMessage Error's message
     */
    private void error(String errorMessage) {
        // Once all three parts are ready, later download errors are only logged and the listener
        // is not told.
        if (isAdsReady && isStubReady && isTrackerReady) {
            NLog.printConfLog("### Configuration SUCCESS!!!");
        } else {
            // Each error before readiness reaches the listener, so several failing downloads
            // produce several onConfigurationError calls.
            if (iConfPrepared != null) {
                iConfPrepared.onConfigurationError(errorMessage);
            }
            NLog.printConfLog("Configuration error: " + errorMessage);
        }
    }

    private void clearFlags() {
        isAdsReady = false;
        isStubReady = false;
        isTrackerReady = false;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    /**
     * Get ads data built from the loaded ads configuration
     *
     * @return ads data
     */
    public DataAds getDataAds() {
        return dataAds;
    }

    /**
     * Get tracker urls grouped by event
     *
     * @return tracker url map
     */
    public HashMap<TrackerEnum, ArrayList<String>> getTrackerUrlMap() {
        // Uses the static tracker, which is null until a tracker configuration has completed, so
        // callers must wait for that.
        return tracker.getTrackerEnumStringHashMap(globalParamsSdk);
    }

    public static void updateEpgData() {
        // Does nothing before any instance has run init.
        if (epgDownloader != null) {
            NLog.printConfLog("### EPG request started, time = " + System.currentTimeMillis());
            // Built from the static streamId and bundleId; the result arrives at onEpgLoadSuccess
            // or onEpgLoadError.
            String url = Url.getEpgUrl(streamId, bundleId);
            epgDownloader.loadConfiguration(url);
        }
    }

    public static void requestDurationData(String spotType, int vastId) {
        if (durationRequester != null) {
            NLog.printConfLog("### DURATION request started, time = " + System.currentTimeMillis());
            // vastId is converted to its decimal string for the URL.
            String url = Url.getDurationRequestUrl(streamId, bundleId, spotType, String.valueOf(vastId));
            durationRequester.loadConfiguration(url);
        }
    }

    public static String getNscId() {
        return nscId;
    }

    public static String getAge() {
        return String.valueOf(age);
    }

    public static String getGender() {
        return String.valueOf(gender);
    }

    public static String getContentCategory() {
        return contentCategory;
    }

    public static String getContentTheme() {
        return contentTheme;
    }

    public static boolean isDenyWrapper() {
        return denyWrapper;
    }

    public static boolean isMidrollFed() {
        return midrollFed;
    }

    public static boolean isMidrollReg() {
        return midrollReg;
    }

    public static boolean isFedAdsAsStubs() {
        return isFedAdsAsStubs;
    }

    public static boolean isRegAdsAsStubs() {
        return isRegAdsAsStubs;
    }

    public static boolean shouldDropSimilarAds() {
        return shouldDropSimilarAds;
    }

    public static int getMidrollDelay() {
        return midrollDelay;
    }

    public static int getPrerollDurationLmt() {
        return prerollDurationLmt;
    }

    public static int getPauserollDurationLmt() {
        return pauserollDurationLmt;
    }

    public static int getUpidFed() {
        return upidFed;
    }

    public static int getUpidReg() {
        return upidReg;
    }

    public static List<String> getVersionsDebug() {
        return versionsDebug;
    }

    public static List<String> getVersionsDeny() {
        return versionsDeny;
    }

    public static long getDefaultVastLoaderTimeout() {
        return defaultVastLoaderTimeout;
    }

    public static long getShortVastLoaderTimeout() {
        return shortVastLoaderTimeout;
    }

    public String getAdsAsStubUrl() {
        return adsAsStubUrl;
    }

    public StubMap getStubMap() {
        return stubMap;
    }

    public static String getStreamId() {
        return streamId;
    }

    public static boolean shouldUseCueIn() {
        return useCueIn;
    }

    /**
     * Update validate interval
     */
    public void startUpdateTask() {
        // Only runs when isFirstRun is still true, a configuration is loaded and its sdkMode is
        // not EXTERNAL_CONTROL. Since complete() clears isFirstRun, successes from refreshes do
        // not reschedule unless resetFirstRun is called first.
        if (isFirstRun) {
            if (configuration != null
                    && configuration.sdkMode() != SdkMode.EXTERNAL_CONTROL) {
                // Cancels any earlier timer so that only one refresh schedule is active.
                stopUpdateTask();
                nskTimer = new Timer();
                // TimerTask.run executes on the Timer's own background thread, so refreshes and
                // the downloads they start don't run on the caller's thread.
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // перезагрузка конфигурации
                        refreshConfiguration();
                    }
                };
                // The first refresh runs 30 minutes after scheduling and then every 30 minutes
                // until stopUpdateTask.
                nskTimer.schedule(timerTask, DELAY_BEFORE_START_TIMER, TIMER_PERIOD);
            }
        }
    }


    public void resetFirstRun() {
        // Lets the next completed load call onConfigurationDone again and lets startUpdateTask
        // schedule again.
        this.isFirstRun = true;
    }

    /**
     * Stop update validate interval
     */
    public void stopUpdateTask() {
        if (nskTimer != null) {
            // The field keeps the cancelled timer; calling this again cancels it again without
            // effect.
            nskTimer.cancel();
        }
    }


    /**
     * After load Configuration from server error
     *
     * @param errorMessage
     */
    @Override
    public void onDownloadError(String errorMessage) {
        // Passes the message to error() and then sends APIERROR, which is dropped if no tracker
        // exists yet.
        error(errorMessage);
        sendEvent(TrackerEnum.APIERROR, null);
    }

    /**
     * After load Configuration from server error
     *
     * @param call
     * @param errorMessage
     */
    @Override
    public void onDownloadError(Call call, String errorMessage) {
        // Same handling as the message-only overload; the Call itself is not used.
        error(errorMessage);
        sendEvent(TrackerEnum.APIERROR, null);
    }

    @Override
    public void onError(TrackerEnum enumTracker, Exception exception) {
        // Only logs; the error does not reach any listener.
        NLog.printEvent(enumTracker.name() + " :event error " + exception.getMessage());
    }

    @Override
    public void onEpgLoadError(Call call, String errorMessage) {
        // Passes on to the message-only overload, so both paths clear the EPG fields and send
        // ERROR.
        onEpgLoadError(errorMessage);
    }

    @Override
    public void onAdsConfigurationComplete(AdsMap adsMap) {
        NLog.printConfLog("Ads configuration complete");
        // configuration is set here because the ads request is issued only after
        // onConfigurationSuccess has stored it.
        if (!configuration.adsAsStub().isEmpty()) {
            // Static parameters in the adsAsStub template are replaced with values from
            // globalParamsSdk.
            adsAsStubUrl = TrackerHash.replaceStaticParams(configuration.adsAsStub(), globalParamsSdk);
            NLog.printConfLog(">>> AdsAsStub added");
        }
        // Built with the isBigScreen value current at this moment, so platform detection should
        // run before the ads configuration arrives.
        dataAds = new DataAds(adsMap, globalParamsSdk, everestParams, isBigScreen);
        isAdsReady = true;
        complete();
    }

    @Override
    public void onConfigurationSuccess(Configuration configuration) {
        // Stored before loadTargetsConfiguration and the other callbacks, which read it.
        this.configuration = configuration;
        NLog.printConfLog("Configuration main success");
        //load configuration
        // properties
        denyWrapper = configuration.denyWrapper();
        midrollFed = configuration.midrollFed();
        midrollReg = configuration.midrollReg();
        isFedAdsAsStubs = configuration.isFedAdsAsStubs();
        isRegAdsAsStubs = configuration.isRegAdsAsStubs();
        shouldDropSimilarAds = configuration.shouldDropSimilarAds();
        useCueIn = configuration.useCueIn();
        ssai = configuration.ssai();
        midrollDelay = configuration.midrollDelay();
        prerollDurationLmt = configuration.prerollDurationLimit();
        pauserollDurationLmt = configuration.pauserollDurationLimit();

        upidFed = configuration.upidFed();
        upidReg = configuration.upidReg();

        versionsDebug = configuration.versionsDebug();
        versionsDeny = configuration.versionsDeny();

        matchingLinks = configuration.matchingLinks();
        reserved1 = configuration.reserved1();
        reserved2 = configuration.reserved2();
        // Reset to the fixed constants on every success; the main configuration does not supply
        // these timeouts.
        defaultVastLoaderTimeout = DEFAULT_VAST_LOADER_TIMEOUT;
        shortVastLoaderTimeout = SHORT_VAST_LOADER_TIMEOUT;

        // Order: target downloads first, then the Pbd request, then the refresh timer, which needs
        // configuration.sdkMode().
        loadTargetsConfiguration();
        loadPbd();
        startUpdateTask();
    }

    @Override
    public void onDmpConfigurationComplete(DmpData dmpData) {
        NLog.printConfLog("onDmpConfigurationComplete");
        // Once a non-empty nscId is stored, later downloads and refreshes skip the Dmp step.
        nscId = dmpData.nscId();
        gender = dmpData.gender();
        age = dmpData.age();
        // Uses the static streamId stored by downloadConfiguration.
        loadConfigurationWithKnownNscId(streamId);
    }

    @Override
    public void onStubConfigurationComplete(StubMap stubMap) {
        NLog.printConfLog("Stub configuration complete");
        // Replaced on each load; getStubMap returns the most recent map.
        this.stubMap = stubMap;
        isStubReady = true;
        complete();
    }

    @Override
    public void onTrackerConfigurationComplete(HashMap<TrackerEnum, TrackerHash.Track> hashMapTrack) {
        NLog.printConfLog("Tracker configuration complete");
        // A new TrackerHash and Tracker replace the static tracker, so events sent from now on use
        // the new tracker URLs.
        TrackerHash trackerHash = new TrackerHash(hashMapTrack, globalParamsSdk, everestParams);
        tracker = new Tracker(trackerHash);
        // Registering this instance routes the tracker's success, error and monitoring callbacks
        // into the methods below, which pass them to the listeners.
        tracker.setEventAndEventSenderInterface(this);
        tracker.setMonitoringInterface(this);
        isTrackerReady = true;
        complete();
    }

    /**
     * Load targets detail
     */
    private void loadPbd() {
        // Only the first matching link is used; later entries are ignored.
        if (!matchingLinks.isEmpty()) {
            String urlPdb = matchingLinks.get(0).getUrl();
            // The Pbd URL carries the current advertising id and nscId.
            String url = Url.getPbd(globalParamsSdk.getGaid(), nscId, urlPdb);
            pbdDownloader.loadConfiguration(url);
        } else {
            NLog.printConfLog("Links for PDB empty!");
        }
    }

    /**
     * Load EPG error
     *
     * @param message
     */
    @Override
    public void onEpgLoadError(String message) {
        // Clearing the fields keeps stale category and theme from earlier EPG data out of later
        // requests.
        contentCategory = "";
        contentTheme = "";
        ExtendedEventParams extendedEventParams = new ExtendedEventParams();
        // The message is appended as the error_message parameter of the ERROR event.
        extendedEventParams.setParamsForAppend(CollectionsCompat.mapOf("error_message", message));
        sendEventWithExtraParams(TrackerEnum.ERROR, extendedEventParams, null);

    }

    @Override
    public void onEpgLoadSuccess(EpgData epgData) {
        NLog.printConfLog("### EPG data updated! time = " + System.currentTimeMillis());

        // The values remain until the next EPG success or error replaces them.
        contentCategory = epgData.getContentCategory();
        contentTheme = epgData.getContentTheme();
    }

    // Monitoring events
    public static void sendEventWithExtraParams(TrackerEnum trackerEnum, ExtendedEventParams extendedEventParams, MonitoringParams monitoringParams) {
        // Identical to sendAdvertisingEvent; both pass the extra parameters and monitoring data
        // straight to sendAnyEvent.
        sendAnyEvent(trackerEnum, extendedEventParams, monitoringParams);
    }

    public static void sendAdvertisingEvent(TrackerEnum trackerEnum, ExtendedEventParams extendedEventParams, MonitoringParams monitoringParams) {
        sendAnyEvent(trackerEnum, extendedEventParams, monitoringParams);
    }

    public static void sendEvent(TrackerEnum trackerEnum, MonitoringParams monitoringParams) {
        sendAnyEvent(trackerEnum, null, monitoringParams);
    }

    public static void sendEventWithBlockUid(TrackerEnum start, String vastBlockUid) {
        ExtendedEventParams extendedEventParams = new ExtendedEventParams();
        // The key escapes its braces as a regular expression does, for the placeholder text
        // {{ADBLOCKUID}} in tracker URLs.
        extendedEventParams.setParamsForPlaceholder(CollectionsCompat.mapOf("\\{\\{ADBLOCKUID\\}\\}", vastBlockUid));
        sendAnyEvent(start, extendedEventParams, null);
    }

    public static void sendEventWithUpidAndBlockUid(TrackerEnum start, String upidFromTag, String vastBlockUid) {
        ExtendedEventParams extendedEventParams = new ExtendedEventParams();
        extendedEventParams.setParamsForPlaceholder(CollectionsCompat.mapOf(
                "\\{\\{UPID\\}\\}", upidFromTag,
                "\\{\\{ADBLOCKUID\\}\\}", vastBlockUid));
        sendAnyEvent(start, extendedEventParams, null);
    }

    public static void sendAdRequestNoWrapperEvent(AdLoadParam adLoadParam) {
        ExtendedEventParams extendedEventParams = new ExtendedEventParams();
        // Each AdLoadParam field fills one placeholder. The VAST URL has every '&' changed to '~',
        // for example "a=1&b=2" becomes "a=1~b=2", and vastId is converted to a string.
        extendedEventParams.setParamsForPlaceholder(CollectionsCompat.mapOf(
                "\\{\\{UPID\\}\\}", adLoadParam.getUpidFromTag(),
                "\\{\\{SPOT_TYPE\\}\\}", adLoadParam.getSpotType(),
                "\\{\\{SPOTID\\}\\}", adLoadParam.getSpotId(),
                "\\{\\{AD_SYSTEM_SEQ\\}\\}", adLoadParam.getAdSystemSeq(),
                "\\{\\{SELLER_ID\\}\\}", adLoadParam.getSellerId(),
                "\\{\\{CONTCAT\\}\\}", adLoadParam.getContentCategory(),
                "\\{\\{CONTTHEME\\}\\}", adLoadParam.getContentTheme(),
                "\\{\\{ADBLOCKUID\\}\\}", adLoadParam.getVastBlockUid(),
                "\\{\\{VAST_TAG_URL\\}\\}", adLoadParam.getVastUrl().replace('&', '~'),
                "\\{\\{VAST_TAG_ID\\}\\}", String.valueOf(adLoadParam.getVastId()),
                "\\{\\{PST\\}\\}", adLoadParam.getPstStr(),
                "\\{\\{DUR\\}\\}", adLoadParam.getDurationStr(),
                "\\{\\{TRACEID\\}\\}", adLoadParam.getTraceId()
        ));
        sendEventWithExtraParams(TrackerEnum.AD_REQUEST_NO_WRAPPER, extendedEventParams, null);
    }

    private static void sendAnyEvent(TrackerEnum trackerEnum, ExtendedEventParams extendedEventParams, MonitoringParams monitoringParams) {
        // Events sent before any tracker configuration has completed are dropped silently.
        if (tracker != null) {
            // The event is stamped with the current time in epoch milliseconds as a decimal
            // string.
            EventWithStaticParams ewsp = new EventWithStaticParams(trackerEnum, String.valueOf(System.currentTimeMillis()));
            tracker.sentEvent(ewsp, extendedEventParams, monitoringParams);
        }
    }


    public static void makeMonitoringErrorCallback(MonitoringParams monitoringParams, MonitoringError monitoringError) {
        // Both static monitoring entry points drop their event while the tracker is null.
        sendMonitoringErrorEvent(monitoringParams, monitoringError);
    }

    private static void sendMonitoringErrorEvent(MonitoringParams monitoringParams, MonitoringError monitoringError) {
        if (tracker != null) {
            tracker.sentMonitoringErrorEvent(monitoringParams, monitoringError);
        }
    }

    public static void makeMonitoringCallback(TrackerEnum trackerEnum, MonitoringParams monitoringParams) {
        sendMonitoringEvent(trackerEnum, monitoringParams);
    }

    private static void sendMonitoringEvent(TrackerEnum trackerEnum, MonitoringParams monitoringParams) {
        if (tracker != null) {
            tracker.sentMonitoringEvent(trackerEnum, monitoringParams);
        }
    }

    /**
     * On error send event
     *
     * @param enumTracker enum event
     */
    @Override
    public void onError(TrackerEnum enumTracker) {
        // All three onError overloads only log; sid, version and monitoring parameters are
        // ignored.
        NLog.printEvent(enumTracker.name() + " :event error");
    }

    @Override
    public void onError(TrackerEnum enumTracker, String sid, int version, MonitoringParams monitoringParams) {
        NLog.printEvent(enumTracker.name() + " :event error");
    }

    @Override
    public void onError(TrackerEnum enumTracker, Exception exception, String sid, int version, MonitoringParams monitoringParams) {
        NLog.printEvent(enumTracker.name() + " :event error");
    }

    /**
     * Event what success created
     *
     * @param enumTracker enum event
     * @param id          event id
     */
    @Override
    public void sentEvent(TrackerEnum enumTracker, String id) {
        NLog.printEvent(enumTracker.name() + " :event created");
        // The log line is written even when no listener is set; the listener gets the call only
        // when one is registered.
        if (iEventInterface != null) {
            iEventInterface.sentEvent(enumTracker, id);
        }
    }

    @Override
    public void trackIsNull(TrackerEnum enumTracker) {
        // Called when the tracker finds no track for the event; only logged.
        NLog.printEvent(enumTracker.name() + " :event not finding");
    }

    @Override
    public void sentAdRequestNoWrapper(MonitoringParams event) {
        // Each monitoring method below passes its event to the registered listener unchanged and
        // does nothing when none is set.
        if (iMonitoringInterface != null) {
            iMonitoringInterface.sentAdRequestNoWrapper(event);
        }
    }

    @Override
    public void sentAdCreativeStart(MonitoringParams event) {
        if (iMonitoringInterface != null) {
            iMonitoringInterface.sentAdCreativeStart(event);
        }
    }

    @Override
    public void sentAdCreativeEnd(MonitoringParams event) {
        if (iMonitoringInterface != null) {
            iMonitoringInterface.sentAdCreativeEnd(event);
        }
    }

    @Override
    public void sentAdCreative1q(MonitoringParams event) {
        if (iMonitoringInterface != null) {
            iMonitoringInterface.sentAdCreative1q(event);
        }
    }

    @Override
    public void sentAdCreative2q(MonitoringParams event) {
        if (iMonitoringInterface != null) {
            iMonitoringInterface.sentAdCreative2q(event);
        }
    }

    @Override
    public void sentAdCreative3q(MonitoringParams event) {
        if (iMonitoringInterface != null) {
            iMonitoringInterface.sentAdCreative3q(event);
        }
    }

    @Override
    public void sentAdErrorEvent(MonitoringParams monitoringParams, MonitoringError monitoringError) {
        // Passes on both the parameters and the error object, so the listener gets the error
        // details.
        if (iMonitoringInterface != null) {
            iMonitoringInterface.sentAdErrorEvent(monitoringParams, monitoringError);
        }
    }

    @Override
    public void sentAdTrackingFailedEvent(MonitoringParams monitoringParams, String sid, int version) {
        if (iMonitoringInterface != null) {
            iMonitoringInterface.sentAdTrackingFailedEvent(monitoringParams, sid, version);
        }
    }

    @Override
    public void sentCreativeLoadedEvent(MonitoringParams monitoringParams) {
        if (iMonitoringInterface != null) {
            iMonitoringInterface.sentCreativeLoadedEvent(monitoringParams);
        }
    }

    @Override
    public void sentCreativeVastLoaded(MonitoringParams monitoringParams) {
        if (iMonitoringInterface != null) {
            iMonitoringInterface.sentCreativeVastLoaded(monitoringParams);
        }
    }

    @Override
    public void sentCreativeSkipEvent(MonitoringParams monitoringParams) {
        if (iMonitoringInterface != null) {
            iMonitoringInterface.sentCreativeSkipEvent(monitoringParams);
        }
    }

    @Override
    public void sentCreativeClickEvent(MonitoringParams monitoringParams) {
        if (iMonitoringInterface != null) {
            iMonitoringInterface.sentCreativeClickEvent(monitoringParams);
        }
    }

    @Override
    public void onSuccess(TrackerEnum enumTracker) {
        // Only logs; successful sends do not reach any listener.
        NLog.printEvent(enumTracker.name() + " :event sent ...sent");
    }
}
