/*
 * Loads subscription packages along with the purchased subscriptions, and reloads them when the
 * authorization state changes. attachView starts a collector on the auth manager's flow that
 * ignores its first value and forces a refreshed load on each later emission. detachView cancels
 * that collector. Each load shows loading, then either content or an error whose retry repeats the
 * same call.
 */
package tv.beltenia.app.payment.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.payment.contracts.SubscriptionsContract

class SubscriptionsPresenter(
    private val subscriptionsRepository: SubscriptionsContract.Repo,
    private val authManager: AuthManagerContract,
) : BasePresenter<SubscriptionsContract.View>(), SubscriptionsContract.Presenter {

    private var isAuthorizedFlowJob: Job? = null

    override fun attachView(view: SubscriptionsContract.View) {
        super.attachView(view)

        // Reload whenever the authorization state changes after the initial value
        isAuthorizedFlowJob = viewModelScope.launch {
            authManager.isAuthorizedFlow
                .drop(1)
                .collect {
                    load(refresh = true)
                }
        }
    }

    override fun detachView() {
        super.detachView()
        // Cancelling here stops reloads triggered by authorization changes while no view is
        // attached; the next attachView starts a new collector.
        isAuthorizedFlowJob?.cancel()
    }

    override fun load(refresh: Boolean) {
        view?.showLoading()
        viewModelScope.launch {
            try {
                val data = subscriptionsRepository.load(refresh)
                view?.showContent(data.packages, data.purchasedSubscriptions)
            } catch (ex: Exception) {
                view?.showError { load(refresh) }
                Timber.w(ex, "Unable to load subscriptions")
            }
        }
    }
}
