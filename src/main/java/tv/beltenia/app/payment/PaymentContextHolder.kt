/*
 * Keeps the single in-progress payment context in memory and mirrors it to preferences as Gson
 * JSON under the purchase_context key, restoring it at construction. create starts a context in
 * IDLE. initialized, paid, confirmed, completed and completedWithError each copy the current
 * context into a new state, and each throws IllegalStateException when no context exists. Every
 * change after construction goes through setInstance, which also updates a StateFlow that is true
 * while a context exists and is not COMPLETED. clear drops the context and calls
 * preferences.remove().
 */
package tv.beltenia.app.payment

import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.payment.contracts.PaymentContextHolderContract
import tv.beltenia.app.payment.iap.IapPurchase
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.Payment
import tv.beltenia.app.payment.models.PaymentContext

class PaymentContextHolder(
    val preferences: PreferencesContract,
    val gson: Gson
) : PaymentContextHolderContract {
    /**
     * Null when no payment is in progress. After construction it changes only through setInstance,
     * which keeps the flow in step.
     */
    private var instance: PaymentContext?
    val isUnfinishedStateFlow: MutableStateFlow<Boolean>

    init {
        var paymentContext: PaymentContext? = null
        val string = preferences.getString("purchase_context")
        // A missing or empty stored string leaves the context null. A present one is parsed by
        // Gson, so malformed JSON makes the constructor throw.
        if (string != null && string.length != 0) {
            paymentContext = gson.fromJson(string, PaymentContext::class.java)
        }
        instance = paymentContext
        // Only COMPLETED is excluded, so a restored context in CONFIRMED or COMPLETED_WITH_ERROR
        // starts the flow as true.
        isUnfinishedStateFlow = MutableStateFlow(
            paymentContext != null && paymentContext.state != PaymentContext.State.COMPLETED
        )
    }

    override fun get(): PaymentContext? {
        return this.instance
    }

    /**
     * Read-only view; a collector gets the current value at once and then each change.
     */
    override fun listenForIsUnfinished(): StateFlow<Boolean> {
        return this.isUnfinishedStateFlow.asStateFlow()
    }

    override fun create(offer: Offer) {
        // A previous context, even a COMPLETED one, must be removed with clear before another can
        // be created.
        if (this.instance != null) {
            throw IllegalStateException("Unable to create purchase context, while previous one is exits")
        }
        // Both null slots start empty and are filled by later transitions. The creation time is
        // wall-clock milliseconds.
        setInstance(PaymentContext(PaymentContext.State.IDLE, offer, null, null, System.currentTimeMillis()))
        save(this.instance)
    }

    override fun initialized(payment: Payment) {
        val paymentContext = this.instance
        if (paymentContext == null) {
            throw IllegalStateException("Unable to set INITIALIZED state, purchase context is null")
        }
        // The current state is not checked, so, for example, calling confirmed on an IDLE context
        // is accepted.
        setInstance(paymentContext.copy(state = PaymentContext.State.INITIALIZED, payment = payment))
        save(this.instance)
    }

    override fun paid(iapPurchase: IapPurchase) {
        val paymentContext = this.instance
        if (paymentContext == null) {
            throw IllegalStateException("Unable to set PAID state, purchase context is null")
        }
        // The purchase is stored alongside the payment set earlier by initialized.
        setInstance(paymentContext.copy(state = PaymentContext.State.PAID, iapPurchase = iapPurchase))
        save(this.instance)
    }

    override fun confirmed() {
        val paymentContext = this.instance
        if (paymentContext == null) {
            throw IllegalStateException("Unable to set CONFIRMED state, purchase context is null")
        }
        setInstance(paymentContext.copy(state = PaymentContext.State.CONFIRMED))
        save(this.instance)
    }

    override fun completed() {
        val paymentContext = this.instance
        if (paymentContext == null) {
            throw IllegalStateException("Unable to set COMPLETED state, purchase context is null")
        }
        // Besides clear, this is the only call that turns the unfinished flow false.
        setInstance(paymentContext.copy(state = PaymentContext.State.COMPLETED))
        save(this.instance)
    }

    override fun completedWithError() {
        val paymentContext = this.instance
        if (paymentContext == null) {
            throw IllegalStateException("Unable to set COMPLETED_WITH_ERROR state, purchase context is null")
        }
        // The flow stays true after an error completion, so the context reads as unfinished until
        // clear.
        setInstance(paymentContext.copy(state = PaymentContext.State.COMPLETED_WITH_ERROR))
        save(this.instance)
    }

    override fun clear() {
        // Memory and flow are reset before the stored copy is removed; save is not used here
        // because it writes nothing for null.
        setInstance(null)
        this.preferences.remove()
    }

    /**
     * A null instance is not written, so saving null would leave earlier JSON in place.
     */
    fun save(instance: PaymentContext?) {
        if (instance != null) {
            val json = this.gson.toJson(instance)
            this.preferences.putString("purchase_context", json)
        }
    }

    /**
     * StateFlow compares by equality, so collectors are notified only when the boolean actually
     * changes.
     */
    fun setInstance(instance: PaymentContext?) {
        this.instance = instance
        this.isUnfinishedStateFlow.value = instance != null && instance.state != PaymentContext.State.COMPLETED
    }
}
