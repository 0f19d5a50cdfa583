package ru.welsavia.channelone.tv1player.providers

import android.content.Context
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url

import ru.welsavia.channelone.tv1player.api.entries.Lpdid
import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheUtils
import ru.welsavia.channelone.tv1player.util.PreferencesManager
import ru.welsavia.channelone.tv1player.util.await

internal object AdFoxProvider {
    interface AdApi {
        @GET
        fun getLpdid(@Url url: String): Call<Lpdid>
    }

    /**
     * The lpdid stored by the last successful update, or null when none was stored yet.
     */
    fun getLpdid(context: Context): String? =
        PreferencesManager.adfoxPreferencesHelper.getString("lpdid")

    /**
     * Does nothing when the URL is null or empty; any failure while fetching leaves the stored
     * lpdid unchanged.
     */
    private suspend fun updateLpdid(adfoxGetIdUrl: String?, httpClient: Retrofit) {
        if (adfoxGetIdUrl.isNullOrEmpty()) return
        val api = httpClient.create(AdApi::class.java)
        try {
            // Ask for the JSON variant of the response and fill in the random placeholder
            val validUrl = adfoxGetIdUrl.replace(Regex("([?|&])t=xml"), "$1t=json")
                .replace("{{rand}}", MustacheUtils.getRandomU32Int(), true)
            // A null response or null value also leaves the stored lpdid untouched.
            val lpdid = api.getLpdid(validUrl)?.await()
            lpdid?.value?.let { lpdidValue ->
                PreferencesManager.adfoxPreferencesHelper
                    .putString("lpdid", lpdidValue)
            }
        } catch (e: Exception) {
            // lpdid won't be set
        }
    }
}
