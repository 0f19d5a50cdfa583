/*
 * Builds the focusable card for a MoreItem from an inflated layout and shows focus in one of two
 * ways, chosen at construction. With useOutlineFocus, the init block first wraps every sibling of
 * the outline view in a new clipped, inset container, and updateFocus toggles an outline drawable
 * that depends on night mode. Otherwise the outline stays hidden and the root layout's background
 * reflects focus. The focus listener set in init sends every focus change to updateFocus.
 */
package tv.beltenia.app.tv.base.itempresenters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.getDrawableCompat
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.tv.base.ColorProvider
import tv.beltenia.app.tv.base.utils.updateLayoutBackground

/** Card view for a [MoreItem]. **/
class MoreItemView(context: Context, val useOutlineFocus : Boolean) : BaseCardView(context, null, R.style.Ntv_CardStyle) {

    val rootLayout: FrameLayout
    val outlineView: View
    val titleTextView: TextView

    init {
        View.inflate(context, R.layout.tv_item_more, this)

        rootLayout = findViewById(R.id.rootLayout)
        outlineView = findViewById(R.id.outlineView)
        titleTextView = findViewById(R.id.titleTextView)

        if (useOutlineFocus) {
            (outlineView.parent as? ViewGroup)?.run {
                // The tag marks a parent that is already restructured, so a second pass over the
                // same parent does not wrap its content twice.
                if (getTag(R.id.tag_sport_outline_layout_prepared) != true) {
                    setTag(R.id.tag_sport_outline_layout_prepared, true)
                    background = null
                    clipToOutline = false

                    val dpi5 = outlineView.context.dip(5)
                    val newParent = FrameLayout(this.context).apply {
                        background = getDrawableCompat(R.drawable.tv_background_actions_popup)
                        clipToOutline = true
                    }
                    // Walks the children from last to first so removeViewAt keeps the earlier
                    // indices valid, and inserts at position 0 so the list ends up in the original
                    // order.
                    ArrayList<Pair<View, ViewGroup.LayoutParams>>().apply {
                        for (i in childCount - 1 downTo 0) {
                            val child = getChildAt(i)
                            if (child != outlineView) {
                                val params = child.layoutParams
                                removeViewAt(i)
                                add(0, child to params)
                            }
                        }
                    }.run {
                        // Index 0 puts the new container beneath the outline view, inset 5 dp on
                        // each side.
                        addView(newParent, 0, (FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) as ViewGroup.MarginLayoutParams).apply {
                            setMargins(dpi5, dpi5, dpi5, dpi5)
                        })
                        forEach { (child, params) ->
                            newParent.addView(child, params)
                        }
                    }
                    bringChildToFront(outlineView) // Keep the outline above the content.
                }
            }
        }
        isFocusable = true
        setOnFocusChangeListener { v, hasFocus ->
            updateFocus(hasFocus)
        }
    }

    fun updateFocus(hasFocus: Boolean) {
        when {
            useOutlineFocus -> {
                // The drawable is picked again on every focus change, so it follows the current
                // night-mode setting.
                outlineView.background = getDrawableCompat(if (ColorProvider.isInNightMode) {
                    R.drawable.tv_channel_card_outline_dark
                } else {
                    R.drawable.tv_channel_card_outline_light
                })
                if (hasFocus) {
                    // Showing is deferred to a posted runnable, while hiding happens at once.
                    outlineView.post {
                        outlineView.setVisible(true)
                    }
                } else {
                    outlineView.setVisible(false)
                }
            }
            else -> {
                outlineView.setVisible(false)
                rootLayout.updateLayoutBackground(hasFocus)
            }
        }
    }

}
