/*
 * Binds RecyclerView rows from the list held by a subclass's AsyncListDiffer. The payload bind
 * overload casts each holder to BaseViewHolder, passes it the item at that position, then reports
 * the position and item count to the optional listener. Recycled holders get onRecycled. setItems
 * and appendItems both submit new lists to the differ.
 */
package tv.beltenia.app.base.adapters

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import tv.beltenia.app.base.utils.EndlessDataLoader

abstract class BaseDiffAdapter<T>(val onItemBindListener: EndlessDataLoader? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Should return the same differ on every call, since item count, binding and updates all read
     * its currentList.
     */
    abstract fun getDiffer(): AsyncListDiffer<T>

    override fun getItemCount(): Int = getDiffer().currentList.size

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        holder as BaseViewHolder<T>
    }

    final override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        @Suppress("UNCHECKED_CAST")
        val baseHolder = holder as BaseViewHolder<in T>
        baseHolder.onRecycled()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        @Suppress("UNCHECKED_CAST")
        onBindViewHolder(holder as BaseViewHolder<in T>, position, payloads)
    }

    open fun onBindViewHolder(holder: BaseViewHolder<in T>, position: Int, payloads: MutableList<Any>) {
        val item: T = getDiffer().currentList[position]
        holder.onBind(position, item)
        onItemBindListener?.onItemBind(position, itemCount)
    }

    open fun setItems(items: List<T>, completed: Runnable? = null) {
        getDiffer().submitList(items, completed)
    }

    fun appendItems(items: List<T>) {
        val differ = getDiffer()
        val mReadOnlyList = differ.currentList
        // Builds a new list instead of editing currentList, which the differ exposes read-only.
        differ.submitList(mReadOnlyList + items, null)
    }
}
