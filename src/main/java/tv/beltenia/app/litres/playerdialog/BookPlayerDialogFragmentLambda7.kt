/*
 * When the dialog shows, this stretches the bottom sheet to full height and opens it fully
 * expanded.
 */
package tv.beltenia.app.litres.playerdialog

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import tv.beltenia.app.R

class BookPlayerDialogFragmentLambda7(
    private val dialog: BottomSheetDialog
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) = with(dialog) {
        // This is the standard Material sheet container; the !! throws if the dialog's layout
        // lacks it.
        val sheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        sheet.updateLayoutParams {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        with(BottomSheetBehavior.from(sheet)) {
            state = BottomSheetBehavior.STATE_EXPANDED
            // Dragging the expanded sheet down then hides it instead of stopping at the collapsed
            // state.
            skipCollapsed = true
        }
    }
}
