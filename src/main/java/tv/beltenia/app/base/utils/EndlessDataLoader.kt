package tv.beltenia.app.base.utils

import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when an item within [threshold] of the end of the list is bound. It
 * fires once and then waits: a paged loader re-arms itself when its page arrives, the other
 * forms when the caller sets isEnabled again after adding the page.
 *
 * The end of the list is known from the itemCount lambda, the layout manager, the items counted
 * by a paged loader, or the count the adapter passes with the bound position.
 */
open class EndlessDataLoader private constructor(
    private val pageSize: Int,
    private val threshold: Int,
    private val layoutManager: RecyclerView.LayoutManager?,
    private val itemCount: (() -> Int)?,
    private val pagedLoader: ((skip: Int, onSuccess: (hasMore: Boolean) -> Unit, onError: (message: String?) -> Unit) -> Unit)?,
    private val onLoadMore: (() -> Unit)?,
    private val onError: (() -> Unit)?,
    enabled: Boolean,
) : OnItemBindListener {

    /**
     * Pages of pageSize items, loaded with the number of items to skip; onSuccess gets whether
     * the page held items.
     */
    constructor(
        pageSize: Int,
        loader: (skip: Int, onSuccess: (hasMore: Boolean) -> Unit, onError: (message: String?) -> Unit) -> Unit,
    ) : this(pageSize, DEFAULT_THRESHOLD, null, null, loader, null, null, false)

    constructor(
        isEnabled: Boolean,
        loader: (skip: Int, onSuccess: (hasMore: Boolean) -> Unit, onError: (message: String?) -> Unit) -> Unit,
    ) : this(DEFAULT_PAGE_SIZE, DEFAULT_THRESHOLD, null, null, loader, null, null, isEnabled)

    constructor(onLoadMore: () -> Unit) : this(DEFAULT_PAGE_SIZE, DEFAULT_THRESHOLD, null, null, null, onLoadMore, null, false)

    constructor(onLoadMore: () -> Unit, onError: () -> Unit, threshold: Int) :
        this(DEFAULT_PAGE_SIZE, threshold, null, null, null, onLoadMore, onError, false)

    constructor(itemCount: () -> Int, onLoadMore: () -> Unit) :
        this(DEFAULT_PAGE_SIZE, DEFAULT_THRESHOLD, null, itemCount, null, onLoadMore, null, false)

    /**
     * For subclasses that load in [onAppend]; the end of the list is the layout manager's count.
     */
    constructor(layoutManager: RecyclerView.LayoutManager) :
        this(DEFAULT_PAGE_SIZE, DEFAULT_THRESHOLD, layoutManager, null, null, null, null, false)

    var isEnabled: Boolean = enabled

    /**
     * True from a request until its page arrives; no further request is made meanwhile.
     */
    var isLoading = false

    /**
     * Item count when the last request was made; a new request needs the list to have grown.
     */
    var previousTotal = 0

    /**
     * Items the paged loader counts as in the list (the caller loads the first page); the skip of
     * its next request.
     */
    private var loadedCount = pageSize

    fun enable() {
        isEnabled = true
    }

    fun reset() {
        isEnabled = false
        isLoading = false
        previousTotal = 0
        loadedCount = pageSize
    }

    override fun onItemBind(position: Int) {
        val total = itemCount?.invoke() ?: layoutManager?.itemCount ?: if (pagedLoader != null) loadedCount else position + 1
        onItemBind(position, total)
    }

    fun onItemBind(position: Int, totalItemCount: Int) {
        if (!isEnabled) return

        // A request ends once the list grows past the count it was made at.
        if (isLoading && totalItemCount > previousTotal) {
            isLoading = false
        }
        if (isLoading || position < totalItemCount - threshold) return

        isLoading = true
        previousTotal = totalItemCount
        load(totalItemCount)
    }

    /**
     * Called by the layout manager form with the current count, which is where the next page
     * starts.
     */
    open fun onAppend(totalItemsCount: Int, startPosition: Int) = Unit

    private fun load(totalItemCount: Int) {
        when {
            pagedLoader != null -> {
                pagedLoader.invoke(
                    loadedCount,
                    { hasMore ->
                        loadedCount += pageSize
                        isLoading = false
                        // An empty page is the end of the list.
                        if (!hasMore) isEnabled = false
                    },
                    {
                        isLoading = false
                        isEnabled = false
                    },
                )
            }
            onLoadMore != null -> {
                // The caller re-enables the loader once the page is in the list.
                isEnabled = false
                isLoading = false
                try {
                    onLoadMore.invoke()
                } catch (e: Exception) {
                    onError?.invoke() ?: throw e
                }
            }
            else -> onAppend(totalItemCount, totalItemCount)
        }
    }

    private companion object {
        const val DEFAULT_PAGE_SIZE = 20
        const val DEFAULT_THRESHOLD = 5
    }
}
