/*
 * Runs the ERIP payment step for the presenter. It first passes the purchase type to the product
 * or application handler, chosen by the current payment state. If the state is unsupported, it
 * logs and reports an error instead. It then resets the event state, sends a redirect-start
 * analytics event and opens the payment URL. Last, it tells the navigator that the purchase was
 * redirected.
 */
package ru.rustore.sdk.pay.internal

import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class EripPaymentLambda(
    val presenter: EripPaymentPresenter,
) : Lambda<Unit>(1), Function1<EripPayment, Unit> {

    override fun invoke(erip: EripPayment) {
        when (presenter.paymentState.value) {
            is PaymentState.Product -> {
                presenter.productHandler.handle(erip.purchaseType)
            }

            is PaymentState.Application -> {
                presenter.applicationHandler.handle(erip.purchaseType)
            }

            is PaymentState.Unsupported ->
                RuStorePaymentException.RuStorePaymentCommonException("Unsupported purchase type during purchase with ERIP.")
                    .also {
                        presenter.crashLogger.log(it)
                        presenter.handleError(it)
                    }
        }
        // ResetState is sent in every branch, including after an unsupported-state error.
        presenter.eventSubject.send(PaymentEvent.ResetState)

        val analytics = presenter.paymentAnalytics
        // The state is read again here, after ResetState. Unsupported yields null, which leaves
        // out the rustore_payment key.
        val productType = when (val state = presenter.paymentState.value) {
            is PaymentState.Application -> AnalyticsProductType.APPLICATION
            is PaymentState.Product -> AnalyticsMapper.mapProductType(state.purchase.productType)
            is PaymentState.Unsupported -> null
        }
        val map = buildMap<String, String> {
            putAll(analytics.commonParams.params())
            if (productType != null) {
                put("rustore_payment", productType.value)
            }
            put("invoiceId", erip.invoiceId.value)
            put("purchaseId", erip.purchaseId.value)
        }
        analytics.sender.send("PaySheetPaymentERIP.redirect.start", map)

        presenter.router.navigator.openUrl(erip.paymentUrl.value)
        presenter.router.navigator.onPurchaseRedirect(erip.purchaseId)
    }
}
