/*
 * Handles a failed invoice step: it shows the given error state, ends loading, and sends an
 * invoice error event to analytics.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.InvoiceId

/**
 * Обработчик ошибок
 */
internal class InvoiceErrorHandler(
    private val stateUpdate: (PaySheetState) -> Unit,
    private val errorState: PaySheetState.PaymentAction,
    private val loadingUpdate: (LoadingState) -> Unit,
    private val presenter: PaymentAnalyticsHolder,
    private val invoiceId: InvoiceId
) : (Throwable) -> Unit {

    /**
     * Steps run in this order: screen state, end of loading, then analytics. The event always uses
     * the APPLICATION type and the error message, which may be null.
     */
    override fun invoke(error: Throwable) {

        // установить состояние
        stateUpdate.invoke(errorState)

        // установить загрузку
        loadingUpdate.invoke(LoadingFinished)

        // отправка аналитики об ошибке
        presenter.tracker.invoiceError(
            invoiceType = InvoiceType.APPLICATION,
            invoiceId = invoiceId,
            error = error.message
        )
    }
}
