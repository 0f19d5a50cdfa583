/*
 * Formats a byte count as one-decimal text with a unit label from app resources, stepping by
 * powers of 1024.
 */
package unnamed

import android.content.Context
import tv.beltenia.app.R

object FileSizeFormatter {
    @JvmStatic
    fun formatSize(context: Context, size: Long): String {
        val sizeDouble = size.toDouble()
        // Bounds are strict, so 1024 stays in bytes ("1024.0") while 1536 becomes 1.5 kilobytes.
        return when {
            sizeDouble > 1024 * 1024 * 1024 -> {
                String.format("%.1f %s", sizeDouble / (1024 * 1024 * 1024), context.getString(R.string.size_gb))
            }
            sizeDouble > 1024 * 1024 -> {
                String.format("%.1f %s", sizeDouble / (1024 * 1024), context.getString(R.string.size_mb))
            }
            sizeDouble > 1024 -> {
                String.format("%.1f %s", sizeDouble / (1024), context.getString(R.string.size_kb))
            }
            // Negative sizes fall through to an empty string.
            size >= 0 -> {
                String.format("%.1f %s", size.toFloat(), context.getString(R.string.size_b))
            }
            else -> {
                ""
            }
        }
    }
}
