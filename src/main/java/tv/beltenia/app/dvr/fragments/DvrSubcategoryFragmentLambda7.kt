/*
 * Opens the details screen for a DVR telecast with its channel id, channel name and telecast id.
 * It uses the fragment's plain activity and the imported replaceFragment extension, and does
 * nothing while the fragment is detached.
 */
package tv.beltenia.app.dvr.fragments

import tv.beltenia.app.channels.fragments.TelecastDetailsFragment
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.tv.base.utils.replaceFragment

class DvrSubcategoryFragmentLambda7(
    private val fragment: DvrSubcategoryFragment,
    private val telecast: DvrTelecast
) : kotlin.Function0<kotlin.Unit> {
  override fun invoke(): kotlin.Unit {
    val activity = fragment.activity
    if (activity != null) {
      val detailsFragment = TelecastDetailsFragment.create(
          channelId = telecast.channelId,
          channelName = telecast.channelName,
          telecastId = telecast.id
      )
      activity.replaceFragment(detailsFragment)
    }
  }
}
