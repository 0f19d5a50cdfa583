/*
 * Callback interface that receives the position of an item as it is bound.
 */
package tv.beltenia.app.base.utils

interface OnItemBindListener {
    fun onItemBind(position: Int)
}
