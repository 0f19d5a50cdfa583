package tv.beltenia.app.tv.serials.adapters

import android.content.Context
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import tv.beltenia.app.serials.models.FilteredSerial
import tv.beltenia.app.tv.serials.itempresenters.SerialItem
import tv.beltenia.app.tv.serials.itempresenters.SerialItemPresenter

/**
 * Grid adapter of filter results; each FilteredSerial is shown as a SerialItem card.
 */
class SerialsFilterResultsAdapter(context: Context) : ArrayObjectAdapter(SerialItemPresenter(context)) {

    /**
     * Replaces the whole list; reading it gives the serials currently shown.
     */
    var items: List<FilteredSerial> = emptyList()
        set(value) {
            field = value
            setItems(value.map { it.toSerialItem() }, object : DiffCallback<SerialItem>() {
                override fun areItemsTheSame(oldItem: SerialItem, newItem: SerialItem) = oldItem.id == newItem.id
                override fun areContentsTheSame(oldItem: SerialItem, newItem: SerialItem) = oldItem == newItem
            })
        }

    /**
     * Adds the next page after the items already shown.
     */
    fun append(data: List<FilteredSerial>) {
        items = items + data
    }

    private fun FilteredSerial.toSerialItem() = SerialItem(
        id = id,
        name = name,
        thumbnail = image,
        restriction = restriction,
        rating = rating,
        isPurchased = isPurchased,
        purchaseType = purchaseType,
        hasFreeEpisodes = hasFreeEpisodes,
        isDesired = isDesired
    )
}
