/*
 * Adapts an assisted presenter factory to ViewModelProvider.Factory by binding one telecast id.
 */
package tv.beltenia.app.channels.presenters

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.beltenia.app.channels.contracts.TelecastDetailsContract

class TelecastDetailsPresenterCompanionProvideFactoryClosure(
    private val assistedFactory: TelecastDetailsContract.PresenterFactory,
    private val telecastId: String,
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds through assistedFactory, so a mismatched requested
     * class fails only where the caller uses the result.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return assistedFactory.create(telecastId) as T
    }
}
