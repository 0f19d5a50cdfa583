/*
 * Click listener that passes its stored binding to the holder's onClick and ignores the clicked
 * view.
 */
package ru.rustore.sdk.pay.internal

import android.view.View

internal class UnLambda0(
    val holder: SbpBindingViewHolder,
    val item: PaymentMethod.SbpBinding,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.onClick.invoke(item)
    }
}
