/*
 * Packages a call to load, with a fixed serial id and cache flag, as a function that takes no
 * arguments.
 */
package tv.beltenia.app.serials.presenters

class SerialDetailsLoadAction(
    private val presenter: SerialDetailsPresenter,
    private val forceCachePresent: Boolean,
    private val serialId: String
) : () -> Unit {
    override fun invoke() =
        presenter.load(serialId, forceCachePresent, false)
}
