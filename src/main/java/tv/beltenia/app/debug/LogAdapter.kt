/*
 * RecyclerView adapter that shows a snapshot of log entries, replaced as a whole through setItems.
 */
package tv.beltenia.app.debug

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class LogAdapter(
    private val onItemClickListener: (item: LogItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<LogItem>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LogItemViewHolder(parent, onItemClickListener)
    }

    /**
     * The cast holds because onCreateViewHolder creates only LogItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LogItemViewHolder).onBind(items[position])
    }

    /**
     * Copies the given entries into this list, then redraws every row.
     */
    fun setItems(items: List<LogItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
