/*
 * Presenter for the PIN reset screen: each action shows loading on the view, runs a PinManager
 * call in viewModelScope, then reports success or an error mapped with toApiException and logs the
 * failure. Because view is nullable, the result is silently dropped if no view is attached when
 * the call finishes.
 */
package tv.beltenia.app.pin.reset

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.pin.PinManager

internal class ResetPinPresenter(
    val pinManager: PinManager,
) : BasePresenter<ResetPinContract.View>(), ResetPinContract.Presenter {

    override fun resetPin(currentPin: String) {
        view?.showLoading()
        viewModelScope.launch {
            try {
                pinManager.changePin(currentPin, "")
                view?.showResetSuccess()
            } catch (e: Exception) {
                view?.showResetError(e.toApiException())
                Timber.w(e, "Failed to reset pin")
            }
        }
    }

    /**
     * Follows the same loading, launch, report-and-log sequence as resetPin, but asks PinManager
     * to restore the PIN without any user input.
     */
    override fun restorePin() {
        view?.showLoading()
        viewModelScope.launch {
            try {
                pinManager.restorePin()
                view?.showRestoreSuccess()
            } catch (e: Exception) {
                view?.showRestoreError(e.toApiException())
                Timber.w(e, "Failed to restore pin")
            }
        }
    }
}
