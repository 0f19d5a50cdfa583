/*
 * Builds the request URLs the SDK downloads from. Most methods fill an android.net.Uri.Builder
 * with an https host, a path and query parameters, log the result through NLog and return it as a
 * string. The two target-configuration methods take a caller-supplied base address and strip the
 * leading slash the builder adds. clearUrlBeforeSend fills placeholders in an existing URL, and
 * appendParamsToUrl appends parameters to one. No state is kept between calls.
 */
package nsk.ads.sdk.library.configurator.net.download;

import android.net.Uri;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.NskConfiguration;

/**
 * Класс для формирования подготовки Url для загрузки
 */
public class Url {

    public static String getMainConfigurationUrl(final String bundleId, final String chVer, final String sid, final String streamId,
                                          final String nscId, final Boolean test, final Boolean bigScreen) {
        // bigScreen and test are boxed Boolean, so a null for either throws NullPointerException
        // on unboxing; big_screen is sent as 1 or 0.
        final String big = String.valueOf(bigScreen ? 1 : 0);
        Uri.Builder builder = new Uri.Builder().scheme("https")
                .authority("sdk.adsdk.example")
                .appendEncodedPath("api/v1")
                .appendEncodedPath("config")
                .appendQueryParameter("bundle_id", bundleId)
                .appendQueryParameter("sid", sid)
                .appendQueryParameter("stream_id", streamId)
                .appendQueryParameter("ver", "70505")
                .appendQueryParameter("nsc_id", nscId)
                .appendQueryParameter("big_screen", big);
        // ch_ver is sent only when non-empty and comes after big_screen as the last parameter; a
        // null chVer throws here.
        if (!chVer.isEmpty()) builder.appendQueryParameter("ch_ver", chVer);
        // Replacing the authority on the same builder changes only the host and keeps the path and
        // every query parameter.
        if (test) builder.authority("test.sdk.adsdk.example");
        Uri uri = builder.build();
        final String mainConfigurationUrl = uri.toString();
        NLog.printConfLog("mainConfigurationUrl = " + mainConfigurationUrl);
        return mainConfigurationUrl;
    }

    @NonNull
    public static String getPbd(String gaid, String nscId, String pbdTemplate) {
        final String[] split = pbdTemplate.split("\\{\\{NSC_ID\\}\\}");
        final String authority = split[0].replaceAll("https://", "");
        final String pat = split[1];
        Uri.Builder builder = new Uri.Builder().scheme("https")
                .authority(authority + nscId + pat)
                .appendQueryParameter("gaid", gaid)
                .appendQueryParameter("ver", "70505");
        Uri uri = builder.build();
        final String pbdUrl = uri.toString();
        NLog.printConfLog("pbdUrl = " + pbdUrl);
        return pbdUrl;
    }

    public static String getEpgUrl(final String streamId, final String bundleId) {
        Uri.Builder builder = new Uri.Builder().scheme("https")
                .authority("sdk.adsdk.example")
                .appendEncodedPath("programs/info")
                .appendQueryParameter("stream_id", streamId)
                .appendQueryParameter("bundle_id", bundleId);
        Uri uri = builder.build();
        final String epgUrl = uri.toString();
        NLog.printConfLog("epgUrl = " + epgUrl);
        return epgUrl;
    }

    public static String getDmpUrl(final String adId, final String fingerId, final String gaid, final String oaid,
                            final String idfa, final String ifv, final String ifa, final String ifaType,
                            final String bundleId) {
        Uri.Builder builder = new Uri.Builder().scheme("https")
                .authority("dmp-users.adsdk.example")
                .appendEncodedPath("users/id")
                .appendQueryParameter("uid", adId)
                .appendQueryParameter("finger_id", fingerId)
                .appendQueryParameter("GOOGLE_AID", gaid)
                .appendQueryParameter("HUAWEI_OAID", oaid)
                .appendQueryParameter("IDFA", idfa)
                .appendQueryParameter("IFV", ifv)
                .appendQueryParameter("ifa", ifa)
                .appendQueryParameter("ifa_type", ifaType)
                .appendQueryParameter("bundle_id", bundleId)
                .appendQueryParameter("ver", "70505");
        Uri uri = builder.build();
        final String dmpUrl = uri.toString();
        NLog.printConfLog("dmpUrl = " + dmpUrl);
        return dmpUrl;
    }

    public static String getAdTargetConfigurationUrl(final String url, final String bundleId, final String sid, final String streamId,
                                              final String nscId, final boolean bigScreen) {
        final String bigScreenValue = String.valueOf(bigScreen ? 1 : 0);
        Uri.Builder builder = new Uri.Builder()
                .appendEncodedPath(url)
                .appendQueryParameter("bundle_id", bundleId)
                .appendQueryParameter("sid", sid)
                .appendQueryParameter("stream_id", streamId)
                .appendQueryParameter("nsc_id", nscId)
                .appendQueryParameter("ver", "70505")
                .appendQueryParameter("big_screen", bigScreenValue);
        Uri uri = builder.build();
        final String adTCUrl = uri.toString();
        return adTCUrl.substring(1);
    }

    public static String getDurationRequestUrl(final String streamId, final String bundleId, final String upid, final String availNum) {
        Uri.Builder builder = new Uri.Builder().scheme("https")
                .authority("sdk.adsdk.example")
                .appendEncodedPath("blocks/dur")
                .appendQueryParameter("stream_id", streamId)
                .appendQueryParameter("bundle_id", bundleId)
                .appendQueryParameter("upid", upid)
                .appendQueryParameter("avail_num", availNum);
        Uri uri = builder.build();
        final String dmpUrl = uri.toString();
        NLog.printConfLog("durationRequesterUrl = " + dmpUrl);
        return dmpUrl;
    }

    public static String getTargetConfigurationUrl(final String url, final String bundleId, final String sid, final String streamId,
                                            final String nscId) {
        Uri.Builder builder = new Uri.Builder()
                .appendEncodedPath(url)
                .appendQueryParameter("bundle_id", bundleId)
                .appendQueryParameter("sid", sid)
                .appendQueryParameter("stream_id", streamId)
                .appendQueryParameter("nsc_id", nscId)
                .appendQueryParameter("ver", "70505");
        Uri uri = builder.build();
        final String adTCUrl = uri.toString();
        // Uses the same slash removal as getAdTargetConfigurationUrl, but this URL has no
        // big_screen parameter.
        return adTCUrl.substring(1);
    }

    public static String clearUrlBeforeSend(@NonNull final String url) {
        // Substitutes the current id from NskConfiguration first and then deletes every remaining
        // {{word}} placeholder. With id "42", "a?x={{NSC_ID}}&y={{GAID}}" becomes "a?x=42&y=". The
        // order matters because the second pattern would also erase {{NSC_ID}}.
        return url
                .replaceAll("\\{\\{NSC_ID\\}\\}", NskConfiguration.getNscId())
                .replaceAll("\\{\\{\\w*\\}\\}", "");
    }

    public static String appendParamsToUrl(@NonNull String url, @NonNull ArrayMap<String, String> paramsMap) {
        String resUrl;
        try {
            // Existing query parameters are kept and map entries are appended in ArrayMap index
            // order; a key that is already present is added again, not replaced.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (int i = 0; i < paramsMap.size(); i++) {
                builder.appendQueryParameter(paramsMap.keyAt(i), paramsMap.valueAt(i));
            }
            resUrl = builder.build().toString();
        } catch (Exception e) {
            resUrl = url;
            NLog.printEvent("Url append failed!");
        }
        return resUrl;
    }

}
