/*
 * A RecyclerView adapter for the popup rows, which hands BaseDiffAdapter an AsyncListDiffer
 * through getDiffer to compare lists. Each view holder shows a title and an optional radio button.
 * A click on the row or on the button passes the bound item to the listener.
 */
package tv.beltenia.app.player.popup

import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import tv.beltenia.app.R
import tv.beltenia.app.base.adapters.BaseDiffAdapter
import tv.beltenia.app.base.adapters.BaseViewHolder

class PlayerPopupAdapter(
    private val onItemClickListener: (Item) -> Unit,
) : BaseDiffAdapter<PlayerPopupAdapter.Item>() {

    private val differ: AsyncListDiffer<Item> = AsyncListDiffer(
        this,
        object : DiffUtil.ItemCallback<Item>() {
            // Identity here is full data equality, so an item with any changed field counts as a
            // different item rather than a changed one.
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        },
    )

    override fun getDiffer() = differ

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(parent, onItemClickListener)
    }

    /**
     * The payload is passed back unchanged through the click listener.
     */
    data class Item(
        @StringRes val titleRes: Int,
        val isChecked: Boolean?,
        val payload: Enum<*>,
    )

    class ItemViewHolder(
        parent: ViewGroup,
        private val onItemClickListener: (Item) -> Unit,
    ) : BaseViewHolder<Item>(
            parent,
            R.layout.item_player_popup,
        ) {

        private val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
        private val radioButton: RadioButton = itemView.findViewById(R.id.radioButton)

        override fun onBind(position: Int, item: Item) {
            titleTextView.setText(item.titleRes)
            // A null isChecked hides the radio button entirely, while false shows it unchecked.
            radioButton.isVisible = item.isChecked != null
            radioButton.isChecked = item.isChecked == true
            itemView.setOnClickListener { onItemClickListener(item) }
            // The radio button takes its own clicks instead of passing them to the row, so it
            // needs the same listener.
            radioButton.setOnClickListener { onItemClickListener(item) }
        }
    }
}
