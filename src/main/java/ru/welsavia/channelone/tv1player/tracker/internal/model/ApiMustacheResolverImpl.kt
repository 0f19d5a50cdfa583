package ru.welsavia.channelone.tv1player.tracker.internal.model

import android.net.Uri
import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.frequency.UserFrequencyManager
import ru.welsavia.channelone.tv1player.tracker.TrackerSettings
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.util.DeviceUtils
import ru.welsavia.channelone.tv1player.util.MacAddressHelper

/**
 * The one resolver of the process; callers share it so the frequency manager set after a config
 * load is seen by every later URL.
 */
object ApiMustacheResolverImpl : ApiMustacheResolver {

    private const val CDN_DOMAIN = "cdn_domain"

    @set:JvmName("assignUserFrequencyManager")
    @Volatile
    var userFrequencyManager: UserFrequencyManager? = null

    @Volatile
    override var configCheckSum: String = ""

    @Volatile
    private var epgId: String? = null

    @Volatile
    private var customCdnDomain: String? = null

    fun setUserFrequencyManager(manager: UserFrequencyManager) {
        userFrequencyManager = manager
    }

    override fun setEpgId(epgId: String?) {
        this.epgId = epgId
    }

    override fun setCustomCdnDomain(customCdnDomain: String) {
        this.customCdnDomain = customCdnDomain
    }

    private fun key(mustache: Mustache) = mustache.mustacheKey.removePrefix("{{").removeSuffix("}}")

    override fun initAllMustaches(): Map<String, String> = buildMap {
        put(key(Mustache.SDK_VERSION), MustacheUtils.getSdkVersion())
        put(key(Mustache.APPLICATION_ID), MustacheUtils.getApplicationID())
        put(key(Mustache.USER_OS_NAME), DeviceUtils.getType(ValvoroSDK.instance).os)
        put(key(Mustache.USER_OS_VER_MAJOR), MustacheUtils.getOsVersionMajor())
        put(key(Mustache.USER_OS_VER_MINOR), MustacheUtils.getOsVersionMinor())
        put(key(Mustache.DEVICE_TYPE), DeviceUtils.getType(ValvoroSDK.instance).type)
        put(key(Mustache.UID), TrackerSettings.userId)
        put(key(Mustache.SDK_CONFIG_URL), configCheckSum)
        put(key(Mustache.RUID), MacAddressHelper.mac)
        epgId?.let { put(key(Mustache.EPG_ID), it) }
        customCdnDomain?.let { put(CDN_DOMAIN, it) }
        userFrequencyManager?.let {
            put(key(Mustache.FREQUENCY), it.currentCohortValue.toString())
            put(key(Mustache.FREQUENCY_DAYS), it.watchedDaysCount.toString())
            put(key(Mustache.FREQUENCY_ADS), it.adsWatchedCount.toString())
        }
    }

    /**
     * Known placeholders get their URL-encoded value (matched without regard to case); the ones
     * left unknown are removed.
     */
    override fun createValidUrl(urlWithMustaches: String): String {
        var url = urlWithMustaches
        initAllMustaches().forEach { (name, value) ->
            url = url.replace("{{$name}}", Uri.encode(value), ignoreCase = true)
        }
        url = MustacheUtils.replaceUniRandomMustaches(url)
        return url.replace(Mustache.UNKNOWN_MUSTACHE.mustacheKey.toRegex(), "")
    }
}
