/*
 * Click listener that hands one bound payment method to its holder's callback.
 */
package ru.rustore.sdk.pay.internal

import android.view.View

internal class EeLambda0(
    val holder: PaymentMethodPspViewHolder,
    val item: PaymentMethodPsp.Binding
) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.onClick.invoke(item)
    }
}
