/*
 * Builds and shows a fully expanded bottom sheet listing one filter's options, with the layout and
 * row kind chosen by the filter's type, and reports the chosen options when the sheet closes. A
 * FilterOptionsSelectionDialog holds the filter and its current selection and carries the
 * onOptionsSelected callback, which is set to a LibraryFilterOptionsUpdateFunction for the
 * fragment. The options become rows of a FilterOptionsAdapter on the inflated layout's
 * RecyclerView. When the sheet is dismissed, every row marked selected goes to that callback,
 * which writes the options back into the fragment's filter list.
 */
package tv.beltenia.app.filter

import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import tv.beltenia.app.R
import tv.beltenia.app.base.decorations.SpaceDecoration
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.serials.adapters.FilterOptionsAdapter
import tv.beltenia.app.serials.models.Filter
import tv.beltenia.app.serials.models.MultiSelectFilter
import tv.beltenia.app.serials.models.SingleSelectFilter
import tv.beltenia.app.serials.models.TreeSelectFilter
import tv.beltenia.app.serials.utils.FilterOptionsSelectionDialog

class FilterOptionsSheetOpener(private val view: View, private val fragment: LibraryFilterFragment) : Function2<Filter, List<Filter.Option>, Unit> {

    override fun invoke(selectedFilter: Filter, filterSelectedOptions: List<Filter.Option>) {
        val filterOptionsSelectionDialog = FilterOptionsSelectionDialog(
                selectedFilter,
                filterSelectedOptions
        )
        // This is set before the sheet is shown, so the dismiss listener below finds it non-null
        // and routes the final selection to the matching filter row.
        filterOptionsSelectionDialog.onOptionsSelected = LibraryFilterOptionsUpdateFunction(fragment, selectedFilter)

        val context = view.context

        // The view is inflated with no parent. setContentView gives it one, and the behavior
        // lookup below depends on that parent.
        val bottomSheetDialog = View.inflate(context, R.layout.dialog_filter_options_selection, null)
        val infoTextView = bottomSheetDialog.findViewById<TextView>(R.id.nameTextView)
        val recyclerView = bottomSheetDialog.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = FilterOptionsAdapter()
        val adapterItems = adapter.items

        // A filter of any other type matches no branch, so the adapter is never filled and only
        // the filter name is set.
        when (selectedFilter) {
            is MultiSelectFilter -> {
                // Multi-select options flow in rows from left to right and wrap onto new lines,
                // with 16dp spacing from the decoration.
                val layoutManager = FlexboxLayoutManager(context)
                layoutManager.flexDirection = FlexDirection.ROW
                layoutManager.flexWrap = FlexWrap.WRAP
                recyclerView.layoutManager = layoutManager
                val space = context.dip(16)
                recyclerView.addItemDecoration(SpaceDecoration(space, context.dipF(16).toInt(), true))
                // Options are matched by id rather than by identity, and the set makes each
                // membership check cheap.
                val selectedIds = filterSelectedOptions.map { it.id }.toSet()
                adapterItems.clear()
                // View type 1: multi-select option
                selectedFilter.options.mapTo(adapterItems) {
                    FilterOptionsAdapter.FilterOptionPM(
                            it,
                            1,
                            selectedIds.contains(it.id),
                            0
                    )
                }
                adapter.notifyDataSetChanged()
            }
            is SingleSelectFilter -> {
                recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                // Only the first current option counts, because this filter allows a single
                // choice.
                val selectedId = filterSelectedOptions.firstOrNull()?.id ?: ""
                adapterItems.clear()
                // View type 2: single-select option
                selectedFilter.options.mapTo(adapterItems) {
                    FilterOptionsAdapter.FilterOptionPM(
                            it,
                            2,
                            selectedId == it.id,
                            0
                    )
                }
                adapter.notifyDataSetChanged()
            }
            is TreeSelectFilter -> {
                recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter.origitalItems = selectedFilter.options
                adapterItems.clear()
                // The rows come from getTreeItems instead of a direct mapping, and unlike the
                // other branches the current selection is not used here.
                adapterItems.addAll(adapter.getTreeItems(0, selectedFilter.options))
                adapter.notifyDataSetChanged()
            }
        }

        infoTextView.text = selectedFilter.name
        recyclerView.adapter = adapter

        val dialog = BottomSheetDialog(context)
        // Dismissal by any means, including touching outside, is the one place where the selection
        // is reported back.
        dialog.setOnDismissListener {
            filterOptionsSelectionDialog.onOptionsSelected?.invoke(adapter.items.filter { it.isSelected }.map { it.filterOption })
        }
        dialog.setContentView(bottomSheetDialog)
        dialog.setCanceledOnTouchOutside(true)
        // The dialog wraps the content in a CoordinatorLayout child, and that child's layout
        // params hold the BottomSheetBehavior. Setting STATE_EXPANDED opens the sheet at full
        // height instead of its peek height.
        val behavior = ((bottomSheetDialog.parent as View).layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.show()
    }
}
