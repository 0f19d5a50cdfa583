/*
 * Binds one log entry to a debug-log row: a level colour on the marker and the level label, the
 * timestamp with the tag, and the message. A tap passes the bound entry to the adapter's click
 * callback.
 */
package tv.beltenia.app.debug

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.beltenia.app.R
import tv.beltenia.app.base.adapters.BaseViewHolder

class LogItemViewHolder(
    parent: ViewGroup,
    private val onItemClickListener: (item: LogItem) -> Unit
) : BaseViewHolder<LogItem>(parent, R.layout.item_debug_log) {
    private val markerView: View = itemView.findViewById(R.id.markerView)
    private val levelTextView: TextView = itemView.findViewById(R.id.levelTextView)
    private val tagTextView: TextView = itemView.findViewById(R.id.tagTextView)
    private val messageTextView: TextView = itemView.findViewById(R.id.messageTextView)

    override fun onBind(position: Int, item: LogItem) {
        onBind(item)
    }

    fun onBind(item: LogItem) {
        // Set on every bind so that a recycled row reports the entry it currently shows.
        itemView.setOnClickListener {
            onItemClickListener.invoke(item)
        }
        // The opaque ARGB constants are written as Long literals, so toInt is needed; error and
        // assert share one colour.
        val color = when (item.level) {
            Log.INFO -> 0xFF8BC34A.toInt()
            Log.WARN -> 0xFFFFC107.toInt()
            Log.ERROR, Log.ASSERT -> 0xFFF44336.toInt()
            else -> 0xFF9C27B0.toInt()
        }
        markerView.setBackgroundColor(color)
        levelTextView.setBackgroundColor(color)
        val levelLabel = when (item.level) {
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.ASSERT -> "A"
            else -> "?"
        }
        levelTextView.text = levelLabel
        // A null tag prints as null next to the timestamp.
        tagTextView.text = String.format("%s %s", item.timestamp, item.tag)
        messageTextView.text = item.message
    }
}
