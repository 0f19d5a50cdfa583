/*
 * When invoked, this asks the home feed presenter to remove all continue-watching entries.
 */
package tv.beltenia.app.tv.home

class RemoveAllContinueWatchingAction(
    private val fragment: HomeFeedFragment,
) : () -> Unit {
    override fun invoke() {
        val presenter = (fragment.presenter as HomeFeedPresenter)
        presenter.continueWatchRemoveAll()
    }
}
