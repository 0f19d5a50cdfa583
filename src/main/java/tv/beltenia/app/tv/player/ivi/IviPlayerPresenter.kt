/*
 * Presenter for the IVI player screen, which loads serial details and plays serial streams.
 * loadStream first obtains a session string from IviSessionProvider and initializes IviSdk with it
 * and the given keys. Only when that succeeds does it fetch the stream with the auth token and
 * pass a Media to the view. All work runs in viewModelScope, and results or errors go to the
 * nullable view, so they are dropped when no view is attached.
 */
package tv.beltenia.app.tv.player.ivi

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.valvonex.sdk.IviSdk
import timber.log.Timber
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.auth.AuthManager
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.ivi.IviSessionParameters
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.Media
import tv.beltenia.app.serials.contracts.SerialDetailsContract

class IviPlayerPresenter(
    private val api: ApiContract,
    private val authManager: AuthManagerContract,
    private val sessionProvider: IviSessionProvider,
    private val repo: SerialDetailsContract.Repo
) : BasePresenter<IviPlayerContract.View>() {

    fun loadDetails(serialId: String) {
        view?.showLoading()

        viewModelScope.launch {
            try {
                // Loaded without forcing a refresh.
                val details = repo.load(serialId, false)
                view?.showSerialDetails(details)
            } catch (ex: Exception) {
                view?.showError()

                Timber.w(ex, "Unable to load serial details")
            }
        }
    }

    fun loadStream(
        content: Content,
        sessionParameters: IviSessionParameters
    ) {
        view?.showLoading()

        // The stream is requested only if the callback reports true; a false value from either the
        // SDK result or a thrown exception shows the generic error.
        prepareSession(sessionParameters) { isSessionInitialized ->
            if (isSessionInitialized)
                loadStream(content)
            else
                view?.showError()
        }
    }

    private fun loadStream(content: Content) {
        viewModelScope.launch {
            try {
                val token = authManager.getToken()
                val stream = api.serialStream(content.id, token)
                view?.setMedia(Media(content, stream))
            } catch (ex: Exception) {
                // Stops the loading state before showing the matching error.
                view?.showContent(true)

                val e = ex.toApiException()
                // AuthException is checked first because it comes from getToken, not from the API.
                // For example, an API error with code 551 shows the not-purchased error, and any
                // code not listed here shows the generic error.
                when {
                    ex is AuthManager.AuthException -> view?.showPermissionDeniedError()
                    e.code == 403 -> view?.showPermissionDeniedError()
                    e.code == 550 -> view?.showRestrictedAccessError()
                    e.code == 551 -> view?.showNotPurchasedError()
                    e.code == 547 -> view?.showNotFoundError()
                    else -> view?.showError()
                }

                Timber.w(ex, "Unable to load serial stream")
            }
        }
    }

    private fun prepareSession(
        sessionParameters: IviSessionParameters,
        function: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val session = sessionProvider.retrieveSession(
                    sessionParameters.appVersion,
                    sessionParameters.deviceId
                )
                // Success means the SDK callback returned a non-null user and a null container;
                // any other combination reports false.
                IviSdk.initialize(
                    sessionParameters.appVersion,
                    session,
                    sessionParameters.key,
                    sessionParameters.key1,
                    sessionParameters.key2
                ) { user, container ->
                    function(user != null && container == null)
                }
            } catch (ex: Exception) {
                // Covers failures from both retrieveSession and IviSdk.initialize, so the caller
                // always gets a result.
                function(false)
                Timber.w(ex, "Unable to prepare IVI session")
            }
        }
    }
}
