/*
 * Builds a card that shows purchased subscriptions in a two-column grid; callers supply the data
 * through the public adapter, which exists from construction.
 */
package tv.beltenia.app.tv.payment.itempresenters

import android.content.Context
import androidx.leanback.widget.BaseCardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.beltenia.app.R
import tv.beltenia.app.tv.payment.adapters.PurchasedSubscriptionsAdapter

class PurchasedSubscriptionsItemView(context: Context) : BaseCardView(context, null, R.style.Ntv_CardStyle) {
    val adapter = PurchasedSubscriptionsAdapter()

    init {
        inflate(context, R.layout.tv_item_purchased_subscriptions, this)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // The card itself stays out of the focus order, so D-pad focus can land on grid children
        // instead.
        isFocusable = false
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = adapter
    }
}
