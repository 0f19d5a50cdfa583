/*
 * Reloads the fragment's category through the presenter, passing true as the second argument.
 */
package tv.beltenia.app.channels.fragments

import tv.beltenia.app.channels.presenters.ChannelsPresenter

class ChannelsReloadAction(val fragment: ChannelsFragment) : () -> Unit {

    override fun invoke() {
        fragment.presenter.load(fragment.categoryId, true)
    }
}
