/*
 * Issues GET requests to a mobile API and maps each response's "result" object onto a model class.
 * Each public request method builds a RequestBuilder, adds the partner id through applyPartnerId,
 * and adds its own parameters. It then calls requestObject, which hands the builder to
 * requestGetStream to fetch and log the body before parsing it as JSON. A body with no "result"
 * object makes the caller return null, and a request that yields no body surfaces as an
 * IOException.
 */
package ru.valvonex.sdk.player.tools;

import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.L;
import ru.valvonex.logging.applog.AppLogger;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.AppLog;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.FilmSerialCardContent;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.user.User;
import ru.valvonex.sdk.IviSdk;
import ru.valvonex.utils.IoUtils;
import ru.valvonex.utils.NetworkUtils;

public class IviPlayerRequester {
    public static int sAppVersion;

    /**
     * Returns null when the response has no "result" object, for example when the body was digits
     * only and requestObject returned an empty object.
     */
    public static VersionInfo getIviVersionInfo(int appVersion, String device, String uid) throws IOException, JSONException {
        RequestBuilder requestBuilder = new RequestBuilder("https://api.mediaservice.example/mobileapi/appversioninfo/v5/");
        applyPartnerId(requestBuilder);

        JSONObject jsonObject = requestObject(requestBuilder.putParam("app_version", appVersion)
                .putParam("device", device)
                .putParam("uid", uid));

        VersionInfo info = null;
        JSONObject result = (jsonObject == null) ? null : jsonObject.optJSONObject("result");
        if (result != null) info = JacksonJsoner.read(result.toString(), VersionInfo.class);

        return info;
    }

    /**
     * A null or empty sessionId skips the network call entirely and returns null. On success, the
     * session id passed in is copied onto the parsed user.
     */
    public static <T extends User> T getUserInfo(int appVersion, String sessionId, Class<T> userClass) throws IOException, JSONException {
        T iviUser = null;

        if (!TextUtils.isEmpty(sessionId)) {
            RequestBuilder requestBuilder = new RequestBuilder("https://api.mediaservice.example/mobileapi/user/info/v5/");
            applyPartnerId(requestBuilder);

            final JSONObject jsonObject = requestObject(requestBuilder.putParam("app_version", appVersion)
                    .putParam("session", sessionId));
            JSONObject result = (jsonObject == null) ? null : jsonObject.optJSONObject("result");
            iviUser = (result == null) ? null : JacksonJsoner.read(result.toString(), userClass);
            if (iviUser != null) iviUser.setSession(sessionId);
        }

        return iviUser;
    }

    /**
     * isCompilation only picks the endpoint. Both kinds of response are parsed into
     * FilmSerialCardContent.
     */
    public static IContent getVideoInfo(int appVersion, String sessionId, int videoId, boolean isCompilation) throws JSONException, IOException {
        RequestBuilder requestBuilder = new RequestBuilder(isCompilation
                ? "https://api.mediaservice.example/mobileapi/compilationinfo/v7/"
                : "https://api.mediaservice.example/mobileapi/videoinfo/v7/");
        applyPartnerId(requestBuilder);
        final JSONObject jsonObject = requestObject(requestBuilder.putParam("app_version", appVersion)
                .putParam("session", sessionId)
                .putParam("id", videoId)
                .putParam("adv_order_id", GeneralConstants.DevelopOptions.AdvReplacement.getAdrOrderId()));

        // requestObject either returns an object or throws, so jsonObject is never null here.
        final JSONObject result = jsonObject.optJSONObject("result");

        final IContent compilationInfo = result == null ? null : JacksonJsoner.read(result.toString(), FilmSerialCardContent.class);

        return compilationInfo;
    }

    public static ProductOptions getContentPurchaseOptions(int appVersion, String sessionId, int videoId) throws IOException, JSONException {
        RequestBuilder requestBuilder = new RequestBuilder("https://api.mediaservice.example/mobileapi/billing/v1/purchase/content/options/");
        applyPartnerId(requestBuilder);
        final JSONObject jsonObject = requestObject(requestBuilder.putParam("app_version", appVersion)
                .putParam("session", sessionId)
                .putParam("id", videoId));

        // A non-null "error" field returns null even if a "result" object is also present. An
        // explicit JSON null under "error" is not treated as an error.
        if (jsonObject.has("error") && !jsonObject.isNull("error")) {
            return null;
        }

        JSONObject result = jsonObject.optJSONObject("result");
        return (result != null) ? JacksonJsoner.read(result.toString(), ProductOptions.class) : null;
    }

    /**
     * The full built URL is requested, but only the base URL goes to the debug log and the AppLog
     * entry.
     */
    private static String requestGetStream(RequestBuilder builder) throws IOException {
        String url = builder.build();
        L.d("Url: ", builder.getBaseUrl());
        long starTime = System.currentTimeMillis();
        // One-element arrays let the anonymous handler write values back to this method. If
        // handleResponseCode is never called, the logged code stays at 200.
        final int[] responseCode = new int[]{200};
        final Exception[] error = new Exception[1];
        // The input handler reads the whole stream into bytes and decodes them with the platform
        // default charset.
        String json = NetworkUtils.handleConnection(url, 10000L,
                (NetworkUtils.InputHandler<String>) inputStream -> new String(IoUtils.readBytes(inputStream, true)),
                new NetworkUtils.ResponseHandler() {
                    @Override
                    public void handleResponseCode(final int code) {
                        responseCode[0] = code;
                    }

                    @Override
                    public void handleException(final Exception e) {
                        // Exceptions are kept here and rethrown once the request has been logged.
                        error[0] = e;
                        e.printStackTrace();
                    }
                });

        // The log entry is written before the null check below, so a failed request is still
        // recorded with its response code and a null response message.
        AppLog log = new AppLog();
        log.setRequestDate(starTime);
        log.setRequestType("mapi");
        log.setHttpMethod("GET");
        log.setRequestUrl(builder.getBaseUrl());
        // The logged parameters come from buildPost, even though the request itself is a GET.
        log.setParams(builder.buildPost());

        long responseTime = System.currentTimeMillis() - starTime;
        L.d("Response: ", json, " time: " + responseTime);
        log.setResponseCode(responseCode[0]);
        log.setResponseMessage(json);
        log.setResponseTime(responseTime);
        AppLogger.getInstance().log(log);
        // A null body becomes an IOException whose cause is the exception captured by
        // handleException. The cause is null if no exception was reported.
        if (json == null) throw new IOException("Request failed: " + builder.getBaseUrl(), error[0]);
        return json;
    }

    private static JSONObject requestObject(RequestBuilder requestBuilder) throws IOException, JSONException {
        // A digits-only body, for example "0", yields an empty JSONObject, so callers find no
        // "result" and return null. Any other body that is not valid JSON throws JSONException.
        String json = requestGetStream(requestBuilder);
        // Ответ из одних цифр не разбирается как JSON
        if (!TextUtils.isDigitsOnly(json)) {
            return new JSONObject(json);
        }
        return new JSONObject();
    }

    public static void applyPartnerId(RequestBuilder requestBuilder) {
        // When there is no partner id, the parameter is omitted rather than sent empty.
        String partnerId = IviSdk.getPartnerId();
        if (partnerId != null) requestBuilder.putParam("partner_id", partnerId);
    }
}
