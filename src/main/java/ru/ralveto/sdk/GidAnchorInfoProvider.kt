package ru.ralveto.sdk

import android.content.Context
import android.net.Uri
import ru.ralveto.sdk.log.GidLogger
import ru.ralveto.sdk.objects.GidConfig

/**
 * Reads what the other anchor apps share through their GidContentProvider.
 */
class GidAnchorInfoProvider {

    /**
     * Cookies of the first other anchor app that has any; null when none has.
     */
    fun getCookies(packageName: String): String? {
        val context = GidServiceLocator.inject(Context::class.java)
        val anchorApps = GidServiceLocator.inject(GidConfig::class.java).anchorApps
        for (app in anchorApps) {
            if (app == packageName) continue
            try {
                context.contentResolver.query(Uri.parse("content://$app.GID_PROVIDER/cookies"), null, null, null, null)
                    ?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            val cookies = cursor.getString(cursor.getColumnIndexOrThrow("cookies"))
                            if (!cookies.isNullOrEmpty()) return cookies
                        }
                    }
            } catch (e: Exception) {
                GidLogger.e("Anchor app $app not readable", e)
            }
        }
        return null
    }
}
