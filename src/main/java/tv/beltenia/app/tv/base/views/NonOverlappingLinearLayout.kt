/*
 * Linear layout that reports no overlapping rendering, so alpha can be applied without an
 * offscreen layer.
 */
package tv.beltenia.app.tv.base.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class NonOverlappingLinearLayout(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {
    override fun hasOverlappingRendering() = false
}
