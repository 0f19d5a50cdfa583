/*
 * Builds, shows and returns a bottom-sheet dialog of reminder choices for one piece of content.
 * The three callbacks are read when their event fires, so they can be assigned any time before
 * then, and an unset one is skipped. Picking a row dismisses the sheet and then reports the
 * choice. The remove button reports first and then dismisses. Either path also reaches
 * `onDismissListener` through the sheet's dismiss listener. The remove button and its divider
 * appear only when a reminder is already selected.
 */
package tv.beltenia.app.reminders.ui

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import tv.beltenia.app.R
import tv.beltenia.app.reminders.ReminderTypes

class RemindersBottomSheetDialog {
    var onReminderSelected: ((ReminderTypes) -> Unit)? = null
    var onRemoveRemindClickListener: (() -> Unit)? = null
    var onDismissListener: (() -> Unit)? = null

    fun show(context: Context, selectedReminderType: ReminderTypes?, contentStartTime: Int): BottomSheetDialog {
        val bottomSheet = BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme)

        // The trailing lambda is `onReminderClickListener`. Dismissing before invoking means the
        // dismiss callback runs ahead of `onReminderSelected`.
        val adapter = RemindersAdapter(contentStartTime = contentStartTime, selectedReminderType = selectedReminderType) {
            bottomSheet.dismiss()
            onReminderSelected?.invoke(it)
        }

        val view = View.inflate(context, R.layout.dialog_reminders, null)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        val removeButton: Button = view.findViewById(R.id.removeButton)

        val bottomDivider: View = view.findViewById(R.id.bottomDivider)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter

        // With no current reminder there is nothing to remove, so the button and the divider above
        // it are hidden.
        bottomDivider.isVisible = selectedReminderType != null
        removeButton.isVisible = selectedReminderType != null

        removeButton.setOnClickListener {
            onRemoveRemindClickListener?.invoke()
            bottomSheet.dismiss()
        }

        // This also fires when the user swipes or taps outside the sheet, not only after the two
        // dismiss calls above.
        bottomSheet.setOnDismissListener {
            onDismissListener?.invoke()
        }

        // This must come before reading `view.parent`, because the sheet wraps the view in its
        // container only here; earlier the parent is null and the cast below would throw.
        bottomSheet.setContentView(view)

        val parent = view.parent as View
        // The wrapping container's CoordinatorLayout params hold the sheet's
        // `BottomSheetBehavior`.
        val layoutParams = parent.layoutParams as CoordinatorLayout.LayoutParams
        @Suppress("UNCHECKED_CAST")
        val bottomSheetBehavior = layoutParams.behavior as BottomSheetBehavior<View>

        // Opens the sheet fully expanded instead of at its default peek height.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        bottomSheet.show()
        return bottomSheet
    }
}
