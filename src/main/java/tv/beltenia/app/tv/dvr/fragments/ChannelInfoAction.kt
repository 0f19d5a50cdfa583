package tv.beltenia.app.tv.dvr.fragments

import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.channels.fragments.TvTelecastDetailsFragment

class ChannelInfoAction(
    private val fragment: DvrGridFragment,
    private val telecast: DvrTelecast
) : () -> Unit {
    override fun invoke() = Unit.also {
        val fragmentActivity = fragment.activity
        // The fragment may already be detached when this runs, and then nothing is opened.
        if (fragmentActivity != null) {
            // The trailing true is passed as a fixed flag to the details screen.
            fragmentActivity.replaceFragment(
                TvTelecastDetailsFragment.Companion.create(telecast.startTimestamp, telecast.id, telecast.channelId, true)
            )
        }
    }
}
