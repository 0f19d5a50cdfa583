package ru.valvonex.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.valvonex.constants.AppConfiguration;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.IpValidator;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.mapi.Requester;
import ru.valvonex.mapping.value.ObjectMapProvider;
import ru.valvonex.mapping.value.ValueMapHolder;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.WhoAmI;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.user.User;
import ru.valvonex.models.user.VerimatrixUser;
import ru.valvonex.processor.ServerValueMapFiller;
import ru.valvonex.sdk.player.IviPlayerJsonRpc;
import ru.valvonex.sdk.player.tools.IviPlayerRequester;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.tools.RequestSignatureKeys;
import ru.valvonex.tools.RequestSignatureKeysHolder;
import ru.valvonex.utils.DeviceUtils;

/**
 * Entry point of the catalogue/player kit. init(context) prepares the kit's own parts (settings,
 * object maps, model layers); initialize(...) takes the host's app version, session and signing
 * keys, checks the client with the server (whoami, version info, user) and reports the user or
 * the error on the main thread.
 */
public final class IviSdk {

    public interface InitializeListener {
        void onResult(User user, RequestRetrier.MapiErrorContainer error);
    }

    public interface ContentInfoListener {
        void onResult(IContent content, RequestRetrier.MapiErrorContainer error);
    }

    public static volatile VersionInfo sVersionInfo;

    private static volatile boolean sInitialized;
    private static volatile int sAppVersion;
    private static volatile int sActualAppVersion;
    private static volatile String sPartnerId;
    private static volatile String sCurrentSession;
    private static volatile int sSplashResId;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new NamedThreadFactory("ivi_sdk"));
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private IviSdk() {
    }

    /**
     * Prepares the kit once per process; later calls do nothing.
     */
    public static synchronized void init(Context context) {
        if (sInitialized) return;
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        PreferencesManager.init(appContext);
        ValueMapHolder.INSTANCE.setProvider(new ObjectMapProvider(Collections.singletonList(new ServerValueMapFiller())));
        Requester.sSessionProvider = new Requester.UserSessionProvider() {
            @Override
            public String provideSession() {
                return sCurrentSession;
            }

            @Override
            public String provideMasterSession() {
                return sCurrentSession;
            }
        };
        Requester.sAbBucketProvider = () -> null;
        IviPlayerJsonRpc.init();
        if (EventBus.getInst() == null) {
            EventBus.initInstance(appContext, SdkModelLayers.MODEL_LAYERS);
        }
        sInitialized = true;
    }

    public static void initialize(int appVersion, String session, String key, String key1, String key2,
                                  InitializeListener listener) {
        sAppVersion = appVersion;
        sCurrentSession = session;
        AppConfiguration.setBaseAppVersion(appVersion);
        RequestSignatureKeysHolder.setKeys(appVersion, new RequestSignatureKeys(key, key1, key2));
        IviPlayerRequester.sAppVersion = appVersion;
        EXECUTOR.execute(() -> {
            User user = null;
            RequestRetrier.MapiErrorContainer error = null;
            try {
                final Pair<WhoAmI, RequestRetrier.MapiErrorContainer> whoAmI = IpValidator.validateSync(appVersion, sPartnerId);
                if (whoAmI.first == null) {
                    error = whoAmI.second != null ? whoAmI.second : new RequestRetrier.MapiErrorContainer();
                    if (!error.hasError()) error.setUnknownError("whoami failed");
                } else {
                    final int actual = whoAmI.first.actual_app_version > 0 ? whoAmI.first.actual_app_version : appVersion;
                    sActualAppVersion = actual;
                    if (!RequestSignatureKeysHolder.hasKeys(actual)) {
                        RequestSignatureKeysHolder.setKeys(actual, RequestSignatureKeysHolder.getKeys(appVersion));
                    }
                    final VersionInfo versionInfo = IviPlayerRequester.getIviVersionInfo(actual,
                            DeviceUtils.getDeviceModel(), PreferencesManager.getUid());
                    if (versionInfo == null) {
                        error = new RequestRetrier.MapiErrorContainer();
                        error.setUnknownError("version info failed");
                    } else {
                        sVersionInfo = versionInfo;
                        AppConfiguration.setSubsite(versionInfo.subsite_id, versionInfo.subsite_title, true);
                        user = IviPlayerRequester.getUserInfo(actual, session, VerimatrixUser.class);
                        if (user == null) {
                            error = new RequestRetrier.MapiErrorContainer();
                            error.setUnknownError("user info failed");
                        }
                    }
                }
            } catch (Exception e) {
                L.e(e);
                error = new RequestRetrier.MapiErrorContainer();
                error.setUnknownError(String.valueOf(e.getMessage()));
                user = null;
            }
            final User resultUser = error == null ? user : null;
            final RequestRetrier.MapiErrorContainer resultError = error;
            MAIN.post(() -> listener.onResult(resultUser, resultError));
        });
    }

    /**
     * Loads the card of a video (or of a compilation) and reports it on the main thread.
     */
    public static void requestContentInfo(int contentId, boolean isCompilation, ContentInfoListener listener) {
        EXECUTOR.execute(() -> {
            IContent content = null;
            RequestRetrier.MapiErrorContainer error = null;
            try {
                content = IviPlayerRequester.getVideoInfo(getActualAppVersion(), sCurrentSession, contentId, isCompilation);
            } catch (Exception e) {
                L.e(e);
            }
            if (content == null) {
                error = new RequestRetrier.MapiErrorContainer();
                error.setUnknownError("no content info for " + contentId);
            }
            final IContent resultContent = content;
            final RequestRetrier.MapiErrorContainer resultError = error;
            MAIN.post(() -> listener.onResult(resultContent, resultError));
        });
    }

    public static int getAppVersion() {
        return sAppVersion;
    }

    /**
     * The version the server said this client runs as; the app version until it has said.
     */
    public static int getActualAppVersion() {
        return sActualAppVersion > 0 ? sActualAppVersion : sAppVersion;
    }

    public static String getPartnerId() {
        return sPartnerId;
    }

    public static void setPartnerId(String partnerId) {
        sPartnerId = partnerId;
    }

    public static String getCurrentSession() {
        return sCurrentSession;
    }

    public static void setCurrentSession(String session) {
        sCurrentSession = session;
    }

    public static int getSplashResId() {
        return sSplashResId;
    }

    public static void setSplashResId(int splashResId) {
        sSplashResId = splashResId;
    }
}
