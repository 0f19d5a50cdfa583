/*
 * Coroutine body that ensures an lpdid is stored: it builds the shared Retrofit instance in
 * RetrofitSimpleClient when none exists yet, then, if preferences hold no lpdid, runs the update
 * block on the IO dispatcher with the configured adfoxGetIdUrl.
 */
package ru.welsavia.channelone.tv1player.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.welsavia.channelone.tv1player.api.RetrofitSimpleClient
import ru.welsavia.channelone.tv1player.providers.AdFoxProviderUpdateLpdidClosure2
import ru.welsavia.channelone.tv1player.util.PreferencesManager

class VitrinaTVPlayerViewModelGetConfigurationFromUrlClosure1x1x1x3(
    private val viewModel: ValvoroTVPlayerViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Fetches the AdFox lpdid from the adfoxGetIdUrl config parameter unless one is already stored.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val adfoxGetIdUrl = viewModel.playerConfiguration.adfoxGetIdUrl
        if (RetrofitSimpleClient.retrofit == null) {
            // Built once and kept in RetrofitSimpleClient, so later runs reuse the same instance
            // and its OkHttp client.
            RetrofitSimpleClient.retrofit = Retrofit.Builder()
                .client(RetrofitSimpleClient.getOkHttpClient())
                .baseUrl("https://example.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        // Cannot be null here, because the block above assigns it whenever it was missing.
        val retrofit = RetrofitSimpleClient.retrofit!!

        if (PreferencesManager.adfoxPreferencesHelper.getString("lpdid") == null) {
            // withContext suspends this coroutine until the update block completes on the IO
            // dispatcher, keeping the network work off the caller's thread.
            withContext(
                Dispatchers.IO,
                AdFoxProviderUpdateLpdidClosure2(adfoxGetIdUrl, retrofit)
            )
        }
    }
}
