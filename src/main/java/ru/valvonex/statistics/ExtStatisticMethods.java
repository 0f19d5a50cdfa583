/*
 * Builds statistics reports about playback loading, watch time, bandwidth, ad and playback errors,
 * and downloads, and posts each one as a form body to a fixed logger endpoint. The loading-time
 * and watch-time reports build a query-style string by hand. A parameter builder writes the common
 * fields, addDefault closes the string with site, uid and an optional partner id, and the caller
 * then appends optional fields, each prefixed with "&". The problem and download reports instead
 * fill a RequestBuilder and send its buildPost string. Every path ends in requestServers, which
 * sends the body through NetworkUtils and returns nothing from the reply.
 */
package ru.valvonex.statistics;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.Requester;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.BrandModelProvider;
import ru.valvonex.utils.DeviceUtils;
import ru.valvonex.utils.IoUtils;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.StringUtils;

public class ExtStatisticMethods {

    /**
     * Отправляет на сервер статистику о начальной загрузке контента с помощью Logger
     */
    public static void loggerStartLoadingTime(String watchid, int fromstart, int duration, int seconds, String contentFormat,
                                              int contentId, String site, String device, String uid, int appVersion,
                                              String objectType, int objectId) throws IOException {
        // Unlike the other three wrappers, this one takes duration before seconds in its own
        // signature. The call swaps them back so that the internal method still receives seconds
        // and then duration. type_id 1 marks this report.
        loggerLoadingTimeInternal(watchid, fromstart, seconds, duration, contentFormat, contentId, site, device, uid, 1, appVersion, objectType, objectId);
    }

    /**
     * Отправляет на сервер статистику о дозагрузке контента с помощью Logger
     */
    public static void loggerBufferingTime(String watchid, int fromstart, int seconds, int duration, String contentFormat,
                                           int contentId, String site, String device, String uid, int appVersion,
                                           String objectType, int objectId) throws IOException {
        // type_id 2; all other arguments pass unchanged to the shared builder.
        loggerLoadingTimeInternal(watchid, fromstart, seconds, duration, contentFormat, contentId, site, device, uid, 2, appVersion, objectType, objectId);
    }

    /**
     * Отправляет на сервер статистику о ожидании после перемотки с помощью Logger
     */
    public static void loggerSeekWaitTime(String watchid, int fromstart, int seconds, int duration, String contentFormat,
                                          int contentId, String site, String device, String uid, int appVersion,
                                          String objectType, int objectId) throws IOException {
        // type_id 3; otherwise identical to the buffering report.
        loggerLoadingTimeInternal(watchid, fromstart, seconds, duration, contentFormat, contentId, site, device, uid, 3, appVersion, objectType, objectId);

    }

    /**
     * Отправляет на сервер статистику о первом буфферизации при старте воспроизведения с помощью Logger
     */
    public static void loggerBufferingStart(String watchid, int fromstart, int seconds, int duration, String contentFormat,
                                            int contentId, String site, String device, String uid, int appVersion,
                                            String objectType, int objectId) throws IOException {
        // type_id 4, the last of the four codes this class sends to the load endpoint.
        loggerLoadingTimeInternal(watchid, fromstart, seconds, duration, contentFormat, contentId, site, device, uid, 4, appVersion, objectType, objectId);
    }

    /**
     * This method relies on getLoadTimeParams ending without a trailing "&", because addDefault
     * finishes with uid or partner_id. Each optional field here therefore starts with its own
     * separator. object_id is sent only when positive, so 0 and negative values mean no object.
     */
    private static void loggerLoadingTimeInternal(String watchid, int fromstart, int seconds, int duration, String contentFormat,
                                                  int contentId, String site, String device, String uid, int typeId,
                                                  int appVersion, String objectType, int objectId) throws IOException {
        final StringBuilder sb = getLoadTimeParams(watchid, fromstart, seconds, duration, contentFormat, contentId, site, device, uid, typeId, appVersion);
        if (StringUtils.nonBlank(objectType)) {
            sb.append("&").append("object_type").append("=").append(objectType);
        }
        if (objectId > 0) {
            sb.append("&").append("object_id").append("=").append(objectId);
        }

        requestServers("https://l1.stats.example/logger/content/load/", sb.toString());
    }

    /**
     * Fields are written in a fixed order, each followed by "&", and addDefault finishes the
     * string. For example, typeId 2, fromstart 10, duration 3600, seconds 3 and contentId -1 give
     * a string starting "type_id=2&fromstart=10&duration=3600&seconds=3&content_format=...".
     * contentid is skipped entirely, because -1 marks unknown content; any other value, including
     * 0, is written.
     */
    private static StringBuilder getLoadTimeParams(String watchid, int fromstart, int seconds, int duration, String contentFormat, int contentId, String site, String device, String uid, int typeId, int appVersion) {
        final StringBuilder sb = new StringBuilder();
        sb.append("type_id").append("=").append(typeId).append("&");
        sb.append("fromstart").append("=").append(fromstart).append("&");
        sb.append("duration").append("=").append(duration).append("&");
        sb.append("seconds").append("=").append(seconds).append("&");
        sb.append("content_format").append("=").append(encode(contentFormat)).append("&");
        sb.append("watchid").append("=").append(encode(watchid)).append("&");
        if (contentId != -1) {
            sb.append("contentid").append("=").append(contentId).append("&");
        }

        sb.append("device").append("=").append(encode(device)).append("&");
        sb.append("app_version").append("=").append(appVersion).append("&");
        addDefault(sb, site, uid);
        return sb;
    }

    /**
     * Closes every hand-built load and content-time string. site and uid go through encode, and
     * uid gets no trailing "&", so the optional partner id and any fields the caller adds later
     * must supply their own leading separator.
     */
    private static void addDefault(StringBuilder sb, String site, String uid) {
        sb.append("site").append("=").append(encode(site)).append("&");
        sb.append("uid").append("=").append(encode(uid));
        addPartnerId(sb);
    }

    private static void addPartnerId(StringBuilder sb) {
        // The partner id is appended only when the constant is non-empty, and it is written as is,
        // without encode.
        if (!TextUtils.isEmpty(GeneralConstants.PARTNER_ID)) {
            sb.append("&").append("partner_id").append("=").append(GeneralConstants.PARTNER_ID);
        }
    }

    /**
     * Отправляет на сервер статистику о времени просмотра контента с помощью Logger
     */
    public static void loggerContentTime(final int contentId, final String watchid, final int fromstart, final int seconds,
                                         final String site, final String uid, final String iviuid, final int appVersion,
                                         String historyType, int collectionId, int collectionCategoryId, final String objectType, final int objectId) throws IOException {
        final StringBuilder sb = getContentTimeParams(contentId, watchid, fromstart, seconds, site, uid, iviuid, appVersion);
        if (!TextUtils.isEmpty(historyType)) {
            sb.append("&").append("history_type").append("=").append(historyType);
        }
        // A zero id means no collection, so the field is left out; the category check below
        // follows the same rule, and history_type is left out when null or empty.
        if (collectionId != 0) {
            sb.append("&").append("collection_id").append("=").append(collectionId);
        }
        if (collectionCategoryId != 0) {
            sb.append("&").append("collection_category_id").append("=").append(collectionCategoryId);
        }

        if (StringUtils.nonBlank(objectType)) {
            sb.append("&").append("object_type").append("=").append(objectType);
        }
        if (objectId > 0) {
            sb.append("&").append("object_id").append("=").append(objectId);
        }

        requestServers("https://l1.stats.example/logger/content/time/", sb.toString());
    }

    /**
     * Unlike the load-time builder, contentid comes first here and iviuid is optional. Both
     * builders still rely on addDefault to close the string without a trailing "&".
     */
    private static StringBuilder getContentTimeParams(final int contentId, final String watchId, final int fromstart, final int seconds, final String site, final String uid, final String iviuid, final int appVersion) {
        final StringBuilder sb = new StringBuilder();
        if (contentId != -1) {
            sb.append("contentid").append("=").append(contentId).append("&");
        }
        sb.append("watchid").append("=").append(encode(watchId)).append("&");
        sb.append("fromstart").append("=").append(fromstart).append("&");
        sb.append("seconds").append("=").append(seconds).append("&");
        sb.append("app_version").append("=").append(appVersion).append("&");
        L.l4("from_start:", fromstart, "SECONDS:", seconds);
        if (!TextUtils.isEmpty(iviuid)) {
            sb.append("iviuid").append("=").append(iviuid).append("&");
        }
        addDefault(sb, site, uid);
        return sb;
    }

    /**
     * Отправляет на сервер статистику о скорости канала с помощью Logger
     */
    public static void loggerBandwidthSpeed(String watchid, int contentid, String site, int appVersion, String uid,
                                            int speed, String iviuid, String objectType, int objectId) throws IOException {
        // This string is built inline instead of through addDefault. uid is optional and comes
        // before speed. speed has no trailing "&", so every later field, including the partner id
        // added by addPartnerId, begins with its own separator.
        final StringBuilder sb = new StringBuilder();
        sb.append("watchid").append("=").append(encode(watchid)).append("&");
        sb.append("contentid").append("=").append(contentid).append("&");
        sb.append("site").append("=").append(site).append("&");
        sb.append("app_version").append("=").append(appVersion).append("&");
        if (!TextUtils.isEmpty(uid)) {
            sb.append("uid").append("=").append(encode(uid)).append("&");
        }
        sb.append("speed").append("=").append(speed);
        if (!TextUtils.isEmpty(iviuid)) {
            sb.append("&").append("iviuid").append("=").append(iviuid);
        }
        if (!StringUtils.isEmpty(objectType)) {
            sb.append("&").append("object_type").append("=").append(objectType);
        }
        if (objectId > 0) {
            sb.append("&").append("object_id").append("=").append(objectId);
        }
        addPartnerId(sb);

        requestServers("https://l1.stats.example/logger/bandwidth/speed/", sb.toString());
    }

    /**
     * Отправляет на сервер статистику об ошибках и проблемах при показе рекламы
     */
    public static void loggerProblemAdv(AdvProblemContext context) throws IOException {
        // Only the buildPost string from this builder is used. The request goes to the URL passed
        // to requestServers below, which matches the one given here.
        final RequestBuilder builder = new RequestBuilder("https://l1.stats.example/logger/adv/problems/", Requester.PARTNER_ID_SETTER);

        builder.putParam("adv_video_id", context.advVideoId);
        builder.putParam("order_id", context.orderId);

        final String Link = context.AdvUrl;
        if (!TextUtils.isEmpty(Link)) {
            builder.putParam("link", Link);
        }

        builder.putParam("adv_error_type", context.ErrorType);
        builder.putParam("adv_error_id", context.AdvErrorId);

        final String creativeId = context.creativeId;
        if (!TextUtils.isEmpty(creativeId)) {
            builder.putParam("creative_id", creativeId);
        }

        builder.putParam("watchid", context.watchId);
        builder.putParam("contentid", context.contentId);
        // Device details come from the running system: Build.VERSION.RELEASE is the version name,
        // SDK_INT the API level, and CPU_ABI the primary ABI.
        builder.putParam("device", DeviceUtils.getDeviceModel());
        builder.putParam("app_version", context.AppVersion);
        builder.putParam("subsite", context.subsiteId);
        builder.putParam("platform", "Android");
        builder.putParam("platform_version", Build.VERSION.RELEASE);
        builder.putParam("manufacturer", BrandModelProvider.getManufacturer());
        builder.putParam("os_version", Build.VERSION.SDK_INT);
        builder.putParam("cpu_arc", Build.CPU_ABI);

        // uid comes from stored preferences, while iviuid and the session come from static fields
        // of StatisticsLayer rather than from the context. uid and iviuid are skipped when empty,
        // but the session is skipped only when null, so an empty session string is still sent.
        final String uid = PreferencesManager.getUid();
        if (!TextUtils.isEmpty(uid)) {
            builder.putParam("uid", uid);
        }
        final String iviuid = String.valueOf(StatisticsLayer.sCurrentUserId);
        if (!TextUtils.isEmpty(iviuid)) {
            builder.putParam("iviuid", iviuid);
        }
        final String sessionid = StatisticsLayer.sCurrentUserSession;
        if (sessionid != null) {
            builder.putParam("sessionid", sessionid);
        }

        final String parameters = builder.buildPost();
        L.d("parameters: " + parameters);
        requestServers("https://l1.stats.example/logger/adv/problems/", parameters);
    }

    /**
     * Shared by both playback-problem reports. The builder gets a null URL because the callers
     * send its buildPost string to the servers-problems endpoint themselves. contentId values of 0
     * and -1 both count as absent, and errorId 0 means no error id.
     */
    private static RequestBuilder getRequestBuilderForProblemPlay(int contentId, String contentUrl, String error_type, int appVersion, String iviuid, int errorId, String site) {
        final RequestBuilder builder = new RequestBuilder(null, Requester.PARTNER_ID_SETTER);

        if (errorId != 0) {
            builder.putParam("errorId", errorId);
        }

        if (contentId != 0 && contentId != -1) {
            builder.putParam("contentid", contentId);
        }

        if (!TextUtils.isEmpty(error_type)) {
            builder.putParam("error_type", error_type);
        }

        if (!TextUtils.isEmpty(contentUrl)) {
            builder.putParam("content_url", contentUrl);

            // The sessionid is taken from the content URL's own query: a URL whose query holds
            // sessionID=abc adds sessionid=abc, and a URL without that key adds nothing.
            final Uri uri = Uri.parse(contentUrl);
            final String sessionId = uri.getQueryParameter("sessionID");
            if (sessionId != null) {
                builder.putParam("sessionid", sessionId);
            }
        }

        if (!TextUtils.isEmpty(iviuid)) {
            builder.putParam("iviuid", iviuid);
        }

        builder.putParam("app_version", appVersion);
        builder.putParam("site", site);
        builder.putParam("platform", "Android");
        builder.putParam("platform_version", Build.VERSION.RELEASE);
        builder.putParam("manufacturer", BrandModelProvider.getManufacturer());
        builder.putParam("cpu_arc", Build.CPU_ABI);
        return builder;
    }

    /**
     * Отправляет на сервер статистику о проблемах на сайте с Logger
     */
    public static void loggerProblemPlay(int contentId, String contentUrl, String error_type, int appVersion, String iviuid,
                                         int errorId, String site, String objectType, int objectId) throws IOException {
        // Only the two object fields are added to the shared builder, and objectId must be
        // positive to be sent.
        final RequestBuilder builder = ExtStatisticMethods.getRequestBuilderForProblemPlay(contentId, contentUrl, error_type, appVersion, iviuid, errorId, site);
        if (!StringUtils.isEmpty(objectType)) {
            builder.putParam("object_type", objectType);
        }
        if (objectId > 0) {
            builder.putParam("object_id", objectId);
        }

        final String parameters = builder.buildPost();
        L.d("parameters: " + parameters);
        requestServers("https://l1.stats.example/logger/servers/problems/", parameters);
    }

    /**
     * Отправляет на сервер статистику о проблемах на сайте с Logger
     */
    public static void loggerProblemAdaptivePlay(int contentId, String contentUrl, String error_type, int appVersion, String iviuid,
             int errorId, String site, int videoBitrate, int audioBitrate, String videoSegmentUrl, String audioSegmentUrl, String errorMessage,
             long errorTimeSec, String contentFormat, String objectType, int objectId) throws IOException {
        // error_time_sec is always sent, even when zero. Bitrates of 0 and empty strings count as
        // unknown and are left out.
        final RequestBuilder builder = ExtStatisticMethods.getRequestBuilderForProblemPlay(contentId, contentUrl, error_type, appVersion, iviuid, errorId, site);

        builder.putParam("error_time_sec", errorTimeSec);

        if (videoBitrate != 0) {
            builder.putParam("current_video_bitrate", videoBitrate);
        }

        if (audioBitrate != 0) {
            builder.putParam("current_audio_bitrate", audioBitrate);
        }

        if (!TextUtils.isEmpty(videoSegmentUrl)) {
            builder.putParam("video_segment_url", videoSegmentUrl);
        }

        if (!TextUtils.isEmpty(audioSegmentUrl)) {
            builder.putParam("audio_segment_url", audioSegmentUrl);
        }

        if (!TextUtils.isEmpty(errorMessage)) {
            builder.putParam("error_message", errorMessage);
        }

        if (!TextUtils.isEmpty(contentFormat)) {
            builder.putParam("content_format", contentFormat);
        }
        if (!TextUtils.isEmpty(objectType)) {
            builder.putParam("object_type", objectType);
        }
        if (objectId > 0) {
            builder.putParam("object_id", objectId);
        }
        final String parameters = builder.buildPost();
        L.d("parameters: " + parameters);
        requestServers("https://l1.stats.example/logger/servers/problems/", parameters);
    }

    /**
     * Отправляет на сервер статистику о скачивании контента с помощью Logger
     */
    public static void loggerContentDownload(int contentId, String site, String uid, String iviuid,
                                             String contentFormat, int duration) throws IOException {
        // Apart from the optional iviuid, every field is put unconditionally, so null or zero
        // values are passed to putParam as given.
        final RequestBuilder builder = new RequestBuilder("https://l1.stats.example/logger/content/download/", Requester.PARTNER_ID_SETTER);

        builder.putParam("contentid", contentId);
        builder.putParam("site", site);
        builder.putParam("uid", uid);

        if (!TextUtils.isEmpty(iviuid)) {
            builder.putParam("iviuid", iviuid);
        }

        builder.putParam("content_format", contentFormat);
        builder.putParam("duration", duration);

        final String parameters = builder.buildPost();
        L.d("parameters: " + parameters);
        requestServers("https://l1.stats.example/logger/content/download/", parameters);
    }

    /**
     * Percent-encodes one parameter value as UTF-8 form data. Null or empty input is returned
     * unchanged, so a caller's StringBuilder writes a null value as the text "null". For example,
     * "a b.c_d" becomes "a+b.c_d" from URLEncoder and then "a+b%2Ec%5Fd" after the two
     * replacements.
     */
    public static String encode(String value) {
        String encoded = value;
        if (!TextUtils.isEmpty(encoded)) {
            try {
                encoded = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset that every Java platform must support, so this wrap exists
                // only to satisfy the checked exception.
                throw new RuntimeException(e);
            }
            // "_" and "." are percent-encoded as well
            if (encoded != null) {
                encoded = encoded.replace("_", "%5F");
                encoded = encoded.replace(".", "%2E");
            }
        }
        return encoded;
    }

    /**
     * Every logger method in this class posts form data through this shortcut.
     */
    private static void requestServers(String httpMethodGetUrl, String parameters) throws IOException {
        requestServers(httpMethodGetUrl, parameters, "POST", false);
    }

    /**
     * A body supplier is passed only when method equals "POST" exactly. For any other method,
     * parameters are not sent as a body and only the URL is requested. The Content-Type header is
     * still set from isJson either way.
     */
    public static void requestServers(String httpMethodGetUrl, String parameters, String method, boolean isJson) throws IOException {
        final Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", isJson ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded");

        NetworkUtils.handleConnection(httpMethodGetUrl, headers, "POST".equals(method) ? () -> StringUtils.getBytes(parameters) : null,
                inputStream -> {
            // The reply stream is handed to IoUtils.readFake and the handler returns null, so no
            // response content reaches the caller.
            IoUtils.readFake(inputStream, true);
            return null;
        }, null, null);
    }
}
