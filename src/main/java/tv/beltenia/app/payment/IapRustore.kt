/*
 * Adapts the RuStore billing SDK to the app's IapContract: checking availability, listing
 * purchases, running a purchase, confirming and deleting purchases. All calls share one billing
 * client, and the SDK's awaited tasks run on Dispatchers.IO. Before starting a payment,
 * makePurchase reconciles existing purchases: it returns a confirmed purchase that matches the
 * decoded payment id, and otherwise deletes or confirms leftovers. It then launches
 * purchaseProduct and turns the PaymentResult into an IapPurchase or an exception.
 * handleActivityResult forwards returning intents to the same client.
 */
package tv.beltenia.app.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.rustore.sdk.billingclient.RuStoreBillingClient
import ru.rustore.sdk.billingclient.RuStoreBillingClientFactory
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult
import ru.rustore.sdk.billingclient.model.purchase.Purchase
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState
import ru.rustore.sdk.billingclient.utils.pub.checkPurchasesAvailability
import ru.rustore.sdk.core.feature.model.FeatureAvailabilityResult
import timber.log.Timber
import tv.beltenia.app.base.contracts.Base64Contract
import tv.beltenia.app.debug.DebugLog
import tv.beltenia.app.payment.iap.IapContract
import tv.beltenia.app.payment.iap.IapException
import tv.beltenia.app.payment.iap.IapProductType
import tv.beltenia.app.payment.iap.IapPurchase
import tv.beltenia.app.payment.iap.IapUserCanceledException

class IapRustore(private val context: Context, private val base64: Base64Contract) : IapContract {
    /**
     * Built once per instance; the third argument is the deeplink scheme the SDK uses to come back
     * into the app.
     */
    internal val billingClient =
        RuStoreBillingClientFactory.create(context, "YOUR_CONSOLE_APPLICATION_ID", "beltenia")

    /**
     * Any exception during the availability check counts as unsupported, so callers get false
     * instead of a failure.
     */
    suspend fun isSupported(): Boolean {
        return try {
            withContext(Dispatchers.IO) {
                RuStoreBillingClient.checkPurchasesAvailability(context).await()
            }.let { it is FeatureAvailabilityResult.Available }
        } catch (e: Exception) {
            false
        }
    }

    override suspend fun loadIapPurchases(type: IapProductType): List<IapPurchase> {
        // When billing is unavailable this returns an empty list rather than throwing.
        if (!isSupported()) return emptyList()
        DebugLog.i("PAY", "loadIapPurchases started, type = $type")

        // The purchase list is fetched once, and that same snapshot is handed to the closure and
        // mapped for the result.
        val purchases = withContext(Dispatchers.IO) {
            billingClient.purchases.getPurchases().await()
        }
        withContext(Dispatchers.IO, IapRustoreLoadIapPurchasesClosure2(purchases, this))

        return purchases.map { createIapPurchase(it) }
    }

    override suspend fun makePurchase(
        activity: Activity,
        type: IapProductType,
        productId: String,
        paymentIdBase64: String
    ): IapPurchase {
        return withContext(Dispatchers.IO) {
            val purchases = billingClient.purchases.getPurchases().await()
            // The decoded id is matched against each purchase's orderId and sent to
            // purchaseProduct as the order id. The raw base64 text is sent as the developer
            // payload.
            val paymentId = try {
                base64.decodeString(paymentIdBase64)
            } catch (e: Exception) {
                DebugLog.e(e, "makePurchase failed to parse paymentId, paymentIdBase64=${paymentIdBase64}")
                ""
            }
            // This loop both short-circuits and cleans up. The first CONFIRMED purchase whose
            // orderId equals paymentId returns at once, so later purchases are not touched. Any
            // other purchase with an id is deleted if it is only CREATED or INVOICE_CREATED, and
            // confirmed if it is PAID.
            purchases.forEach { purchase ->
                if (purchase.orderId == paymentId) {
                    if (purchase.purchaseState == PurchaseState.CONFIRMED)
                        // The current clock is used as the purchase time here, not any time taken
                        // from the SDK purchase.
                        return@withContext IapPurchase(
                            purchase.orderId ?: "",
                            System.currentTimeMillis(),
                            true,
                            listOf(productId),
                            purchase.subscriptionToken ?: "",
                            paymentIdBase64,
                            "",
                            purchase.subscriptionToken ?: "",
                            true,
                            purchase.purchaseId,
                        )
                }
                purchase.purchaseId?.let { pId ->
                    when (purchase.purchaseState) {
                        PurchaseState.CREATED, PurchaseState.INVOICE_CREATED -> deletePurchase(pId)
                        PurchaseState.PAID -> {
                            billingClient.purchases.confirmPurchase(pId).await()
                        }
                        else -> {}
                    }
                }
            }

            // An IllegalArgumentException from the SDK is reported to callers as a user
            // cancellation.
            val result = try {
                billingClient.purchases.purchaseProduct(productId, paymentId, 1, paymentIdBase64).await()
            } catch (e: IllegalArgumentException) {
                Timber.e(e, "Error in billingClient.purchases.purchaseProduct")
                deletePurchase(paymentId)
                throw IapUserCanceledException()
            }

            // Success builds a purchased IapPurchase. Cancelled and Failure delete the pending
            // purchase and raise a user cancellation; Failure deletes only when it carries an id.
            // InvalidPaymentState is the only result that raises a plain IapException.
            when (result) {
                is PaymentResult.Success -> {
                    IapPurchase(
                        result.orderId ?: "",
                        System.currentTimeMillis(),
                        true,
                        listOf(productId),
                        result.subscriptionToken ?: "",
                        paymentIdBase64,
                        "",
                        result.subscriptionToken ?: "",
                        true,
                        result.purchaseId,
                    )
                }
                is PaymentResult.Cancelled -> {
                    deletePurchase(result.purchaseId)
                    throw IapUserCanceledException()
                }
                is PaymentResult.Failure -> {
                    result.purchaseId?.let { pId -> deletePurchase(pId) }
                    throw IapUserCanceledException()
                }
                PaymentResult.InvalidPaymentState -> {
                    throw IapException("PaymentResult.InvalidPaymentState")
                }
            }
        }
    }

    /**
     * Errors are logged and swallowed, so cleanup never aborts the purchase flow or replaces the
     * exception thrown after it.
     */
    internal suspend fun deletePurchase(purchaseId: String) {
        withContext(Dispatchers.IO) {
            try {
                billingClient.purchases.deletePurchase(purchaseId).await()
            } catch (e: Exception) {
                Timber.e(e, "Error deleting purchase")
            }
        }
    }

    override fun handleActivityResult(data: Intent?) {
        // The same intent must reach the billing client only once
        if (data?.extras?.getBoolean("handled") == true) return
        // This sets the flag on the caller's Intent itself. A null intent skips the flag but is
        // still forwarded.
        data?.putExtra("handled", true)
        billingClient.onNewIntent(data)
    }

    override suspend fun acknowledgePurchase(purchaseToken: String) {
        if (isSupported()) TODO("Not implemented")
    }

    /**
     * The token is matched against subscriptionToken, the same field createIapPurchase puts into
     * both token slots. When no purchase matches, nothing happens. Consuming here means confirming
     * the purchase.
     */
    override suspend fun consumePurchase(purchaseToken: String) {
        withContext(Dispatchers.IO) {
            val purchases = billingClient.purchases.getPurchases().await()
            val purchaseId = purchases.find { it.subscriptionToken == purchaseToken }?.purchaseId
            if (purchaseId != null) {
                billingClient.purchases.confirmPurchase(purchaseId).await()
            }
        }
    }

    /**
     * Missing order ids and tokens become empty strings, and a missing purchase time becomes 0L.
     * The purchased flag is true only for CONFIRMED purchases.
     */
    private fun createIapPurchase(inAppPurchaseData: Purchase): IapPurchase {
        return IapPurchase(
            inAppPurchaseData.orderId ?: "",
            inAppPurchaseData.purchaseTime?.let { it.time } ?: 0L,
            inAppPurchaseData.purchaseState == PurchaseState.CONFIRMED,
            listOf(inAppPurchaseData.productId),
            inAppPurchaseData.subscriptionToken ?: "",
            inAppPurchaseData.developerPayload,
            "",
            inAppPurchaseData.subscriptionToken ?: "",
            true,
            inAppPurchaseData.purchaseId,
        )
    }
}
