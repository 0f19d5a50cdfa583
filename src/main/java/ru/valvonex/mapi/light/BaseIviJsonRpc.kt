/*
 * Requests an advertisement list over JSON-RPC from a fixed light-server address and wraps the
 * result in an AdvList. getAdvList gets its client from createClient, which adds an interceptor
 * that sets the User-Agent, times each call and logs it as an AppLog record. A developer toggle
 * chooses between the get_order method and the normal get method, whose parameters come from
 * RpcAdvContext. A response whose text begins with "{error" goes to the shared error checker and
 * yields null. The companion holds one mutable instance, which getInstance casts to the requested
 * type.
 */
package ru.valvonex.mapi.light

import java.io.IOException
import java.nio.charset.StandardCharsets

import okhttp3.Interceptor
import okhttp3.Response

import org.zalnerio.jsonrpc.JSONRPCClient
import org.zalnerio.jsonrpc.JSONRPCException
import org.zalnerio.jsonrpc.JSONRPCHttpClient
import org.json.JSONException
import org.json.JSONObject

import ru.valvonex.constants.AppConfiguration
import ru.valvonex.constants.GeneralConstants
import ru.valvonex.logging.AdditionalAdvParameters
import ru.valvonex.logging.L
import ru.valvonex.logging.applog.AppLogger
import ru.valvonex.mapi.Requester
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.models.AppLog
import ru.valvonex.models.IAdvDatabase
import ru.valvonex.models.adv.Adv
import ru.valvonex.models.adv.AdvBlockType
import ru.valvonex.models.adv.AdvList
import ru.valvonex.models.response.ErrorObject
import ru.valvonex.models.rpc.RpcAdvContext
import ru.valvonex.tools.OkHttpHolder
import ru.valvonex.utils.Assert

@Suppress("UNCHECKED_CAST")
abstract class BaseIviJsonRpc {

    companion object {
        private val UTF8 = StandardCharsets.UTF_8
        /**
         * The class argument is ignored, and the stored instance is cast to T without a check, so
         * a wrong type only fails where the caller uses the result.
         */
        @JvmStatic
        fun <T> getInstance(c: Class<T>?): T {
            return instance as T
        }

        /**
         * getInstance returns whatever is stored here, and this class never assigns it.
         */
        @JvmField
        var instance: BaseIviJsonRpc? = null
    }

    @Throws(JSONException::class, JSONRPCException::class, IOException::class)
    fun getAdvList(rpcAdvContext: RpcAdvContext, db: IAdvDatabase?,
                   id: Int, type: AdvBlockType?, timeout: Int, session: String?, isPivi: Boolean, breakId: String, peleParameters: String): AdvList? {

        // db is declared nullable, but the call still requires a non-null database.
        Assert.assertNotNull(db)

        // A timeout of zero or less falls back to 10000 ms. For example, 0 becomes 10000 and 5000
        // stays 5000.
        val client = createClient("https://api.valvonex.ru/light/", if (timeout > 0) timeout else 10000)

        val advType = Adv.getAdvType(type)

        // The get_order branch sends only the order id and app version, so db, session and
        // peleParameters are not used on that path.
        val response = if (GeneralConstants.DevelopOptions.AdvReplacement.sUseGetOrder) {
            client.callJSONArray("da.adv.get_order", id, GeneralConstants.DevelopOptions.AdvReplacement.sAdrOrderId,
                JSONObject().put("app_version", AppConfiguration.getAppVersion(rpcAdvContext.getAppVersion(isPivi))),
                advType, breakId)
        } else {
            val json = rpcAdvContext.createJson(db, session,
                AppConfiguration.getAppVersion(rpcAdvContext.getAppVersion(isPivi)),
                AppConfiguration.getSubsite(rpcAdvContext.getSubsiteId(isPivi)), peleParameters)
            // Extra parameters are merged into the context JSON after it is built and before it is
            // sent.
            AdditionalAdvParameters.INSTANCE.fill(json)
            client.callJSONArray("da.adv.get", id, json, advType, breakId)
        }
        // A null response becomes an empty string, which fails the error-prefix test, so an
        // AdvList is built from the null response.
        val stringRespond = response?.toString() ?: ""
        // Errors are detected only by this exact text prefix. An error object serialized with
        // leading whitespace or a different key order is treated as an advertisement list.
        return if (stringRespond.startsWith("{error")) {
            Requester.checkErrors(JacksonJsoner.read(stringRespond, ErrorObject::class.java), "da.adv.get")
            // null is returned only if checkErrors returns without throwing.
            null
        } else {
            L.d("Advertisement requested..")
            L.d(stringRespond)
            AdvList(type, response)
        }
    }

    protected fun createClient(url: String): JSONRPCClient {
        return createClient(url, 10000)
    }

    /**
     * The same value is used for both the connection timeout and the whole-call timeout.
     */
    protected open fun createClient(url: String, timeout: Int): JSONRPCClient {
        L.d("JSONRPC url: ", url)
        Assert.assertNotNull(url)

        return JSONRPCHttpClient.Builder()
            .httpClient(OkHttpHolder.sProvider.provide())
            .serviceUri(url)
            .interceptor(JsonRpcRequestHandler())
            .connectionTimeout(timeout)
            .callTimeout(timeout).build()
    }

    private class JsonRpcRequestHandler: Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {

            // header() replaces any User-Agent the request already carried.
            chain.request().newBuilder()
                .header("User-Agent", "MovieAndroid")
                .build().run {

                    // The measured time covers the rest of the chain, including the network call.
                    val start = System.currentTimeMillis()
                    val response = chain.proceed(this@run)
                    val time = System.currentTimeMillis() - start

                    L.d("Request was executed in ", time, " milliseconds")
                    val appLog = AppLog()
                    appLog.requestDate = start
                    appLog.requestType = "light_server"
                    appLog.httpMethod = this@run.method
                    appLog.requestUrl = this@run.url.toString()
                    appLog.params = this@run.body.toString()
                    appLog.responseCode = response.code
                    val responseBody = response.body

                    if (responseBody != null) {
                        val source = responseBody.source()
                        // Buffering the whole body and reading a clone leaves the original
                        // response body unread, so the JSON-RPC client can still parse it.
                        source.request(Long.MAX_VALUE) // Buffer the entire body.
                        val buffer = source.buffer
                        val contentType = responseBody.contentType()
                        // If there is no content type or it names no charset, UTF-8 is used.
                        val charset = contentType?.charset(UTF8) ?: UTF8

                        appLog.responseMessage = buffer.clone().readString(charset)
                    }
                    appLog.responseTime = time
                    // The log record is sent even when the response has no body; responseMessage
                    // then stays unset.
                    AppLogger.getInstance().log(appLog)


                    return response
                }
        }
    }
}
