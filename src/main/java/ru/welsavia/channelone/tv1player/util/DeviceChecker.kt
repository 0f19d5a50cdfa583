package ru.welsavia.channelone.tv1player.util

import android.content.pm.PackageManager
import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.ValvoroSDK

object DeviceChecker {

    /**
     * Read once when the object is first used, so ValvoroSDK.init must have run by then.
     */
    val isTablet = ValvoroSDK.instance?.resources?.getBoolean(R.bool.is_tablet) == true

    var isTvModeEnabled = false

    /**
     * A device without a touchscreen counts as TV; with no package manager it falls back to false.
     */
    private val isTvDevice =
        ValvoroSDK.instance?.packageManager?.let {
            !it.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
        } ?: false

    // Режим TV определяется по отсутствию сенсорного экрана либо включается принудительно
    val isTv: Boolean
        get() = isTvDevice || isTvModeEnabled


}
