/*
 * Callback that calls the presenter's load with the stored serial and refresh flag each time it is
 * invoked, with false as the third argument.
 */
package tv.beltenia.app.serials.presenters

class SerialDetailsPresenterLoadLambda0Closure(
    private val presenter: SerialDetailsPresenter,
    private val refresh: Boolean,
    private val serialId: String
) : () -> Unit {

    override fun invoke() {
        presenter.load(serialId, refresh, false)
    }
}
