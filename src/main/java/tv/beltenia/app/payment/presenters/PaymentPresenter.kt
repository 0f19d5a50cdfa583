/*
 * Runs the purchase screen. Each button click is routed by the state of a shared payment context
 * kept in paymentContextHolder, and each step shows loading on the view and then launches a
 * coroutine in viewModelScope that gets this presenter. Helpers used by those steps create a
 * server payment, with one retry after cancelling duplicates, rebuild a Payment from a store
 * purchase, turn exceptions into short error strings, and recover a subscription the server has
 * already approved. complete records the result in the context holder, preferences and analytics,
 * clears caches and shows the final context. supportButtonClick turns the same context into plain
 * text for the contact screen.
 */
package tv.beltenia.app.payment.presenters

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ru.rustore.sdk.core.exception.RuStoreException

import tv.beltenia.app.analytics.AppsFlyerContract
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.contracts.Base64Contract
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.debug.DebugLog
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.payment.PaymentApiContract
import tv.beltenia.app.payment.isPaymentApproved
import tv.beltenia.app.payment.contracts.PaymentContextHolderContract
import tv.beltenia.app.payment.contracts.PaymentContract
import tv.beltenia.app.payment.iap.IapContract
import tv.beltenia.app.payment.iap.IapException
import tv.beltenia.app.payment.iap.IapProductType
import tv.beltenia.app.payment.iap.IapPurchase
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.Payment

/**
 * Keeps no flow state in fields of its own; the current step lives in paymentContextHolder, so
 * every click handler reads it again before acting.
 */
class PaymentPresenter(
    val preferences: PreferencesContract,
    val api: PaymentApiContract,
    val authManager: AuthManagerContract,
    val iap: IapContract,
    val paymentContextHolder: PaymentContextHolderContract,
    val yandexMetrica: YandexMetricaContract,
    val appsFlyer: AppsFlyerContract,
    val base64: Base64Contract,
    featuresManager: FeaturesManager,
) : BasePresenter<PaymentContract.View>(), PaymentContract.Presenter {

    override fun init(activity: FragmentActivity, offer: Offer?) {
        // Loading is shown before the launch so the view has a spinner while the init closure runs
        // with the activity and the optional offer.
        view?.showLoading()
        viewModelScope.launch(block = PaymentPresenterInitClosure(activity, offer, this))
    }

    override fun actionButtonClick(activity: FragmentActivity) {
        val context = paymentContextHolder.get()
        DebugLog.i("PAY", "actionButtonClick, ctx = $context")
        // A null context means the flow was never started or was already cleared, so the click is
        // logged and ignored.
        if (context == null) {
            DebugLog.wtf("actionButton, purchaseContext is null")
            return
        }
        val iapPurchase = context.iapPurchase
        val payment = context.payment
        val offer = context.offer
        // branches follow the declaration order of PaymentContext.State
        when (context.state.ordinal) {
            0 -> initialize(activity, offer)

            // The non-null assertions rely on every state after the first carrying a payment, and
            // states 2 and 3 also a purchase; if either is missing, a NullPointerException is
            // thrown here.
            1 -> pay(activity, offer, payment!!)

            2 -> confirm(offer, payment!!, iapPurchase!!)

            3 -> acknowledgeOrConfirm(offer, payment!!, iapPurchase!!)

            4 -> {
                // Terminal states notify the view and then clear the holder, so a further click
                // takes the null-context path above.
                view?.finishSuccessfully(offer.itemId)
                paymentContextHolder.clear()
            }

            5 -> {
                view?.finishCanceled()
                paymentContextHolder.clear()
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun cancelButtonClick() {
        val context = paymentContextHolder.get()
        if (context == null) {
            DebugLog.wtf("cancelButton, purchaseContext is null")
            return
        }
        val state = context.state
        // Cancel acts only in the first two states: state 0 has nothing on the server yet, so it
        // just clears and closes, while state 1 has a payment, so cancel runs asynchronously.
        // Later states are only logged.
        when (state.ordinal) {
            0 -> {
                paymentContextHolder.clear()
                view?.finishCanceled()
            }

            1 -> {
                cancel(context.payment!!, context.offer)
            }

            else -> {
                DebugLog.wtf("cancelButton with state = $state")
            }
        }
    }

    fun cancel(payment: Payment, offer: Offer) {
        view?.showLoading()
        viewModelScope.launch(block = PaymentPresenterCancelClosure(offer, payment, this))
    }

    fun initialize(activity: FragmentActivity, offer: Offer) {
        DebugLog.i("PAY", "initialize, offer = $offer")
        view?.showLoading()
        viewModelScope.launch(block = PaymentPresenterInitializeClosure(activity, offer, this))
    }

    fun pay(activity: FragmentActivity, offer: Offer, payment: Payment) {
        // A non-blank direct link sends the flow to the site-payment closure and returns; a null
        // or blank link falls through to the in-app store payment below.
        val url = payment.directPayLink
        if (!url.isNullOrBlank()) {
            try {
                view?.showLoading()
                viewModelScope.launch(block = PaymentPresenterCancelAndGoToSiteClosure(this, activity))
                return
            } catch (e: Exception) {
                DebugLog.e(e, "Error opening site payment")
            }
        }
        view?.showLoading()
        DebugLog.i("PAY", "pay, offer = $offer, payment = $payment")
        viewModelScope.launch(block = PaymentPresenterPayClosure(payment, this, offer, activity))
    }

    fun acknowledgeOrConfirm(
        offer: Offer,
        payment: Payment,
        purchase: IapPurchase,
    ) {
        // Subscriptions take the acknowledge closure and one-off purchases the consume closure;
        // both log and show loading first.
        if (payment.isSubscription) {
            DebugLog.i("PAY", "acknowledge, offer = $offer, payment = $payment, purchase = $purchase")
            view?.showLoading()
            viewModelScope.launch(block = PaymentPresenterAcknowledgeClosure(purchase, offer, payment, this))
        } else {
            DebugLog.i("PAY", "consume, offer = $offer, payment = $payment, purchase = $purchase")
            view?.showLoading()
            viewModelScope.launch(block = PaymentPresenterConsumeClosure(purchase, offer, payment, this))
        }
    }

    internal suspend fun completeAlreadyApprovedRustoreSubscription(
        offer: Offer,
        payment: Payment,
    ): Boolean {
        // Any failure to get the token is logged and becomes false, so callers treat it the same
        // as an unapproved payment.
        val token = runCatching { authManager.getToken() }
            .onFailure { DebugLog.w("PAY", "Unable to get token for RuStore subscription recovery", it) }
            .getOrNull()
            ?: return false
        return completeAlreadyApprovedRustoreSubscription(token, offer, payment)
    }

    suspend fun completeAlreadyApprovedRustoreSubscription(
        token: String,
        offer: Offer,
        payment: Payment,
    ): Boolean {
        // Returns false unless the server reports the payment approved, leaving the store and the
        // context holder untouched.
        if (!api.isPaymentApproved(token, payment.paymentId)) {
            return false
        }
        // without a known store purchase, one is built from the approved payment
        val purchase = findKnownRustoreSubscription()
            ?: IapPurchase(
                payment.paymentId,
                System.currentTimeMillis(),
                true,
                listOf(offer.productId),
                payment.paymentId,
                base64.encodeToString(payment.paymentId.toByteArray(Charsets.UTF_8)),
                "",
                "",
                true,
                null,
            )

        DebugLog.i(
            "PAY",
            "completeAlreadyApprovedRustoreSubscription, offer = $offer, payment = $payment, purchase = $purchase",
        )
        // A failed acknowledgement is only logged: once the server has approved the payment, the
        // context is still marked paid and confirmed and the purchase is completed.
        if (!purchase.isAcknowledged) {
            try {
                iap.acknowledgePurchase(purchase.purchaseToken)
            } catch (e: Throwable) {
                DebugLog.w("PAY", "Unable to acknowledge recovered RuStore purchase", e)
            }
        }
        // The holder is advanced in the same order as the normal flow, paid then confirmed, and
        // complete then marks it completed.
        paymentContextHolder.paid(purchase)
        paymentContextHolder.confirmed()
        complete(offer, payment, purchase)
        return true
    }

    suspend fun findKnownRustoreSubscription(): IapPurchase? {
        try {
            val purchases = iap.loadIapPurchases(IapProductType.SUBSCRIPTION)
            // Takes the first purchased subscription in the order the store returns them; it
            // returns null when there is none or when loading throws.
            return purchases.firstOrNull { purchase ->
                purchase.isPurchased
            }
        } catch (e: Exception) {
            DebugLog.w("PAY", "Unable to load existing RuStore purchases", e)
        }
        return null
    }

    internal suspend fun initPayment(token: String, offer: Offer): Payment {
        // On any exception from the first init, duplicate payments for the product are cancelled,
        // with failure only logged, and init is tried once more. An exception from the retry
        // reaches the caller.
        return try {
            api.paymentInit(token, offer.itemId, offer.itemType, offer.productId, offer.contentId)
        } catch (e: Exception) {
            runCatching { api.cancelDuplicatePayments(token, offer.productId) }
                .onFailure { DebugLog.w("PAY", "Unable to cancel duplicate RuStore payments", it) }
            api.paymentInit(token, offer.itemId, offer.itemType, offer.productId, offer.contentId)
        }
    }

    internal fun toRustorePayment(purchase: IapPurchase, offer: Offer): Payment? {
        // Returns null when the purchase carries no encoded payment id or decoding it throws;
        // otherwise it builds a Payment from the offer's productId and the decoded id.
        val paymentIdBase64 = purchase.paymentIdBase64 ?: return null
        val paymentId = try {
            base64.decodeString(paymentIdBase64)
        } catch (e: Exception) {
            DebugLog.e(null, "Unable to decode RuStore purchase paymentId, offer = $offer, purchase = $purchase")
            return null
        }
        return Payment(offer.productId, paymentId, true, null, null, null)
    }

    internal fun decode(e: Exception): String {
        // Sources are checked in a fixed order: the RuStore message (empty when null), then a
        // non-empty IapException message, then non-empty server details, then a name for a listed
        // code.
        if (e is RuStoreException) {
            return e.message ?: ""
        }
        if (e is IapException && !e.message.isNullOrEmpty()) {
            return e.message!!
        }
        val apiException = e.toApiException()
        val details = apiException.metadata?.details
        if (details != null && details.isNotEmpty()) {
            return details
        }
        // Codes not listed fall back to their decimal text, so for example code 500 yields "500".
        return when (val code = apiException.code) {
            529 -> "INPUT_DATA_ERROR"
            549 -> "INLINE_REQUEST_FAILED"
            546 -> "DUPLICATE_TRANSACTION"
            547 -> "OBJECT_NOT_FOUND"
            552 -> "ALREADY_PURCHASED"
            553 -> "DATA_VERIFICATION_FAILED"
            else -> code.toString()
        }
    }

    fun confirm(offer: Offer, payment: Payment, purchase: IapPurchase) {
        DebugLog.i("PAY", "confirm, offer = $offer, payment = $payment, purchase = $purchase")
        view?.showLoading()
        viewModelScope.launch(block = PaymentPresenterConfirmClosure2(purchase, offer, payment, this))
    }

    fun complete(offer: Offer, payment: Payment, purchase: IapPurchase) {
        DebugLog.i("PAY", "complete, offer = $offer, payment = $payment, purchase = $purchase")
        // The context is marked completed before anything else, so the context read at the end
        // already reflects the final state.
        paymentContextHolder.completed()
        preferences.putBoolean("got_paid_content", true)
        // Subscriptions report to both analytics services with price; offers of type "rent" are
        // reported as tvod purchases and other one-off offers as single purchases with their start
        // time, and the AppsFlyer purchase event includes the store orderId.
        if (payment.isSubscription) {
            yandexMetrica.subscription(offer.productId, offer.name)
            appsFlyer.subscription(offer.productId, offer.price)
        } else {
            if (offer.type == "rent") {
                yandexMetrica.tvodPurchase(offer.productId, offer.name)
            } else {
                yandexMetrica.singlePurchase(offer.productId, offer.name, offer.startTime)
            }
            appsFlyer.purchase(offer.productId, offer.itemType, offer.name, purchase.orderId, offer.price)
        }

        // Caches are cleared on every completion, before the view shows the updated context.
        CachesManager.clearCache()
        view?.run {
            val ctx = paymentContextHolder.get()
            showContent(ctx)
        }
    }

    override fun supportButtonClick() {
        // With no context the builder stays empty, and the contact screen receives an empty
        // string.
        val buidler = StringBuilder()
        paymentContextHolder.get()?.run {
            buidler.apply {
                appendLine("--Context--")
                appendLine("State: ${state.name}")
                appendLine("Time: ${FORMAT.format(Date(timestamp))}")
                // The user id line is written only when the id is neither null nor empty.
                val userId = authManager.getUserId()
                if (!userId.isNullOrEmpty()) {
                    appendLine("User ID: $userId")
                }

                appendLine("--Offer--")
                appendLine("Item ID: ${offer.itemId}")
                appendLine("Name: ${offer.name}")
                appendLine("Price: ${offer.price}")
                appendLine("Product ID: ${offer.productId}")

                // Payment and purchase sections appear only when the context holds them, so early
                // states print only the context and offer parts.
                payment?.apply {
                    appendLine("--Payment--")
                    appendLine("Payment ID: $paymentId")
                    appendLine("Is subscription: $isSubscription")
                }

                iapPurchase?.apply {
                    appendLine("--Purchase--")
                    appendLine("Order ID: $orderId")
                    appendLine("Time: ${FORMAT.format(Date(purchaseTime))}")
                    appendLine("IsPurchased: $isPurchased")
                }
            }
        }

        view?.showContactUs(buidler.toString())
    }

    companion object {
        /**
         * One formatter is shared by all instances; Locale.US keeps the digits fixed, and times
         * are shown in the device's default time zone.
         */
        private val FORMAT = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.US)
    }
}
