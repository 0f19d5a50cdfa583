/*
 * Deferred action that asks the channels fragment's presenter to create a shortcut for one
 * channel; ChannelsFragmentLambda2 uses it as its home-screen action.
 */
package tv.beltenia.app.channels.fragments

import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.presenters.ChannelsPresenter

class ChannelsFragmentLambda17(
    private val fragment: ChannelsFragment,
    private val channel: Channel,
) : () -> Unit {
    override fun invoke() {
        val presenter = fragment.presenter
        presenter.createShortcut(channel)
    }
}
