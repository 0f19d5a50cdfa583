package ru.rustore.sdk.pay.internal

import androidx.fragment.app.FragmentTransaction
import ru.rustore.sdk.pay.model.PurchaseId

/**
 * Moves between the screens of the pay sheet and hands urls to the system.
 */
internal interface Navigator {
    fun prepareTransaction(transaction: FragmentTransaction)
    fun openUrl(url: String)
    fun onPurchaseRedirect(purchaseId: PurchaseId)
}
