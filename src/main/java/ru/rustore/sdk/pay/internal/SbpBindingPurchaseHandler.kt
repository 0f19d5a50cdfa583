/*
 * Completes a purchase made with an SBP binding. The view model's current purchase state picks the
 * result handler, then a done event is sent and the purchase is finished in the repository.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class SbpBindingPurchaseHandler(
    private val viewModel: SbpBindingPurchaseViewModel,
) : (PurchaseWithSbpBinding) -> Unit {
    override fun invoke(purchaseWithSbpBinding: PurchaseWithSbpBinding) {
        // Any other state falls through with no handling but still reaches the done event and
        // finish below.
        when (val purchaseState = viewModel.purchaseState.value) {
            is PurchaseState.Unsupported -> RuStorePaymentException.RuStorePaymentCommonException(
                "Unsupported purchase type during purchase with sbp binding"
            ).let {
                viewModel.crashReporter.tracer.report(it)
                viewModel.onError(it)
            }
            is PurchaseState.Sbp -> viewModel.sbpResultHandler.handle(purchaseWithSbpBinding.paymentResult)
            is PurchaseState.Other -> viewModel.otherResultHandler.handle(purchaseWithSbpBinding.paymentResult)
            else -> {}
        }
        viewModel.stateEvents.send(SbpBindingEvent.Done)
        viewModel.purchaseFinisher.repository.finish(purchaseWithSbpBinding.purchaseId)
    }
}
