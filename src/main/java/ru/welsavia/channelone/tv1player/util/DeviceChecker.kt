package ru.welsavia.channelone.tv1player.util

import android.content.pm.PackageManager
import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.ValvoroSDK

object DeviceChecker {

    /**
     * Read once when the object is first used; if ValvoroSDK has no instance yet, this stays false
     * for the process.
     */
    val isTablet = ValvoroSDK.getInstance()?.resources?.getBoolean(R.bool.is_tablet) == true

    var isTvModeEnabled = false

    /**
     * A device without a touchscreen counts as TV; with no SDK instance or package manager it
     * falls back to false.
     */
    private val isTvDevice =
        ValvoroSDK.getInstance()?.packageManager?.let {
            !it.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
        } ?: false

    // Режим TV определяется по отсутствию сенсорного экрана либо включается принудительно
    val isTv: Boolean
        get() = isTvDevice || isTvModeEnabled


}
