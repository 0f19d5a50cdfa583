package ru.ralveto.sdk.businesslayer

import android.content.Context
import android.content.Intent

import ru.ralveto.sdk.presentationlayer.GidInternalAuthActivity

/**
 * Data object creation
 *
 * @see [AbstractRequest]
 */
internal class CreateAuthIntentRequest(
    private val context: Context,
    private val openMode: Int,
    private val progressBarEnabled: Boolean,
    private val quuid: String?,
) : AbstractRequest<Intent>() {

    /**
     * Builds an explicit intent for GidInternalAuthActivity; the extra keys below must match what
     * that activity reads, or the values are silently ignored.
     */
    override fun execute(): Intent {
        val intent = Intent(context, GidInternalAuthActivity::class.java)
        intent.putExtra("OPEN_MODE", openMode)
        intent.putExtra(
            "ru.ralveto.sdk.presentationlayer.GidInternalAuthActivity.EXTRAS_PROGRESS_BAR_ENABLED",
            progressBarEnabled
        )
        // quuid is passed only when present
        quuid?.let { intent.putExtra("ru.ralveto.sdk.presentationlayer.GidInternalAuthActivity.QUUID", it) }
        return intent
    }

}
