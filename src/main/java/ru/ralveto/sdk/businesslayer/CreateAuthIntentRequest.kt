/*
 * Builds an explicit intent for GidInternalAuthActivity that carries the open mode and whether the
 * progress bar is shown.
 */
package ru.ralveto.sdk.businesslayer

import android.content.Context
import android.content.Intent

import ru.ralveto.sdk.presentationlayer.GidInternalAuthActivity

class CreateAuthIntentRequest(
    private val context: Context,
    private val openMode: Int,
    private val progressBarEnabled: Boolean,
    private val quuid: String?
) : AbstractRequest<Intent>() {

    override fun execute(): Intent {
        return Intent(context, GidInternalAuthActivity::class.java).apply {
            putExtra("OPEN_MODE", openMode)
            putExtra("ru.ralveto.sdk.presentationlayer.GidInternalAuthActivity.EXTRAS_PROGRESS_BAR_ENABLED", progressBarEnabled)
            // The QUUID extra is added only for a non-null quuid, so otherwise the activity finds
            // no such extra at all.
            quuid?.also { putExtra("ru.ralveto.sdk.presentationlayer.GidInternalAuthActivity.QUUID", it) }
        }
    }
}
