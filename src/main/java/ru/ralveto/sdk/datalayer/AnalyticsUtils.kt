package ru.ralveto.sdk.datalayer

import android.content.res.Resources
import java.util.TimeZone

internal object AnalyticsUtils {

    fun getScreenSize(): String {
        val metrics = Resources.getSystem().displayMetrics
        return "${metrics.widthPixels}x${metrics.heightPixels}"
    }

    fun getTimeZone(): String = TimeZone.getDefault().id
}
