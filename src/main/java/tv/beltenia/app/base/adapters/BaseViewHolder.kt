/*
 * Base holder that subclasses extend to bind one item type. It is built from a view, or by
 * inflating a layout against a parent without attaching it.
 */
package tv.beltenia.app.base.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(view: View): RecyclerView.ViewHolder(view) {
    constructor(parent: ViewGroup, @LayoutRes layoutRes: Int): this(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))
    abstract fun onBind(position: Int, item: T)
    open fun onRecycled() {
        // do nothing
    }
}
