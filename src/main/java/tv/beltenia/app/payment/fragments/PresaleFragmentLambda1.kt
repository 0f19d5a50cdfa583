/*
 * Ends the presale flow on a payment result; an absent cancellation flag means not cancelled.
 */
package tv.beltenia.app.payment.fragments

import android.os.Bundle

class PresaleFragmentLambda1(private val fragment: PresaleFragment) :
    (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        this.fragment.finishFlow(bundle.getBoolean("payment_is_canceled", false))
    }
}
