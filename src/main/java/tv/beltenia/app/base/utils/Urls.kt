/*
 * Helpers that build the text of a support message and open a URL in an external viewer.
 */
package tv.beltenia.app.base.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import java.util.Locale
import java.util.TimeZone
import timber.log.Timber

@Suppress("DEPRECATION")
object Urls {

    fun createSupportMessage(vararg args: String?): String {
        val manufacturer = Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        val country = Locale.getDefault().displayCountry
        val timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        // trimIndent strips the shared indent and the closing line. The header then ends in a
        // newline, so the first separator starts on a fresh line.
        val header = """
            ------------------
            НТВ-ПЛЮС/3.31.0
            Build: 11210930
            ------------------
            Устройство: $manufacturer
            Версия OS: Android $osVersion
            Country: $country
            Time Zone: $timeZone
            
        """.trimIndent()

        // Null and empty args are dropped; ("a", null, "") appends only "------------------\na\n".
        return header + args.filterNot { it.isNullOrEmpty() }.joinToString("") { "------------------\n$it\n" }
    }

    fun openUrlIgnoringErrors(context: Context, url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            context.startActivity(intent)
        } catch (ex: Exception) {
            Timber.w(ex, "Failed to open uri = " + uri)
        }
    }
}
