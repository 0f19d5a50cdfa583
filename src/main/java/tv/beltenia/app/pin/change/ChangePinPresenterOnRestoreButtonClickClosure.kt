/*
 * Serves as the suspend block that ChangePinPresenter passes to viewModelScope.launch. The scope
 * argument is not used, and any exception goes through toApiException to get its details.
 */
package tv.beltenia.app.pin.change

import kotlinx.coroutines.CoroutineScope
import tv.beltenia.app.api.models.toApiException

// Restores the PIN and reports the outcome to the presenter's view.
class ChangePinPresenterOnRestoreButtonClickClosure(
    private val presenter: ChangePinPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            presenter.pinManager.restorePin()
            presenter.view?.showRestoreSuccess()
        } catch (e: Exception) {
            presenter.view?.showRestoreError(e.toApiException().metadata?.details)
        }
    }
}
