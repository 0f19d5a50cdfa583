/*
 * Click handler that opens the subscription's deep link. When the payment flow should end on going
 * to viewing, it first clears the presale back stack and drops a visible subscription details
 * screen, so the content opens on a shorter stack.
 */
package tv.beltenia.app.payment.fragments

import android.view.View
import timber.log.Timber
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.payment.models.SubscriptionDetails

class SubscriptionDetailsFragmentLambda11(
    private val fragment: SubscriptionDetailsFragment,
    private val details: SubscriptionDetails,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val mainActivity = fragment.getMainActivity()
        // Without the flag or a MainActivity, the link opens from the fragment's context and the
        // back stack is left unchanged.
        if (!fragment.finishPaymentFlowOnGoViewing || mainActivity == null) {
            MainActivity.startActivity(fragment.requireContext(), details.deeplink)
            return
        }
        val deeplink = details.deeplink
        mainActivity.clearPresaleSourceBackStack()
        // FragmentManager throws if it is popped after its state is saved, so the pop is skipped
        // then and only the link is opened.
        if (!mainActivity.supportFragmentManager.isStateSaved) {
            val currentTop = mainActivity.supportFragmentManager.fragments
                .lastOrNull { it.isVisible }
            // Only the last visible fragment is checked, and it is popped only if it is a
            // subscription details screen.
            val shouldPopSubscriptionBeforeOpening = currentTop is SubscriptionDetailsFragment
            if (shouldPopSubscriptionBeforeOpening) {
                // A failed pop is logged and does not stop the link from opening.
                runCatching {
                    mainActivity.supportFragmentManager.popBackStackImmediate()
                }.onFailure { exception ->
                    Timber.e(exception, "Error popping subscription details before opening content")
                }
            }
        }
        MainActivity.startActivity(mainActivity, deeplink)
    }
}
