/*
 * Slides and fades the items grid back to rest over 180 ms, clearing the stored pre-draw listener
 * because that one-shot listener has already fired.
 */
package tv.beltenia.app.tv.player.fragments

import android.view.View
import android.view.animation.DecelerateInterpolator

class PreDrawAnimationRunnable(
    private val view: View,
    private val fragment: PlayerLibraryFragment,
) : Runnable {
    override fun run() {
        fragment._sectionPreDrawListener = null
        fragment.itemsView.animate()
            .translationX(0f)
            .alpha(1f)
            .setDuration(180L)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }
}
