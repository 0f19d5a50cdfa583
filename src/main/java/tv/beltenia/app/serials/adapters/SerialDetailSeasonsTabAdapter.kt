/*
 * Gives a ViewPager2 one SerialSeasonEpisodesPagerFragment per season, passing the serial id and
 * that season's id as arguments under "SERIAL_ID" and "SEASON_ID".
 */
package tv.beltenia.app.serials.adapters

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import tv.beltenia.app.serials.fragments.SerialSeasonEpisodesPagerFragment
import tv.beltenia.app.serials.fragments.SerialSeasonsDetailsFragment
import tv.beltenia.app.serials.models.Season

class SerialDetailSeasonsTabAdapter(
  fragment: SerialSeasonsDetailsFragment,
  val serialId: String
) : FragmentStateAdapter(fragment) {
  /**
   * Assigning a new list does not notify the adapter, and the page count follows this list's size.
   */
  var seasons: List<Season> = listOf()

  override fun getItemCount(): Int {
    return this.seasons.count()
  }

  override fun createFragment(position: Int): Fragment {
    val season = this.seasons[position]
    return SerialSeasonEpisodesPagerFragment().apply {
      arguments = bundleOf(
        "SERIAL_ID" to this@SerialDetailSeasonsTabAdapter.serialId,
        "SEASON_ID" to season.id,
      )
    }
  }
}
