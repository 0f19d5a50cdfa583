/*
 * Rewrites each outgoing request before it reaches the network, then logs the exchange. intercept
 * reads the marker headers, strips them, and adds captcha token, timestamp and signature either to
 * the query (modifyUrl) or to a form POST body (modifyBody); non-POST requests get If-None-Match
 * from the cache manager. The timeout headers produce a new chain, and that chain must be the one
 * proceeded with. After the call, an AppLog built from the final url and body receives timing,
 * response code and, for POST or when logging is on, the peeked response text.
 */
package ru.valvonex.mapi.retrofit.interceptor

import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

import kotlin.text.Charsets

import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import okio.Buffer
import okio.buffer
import okio.sink

import ru.valvonex.logging.L
import ru.valvonex.logging.applog.AppLogger
import ru.valvonex.mapi.IviHttpRequester
import ru.valvonex.mapi.Requester
import ru.valvonex.mapi.RequesterQueryHider
import ru.valvonex.mapi.retrofit.CacheKeyGenerator
import ru.valvonex.mapi.retrofit.CacheProviderHolder
import ru.valvonex.mapi.retrofit.SignCalculator
import ru.valvonex.mapi.retrofit.createWithSortedParams
import ru.valvonex.models.AppLog
import ru.valvonex.tools.RequestSignatureKeysHolder
import ru.valvonex.tools.cache.ICacheManager

/**
 * mCacheManagerProvider may yield null, in which case no ETag header is added.
 */
class MapiOkHttpInterceptor(private val mCacheManagerProvider: CacheProviderHolder.CacheManagerProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        // Plain substring test on the whole url, query included; a POST whose url matches keeps
        // its original body.
        val pivi = url.toString().contains("pivi")
        val signedRequest = request.header(SIGNED_REQUEST_HEADER) != null
        val sortQueryParams = request.header(SORT_QUERY_PARAMS) != null
        val skipRecaptcha = request.header(SKIP_RECAPTCHA) != null
        // Read once per request; null or empty means no grecaptcha parameter is added anywhere.
        val grecaptcha = IviHttpRequester.sCaptchaToken
        val method = request.method

        var timestamp: String? = null
        // Only a Signed-Request header yields a timestamp, and with it the ts and sign parameters.
        if (signedRequest) {
            timestamp = Requester.getTimestamp().first
        }
        val isPost = HTTP_METHOD_POST.equals(method, ignoreCase = true)
        // form POST requests carry captcha and signature in the body, all others in the url
        val isFormPost = isPost && request.body is FormBody
        // The second argument is isFormPost, so modifyUrl's signedRequest flag means the body gets
        // the parameters and the url of a form POST is left alone.
        val urlString = modifyUrl(request, isFormPost, skipRecaptcha, grecaptcha, sortQueryParams, timestamp)

        val builder = createRequestBuilder(request, urlString)

        // Marker headers were read from the original request above and are removed here so the
        // server never receives them.
        if (signedRequest) {
            builder.removeHeader(SIGNED_REQUEST_HEADER)
        }
        if (sortQueryParams) {
            builder.removeHeader(SORT_QUERY_PARAMS)
        }
        if (skipRecaptcha) {
            builder.removeHeader(SKIP_RECAPTCHA)
        }
        if (isPost) {
            builder.header("Content-Language", "ru-RU")
            if (!pivi) {
                modifyBody(builder, skipRecaptcha, grecaptcha, request, isFormPost, timestamp, urlString)
            }
        } else {
            // The ETag key comes from the original url, before grecaptcha, ts or sign were added.
            addETagHeader(builder, url)
        }
        // Must run before build so the timeout headers are stripped from the sent request; only
        // the returned chain carries the new timeouts.
        val chainWithTimeouts = adjustTimeouts(chain, request, builder)
        val builtRequest = builder.build()
        val appLog = createAppLog(request, urlString, isPost, builtRequest)

        val startTime = System.currentTimeMillis()
        val response = chainWithTimeouts.proceed(builtRequest)
        appLog.responseTime = System.currentTimeMillis() - startTime
        appLog.requestDate = startTime
        appLog.setResponseCode(response.code)

        logResponse(response, isPost, appLog, request, urlString)

        return response
    }

    /**
     * Parameters are appended in a fixed order: grecaptcha, then ts, then sign, which
     * SignCalculator computes from a url already holding ts, then optional sorting, which reorders
     * sign as well. Example: /x?a=1 with timestamp 123 becomes /x?a=1&ts=123&sign=....
     */
    private fun modifyUrl(request: Request, signedRequest: Boolean, skipRecaptcha: Boolean, grecaptcha: String?, sortQueryParams: Boolean, timestamp: String?): String {
        var url = request.url
        if (!signedRequest && !skipRecaptcha && !grecaptcha.isNullOrEmpty()) {
            url = url.newBuilder().addQueryParameter("grecaptcha", grecaptcha).build()
        }

        if (!signedRequest && !timestamp.isNullOrEmpty()) {
            url = url.newBuilder().addQueryParameter("ts", timestamp).build()
            val sign = SignCalculator(RequestSignatureKeysHolder.getDefaultKeys(), url, false, request.body).calculateSign()
            url = url.newBuilder().addQueryParameter("sign", sign).build()
        }

        if (!signedRequest && sortQueryParams) url = url.createWithSortedParams()

        return url.toString()
    }

    private fun createRequestBuilder(request: Request, urlString: String): Request.Builder {
        return request.newBuilder()
                .header("User-Agent", "MovieAndroid")
                .url(urlString)
    }

    /**
     * signedRequest here is isFormPost from intercept. The FormBody cast holds because
     * addParamToBody returns a FormBody for a FormBody input. Sign is computed after ts is in the
     * body and appended last; builder.post replaces the body only when one exists.
     */
    private fun modifyBody(builder: Request.Builder, skipRecaptcha: Boolean, grecaptcha: String?, request: Request, signedRequest: Boolean, timestamp: String?, urlString: String) {
        var body: RequestBody? = request.body
        // Only a form body gets the captcha here; modifyUrl has put it in the url of any other.
        if (signedRequest && !grecaptcha.isNullOrEmpty() && !skipRecaptcha) {
            body = addParamToBody(request.body, "grecaptcha", grecaptcha)
        }
        if (signedRequest && !timestamp.isNullOrEmpty()) {
            body = addParamToFormBody(body as FormBody, "ts", timestamp)
            val sign = SignCalculator(RequestSignatureKeysHolder.getDefaultKeys(), urlString.toHttpUrl(), true, body).calculateSign()
            body = addParamToFormBody(body, "sign", sign)
        }
        if (body != null) {
            builder.post(body)
        }
    }

    private fun addETagHeader(builder: Request.Builder, url: HttpUrl) {
        val manager: ICacheManager? = mCacheManagerProvider.provide()
        if (manager != null) {
            val eTag = manager.getETag(CacheKeyGenerator.getCacheKey(url))
            if (!eTag.isNullOrEmpty()) {
                builder.header("If-None-Match", eTag)
            }
        }
    }

    /**
     * Any body that is not a form is copied and gets "&name=value" appended, encoded through a
     * one-entry FormBody, keeping its content type. Example: {x} plus grecaptcha=t gives
     * {x}&grecaptcha=t. A null body yields just &grecaptcha=t with no content type.
     */
    private fun addParamToBody(body: RequestBody?, name: String, value: String): RequestBody {
        val builder = FormBody.Builder()
        if (body is FormBody) {
            return addParamToFormBody(body, name, value)
        }
        val paramBody = builder.add(name, value).build()
        val param = "&" + paramBody.encodedName(0) + "=" + paramBody.encodedValue(0)
        val sink = Buffer()
        if (body != null) {
            body.writeTo(sink)
        }
        sink.writeString(param, StandardCharsets.UTF_8)
        return sink.buffer.readUtf8().toRequestBody(body?.contentType())
    }

    /**
     * addEncoded copies existing pairs without encoding them twice, then add encodes the new pair;
     * a=1 plus ts=123 gives a=1&ts=123.
     */
    private fun addParamToFormBody(body: FormBody, name: String, value: String): FormBody {
        val builder = FormBody.Builder()
        for (i in 0 until body.size) {
            builder.addEncoded(body.encodedName(i), body.encodedValue(i))
        }
        builder.add(name, value)
        return builder.build()
    }

    /**
     * A header that is present but not an integer is still removed and leaves that timeout
     * unchanged; values are milliseconds, so Read-Timeout: 5000 means five seconds.
     */
    private fun adjustTimeouts(chain: Interceptor.Chain, request: Request, builder: Request.Builder): Interceptor.Chain {
        var chain = chain
        val connectTimeoutHeader = request.header(CONNECT_TIMEOUT)
        if (connectTimeoutHeader != null) {
            builder.removeHeader(CONNECT_TIMEOUT)
            val timeout = connectTimeoutHeader.toIntOrNull()
            if (timeout != null) {
                chain = chain.withConnectTimeout(timeout, TimeUnit.MILLISECONDS)
            }
        }
        val readTimeoutHeader = request.header(READ_TIMEOUT)
        if (readTimeoutHeader != null) {
            builder.removeHeader(READ_TIMEOUT)
            val timeout = readTimeoutHeader.toIntOrNull()
            if (timeout != null) {
                chain = chain.withReadTimeout(timeout, TimeUnit.MILLISECONDS)
            }
        }
        return chain
    }

    private fun createAppLog(request: Request, urlString: String, isPost: Boolean, builtRequest: Request): AppLog {
        val appLog = AppLog()
        appLog.requestType = "mapi"
        appLog.httpMethod = request.method
        val index = urlString.indexOf('?')

        val url = if (!isPost && index > 0) {
            urlString.substring(0, index)
        } else {
            urlString
        }

        appLog.requestUrl = url
        // POST params come from the final body of builtRequest, so they include what modifyBody
        // added.
        appLog.params = if (isPost) RequesterQueryHider.getSecureParams(urlString, bodyToString(builtRequest)) else RequesterQueryHider.getSecureUrl(urlString)

        return appLog
    }

    /**
     * Writes the body of a rebuilt copy into a memory buffer and decodes it as UTF-8; a missing
     * body gives an empty string.
     */
    private fun bodyToString(request: Request): String {
        val copy = request.newBuilder().build()
        val buffer = Buffer()
        copy.body?.writeTo(buffer)
        return buffer.readUtf8()
    }

    private fun logResponse(response: Response, isPost: Boolean, appLog: AppLog, request: Request, urlString: String) {
        if ((isPost || L.isLoging)) {
            // peekBody reads at most 1048576 bytes without consuming the response, so the caller
            // can still read the full body.
            val byteData = response.peekBody(1048576L).source().use { it.readByteArray() }
            val responseMessage = String(byteData, Charsets.UTF_8)

            appLog.responseMessage = if (isPost) RequesterQueryHider.getSecureJsonString(responseMessage) else responseMessage

            if (L.isLoging) {
                L.d("okhttp " + request.method + " Result:", RequesterQueryHider.shrink(urlString), "\n", responseMessage)
            }
        }

        // The AppLog is queued for every request, whether or not a response body was read.
        L.scheduleLog {
            AppLogger.getInstance().log(appLog)
        }
    }


    /**
     * Header names act as in-app flags; intercept and adjustTimeouts strip all five public ones
     * before sending, and POST is matched ignoring case.
     */
    companion object {

        const val CONNECT_TIMEOUT = "Connect-Timeout"
        const val READ_TIMEOUT = "Read-Timeout"
        const val SIGNED_REQUEST_HEADER = "Signed-Request"
        const val SORT_QUERY_PARAMS = "Sort-Query-Params"
        const val SKIP_RECAPTCHA = "Skip-Recaptcha"
        private const val HTTP_METHOD_POST = "POST"
    }
}
