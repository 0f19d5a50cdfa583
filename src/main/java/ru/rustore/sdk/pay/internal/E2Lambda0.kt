/*
 * Click listener shared by two row kinds; the handler type decides whether the item goes to a bank
 * app handler or to a player popup listener.
 */
package ru.rustore.sdk.pay.internal

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tv.beltenia.app.player.popup.PlayerPopupAdapter

class E2Lambda0(
    val holder: RecyclerView.ViewHolder,
    val item: Any,
    val handlerType: Int // 0 = bank app item, any other value = player popup item
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (handlerType) {
            // Casts are unchecked, so the holder and item must match the handler type or a
            // ClassCastException is thrown.
            0 -> (holder as BankAppViewHolder).onClick.invoke(item as BankAppItem)
            else -> (holder as PlayerPopupAdapter.ItemViewHolder).onItemClickListener.invoke(item as PlayerPopupAdapter.Item)
        }
    }
}
