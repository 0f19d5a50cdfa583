/*
 * Classifies the device as TV, tablet or mobile. A device without a touchscreen, or any device
 * while isTvModeEnabled is set, counts as TV first. Otherwise the is_tablet resource decides, and
 * a null context yields MOBILE unless TV mode is on.
 */
package ru.welsavia.channelone.tv1player.util

import android.content.Context
import android.content.pm.PackageManager
import ru.welsavia.channelone.tv1player.entities.DeviceType
import tv.beltenia.app.R

object DeviceUtils {

    var isTvModeEnabled: Boolean = false

    fun getType(context: Context?): DeviceType {
        val isGoogleTV = context?.packageManager
            ?.run { !hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN) } == true
                || isTvModeEnabled
        val isTablet = context?.resources?.getBoolean(R.bool.is_tablet) == true
        return when {
            isGoogleTV -> DeviceType.TV
            isTablet -> DeviceType.TABLET
            else -> DeviceType.MOBILE
        }
    }
}
