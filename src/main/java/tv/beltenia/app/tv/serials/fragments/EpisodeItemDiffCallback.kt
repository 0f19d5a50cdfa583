/*
 * Tells a Leanback adapter that two entries are the same episode when their episode ids match, and
 * that the card needs rebinding whenever the whole items differ by equality.
 */
package tv.beltenia.app.tv.serials.fragments

import androidx.leanback.widget.DiffCallback
import tv.beltenia.app.tv.serials.itempresenters.EpisodeItem

class EpisodeItemDiffCallback : DiffCallback<EpisodeItem>() {

    override fun areItemsTheSame(oldItem: EpisodeItem, newItem: EpisodeItem): Boolean =
        oldItem.episode.id == newItem.episode.id

    override fun areContentsTheSame(oldItem: EpisodeItem, newItem: EpisodeItem): Boolean =
        oldItem == newItem
}
