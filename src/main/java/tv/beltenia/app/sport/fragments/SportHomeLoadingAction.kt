/*
 * When invoked, shows the loading state, then asks the presenter to load with true.
 */
package tv.beltenia.app.sport.fragments

internal class SportHomeLoadingAction(
    private val fragment: SportHomeFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.binding.loadingStateView.setLoading(true)
        fragment.presenter.load(true)
    }
}
