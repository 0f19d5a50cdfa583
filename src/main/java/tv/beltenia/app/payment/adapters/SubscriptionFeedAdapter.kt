/*
 * Shows a vertical list of subscription collections, where each row has a header and a horizontal
 * list of that collection's items. The outer adapter reads CollectionPM entries from its public
 * items list and passes both click callbacks to each row when it binds. Each CollectionVH owns one
 * SubscriptionCollectionAdapter, creates it once and refills it on every bind. Header clicks
 * report the collection, and item clicks come back from the inner adapter paired with their
 * collection. Callers fill items and notify the adapter themselves, and listeners set after a bind
 * reach only rows bound later.
 */
package tv.beltenia.app.payment.adapters

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import tv.beltenia.app.R
import tv.beltenia.app.base.decorations.SpaceDecoration
import tv.beltenia.app.base.extensions.invisible
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.databinding.ViewSubscriptionCollectionBinding
import tv.beltenia.app.payment.models.SubscriptionDetails

class SubscriptionFeedAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Per-row model. showDivider defaults to true, so a row shows its divider unless the caller
     * turns it off.
     */
    data class CollectionPM(
        val collection: SubscriptionDetails.Collection,
        val showDivider: Boolean = true
    )

    var onContentClickListener: ((SubscriptionDetails.Collection, SubscriptionDetails.CollectionItem) -> Unit)? = null
    var onChannelsCollectionClickListener: ((SubscriptionDetails.Collection) -> Unit)? = null
    /**
     * getItemCount and onBindViewHolder read this list directly, so any change to it needs a
     * matching notify call or the list falls out of step.
     */
    val items = ArrayList<CollectionPM>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return CollectionVH(inflater, parent)
    }

    /**
     * onCreateViewHolder only ever creates CollectionVH, so with this single view type the cast
     * always matches.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CollectionVH).bind(
            items[position],
            onContentClickListener,
            onChannelsCollectionClickListener
        )
    }

    /**
     * Keeps the model from bind time so the click reports that row's collection. With a null
     * listener the click does nothing.
     */
    class HeaderClickListener(
        private val listener: ((SubscriptionDetails.Collection) -> Unit)?,
        private val pm: CollectionPM
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            listener?.invoke(pm.collection)
        }
    }

    class CollectionVH(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.view_subscription_collection,
                parent,
                false
            )
        ) {
        val binding = ViewSubscriptionCollectionBinding.bind(itemView)
        /**
         * Created once per holder and reused across binds, so a recycled row keeps its inner
         * adapter, layout manager and decoration.
         */
        val collectionAdapter = SubscriptionCollectionAdapter()

        init {
            with(binding) {
                itemsRecyclerView.layoutManager =
                    LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                itemsRecyclerView.isNestedScrollingEnabled = false
                // 4dp gap between the items of a collection
                val space = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    itemView.context.resources.displayMetrics
                ).toInt()
                // Added in init rather than in bind, so a recycled holder does not stack another
                // decoration each time it is bound.
                itemsRecyclerView.addItemDecoration(
                    SpaceDecoration(space, 0, false)
                )
                itemsRecyclerView.adapter = collectionAdapter
            }
        }

        fun bind(
            pm: CollectionPM,
            onContentClickListener: ((SubscriptionDetails.Collection, SubscriptionDetails.CollectionItem) -> Unit)?,
            onChannelsCollectionClickListener: ((SubscriptionDetails.Collection) -> Unit)?
        ) {
            val collection = pm.collection
            with(binding) {
                dividerView.setVisible(pm.showDivider)

                titleTextView.text = collection.name
                subtitleTextView.showIfTextNotNullOrEmpty(collection.description)

                // Only channel collections that have a category can be opened from the header
                val canClick = collection.type == "channels" && !collection.categoryId.isNullOrEmpty()
                // Example: type "channels" with an empty categoryId gives canClick false, so the
                // header is disabled and the arrow hidden.
                headerLayout.isEnabled = canClick
                if (canClick) {
                    arrowImageView.visible()
                } else {
                    arrowImageView.invisible()
                }

                // The listener is attached on every row. Only the enabled state set above stops it
                // from firing on rows that cannot be opened.
                headerLayout.setOnClickListener(HeaderClickListener(onChannelsCollectionClickListener, pm))

                // Replaced on each bind so the lambda captures this row's collection, because the
                // inner adapter reports only the clicked item.
                collectionAdapter.onContentClickListener = { content ->
                    onContentClickListener?.invoke(
                        collection, content
                    )
                }
                // Channels go through setChannels. Any other type is wrapped as SerialPM, and only
                // "amediateka" shows titles, so type "series" gets showTitle false.
                when (collection.type) {
                    "channels" -> collectionAdapter.setChannels(collection.items, true)
                    "amediateka" -> {
                        val newItems = collection.items
                        // Clearing first drops the items of whichever collection this recycled
                        // holder showed before. notifyDataSetChanged then redraws the whole inner
                        // list.
                        collectionAdapter.items.clear()
                        collectionAdapter.items.addAll(
                            newItems.map {
                                SubscriptionCollectionAdapter.SerialPM(
                                    item = it,
                                    showTitle = true
                                )
                            }
                        )
                        collectionAdapter.notifyDataSetChanged()
                    }
                    else -> {
                        val newItems = collection.items
                        collectionAdapter.items.clear()
                        collectionAdapter.items.addAll(
                            newItems.map {
                                SubscriptionCollectionAdapter.SerialPM(
                                    item = it,
                                    showTitle = false
                                )
                            }
                        )
                        collectionAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
