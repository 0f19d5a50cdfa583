package tv.beltenia.app.tv.sport.adapters

import android.content.Context
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.sport.models.SportHomeRow

/**
 * Row adapter for the sport home screen; the nested row classes below are what the row diff
 * callback tells apart.
 */
class TvSportHomeAdapter(
    presenter: ClassPresenterSelector,
    val context: Context,
    val preferences: PreferencesContract
) : ArrayObjectAdapter(presenter) {

    /**
     * Carries its source row and a key; rows match by row id and are redrawn only when the key
     * changes.
     */
    class SportHomeContentRow(
        val row: SportHomeRow,
        val key: String,
        header: HeaderItem?,
        adapter: ArrayObjectAdapter
    ) : ListRow(header, adapter)

    /**
     * Banner rows have no header; the diff treats any two as the same row and compares only their
     * keys.
     */
    class SportHomeBannersRow(val key: String, adapter: SportHomeBannerCyclicAdapter) : ListRow(null, adapter)

    class SportHomeActionsRow(header: HeaderItem?, adapter: ObjectAdapter?) : ListRow(header, adapter)
}
