/*
 * Builds an initialized NskAds instance from NskSettings and the timeout values, and hands it to
 * callers as the provider's data, together with the settings and a tag list. The same provider
 * also exposes one lazily created NskAdsView and an empty meta object. getData builds the global,
 * network-timeout and Everest parameters in that order, then builds the SDK from them. adView and
 * getMeta do not depend on getData.
 */
package ru.valvoro.ctc_android_adsdk.adcontentproviders

import android.content.Context
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import nsk.ads.sdk.NskAds
import nsk.ads.sdk.library.configurator.enums.DeviceType
import nsk.ads.sdk.libsettings.globalparams.EverestParams
import nsk.ads.sdk.libsettings.globalparams.GlobalParams
import nsk.ads.sdk.libsettings.net.NetworkTimeouts
import ru.valvoro.ctc_android_adsdk.nsk.NskDeviceType
import ru.valvoro.ctc_android_adsdk.nsk.NskSettings
import ru.valvoro.ctc_android_adsdk.view.NskAdsView
import ru.valvoro.interfaces.AdContentProvider
import ru.valvoro.interfaces.adstate.AdMeta
import java.util.concurrent.TimeUnit

class NskContentProvider(
    val nskSettings: NskSettings,
    val context: Context,
    val isDebugEnvironment: Boolean,
    val connectTimeoutMs: Int,
    val readTimeoutMs: Int,
    val writeTimeoutMs: Int,
): AdContentProvider<NskAdsView> {

    /**
     * Bundle produced by getData, where initializedNskAds is always non-null and currentPosition
     * stays null because getData never passes it.
     */
    data class DataWrapper (
        val initializedNskAds: NskAds?,
        val nskSettings: NskSettings,
        val tagsListManifest: List<String>,
        val currentPosition: Any? = null
    )

    class NskMeta () : AdMeta {

    }

    /**
     * Always empty, and passed unchanged into every DataWrapper.
     */
    val tagsListManifest : List<String> = emptyList()

    /**
     * Created with context on the first adView call, and later calls return that same instance.
     */
    private val view: NskAdsView by lazy {
        NskAdsView(context)
    }

    override fun adView(): NskAdsView {
        return view
    }

    /**
     * The value returned is the Deferred from async, already completed because coroutineScope
     * waits for its children; a failure while building the SDK is rethrown from here.
     */
    override suspend fun getData(): Any {
        return coroutineScope {
            // The parameters and the SDK itself are built on the main dispatcher.
            async(Dispatchers.Main) {
                // Any device type other than Mobile maps to stb.
                val globalParams: GlobalParams = GlobalParams.Builder(
                    nskSettings.bundleId,
                    when (nskSettings.deviceType) {
                        is NskDeviceType.Mobile -> DeviceType.mobile
                        else -> DeviceType.stb
                    },
                    nskSettings.uid,
                    nskSettings.lmt).also { builder ->
                    if (nskSettings.huaweiId.isNotBlank())
                        // A blank huaweiId leaves the OAID unset.
                        builder.setHuaweiOaid(nskSettings.huaweiId)
                    if (isDebugEnvironment)
                        builder.debugEnvironment()
                }.build()
                // Each timeout is read as milliseconds, so 5000 means five seconds.
                val networkTimeouts: NetworkTimeouts =  NetworkTimeouts.Builder()
                    .setConnectTimeout(connectTimeoutMs,TimeUnit.MILLISECONDS)
                    .setWriteTimeout(writeTimeoutMs,TimeUnit.MILLISECONDS)
                    .setReadTimeOut(readTimeoutMs,TimeUnit.MILLISECONDS)
                    .build()
                // When everestSettings is null, every setter receives null.
                val everestParams: EverestParams = EverestParams.Builder()
                    .setChannelSlug(nskSettings.everestSettings?.channelSlug)
                    .setValvoroUid(nskSettings.everestSettings?.valvoroUid)
                    .setValvoroSdkVersion(nskSettings.everestSettings?.valvoroSdkVersion)
                    .setValvoroSlug(nskSettings.everestSettings?.valvoroSlug)
                    .setContractorProjectId(nskSettings.everestSettings?.contractorProjectId)
                    .setContractorSeasonId(nskSettings.everestSettings?.contractorSeasonId)
                    .setContractorCategoryId(nskSettings.everestSettings?.contractorCategoryId)
                    .setRenExtOrInt(nskSettings.everestSettings?.renExtOrInt)
                    .build()
                val nskBuilder: NskAds.Builder = NskAds.Builder(globalParams)
                    .setNetworkTimeouts(networkTimeouts)
                    .setEverestParams(everestParams)
                val initializedSdk: NskAds = nskBuilder.build()
                DataWrapper(
                    initializedSdk, nskSettings, tagsListManifest
                )
            }
        }
    }

    override suspend fun getMeta(): Any {
        return coroutineScope {
            // Runs on the caller's dispatcher, unlike getData, and likewise yields a completed
            // Deferred.
            async {
                NskMeta()
            }
        }
    }
}
