package tv.beltenia.app.auth.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.beltenia.app.auth.AuthApiContract
import tv.beltenia.app.auth.contracts.AuthView
import tv.beltenia.app.auth.contracts.RecoverPasswordContract

/**
 * Asks the backend to send a new password for the login.
 */
class RecoverPasswordPresenter(
    private val api: AuthApiContract,
) : AuthPresenter<AuthView>(), RecoverPasswordContract.Presenter {

    override fun recover(email: String) {
        onLoading()
        viewModelScope.launch {
            try {
                api.recoverPassword(email)
                isLoading = false
                view?.showContent()
                view?.finishSuccessfully()
            } catch (e: Exception) {
                onError(e)
            }
        }
    }
}
