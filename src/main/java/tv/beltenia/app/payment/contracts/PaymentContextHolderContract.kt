package tv.beltenia.app.payment.contracts

import kotlinx.coroutines.flow.StateFlow
import tv.beltenia.app.payment.iap.IapPurchase
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.Payment
import tv.beltenia.app.payment.models.PaymentContext

/** The one purchase in progress, moved through its states as the payment goes on. */
interface PaymentContextHolderContract {
    fun get(): PaymentContext?
    fun listenForIsUnfinished(): StateFlow<Boolean>
    fun create(offer: Offer)
    fun initialized(payment: Payment)
    fun paid(iapPurchase: IapPurchase)
    fun confirmed()
    fun completed()
    fun completedWithError()
    fun clear()
}
