/*
 * Handles loaded payment extras together with a product purchase during a subscription update. For
 * a subscription item it publishes content state to the pay sheet with the supported payment
 * methods, then sends two analytics events, one for the sheet load and one listing the available
 * methods. Any other purchase state is reported to the crash reporter and then passed to the view
 * model's error handling. The state update comes before both events, and both events draw on the
 * same filtered method list.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class SubscriptionUpdateFunction(
    private val viewModel: PaySheetViewModel
) : (Pair<PaymentExtras, ProductPurchase>) -> Unit {
    
    override fun invoke(
        pair: Pair<PaymentExtras, ProductPurchase>
    )
    {
        val paymentExtras = pair.first
        val purchaseInfo = pair.second

        // Falls back to the first method when none is selected, and stays null when the list is
        // empty.
        val selectedMethod = paymentExtras.selectedPaymentMethod ?: paymentExtras.paymentMethods.firstOrNull()
        val purchaseState = purchaseInfo.state
        val purchaseId = purchaseInfo.purchaseId
        val invoiceId = purchaseInfo.invoiceId
        val productType = purchaseInfo.productType

        when (purchaseState) {
            is ProductPurchaseState.SubscriptionItem -> {
                // Unsupported methods are dropped, each remaining one is flagged selected when it
                // equals the chosen method, and the third flag is always false.
                val paymentMethods = paymentExtras.paymentMethods
                    .filter { it !is PaymentMethod.Unsupported }
                    .map { PaymentMethodItem(it, it == selectedMethod, false) }

                viewModel.stateSubject.updateState(
                    state = PaySheetState2.Content(
                        response = purchaseInfo,
                        items = paymentMethods,
                        selectedPaymentMethod = selectedMethod,
                        iconUrl = purchaseState.icon.value,
                        title = purchaseState.title.value,
                    ),
                )

                // The product type's analytics name becomes a map key whose value is the invoice
                // id.
                val productTypeName = productType.toAnalyticsProductType().value

                viewModel.analytics.eventSender.sendEvent(
                    message = "PaySheetLoaded",
                    parameters = buildMap {
                        // Common product params go in first, so any key set after them replaces a
                        // same-named entry.
                        putAll(viewModel.analytics.analyticsProductParamFactory.createParams())
                        set(key = productTypeName, value = invoiceId)
                        set(key = "purchaseId", value = purchaseId)
                    },
                )

                val productTypePaymentMethod = productType.toAnalyticsProductType().value
                val availablePaymentMethods = paymentMethods.map { it.paymentMethod }
                // toSet drops repeated methods before their names are joined with the default
                // comma-and-space separator.
                val availablePaymentMethodsName = availablePaymentMethods.toSet().joinToString { it.name }

                // Only saved-bank SBP methods count here, joined the same way.
                val availablePaymentMethodSbpSavedBankNames = availablePaymentMethods
                    .filterIsInstance<PaymentMethod.SbpSavedBank>()
                    .joinToString { it.name }

                viewModel.analytics.eventSender.sendEvent(
                    message = "PaySheetPaymentAvailableMethods",
                    parameters = buildMap {
                        putAll(viewModel.analytics.analyticsProductParamFactory.createParams())
                        set(key = productTypePaymentMethod, value = invoiceId)
                        set(key = "purchaseId", value = purchaseId)
                        set(key = "paymentMethods", value = availablePaymentMethodsName)
                        // The key is left out when there are no saved-bank methods, since the
                        // joined string is then empty.
                        if (availablePaymentMethodSbpSavedBankNames.isNotBlank()) {
                            set(key = "sbp_saved_bank_names", value = availablePaymentMethodSbpSavedBankNames)
                        }
                    },
                )
            }
            else -> {
                // The message carries the runtime class name of the unexpected state for
                // diagnostics.
                val invalidTypeError = RuStorePaymentException.RuStorePayInvalidActivePurchase(
                    message = "Invalid purchase info type for subscription update: ${purchaseState::class.java.name}",
                )
                // Reported first, then passed to handleError so that the sheet responds to the
                // failure.
                viewModel.crashReporter.report(invalidTypeError)
                viewModel.handleError(invalidTypeError)
            }
        }
    }
    
}
