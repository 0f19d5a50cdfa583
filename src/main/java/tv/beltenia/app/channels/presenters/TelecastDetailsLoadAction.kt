/*
 * Wraps a presenter load call as a no-argument function, fixing the id and live-only flag at
 * construction.
 */
package tv.beltenia.app.channels.presenters

private class TelecastDetailsLoadAction(
    private val presenter: TelecastDetailsPresenter,
    private val liveOnly: Boolean,
    private val id: String
) : () -> Unit {
    override fun invoke() = presenter.load(id, liveOnly)
}
