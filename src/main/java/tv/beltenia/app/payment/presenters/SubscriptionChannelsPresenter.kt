/*
 * Loads one channel category and turns its channels into collection items for a subscription
 * screen. Each load shows loading first, then fetches from the channels repository in
 * viewModelScope. Content is shown only after every channel is mapped. Any exception from the
 * fetch or the mapping shows the error state and logs a warning with the category id.
 */
package tv.beltenia.app.payment.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.channels.repos.ChannelsRepository
import tv.beltenia.app.payment.contracts.SubscriptionChannelsContract
import tv.beltenia.app.payment.models.SubscriptionDetails

class SubscriptionChannelsPresenter(
    private val channelsRepository: ChannelsRepository,
) : BasePresenter<SubscriptionChannelsContract.View>(),
    SubscriptionChannelsContract.Presenter {

    override fun load(categoryId: String, isRefresh: Boolean) {
        view?.showLoading()
        // The view is read again with a null-safe call after the suspending load, because it may
        // have been detached while the request ran.
        viewModelScope.launch {
            try {
                val categoryResponse = channelsRepository.load(categoryId, isRefresh)
                // Channels become collection items with an empty rating list, keeping only id, name
                // and both logos.
                val produceCollections = categoryResponse.channels
                    .map {
                        SubscriptionDetails.CollectionItem(
                            id = it.id,
                            name = it.name,
                            image = it.logo,
                            imageDark = it.logoDark,
                            rating = listOf(),
                        )
                    }

                view?.showContent(produceCollections)
            } catch (ex: Exception) {
                // Unlike the subscriptions list, this error state offers no retry action.
                view?.showError()
                Timber.w(ex, "Unable to load channel category, categoryId = $categoryId")
            }
        }
    }
}
