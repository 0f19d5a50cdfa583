/*
 * Tells the highlights grid how many columns each item spans, based on the type of the adapter
 * item at that position.
 */
package tv.beltenia.app.sport.fragments

import androidx.recyclerview.widget.GridLayoutManager

class HighlightsFragmentCreateSpanSizeLookupClosure(
    private val fragment: HighlightsFragment
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // Items of type 0 take the whole row
        return if (this.fragment.highlightsAdapter.items.get(position).type == 0) {
            // For example, with columnSpanCount 3, a type-0 item fills all 3 columns, while an
            // item of any other type fills 1.
            this.fragment.columnSpanCount
        } else {
            1
        }
    }
}
