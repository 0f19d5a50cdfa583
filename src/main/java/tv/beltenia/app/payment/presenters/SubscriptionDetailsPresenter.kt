/*
 * Loads subscription details for one item type and id and passes the repository result to the view
 * unchanged. Loading is shown first and the fetch runs in viewModelScope. Any exception shows the
 * error state and logs a warning that leaves out the item type and id.
 */
package tv.beltenia.app.payment.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.payment.contracts.SubscriptionDetailsContract

class SubscriptionDetailsPresenter(
    private val subscriptionDetailsRepository: SubscriptionDetailsContract.Repo,
) : BasePresenter<SubscriptionDetailsContract.View>(),
    SubscriptionDetailsContract.Presenter {

    override fun load(itemType: String, itemId: String, isRefresh: Boolean) {
        view?.showLoading()
        viewModelScope.launch {
            try {
                val content = subscriptionDetailsRepository.load(itemType, itemId, isRefresh)
                view?.showContent(content)
            } catch (ex: Exception) {
                view?.showError()
                Timber.w(ex, "Unable to load subscription details")
            }
        }
    }
}
