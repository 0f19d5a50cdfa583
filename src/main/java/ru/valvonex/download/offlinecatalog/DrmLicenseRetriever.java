/*
 * Refreshes offline DRM licenses for downloaded DASH content. updateLicenseForFile checks that the
 * file is available offline and DRM-protected, then loads its manifest from the encrypted download
 * cache or, failing that, from a URL re-resolved through VideoLayerGet. ExoPlayer's
 * OfflineLicenseHelper then fetches a Widevine license whose key bytes are written to the given
 * preferences. The license server URL is built once and stored on the OfflineFile, and
 * license_timestamp limits refreshes to once an hour unless no stored key is found.
 */
package ru.valvonex.download.offlinecatalog;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.UUID;

import ru.valvonex.download.VideoLayerGet;
import ru.valvonex.download.utils.OfflineUtils;
import ru.valvonex.logging.L;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.user.User;
import ru.valvonex.player.adapter.ExoPlayerAdapter;
import ru.valvonex.player.adapter.factory.PlayerCapabilitiesChecker;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.tools.secure.CryptTools;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.ReflectUtils;
import ru.valvonex.utils.StorageUtils;
import ru.valvonex.utils.StringUtils;

public class DrmLicenseRetriever {
    private final Context mContext;

    public DrmLicenseRetriever(Context context) {
        mContext = context;
    }

    /**
     * Returns the file's stored license server URL, or, when that is empty, builds one from a
     * fixed base. It appends content_id, session, app_version and asset only when each is positive
     * or non-empty, and stores the result on the file so later calls reuse it. currentUser must be
     * non-null; session and app_version are overwritten again in updateLicense.
     */
    private static String updateLicenseServerUrl(OfflineFile fSource, int appVersion, User currentUser) {
        String url = fSource.getLicenseServerUrl();
        if (StringUtils.isEmpty(url)) {
            final Uri baseUrl = Uri.parse("https://drm.example/proxy/");
            Uri.Builder builder = new Uri.Builder()
                    .scheme(baseUrl.getScheme())
                    .authority(baseUrl.getAuthority())
                    .path(baseUrl.getPath())
                    .query(baseUrl.getQuery());

            if (fSource.id > 0) {
                builder.appendQueryParameter("content_id", String.valueOf(fSource.id));
            }
            if (!TextUtils.isEmpty(currentUser.getSession())) {
                builder.appendQueryParameter("session", currentUser.getSession());
            }
            if (appVersion > 0) {
                builder.appendQueryParameter("app_version", Integer.toString(appVersion));
            }
            if (!TextUtils.isEmpty(fSource.getDrmAssetId())) {
                builder.appendQueryParameter("asset", fSource.getDrmAssetId());
            }
            url = builder.build().toString();
            fSource.setLicenseServerUrl(url);
        }
        return url;
    }

    /**
     * Returns true only when a license was downloaded and stored in this call, after which
     * license_timestamp is set. Every other outcome returns false: the file is unavailable, not
     * downloaded, has no selected file or is not DRM; the license is under an hour old with a key
     * present; there is no network or no manifest; the download failed; or a Throwable was
     * reported and swallowed. forceUpdateLicense makes a network manifest replace the cached one.
     */
    public static boolean updateLicenseForFile(Context context, final int appVersion, final User currentUser, @NonNull SharedPreferences preferencesLicenses, final OfflineFile fSource, VideoCacheProvider cacheProvider, boolean forceUpdateLicense) {
        final boolean isSdCardAvailable = StorageUtils.isSDCardAvailable(context);
        if (OfflineUtils.isAvailable(fSource, currentUser.isIviUser(), currentUser.getUserId(), isSdCardAvailable, fSource.isPurchasedBySubscription())
                && fSource.isDownloaded
                && fSource.getSelectedLocalizationFile() != null
                && MediaFormat.isDrm(fSource.getSelectedLocalizationFile().content_format)) {

            final byte[] keyId = CryptTools.readPrefBytes(preferencesLicenses, fSource.getDrmKeyId());
            // An empty byte array counts as missing too, and a missing key forces a refresh below
            // whatever the license's age.
            final boolean noLicense = keyId == null || keyId.length == 0;
            Assert.assertTrue("there was no license key id:" + fSource.id + " fileDrmKeyId:" + fSource.getDrmKeyId() +
                    " isOnSdCard:" + fSource.isOnSdCard + " isSDCardAvailable:" + StorageUtils.isSDCardAvailable(context), !noLicense);

            String url;
            // 3600000 ms is one hour: a file with license_timestamp 0 is always due, while one
            // refreshed ten minutes ago is skipped unless its key is missing.
            if (System.currentTimeMillis() - fSource.license_timestamp >= 3600000L || noLicense) {
                final String urlKey = updateLicenseServerUrl(fSource, appVersion, currentUser);
                try {
                    url = fSource.url;
                    DashManifest manifest = null;
                    {
                        // The manifest is first read from the downloaded files, on the SD card or
                        // in internal storage as recorded on the file, so this step can work
                        // offline.
                        final String cachePath = StorageUtils.getDownloadsPath(context, fSource.getSelectedLocalizationFile().cachePath, fSource.isOnSdCard);
                        if (cachePath != null && url != null) {
                            manifest = getDashManifest(url, cachePath, cacheProvider, context);
                        }
                    }
                    boolean isManifestFromUrl = false;
                    int responseCode = 0;
                    // A network manifest is needed when none was cached or the caller forces one;
                    // updateFileNetworkUrl also replaces fSource.url with the fresh URL. The
                    // response code is kept only for the failure report and stays 0 when no
                    // request was made.
                    if (manifest == null || forceUpdateLicense) {
                        if (!NetworkUtils.isNetworkConnected(context)) {
                            L.d("no connection to update license file");
                            return false;
                        }
                        url = updateFileNetworkUrl(appVersion, fSource);
                        if (url != null) {
                            final Pair<DashManifest, Integer> pair = tryGetDashManifest(url);
                            manifest = pair.first;
                            responseCode = pair.second;
                        } else {
                            Assert.fail("Content " + fSource.id + " can't be downloaded because its url by updateFileNetworkUrl is null!");
                        }
                        isManifestFromUrl = manifest != null;
                    }
                    if (manifest != null) {
                        boolean updatingLicenseSuccessful = false;
                        // The license request always needs a connection, even when the manifest
                        // came from the cache.
                        if (!NetworkUtils.isNetworkConnected(context)) {
                            L.d("no connection to update license file");
                            return false;
                        }
                        try {
                            updatingLicenseSuccessful = updateLicense(context, fSource.id, appVersion, currentUser.getMasterSession(), urlKey, preferencesLicenses, manifest);
                        } catch (SocketTimeoutException e) {
                            L.e(e);
                        }
                        // a locally cached manifest that failed gets one more try with a fresh network manifest
                        if (!updatingLicenseSuccessful && !isManifestFromUrl && !forceUpdateLicense) {
                            // The recursive call passes true for forceUpdateLicense, so it goes at
                            // most one level deep; it may set license_timestamp itself before this
                            // call sets it again.
                            updatingLicenseSuccessful = updateLicenseForFile(context, appVersion, currentUser, preferencesLicenses, fSource, cacheProvider, true);
                        }
                        if (updatingLicenseSuccessful) {
                            fSource.license_timestamp = System.currentTimeMillis();
                            return true;
                        }
                    } else {
                        Assert.fail("couldn't retrieve manifest, it's null. " +
                                "url = " + url + " isManifestFromUrl: " + isManifestFromUrl + " contentId: " + fSource.id + " appVersion: " + appVersion + " " +
                                "currentUser: " + currentUser + " responseCode (default = 0): " + responseCode);
                    }
                    return false;
                } catch (Throwable ex) {
                    Assert.fail(ex);
                    L.e(ex);
                }
            }
        }
        return false;
    }

    /**
     * HTTP setup shared by manifest and license requests: a fixed user agent, with redirects
     * allowed between http and https.
     */
    private static DefaultHttpDataSource.Factory createDefaultHttpDataSourceFactory() {
        return new DefaultHttpDataSource.Factory()
                .setUserAgent("MovieAndroid").setAllowCrossProtocolRedirects(true);
    }

    /**
     * Reads the manifest through the persistent cache for cachePath, decrypting cached data with
     * the AES key stored under CRYPTO_SECRET_KEY in the drmkeys preferences and reading uncached
     * data over HTTP. On IOException it retries a direct download when online. The cache is
     * released in finally with the same random token used to acquire it, pairing each call's
     * acquire with its own release.
     */
    private static DashManifest getDashManifest(String url, String cachePath, VideoCacheProvider provider, Context context) {
        final String token = "DrmLicenseRetriever getDashManifest " + cachePath + " " + Math.random();
        final SimpleCache cache = provider.getPersistentCache(cachePath, token);
        final SharedPreferences preferences = CryptTools.getSharedPreferences(context, "drmkeys");
        final byte[] secretKey = CryptTools.readPrefBytes(preferences, "CRYPTO_SECRET_KEY");
        // cached data is read through the cipher, nothing is written back to the cache
        final CacheDataSource dataSource = new CacheDataSource(cache, createDefaultHttpDataSourceFactory().createDataSource(),
                new AesCipherDataSource(secretKey, new FileDataSource()), null, 0, null);
        DashManifest manifest = null;
        try {
            manifest = DashUtil.loadManifest(dataSource, Uri.parse(url));
        } catch (IOException e) {
            L.e(e);
            if (NetworkUtils.isNetworkConnected(context)) {
                manifest = tryGetDashManifest(url).first;
            }
        } finally {
            provider.releasePersistentCache(cachePath, token);
        }
        return manifest;
    }

    /**
     * Downloads a Widevine offline license for the manifest's first period and writes the key
     * bytes under the content id as a string. An empty key is thrown and caught here, giving
     * false. A SocketTimeoutException is rethrown as a new one so the caller can treat timeouts
     * apart. A message containing 410 is only logged, and other errors while online are reported.
     */
    private static boolean updateLicense(final Context context, final int contentId, final int appVersion, String masterSession, String drmServerUrl, @NonNull SharedPreferences preferencesLicenses, @NonNull DashManifest manifest) throws SocketTimeoutException {
        HandlerThread handlerThread = null;
        FrameworkMediaDrm mediaDrm = null;
        OfflineLicenseHelper licenseHelper = null;
        try {
            Assert.assertFalse("session must not be empty for drm", TextUtils.isEmpty(masterSession));
            Assert.assertTrue("version must be >0 for drm", appVersion > 0);
            Assert.assertTrue("content id must be >0 for drm", contentId > 0);
            Assert.assertFalse("url must not be empty for drm", TextUtils.isEmpty(drmServerUrl));
            // Each replaceFirst swaps a parameter's value up to the next & or the end, keeping
            // that delimiter. For example, content_id=5&session=abc&app_version=1 with master
            // session M and version 7 becomes content_id=5&session=M&app_version=7; a parameter
            // absent from the URL stays absent.
            final String url = drmServerUrl.replaceFirst("\\bsession=.*?(&|$)", "session=" + masterSession + "$1")
                    .replaceFirst("\\bapp_version=.*?(&|$)", "app_version=" + appVersion + "$1");

            final DataSource.Factory dataSourceFactory = createDefaultHttpDataSourceFactory();
            final DataSource dataSource = dataSourceFactory.createDataSource();
            final UUID drmSchemeUUID = C.WIDEVINE_UUID;
            mediaDrm = FrameworkMediaDrm.newInstance(drmSchemeUUID);
            // With an app-managed provider, this MediaDrm instance stays owned here and is
            // released in the finally block; license requests go to the rewritten URL.
            final DefaultDrmSessionManager drmSessionManager = new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(drmSchemeUUID, new ExoMediaDrm.AppManagedProvider(mediaDrm)).build(new ExoPlayerAdapter.DashWidevineDrmCallback(url));
            licenseHelper = new OfflineLicenseHelper(drmSessionManager, new DrmSessionEventListener.EventDispatcher());
            final Format format = DashUtil.loadFormatWithDrmInitData(dataSource, manifest.getPeriod(0));
            L.l2("license helper downloads license");
            byte[] key = licenseHelper.downloadLicense(format);
            if (key == null || key.length <= 0) {
                throw new RuntimeException("key is empty from server: " + Arrays.toString(key));
            } else {
                CryptTools.writePrefBytes(preferencesLicenses, String.valueOf(contentId), key);
            }
            return true;
        } catch (Throwable e) {
            L.e(e);
            final String message = e.getMessage();
            if (message != null && message.contains("410")) {
                L.l2("drm link is gone: " + message);
            } else if (NetworkUtils.isNetworkConnected(context) && !(e instanceof SocketTimeoutException)) {
                Assert.fail("can't update license: content " + contentId + " appVersion " + appVersion + " session " + (TextUtils.isEmpty(masterSession) ? "empty" : "present") + " licenseServerUrl " + hideSession(drmServerUrl) + " message with code: " + message, e);
            } else if (e instanceof SocketTimeoutException) {
                throw new SocketTimeoutException(e.getMessage());
            }
        } finally {
            // в любом случае завершаем обработку потока
            try {
                if (licenseHelper != null) {
                    // The helper's private handlerThread field is read by reflection, and the
                    // thread is interrupted and the helper released only when that field is found;
                    // a reflection failure is logged and does not stop the MediaDrm release below.
                    handlerThread = (HandlerThread) ReflectUtils.readField(licenseHelper, "handlerThread");
                    if (handlerThread != null) {
                        handlerThread.interrupt();
                        licenseHelper.release();
                        L.l2("license helper released");
                    }
                }
            } catch (Exception e) {
                L.e(e);
            }
            if (mediaDrm != null) {
                mediaDrm.release();
            }
        }
        return false;
    }

    /**
     * Masks the session value for logs; for example, a?session=xyz&b=1 becomes a?session=***&b=1,
     * and null stays null.
     */
    private static String hideSession(String url) {
        return url == null ? null : url.replaceFirst("\\bsession=.*?(&|$)", "session=***$1");
    }

    private static Pair<DashManifest, Integer> tryGetDashManifest(final String url) {
        // The one-element array lets the anonymous response handler pass the HTTP code out; it
        // stays 0 if no code is reported.
        final int[] tempResponseCode = new int[1];
        final DashManifest manifest = NetworkUtils.handleConnection(url, new NetworkUtils.InputHandler<DashManifest>() {
            @Override
            public DashManifest handleInput(InputStream in) throws Exception {
                return getDashManifest(Uri.parse(url), in);
            }
        }, new NetworkUtils.ResponseHandler() {
            @Override
            public void handleResponseCode(int responseCode) {
                tempResponseCode[0] = responseCode;
            }

            @Override
            public void handleException(Exception e) {
                Assert.fail("Couldn't get dash manifest from url = " + url, e);
            }
        });
        return Pair.create(manifest, tempResponseCode[0]);
    }

    private static DashManifest getDashManifest(Uri uri, InputStream in) throws IOException {
        return new DashManifestParser().parse(uri, in);
    }

    /**
     * Fetches a fresh download descriptor for the file, allowing DRM formats only if the player
     * supports them and passing the stereo-only preference, false by default. The error half of
     * the pair is dropped, so a failure shows up only as null.
     */
    public static VideoDescriptor getVideoDescriptor(int appVersion, OfflineFile fSource, boolean uniqueByQuality) {
        final boolean playerSupportsDrm = PlayerCapabilitiesChecker.isDrmSupported();
        return VideoLayerGet.getVideoDescriptorForDownload(uniqueByQuality, playerSupportsDrm, fSource.id, appVersion, PreferencesManager.getInst().get("pref_player_only_stereo_sound", false), false).first;
    }

    /**
     * Looks in a fresh descriptor, not de-duplicated by quality, for the first file with the same
     * DRM asset id as the selected localization file, then writes its URL into fSource.url and
     * returns it. When there is no descriptor, no selected file or no match, it returns null and
     * fSource.url is left as it was.
     */
    private static String updateFileNetworkUrl(int appVersion, OfflineFile fSource) {
        final VideoDescriptor result = getVideoDescriptor(appVersion, fSource, false);
        if (result != null && result.localizations != null) {
            DescriptorLocalization[] descriptorLocalizations = result.localizations;
            final MediaFile currentFile = fSource.getSelectedLocalizationFile();
            if (currentFile != null) {
                for (DescriptorLocalization descriptorLocalization : descriptorLocalizations) {
                    Quality[] qualities = descriptorLocalization.qualities;
                    if (qualities != null) {
                        for (Quality quality : qualities) {
                            MediaFile[] files = quality.files;
                            if (files != null) {
                                for (MediaFile file : files) {
                                    if (StringUtils.equals(currentFile.getDrmAssetId(), file.getDrmAssetId())) {
                                        return fSource.url = file.url;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
}
