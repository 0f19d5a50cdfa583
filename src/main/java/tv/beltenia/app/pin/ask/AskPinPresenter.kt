/*
 * Checks a typed PIN against the one PinManager holds and, on a match, clears its ask flags and
 * tells the view it succeeded. setPin stores the entry that the continue click later compares. For
 * an age-control reason, the new restriction is saved in a coroutine before success is shown, and
 * any failure shows its API error details. Restore asks PinManager for the PIN and reports the
 * outcome the same way.
 */
package tv.beltenia.app.pin.ask

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.pin.AgeRestriction
import tv.beltenia.app.pin.PinCheckingReason
import tv.beltenia.app.pin.PinManager

class AskPinPresenter(
    private val pinManager: PinManager
) : BasePresenter<AskPinContract.View>(), AskPinContract.Presenter {

    private var pin: String = ""

    override fun setPin(pin: String) {
        this.pin = pin
        // The button is enabled only for exactly four characters, so "123" disables it and "1234"
        // enables it.
        view?.setContinueButtonEnabled(pin.length == 4)
    }

    override fun onContinueButtonClick(reason: PinCheckingReason) {
        val pin = pin
        val ageRestriction = when (reason) {
            is PinCheckingReason.ContentAccess -> reason.restriction
            is PinCheckingReason.AgeControl -> reason.restriction
        }
        if (pinManager.pin == pin) {
            pinManager.mustAsk = false
            // Only an ADULT restriction also clears mustAskAdult, and a wrong PIN leaves both
            // flags unchanged.
            if (ageRestriction == AgeRestriction.ADULT) {
                pinManager.mustAskAdult = false
            }
            if (reason is PinCheckingReason.AgeControl) {
                view?.showLoading()
                viewModelScope.launch {
                    try {
                        pinManager.setAgeRestriction(reason.restriction)
                        view?.showAskSuccess()
                    } catch (e: Exception) {
                        view?.showError(e.toApiException().metadata?.details)
                    }
                }
            } else {
                view?.showAskSuccess()
            }
        } else {
            view?.showAskError()
        }
    }

    override fun onRestoreButtonClick() {
        viewModelScope.launch {
            try {
                pinManager.restorePin()
                view?.showRestoreSuccess()
            } catch (e: Exception) {
                view?.showRestoreError(e.toApiException().metadata?.details)
            }
        }
    }
}
