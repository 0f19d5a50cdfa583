/*
 * View-layer helpers for visibility, error and tab styling, finding the hosting activity,
 * collapse-aware toolbar titles and line-count estimates. The offset listener keeps its own
 * collapsed flag between callbacks.
 */
package tv.beltenia.app.base.extensions

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import kotlin.math.ceil
import tv.beltenia.app.R

/**
 * The JVM name avoids a signature clash with the isVisible setter below, which also compiles to
 * setVisible.
 */
@JvmName("setVisibleOrGone")
fun View.setVisible(show: Boolean) {
    if (show) {
        visible()
    } else {
        gone()
    }
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun TextInputLayout.showErrorWithGravity(errorText: String) {
    error = errorText
    // Finds the Material error TextView by its id. It stretches that view and its FrameLayout
    // parent to full width, so the centered gravity has room to apply.
    findViewById<TextView>(R.id.textinput_error)?.apply {
        gravity = Gravity.CENTER
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        (parent as? FrameLayout)?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
    }
}

fun TabLayout.onTabSelected(action: (position: Int) -> Unit) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: TabLayout.Tab) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            action(tab.position)
        }
    })
}

/**
 * Uses the tab strip's LinearLayout child to put transparent size-by-size dividers before, between
 * and after the tabs.
 */
fun TabLayout.setDividerSpacing(size: Int) {
    (getChildAt(0) as? LinearLayout)?.apply {
        showDividers = LinearLayout.SHOW_DIVIDER_BEGINNING or LinearLayout.SHOW_DIVIDER_MIDDLE or LinearLayout.SHOW_DIVIDER_END
        dividerDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setSize(size, size)
            setColor(Color.TRANSPARENT)
        }
    }
}

/**
 * Walks baseContext through ContextWrapper layers until it reaches a FragmentActivity; an
 * application context or a null base gives null.
 */
fun Context.activity(): FragmentActivity? {
    var context = this
    while (true) {
        when (context) {
            is FragmentActivity -> {
                return context
            }
            is ContextWrapper -> {
                context = context.baseContext ?: return null
            }
            else -> return null
        }
    }
}

fun CollapsingToolbarLayout.showTitleOnlyWhenCollapsed(appBarLayout: AppBarLayout, titleText: String) {
    val threshold = appBarLayout.context.dip(4)
    appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

        var isCollapsed = false

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            // verticalOffset runs from 0 when expanded down to minus totalScrollRange, so this is
            // the distance left to collapse. A range of 300 with an offset of -298 gives 2.
            val currentOffset = appBarLayout.totalScrollRange + verticalOffset
            when {
                // Inside the 4 dp threshold the title is set on every callback; leaving it clears
                // the title only once, guarded by isCollapsed.
                currentOffset <= threshold -> {
                    title = titleText
                    isCollapsed = true
                }
                isCollapsed -> {
                    title = " "
                    isCollapsed = false
                }
            }
        }
    })
}

fun TextView.showIfTextNotNullOrEmpty(text: CharSequence?) {
    if (text.isNullOrEmpty()) {
        gone()
    } else {
        visible()
        setText(text)
    }
}

fun TextView.findLinesCount(text: String?, width: Int): Int {
    if (text == null) return 0
    val r = Rect()
    val mTextPaint = Paint().apply { textSize = this@findLinesCount.textSize }
    mTextPaint.getTextBounds(text, 0, text.length, r)
    // Measures the text's single-line width and divides it by the available width: bounds of 250
    // px over a width of 100 give ceil(2.5) = 3 lines.
    return ceil((r.width() / width.coerceAtLeast(0).toFloat())).toInt()
}

/**
 * VISIBLE when true, GONE when false.
 */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
