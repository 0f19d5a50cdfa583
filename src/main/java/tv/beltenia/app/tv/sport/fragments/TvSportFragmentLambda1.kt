/*
 * Runnable that does one of two jobs depending on classId. With 0 it asks a TvSportFragment to
 * load more highlights. With any other value it treats target as a PlayerControlViewLayoutManager
 * and reapplies its minimal-mode layout, in order: the minimal controls, then the time bar's
 * margin and scrubber, then every shown button. Each optional view is null-checked, so a layout
 * with no time bar or no minimal controls just skips that step.
 */
package tv.beltenia.app.tv.sport.fragments

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlViewLayoutManager
import tv.beltenia.app.R

class TvSportFragmentLambda1(
    private val classId: Int,
    private val target: Any,
) : java.lang.Runnable {
    override fun run() {
        // Every classId other than 0 falls to the else branch, so target must match the id the
        // caller passed, or the cast throws ClassCastException.
        when (classId) {
        0 -> (target as TvSportFragment).maybeLoadMoreHighlights()
        else -> {
            val playerControlViewLayoutManager = target as PlayerControlViewLayoutManager
            val timeBarView =
                playerControlViewLayoutManager.timeBar
            val minimalControlsView =
                playerControlViewLayoutManager.minimalControls

            // Minimal controls
            if (minimalControlsView != null) {
                // INVISIBLE rather than GONE keeps the view's space in the layout when minimal
                // mode is off.
                minimalControlsView.visibility =
                    if (playerControlViewLayoutManager.isMinimalMode) View.VISIBLE else View.INVISIBLE
            }

            // TimeBar
            if (timeBarView != null) {
                val timeBarDefaultMarginBottom =
                    playerControlViewLayoutManager.playerControlView
                        .getResources()
                        .getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom)
                val timeBarLayoutParams =
                    timeBarView.getLayoutParams() as ViewGroup.MarginLayoutParams?
                if (timeBarLayoutParams != null) {
                    // In minimal mode the bar sits flush with the bottom (margin 0); otherwise the
                    // margin is set back to the dimen value read above.
                    timeBarLayoutParams.bottomMargin =
                        if (playerControlViewLayoutManager.isMinimalMode) 0 else timeBarDefaultMarginBottom
                    // Assigning the params back is what requests a new layout; changing
                    // bottomMargin on its own would not.
                    timeBarView.setLayoutParams(timeBarLayoutParams)
                }

                if (timeBarView is DefaultTimeBar) {
                    val timeBar = timeBarView
                    val seekBounds = timeBar.seekBounds
                    val scrubberScalingAnimator: ValueAnimator =
                        timeBar.scrubberScalingAnimator
                    // Minimal mode hides the scrubber and turns off its padding, uxState 1 hides
                    // it but keeps the padding, any state except 3 shows it at full scale, and
                    // uxState 3 leaves it untouched; each branch first cancels a running scale
                    // animation so it cannot overwrite the new scale.
                    if (playerControlViewLayoutManager.isMinimalMode) {
                        if (scrubberScalingAnimator.isStarted()) {
                            scrubberScalingAnimator.cancel()
                        }
                        timeBar.scrubberPaddingDisabled = true
                        timeBar.scrubberScale = 0f
                        timeBar.invalidate(seekBounds)
                    } else if (playerControlViewLayoutManager.uxState == 1) {
                        if (scrubberScalingAnimator.isStarted()) {
                            scrubberScalingAnimator.cancel()
                        }
                        timeBar.scrubberPaddingDisabled = false
                        timeBar.scrubberScale = 0f
                        timeBar.invalidate(seekBounds)
                    } else if (playerControlViewLayoutManager.uxState != 3) {
                        if (scrubberScalingAnimator.isStarted()) {
                            scrubberScalingAnimator.cancel()
                        }
                        timeBar.scrubberPaddingDisabled = false
                        timeBar.scrubberScale = 1f
                        timeBar.invalidate(seekBounds)
                    }
                }
            }

            // ShownButtons
            val shownButtons = playerControlViewLayoutManager.shownButtons
            // A button is hidden only in minimal mode and only when shouldHideInMinimalMode
            // agrees, so leaving minimal mode makes every shown button visible again.
            for (button in shownButtons) {
                button.visibility =
                    if (playerControlViewLayoutManager.isMinimalMode && PlayerControlViewLayoutManager.shouldHideInMinimalMode(
                            button
                        )
                    )
                        View.INVISIBLE
                    else
                        View.VISIBLE
            }
        }
    }
    }
}
