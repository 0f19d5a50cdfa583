/*
 * Diff rules for the details screen's rows. Season rows are matched by season id. The actors row
 * and the recommendations row each count as a single slot, so any two rows of the same such kind
 * match. Contents compare the season or the data list by equality.
 */
package tv.beltenia.app.tv.serials.fragments

import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.Row
import tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment.ActorsListRow
import tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment.RecommendationsListRow
import tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment.SeasonListRow

class SerialDetailsRowDiffCallback : DiffCallback<Row>() {

    override fun areItemsTheSame(oldItem: Row, newItem: Row): Boolean {
        return if (oldItem is SeasonListRow && newItem is SeasonListRow) {
            oldItem.season.id == newItem.season.id
        } else {
            (oldItem is ActorsListRow && newItem is ActorsListRow) ||
                (oldItem is RecommendationsListRow && newItem is RecommendationsListRow)
        }
    }

    override fun areContentsTheSame(oldItem: Row, newItem: Row): Boolean {
        return if (oldItem is SeasonListRow && newItem is SeasonListRow) {
            oldItem.season == newItem.season
        } else if (oldItem is ActorsListRow && newItem is ActorsListRow) {
            oldItem.actors == newItem.actors
        } else if (oldItem is RecommendationsListRow && newItem is RecommendationsListRow) {
            oldItem.recommendations == newItem.recommendations
        } else {
            // Rows of different kinds, such as a season row against the actors row, never count as
            // equal, just as areItemsTheSame keeps them apart.
            false
        }
    }
}
