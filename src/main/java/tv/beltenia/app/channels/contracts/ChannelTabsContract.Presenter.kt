package tv.beltenia.app.channels.contracts

import tv.beltenia.app.base.mvp.MvpPresenter

/**
 * Presenter for the channel tabs; it also owns the flag for whether telecasts are shown.
 */
interface `ChannelTabsContract$Presenter` : MvpPresenter<`ChannelTabsContract$View`> {
    /**
     * refresh is passed through from the caller for each load.
     */
    fun load(refresh: Boolean)

    fun toggleTelecastsVisibility()

    fun isTelecastsVisible(): Boolean
}
