/*
 * A click listener for two targets, chosen by classId. With 0, it logs a receipt click for a
 * successful product purchase and opens a ReceiptFragment for that purchase. Any other value asks
 * the overlay callback to toggle scale-to-width.
 */
package ru.rustore.sdk.pay.internal

import android.view.View
import androidx.core.os.bundleOf
import tv.beltenia.app.player.views.ControllerOverlayView

// Shared click listener; classId selects which target's handler runs.
internal class HjLambda1(
    private val classId: Int,
    private val target: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                val viewModel = (target as PaymentFragment).viewModelLazy.value
                // Safe cast: any outcome other than ProductPurchaseSuccess makes the click a
                // no-op, with no event logged and no navigation.
                val success = viewModel.outcome.value as? PurchaseOutcome.ProductPurchaseSuccess
                if (success != null) {
                    val purchase = success.productPurchase
                    val analytics = viewModel.component.analyticsLazy.value
                    val analyticsProductType = AnalyticsMapper.map(purchase.productType)
                    val invoiceId = purchase.invoiceId
                    val purchaseId = purchase.purchaseId
                    // The provider's shared params are added first, so the three purchase keys
                    // that follow overwrite any entries with the same names.
                    val params = buildMap {
                        putAll(analytics.paramsProvider.getParams())
                        put("productType", analyticsProductType.value)
                        put("invoiceId", invoiceId.value)
                        put("purchaseId", purchaseId.value)
                    }
                    analytics.eventLogger.log("PaySheetGetReceipt.clicked", params)
                    val navigator = viewModel.component.routerLazy.value.navigator
                    val receiptPurchaseId = purchase.purchaseId
                    val receiptFragment = ReceiptFragment()
                    // The receipt screen receives the purchase id as a bundle argument under the
                    // key purchaseId.
                    receiptFragment.arguments = bundleOf("purchaseId" to receiptPurchaseId)
                    navigator.navigate(receiptFragment, ShowReceiptAction(navigator, receiptFragment))
                }
            }
            else -> {
                val callback = (target as ControllerOverlayView).callback
                callback?.toggleScaleToWidth()
            }
        }
    }
}
