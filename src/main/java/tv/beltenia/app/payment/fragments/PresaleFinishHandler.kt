/*
 * Calls finishFlow(false) on any fragment result; the request key and bundle are ignored.
 */
package tv.beltenia.app.payment.fragments

import android.os.Bundle

class PresaleFinishHandler(private val fragment: PresaleFragment) : (String, Bundle) -> Unit {


    /* PUBLIC METHODS */

    override fun invoke(requestKey: String, bundle: Bundle) {
        fragment.finishFlow(false)
    }
}
