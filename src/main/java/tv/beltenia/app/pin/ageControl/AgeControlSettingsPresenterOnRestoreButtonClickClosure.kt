/*
 * Runs the PIN restore as a suspending function of a coroutine scope, then tells the presenter's
 * view whether it succeeded.
 */
package tv.beltenia.app.pin.ageControl

import kotlinx.coroutines.CoroutineScope
import tv.beltenia.app.api.models.toApiException

// Restores the PIN and reports the outcome to the presenter's view.
class AgeControlSettingsPresenterOnRestoreButtonClickClosure(
    private val presenter: AgeControlSettingsPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            presenter.pinManager.restorePin()
            presenter.view?.showRestoreSuccess()
        } catch (e: Exception) {
            // If the converted exception has no metadata, the view gets null details; with no view
            // attached, nothing is shown.
            presenter.view?.showRestoreError(e.toApiException().metadata?.details)
        }
    }
}
