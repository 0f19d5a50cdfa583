package tv.beltenia.app.channels.contracts

import tv.beltenia.app.base.mvp.MvpPresenter

/**
 * Adds no members of its own; all behaviour comes from MvpPresenter bound to the channels view.
 */
interface `ChannelsContract$Presenter` : MvpPresenter<`ChannelsContract$View`>
