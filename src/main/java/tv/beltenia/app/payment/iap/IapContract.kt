/*
 * Declares suspend operations for loading, buying, acknowledging and consuming purchases by token,
 * plus a non-suspending hook that receives an activity result Intent, possibly null.
 */
package tv.beltenia.app.payment.iap

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity

interface IapContract {
    suspend fun acknowledgePurchase(purchaseToken: String)
    suspend fun consumePurchase(purchaseToken: String)
    suspend fun loadIapPurchases(productType: IapProductType): List<IapPurchase>
    suspend fun makePurchase(
        activity: Activity,
        productType: IapProductType,
        productId: String,
        payload: String,
    ): IapPurchase

    fun handleActivityResult(extras: Intent?)
}
