/*
 * Diff rules for recommended serials: a card is kept for the same serial id and is rebound only
 * when the items differ by equality.
 */
package tv.beltenia.app.tv.serials.fragments

import androidx.leanback.widget.DiffCallback
import tv.beltenia.app.tv.serials.itempresenters.SerialItem

class SerialDetailsFragmentShowContentClosure6 : DiffCallback<SerialItem>() {

    override fun areItemsTheSame(oldItem: SerialItem, newItem: SerialItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: SerialItem, newItem: SerialItem): Boolean =
        oldItem == newItem
}
