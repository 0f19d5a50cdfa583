/*
 * Holder for a bound payment method row; it inflates the layout and keeps the callback that
 * EeLambda0 invokes on click.
 */
package ru.rustore.sdk.pay.internal

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.beltenia.app.R

internal class PaymentMethodPspViewHolder(
    viewGroup: ViewGroup,
    val onClick: (PaymentMethodPsp) -> Unit
) : RecyclerView.ViewHolder(viewGroup.inflate(R.layout.sdk_pay_payment_method_psp_binding_item))
