/*
 * Handles a click as a back press through the host activity; does nothing when detached.
 */
package tv.beltenia.app.payment.fragments

import android.view.View

class PresaleFragmentLambda3(private val fragment: PresaleFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
