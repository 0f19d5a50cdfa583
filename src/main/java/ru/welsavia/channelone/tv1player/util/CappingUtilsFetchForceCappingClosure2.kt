/*
 * Performs one blocking GET for the forced-capping config and maps each outcome to a return value
 * plus, on failure, a CappingState. A successful body is parsed by Gson and its config field is
 * returned. A non-2xx reply records its real status code, and thrown exceptions are sorted by type
 * into parse errors or 400-coded request errors.
 */
package ru.welsavia.channelone.tv1player.util

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request
import ru.welsavia.channelone.tv1player.api.RetrofitSimpleClient
import ru.welsavia.channelone.tv1player.api.entries.ForceCappingResult
import ru.welsavia.channelone.tv1player.util.CappingUtils.CappingState.ParseResponseError
import ru.welsavia.channelone.tv1player.util.CappingUtils.CappingState.RequestHttpErrorCode

class CappingUtilsFetchForceCappingClosure2(private val url: String) :
    suspend (CoroutineScope) -> ForceCappingResult.Config? {

    override suspend fun invoke(scope: CoroutineScope): ForceCappingResult.Config? =
        try {
            val request = Request.Builder().url(url).build()
            // execute() blocks the calling thread, which is why CappingUtils wraps this call in
            // the IO dispatcher.
            val response = RetrofitSimpleClient.getOkHttpClient().newCall(request).execute()

            if (response.isSuccessful) {
                // A missing body yields null without changing state.
                response.body?.string()
                    ?.let { Gson().fromJson(it, ForceCappingResult::class.java).config }
            } else {
                CappingUtils._state.value = RequestHttpErrorCode(
                    response.code,
                    url,
                    Exception("Bad response")
                )

                null
            }
        } catch (ex: JsonSyntaxException) {
            CappingUtils._state.value = ParseResponseError(url, ex)
            null
        } catch (ex: IOException) {
            // Transport failures have no response status, so HTTP_BAD_REQUEST (400) is recorded in
            // its place.
            CappingUtils._state.value =
                RequestHttpErrorCode(HttpURLConnection.HTTP_BAD_REQUEST, url, ex)
            null
        } catch (ex: IllegalArgumentException) {
            // A malformed URL rejected by Request.Builder is also recorded as 400.
            CappingUtils._state.value =
                RequestHttpErrorCode(HttpURLConnection.HTTP_BAD_REQUEST, url, ex)
            null
        } catch (e: Exception) {
            CappingUtils._state.value = ParseResponseError(url, e)
            null
        }
}
