/*
 * Shows purchased subscriptions in a RecyclerView, with one row per entry giving its name and its
 * start-to-end date range. Each entry is a PresentationModel whose type picks the row kind. Only
 * PURCHASED_ITEM rows are created and bound, and any other type throws. Callers fill the public
 * items list directly, and the adapter does not signal those changes itself.
 */
package tv.beltenia.app.tv.payment.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.beltenia.app.R
import tv.beltenia.app.base.items.PresentationModel
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.databinding.TvViewPurchasedSubscriptionBinding
import tv.beltenia.app.payment.models.PurchasedSubscription

class PurchasedSubscriptionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = arrayListOf<PresentationModel>()

    override fun getItemCount(): Int = items.size

    /**
     * The model's type is returned so that onCreateViewHolder receives it as viewType.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (items[position].type) {
            PURCHASED_ITEM -> {
                // Both casts rely on a PURCHASED_ITEM model being a PurchasedSubscriptionPM, and
                // on onCreateViewHolder having made a PurchasedSubscriptionVH for that type.
                val item = (items[position] as PurchasedSubscriptionPM).subscription
                (holder as PurchasedSubscriptionVH).binding.apply {
                    nameTextView.text = item.name
                    // The pattern uses positional Formatter arguments: argument 1 is startTime and
                    // argument 2 is endTime, each shown as a two-digit day of month and then the
                    // full month name, for example 05 March - 04 April.
                    dateTextView.text = DateTime.format(
                        "%1\$td %1\$tB - %2\$td %2\$tB",
                        item.startTime,
                        item.endTime
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            PURCHASED_ITEM -> {
                PurchasedSubscriptionVH(inflater, parent)
            }
            else -> {
                throw IllegalArgumentException("Unable to create view holder for viewType=$viewType")
            }
        }
    }

    class PurchasedSubscriptionVH(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.tv_view_purchased_subscription, parent, false)) {

        /**
         * The binding is made once per holder from the inflated row, so rebinding reuses these
         * view references.
         */
        val binding: TvViewPurchasedSubscriptionBinding =
            TvViewPurchasedSubscriptionBinding.bind(itemView)
    }

    class PurchasedSubscriptionPM(
        val subscription: PurchasedSubscription,
    ) : PresentationModel(PURCHASED_ITEM)

    companion object {

        private const val PURCHASED_ITEM: Int = 0
    }
}
