/*
 * Chooses a browser package for opening links. It first resolves the default handler of a plain
 * http view intent. Only when that handler is Edge does it list every matching activity and return
 * Chrome if present, else the first non-Edge package. In all other cases, including a failed
 * lookup, it returns null and leaves the choice to the caller.
 */
package ru.ralveto.sdk.businesslayer

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import ru.ralveto.sdk.log.GidLogger

internal object BrowserIntentFactory {

    @SuppressLint("QueryPermissionsNeeded")
    fun getRecommendedBrowser(context: Context): String? {
        var targetPackageName: String? = null
        try {
            Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
                .apply {
                    targetPackageName = context.packageManager
                        .resolveActivity(this, PackageManager.MATCH_DEFAULT_ONLY)
                        ?.activityInfo
                        ?.packageName
                }
        } catch (e: Exception) {
            GidLogger.e("Failed to determine default browser", e)
        }

        if (targetPackageName == "com.microsoft.emmx") {
            val compatibleAppNames = mutableListOf<String>()
            try {
                val packageManager = context.packageManager
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
                val resolveInfoList = packageManager.queryIntentActivities(
                    intent,
                    PackageManager.MATCH_ALL
                )
                for (resolved in resolveInfoList) {
                    val appName = resolved.activityInfo.packageName
                    compatibleAppNames.add(appName)
                }
            } catch (e: Exception) {
                GidLogger.e("Failed to determine default browser", e)
            }

            // Edge is the default browser: prefer Chrome, otherwise any other browser
            return if (compatibleAppNames.contains("com.android.chrome")) "com.android.chrome"
            else compatibleAppNames.firstOrNull { it != "com.microsoft.emmx" }
        }

        return null
    }
}
