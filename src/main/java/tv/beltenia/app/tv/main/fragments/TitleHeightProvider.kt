package tv.beltenia.app.tv.main.fragments

/**
 * Implemented by [MainFragment]: the height of the title drawn over its tabs, used by the tabs as
 * their top padding.
 */
interface TitleHeightProvider {
    fun getTitleHeight(): Int
}
