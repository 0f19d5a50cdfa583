/*
 * Ignores both arguments and finishes the held fragment with a false result.
 */
package tv.beltenia.app.tv.payment.fragments

import android.os.Bundle

class PresaleFragmentLambda4(
    private val fragment: PresaleFragment
) : (String, Bundle) -> Unit {
    override fun invoke(key: String, bundle: Bundle) {
        fragment.finishWithResult(false)
    }
}
