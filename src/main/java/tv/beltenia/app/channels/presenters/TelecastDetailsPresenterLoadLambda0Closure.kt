/*
 * Zero-argument function object that reruns the presenter's load with the stored id and refresh
 * flag.
 */
package tv.beltenia.app.channels.presenters

class TelecastDetailsPresenterLoadLambda0Closure(
        private val presenter: TelecastDetailsPresenter,
        private val refresh: Boolean,
        private val id: String
) : () -> Unit {

    override fun invoke() {
        presenter.load(id, refresh)
    }
}
