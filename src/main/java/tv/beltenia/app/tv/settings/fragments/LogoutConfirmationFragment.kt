/*
 * Shows a leanback guided step that asks the user to confirm logging out, with Logout and Cancel
 * choices. Choosing Logout publishes a result under LOGOUT_CONFIRMATION_REQUEST_KEY before the
 * screen closes. Choosing Cancel only closes it.
 */
package tv.beltenia.app.tv.settings.fragments

import android.os.Bundle

import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment

class LogoutConfirmationFragment : BaseGuidedStepSupportFragment() {
    companion object {
        /**
         * The listener that waits for the confirmation must register under this same key.
         */
        const val LOGOUT_CONFIRMATION_REQUEST_KEY = "logout_confirmation_request_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateGuidance(): GuidanceStylist.Guidance {
        val title = getString(R.string.logout_confirmation)
        return GuidanceStylist.Guidance(title, null, null, null)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>) {
        actions += listOfNotNull(
            GuidedAction.Builder(context).id(1L).title(getString(R.string.logout)).build(),
            GuidedAction.Builder(context).id(0L).title(getString(R.string.cancel)).build()
        )
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Id 1 matches the Logout action built in onCreateActions, and id 0 is Cancel.
        if (action.id == 1L) {
            this.activity?.setFragmentResult(LOGOUT_CONFIRMATION_REQUEST_KEY)
        }
        // The screen is popped for either choice, so it always closes after a click.
        this.activity?.popBackStack()
    }
}
