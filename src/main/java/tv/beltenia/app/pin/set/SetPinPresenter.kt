/*
 * Keeps the PIN typed so far and enables continue only at four characters. On continue, it saves
 * the PIN through PinManager inside viewModelScope and reports loading, then success or an error,
 * to the view.
 */
package tv.beltenia.app.pin.set

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.pin.PinCheckingReason
import tv.beltenia.app.pin.PinManager

class SetPinPresenter(private val pinManager: PinManager) : BasePresenter<SetPinContract.View>(), SetPinContract.Presenter {

    override fun onContinueButtonClick(reason: PinCheckingReason) {
        view?.showLoading()
        viewModelScope.launch {
            try {
                // The age restriction is only passed along when the PIN is set for age control
                val restriction = when (reason) {
                    is PinCheckingReason.ContentAccess -> reason.restriction
                    is PinCheckingReason.AgeControl -> reason.restriction
                }.takeIf { reason is PinCheckingReason.AgeControl }
                pinManager.setPin(pin, restriction)
                view?.showSuccess()
            } catch (exception: Exception) {
                // The message is the API metadata details, which can be null when the converted
                // exception has no metadata.
                view?.showError(exception.toApiException().metadata?.details)
                Timber.w(exception, "Failed to set pin")
            }
        }
    }

    override fun setPin(pin: String) {
        this.pin = pin
        // Exactly four characters: an entry of 3 or 5 characters keeps continue disabled.
        view?.setContinueButtonEnabled(pin.length == 4)
    }

    /**
     * This holds the last value given to setPin. The launched coroutine reads it when it runs, not
     * at the moment of the click.
     */
    private var pin = ""
}
