/*
 * Closed set of purchase results, split into product versus application purchases, success versus
 * failure, bank-app errors and subscription updates, so a when over it can be exhaustive without
 * an else branch. Each case carries only the flags it needs, and every case has sandboxEnabled.
 */
package ru.rustore.sdk.pay.internal

internal sealed class PurchaseOutcome {
    /**
     * Only this case and SubscriptionUpdateSuccess carry a BonusesAccrual; the user may be null.
     */
    data class ProductPurchaseSuccess(
        val productPurchase: ProductPurchase,
        val userUnauthorized: Boolean,
        val sandboxEnabled: Boolean,
        val whiteLabelEnabled: Boolean,
        val user: User?,
        val bonusesAccrual: BonusesAccrual
    ) : PurchaseOutcome()

    data class ApplicationPurchaseSuccess(
        val applicationPurchase: ApplicationPurchase,
        val sandboxEnabled: Boolean
    ) : PurchaseOutcome()

    /**
     * restartPurchaseAvailable appears only on the two plain failure cases, not on bank-app errors
     * or subscription update failures.
     */
    data class ProductPurchaseFailure(
        val failureResult: PurchaseResultEvent.Product.Failure,
        val restartPurchaseAvailable: Boolean,
        val sandboxEnabled: Boolean,
        val whiteLabelEnabled: Boolean,
        val user: User?
    ) : PurchaseOutcome()

    data class ApplicationPurchaseFailure(
        val failureResult: PurchaseResultEvent.Application.Failure,
        val restartPurchaseAvailable: Boolean,
        val sandboxEnabled: Boolean
    ) : PurchaseOutcome()

    /**
     * Unlike ApplicationBankAppError, this variant also carries the failure result, the
     * white-label flag and the user.
     */
    data class ProductBankAppError(
        val sandboxEnabled: Boolean,
        val failureResult: PurchaseResultEvent.Product.Failure,
        val bankName: String,
        val whiteLabelEnabled: Boolean,
        val user: User?
    ) : PurchaseOutcome()

    data class ApplicationBankAppError(
        val sandboxEnabled: Boolean,
        val bankName: String
    ) : PurchaseOutcome()

    data class SubscriptionUpdateSuccess(
        val productPurchase: ProductPurchase,
        val sandboxEnabled: Boolean,
        val bonusesAccrual: BonusesAccrual
    ) : PurchaseOutcome()

    data class SubscriptionUpdateFailure(
        val failureResult: PurchaseResultEvent.Product.Failure,
        val sandboxEnabled: Boolean
    ) : PurchaseOutcome()
}
