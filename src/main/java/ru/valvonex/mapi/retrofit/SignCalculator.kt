/*
 * Computes a request signature by concatenating the body text, the path after "/mobileapi" with
 * '?' appended, and the query with parameters sorted by name. The result is hashed with
 * BlowfishCmac under the given keys and returned as lowercase hex. Form bodies are rendered as
 * sorted name=value pairs. Other bodies are written out and read back as UTF-8 text.
 */
package ru.valvonex.mapi.retrofit

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Comparator
import java.util.Locale
import java.util.TreeMap
import kotlin.comparisons.compareValues
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.RequestBody
import okio.buffer
import okio.sink
import ru.valvonex.tools.RequestSignatureKeys
import ru.valvonex.tools.secure.BlowfishCmac
import ru.valvonex.utils.Assert
import ru.valvonex.utils.HexUtils

class SignCalculator(
    private val mKeys: RequestSignatureKeys?,
    private val mOriginalUrl: HttpUrl,
    private val mIsPostWithFormBody: Boolean,
    private val mBody: RequestBody?
) {
    /**
     * The original URL with its query cut off, used only to derive the API path.
     */
    private val mBaseUrl: String

    init {
        val url = mOriginalUrl.toString()
        val index = mOriginalUrl.toString().indexOf('?')
        mBaseUrl = if (index > 0) {
            url.substring(0, index)
        } else {
            url
        }
        // Missing keys are reported, but construction still completes.
        if (mKeys == null) {
            Assert.fail("No keys provided for signed request $url")
        }
    }

    @Throws(IOException::class)
    fun calculateSign(): String {
        // For host/mobileapi/v1/list the result is "/v1/list?".
        val apiPath = getApiPath(mBaseUrl).let {
            if (!it.contains('?')) {
                "$it?"
            } else {
                it
            }
        }

        // This is the empty string when the URL has no query.
        val baseUrl = mOriginalUrl.createWithSortedParams().query ?: ""

        val postData: String
        // A form POST whose body isn't a FormBody signs with empty post data.
        if (mIsPostWithFormBody) {
            postData = if (mBody is FormBody) {
                getParamsForFormBody(mBody)
            } else {
                ""
            }
        } else if (mBody != null) {
            val outputStream = ByteArrayOutputStream()
            val bufferedSink = outputStream.sink().buffer()
            mBody.writeTo(bufferedSink)
            // The flush is needed so buffered bytes reach the stream before it is read.
            bufferedSink.flush()
            postData = String(outputStream.toByteArray(), Charsets.UTF_8)
        } else {
            postData = ""
        }

        // The order is body, then path, then query: body a=1, path /v1/list? and query b=2 give
        // "a=1/v1/list?b=2".
        val dataForSign = postData + apiPath + baseUrl
        return calculateSignature(dataForSign).lowercase(Locale.getDefault())
    }

    /**
     * Sorts fields by name, keeps the values of a repeated name in body order, and joins them as
     * name=value with '&'. FormBody.name and value return decoded text, which is used without
     * re-encoding.
     */
    private fun getParamsForFormBody(formBody: FormBody): String {
        val size = formBody.size
        val paramMap: MutableMap<String, MutableList<String>> =
            TreeMap(Comparator { s1, s2 -> compareValues(s1, s2) })
        for (i in 0 until size) {
            val key = formBody.name(i)
            val value = formBody.value(i)
            if (paramMap.containsKey(key)) {
                paramMap[key]?.add(value)
            } else {
                paramMap[key] = mutableListOf(value)
            }
        }

        val paramsBuilder = StringBuilder()
        paramMap.forEach { (name, values) ->
            values.forEach {
                if (paramsBuilder.isNotEmpty()) {
                    paramsBuilder.append("&")
                }
                paramsBuilder.append("$name=$it")
            }
        }

        return paramsBuilder.toString()
    }

    /**
     * Returns the text after the first "/mobileapi", or the whole string when that text is absent
     * or starts at index 0.
     */
    private fun getApiPath(path: String): String {
        val prefix = "/mobileapi"

        var reqPath = path
        val index = path.indexOf(prefix)
        if (index > 0) {
            reqPath = reqPath.substring(index + prefix.length)
        }
        return reqPath
    }

    private fun calculateSignature(path: String): String {
        // Hashes the string's UTF-8 bytes with BlowfishCmac under mKeys and hex-encodes the
        // result.
        val hash = BlowfishCmac.calculateHash(path.toByteArray(), mKeys)
        return HexUtils.toHex(hash.copyOf())
    }
}
