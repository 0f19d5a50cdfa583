/*
 * Opens the channel player for a DVR telecast, starting at its start timestamp, through the main
 * activity's player slot rather than a fragment replace; it does nothing when there is no main
 * activity.
 */
package tv.beltenia.app.dvr.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment

class DvrSubcategoryFragmentLambda6(
    private val fragment: DvrSubcategoryFragment,
    private val telecast: DvrTelecast
) : kotlin.Function0<kotlin.Unit> {
  override fun invoke(): kotlin.Unit {
    val mainActivity = fragment.getMainActivity()
    if (mainActivity != null) {
      val fragment = ChannelsPlayerFragment.create(telecast.channelId, telecast.startTimestamp)
      mainActivity.showPlayerFragment(fragment)
    }
  }
}
