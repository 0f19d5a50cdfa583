/*
 * Holds one inflated row of the SBP payment method list and caches its divider, content and
 * selection marker views for binding.
 */
package ru.rustore.sdk.pay.internal

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import tv.beltenia.app.R

internal class SbpItemViewHolder(
    viewGroup: ViewGroup,
    val onClick: (PaymentMethod.Item) -> Unit,
) : RecyclerView.ViewHolder(viewGroup.inflate(R.layout.sdk_pay_sbp_item)) {
    val dividerView: FrameLayout = itemView.findViewById(R.id.sdk_pay_sbp_item_divider)
    val contentLayout: LinearLayout = itemView.findViewById(R.id.sdk_pay_sbp_item_content_layout)
    val selectionMarker: ImageView = itemView.findViewById(R.id.sdk_pay_selection_marker)
}
