package ru.rustore.sdk.pay.internal

/**
 * Обработчик обновления состояния экрана оплаты
 */
internal class StateUpdateHandler(
    private val presenter: PurchaseViewModel,
) : (PaySheetState) -> Unit {
    /**
     * Forwards every state to the view model's subject without filtering.
     */
    override fun invoke(state: PaySheetState) {
        // обновить состояние
        presenter.stateSubject.updateState(
            state
        )
    }
}
