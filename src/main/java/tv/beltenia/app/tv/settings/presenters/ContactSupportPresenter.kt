/*
 * Sends a support message on the presenter's viewModelScope. Loading is shown before the coroutine
 * starts. The outcome goes to the attached view as sendSuccessfully or sendFailed.
 */
package tv.beltenia.app.tv.settings.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.tv.settings.contracts.ContactSupportContract

class ContactSupportPresenter(
    private val api: ApiContract,
    private val authManager: AuthManagerContract
) : BasePresenter<ContactSupportContract.View>(),
    ContactSupportContract.Presenter {
    override fun sendMessage(email: String, message: String) {
        view?.showLoading()
        viewModelScope.launch {
            try {
                // getToken runs inside the try, so a failure to get the token is also reported
                // through sendFailed.
                val token = authManager.getToken(true)
                // The token goes through orNullIfEmpty before it reaches contactSupport.
                api.contactSupport(token.orNullIfEmpty(), email, message)
                // The view is read again after the request, so if no view is attached by then, no
                // result callback is made.
                view?.sendSuccessfully()
            } catch (e: Exception) {
                view?.sendFailed()
                Timber.w(e, "Unable to send feedback")
            }
        }
    }
}
