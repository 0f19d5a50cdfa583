/*
 * Implements the in-app purchase contract on the Huawei HMS IAP client and turns its callback
 * tasks into suspending calls. Each public operation first awaits isEnvReady, then builds a
 * request and awaits the task through the private await helper. A purchase takes two steps:
 * makePurchase launches the payment screen and suspends on a stored continuation, and
 * handleActivityResult, which the host must call with the returned Intent, resumes it with a
 * purchase or an exception. createIapPurchase turns raw purchase JSON into IapPurchase.
 */
package tv.beltenia.app.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OrderStatusCode
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.PurchaseIntentReq
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.beltenia.app.debug.DebugLog
import tv.beltenia.app.payment.iap.IapContract
import tv.beltenia.app.payment.iap.IapException
import tv.beltenia.app.payment.iap.IapItemAlreadyOwnedException
import tv.beltenia.app.payment.iap.IapProductType
import tv.beltenia.app.payment.iap.IapPurchase
import tv.beltenia.app.payment.iap.IapUserCanceledException

internal class IapHuawei(private val context: Context) : IapContract {

    /**
     * Created on first use, so constructing this class does not touch HMS.
     */
    private val clientLazy = lazy { Iap.getIapClient(context) }
    private val client get() = clientLazy.value

    /**
     * Holds the suspended makePurchase caller until the activity result arrives. It is set only in
     * makePurchase and cleared in handleActivityResult, so a second makePurchase replaces the
     * earlier waiter.
     */
    private var purchaseContinuation: Continuation<IapPurchase>? = null

    override suspend fun loadIapPurchases(type: IapProductType): List<IapPurchase> {
        DebugLog.i("PAY", "loadIapPurchases started, type = $type")
        // If the environment is not ready, await throws and no owned-purchases request is sent.
        await(client.isEnvReady())

        val req = OwnedPurchasesReq().apply {
            priceType = type.toPriceType()
        }

        val owned = await(client.obtainOwnedPurchases(req))

        // Purchase data and signatures are parallel lists matched by position, and each purchase
        // takes the signature at its own index.
        return owned.inAppPurchaseDataList.mapIndexed { index, purchaseData ->
            val signature = owned.inAppSignature[index]
            createIapPurchase(purchaseData, signature)
        }
    }

    override suspend fun makePurchase(
        activity: Activity,
        type: IapProductType,
        productId: String,
        paymentIdBase64: String,
    ): IapPurchase {
        DebugLog.i("PAY", "makePurchase started, type = $type, productId = $productId")

        await(client.isEnvReady())

        val req = PurchaseIntentReq().apply {
            priceType = type.toPriceType()
            this.productId = productId
            // The payment id travels as the developer payload and comes back as paymentIdBase64 in
            // createIapPurchase.
            developerPayload = paymentIdBase64
        }

        val result = await(client.createPurchaseIntent(req))
        val status = result.status
        // Without a resolution there is no screen to launch, and no result would ever resume the
        // coroutine.
        if (!status.hasResolution()) throw IapException("Resolution failed")

        status.startResolutionForResult(activity, REQ_CODE_PURCHASE)
        // Resumed from handleActivityResult
        return suspendCoroutine { purchaseContinuation = it }
    }

    override fun handleActivityResult(data: Intent?) {
        DebugLog.i("PAY", "handleActivityResult started, data = $data")

        // A null Intent fails the pending purchase instead of reaching the parser.
        data ?: run {
            purchaseContinuation?.resumeWithException(IapException("Data is null"))
            return
        }

        val purchaseResultInfo = client.parsePurchaseResultInfoFromIntent(data)
        // A cancel becomes IapUserCanceledException and an already-owned product becomes
        // IapItemAlreadyOwnedException. A success resumes with the parsed purchase, and any other
        // code becomes an IapException carrying the numeric code.
        when (purchaseResultInfo.returnCode) {
            OrderStatusCode.ORDER_STATE_CANCEL -> {
                purchaseContinuation?.resumeWithException(IapUserCanceledException())
            }
            OrderStatusCode.ORDER_PRODUCT_OWNED -> {
                purchaseContinuation?.resumeWithException(IapItemAlreadyOwnedException())
            }
            OrderStatusCode.ORDER_STATE_SUCCESS -> {
                purchaseContinuation?.resume(
                    createIapPurchase(purchaseResultInfo.inAppPurchaseData, purchaseResultInfo.inAppDataSignature)
                )
            }
            else -> {
                purchaseContinuation?.resumeWithException(IapException(purchaseResultInfo.returnCode.toString()))
            }
        }

        // Clearing the continuation makes a later result with nothing pending a no-op through the
        // safe calls and avoids resuming the same continuation twice.
        purchaseContinuation = null
    }

    override suspend fun acknowledgePurchase(purchaseToken: String) {
        // Throws IllegalStateException, since purchases built here already report isAcknowledged =
        // true.
        error("You should not call acknowledgePurchase for Huawei IAP")
    }

    override suspend fun consumePurchase(purchaseToken: String) {
        DebugLog.i("PAY", "consumePurchase started, purchaseToken = $purchaseToken")

        await(client.isEnvReady())

        val req = ConsumeOwnedPurchaseReq().apply {
            this.purchaseToken = purchaseToken
        }

        // The task's result is discarded, and a failure surfaces as an exception from await.
        await(client.consumeOwnedPurchase(req))
    }

    /**
     * SINGLE maps to the consumable price type, so listings and purchases of SINGLE use consumable
     * products.
     */
    private fun IapProductType.toPriceType(): Int =
        when (this) {
            IapProductType.SUBSCRIPTION -> IapClient.PriceType.IN_APP_SUBSCRIPTION
            IapProductType.SINGLE -> IapClient.PriceType.IN_APP_CONSUMABLE
        }

    private fun createIapPurchase(inAppPurchaseData: String, signature: String): IapPurchase {
        // Parses the JSON string. isPurchased is true only for the PURCHASED state, and skus holds
        // just the one product id.
        val data = InAppPurchaseData(inAppPurchaseData)
        return IapPurchase(
            orderId = data.orderID,
            purchaseTime = data.purchaseTime,
            isPurchased = data.purchaseState == InAppPurchaseData.PurchaseState.PURCHASED,
            skus = listOf(data.productId),
            purchaseToken = data.purchaseToken,
            paymentIdBase64 = data.developerPayload,
            originalJson = inAppPurchaseData,
            signature = signature,
            isAcknowledged = true,
            rustorePurchaseId = null,
        )
    }

    // Suspends until the task completes; IapApiException is wrapped into IapException
    private suspend fun <TResult> await(task: com.huawei.hmf.tasks.Task<TResult>) =
        suspendCancellableCoroutine { continuation ->
            task.addOnSuccessListener { res ->
                continuation.resume(res)
            }
            // An IapApiException becomes an IapException with its status code and status text, and
            // other failures pass through unchanged.
            task.addOnFailureListener { e ->
                if (e is IapApiException) {
                    continuation.resumeWithException(IapException("statusCode = ${e.statusCode}, status = ${e.status}"))
                } else {
                    continuation.resumeWithException(e)
                }
            }
        }

    companion object {
        /**
         * Tags the payment screen's result for the host activity. handleActivityResult itself does
         * not check this code.
         */
        private const val REQ_CODE_PURCHASE = 3053
    }
}
