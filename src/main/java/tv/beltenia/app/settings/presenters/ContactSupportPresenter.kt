/*
 * Sends a support message with an email address and an auth token to the API, showing loading
 * first, and tells the view whether sending succeeded.
 */
package tv.beltenia.app.settings.presenters

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import timber.log.Timber

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.settings.contracts.ContactSupportContract

class ContactSupportPresenter(
    private val api: ApiContract,
    private val authManager: AuthManagerContract
) : BasePresenter<ContactSupportContract.View>(), ContactSupportContract.Presenter {

    override fun sendMessage(email: String, message: String) {
        view?.showLoading()

        viewModelScope.launch {
            try {
                // The token from getToken(true) goes through orNullIfEmpty before the API call. A
                // failure here skips the request and reaches sendFailed.
                val token = authManager.getToken(true).orNullIfEmpty()

                api.contactSupport(token, email, message)

                view?.sendSuccessfully()
            } catch (e: Exception) {
                view?.sendFailed()

                Timber.w(e, "Unable to send feedback")
            }
        }
    }

}
