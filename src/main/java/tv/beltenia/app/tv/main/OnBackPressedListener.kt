package tv.beltenia.app.tv.main

/**
 * A screen shown by [TvMainActivity] that handles the Back key itself.
 */
interface OnBackPressedListener {
    fun onBackPressed()
}
