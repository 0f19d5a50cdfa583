/*
 * Runs as a suspend block that sends the in-memory debug log to a support address through the
 * fragment's API contract, then toasts success or failure.
 */
package tv.beltenia.app.tv.settings.fragments

import android.widget.Toast

import kotlinx.coroutines.CoroutineScope

import tv.beltenia.app.debug.DebugLog
import tv.beltenia.app.debug.DebugLogLambda0

class DebugFragmentSendLogsClosure(private val fragment: DebugFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Log entries are joined one per line, each formatted by DebugLogLambda0.
            fragment.apiContract.contactSupport(
                null,
                "debug@support.example",
                DebugLog.items.joinToString("\n", transform = DebugLogLambda0()),
            )
            fragment.context?.let { Toast.makeText(it, "Send logs success", Toast.LENGTH_SHORT).apply { show() } }
        } catch (ex: Exception) {
            // A null exception message appears as the text null here.
            val message = "Send logs failure, e=" + ex.message
            fragment.context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).apply { show() } }
        }
    }
}
