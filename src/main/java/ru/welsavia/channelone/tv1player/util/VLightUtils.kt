/*
 * Asks two endpoints named in a config whether playback should move and to which address. A lock
 * query runs first on the IO dispatcher. If its result lock parses to 1, the answer is no URL with
 * needToSwitch set. Otherwise a second query runs, and a non-empty, valid vlightUrl from its JSON
 * is returned with needToSwitch set. The second query starts only after the first is awaited, so
 * the two never overlap.
 */
package ru.welsavia.channelone.tv1player.util

import android.webkit.URLUtil

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import okhttp3.Request

import ru.welsavia.channelone.tv1player.api.RetrofitSimpleClient
import ru.welsavia.channelone.tv1player.api.entries.VLightBeatEntry
import ru.welsavia.channelone.tv1player.api.entries.VLightConfig
import ru.welsavia.channelone.tv1player.api.entries.VLightUnBeatEntry

object VLightUtils {

    /**
     * url stays null unless the second endpoint gave a valid address. needToSwitch is false only
     * when that address is missing from the config, the reply is not successful, or the query hits
     * an I/O failure.
     */
    class FetchVLightBeatResult(
        val url: String?,
        val needToSwitch: Boolean,
    )

    @Suppress("ReturnCount")
    suspend fun getActualUrl(config: VLightConfig?): FetchVLightBeatResult = coroutineScope {
        val isBlocked = async(Dispatchers.IO) {
            try {
                val vlunbeat = config?.vlunbeat ?: return@async false
                val request = Request.Builder().url(vlunbeat).build()
                val client = RetrofitSimpleClient.getOkHttpClient()
                val response = client.newCall(request).execute()
                val stream = response.body?.string() ?: return@async false
                val entry = Gson().fromJson(stream, VLightUnBeatEntry::class.java)

                val lock = entry?.result?.lock ?: return@async false
                // Only a lock that parses to exactly 1 counts as blocked, so "0", "true" or
                // non-numeric text all give false.
                lock.toIntOrNull() == 1
            } catch (e: Exception) {
                // Any failure of the lock query, network errors included, counts as not blocked,
                // so the second query still runs.
                false
            }
        }

        if (isBlocked.await()) {
            return@coroutineScope FetchVLightBeatResult(null, true)
        } // needToSwitch == true

        async(Dispatchers.IO) {
            try {
                val vlbeat = config?.vlbeat
                    ?: return@async FetchVLightBeatResult(null, false)
                val request = Request.Builder().url(vlbeat).build()
                val client = RetrofitSimpleClient.getOkHttpClient()
                val response = (client.newCall(request).execute())
                if (!response.isSuccessful) {
                    return@async FetchVLightBeatResult(null, false)
                }
                val stream = response.body?.string() ?: return@async FetchVLightBeatResult(null, true)
                val entry = Gson().fromJson(stream, VLightBeatEntry::class.java)

                val resultUrl = entry?.result?.vlightUrl
                // A URL rejected by URLUtil.isValidUrl gives a null url, but needToSwitch is still
                // true.
                if (!resultUrl.isNullOrEmpty() && URLUtil.isValidUrl(resultUrl)) {
                    return@async FetchVLightBeatResult(resultUrl, true)
                } else {
                    return@async FetchVLightBeatResult(null, true)
                }
            } catch (e: JsonSyntaxException) {
                // Response body is not valid JSON
                return@async FetchVLightBeatResult(null, true)
            } catch (e: IOException) {
                // Socket timeout, no connection, etc.
                return@async FetchVLightBeatResult(null, false)
            } catch (e: Exception) {
                // Failures other than I/O, such as a malformed request URL, still report
                // needToSwitch true.
                return@async FetchVLightBeatResult(null, true)
            }
        }.await()
    }
}
