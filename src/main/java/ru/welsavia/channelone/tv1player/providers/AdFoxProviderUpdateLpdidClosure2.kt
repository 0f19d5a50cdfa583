/*
 * Fetches an lpdid value over HTTP and stores it under "lpdid" in the adfox preferences,
 * requesting JSON and filling a random number into the URL template; any exception is logged, not
 * thrown.
 */
package ru.welsavia.channelone.tv1player.providers

import kotlinx.coroutines.CoroutineScope

import retrofit2.Retrofit

import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheUtils
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.PreferencesManager
import ru.welsavia.channelone.tv1player.util.await

internal class AdFoxProviderUpdateLpdidClosure2(
    private val adfoxGetIdUrl: String?,
    private val httpClient: Retrofit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null or empty URL leaves the stored value unchanged.
        if (adfoxGetIdUrl.isNullOrEmpty()) {
            return
        }

        val adApi = httpClient.create(AdFoxProvider.AdApi::class.java)
        try {
            // Запрашиваем ответ в формате JSON вместо XML
            val url = Regex("([?|&])t=xml").replace(adfoxGetIdUrl, "\$1t=json")
            // {{rand}} is replaced ignoring case; a null call or value skips storing.
            val lpdid =
                adApi.getLpdid(url.replace("{{rand}}", MustacheUtils.getRandomU32Int(), true))
                    ?.await()

            lpdid?.value?.let { PreferencesManager.adfoxPreferencesHelper.putString("lpdid", it) }
        } catch (e: Exception) {
            Loggi.e(e) { "updateLpdid error" }
        }
    }
}
