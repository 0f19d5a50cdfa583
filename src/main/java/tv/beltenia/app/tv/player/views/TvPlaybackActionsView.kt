/*
 * Overlay with a primary and a secondary action button that starts hidden and hides itself when
 * either button is clicked. Key dispatch keeps D-pad focus on the two buttons, or, while the
 * playback menu flag is set, sends down-presses to a seek bar elsewhere in the view tree, and
 * turns back or escape releases into a callback. Toggling the menu flag moves the button row and
 * preview image by swapping bottom-margin dimensions, and getRestrictionInsets reports the area
 * they occupy. hide() clears the timer, elapsed time and pending action, and notifies the showing
 * listener only on a real visible-to-gone change.
 */
package tv.beltenia.app.tv.player.views

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import kotlin.math.max
import tv.beltenia.app.R
import tv.beltenia.app.base.utils.Timer
import tv.beltenia.app.databinding.TvViewPlaybackActionsBinding

/**
 * These keys are consumed while the menu is hidden, so focus cannot leave the two buttons in any
 * direction.
 */
private val DPAD_KEY_CODES = setOf(
    KeyEvent.KEYCODE_DPAD_LEFT,
    KeyEvent.KEYCODE_DPAD_RIGHT,
    KeyEvent.KEYCODE_DPAD_UP,
    KeyEvent.KEYCODE_DPAD_DOWN,
)

/**
 * Overlay with primary and secondary playback actions.
 */
class TvPlaybackActionsView(context: Context) : FrameLayout(context) {

    /**
     * Invoked when the primary button is clicked.
     */
    var primaryAction: (() -> Unit)? = null

    /**
     * Invoked when back is pressed.
     */
    var onBackPressedListener: (() -> Unit)? = null

    /**
     * Is playback menu is displayed.
     */
    var isPlaybackMenuVisible = false
        set(value) {
            field = value
            // The menu state picks which bottom margin the button row uses; for example, false
            // selects tv_player_actions_bottom_margin.
            val dimenId = if (value) {
                R.dimen.tv_player_actions_menu_bottom_margin
            } else {
                R.dimen.tv_player_actions_bottom_margin
            }
            val actionsLayoutLp = binding.actionsLayout.layoutParams as MarginLayoutParams
            val marginBottom = resources.getDimensionPixelSize(dimenId)
            // Assigning layoutParams requests a new layout, so it is skipped when the margin
            // already matches.
            if (actionsLayoutLp.bottomMargin != marginBottom) {
                actionsLayoutLp.bottomMargin = marginBottom
                binding.actionsLayout.layoutParams = actionsLayoutLp
            }
            // The preview image margin is updated on every assignment, even when the value is
            // unchanged.
            binding.nextPreviewImageView.updateLayoutParams<MarginLayoutParams> {
                val dimenId = if (value) {
                    R.dimen.tv_player_actions_preview_menu_bottom_margin
                } else {
                    R.dimen.tv_player_actions_preview_bottom_margin
                }
                bottomMargin = resources.getDimensionPixelSize(dimenId)
            }
        }

    // Reset to 0 by hide().
    var elapsedTimeMs: Long = 0

    // Stopped whenever hide() runs.
    val timer: Timer = Timer()

    // Called with false from hide(), and only when the overlay was visible before that call.
    var onShowingChangedListener: ((Boolean) -> Unit)? = null

    val binding: TvViewPlaybackActionsBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Inflating with this view as parent attaches the layout's children directly into the
        // frame.
        binding = TvViewPlaybackActionsBinding.inflate(inflater, this)
        visibility = View.GONE
        binding.primaryButton.setOnClickListener {
            // The action is read before hide(), because hide() sets primaryAction to null; the
            // captured value then runs after the overlay is gone.
            val action = primaryAction
            hide()
            action?.invoke()
        }
        binding.secondaryButton.setOnClickListener {
            hide()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // While the menu is shown, consume up and move focus down to the seek bar.
        if (isPlaybackMenuVisible && event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // The lookup goes through rootView, so the seek bar can live outside this
                    // overlay. If it is missing or not shown, the key is still consumed and focus
                    // stays put.
                    rootView.findViewById<View?>(R.id.seekBar)?.takeIf { it.isShown }?.requestFocus()
                    return true
                }

                // Up is swallowed with no focus change, so focus cannot move upward while the menu
                // is open.
                KeyEvent.KEYCODE_DPAD_UP -> {
                    return true
                }
            }
        }

        // Keep D-pad focus within the action buttons.
        if (!isPlaybackMenuVisible && DPAD_KEY_CODES.contains(event.keyCode)) {
            // Only key-down moves focus, and up or down does nothing. Every D-pad event, including
            // releases, returns true so it never reaches the children or the parent.
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> binding.secondaryButton.requestFocus()
                    KeyEvent.KEYCODE_DPAD_RIGHT -> binding.primaryButton.requestFocus()
                }
            }
            return true
        }

        return when (event.keyCode) {
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_ESCAPE,
            -> {
                // The listener fires on release only. The down event is still consumed, so no
                // parent handles back for this press.
                if (event.action == KeyEvent.ACTION_UP) {
                    onBackPressedListener?.invoke()
                }
                true
            }

            else -> super.dispatchKeyEvent(event)
        }
    }

    // Only VISIBLE counts as showing; INVISIBLE and GONE both report false.
    val isShowing: Boolean
        get() = visibility == View.VISIBLE

    /**
     * Hides the actions and resets the state.
     */
    fun hide() {
        // Captured before visibility becomes GONE, so repeated hide() calls notify the listener
        // only once.
        val showing = isShowing
        timer.stop()
        elapsedTimeMs = 0
        primaryAction = null
        visibility = View.GONE
        if (showing) {
            onShowingChangedListener?.invoke(false)
        }
    }

    override fun onDetachedFromWindow() {
        // Detaching hides the overlay so the timer stops and the pending action is dropped.
        hide()
        super.onDetachedFromWindow()
    }

    /**
     * Returns end and bottom insets taking the actions area into account.
     */
    fun getRestrictionInsets(): Pair<Int, Int> {
        val actionsLayoutLp = binding.actionsLayout.layoutParams as MarginLayoutParams
        // The bottom inset is the larger of the button row and the visible preview image, plus
        // spacing. For example, a margin of 40 plus a button height of 60 gives 100; a visible
        // preview with height 120 and margin 30 gives 150, which wins.
        var bottomMargin = actionsLayoutLp.bottomMargin + binding.secondaryButton.layoutParams.height
        if (binding.nextPreviewImageView.isVisible) {
            val previewImageViewLp = binding.nextPreviewImageView.layoutParams as MarginLayoutParams
            bottomMargin = max(
                bottomMargin,
                previewImageViewLp.height + previewImageViewLp.bottomMargin
            )
        }
        val marginBottom = resources.getDimensionPixelSize(R.dimen.tv_player_restriction_spacing)
        // The first value is the button row's end margin; the second adds
        // tv_player_restriction_spacing to the computed bottom.
        return actionsLayoutLp.marginEnd to bottomMargin + marginBottom
    }
}
