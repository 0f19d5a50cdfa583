/*
 * Converts the payment library's payment results and purchase records into the SDK's own models. A
 * payment result is sorted by its outcome case together with its payload type. A fetched purchase
 * list is unwrapped and each purchase is copied field by field, with enum fields mapped through
 * their own converters and a subscription token attached.
 */
package ru.rustore.sdk.billingclient.model.purchase.converter

import com.obvator.paylib.paylibnative.api.entity.PaylibResult
import com.obvator.paylib.paylibnative.api.entity.PaylibResultCase
import com.obvator.paylib.paylibnative.api.entity.PaylibResultPayment
import com.obvator.paylib.paylibnative.api.entity.PaylibResultUnknown
import com.obvator.paylib.paylibpayment.api.network.entity.purchases.Purchase as PaylibPurchase
import com.obvator.paylib.paylibpayment.api.network.entity.purchases.PurchaseState as PaylibPurchaseState

import ru.rustore.sdk.billingclient.model.product.converter.toInternal
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult
import ru.rustore.sdk.billingclient.model.purchase.Purchase
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState
import ru.rustore.sdk.billingclient.model.purchase.SubscriptionTokenCreator

/**
 * Unknown results become InvalidPaymentState. Any other kind of result throws
 * IllegalStateException through error, so callers get no fallback value.
 */
internal fun PaylibResult.toInternal(): PaymentResult = when (this) {
    is PaylibResultUnknown -> PaymentResult.InvalidPaymentState
    is PaylibResultPayment -> mapToPaymentResult(this)
    else -> error("Unexpected PaylibResult")
}

private fun mapToPaymentResult(payment: PaylibResultPayment): PaymentResult {
    val case = payment.case
    val payload = case.payload
    // The case and the payload type must both match. For example, a Succeed case with a Failure
    // payload matches no branch and throws IllegalStateException.
    return when {
        case is PaylibResultCase.Cancelled && payload is PaylibResultPayment.Product.Completion -> {
            PaymentResult.Cancelled(
                purchaseId = payload.purchaseId
            )
        }
        case is PaylibResultCase.Succeed && payload is PaylibResultPayment.Product.Completion -> {
            PaymentResult.Success(
                orderId = payload.orderId,
                productId = payload.productId,
                invoiceId = payload.invoiceId,
                purchaseId = payload.purchaseId
            )
        }
        case is PaylibResultCase.Failed && payload is PaylibResultPayment.Product.Failure -> {
            PaymentResult.Failure(
                purchaseId = payload.purchaseId,
                invoiceId = payload.invoiceId,
                orderId = payload.orderId,
                quantity = payload.quantity,
                productId = payload.productId,
                errorCode = payload.errorCode
            )
        }
        else -> error("Unexpected PaylibResultPayment")
    }
}

/**
 * getOrThrow rethrows the stored exception when the fetch failed, so nothing is mapped then. The
 * same value goes into the token of every purchase.
 */
internal fun Result<Iterable<PaylibPurchase>>.toInternal(
    value: Long,
) = getOrThrow().map { it.toInternal(value) }

/**
 * A null productType or purchaseState stays null. An APPLICATION product type also becomes null.
 */
private fun PaylibPurchase.toInternal(
    value: Long,
) = Purchase(
    purchaseId = purchaseId,
    productId = productId,
    productType = productType?.toInternal(),
    invoiceId = invoiceId,
    description = description,
    language = language,
    purchaseTime = purchaseTime,
    orderId = orderId,
    amountLabel = amountLabel,
    amount = amount,
    currency = currency,
    quantity = quantity,
    purchaseState = purchaseState?.toInternal(),
    developerPayload = developerPayload,
    subscriptionToken = invoiceId?.let {
        // The token is built only when invoiceId is non-null; otherwise subscriptionToken is null.
        SubscriptionTokenCreator.create(
            invoiceId = it,
            value = value
        )
    }
)

/**
 * Each library state maps one to one onto the SDK state of the same name, with no else branch.
 */
internal fun PaylibPurchaseState.toInternal(): PurchaseState {
    return when (this) {
        PaylibPurchaseState.CONFIRMED -> PurchaseState.CONFIRMED
        PaylibPurchaseState.CREATED -> PurchaseState.CREATED
        PaylibPurchaseState.PAID -> PurchaseState.PAID
        PaylibPurchaseState.INVOICE_CREATED -> PurchaseState.INVOICE_CREATED
        PaylibPurchaseState.CANCELLED -> PurchaseState.CANCELLED
        PaylibPurchaseState.CONSUMED -> PurchaseState.CONSUMED
        PaylibPurchaseState.CLOSED -> PurchaseState.CLOSED
        PaylibPurchaseState.TERMINATED -> PurchaseState.TERMINATED
    }
}
