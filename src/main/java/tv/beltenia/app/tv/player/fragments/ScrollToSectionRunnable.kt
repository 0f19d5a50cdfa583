/*
 * Scrolls the sections strip to center the tab at index, clamped to the scrollable range; it does
 * nothing once the fragment is gone, closing or on another section.
 */
package tv.beltenia.app.tv.player.fragments

class ScrollToSectionRunnable(
    private val fragment: PlayerLibraryFragment,
    private val index: Int,
    private val smooth: Boolean,
) : Runnable {
    override fun run() {
        if (fragment.view == null || fragment.isClosing || fragment.selectedSection != index) return

        val section = fragment.sectionsLayout.getChildAt(index) ?: return
        val sectionCenter = fragment.sectionsLayout.left + section.left + section.width / 2
        val maxScroll = (
            fragment.sectionsLayout.width +
                fragment.sectionsScrollView.paddingLeft +
                fragment.sectionsScrollView.paddingRight -
                fragment.sectionsScrollView.width
            ).coerceAtLeast(0)
        // E.g. layout 1200 wide, no padding, view 600: maxScroll is 600, and a tab centered at
        // 1100 gives 800, clamped to 600.
        val targetX = (sectionCenter - fragment.sectionsScrollView.width / 2).coerceIn(0, maxScroll)

        if (smooth) fragment.sectionsScrollView.smoothScrollTo(targetX, 0)
        else fragment.sectionsScrollView.scrollTo(targetX, 0)
    }
}
