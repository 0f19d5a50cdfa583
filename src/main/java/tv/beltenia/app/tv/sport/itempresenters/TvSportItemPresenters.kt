/*
 * Shared focus-outline helper for the sport cards. It picks an outline drawable by style and night
 * mode, then shows the view only while focused, either immediately or via a posted action.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.view.View

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getDrawableCompat
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.tv.base.ColorProvider
import tv.beltenia.app.tv.base.utils.allowFocusOutlineOverflow

/**
 * Inverse takes priority over night mode, so a caller asking for inverse gets the player outline
 * even at night.
 */
internal fun View.updateSportOutlineView(
    isFocused: Boolean,
    animate: Boolean = true,
    inverse: Boolean = false,
) {
    allowFocusOutlineOverflow()
    background = getDrawableCompat(
        when {
            inverse -> R.drawable.tv_player_focus_outline
            ColorProvider.isInNightMode -> R.drawable.tv_channel_card_outline_dark
            else -> R.drawable.tv_channel_card_outline_light
        },
    )
    // With animate on, the visibility change is posted and runs after the current pass, so it lags
    // the focus event. Without it, the change applies at once, which the bind paths use.
    if (animate) {
        post {
            setVisible(isFocused)
        }
    } else {
        setVisible(isFocused)
    }
}

/**
 * The same outline update for callers that pass the outline view; usePlayerStyle selects the
 * player outline.
 */
@JvmName("updateSportOutlineViewOf")
internal fun updateSportOutlineView(
    outlineView: View,
    cardHasFocus: Boolean = false,
    animate: Boolean = true,
    usePlayerStyle: Boolean = false,
) = outlineView.updateSportOutlineView(cardHasFocus, animate, usePlayerStyle)
