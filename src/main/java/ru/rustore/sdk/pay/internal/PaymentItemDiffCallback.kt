/*
 * Lets DiffUtil match payment items by id, then treat a matched item as changed only when the old
 * and new items are not equal.
 */
package ru.rustore.sdk.pay.internal

import androidx.recyclerview.widget.DiffUtil

@Suppress("SpellCheckingInspection")
internal class PaymentItemDiffCallback : DiffUtil.ItemCallback<PaymentItem>() {
    override fun areItemsTheSame(oldItem: PaymentItem, newItem: PaymentItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: PaymentItem, newItem: PaymentItem): Boolean {
        return oldItem == newItem
    }
}
