/*
 * Collects a current PIN and a new PIN, enables continue once both are four characters, and sends
 * the change to PinManager in a coroutine. Success, or the API error details, goes to the view.
 * Restore is handed to a separate closure class that reads this presenter's pinManager and view,
 * so pinManager cannot be private.
 */
package tv.beltenia.app.pin.change

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.pin.PinManager

class ChangePinPresenter(
    val pinManager: PinManager
) : BasePresenter<ChangePinContract.View>(), ChangePinContract.Presenter {

    private var currentPin: String = ""
    private var newPin: String = ""

    fun isPinsValid(): Boolean {
        return (currentPin.length == 4) && (newPin.length == 4)
    }

    override fun setCurrentPin(pin: String) {
        // Entries are trimmed before they are stored, so " 1234 " counts as four characters.
        currentPin = pin.trim()
        view?.showContinueButtonEnabled(isPinsValid())
    }

    override fun setNewPin(pin: String) {
        newPin = pin.trim()
        view?.showContinueButtonEnabled(isPinsValid())
    }

    override fun onContinueButtonClick() {
        // A click while either PIN is invalid does nothing.
        if (isPinsValid()) {
            // Local copies fix the PINs as they were at the click for the request.
            val oldPinValue = currentPin
            val newPinValue = newPin

            view?.showLoading()
            viewModelScope.launch {
                try {
                    pinManager.changePin(oldPinValue, newPinValue)
                    view?.showChangeSuccess()
                } catch (e: Exception) {
                    view?.showChangeError(e.toApiException().metadata?.details)
                    Timber.w(e, "Failed to set pin")
                }
            }
        }
    }

    override fun onRestoreButtonClick() {
        viewModelScope.launch(block = ChangePinPresenterOnRestoreButtonClickClosure(this))
    }
}
