/*
 * Passes the bundle's payment_is_canceled flag to finishFlow; a missing key counts as false.
 */
package tv.beltenia.app.payment.fragments

import android.os.Bundle

class PresalePaymentCanceledHandler(private val fragment: PresaleFragment) : (String, Bundle) -> Unit {


    /* PUBLIC METHODS */

    override fun invoke(requestKey: String, bundle: Bundle) {
        fragment.finishFlow(bundle.getBoolean("payment_is_canceled", false))
    }
}
