/*
 * Restores the PIN through the PIN manager inside the view model scope, then reports the outcome
 * to the attached view, if there is one.
 */
package tv.beltenia.app.pin.ageControl

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.pin.PinManager

class AgeControlSettingsPresenter(val pinManager: PinManager) :
    BasePresenter<AgeControlSettingsContract.View>(), AgeControlSettingsContract.Presenter {

    override fun onRestoreButtonClick() {
        viewModelScope.launch {
            try {
                pinManager.restorePin()
                view?.showRestoreSuccess()
            } catch (e: Exception) {
                // Any failure is mapped to an API error, and its metadata details, which may be
                // null, go to the view as the message.
                view?.showRestoreError(e.toApiException().metadata?.details)
            }
        }
    }
}
