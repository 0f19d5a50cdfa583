/*
 * Shows subscription cards in a RecyclerView: store offers, purchased subscriptions, a
 * manage-subscriptions link and blank spacer cells. Each entry in items is a PresentationModel
 * whose type picks both the holder built in onCreateViewHolder and the branch run in
 * onBindViewHolder. The owner sets the nullable click callbacks, and bound offer cards pass the
 * clicked Subscription to them. setMaxSpanSize rebuilds items with spacer cells so the satellite
 * entries fill whole rows of the current span count.
 */
package tv.beltenia.app.payment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.invisible
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.items.PresentationModel
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.Urls
import tv.beltenia.app.databinding.ViewMarketSubscriptionBinding
import tv.beltenia.app.databinding.ViewSatelliteSubscriptionBinding
import tv.beltenia.app.payment.models.PurchasedSubscription
import tv.beltenia.app.payment.models.Subscription
import tv.beltenia.app.payment.utils.PriceFormatter

class SubscriptionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    data class MarketSubscriptionPM(val subscription: Subscription, val contentDescription: String) :
        PresentationModel(VIEW_TYPE_MARKET_SUBSCRIPTION)

    data class SatelliteSubscriptionPM(val subscription: PurchasedSubscription) :
        PresentationModel(VIEW_TYPE_SATELLITE_SUBSCRIPTION)

    /**
     * Carries only a view type; setMaxSpanSize creates these with VIEW_TYPE_EMPTY as padding.
     */
    class EmptyItemPM(type: Int) : PresentationModel(type)

    var onBuyClickListener: ((Subscription) -> Unit)? = null
    var onDetailsClickListener: ((Subscription) -> Unit)? = null

    /**
     * Filled by the caller and read by position for count, type and binding; setMaxSpanSize clears
     * and refills this same list.
     */
    val items = ArrayList<PresentationModel>()

    /**
     * Starts at 1, so a first setMaxSpanSize(1) call is a no-op and adds no padding.
     */
    private var maxSpanSize = 1

    override fun getItemCount() = items.size

    /**
     * The type stored in the model is the key that onCreateViewHolder switches on, so model and
     * holder always agree.
     */
    override fun getItemViewType(position: Int) = items[position].type

    class MarketSubscriptionVH(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.view_market_subscription, parent, false)) {
        val binding = ViewMarketSubscriptionBinding.bind(itemView)
    }

    class SatelliteSubscriptionVH(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.view_satellite_subscription, parent, false)) {
        val binding = ViewSatelliteSubscriptionBinding.bind(itemView)
    }

    class ManageSubscriptionsVH(view: View) : RecyclerView.ViewHolder(view)

    class EmptyItemVH(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        /**
         * Only market and satellite items have per-position content; manage-subscriptions and
         * spacer holders match no branch and are left as created.
         */
        when (item.type) {
            VIEW_TYPE_MARKET_SUBSCRIPTION -> {
                holder as MarketSubscriptionVH
                item as MarketSubscriptionPM

                val subscription = item.subscription
                // Copied to locals so the click lambdas keep the listeners present at bind time; a
                // listener assigned later reaches a card only after it is rebound.
                val onBuyClickListener = onBuyClickListener
                val onDetailsClickListener = onDetailsClickListener

                holder.binding.apply {
                    backgroundImageView.load(subscription.backgroundUrl)
                    // Tapping anywhere on the card does the same as the details button.
                    holder.itemView.setOnClickListener {
                        onDetailsClickListener?.invoke(subscription)
                    }
                    detailsButton.setOnClickListener {
                        onDetailsClickListener?.invoke(subscription)
                    }
                    buyButton.setOnClickListener {
                        onBuyClickListener?.invoke(subscription)
                    }

                    val firstProduct = subscription.products.firstOrNull()
                    val purchasedInfo = subscription.purchasedInfo

                    // Purchased info wins over having a product; with neither, the subtitle,
                    // price, badge and buy button are all hidden.
                    if (purchasedInfo != null) {
                        subtitleTextView.visible()
                        // The pattern uses start time as argument 1 and end time as argument 2,
                        // giving day and month of the start, then day, month and year of the end,
                        // under the platform name.
                        subtitleTextView.text = holder.itemView.context.getString(
                            R.string.subscription_purchased,
                            "${purchasedInfo.platformHuman}\n" +
                                    DateTime.format(
                                        "%1\$td %1\$tB - %2\$td %2\$tB %2\$tY",
                                        purchasedInfo.startTime,
                                        purchasedInfo.endTime,
                                    )
                        )

                        priceTextView.invisible()
                        isPurchasedImageView.visible()
                        buyButton.invisible()
                    } else if (firstProduct != null) {
                        subtitleTextView.visible()
                        subtitleTextView.text = PriceFormatter.format(
                            holder.itemView.context,
                            firstProduct,
                            subscription.descriptionPromo,
                        )

                        priceTextView.visible()
                        priceTextView.text = firstProduct.price

                        isPurchasedImageView.invisible()
                        buyButton.visible()
                    } else {
                        subtitleTextView.invisible()
                        priceTextView.invisible()

                        isPurchasedImageView.invisible()
                        buyButton.invisible()
                    }

                    // The highlight shows only for offers that are not already purchased.
                    distinguishView.setVisible(
                        subscription.distinguish != null && purchasedInfo == null
                    )
                    titleTextView.text = subscription.name
                    descriptionTextView.text = item.contentDescription
                    // Subscriptions with a trial get the try label, all others the subscribe
                    // label.
                    buyButton.setText(
                        if (subscription.hasTrial()) R.string.offer_action_try
                        else R.string.offer_action_subscribe
                    )
                }
            }
            VIEW_TYPE_SATELLITE_SUBSCRIPTION -> {
                holder as SatelliteSubscriptionVH
                item as SatelliteSubscriptionPM

                holder.binding.apply {
                    nameTextView.text = item.subscription.name
                    descriptionTextView.showIfTextNotNullOrEmpty(item.subscription.description)
                    // Numeric day.month.year range, start time as argument 1 and end time as
                    // argument 2.
                    dateTextView.text = DateTime.format(
                        "%1\$td.%1\$tm.%1\$tY - %2\$td.%2\$tm.%2\$tY",
                        item.subscription.startTime,
                        item.subscription.endTime
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Unknown view types throw IllegalArgumentException, so every type an item can report
        // needs a branch here.
        return when (viewType) {
            VIEW_TYPE_MANAGE_SUBSCRIPTIONS -> {
                inflater.inflate(R.layout.view_manage_subscriptions, parent, false).let { view ->
                    ManageSubscriptionsVH(view).also { holder ->
                        holder.itemView.setOnClickListener {
                            // Set once at creation because the link does not depend on the bound
                            // position.
                            Urls.openUrlIgnoringErrors(holder.itemView.context, URL_MANAGE_GOOGLE_SUBSCRIPTION)
                        }
                    }
                }
            }
            VIEW_TYPE_MARKET_SUBSCRIPTION -> MarketSubscriptionVH(inflater, parent)
            VIEW_TYPE_SATELLITE_SUBSCRIPTION -> SatelliteSubscriptionVH(inflater, parent)
            // A bare Space gives an empty grid cell with no binding.
            VIEW_TYPE_EMPTY -> Space(parent.context).let { space -> EmptyItemVH(space) }
            else -> throw IllegalArgumentException("Unable to create view holder for viewType=$viewType")
        }
    }

    fun setMaxSpanSize(numSpans: Int) {
        // An unchanged span count returns at once, leaving items untouched.
        if (maxSpanSize != numSpans) {
            maxSpanSize = numSpans

            // Earlier padding is stripped first so repeated calls do not stack spacer cells.
            val newItems = items
                .filter { it.type != VIEW_TYPE_EMPTY }
                .toMutableList()

            // Pad the satellite subscriptions with empty items so the following items start on a new row
            val subscriptionItemsCount = newItems.count { it.type == VIEW_TYPE_SATELLITE_SUBSCRIPTION }
            if (subscriptionItemsCount > 0) {
                // numSpans must be nonzero or this modulo throws. Example: 5 satellite items in 3
                // spans leave remainder 2, so 1 spacer is added; 6 items leave remainder 0, so 3
                // spacers are added.
                val remainderItems = subscriptionItemsCount % maxSpanSize
                val itemsToAdd = numSpans - remainderItems

                // All spacers go right after the last satellite item, pushing whatever follows to
                // the next row; this assumes satellite items sit together.
                val lastEmptyItemPosition = newItems.indexOfLast {
                    it.type == VIEW_TYPE_SATELLITE_SUBSCRIPTION
                } + 1

                repeat(itemsToAdd) {
                    newItems.add(lastEmptyItemPosition, EmptyItemPM(VIEW_TYPE_EMPTY))
                }

                // items is replaced only when satellite items exist; otherwise the new span count
                // is stored but the list and its spacers stay as they were.
                items.clear()

                items.addAll(newItems)
                // Positions shift after insertion, so the whole list is rebound.
                notifyDataSetChanged()
            }
        }
    }

    companion object {
        /**
         * These values are shared by the models, getItemViewType and onCreateViewHolder, so each
         * must stay distinct.
         */
        private const val VIEW_TYPE_MANAGE_SUBSCRIPTIONS = 0
        private const val VIEW_TYPE_SATELLITE_SUBSCRIPTION = 1
        private const val VIEW_TYPE_MARKET_SUBSCRIPTION = 2
        private const val VIEW_TYPE_EMPTY = 3

        private const val URL_MANAGE_GOOGLE_SUBSCRIPTION =
            "https://play.google.com/store/account/subscriptions"
    }
}
