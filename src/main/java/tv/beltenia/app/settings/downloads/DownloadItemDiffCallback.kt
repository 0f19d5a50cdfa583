/*
 * Tells a RecyclerView list diff how download rows line up between the old and new lists. Rows
 * match when their meta key is equal. A row counts as unchanged only when the whole item is equal.
 * Otherwise the diff reports a set of named change tags, so the bound row can update only the
 * parts that changed.
 */
package tv.beltenia.app.settings.downloads

import androidx.recyclerview.widget.DiffUtil

class DownloadItemDiffCallback : DiffUtil.ItemCallback<BooksDownloadManager.MetaWithProgress>() {

    override fun areItemsTheSame(oldItem: BooksDownloadManager.MetaWithProgress, newItem: BooksDownloadManager.MetaWithProgress): Boolean {
        return oldItem.meta.key == newItem.meta.key
    }

    override fun areContentsTheSame(oldItem: BooksDownloadManager.MetaWithProgress, newItem: BooksDownloadManager.MetaWithProgress): Boolean {
        return oldItem == newItem
    }

    // Returns the set of changed parts, or null when nothing partial changed.
    override fun getChangePayload(oldItem: BooksDownloadManager.MetaWithProgress, newItem: BooksDownloadManager.MetaWithProgress): Any? {
        val changes = LinkedHashSet<String>()
        // This tag is added whenever both the old and new states are Downloading, even if their
        // values are equal.
        if (oldItem.progress is DownloadProgress.Downloading && newItem.progress is DownloadProgress.Downloading) {
            changes.add("downloading_percent")
        }
        // A Downloading row whose value changed gets both tags, in insertion order.
        if (oldItem.progress != newItem.progress) {
            changes.add("downloading_type")
        }
        if (oldItem.meta.totalSize != newItem.meta.totalSize) {
            changes.add("file_size")
        }
        // If only other fields differed, the result is null, and DiffUtil then asks for a full
        // rebind of the row.
        if (!changes.isEmpty()) {
            return changes
        }
        return null
    }
}
