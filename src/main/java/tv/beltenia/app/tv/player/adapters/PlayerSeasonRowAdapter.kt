package tv.beltenia.app.tv.player.adapters

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter
import tv.beltenia.app.player.utils.SerialContentProvider

/**
 * contentProvider is lateinit and must be assigned before it is read.
 */
class PlayerSeasonRowAdapter(presenter: Presenter): ArrayObjectAdapter(presenter){

    // Index of the season that has focus
    var focusedSeasonIndex = 0

    // For accessing to current position without parameter
    lateinit var contentProvider: SerialContentProvider
}
