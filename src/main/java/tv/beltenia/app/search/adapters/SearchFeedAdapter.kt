/*
 * Shows search results as a list of rows, where each row holds a nested CategoryAdapter for one
 * content type. Each bind refills the holder's nested adapter from the row's items and wraps the
 * deeplink listener for it. Each bind also moves scroll offsets between holder and row model, so a
 * reused holder keeps each row's position. Callers fill items and notify this adapter themselves.
 */
package tv.beltenia.app.search.adapters

import tv.beltenia.app.search.models.SearchContentItem
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.items.FeedPM
import tv.beltenia.app.base.items.FeedVH
import tv.beltenia.app.search.models.SearchContentRow
import tv.beltenia.app.search.models.SearchContentType

class SearchFeedAdapter(private val preferences: PreferencesContract) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The same RowPM instances keep each row's saved lastPosition between binds.
     */
    val items = ArrayList<RowPM>()

    /**
     * Read at bind time, so a change reaches only rows bound afterwards.
     */
    var onItemClickListener: ((String) -> Unit)? = null

    data class RowPM(val row: SearchContentRow) : FeedPM(0)

    class RowVH(inflater: LayoutInflater, parent: ViewGroup, preferences: PreferencesContract)
        : FeedVH(inflater, parent) {
        /**
         * Each holder owns one nested adapter, reused for every row bound to it.
         */
        val categoryAdapter = CategoryAdapter(preferences)

        init {
            binding.itemsRecyclerView.adapter = categoryAdapter
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as RowVH
        val pm = items[position]

        // This local copy is what the wrapping lambda below captures.
        val onItemClickListener = onItemClickListener
        val itemsLayoutManager = vh.itemsLayoutManager
        // Save the scroll position of the row previously bound to this holder
        vh.cachedPM?.apply {
            // cachedPM is null on a holder's first bind; the value saved here can be NO_POSITION
            // when no item is fully visible.
            lastPosition = itemsLayoutManager.findFirstCompletelyVisibleItemPosition()
        }

        vh.binding.titleTextView.text = pm.row.name
        // Clears compound drawables so the title shows text only.
        vh.binding.titleTextView.setCompoundDrawables(null, null, null, null)

        val categoryAdapter = vh.categoryAdapter
        // Converts the String listener into an item listener that passes item.deeplink; a null
        // listener leaves the nested adapter with null.
        categoryAdapter.onItemClickListener = onItemClickListener?.let { listener -> { item -> listener(item.deeplink) } }

        val type = pm.row.type
        val items = pm.row.items
        categoryAdapter.run {
            this.items.clear()
            when (type) {
                SearchContentType.CHANNEL -> {
                    // row.items must be non-null and hold SearchContentItem elements, or the !! or
                    // the cast throws.
                    this.items.addAll(items!!.map { CategoryAdapter.ChannelPM(it as SearchContentItem) })
                }
                SearchContentType.BROADCAST -> {
                    this.items.addAll(items!!.map { CategoryAdapter.BroadcastPM(it as SearchContentItem) })
                }
                SearchContentType.TELECAST -> {
                    this.items.addAll(items!!.map { CategoryAdapter.TelecastPM(it as SearchContentItem) })
                }
                SearchContentType.MOVIE -> {
                    this.items.addAll(items!!.map { CategoryAdapter.MoviePM(it as SearchContentItem) })
                }
                SearchContentType.BOOK -> {
                    this.items.addAll(items!!.map { CategoryAdapter.BookPM(it as SearchContentItem) })
                }
                SearchContentType.RADIO -> {
                    this.items.addAll(items!!.map { CategoryAdapter.RadioPM(it as SearchContentItem) })
                }
            }
            // Full refresh, because the whole nested list was replaced.
            notifyDataSetChanged()
        }

        // Kept so the next bind of this holder saves this row's offset into pm.
        vh.cachedPM = pm

        val pos = pm.lastPosition
        // NO_POSITION means this row has no saved offset, so the list starts at its beginning.
        itemsLayoutManager.scrollToPosition(if (pos != RecyclerView.NO_POSITION) pos else 0)
    }

    /**
     * viewType is ignored, so every row uses RowVH.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return RowVH(inflater, parent, preferences)
    }

}
