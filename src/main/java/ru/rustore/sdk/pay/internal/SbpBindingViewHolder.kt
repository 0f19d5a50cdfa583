/*
 * A RecyclerView row for one SBP binding. It inflates the binding item layout into the parent and
 * looks up its divider, content area, bank logo, bank text, payment system logo and selection
 * marker once, so binding code can reuse them.
 */
package ru.rustore.sdk.pay.internal

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tv.beltenia.app.R

/**
 * onClick is not called here; UnLambda0 invokes it with its item.
 */
internal class SbpBindingViewHolder(
    viewGroup: ViewGroup,
    val onClick: (PaymentMethod.SbpBinding) -> Unit,
) : RecyclerView.ViewHolder(viewGroup.inflate(R.layout.sdk_pay_sbp_binding_item)) {

    val divider = itemView.findViewById<FrameLayout>(R.id.sdk_pay_sbp_binding_item_divider)

    val contentLayout = itemView.findViewById<LinearLayout>(R.id.sdk_pay_sbp_binding_item_content_layout)

    val bankLogo = itemView.findViewById<ImageView>(R.id.sdk_pay_bank_logo)

    val bankInfo = itemView.findViewById<TextView>(R.id.sdk_pay_bank_info)

    val paymentSystemLogo = itemView.findViewById<ImageView>(R.id.sdk_pay_payment_system_logo)

    val selectionMarker = itemView.findViewById<ImageView>(R.id.sdk_pay_selection_marker)
}
