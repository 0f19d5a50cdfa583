package tv.beltenia.app.tv.player.adapters

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter
import tv.beltenia.app.player.utils.SerialContentProvider

/**
 * Holds season items; contentProvider must be set before use since it is lateinit.
 */
internal class PlayerSeasonRowAdapter(presenter: Presenter) : ArrayObjectAdapter(presenter) {

    lateinit var contentProvider: SerialContentProvider

    /**
     * Starts at the first season.
     */
    var focusedSeasonIndex: Int = 0

}
