package ru.rustore.sdk.pay.internal

import android.content.Context
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat

/**
 * Builds the parameters sent with every pay analytics event.
 */
internal class GeneralAnalyticsParametersFactory(private val context: Context) {

    fun commonParameters(): Map<String, String> = mapOf("packageName" to context.packageName)

    fun appParameters(): Map<String, String> {
        val packageInfo = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0)
        }.getOrNull() ?: return emptyMap()
        return mapOf(
            "appVersionName" to packageInfo.versionName.orEmpty(),
            "appVersionCode" to PackageInfoCompat.getLongVersionCode(packageInfo).toString(),
        )
    }

    fun deviceParameters(): Map<String, String> = mapOf(
        "deviceManufacturer" to Build.MANUFACTURER.orEmpty(),
        "deviceModel" to Build.MODEL.orEmpty(),
        "osVersion" to Build.VERSION.SDK_INT.toString(),
    )
}
