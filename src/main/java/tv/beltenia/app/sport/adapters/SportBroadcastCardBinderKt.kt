/*
 * Sizes sport highlight and show-more cards. updateSportHighlightCardWidth gives the card a
 * tablet-scaled fixed width or the parent's width while its content layout keeps the base width.
 * It moves rounded corners from the root to the inner image card, then passes the base width and
 * an 8 dp corner radius to scaleContentToWidth when the root is a RoundedFrameLayout.
 * updateSportShowMoreSize makes the icon square and sets the label's size from dimensions.
 */
@file:JvmName("SportBroadcastCardBinderKt")

package tv.beltenia.app.sport.adapters

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import kotlin.math.roundToInt

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.tv.base.views.RoundedFrameLayout

fun View.updateSportHighlightCardWidth(fillParentWidth: Boolean) {
    // Nothing changes when the view has no layout params yet.
    val lp = layoutParams ?: return
    val defaultWidth = resources.getDimensionPixelSize(R.dimen.sport_highlight_card_width)
    val contentLayout = findViewById<View>(R.id.contentLayout)
    val cardView = findViewById<RoundedFrameLayout>(R.id.imageCardView)
    cardView?.setRoundedCornersEnabled(true)
    (this as? RoundedFrameLayout)?.setRoundedCornersEnabled(false)
    val factor =
        if (resources.getBoolean(R.bool.isTablet)) {
            1.25f
        } else {
            1f
        }
    if (!fillParentWidth) {
        // On a tablet a 300 px base width becomes 375 px, while contentLayout stays at 300 px in
        // either branch.
        lp.width = (defaultWidth * factor).roundToInt()
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams = lp
        contentLayout.layoutParams =
            contentLayout.layoutParams.apply {
                width = defaultWidth
            }
    } else {
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams = lp
        contentLayout.layoutParams =
            contentLayout.layoutParams.apply {
                width = defaultWidth
            }
    }
    (this as? RoundedFrameLayout)?.scaleContentToWidth(
        defaultWidth,
        cornerRadius = context.dip(8),
    )
}

fun View.updateSportShowMoreSize() {
    findViewById<ImageView>(R.id.showMoreImageView)?.apply {
        layoutParams =
            (layoutParams
                ?: throw NullPointerException(
                    "null cannot be cast to non-null type android.view.ViewGroup.LayoutParams",
                )).apply {
                val size = resources.getDimensionPixelSize(R.dimen.sport_show_more_icon_size)
                height = size
                width = size
            }
    }
    // The dimension is already in pixels, so COMPLEX_UNIT_PX applies it without another
    // scaled-pixel conversion.
    findViewById<TextView>(R.id.showMoreTextView)
        ?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.sport_show_more_text_size),
        )
}
