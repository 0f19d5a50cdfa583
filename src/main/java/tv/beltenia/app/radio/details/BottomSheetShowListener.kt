/*
 * Forwards the show event to RadioPlayerDialogFragment.onDialogShown with the captured bottom
 * sheet dialog and fragment, ignoring the DialogInterface the callback receives.
 */
package tv.beltenia.app.radio.details

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class BottomSheetShowListener(
    private val dialog: BottomSheetDialog,
    private val fragment: RadioPlayerDialogFragment
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) = RadioPlayerDialogFragment.onDialogShown(dialog, fragment)
}
