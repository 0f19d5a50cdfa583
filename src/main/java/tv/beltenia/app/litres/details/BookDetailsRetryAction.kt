/*
 * Retries loading the fragment's book with invalidate set to true.
 */
package tv.beltenia.app.litres.details

class BookDetailsRetryAction(private val fragment: BookDetailsFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.presenter.load(id = fragment.bookId, invalidate = true)
    }
}
