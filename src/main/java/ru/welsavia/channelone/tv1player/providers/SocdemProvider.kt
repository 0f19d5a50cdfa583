/*
 * Fetches socio-demographic data for a channel from a remote API and caches it in private shared
 * preferences under the channel's epgId. updateSocdemData first checks the cached record and skips
 * the request when it is neither flagged for recheck nor expired, unless isStart forces a fetch.
 * Otherwise it resolves the URL through the shared mustache resolver and calls the API on the IO
 * dispatcher with a bearer token. A "success" response is mapped and cached, and both "success"
 * and "no_info" responses are reported Base64-encoded to the statistic tracker. The read helpers
 * parse the stored string back with toSocioDemographics, so the cached format must match what
 * SocioDemographic.toString writes.
 */
package ru.welsavia.channelone.tv1player.providers

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.JsonObject

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

import ru.welsavia.channelone.tv1player.api.mappers.SocdemDataMapper
import ru.welsavia.channelone.tv1player.api.model.Socdem
import ru.welsavia.channelone.tv1player.api.model.SocioDemographic
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.StringUtils.base64Encode
import ru.welsavia.channelone.tv1player.util.StringUtils.toSocioDemographics
import ru.welsavia.channelone.tv1player.util.await

internal object SocdemProvider {

    enum class Status(val value: String) {
        SUCCESS("success"),
        NO_INFO("no_info")
    }

    private interface SocdemApi {
        @GET
        fun getSocdemData(
            @Header("Authorization") token: String,
            @Url url: String
        ): Call<JsonObject>
    }

    suspend fun updateSocdemData(
        context: Context?,
        socdem: Socdem,
        socdemApiUrl: String,
        isStart: Boolean,
        httpClient: Retrofit,
        apiMustacheResolver: ApiMustacheResolver,
        epgId: String,
        valvoroStatisticTracker: ValvoroStatisticTracker?
    ) {
        // A null context skips the whole update silently, because both the cache check and the
        // cache write need preferences.
        context?.let { context ->
            val now = Date().time
            // With no cached record, needToRecheck gives true and the expiry is Long.MIN_VALUE, so
            // a request is made. With a record whose recheck flag is false and whose expiry is
            // still in the future, the method returns early, unless isStart is set.
            if (!needToRecheck(context, epgId) && now < getExpiryTimestamp(context, epgId) && !isStart) {
                return
            }
            withContext(Dispatchers.IO) {
                valvoroStatisticTracker?.socdemRequest()
                // The epgId is set on the resolver before createValidUrl runs, so the URL is
                // resolved for this channel.
                apiMustacheResolver.setEpgId(epgId)
                val resolvedUrl = apiMustacheResolver.createValidUrl(socdemApiUrl)
                val socdemApi = httpClient.create(SocdemApi::class.java)

                try {
                    val data: JsonObject? = socdemApi
                        .getSocdemData("Bearer ${socdem.token}", resolvedUrl)
                        .await()
                    // A null body or a missing status field yields a null status, which falls to
                    // the warning branch.
                    val status = data?.get("status")?.asString
                    when (status) {
                        Status.SUCCESS.value -> {
                            // Only a "success" response replaces the cache; "no_info" leaves any
                            // earlier record, and its expiry, unchanged.
                            val socioDemographic = SocdemDataMapper.map(data, socdem.socdemParamsMap)
                            saveSocdemData(context, socioDemographic, epgId)
                            valvoroStatisticTracker?.setSocdemParams(data.toString().base64Encode())
                            valvoroStatisticTracker?.socdemLoad(resolvedUrl)
                        }
                        Status.NO_INFO.value -> {
                            valvoroStatisticTracker?.setSocdemParams(data.toString().base64Encode())
                            valvoroStatisticTracker?.socdemLoad(resolvedUrl)
                        }
                        else -> Loggi.w("SOCDEM_PROVIDER", "Unknown status from Socdem response: $status")
                    }
                } catch (e: Exception) {
                    // Any exception, including one thrown by await, is logged and reported, and
                    // the cache is not touched.
                    Loggi.e("SOCDEM_PROVIDER", "Error while fetching Socdem data: ${e.message}")
                    valvoroStatisticTracker?.socdemError(e)
                }
            }
        }
    }

    private fun getSocdemPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("socdem_prefs", Context.MODE_PRIVATE)

    internal fun saveSocdemData(context: Context, socioDemographic: SocioDemographic, epgId: String) {
        val editor = getSocdemPrefs(context).edit()
        editor.putString(epgId, socioDemographic.toString())
        // apply writes asynchronously, so a read made right after may still see the old value.
        editor.apply()
    }

    fun getSocdemParamsByEpgId(context: Context, epgId: String): Map<String, String> {
        val json = getSocdemPrefs(context).getString(epgId, null)
        // A missing entry gives an empty map.
        return json?.let { it.toSocioDemographics() }?.socdemProperties.orEmpty()
    }

    private fun needToRecheck(context: Context, epgId: String): Boolean {
        val json = getSocdemPrefs(context).getString(epgId, null)
        // A missing entry counts as needing a recheck, which forces a fetch.
        return json?.let { it.toSocioDemographics() }?.recheckOnChannelChange ?: true
    }

    private fun getExpiryTimestamp(context: Context, epgId: String): Long {
        val json = getSocdemPrefs(context).getString(epgId, null)
        // Long.MIN_VALUE for a missing entry makes any current time count as expired.
        return json?.let { it.toSocioDemographics() }?.expiryDateTimestamp ?: Long.MIN_VALUE
    }
}
