/*
 * Joins every DebugLog item, one formatted item per line, and sends them as a support message with
 * no token from a fixed address, showing a toast on success or on any exception.
 */
package tv.beltenia.app.tv.settings.fragments

import android.widget.Toast
import tv.beltenia.app.debug.DebugLog

suspend fun DebugFragment.sendLogs() {
    try {
        val logs = DebugLog.items.joinToString(separator = "\n") {
            DebugLog.formatItem(it)
        }

        apiContract.contactSupport(
            token = null,
            email = "debug@support.example",
            message = logs
        )

        context?.apply {
            Toast.makeText(this, "Send logs success", Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        context?.apply {
            Toast.makeText(this, "Send logs failure, e=${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
