package tv.beltenia.app.tv.main.fragments

/**
 * Implemented by the tabs of [MainFragment]: scrolls the tab back to its first row.
 */
interface OnScrollToTopListener {
    fun onScrollToTop()
}
