/*
 * Reacts to the user picking a bank app for an SBP payment by creating an SBP invoice and passing
 * the outcome to the view model. It sets the screen to loading, records a canceled event and
 * publishes the current invoice id if there is one. It then chains invoice creation, request
 * execution, DTO reading, mapping and result handling. Results are delivered on the main
 * dispatcher, and the subscription is kept in the view model's subscriptions.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.reactive.core.Dispatchers
import ru.rustore.sdk.reactive.single.flatMap
import ru.rustore.sdk.reactive.single.map
import ru.rustore.sdk.reactive.single.observeOn
import ru.rustore.sdk.reactive.single.subscribe

internal class SbpBankSelectionHandler(
    private val viewModel: SbpBankSelectionViewModel,
) : (BankApp) -> Unit {
    override fun invoke(bankApp: BankApp) {
        viewModel.state.updateState(SbpBankSelectionState.Loading)
        val invoiceId = viewModel.invoiceId()
        val useCases = viewModel.useCases
        val purchaseId = viewModel.purchaseId
        useCases.stateHolder.updateState(PaymentEvent.PaymentCanceled)

        if (invoiceId != null) {
            useCases.eventRouter.publishEvent(PurchaseFlowEvent.PaymentEventInvoice(purchaseId, invoiceId))
        }

        val paymentNetwork = useCases.paymentNetwork
        val urlToOpen = useCases.urlProvider.invoke()
        val paymentRepository = paymentNetwork.paymentRepository
        val paymentApi = paymentRepository.paymentApi
        // The selected bankApp is used here only by the error handler.
        paymentApi.createInvoice(urlToOpen, paymentType = "SBP", purchaseId = purchaseId)
            .flatMap(paymentApi.client::createRequest)
            .map(paymentRepository::getPaymentDto)
            .map(PaymentDtoMapper(paymentNetwork.mapper))
            .map(PaymentResultHandler(purchaseId, useCases))
            .observeOn(Dispatchers.main)
            .subscribe(
                SbpBankSelectionSuccessHandler(viewModel),
                SbpBankSelectionErrorHandler(viewModel, bankApp)
            )
            .let { viewModel.subscriptions.add(it) }
    }
}
