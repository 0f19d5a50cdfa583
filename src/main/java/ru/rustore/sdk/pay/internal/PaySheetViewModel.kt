/*
 * Drives the payment sheet. It pulls its collaborators from the global PayServiceLocator and
 * publishes screen state through stateSubject, which starts as Loading. selectPaymentMethod
 * rewrites the Content state with the chosen method. proceedPayment then reads that state and
 * either starts a payment request or opens a router screen. Payment request callbacks and
 * unsupported methods lead to handleProductPurchaseError, which follows a URL redirect or shows an
 * error result. The update subscription and request handles are released in onCleared.
 */
package ru.rustore.sdk.pay.internal

import androidx.lifecycle.ViewModel

import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.reactive.core.Dispatchers
import ru.rustore.sdk.reactive.core.Disposable
import ru.rustore.sdk.reactive.observable.ObservableSubscribeObserver
import ru.rustore.sdk.reactive.observable.subscribe
import ru.rustore.sdk.reactive.observable.subscribeOn
import ru.rustore.sdk.reactive.single.observeOn
import ru.rustore.sdk.reactive.single.subscribe
import ru.rustore.sdk.reactive.subject.MutableStateSubject
import ru.rustore.sdk.reactive.subject.ReadOnlySubject
import ru.rustore.sdk.reactive.subject.asSubject

internal class PaySheetViewModel() : ViewModel() {

    /**
     * Construction throws RuStorePayClientNotCreated when the locator has no instance, so the
     * client must be initialized before this view model is created.
     */
    private val serviceLocator: PayDependencies = PayServiceLocator.instance
        ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
            "To get an instance of the RuStorePayClient, you must first initialize it",
        )

    init {
        // Resolved only to initialize the dependency; the value is not kept.
        serviceLocator.purchaseSession.value
    }

    /**
     * Property initializers and init blocks run top to bottom, so every dependency here is
     * resolved during construction in this order.
     */
    val paymentStatusProvider = serviceLocator.paymentStatusProvider.value

    init {
        // Resolved only to initialize the dependency; the value is not kept.
        serviceLocator.repositoryHolder.value
    }

    val bindingStore = serviceLocator.mobilePhonePaymentService.value

    val paymentMethodStore = serviceLocator.paymentMethodStore.value

    val purchaseRepository = serviceLocator.paymentExtrasProcessor.value

    val sbpPaymentRepository = serviceLocator.sbpPaymentRepository.value

    val productStore = serviceLocator.productStore.value

    val subscriptionStore = serviceLocator.paymentTypeProvider.value

    val analytics = serviceLocator.paySheetAnalytics.value

    val router = serviceLocator.paySheetRouter.value

    val crashReporter = serviceLocator.logger.value

    /**
     * proceedPayment and selectPaymentMethod act only once this holds Content.
     */
    val stateSubject = MutableStateSubject<PaySheetState2>(PaySheetState2.Loading)

    val state: ReadOnlySubject<PaySheetState2> = stateSubject.asSubject()

    /**
     * Handles are only added here and are disposed together in onCleared.
     */
    val disposables = arrayListOf<Disposable>()

    /**
     * Holds the single subscription to payment method updates. Any previous subscription is
     * disposed before it is replaced.
     */
    var subscription: ObservableSubscribeObserver? = null

    init {
        // Reports the missing update subscription purchase as a failed purchase result.
        val throwUpdateSubscriptionPurchaseExpected = PaymentExceptionFactory.create(
            message = "No active update subscription purchase found",
            crashLogger = crashReporter,
        )
        // At this point the state is still Loading, so the error result built from it carries null
        // for every purchase field and only the error cause.
        crashReporter.tracer.report(
            throwUpdateSubscriptionPurchaseExpected,
        )
        handleProductPurchaseError(throwUpdateSubscriptionPurchaseExpected)
        // During construction subscription is still null, so this dispose does nothing here.
        subscription?.dispose()
        // Updates are observed on the io dispatcher, and each value is passed to a
        // PaySheetSubscriber that holds this view model.
        subscription = paymentMethodStore.updates
            .observe()
            .subscribeOn(Dispatchers.io)
            .subscribe(onNext = PaySheetSubscriber(this))
    }

    @Suppress("ThrowableNotThrown")
    fun proceedPayment() {
        // Returns early unless the state is Content with a selected method, so calls made while
        // Loading or before a selection are ignored.
        val content = stateSubject.value as? PaySheetState2.Content ?: return
        val method = content.selectedMethod ?: return
        val productPurchase = content.productPurchase
        // The proceed event is logged before dispatch, for every method including unsupported
        // ones.
        analytics.cartPaymentProceed(
            analyticsProductType = productPurchase.productType.toAnalyticsProductType(),
            invoiceId = productPurchase.invoiceId,
            purchaseId = productPurchase.purchaseId,
            paymentMethod = method,
        )

        when (method) {
            is PaymentMethod.BankCard -> {
                // Shows Loading while the request runs, and its callbacks are delivered on the
                // main dispatcher.
                stateSubject.updateState(PaySheetState2.Loading)
                purchaseRepository
                    .createPayment(
                        purchaseId = productPurchase.purchaseId,
                        invoiceId = productPurchase.invoiceId,
                    )
                    .observeOn(Dispatchers.main)
                    .subscribe(
                        ::handleProductPurchaseError,
                        PaySheetSuccessHandler(this),
                    )
                    .apply(disposables::add)
            }

            is PaymentMethod.SavedBinding -> {
                // Binding and redirect methods leave the state unchanged and hand off to a router
                // screen keyed by the binding or purchase id.
                router.openBinding(method.bindingId)
            }

            is PaymentMethod.NewBinding -> {
                router.openPurchase(productPurchase.purchaseId)
            }

            is PaymentMethod.SbpBinding -> {
                router.openBindingPurchase(
                    bindingId = method.bindingId,
                    purchaseId = productPurchase.purchaseId,
                )
            }

            is PaymentMethod.SberPayMethod -> {
                router.openSberPay(productPurchase.purchaseId)
            }

            is PaymentMethod.SbpTransfer -> {
                // Same Loading-then-request flow as the bank card branch, but through the SBP
                // payment repository.
                stateSubject.updateState(PaySheetState2.Loading)
                sbpPaymentRepository
                    .createSbpPayment(
                        purchaseId = productPurchase.purchaseId,
                        invoiceId = productPurchase.invoiceId,
                    )
                    .observeOn(Dispatchers.main)
                    .subscribe(
                        ::handleProductPurchaseError,
                        PaySheetErrorHandler(this),
                    )
                    .apply(disposables::add)
            }

            is PaymentMethod.ExternalPayment -> {
                // External payments are not processed here; the router is asked to cancel the
                // purchase.
                router.cancelPurchase(productPurchase.purchaseId)
            }

            is PaymentMethod.PaymentMethodPsp,
            is PaymentMethod.UnsupportedMethod,
            -> {
                // The message embeds the method's toString after "Unsupported payment method: ".
                val error = RuStorePaymentException
                    .RuStorePaymentCommonException("Unsupported payment method: $method")
                crashReporter.tracer.report(error)
                handleProductPurchaseError(error)
            }
        }
    }

    /**
     * Disposing here stops pending callbacks from reaching a cleared view model.
     */
    override fun onCleared() {
        subscription?.dispose()
        disposables.forEach(Disposable::dispose)
    }

    fun selectPaymentMethod(method: PaymentMethod) {
        val oldState = stateSubject.value as? PaySheetState2.Content ?: return
        // The store is written and notified only when the method actually changes, so reselecting
        // the current method emits no update. The state and analytics below are still refreshed.
        if (paymentMethodStore.selectedMethod != method) {
            paymentMethodStore.selectedMethod = method
            paymentMethodStore.updates.emit(method)
        }
        // Each item is rebuilt with selected set only where it equals the chosen method, and
        // enabled is kept. For example, choosing the second of three methods gives the flags
        // false, true, false.
        val methods = oldState.methods.map {
            PaymentMethodItem(
                paymentMethod = it.paymentMethod,
                selected = it.paymentMethod == method,
                enabled = it.enabled,
            )
        }
        // The new Content copies every field except methods and selectedMethod from the old state.
        val content = PaySheetState2.Content(
            productPurchase = oldState.productPurchase,
            methods = methods,
            selectedMethod = method,
            productImageUrl = oldState.productImageUrl,
            productTitle = oldState.productTitle,
        )
        stateSubject.updateState(content)
        analytics.cartMethodSelected(
            analyticsProductType = oldState.productPurchase.productType.toAnalyticsProductType(),
            invoiceId = oldState.productPurchase.invoiceId,
            purchaseId = oldState.productPurchase.purchaseId,
            paymentMethod = method,
        )
    }

    fun handleProductPurchaseError(e: Throwable) {
        // A redirect is not shown as an error: the router opens its URL and no result is shown.
        if (e is UrlRedirectException) {
            router.openUrl(e.url)
            return
        }
        // The purchase is taken from Content when present; in any other state every field except
        // errorCause is null.
        val productPurchase = (stateSubject.value as? PaySheetState2.Content)?.productPurchase
        val result = PurchaseResultEvent.Error(
            orderId = productPurchase?.orderId,
            purchaseId = productPurchase?.purchaseId,
            productId = productPurchase?.productId,
            invoiceId = productPurchase?.invoiceId,
            quantity = productPurchase?.state?.quantity,
            purchaseType = productPurchase?.purchaseType,
            productType = productPurchase?.productType,
            autoRenewing = productPurchase?.autoRenewing,
            errorCause = e,
        )
        router.showPurchaseResult(result, false)
    }
}
