/*
 * Forwards a row click to the holder's callback with the item bound at creation.
 */
package ru.rustore.sdk.pay.internal

import android.view.View

internal class YnLambda0(
    val holder: SbpItemViewHolder,
    val item: PaymentMethod.Item,
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.onClick(item)
    }
}
