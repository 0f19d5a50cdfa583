/*
 * When run, and only if the fragment's view is still the given root, it lets descendants take
 * focus again, focuses the station list or the controls depending on stationsVisible, then starts
 * the postponed enter transition.
 */
package tv.beltenia.app.tv.radio

import android.view.ViewGroup

internal class RevealPlayerPreDrawRunnable(
    root: ViewGroup,
    private val fragment: RadioPlayerFragment,
    private val rootInlined: ViewGroup,
) : Runnable {
    override fun run(): Unit = with(fragment) {
        // Only act while the root is still the fragment's view
        if (view != rootInlined) return

        with(rootInlined) {
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            if (fragment.stationsVisible) stationsView.requestFocus() else controlsView.requestDefaultFocus()
            startPostponedEnterTransition()
        }
    }
}
