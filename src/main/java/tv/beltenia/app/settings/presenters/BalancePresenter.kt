/*
 * Loads the user profile and a QR code for a fixed account page and passes both to the view.
 * Loading is shown before the coroutine starts, and if either step fails the view shows an error
 * instead.
 */
package tv.beltenia.app.settings.presenters

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.base.utils.QrCodeBitmapFactory
import tv.beltenia.app.settings.contracts.BalanceContract

class BalancePresenter(
    private val authManager: AuthManagerContract
) : BasePresenter<BalanceContract.View>() {

    fun loadProfile() {
        view?.showLoading()

        viewModelScope.launch {
            try {
                // A null profile throws here, so it ends in the catch branch like any other
                // failure.
                val profile = authManager.loadProfile()!!

                // Bitmap generation runs on Dispatchers.Default to keep it off the main thread,
                // and the coroutine then resumes in viewModelScope's context.
                val qrCode = withContext(Dispatchers.Default) {
                    QrCodeBitmapFactory.fromContent(PROFILE_URL)
                }

                view?.showContent(profile, qrCode)
            } catch (e: Exception) {
                Timber.w(e, "Unable to load profile")

                view?.showError()
            }
        }
    }

    companion object {
        private const val PROFILE_URL = "https://provider.example/account/"
    }

}
