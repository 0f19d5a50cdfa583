/*
 * Shows a bottom-anchored dialog for browsing rows that the parent fragment supplies, with a strip
 * of section headers above one horizontal grid holding the selected row's items. The parent,
 * reached through Listener, provides the rows and the starting section and item, handles item
 * clicks and is told when the library closes. Changing section saves the grid's item position for
 * the section being left in selectedItems, slides the grid out, rebinds it to the new row and
 * slides it back in. The isClosing and isBindingSection flags make binding, selection and focus
 * calls return early during teardown or while a bind is running.
 */
package tv.beltenia.app.tv.player.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.DialogFragment
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import tv.beltenia.app.R

class PlayerLibraryFragment : DialogFragment() {

    /**
     * Implemented by the parent fragment; when the parent does not implement it, listener is null
     * and every call through it is skipped.
     */
    interface Listener {
        val libraryRows: List<ListRow>
        /**
         * First is the section index and second the item position; these are used only when there
         * is no saved instance state.
         */
        fun getLibrarySelection(): Pair<Int, Int>
        fun onLibraryItemClicked(itemViewHolder: Presenter.ViewHolder, item: Any, row: ListRow): Boolean
        fun onLibraryClosed()

        /**
         * True by default; a BroadcastPlayerFragment parent gets plain title headers that have no
         * click, focus or key handling.
         */
        fun hasLibrarySectionTabs(): Boolean = this !is BroadcastPlayerFragment
    }

    internal lateinit var sectionsScrollView: HorizontalScrollView
    internal lateinit var sectionsLayout: LinearLayout
    internal lateinit var itemsView: HorizontalGridView

    /**
     * rows is read from the listener in onViewCreated. selectedSection is the highlighted header,
     * and displayedSection is the row bound to itemsView (-1 when none). The two differ while a
     * slide-out is running.
     */
    internal var rows = emptyList<ListRow>()
    internal var selectedSection = 0
    internal var displayedSection = -1
    /**
     * Last item position per section index, recorded when leaving a section and when the view is
     * destroyed.
     */
    private val selectedItems = mutableMapOf<Int, Int>()

    /**
     * Re-entry guard: focus and selection callbacks fired while the adapter is being swapped must
     * not start another bind.
     */
    private var isBindingSection = false
    internal var isClosing = false
    /**
     * The pending slide-in trigger, kept so cancelSectionTransition can remove it before it fires.
     */
    internal var _sectionPreDrawListener: OneShotPreDrawListener? = null

    internal val listener: Listener?
        get() = parentFragment as? Listener

    private fun cancelSectionTransition() {
        _sectionPreDrawListener?.removeListener()
        _sectionPreDrawListener = null
        // Drops the pending end action and cancels the animation, then resets translation and
        // alpha so the grid is left fully visible at rest.
        itemsView.animate().withEndAction(null).cancel()
        itemsView.translationX = 0f
        itemsView.alpha = 1f
    }

    /**
     * Wraps the row's adapter in a new ItemBridgeAdapter that forwards clicks on attached items to
     * the listener. It then restores the section's saved position clamped to the row: a saved 7 in
     * a 5-item row becomes 4, and an empty row gives 0.
     */
    internal fun bindSection(section: Int) {
        if (isClosing || isBindingSection) return
        isBindingSection = true
        try {
            displayedSection = section
            val row = rows[section]
            val oldAdapter = itemsView.adapter as? ItemBridgeAdapter
            itemsView.adapter = ItemBridgeAdapter(row.adapter).apply {
                setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
                    override fun onAttachedToWindow(vh: ItemBridgeAdapter.ViewHolder) {
                        vh.itemView.setOnClickListener {
                            listener?.onLibraryItemClicked(vh.viewHolder, vh.item, row)
                        }
                    }
                })
                FocusHighlightHelper.setupBrowseItemFocusHighlight(this, FocusHighlight.ZOOM_FACTOR_XSMALL, false)
            }
            // The old bridge is detached from its row adapter only after the grid holds the new
            // one.
            oldAdapter?.setAdapter(null)
            itemsView.setSelectedPosition(
                (selectedItems[section] ?: 0).coerceIn(0, (row.adapter.size() - 1).coerceAtLeast(0))
            )
        } finally {
            isBindingSection = false
        }
    }

    /**
     * The argument is used as an item position and is clamped to the bound adapter, so 10 with 4
     * items gives 3.
     */
    internal fun focusItems(section: Int) {
        if (isClosing || isBindingSection) return
        cancelSectionTransition()
        // Catches a section change whose slide-out was just cancelled, so the grid shows the
        // selected row before focusing.
        if (displayedSection != selectedSection) {
            bindSection(selectedSection)
        }
        val adapter = itemsView.adapter
        if (adapter == null || adapter.itemCount == 0) return

        val requestedSection = selectedSection
        val position = section.coerceIn(0, adapter.itemCount - 1)
        // Focus is requested now and again once the selection settles; the second request is
        // skipped if the section changed, the dialog is closing or the view is gone.
        itemsView.setSelectedPosition(position) {
            if (isClosing || selectedSection != requestedSection || view == null) return@setSelectedPosition
            itemsView.requestFocus()
        }
        itemsView.requestFocus()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = Dialog(requireContext()).apply {
        // A transparent window background leaves only the inflated layout visible.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.tv_dialog_player_library, container, false)
    }

    override fun onDestroyView() {
        // Set first so that focus changes and binds triggered during teardown return early.
        isClosing = true
        if (::sectionsLayout.isInitialized) {
            for (index in 0 until sectionsLayout.childCount) {
                // Removing the focus listeners keeps focus loss during teardown from selecting
                // sections.
                sectionsLayout.getChildAt(index).onFocusChangeListener = null
            }
        }
        if (::itemsView.isInitialized) {
            cancelSectionTransition()
            if (displayedSection >= 0) {
                val selectedPosition = itemsView.selectedPosition
                selectedItems[displayedSection] = selectedPosition.takeIf { it >= 0 } ?: 0
            }

            // Blocks focus from moving into items while the adapter is being removed.
            itemsView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

            val item = itemsView.adapter as? ItemBridgeAdapter
            itemsView.adapter = null
            item?.setAdapter(null)

            displayedSection = -1
        }

        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        isClosing = true
        if (::itemsView.isInitialized) {
            cancelSectionTransition()
        }
        super.onDismiss(dialog)
        // Runs after the dialog is dismissed, unless dismissInternal asked not to restore
        // playback.
        if (restorePlaybackOnDismiss) listener?.onLibraryClosed()
    }

    /**
     * Stays true for dismissals that do not go through dismissInternal, so the parent is told by
     * default.
     */
    private var restorePlaybackOnDismiss = true

    /**
     * Closes the library, without the window animation unless [animate]; without
     * [restorePlayback] the parent is not told that the library closed.
     */
    internal fun dismissInternal(animate: Boolean, restorePlayback: Boolean) {
        // Only the first call takes effect; later calls and calls during teardown return here.
        if (isClosing) return
        isClosing = true
        restorePlaybackOnDismiss = restorePlayback
        if (!animate) dialog?.window?.setWindowAnimations(0)
        // dismiss() is not allowed once the fragment manager has saved state, so that case falls
        // back to allowing state loss.
        if (isAdded && !parentFragmentManager.isStateSaved) dismiss() else dismissAllowingStateLoss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onViewCreated and preferred over the listener's selection.
        outState.putInt("section", selectedSection)
        if (::itemsView.isInitialized) outState.putInt("item", selectedItemPosition())
    }

    override fun onStart() {
        super.onStart()
        // Full width, pinned to the bottom, with the content behind dimmed to 0.35.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            attributes = attributes.apply {
                dimAmount = 0.35f
            }
        }

        // itemsView stays uninitialised when onViewCreated dismissed early for empty rows.
        if (::itemsView.isInitialized && rows.isNotEmpty()) {
            focusItems(selectedItems[selectedSection] ?: 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isClosing = false
        rows = listener?.libraryRows ?: emptyList()
        if (rows.isEmpty()) {
            // With no rows there is nothing to show, so the dialog closes at once and no views are
            // set up.
            dismiss()
            return
        }

        itemsView = view.findViewById<HorizontalGridView>(R.id.itemsView).apply {
            setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.TOP)
            itemAnimator = null
            // Keeps the focused item on the centre key line, and lets items near either end align
            // to that edge instead of the key line.
            windowAlignment = BaseGridView.WINDOW_ALIGN_BOTH_EDGE
            windowAlignmentOffset = 0
            windowAlignmentOffsetPercent = 50f
            itemAlignmentOffset = 0
            itemAlignmentOffsetPercent = 50f
            setWindowAlignmentPreferKeyLineOverLowEdge(false)
            setWindowAlignmentPreferKeyLineOverHighEdge(false)
            // Consumes the DPAD_UP release only when a header holds focus and the selected item
            // view also reports focus.
            setOnKeyInterceptListener { event ->
                event.keyCode == KeyEvent.KEYCODE_DPAD_UP &&
                        event.action == KeyEvent.ACTION_UP &&
                        sectionsLayout.focusedChild != null &&
                        layoutManager?.findViewByPosition(selectedPosition)?.hasFocus() == true
            }
        }

        sectionsLayout = view.findViewById(R.id.sectionsLayout)
        sectionsScrollView = view.findViewById(R.id.sectionsScrollView)

        val librarySelection = listener?.getLibrarySelection() ?: (0 to 0)

        // Clamped to valid row indices, so a saved 5 with 3 rows gives 2.
        selectedSection = (savedInstanceState?.getInt("section") ?: librarySelection.first)
            .coerceIn(rows.indices)
        selectedItems[selectedSection] = savedInstanceState?.getInt("item") ?: librarySelection.second
        // Title headers are used only when a listener exists and returns false; with no listener,
        // tabs are shown.
        val showTitleSections = listener?.hasLibrarySectionTabs() == false
        val showSectionTabs = !showTitleSections

        rows.forEachIndexed { index, row ->
            val sectionLayout =
                if (showSectionTabs) R.layout.tv_item_player_library_tab else R.layout.tv_item_player_library_title
            val sectionView = layoutInflater.inflate(sectionLayout, sectionsLayout, false) as TextView
            sectionView.text = row.headerItem?.name ?: ""
            if (showSectionTabs) {
                sectionView.setOnClickListener {
                    selectSection(index, force = false)
                    focusItems(selectedItemPosition())
                }
                // Moving focus across tabs switches the displayed row, without waiting for a
                // click.
                sectionView.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) selectSection(index, force = false)
                }
                // Consumes the DPAD_DOWN release on a tab when the selected item lacks focus and
                // this tab's section has a recorded position.
                sectionView.setOnKeyListener { _, keyCode, keyEvent ->
                    keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&
                            keyEvent.action == KeyEvent.ACTION_UP &&
                            itemsView.layoutManager?.findViewByPosition(itemsView.selectedPosition)?.hasFocus() == false &&
                            selectedItems[index] != null
                }
            }
            sectionsLayout.addView(sectionView)
        }
        // Size the items row to fit the tallest view any of the presenters can produce
        val presenters = rows.flatMap { row ->
            val adapter = row.adapter
            // Uses the selector's fixed presenter list when it has one; otherwise it collects the
            // presenter of every item.
            adapter.presenterSelector.presenters?.toList()
                ?: (0 until adapter.size()).map { position -> adapter.presenterSelector.getPresenter(adapter.get(position)) }
        }.distinct()
        val maxWidth = resources.displayMetrics.widthPixels - itemsView.paddingLeft - itemsView.paddingRight
        val maxHeight = presenters
            .maxOfOrNull {
                // A throwaway view from each presenter is measured with width at most maxWidth and
                // unbounded height.
                val rowView = it.onCreateViewHolder(itemsView).view
                rowView.measure(
                    View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                rowView.measuredHeight
            } ?: 0
        // A fixed height keeps the dialog from resizing between sections: with 10 px top and
        // bottom padding and a tallest view of 200, the height is 220.
        if (maxHeight > 0) {
            itemsView.layoutParams = itemsView.layoutParams.apply {
                height = itemsView.paddingTop + maxHeight + itemsView.paddingBottom
            }
        }

        // force binds the row immediately, with no animation, and marks the header selected.
        selectSection(selectedSection, true)
        val initialSection = selectedSection
        // Posted so header widths are laid out; the section is captured so later selections do not
        // change the target.
        sectionsScrollView.post { scrollToSection(initialSection, smooth = false) }
        // Same condition as the tab key listener, checked at dialog level, and used only when tabs
        // are shown; it sends focus down into the items.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&
                event.action == KeyEvent.ACTION_UP &&
                showSectionTabs &&
                itemsView.layoutManager?.findViewByPosition(itemsView.selectedPosition)?.hasFocus() == false &&
                selectedItems[selectedSection] != null
            ) {
                itemsView.requestFocus()
                true
            } else {
                false
            }
        }
    }

    /**
     * Reads the live grid position when it shows the selected section; otherwise, as during a
     * slide-out, it returns the saved value.
     */
    internal fun selectedItemPosition(): Int = if (displayedSection == selectedSection) {
        itemsView.selectedPosition.takeIf { it >= 0 } ?: 0
    } else {
        selectedItems[selectedSection] ?: 0
    }

    private fun scrollToSection(index: Int, smooth: Boolean) {
        val view = sectionsLayout.getChildAt(index) ?: return
        // Centres the header in the viewport: left 500, width 200 and viewport 1000 give 500 +
        // (200 - 1000) / 2 = 100, then the value is clamped to the scrollable range.
        val x = view.left + (view.width - sectionsScrollView.width) / 2
        val max = (sectionsLayout.width - sectionsScrollView.width).coerceAtLeast(0)
        val target = x.coerceIn(0, max)
        if (smooth) sectionsScrollView.smoothScrollTo(target, 0) else sectionsScrollView.scrollTo(target, 0)
    }

    internal fun selectSection(section: Int, force: Boolean) {
        // A non-forced call for the section already selected does nothing.
        if (isClosing || isBindingSection || (!force && selectedSection == section)) return

        // Saves the position of the row being left before anything changes.
        if (displayedSection >= 0) {
            val selectedPosition = itemsView.selectedPosition
            selectedItems[displayedSection] = selectedPosition.takeIf { it >= 0 } ?: 0
        }

        // The direction is computed before selectedSection is overwritten.
        val moveRight = section > selectedSection
        cancelSectionTransition()

        selectedSection = section
        for (index in 0 until sectionsLayout.childCount) sectionsLayout.getChildAt(index).isSelected = (index == section)

        // If the grid already shows this row, such as after a cancelled slide-out, only the header
        // highlight changes.
        if (!force && displayedSection == section) return

        // Animated switch: moving right slides the old row out to -offset over 100 ms while it
        // fades. The new row is then bound, placed at +offset and slid back just before the next
        // draw; moving left mirrors this.
        if (!force && itemsView.isLaidOut) {
            itemsView.stopScroll()
            val translation = resources.getDimension(R.dimen.tv_player_library_transition_offset)
            val direction = if (moveRight) 1f else -1f

            itemsView.animate()
                .translationX(-translation * direction)
                .alpha(0f)
                .setDuration(100)
                .withEndAction {
                    bindSection(section)
                    itemsView.translationX = translation * direction
                    _sectionPreDrawListener = OneShotPreDrawListener.add(itemsView) {
                        _sectionPreDrawListener = null
                        itemsView.animate().translationX(0f).alpha(1f).setDuration(100).start()
                    }
                }
                .start()
        } else {
            // Used when forced or before the grid has been laid out, where there is nothing to
            // animate.
            bindSection(section)
        }
    }
}
