/*
 * Binds a section's items, offsets the grid horizontally, then registers a one-shot pre-draw hook
 * that animates it back to zero when it next draws.
 */
package tv.beltenia.app.tv.player.fragments

import androidx.core.view.OneShotPreDrawListener

class SectionSelectRunnable(
    private val fragment: PlayerLibraryFragment,
    private val index: Int,
    private val translationX: Float,
) : Runnable {
    override fun run() {
        fragment.bindSection(index)
        fragment.itemsView.translationX = translationX
        fragment._sectionPreDrawListener =
            OneShotPreDrawListener.add(fragment.itemsView, PreDrawAnimationRunnable(fragment.itemsView, fragment))
    }
}
