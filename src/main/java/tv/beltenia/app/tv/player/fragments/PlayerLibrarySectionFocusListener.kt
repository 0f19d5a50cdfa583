/*
 * When a section tab gains focus, selects that section and posts a smooth scroll to it, which runs
 * after the current focus change.
 */
package tv.beltenia.app.tv.player.fragments

import android.view.View

class PlayerLibrarySectionFocusListener(
    private val fragment: PlayerLibraryFragment,
    private val index: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) return
        fragment.selectSection(index, false)
        fragment.sectionsScrollView.post(ScrollToSectionRunnable(fragment, index, true))
    }
}
