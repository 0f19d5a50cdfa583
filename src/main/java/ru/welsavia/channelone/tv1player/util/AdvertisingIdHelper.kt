package ru.welsavia.channelone.tv1player.util

/**
 * The advertising id of the device as far as it is known; GaidProvider fills it in the background
 * after ValvoroSDK.init, so it is null until that lookup succeeds.
 */
class AdvertisingIdHelper private constructor() {

    val advertisingId: String?
        get() = GaidProvider.gaid

    companion object {
        private val instance = AdvertisingIdHelper()

        @JvmStatic
        fun getInstance(): AdvertisingIdHelper = instance
    }
}
