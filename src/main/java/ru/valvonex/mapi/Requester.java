/*
 * Builds and sends requests to the mobile API. Watch time, offline watch history, who-am-i and
 * timestamp calls go through one Retrofit service built when the class loads. Video descriptor
 * requests are assembled as RequestBuilder instances and sent by IviHttpRequester. Default query
 * parameters come from param setters that read the provider objects held in static fields, so
 * those providers must be assigned before any request that uses the setters. Results come back as
 * an Observable, a parsed object or a Pair of parsed object and ErrorObject, and the caller
 * decides how to treat a failure.
 */
package ru.valvonex.mapi;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.request.MapiRetrofitRequest;
import ru.valvonex.mapi.result.RequestResult;
import ru.valvonex.mapi.retrofit.RetrofitServiceGenerator;
import ru.valvonex.mapi.retrofit.params.CustomParams;
import ru.valvonex.mapi.retrofit.params.DefaultParams;
import ru.valvonex.mapi.retrofit.params.ParamSetter;
import ru.valvonex.mapi.retrofit.service.GeneralApi;
import ru.valvonex.mapping.Jsoner;
import ru.valvonex.mapping.value.ResponseData;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.WatchHistoryOffline;
import ru.valvonex.models.WhoAmI;
import ru.valvonex.models.content.AdditionalVideoDescriptor;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.content.VideoWatchtime;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.tools.cache.ICacheManager;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.StringUtils;

/**
 * "Главный фасад" запросов по МАПИ.
 */
public class Requester {
    /**
     * Created once at class load and shared by every Retrofit-based call in this class.
     */
    private static final GeneralApi GENERAL_API = RetrofitServiceGenerator.createRetrofitService(GeneralApi.class);

    /**
     * Adds the user session under "session". With no provider set, it reuses the last session it
     * obtained from one. If no session was ever obtained or the value is empty, it reports through
     * Assert.fail with the stored initialization stack and leaves the parameter out.
     */
    private static final RequestBuilder.RequestParamSetter SESSION_SETTER = new RequestBuilder.RequestParamSetter() {
        private String mLastSession;

        @Override
        public void setParam(RequestBuilder builder) {
            String session;
            if (sSessionProvider != null) {
                session = sSessionProvider.provideSession();
                mLastSession = session;
            } else {
                session = mLastSession;
            }
            if (TextUtils.isEmpty(session)) {
                Assert.fail("failed to obtain session, provider = " + sSessionProvider + " wasInitialized = " + sWasSessionProviderInitialized, sSessionProviderInitializedStack);
            } else {
                builder.putParam("session", session);
            }
        }
    };
    /**
     * Same fallback logic as SESSION_SETTER, but for the master session, and it writes under the
     * same "session" key. Its failure message carries no stack.
     */
    private static final RequestBuilder.RequestParamSetter MASTER_SESSION_SETTER = new RequestBuilder.RequestParamSetter() {
        private String mLastMasterSession;

        @Override
        public void setParam(RequestBuilder builder) {
            String masterSession;
            if (sSessionProvider != null) {
                masterSession = sSessionProvider.provideMasterSession();
                mLastMasterSession = masterSession;
            } else {
                masterSession = mLastMasterSession;
            }
            if (TextUtils.isEmpty(masterSession)) {
                Assert.fail("failed to obtain master session, provider = " + sSessionProvider + " wasInitialized = " + sWasSessionProviderInitialized);
            } else {
                builder.putParam("session", masterSession);
            }
        }
    };
    private static final RequestBuilder.RequestParamSetter AGE_RESTRICTION_SETTER = builder -> Assert.assertNotNull(null);
    /**
     * Public so other request builders can reuse it. A missing provider triggers the assertion and
     * adds nothing, and a null or empty bucket from the provider is skipped as well.
     */
    public static final RequestBuilder.RequestParamSetter USER_AB_BUCKET_SETTER = builder -> {
        AbBucketProvider provider = Requester.sAbBucketProvider;
        Assert.assertNotNull("ab_bucket provider is empty!, please apply provider before doing requests", provider);
        if (provider != null) {
            String abBucket = provider.provideAbBucket();
            if (!TextUtils.isEmpty(abBucket)) {
                builder.putParam("user_ab_bucket", abBucket);
            }
        }
    };
    /**
     * partner_id is sent only when GeneralConstants.PARTNER_ID is non-empty.
     */
    public static final RequestBuilder.RequestParamSetter PARTNER_ID_SETTER = builder -> putIfNotEmpty(builder, "partner_id", GeneralConstants.PARTNER_ID);
    /**
     * Volatile because the setters read these fields on whichever thread builds a request.
     */
    public static volatile UserSessionProvider sSessionProvider;
    public static volatile AbBucketProvider sAbBucketProvider;
    public static PlatformProvider sPlatformProvider = null;
    /**
     * Included in the session setters' failure messages to help trace when and whether the
     * provider was set up.
     */
    private static volatile boolean sWasSessionProviderInitialized;
    private static volatile Error sSessionProviderInitializedStack;

    /**
     * The request carries the cache and the target class, so IviHttpRequester can parse the body
     * into VideoWatchtime and deliver it as a RequestResult.
     */
    public static Observable<RequestResult<VideoWatchtime>> getVideoWatchTimeRx(int appVersion, int contentId, boolean ignoreOffline, ICacheManager cache) {
        Call<byte[]> call = GENERAL_API.getContentWatchtime("video", contentId, ignoreOffline, new DefaultParams(appVersion));
        return IviHttpRequester.getWithRx(new MapiRetrofitRequest(call, cache, VideoWatchtime.class));
    }

    /**
     * Each call creates a new combination holding app_version for the given version, session,
     * user_ab_bucket and partner_id.
     */
    public static RequestBuilder.RequestParamSetter getDefaultParamSetters(int appVersion) {
        return new ComboRequestParamSetter(new AppVersionSetter(appVersion), SESSION_SETTER, USER_AB_BUCKET_SETTER, PARTNER_ID_SETTER);
    }

    public static void checkErrors(ErrorObject eo, String tag) {
        IviHttpRequester.checkErrors(eo, tag, null);
    }

    /**
     * Blocking call. The array is sent as a JSON array body with only the app version and partner
     * id parameters, and no session setter. Returns true only for a 2xx response, and the response
     * body is not read. An IOException from the call propagates to the caller.
     */
    public static boolean sendWatchHistoryOffline(int appVersion, String contentId, WatchHistoryOffline[] data) throws IOException {
        Assert.assertFalse(ArrayUtils.isEmpty(data));
        RequestBody body = RequestBody.create(Jsoner.toArray(data, false, true).toString(), MediaType.parse("application/json; charset=utf-8"));
        Call<byte[]> call = GENERAL_API.sendWatchHistory(contentId, new CustomParams(
                new ParamSetter.AppVersionSetter(appVersion),
                ParamSetter.PartnerIdSetter.INSTANCE
        ), body);
        Response<byte[]> response = call.execute();
        return response.isSuccessful();
    }

    /**
     * Blocking call. A non-2xx response goes to the listener through handleErrorResponse and null
     * is returned. Otherwise the body is parsed into WhoAmI together with the request URL, and the
     * listener also receives parse errors. An IOException propagates.
     */
    public static WhoAmI checkWhoAmI(int appVersion, String tag, RequestRetrier.ErrorListener listener) throws IOException {

        Call<byte[]> call = getWhoAmICall(appVersion, tag);
        Response<byte[]> response = call.execute();
        if (!response.isSuccessful()) {
            IviHttpRequester.handleErrorResponse(response, listener);
            return null;
        } else {
            ResponseData responseData = new ResponseData(response.body(), call.request().url().toString());
            return IviHttpRequester.getResponseObject(responseData, WhoAmI.class, listener);
        }
    }

    @NonNull
    private static Call<byte[]> getWhoAmICall(int appVersion, String tag) {
        // This is only an assertion. A null provider still reaches the null check below and leaves
        // platform null.
        Assert.assertNotNull(sPlatformProvider);
        PlatformProvider platformProvider = Requester.sPlatformProvider;
        String platform = platformProvider == null ? null : platformProvider.getPlatform();
        Map<String, String> params = new HashMap<>();
        // tag is read as one "key=value" pair. For example, "ab=1" adds ab→1. "a=b=c" splits into
        // three parts, and "flag" and "a=" each split into one part, because split drops trailing
        // empty strings, so all three are ignored.
        if (tag != null) {
            String[] tmp = tag.split("=");
            if (tmp.length == 2) {
                params.put(tmp[0], tmp[1]);
            }
        }
        String usedPlatform;
        // Any developer override other than the empty string, null included, is used as the
        // platform. Otherwise a non-empty provider platform is used, and with neither, null is
        // passed.
        if (!"".equals(GeneralConstants.DevelopOptions.sPlatformParameter)) {
            usedPlatform = GeneralConstants.DevelopOptions.sPlatformParameter;
        } else if (!TextUtils.isEmpty(platform)) {
            usedPlatform = platform;
        } else {
            usedPlatform = null;
        }
        return GENERAL_API.checkWhoAmI(usedPlatform, params,
                new CustomParams(new ParamSetter.AppVersionSetter(appVersion), ParamSetter.PartnerIdSetter.INSTANCE)
        );
    }

    /**
     * Skips null and zero-length values. A blank value such as " " is still sent, because
     * TextUtils.isEmpty checks only the length.
     */
    public static void putIfNotEmpty(RequestBuilder builder, String key, CharSequence value) {
        if (!TextUtils.isEmpty(value)) {
            builder.putParam(key, value);
        }
    }

    /**
     * Да, дублирует код с getAdditionalDataDescriptor
     */
    @NonNull
    public static Pair<VideoDescriptor, ErrorObject> getVideoDescriptor(int contentId,
                                                                        String sign,
                                                                        int appVersion,
                                                                        boolean repeat,
                                                                        String timestamp,
                                                                        String clientsWatchId,
                                                                        boolean processAudioChannels,
                                                                        boolean autoplay) {

        // The builder comes back already sorted by name, and sign is added to it afterwards.
        RequestBuilder builder = getDescriptorRequestBuilderWithoutSign(contentId, appVersion, repeat, timestamp, clientsWatchId, processAudioChannels, autoplay);
        builder.putParam("sign", sign);
        // Collects errors that IviHttpRequester reports as non-critical while sending. It is
        // consulted only when the response itself yields no ErrorObject.
        RequestRetrier.MapiErrorContainer nonCriticalErrorContainer = new RequestRetrier.MapiErrorContainer();
        ResponseData data = IviHttpRequester.requestGetStream(builder, nonCriticalErrorContainer);
        ErrorObject errorObject = IviHttpRequester.getErrorObject(data);

        if (data != null && errorObject != null) {
            // An error that came together with response data is treated as non-critical.
            errorObject.status_code = 200;
        }

        // The result is parsed whether or not an error was found, so the returned pair may hold
        // both values, either one, or neither.
        final VideoDescriptor result = IviHttpRequester.getResponseObject(data, VideoDescriptor.class, null);

        if (errorObject == null) {
            errorObject = nonCriticalErrorContainer.getErrorObject();
        }
        // The request URL is attached so whoever handles the error can tell which request failed.
        if (errorObject != null) {
            errorObject.setUrl(builder.getUrl());
        }

        return new Pair<>(result, errorObject);
    }

    /**
     * Создаем builder для запроса дескриптора ролика, но без параметра sign.
     */
    public static RequestBuilder getDescriptorRequestBuilderWithoutSign(int contentId, int appVersion, boolean repeat,
                                                                        String timestamp, String clientsWatchId, boolean processAudioChannels, boolean autoplay) {


        // Default setters supply app_version, session, user_ab_bucket and partner_id. The optional
        // parameters below are added only when their flag or value calls for them.
        RequestBuilder builder = new RequestBuilder("https://api.valvonex.ru/mobileapi/video/get/v7/", getDefaultParamSetters(appVersion))
                .putParam("id", contentId)
                .putParam("uid", PreferencesManager.getUid())
                .putParam("repeat", repeat)
                .putParam("ts", timestamp);

        if (processAudioChannels) {
            // audio_channels is sent with the fixed value 2 whenever channel processing is
            // requested.
            builder.putParam("audio_channels", 2);
        }

        if (StringUtils.nonBlank(clientsWatchId)) {
            builder.putParam("clients_watchid", clientsWatchId);
        }

        if (autoplay) {
            builder.putParam("autoplay", Boolean.TRUE);
        }

        // The recaptcha token is applied before sorting, so it is ordered along with the other
        // parameters.
        IviHttpRequester.applyGRecaptchaToken(builder);

        // Sorting by name gives a stable parameter order, and the sorted builder is what the
        // caller gets back.
        return builder.sortParamsByName();
    }

    /**
     * Unlike getVideoDescriptor, there is no non-critical error container, the status code is left
     * as it is, and no URL is set on the error. The body is parsed as AdditionalVideoDescriptor
     * and returned under the VideoDescriptor type.
     */
    public static Pair<VideoDescriptor, ErrorObject> getAdditionalDataDescriptor(int contentId, String sign, int appVersion,
                                                                                 String timestamp, String clientsWatchId, boolean processAudioChannels) {
        RequestBuilder builder = getAdditionalDataRequestBuilderWithoutSign(contentId, appVersion, timestamp, clientsWatchId, processAudioChannels);
        builder.putParam("sign", sign);

        ResponseData data = IviHttpRequester.requestGetStream(builder);

        ErrorObject errorObject = IviHttpRequester.getErrorObject(data);

        final VideoDescriptor result = IviHttpRequester.getResponseObject(data, AdditionalVideoDescriptor.class, null);
        return new Pair<>(result, errorObject);
    }

    /**
     * Создаем builder для запроса дополнительных данных дескриптора ролика, но без параметра sign.
     */
    public static RequestBuilder getAdditionalDataRequestBuilderWithoutSign(int contentId, int appVersion,
                                                                            String timestamp, String clientsWatchId, boolean processAudioChannels) {


        // Same parameters as the main descriptor builder, without repeat and autoplay.
        RequestBuilder builder = new RequestBuilder("https://api.valvonex.ru/mobileapi/additional/video/get/v7/", getDefaultParamSetters(appVersion))
                .putParam("id", contentId)
                .putParam("uid", PreferencesManager.getUid())
                .putParam("ts", timestamp);

        if (processAudioChannels) {
            builder.putParam("audio_channels", 2);
        }

        if (StringUtils.nonBlank(clientsWatchId)) {
            builder.putParam("clients_watchid", clientsWatchId);
        }

        IviHttpRequester.applyGRecaptchaToken(builder);

        return builder.sortParamsByName();
    }

    @NotNull
    public static Pair<String, ErrorObject> getTimestamp() {

        // Never throws. Any exception, including runtime ones from parsing, is caught and turned
        // into an error pair.
        Call<byte[]> call = GENERAL_API.getTimestamp();
        try {
            Response<byte[]> response = call.execute();
            ResponseData responseData = new ResponseData(response.body(), call.request().url().toString());
            // The error is extracted before the status check but returned only for a non-2xx
            // response. On success the error slot is always null.
            ErrorObject errorObject = IviHttpRequester.getErrorObject(responseData);

            if (response.isSuccessful()) {
                return new Pair<>(IviHttpRequester.getResponseObject(responseData, String.class, null), null);
            } else {
                return new Pair<>(null, errorObject);
            }
        } catch (Exception ex) {
            L.e(ex);

            // An IOException maps to the socket-exception error code, and every other exception
            // gets -1. The exception message becomes the error message.
            int code = ex instanceof IOException ? RequestRetrier.MapiError.SOCKET_EXCEPTION.ErrorCode : -1;
            ErrorObject errorObject = ErrorObject.create()
                    .withCode(code)
                    .withMessage(ex.getMessage());
            return new Pair<>(null, errorObject);
        }
    }

    /**
     * Supplies the value for the user_ab_bucket parameter.
     */
    public interface AbBucketProvider {
        /**
         * @return код AB корзины, либо null
         */
        String provideAbBucket();
    }

    /**
     * Supplies both sessions: provideSession feeds SESSION_SETTER and provideMasterSession feeds
     * MASTER_SESSION_SETTER.
     */
    public interface UserSessionProvider {
        String provideSession();

        String provideMasterSession();
    }

    /**
     * Adds app_version. The constructor is package-private, so outside this package instances are
     * obtained through getDefaultParamSetters.
     */
    public static class AppVersionSetter implements RequestBuilder.RequestParamSetter {
        private final int mAppVersion;

        AppVersionSetter(int appVersion) {
            mAppVersion = appVersion;
        }

        @Override
        public void setParam(RequestBuilder builder) {
            builder.putParam("app_version", mAppVersion);
        }
    }
}
