/*
 * Opens a new change-PIN dialog on the hosting activity's fragment manager and records it in the
 * fragment's PIN dialogs manager; requireActivity throws if the fragment is detached.
 */
package tv.beltenia.app.channels.views

import android.view.View

import tv.beltenia.app.pin.ageControl.AgeControlSettingsFragment
import tv.beltenia.app.pin.change.ChangePinDialogFragment

class PinChangeClickListener(
    private val fragment: AgeControlSettingsFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.pinDialogsManager.changePinDialog = ChangePinDialogFragment().also {
            it.show(
                fragment.requireActivity().supportFragmentManager,
                "ChangePinDialogTag",
            )
        }
    }
}
