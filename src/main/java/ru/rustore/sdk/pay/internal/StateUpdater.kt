/*
 * Applies newly loaded payment extras to the purchase view model's screen state as a one-argument
 * callback. Loaded and RequestData screens get refiltered payment methods plus the chosen method
 * and request status. PaymentAction is refiltered with all methods hidden and cards not preferred,
 * while Purchasing is handed to the owner's updateContent only under PSP conditions. Any other
 * screen state, and null extras, leave the screen unchanged.
 */
package ru.rustore.sdk.pay.internal

internal class StateUpdater(
    val owner: PurchaseViewModel
) : Function1<PaymentExtras?, Unit> {

    override fun invoke(extras: PaymentExtras?) {
        if (extras == null) return
        // Falls back to the first available method when none is selected; with an empty method
        // list the selection stays null.
        val selectedPaymentMethod =
            extras.selectedPaymentMethod ?: extras.paymentMethods.firstOrNull()
        val currentScreen = owner.screenContentFlow.value
        when {
            // Cards are preferred only for PSP purchases whose request status is in
            // preferCardsStatuses, and the screen's current showAllMethods toggle is kept.
            currentScreen is PaySheetState.Loaded -> {
                val filter = owner.serviceLocator.paymentMethodsFilter.value
                owner.screenContentFlow.updateState(
                    currentScreen.copy(
                        filter.filter(
                            paymentMethods = extras.paymentMethods,
                            selectedPaymentMethod = selectedPaymentMethod,
                            showAllMethods = currentScreen.showAllMethods,
                            preferCards = currentScreen.purchase.paymentSystem == PaymentSystem.PSP &&
                                    PurchaseViewModel.preferCardsStatuses.contains(extras.requestStatus),
                        ),
                        selectedPaymentMethod = selectedPaymentMethod,
                        requestStatus = extras.requestStatus,
                    )
                )
            }

            // Same update as the Loaded branch, applied through the RequestData state's own copy.
            currentScreen is PaySheetState.RequestData  -> {
                val filter = owner.serviceLocator.paymentMethodsFilter.value
                owner.screenContentFlow.updateState(
                    currentScreen.copy(
                        filter.filter(
                            paymentMethods = extras.paymentMethods,
                            selectedPaymentMethod = selectedPaymentMethod,
                            showAllMethods = currentScreen.showAllMethods,
                            preferCards = currentScreen.purchase.paymentSystem == PaymentSystem.PSP &&
                                    PurchaseViewModel.preferCardsStatuses.contains(extras.requestStatus),
                        ),
                        selectedPaymentMethod = selectedPaymentMethod,
                        requestStatus = extras.requestStatus,
                    )
                )
            }

            currentScreen is PaySheetState.Purchasing   -> {
                val purchase =
                    owner.serviceLocator.paymentStateHolder.value.storage.state.purchase
                // Nothing happens for a missing purchase, a non-PSP purchase or a NOT_REQUESTED
                // status.
                if (purchase != null && purchase.paymentSystem == PaymentSystem.PSP &&
                    extras.requestStatus != RequestStatus.NOT_REQUESTED
                ) {
                    // Treats the payment as failed when the status repository's current flow state
                    // is Failed or Expired.
                    val failedPayment =
                        owner.serviceLocator.paymentStatusRepository.value.store.stateSubject.current.get() is PaymentFlowState.Failed ||
                        owner.serviceLocator.paymentStatusRepository.value.store.stateSubject.current.get() is PaymentFlowState.Expired
                    owner.updateContent(extras, purchase, failedPayment)
                }
            }

            // Keeps the existing requestStatus, unlike the Loaded and RequestData branches.
            currentScreen is PaySheetState.PaymentAction -> {
                val filter = owner.serviceLocator.paymentMethodsFilter.value
                owner.screenContentFlow.updateState(
                    currentScreen.copy(
                        filter.filter(
                            paymentMethods = extras.paymentMethods,
                            selectedPaymentMethod = selectedPaymentMethod,
                            showAllMethods = false,
                            preferCards = false,
                        ),
                        selectedPaymentMethod = selectedPaymentMethod,
                    )
                )
            }
        }
    }
}
