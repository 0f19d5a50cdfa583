/*
 * Adapts the callback-based Google Play Billing client to the suspend-based IapContract. Each
 * public operation first awaits ensureReady so the client is connected. It then calls a billing
 * KTX suspend extension and turns any non-OK response code into an IapException named through
 * decode, or turns successful purchases into IapPurchase. makePurchase launches the billing flow
 * and parks its coroutine in billingFlowContinuation. The purchases listener set on the client
 * builder later resumes that continuation and clears the field, so the field is the state the
 * listener and makePurchase share.
 */
package tv.beltenia.app.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import tv.beltenia.app.debug.DebugLog
import tv.beltenia.app.payment.iap.IapContract
import tv.beltenia.app.payment.iap.IapException
import tv.beltenia.app.payment.iap.IapItemAlreadyOwnedException
import tv.beltenia.app.payment.iap.IapProductNotFoundException
import tv.beltenia.app.payment.iap.IapProductType
import tv.beltenia.app.payment.iap.IapPurchase
import tv.beltenia.app.payment.iap.IapUserCanceledException

class IapGoogle(context: Context) : IapContract {
  /**
   * Carries exactly what the purchases listener receives; purchases can be null when the flow
   * fails or is cancelled.
   */
  data class BillingFlowResult(val billingResult: BillingResult, val purchases: List<Purchase>?)
  /**
   * Enabling pending one-time purchases means a purchase can arrive in PENDING state;
   * loadIapPurchases and makePurchase both treat only PURCHASED as a success.
   */
  private val billingClient = BillingClient.newBuilder(context)
    .enablePendingPurchases(
      PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
    )
    .setListener { billingResult, purchases ->
      billingFlowContinuation?.resume(BillingFlowResult(billingResult, purchases))
      /**
       * Clearing the field means a later listener callback with no waiting makePurchase does
       * nothing, instead of resuming an already-resumed continuation, which Kotlin rejects with
       * IllegalStateException.
       */
      billingFlowContinuation = null
    }
    .build()

  // Waiting makePurchase call, resumed once the purchases listener reports the billing flow result
  var billingFlowContinuation: Continuation<BillingFlowResult>? = null

  /**
   * Google reports purchase results through the client listener rather than activity results, so
   * reaching this method is treated as a programming error.
   */
  override fun handleActivityResult(intent: Intent?) {
    throw IllegalStateException("You should not call handleActivityResult for Google IAP")
  }

  /**
   * Returns only the PURCHASED entries among owned purchases of the requested type, so pending
   * purchases are left out of the list.
   */
  override suspend fun loadIapPurchases(type: IapProductType): List<IapPurchase> {
    DebugLog.i("PAY", "loadIapPurchases started, type = $type")
    ensureReady(billingClient)
    val result = billingClient.queryPurchasesAsync(
      QueryPurchasesParams.newBuilder()
        .setProductType(
          when (type) {
            IapProductType.SUBSCRIPTION -> BillingClient.ProductType.SUBS
            IapProductType.SINGLE -> BillingClient.ProductType.INAPP
          }
        )
        .build()
    )
    DebugLog.i("PAY", "loadIapPurchases finished, result = ${result.billingResult.asString()}")
    val code = result.billingResult.responseCode
    // A failed query surfaces as an IapException whose text is the decoded code name, for example
    // "BILLING_UNAVAILABLE".
    if (code != BillingClient.BillingResponseCode.OK) throw IapException(code.decode())
    return result.purchasesList
      .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
      .map { it.toIapPurchase() }
  }

  override suspend fun makePurchase(
    activity: Activity,
    type: IapProductType,
    productId: String,
    obfuscatedId: String
  ): IapPurchase {
    DebugLog.i("PAY", "makePurchase started, type = $type, productId = $productId")
    ensureReady(billingClient)
    val productDetailsResult = billingClient.queryProductDetails(
      QueryProductDetailsParams.newBuilder().setProductList(
        listOf(
          QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(
              when (type) {
                IapProductType.SUBSCRIPTION -> BillingClient.ProductType.SUBS
                IapProductType.SINGLE -> BillingClient.ProductType.INAPP
              }
            )
            .build()
        )
      ).build()
    )
    DebugLog.i("PAY", "makePurchase productDetails, result = ${productDetailsResult.billingResult.asString()}")
    // The response code of the details query is only logged, so a failed query shows up here as a
    // null or empty list and ends in IapProductNotFoundException.
    val productDetails = productDetailsResult.productDetailsList?.firstOrNull {
      it.productId == productId
    } ?: throw IapProductNotFoundException()

    val billingFlowParams = BillingFlowParams.ProductDetailsParams.newBuilder()
      .setProductDetails(productDetails)
    // Subscription products need an offer token; the first offer listed is used, and a product
    // with no offers counts as not found.
    if (type == IapProductType.SUBSCRIPTION) {
      val offerToken =
        productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
          ?: throw IapProductNotFoundException()
      billingFlowParams.setOfferToken(offerToken)
    }
    DebugLog.i("PAY", "makePurchase launchBillingFlow, productDetails = $productDetails")
    billingClient.launchBillingFlow(
      activity,
      BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(listOf(billingFlowParams.build()))
        .setObfuscatedAccountId(obfuscatedId)
        .setObfuscatedProfileId(obfuscatedId)
        .build()
    )
    // Suspends until the purchases listener delivers the flow result; there is no timeout, so the
    // call waits as long as the listener stays silent.
    val result = suspendCoroutine<BillingFlowResult> { continuation ->
      billingFlowContinuation = continuation
    }
    val billingResult = result.billingResult
    val purchases = result.purchases
    val resultCode = billingResult.responseCode
    DebugLog.i("PAY", "makePurchase billing flow result, result = ${result.billingResult.asString()}")
    // first throws NoSuchElementException if no returned purchase lists productId. An OK result
    // whose purchase is PENDING skips the return and falls through to the final throw. Because OK
    // is not named in decode, that throw carries IapException("0").
    if (resultCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
      val purchase = purchases.first { productId in it.products }
      if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
        return purchase.toIapPurchase()
      }
    }
    // These checks run only after the success path has been ruled out, mapping two codes to
    // dedicated exception types so callers can tell them apart from generic failures.
    if (resultCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
      throw IapItemAlreadyOwnedException()
    }
    if (resultCode == BillingClient.BillingResponseCode.USER_CANCELED) {
      throw IapUserCanceledException()
    }
    throw IapException(resultCode.decode())
  }

  /**
   * Acknowledges a purchase by its token; a non-OK code becomes an IapException with the decoded
   * name.
   */
  override suspend fun acknowledgePurchase(purchaseToken: String) {
    DebugLog.i("PAY", "acknowledgePurchase started, purchaseToken = $purchaseToken")
    ensureReady(billingClient)
    val acknowledgeResult = billingClient.acknowledgePurchase(
      AcknowledgePurchaseParams.newBuilder()
        .setPurchaseToken(purchaseToken)
        .build()
    )
    DebugLog.i("PAY", "acknowledgePurchase finished, result = ${acknowledgeResult.asString()}")
    if (acknowledgeResult.responseCode != BillingClient.BillingResponseCode.OK) {
      throw IapException(acknowledgeResult.responseCode.decode())
    }
  }

  /**
   * Consuming a one-time purchase lets the same product be bought again; the consume result is
   * checked the same way as acknowledgement.
   */
  override suspend fun consumePurchase(purchaseToken: String) {
    DebugLog.i("PAY", "consumePurchase started, purchaseToken = $purchaseToken")
    ensureReady(billingClient)
    val consumeResult = billingClient.consumePurchase(
      ConsumeParams.newBuilder()
        .setPurchaseToken(purchaseToken)
        .build()
    )
    DebugLog.i("PAY", "consumePurchase finished, result = ${consumeResult.billingResult.asString()}")
    if (consumeResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
      throw IapException(consumeResult.billingResult.responseCode.decode())
    }
  }

  /**
   * When the client is not ready, starts a connection and suspends until the first setup or
   * disconnect callback. Setup that finishes with an error code still resumes normally, so the
   * following billing call reports that failure through its own response code.
   */
  private suspend fun ensureReady(billingClient: BillingClient) {
    if (!billingClient.isReady) {
      suspendCoroutine<Unit> { continuation ->
        DebugLog.i("PAY", "ensureReady start connection")
        // The listener can fire more than once, for example a disconnect after a successful setup,
        // while the continuation may be resumed only once. This flag lets only the first callback
        // through and leaves later ones logged only.
        var resumed = false
        billingClient.startConnection(object : BillingClientStateListener {
          override fun onBillingSetupFinished(billingResult: BillingResult) {
            DebugLog.i("PAY", "ensureReady connection finished, billingResult = ${billingResult.asString()}, resumed = $resumed")
            if (resumed.not()) {
              resumed = true
              continuation.resume(Unit)
            }
          }

          override fun onBillingServiceDisconnected() {
            DebugLog.i("PAY", "ensureReady connection disconnected, resumed = $resumed")
            if (resumed.not()) {
              resumed = true
              continuation.resumeWithException(
                IapException(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED.decode())
              )
            }
          }
        })
      }
    }
  }

  /**
   * A null orderId becomes an empty string, and paymentIdBase64 is null when the purchase carries
   * no account identifiers; the field for the other store is always null here.
   */
  private fun Purchase.toIapPurchase() = IapPurchase(
    orderId = orderId.orEmpty(),
    purchaseTime = purchaseTime,
    isPurchased = purchaseState == Purchase.PurchaseState.PURCHASED,
    skus = products,
    purchaseToken = purchaseToken,
    paymentIdBase64 = accountIdentifiers?.obfuscatedAccountId,
    originalJson = originalJson,
    signature = signature,
    isAcknowledged = isAcknowledged,
    rustorePurchaseId = null,
  )

  companion object {
    // Formats a BillingResult for the debug log, since the result is logged at each step above.
    fun BillingResult.asString() =
      "BillingResult(responseCode=$responseCode, debugMessage=$debugMessage)"

    // Turns known failure codes into their constant names for exception messages; any other code,
    // OK included, is returned as its decimal text.
    fun Int.decode(): String = when (this) {
      BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
      BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
      BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
      BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
      BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
      BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
      BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
      BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
      BillingClient.BillingResponseCode.ERROR -> "ERROR"
      BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
      BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
      else -> this.toString()
    }
  }
}
