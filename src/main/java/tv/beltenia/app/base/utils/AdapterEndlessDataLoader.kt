/*
 * Triggers page loads for an endless list: after enable(), each reported position is compared with
 * the layout manager's item count, and reset() restores the disabled starting state.
 */
package tv.beltenia.app.base.utils

import androidx.recyclerview.widget.RecyclerView

class AdapterEndlessDataLoader(
        private val layoutManager: RecyclerView.LayoutManager) {

    private var previousTotal = 0
    private var isLoading = true
    private var isEnabled = false

    var onLoadMoreListener: (() -> Unit)? = null

    val onLoadingPositionListener: OnLoadingPositionListener = DefaultPositionLoadingListener()

    fun enable() {
        isEnabled = true
    }

    fun reset() {
        previousTotal = 0
        isLoading = true
        isEnabled = false
    }

    interface OnLoadingPositionListener {

        fun onLoadingPosition(position: Int)
    }

    inner class DefaultPositionLoadingListener : OnLoadingPositionListener {

        override fun onLoadingPosition(position: Int) {
            if (!isEnabled) return

            val totalItemCount = layoutManager.itemCount

            // A load counts as finished only when the item count has grown past the last recorded
            // total.
            if (isLoading && totalItemCount > previousTotal) {
                isLoading = false
                previousTotal = totalItemCount
            }

            // With 40 items, position 35 leaves 5, so the listener fires once until the count
            // grows.
            if (!isLoading && (totalItemCount - position) <= 5) {
                isLoading = true
                onLoadMoreListener?.invoke()
            }
        }
    }
}
