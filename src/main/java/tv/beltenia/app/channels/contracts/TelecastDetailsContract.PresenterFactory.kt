package tv.beltenia.app.channels.contracts

import tv.beltenia.app.channels.presenters.TelecastDetailsPresenter

/**
 * Builds a details presenter bound to one telecast id.
 */
interface `TelecastDetailsContract$PresenterFactory` {
    fun create(id: String): TelecastDetailsPresenter
}
