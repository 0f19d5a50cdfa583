/*
 * Loads subscription details for one item from a repository and lets the user switch automatic
 * renewal on or off. The details field is written by load and read by both toggle methods, so
 * toggling does nothing until a load has succeeded. When renewal is on (use == 1), the view first
 * shows a confirmation with the end time, and performToggle runs from its callback; otherwise
 * performToggle runs at once. performToggle calls the payment API, passes the new recurrent state
 * to the view, and stores the updated copy in both the repository cache and the field.
 */
package tv.beltenia.app.payment.subscription.details.prolong

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.payment.PaymentApiContract
import tv.beltenia.app.payment.models.PurchaseInfo
import tv.beltenia.app.payment.models.SubscriptionDetails
import tv.beltenia.app.payment.contracts.SubscriptionDetailsContract

class ProlongSubscriptionPresenter(
    private val itemType: String,
    private val itemId: String,
    private val subscriptionDetailsRepository: SubscriptionDetailsContract.Repo,
    private val api: PaymentApiContract,
    private val authManager: AuthManagerContract
) : BasePresenter<ProlongSubscriptionContract.View>(), ProlongSubscriptionContract.Presenter {

    private var details: SubscriptionDetails? = null

    /**
     * Holds the running toggle request; both entry points return early while it is active, so taps
     * made during a request are ignored.
     */
    private var toggleProlongJob: Job? = null

    override fun load(force: Boolean) {
        viewModelScope.launch {
            try {
                // Always loads without forcing a refresh
                details = subscriptionDetailsRepository.load(itemType, itemId, false)
                view?.showContent(details!!)
            } catch (ex: Exception) {
                view?.showError()
                Timber.w(ex, "Unable to load subscription details")
            }
        }
    }

    override fun onToggleProlongClicked() {
        val subscription = details ?: return

        if (toggleProlongJob?.isActive == true) return

        if (subscription.purchaseInfo.recurrentInfo?.use == 1) {
            view?.showCancelConfirmation(subscription.purchaseInfo.endTime) {
                performToggle()
            }
        }
        else {
            performToggle()
        }
    }

    fun performToggle() {
        val subscription = details ?: return
        // A purchase without an id cannot be toggled, so the call returns silently.
        val purchaseId = subscription.purchaseInfo.id ?: return

        if (toggleProlongJob?.isActive == true) return

        toggleProlongJob = viewModelScope.launch {
            try {
                val token = authManager.getToken(false)
                val purchaseInfo = api.toggleProlongPurchase(purchaseId, token)
                // The server's recurrent value replaces use; if the stored purchase has no
                // recurrentInfo, null goes to the view and into the cache.
                val recurrentInfo = subscription
                    .purchaseInfo
                    .recurrentInfo
                    ?.copy(use = purchaseInfo.recurrent)

                view?.setProlongStatus(recurrentInfo)

                val details = subscription.copy(
                    purchaseInfo = subscription
                        .purchaseInfo
                        .copy(recurrentInfo = recurrentInfo)
                )

                // Qualified names are needed because the local details shadows the field.
                this@ProlongSubscriptionPresenter
                    .subscriptionDetailsRepository
                    .updateCachedItem(details)

                this@ProlongSubscriptionPresenter.details = details
            }
            catch (ex: Exception) {
                view?.showError()
            }
        }
    }
}
