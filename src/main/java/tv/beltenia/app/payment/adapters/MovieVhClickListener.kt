/*
 * Routes a click to one of two unrelated handlers chosen by an integer id given at construction.
 * The id decides which casts apply, so the id, target and argument must be passed together as they
 * were meant to go.
 */
package tv.beltenia.app.payment.adapters

import android.view.View
import tv.beltenia.app.payment.models.PresaleData
import androidx.appcompat.app.AppCompatDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import tv.beltenia.app.reminders.ui.RemindersBottomSheetDialog

// Shared listener: classId 0 handles a movie offer click, any other id the reminder dialog's remove button.
class MovieVhClickListener(private val target: Any?, private val classId: Int, private val argument: Any?) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                // The cast to a nullable type lets a null target pass through and the click do
                // nothing. A non-null argument that is not a MoviePM throws ClassCastException.
                val function = target as ((PresaleData.OfferDetails) -> Unit)?
                val pm = argument as OffersAdapter.MoviePM
                function?.invoke(pm.offer)
            }
            else -> {
                val dialog = target as RemindersBottomSheetDialog
                val sheetDialog: AppCompatDialog = argument as BottomSheetDialog
                // The remove callback runs before the sheet is dismissed, and dismissing still
                // happens when no callback is set.
                dialog.onRemoveRemindClickListener?.invoke()
                sheetDialog.dismiss()
            }
        }
    }
}
