/*
 * Decides what the payment screen does on start from the given offer and any payment context the
 * presenter already holds. The branches are checked in order, so a completed context with a new
 * offer restarts the payment before the unfinished-payment check can match.
 */
package tv.beltenia.app.payment.presenters

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import tv.beltenia.app.debug.DebugLog
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.PaymentContext

class PaymentPresenterInitClosure(
    private val activity: FragmentActivity,
    private val offer: Offer?,
    private val presenter: PaymentPresenter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val ctx = presenter.paymentContextHolder
        val progress = ctx.get()
        DebugLog.i("PAY", "initInternal, offer = $offer, ctx = $progress")

        when {
            progress?.state == PaymentContext.State.COMPLETED && offer != null -> {
                // The old completed context is cleared before a new one is created for this offer.
                ctx.clear()
                ctx.create(offer)
                presenter.initialize(activity, offer)
            }

            // Any state other than completed lands here when an offer is also given, so the user
            // is asked about the unfinished payment.
            progress != null && offer != null -> {
                presenter.view?.showUnfinishedPaymentDialog(progress)
            }

            // With no offer, an existing context of any state, including completed, is shown as it
            // is.
            progress != null -> {
                presenter.view?.showContent(progress)
            }

            offer != null -> {
                ctx.create(offer)
                presenter.initialize(activity, offer)
            }

            else -> {
                // Neither a context nor an offer exists, so nothing is started.
                DebugLog.wtf("onCreate, context and offer is null")
            }
        }
    }
}
