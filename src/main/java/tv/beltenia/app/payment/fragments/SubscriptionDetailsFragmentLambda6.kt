/*
 * Simulates a tap on the availability card so that its click listener runs; this throws if the
 * view binding is already null.
 */
package tv.beltenia.app.payment.fragments

class SubscriptionDetailsFragmentLambda6(private val fragment: SubscriptionDetailsFragment) : () -> Unit {
    override fun invoke() {
        fragment._binding!!.availabilityCardView.performClick()
    }
}
