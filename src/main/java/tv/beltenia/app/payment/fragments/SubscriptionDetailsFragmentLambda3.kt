/*
 * Reloads the subscription details for the fragment's item type and id, passing true to the
 * presenter's load.
 */
package tv.beltenia.app.payment.fragments

class SubscriptionDetailsFragmentLambda3(private val fragment: SubscriptionDetailsFragment) : () -> Unit {
    override fun invoke() {
        fragment.presenter.load(fragment.itemType, fragment.itemId, true)
    }
}
