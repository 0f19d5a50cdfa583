/*
 * Handles a failed receipt request. It sends a PaySheetGetReceiptSendError event with the mapped
 * error type, the error message and the purchase and invoice ids. It then moves the receipt state
 * to Error, carrying the user's email.
 */
package ru.rustore.sdk.pay.internal

import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.model.AppUserEmail

internal class ReceiptErrorLambda(
    val viewModel: ReceiptViewModel,
    private val email: AppUserEmail,
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        val purchase = viewModel.stateHolder.state.info.purchase
        val analytics = viewModel.analytics

        // When the state holds no purchase, both the product type and the invoice id are null, and
        // their keys are left out.
        val productType = purchase?.productType?.let { AnalyticsMapper.mapProductType(it) }
        val invoiceId = purchase?.invoiceId
        val errorName = AnalyticsMapper.mapErrorType(error)
        val errorMsg = error.message

        val map = buildMap<String, String> {
            putAll(analytics.commonParams.params())
            put("error_type", errorName)
            if (productType != null) {
                put("rustore_payment", productType.value)
            }
            invoiceId?.value?.let {
                put("invoiceId", it)
            }
            put("purchaseId", viewModel.purchaseId.value)
            // A null message is sent as an empty string, so error_message is always present.
            put("error_message", errorMsg ?: "")
        }
        analytics.sender.send("PaySheetGetReceiptSendError", map)

        viewModel.stateSubject.updateState(ReceiptState.Error(email))
    }
}
