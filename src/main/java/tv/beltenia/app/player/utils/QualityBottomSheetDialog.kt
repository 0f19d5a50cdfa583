/*
 * Builds and shows a bottom sheet listing the given qualities, with the current one highlighted
 * and the sheet forced fully open. A tap on a row closes the sheet and then reports the chosen
 * quality. Any close, including the one a tap causes, fires onDismissListener. Both callbacks are
 * read only when events fire, so they may be assigned before or after show.
 */
package tv.beltenia.app.player.utils

import android.content.Context
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import tv.beltenia.app.R
import tv.beltenia.app.player.adapters.QualityAdapter
import tv.beltenia.app.player.models.Quality

class QualityBottomSheetDialog(
    private val qualities: List<Quality>,
    private val selectedQuality: Quality?
) {

    var onDismissListener: (() -> Unit)? = null
    var onQualitySelected: ((quality: Quality) -> Unit)? = null

    fun show(context: Context): BottomSheetDialog {
        // Falls back to the first item when the selected quality is not in the list
        val position = qualities
            .indexOfFirst { it == selectedQuality }
            .takeIf { it != -1 }
            ?: 0
        // For example, HD_720 selected in [AUTO, LOW_240, HD_720] gives position 2.
        val adapter = QualityAdapter(qualities, position)
        // The view is inflated with no root because the dialog supplies its own container.
        val view = View.inflate(context, R.layout.dialog_quality, null)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        return BottomSheetDialog(context).also {
            // The click closes the dialog before invoking onQualitySelected.
            adapter.setOnQualityClickListener { quality ->
                it.dismiss()
                onQualitySelected?.invoke(quality)
            }
            it.setOnDismissListener { onDismissListener?.invoke() }
            // setContentView must come first, because the view only gets its parent, the sheet
            // container whose layout params are cast to CoordinatorLayout params, once it is
            // attached.
            it.setContentView(view)
            (view.parent as View).run {
                ((layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>).state =
                    BottomSheetBehavior.STATE_EXPANDED
            }
            it.show()
        }
    }
}
