/*
 * Feeds a RecyclerView with an optional dismissible description banner and one row per DVR
 * category, and each row hosts its own horizontal telecasts adapter. The owner fills items, sets
 * the listener properties and calls setDescriptionVisibility. onBindViewHolder reads the listeners
 * at bind time and hands them down to the nested adapter. Each category holder keeps the model it
 * showed last, so it can save that row's horizontal scroll before switching to another category
 * and restore the new one's.
 */
package tv.beltenia.app.dvr.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.beltenia.app.R
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.base.items.FeedPM
import tv.beltenia.app.base.items.FeedVH
import tv.beltenia.app.base.items.PresentationModel
import tv.beltenia.app.databinding.ViewDvrFeedDescriptionBinding
import tv.beltenia.app.dvr.models.DvrCategory
import tv.beltenia.app.dvr.models.DvrTelecast

class DvrFeedAdapter(
    val yandexMetrica: YandexMetricaContract,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view types double as the type stored in each presentation model, and
     * onCreateViewHolder throws for any other value, so every entry in items must carry one of
     * them.
     */
    companion object {
        private const val VIEW_TYPE_DESCRIPTION = 1
        private const val VIEW_TYPE_CATEGORY = 2
    }

    /**
     * Listeners are copied into locals when a row is bound, so assigning a new one affects only
     * rows bound afterwards.
     */
    var onDescriptionCloseListener: (() -> Unit)? = null
    var onCategoryClickListener: ((category: DvrCategory) -> Unit)? = null
    var onContentClickListener: ((channelId: String?, timestamp: Int) -> Unit)? = null
    var onDvrTelecastLongClickListener: ((View, DvrTelecast) -> Unit)? = null

    /**
     * The adapter does not announce direct changes to this list; only setDescriptionVisibility
     * notifies for you.
     */
    val items = ArrayList<PresentationModel>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_DESCRIPTION -> DescriptionVH(inflater, parent)
            VIEW_TYPE_CATEGORY -> CategoryVH(inflater, parent, yandexMetrica)
            else -> throw IllegalArgumentException("Unable to create view holder for viewType=$viewType")
        }
    }

    /**
     * The banner is inserted at index 0 only when it is absent and removed only when it is
     * present, so repeated calls with the same flag do nothing.
     */
    fun setDescriptionVisibility(visible: Boolean) {
        val descriptionIndex = items.indexOfFirst { it.type == VIEW_TYPE_DESCRIPTION }
        when {
            descriptionIndex == -1 && visible -> {
                items.add(0, DescriptionPM(VIEW_TYPE_DESCRIPTION))
                notifyItemInserted(0)
            }
            descriptionIndex != -1 && !visible -> {
                items.removeAt(descriptionIndex)
                notifyItemRemoved(descriptionIndex)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item.type) {
            VIEW_TYPE_DESCRIPTION -> (holder as DescriptionVH).apply {
                val closeListener = onDescriptionCloseListener
                with(binding) {
                    infoBannerTextView.setText(R.string.dvr_feed_description)
                    infoBannerCloseButton.setOnClickListener { closeListener?.invoke() }
                }
            }
            VIEW_TYPE_CATEGORY -> (holder as CategoryVH).apply {
                val pm = item as CategoryPM
                val category = pm.category
                val categoryListener = onCategoryClickListener
                val contentListener = onContentClickListener
                val dvrTelecastLongClickListener = onDvrTelecastLongClickListener
                val layoutManager = itemsLayoutManager
                // Remember the scroll position of the previously bound category
                cachedPM?.lastPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                with(binding) {
                    titleTextView.text = category.name
                    titleTextView.setOnClickListener {
                        // The analytics event is sent before the listener runs and is marked as
                        // coming from the row header.
                        yandexMetrica.dvrOpenCategory(pm.category.name, isFromHeader = true)
                        categoryListener?.invoke(pm.category)
                    }
                    telecastsAdapter.run {
                        setupMetrica(
                            category.name,
                            itemView.context.getString(R.string.all),
                            isFromFeed = true
                        )
                        // The row list is rebuilt from scratch on every bind, so a recycled holder
                        // never keeps telecasts from the category it showed before.
                        items.clear()
                        category.items?.forEach { item ->
                            items.add(DvrTelecastsAdapter.TelecastPM(item, isHorizontalMode = true))
                        }
                        // The show-more tile is added once a category has at least ten items: ten
                        // items give eleven entries, nine give nine, and a null list counts as
                        // zero.
                        if ((category.items?.size ?: 0) >= 10) {
                            items.add(DvrTelecastsAdapter.ShowMorePM(category))
                        }
                        notifyDataSetChanged()
                        onTelecastClickListener = contentListener
                        onCategoryClickListener = categoryListener
                        onDvrTelecastLongClickListener = dvrTelecastLongClickListener
                    }
                    cachedPM = pm
                    val lastPos = pm.lastPosition
                    // A saved position of -1 means none was recorded, so the row starts at its
                    // first telecast.
                    layoutManager.scrollToPosition(if (lastPos != -1) lastPos else 0)
                }
            }
        }
    }

    class DescriptionPM(type: Int) : PresentationModel(type)

    class DescriptionVH(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.view_dvr_feed_description, parent, false)) {

        val binding = ViewDvrFeedDescriptionBinding.bind(itemView)
    }

    data class CategoryPM(
        val category: DvrCategory
    ) : FeedPM(type = VIEW_TYPE_CATEGORY)

    class CategoryVH(
        inflater: LayoutInflater,
        parent: ViewGroup,
        val yandexMetrica: YandexMetricaContract,
    ) : FeedVH(inflater, parent) {

        val telecastsAdapter = DvrTelecastsAdapter(yandexMetrica)

        init {
            binding.itemsRecyclerView.adapter = telecastsAdapter
        }
    }
}
