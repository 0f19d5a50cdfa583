/*
 * Closes the current back-stack entry and opens the telecast details screen for the captured
 * channel and telecast.
 */
package tv.beltenia.app.channels.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast

class ChannelsFragmentLambda14(
    @JvmField val fragment: ChannelsFragment,
    @JvmField val channel: Channel,
    @JvmField val telecast: Telecast
) : Function0<Any?> {
    override fun invoke(): Any? {
        // In the AndroidX FragmentManager, popBackStack is asynchronous, so the pop is only
        // queued, not yet done, when replaceFragment is called.
        fragment.parentFragmentManager.popBackStack()
        fragment.getMainActivity()?.replaceFragment(
            TelecastDetailsFragment.create(
                channel.id,
                channel.name,
                telecast.id,
                telecast.hasDvr
            )
        )
        return Unit
    }
}
