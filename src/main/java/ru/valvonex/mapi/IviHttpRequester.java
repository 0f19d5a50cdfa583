/*
 * Performs MAPI network requests and combines them with cache reads into RxJava streams of
 * RequestResult. getWithRx emits a memory or disk cache result first, then either a
 * NotModifiedResult or the result of fromServer, which saves fresh data through the request's
 * cache. Blocking GETs go through requestGetStream, which adds the captcha token, runs the
 * connection on a shared pool with a five-minute wait, reports HTTP and network failures to an
 * ErrorListener as MapiError values and schedules an app log entry. Parsed error objects are
 * handed to a globally installed MapiErrorChecker, and numeric codes map to MapiError through a
 * lazily built table.
 */
package ru.valvonex.mapi;

import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.util.Pair;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

import ru.valvonex.logging.L;
import ru.valvonex.logging.applog.AppLogger;
import ru.valvonex.mapi.exception.CaptchaException;
import ru.valvonex.mapi.request.Request;
import ru.valvonex.mapi.result.NotModifiedResult;
import ru.valvonex.mapi.result.RequestResult;
import ru.valvonex.mapi.result.SuccessResult;
import ru.valvonex.mapi.result.cache.CachedResult;
import ru.valvonex.mapi.result.cache.ExpiredCachedResult;
import ru.valvonex.mapi.result.cache.ExpiredMemCachedResult;
import ru.valvonex.mapi.result.cache.MemCachedResult;
import ru.valvonex.mapi.result.error.NotInCacheError;
import ru.valvonex.mapi.result.error.ServerAnswerError;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.value.ResponseData;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.AppLog;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ExceptionsUtils;
import ru.valvonex.utils.IoUtils;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.NoTraceError;
import ru.valvonex.utils.ThreadUtils;
import ru.valvonex.utils.Tracer;

public class IviHttpRequester {

    /**
     * A 27-character uppercase hex string cut from a random UUID with its hyphens removed,
     * generated once per process.
     */
    private static final String GUID = UUID.randomUUID().toString().toUpperCase().replace("-", "").substring(0, 27);

    /**
     * Global checker for parsed error objects; null, the default, makes checkErrors do nothing.
     */
    private static MapiErrorChecker sChecker = null;

    private static final ExecutorService NET_REQUESTS_POOL = ThreadUtils.getUnboundWorkerPool();
    /**
     * Counts requests being processed inside getResponseDataGet; a value above 300 is logged as a
     * warning.
     */
    public static final AtomicInteger REQUESTS_COUNTER = new AtomicInteger();
    /**
     * Lazily built table from numeric error code to MapiError, filled by getMapiError under
     * MAPI_ERRORS_LOCK.
     */
    private static volatile SparseArray<RequestRetrier.MapiError> sMapiErrors = null;
    private static final Object MAPI_ERRORS_LOCK = new Object();

    /**
     * While non-empty, this token is added as the grecaptcha parameter to each GET built through
     * requestGetStream.
     */
    public static volatile String sCaptchaToken = null;

    public static void setSessionChecker(final MapiErrorChecker checker) {
        sChecker = checker;
    }

    static void checkErrors(final ErrorObject errorObject,
                            final String requestUrl,
                            final RequestRetrier.ErrorListener errorListener) {
        // Read once into a local, so the null check and the call see the same checker even if
        // setSessionChecker runs concurrently.
        final MapiErrorChecker checker = sChecker;
        if (checker != null) {
            checker.check(errorObject, requestUrl, errorListener);
        }
    }

    /**
     * Any code that no MapiError value declares returns ERROR_UNKNOWN.
     */
    public static RequestRetrier.MapiError getMapiError(final int errorCode) {
        // Double-checked lazy initialization: the volatile field is tested without the lock and
        // again under it, so the enum is scanned at most once.
        if (sMapiErrors == null) {
            synchronized (MAPI_ERRORS_LOCK) {
                if (sMapiErrors == null) {
                    sMapiErrors = new SparseArray<>();
                    for (final RequestRetrier.MapiError error : RequestRetrier.MapiError.values()) {
                        sMapiErrors.put(error.ErrorCode, error);
                    }
                }
            }
        }
        return sMapiErrors.get(errorCode, RequestRetrier.MapiError.ERROR_UNKNOWN);
    }

    @NotNull
    public static RequestRetrier.MapiError getNetworkMapiError(final Throwable exception) {
        // ConnectException is a subclass of SocketException, so it must be tested before
        // SocketException to map to FAILED_TO_CONNECT rather than SOCKET_EXCEPTION. Any other
        // throwable type yields ERROR_UNKNOWN.
        return (exception instanceof UnknownHostException || exception instanceof ConnectException)
                ? RequestRetrier.MapiError.FAILED_TO_CONNECT
                : exception instanceof SocketTimeoutException
                ? RequestRetrier.MapiError.SOCKET_TIMEOUT
                : exception instanceof SocketException
                ? RequestRetrier.MapiError.SOCKET_EXCEPTION
                : RequestRetrier.MapiError.ERROR_UNKNOWN;
    }

    /**
     * Parses a body into responseClass or an ErrorObject. resultObject picks the parser for a
     * result-wrapped body, and ignoreUnknownKeys only affects that path. A present error object
     * goes to checkErrors, and the returned value is whatever the parser put first, possibly null.
     * Any parsing failure goes to Assert.fail and null is returned.
     */
    public static <T> T getResponseObject(final ResponseData responseData,
                                          final Class<T> responseClass,
                                          final RequestRetrier.ErrorListener errorListener,
                                          final boolean resultObject, final boolean ignoreUnknownKeys) {
        try {
            Pair<T, ErrorObject> responsePair;
            if (resultObject) {
                responsePair = JacksonJsoner.readResultObjectOrError(responseData, responseClass, ErrorObject.class, ignoreUnknownKeys);
            } else {
                responsePair = JacksonJsoner.readObjectOrError(responseData, responseClass, ErrorObject.class);
            }

            final ErrorObject errorObject = responsePair.second;
            if (errorObject != null) {
                checkErrors(errorObject, responseData.getUrl(), errorListener);
            }

            return responsePair.first;
        } catch (Throwable e) {
            Assert.fail(e);
            return null;
        }
    }

    /**
     * Overload with ignoreUnknownKeys set to false.
     */
    public static <T> T getResponseObject(final ResponseData responseData,
                                          final Class<T> responseClass,
                                          final RequestRetrier.ErrorListener errorListener,
                                          final boolean resultObject) {
        return getResponseObject(responseData, responseClass, errorListener, resultObject, false);
    }

    /**
     * Parses only the error part, using String as the result type and discarding it; returns null
     * when the body has no error or cannot be parsed.
     */
    public static ErrorObject getErrorObject(final ResponseData responseData) {
        try {
            final Pair<String, ErrorObject> responsePair =
                    JacksonJsoner.readResultObjectOrError(responseData, String.class, ErrorObject.class);
            return responsePair.second;
        } catch (Throwable e) {
            Assert.fail(e);
            return null;
        }
    }

    /**
     * Overload for result-wrapped bodies with unknown keys not ignored.
     */
    public static <T> T getResponseObject(final ResponseData responseData,
                                          final Class<T> responseClass,
                                          final RequestRetrier.ErrorListener errorListener) {
        return getResponseObject(responseData, responseClass, errorListener, true);
    }

    /**
     * Reads the persistent cache on the io scheduler and emits one item: NotInCacheError when
     * nothing is cached, CachedResult when the cache is still useful, otherwise
     * ExpiredCachedResult.
     */
    public static <Result> Observable<RequestResult<Result>> fromCache(final Request<Result> request) {
        // Errors from the read are logged and turned into NotInCacheError, so this observable does
        // not terminate with an error.
        return Observable
                .fromCallable(() -> {
                    // Guards against running the cache read on the main looper; subscribeOn below
                    // puts the callable on the io scheduler.
                    Assert.assertFalse(Looper.myLooper() == ThreadUtils.getMainLooper());
                    final Result cached = request.fromCache();
                    return cached == null ? new NotInCacheError<Result>()
                            : request.isCacheUseful() ? new CachedResult<>(cached)
                            : new ExpiredCachedResult<>(cached);
                })
                .doOnError(e -> Tracer.logCallStack("error inside fromCache"))
                .onErrorReturn(e -> new NotInCacheError<Result>())
                .subscribeOn(RxUtils.io());
    }

    /**
     * Builds the stream for a request: a cache stage first, then, unless cacheOnly, a server stage
     * concatenated after it, so the server stage starts only once the cache stage completes.
     */
    public static <Result> Observable<RequestResult<Result>> getWithRx(final Request<Result> request, boolean cacheOnly) {
        // The memory cache is checked synchronously on the calling thread; only on a miss is the
        // fromCache observable used.
        final Result cached = request.fromMemCache();
        Observable<RequestResult<Result>> cacheObservable = null;
        if (cached == null) {
            cacheObservable = fromCache(request);
        } else {
            cacheObservable = Observable
                    .just((request.isCacheUseful()) ? new MemCachedResult<Result>(cached)
                            : new ExpiredMemCachedResult<Result>(cached));
        }
        if (!cacheOnly) {
            // isCacheUseful is evaluated now, while the stream is built. If the cache is useful, a
            // NotModifiedResult replaces the network call; otherwise fromServer runs. Example: a
            // useful memory hit emits MemCachedResult then NotModifiedResult, while an expired
            // disk hit emits ExpiredCachedResult then the server's SuccessResult or
            // ServerAnswerError.
            Observable<RequestResult<Result>> serverObservable =
                    (request.isCacheUseful() && cacheObservable != null) ? Observable.just(new NotModifiedResult<>())
                            : fromServer(request);
            cacheObservable = (cacheObservable == null) ? serverObservable : Observable.concat(cacheObservable, serverObservable);
        }
        return cacheObservable.doOnError(Throwable::printStackTrace);
    }

    public static <Result> Observable<RequestResult<Result>> getWithRx(final Request<Result> request) {
        return getWithRx(request, false);
    }

    /**
     * Notified by loadUrl when a response arrives; loadUrl only ever passes false.
     */
    public static interface RequestFinishedListener {
        void onRequestFinished(boolean cancelled);
    }

    /**
     * Fires a GET and drains its body without keeping it. A null or empty URL returns immediately,
     * and exceptions or response codes reported through the ResponseHandler are ignored.
     */
    public static void loadUrl(final String urlToLoad,
                               final int connectionTimeoutMillis,
                               final RequestFinishedListener listener) {
        if (TextUtils.isEmpty(urlToLoad)) return;

        NetworkUtils.handleConnection(urlToLoad, connectionTimeoutMillis, (okhttp3.Response response) -> {
            // The listener is notified before the body is read, so it fires even if draining the
            // body then fails.
            if (listener != null) listener.onRequestFinished(false);
            IoUtils.readFake(response.body().byteStream(), true);
            return null;
        }, new NetworkUtils.ResponseHandler() {
            @Override
            public void handleException(final Exception e) {

            }

            @Override
            public void handleResponseCode(final int code) {

            }
        });
    }

    /**
     * Does not return result. Need to be called on worker thread
     *
     * @param url    the url to load
     */
    public static void loadUrl(final String url) throws IOException {
        loadUrl(url, 30 * 1000/*30 sec*/, null);
    }

    /**
     * Runs request.doRequest on the io scheduler and turns the error container into a result:
     * NotModifiedResult (filtered out below, so a 304 completes with no item), CaptchaException,
     * SuccessResult or ServerAnswerError.
     */
    private static <Result> Observable<RequestResult<Result>> fromServerNoCache(final Request<Result> request, boolean dropUserOnSessionError) {
        // captures the caller's stack for error reports
        final Error caller = new Error();
        // The Error above is created while the stream is built on the calling thread, so its trace
        // shows who built the stream rather than the io worker.
        return Observable
                .fromCallable(() -> {
                    Assert.assertFalse(ThreadUtils.isOnMainThread());
                    // A fresh container per subscription collects the error code and ErrorObject
                    // reported during doRequest.
                    final RequestRetrier.MapiErrorContainer errorContainer = new RequestRetrier.MapiErrorContainer().setDropUserOnSessionError(dropUserOnSessionError);
                    final Result result = request.doRequest(errorContainer);
                    if (errorContainer.getErrorCode() == RequestRetrier.MapiError.NOT_MODIFIED) {
                        return new NotModifiedResult<Result>();
                    }
                    // Captcha is detected from the error code, or from an ErrorObject whose code
                    // equals USER_BANNED_CAPTCHA's. Both raise CaptchaException, which
                    // handleException passes on as a stream error, not an item.
                    if (errorContainer.getErrorCode() == RequestRetrier.MapiError.CAPTCHA
                            || (errorContainer.getErrorObject() != null && errorContainer.getErrorObject().code == RequestRetrier.MapiError.USER_BANNED_CAPTCHA.ErrorCode)) {
                        throw new CaptchaException(errorContainer, request.isPivi());
                    }

                    // Success needs both no ErrorObject and a non-null result, so a null result
                    // without an error still becomes ServerAnswerError.
                    final boolean success = errorContainer.mErrorObject == null && result != null;
                    if (errorContainer.mErrorObject != null) {
                        // Attaches the build-time stack, so a server error shows the code that
                        // issued the request.
                        errorContainer.mErrorObject.withStacktrace(ExceptionsUtils.getStackTrace(caller));
                    }
                    return success ? new SuccessResult<Result>(result)
                            : new ServerAnswerError<Result>(errorContainer);
                })
                .retryWhen(IviHttpRequester::handleException)
                .subscribeOn(RxUtils.io())
                .filter(requestStageResponse -> !(requestStageResponse instanceof NotModifiedResult))
                .doOnError(error -> Tracer.logCallStack("error inside fromServer"));
    }

    /**
     * Every error maps to an error observable, so retryWhen propagates the error instead of
     * retrying.
     */
    private static Observable<Object> handleException(Observable<Throwable> errors) {
        return errors.flatMap(throwable -> {
            if (throwable instanceof CaptchaException) {
                return Observable.error(throwable);
            }
            return Observable.error(throwable);
        });
    }

    public static ResponseData requestGetStream(final RequestBuilder requestBuilder) {
        return requestGetStream(requestBuilder, null);
    }

    /**
     * Reports a failed Retrofit response to errorListener. 304 becomes NOT_MODIFIED; any other
     * code becomes SERVER_RESPONSE_ERROR with the error body text, or "Server does not respond"
     * when there is no body. Reading the body can throw IOException, which propagates. With a null
     * listener nothing is read or reported.
     */
    public static void handleErrorResponse(retrofit2.Response<byte[]> response, RequestRetrier.ErrorListener errorListener) throws IOException {
        if (response.code() == 304) {
            if (errorListener != null) {
                errorListener.onError(RequestRetrier.MapiError.NOT_MODIFIED,
                        ErrorObject.create()
                                .withCode(304)
                                .withMessage(String.valueOf(304)));
            }
        } else {
            if (errorListener != null) {
                errorListener.onError(RequestRetrier.MapiError.SERVER_RESPONSE_ERROR,
                        ErrorObject.create().withCode(response.code()).withMessage(response.errorBody() != null ?
                                response.errorBody().string() : "Server does not respond"));
            }
        }
    }

    /**
     * Blocks until getResponseDataGet finishes, then returns its ResponseData, or null on a
     * network failure.
     */
    public static ResponseData requestGetStream(final RequestBuilder requestBuilder, RequestRetrier.ErrorListener errorListener) {
        // The token is added before getUrl is read, so both the requested and the logged URL
        // include grecaptcha.
        applyGRecaptchaToken(requestBuilder);
        final String url = requestBuilder.getUrl();
        L.d("requester GET url: ", requestBuilder.getETag(), url);
        final AppLog appLog = new AppLog();
        final ResponseData responseData = getResponseDataGet(requestBuilder, errorListener, appLog);
        // A log entry is scheduled only when data came back; failures reach the caller only
        // through errorListener.
        if (responseData != null) {
            L.scheduleLog(() -> {
                appLog.setRequestType("mapi");
                appLog.setHttpMethod("GET");
                appLog.setRequestUrl(requestBuilder.getBaseUrl());
                // Query parameters are logged through RequesterQueryHider.getSecureUrl rather than
                // as the raw URL.
                appLog.setParams(RequesterQueryHider.getSecureUrl(url));
                if (isNeedLogResponse(requestBuilder.getBaseUrl())) {
                    byte[] data = responseData.getData();
                    if (data != null) {
                        // Decoded with the platform default charset.
                        String dataRez = new String(data);
                        appLog.setResponseMessage(dataRez);
                        if (L.isLoging) {
                            L.d("requester GET Result: ", url, "\n", dataRez);
                        }
                    }
                }
                AppLogger.getInstance().log(appLog);
            });
        }
        return responseData;
    }

    /**
     * Server stage with dropUserOnSessionError set. Each emitted result whose notEmpty() is true
     * is written to the request's cache before it reaches subscribers.
     */
    public static <Result> Observable<RequestResult<Result>> fromServer(final Request<Result> request) {
        return fromServerNoCache(request, true)
                .doOnNext(requestStageResponse -> {
                    if (requestStageResponse.notEmpty()) {
                        request.saveToCache(requestStageResponse.get());
                    }
                })
                .doOnError(error -> Tracer.logCallStack("error inside fromServer"));
    }

    private static boolean isNeedLogResponse(final String url) {
        // Bodies are logged for base URLs starting with billing/v, or for every request while
        // logging is enabled.
        return url.startsWith("billing/v") || L.isLoging;
    }

    public static void applyGRecaptchaToken(final RequestBuilder requestBuilder) {
        // A null or empty token adds no parameter.
        if (!TextUtils.isEmpty(sCaptchaToken)) {
            requestBuilder.putParam("grecaptcha", sCaptchaToken);
        }
    }

    /**
     * Performs the GET on NET_REQUESTS_POOL and waits for it. Non-200 codes are reported to
     * errorListener, but the ResponseData is still returned; exceptions are reported and yield
     * null.
     */
    private static ResponseData getResponseDataGet(final RequestBuilder requestBuilder,
                                                   RequestRetrier.ErrorListener errorListener,
                                                   final AppLog appLog) {
        final Error caller = new Error();
        final String URL = requestBuilder.getUrl();
        try {
            // The submitted task does the whole request; get below blocks the caller for up to
            // five minutes.
            return NET_REQUESTS_POOL.submit(() -> {
                try {
                    int connectionTimeout = requestBuilder.getConnectionTimeoutMillis();

                    final Map<String, String> headers = new HashMap<>();
                    final String etag = requestBuilder.getETag();
                    if (!TextUtils.isEmpty(etag)) {
                        // Sends the stored ETag so the server can answer 304 Not Modified, which
                        // is reported below as NOT_MODIFIED.
                        headers.put("If-None-Match", etag);
                    }

                    final long t1 = System.currentTimeMillis();

                    // Single-element arrays let the lambda and the anonymous handler store values
                    // that the enclosing code reads afterwards; -1 means no code was reported.
                    final int[] statusCode = new int[1];
                    statusCode[0] = -1;
                    final Exception[] ex = new Exception[1];
                    final NetworkUtils.ConnectionHandler<ResponseData> connectionHandler = response -> {
                        statusCode[0] = response.code();
                        response.header("content-encoding");

                        return new ResponseData(IoUtils.readBytes(response.body().byteStream(), true), URL,
                                response.header("ETag"), response.header("Cache-Control"));
                    };
                    final ResponseData responseData = NetworkUtils.handleConnection(URL, connectionTimeout, headers, null,
                            connectionHandler, null, new NetworkUtils.ResponseHandler() {
                                @Override
                                public void handleResponseCode(final int code) {
                                    statusCode[0] = code;
                                }

                                @Override
                                public void handleException(final Exception e) {
                                    ex[0] = e;
                                }
                            }, null);

                    appLog.setRequestDate(t1);
                    final int requestCount = REQUESTS_COUNTER.incrementAndGet();
                    if (requestCount > 300) {
                        L.l4("too many simultaneous requests ", requestCount, URL);
                    }
                    // An exception reported by the handler is rethrown, so the catch below logs
                    // it, notifies the listener and returns null.
                    if (ex[0] != null) {
                        throw new RuntimeException(ex[0]);
                    }
                    final int code = statusCode[0];
                    appLog.setResponseCode(code);
                    // Example: a 304 reply calls onError with NOT_MODIFIED and code 304, and a 500
                    // calls it with SERVER_RESPONSE_ERROR and code 500; in both cases responseData
                    // is still returned.
                    if (code != HttpURLConnection.HTTP_OK) {
                        L.d(code, URL);
                        if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                            if (errorListener != null) {
                                errorListener.onError(RequestRetrier.MapiError.NOT_MODIFIED,
                                        ErrorObject.create()
                                                .withCode(HttpURLConnection.HTTP_NOT_MODIFIED)
                                                .withMessage(String.valueOf(HttpURLConnection.HTTP_NOT_MODIFIED)));
                            }
                        } else {
                            if (errorListener != null) {
                                errorListener.onError(RequestRetrier.MapiError.SERVER_RESPONSE_ERROR,
                                        ErrorObject.create()
                                                .withCode(code)
                                                .withStatusCode(code)
                                                .withMessage(String.valueOf(code)));
                            }
                        }
                    }
                    // Elapsed time covers the connection, the body read and the checks above.
                    final long elapsed = System.currentTimeMillis() - t1;
                    appLog.setResponseTime(elapsed);
                    return responseData;
                } catch (Exception e) {
                    final String shortUrl = RequesterQueryHider.shrink(URL);
                    L.ee(new NoTraceError(shortUrl, e, new StackTraceElement[0]));
                    if (errorListener != null) {
                        // The message carries the build-time stack of the caller, because this
                        // runs on a pool thread.
                        errorListener.onError(getNetworkMapiError(e), new ErrorObject("error for request " + shortUrl + " " + e + " caller:" + ExceptionsUtils.getStackTrace(caller)));
                    }
                    return null;
                } finally {
                    // Runs on every exit from the task, including failures.
                    REQUESTS_COUNTER.decrementAndGet();
                }
            }).get(5L, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // Interruption of the waiting thread is reported as INTERRUPTED; the pool task is not
            // cancelled here.
            final String shortUrl = RequesterQueryHider.shrink(URL);
            L.d("request interrupted " + shortUrl + " " + e);
            if (errorListener != null) {
                errorListener.onError(RequestRetrier.MapiError.INTERRUPTED, new ErrorObject("error for request " + shortUrl + " " + e));
            }
        } catch (Exception e) {
            // The TimeoutException raised after five minutes lands here. It is none of the socket
            // exception types, so getNetworkMapiError maps it to ERROR_UNKNOWN.
            final String shortUrl = RequesterQueryHider.shrink(URL);
            L.ee(new NoTraceError(shortUrl, e, new StackTraceElement[0]));
            if (errorListener != null) {
                errorListener.onError(getNetworkMapiError(e), new ErrorObject("error for request " + shortUrl + " " + e));
            }
        }
        return null;
    }

    /**
     * Installed through setSessionChecker. It receives each ErrorObject parsed by
     * getResponseObject, with the response URL and the caller's listener.
     */
    public interface MapiErrorChecker {
        void check(final ErrorObject errorObject,
                   final String requestUrl,
                   final RequestRetrier.ErrorListener errorListener);
    }
}
