/*
 * Reloads the current broadcast's details through the presenter, passing true for both flags.
 */
package tv.beltenia.app.tv.sport.fragments

class TvBroadcastDetailsFragmentLambda5(
    private val fragment: TvBroadcastDetailsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.presenter.loadDetails(fragment.broadcastId, true, true)
    }
}
