/*
 * Tells a Leanback row adapter how to diff rows: any two recommendation rows count as the same
 * item, and their contents match only when their recommendations lists are equal.
 */
package tv.beltenia.app.tv.channels.fragments

import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.Row

class TvTelecastDetailsFragmentShowContentClosure4 : DiffCallback<Row>() {
    override fun areContentsTheSame(oldItem: Row, newItem: Row): Boolean {
        if (oldItem !is TvTelecastDetailsFragment.RecommendationsListRow ||
            newItem !is TvTelecastDetailsFragment.RecommendationsListRow
        ) {
            return false
        }
        return oldItem.recommendations == newItem.recommendations
    }

    override fun areItemsTheSame(oldItem: Row, newItem: Row): Boolean {
        // Only the type is compared, so rows of any other type never match each other.
        return oldItem is TvTelecastDetailsFragment.RecommendationsListRow &&
            newItem is TvTelecastDetailsFragment.RecommendationsListRow
    }
}
