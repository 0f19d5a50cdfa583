/*
 * A dialog that shows one list of choices (subtitles, playback speed or video quality), picked by
 * which arguments are present. It places itself above an anchor view in the host activity's
 * controls card and reports picks and its closing to the activity as fragment results under
 * "playback_settings_request". onViewCreated builds a SettingAdapter for the chosen mode. onStart,
 * which runs after it, then uses that adapter's item count to size the window and positions it
 * from the anchor and the programme info layout. Key and touch input restarts a ten-second idle
 * timer, whose runnable sets closedByInactivity and dismisses so that onDismiss can report the
 * timeout.
 */
package tv.beltenia.app.tv.player.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.player.models.PlaybackSpeed
import tv.beltenia.app.player.models.Quality
import tv.beltenia.app.player.models.sortedForDisplay

/**
 * TV playback settings dialog (quality / speed / subtitles). Results are delivered through the
 * "playback_settings_*" fragment-result keys.
 */
class PlaybackSettingsDialogFragment : DialogFragment() {

    /**
     * Only the idle runnable sets this, and it does so just before dismissing. onDismiss sends it
     * so the activity can tell a timeout apart from any other close.
     */
    private var closedByInactivity = false

    /**
     * Overriding dispatch rather than listening on children means every key or touch restarts the
     * idle timer, even ones a child view consumes. The transparent window background leaves only
     * the inflated layout visible.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : Dialog(requireContext()) {
            override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                restartIdleTimer()
                return super.dispatchKeyEvent(event)
            }

            override fun dispatchTouchEvent(event: MotionEvent): Boolean {
                restartIdleTimer()
                return super.dispatchTouchEvent(event)
            }
        }.apply {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.tv_dialog_playback_settings, container, false)

    /**
     * A selection sets its own result and then calls dismiss, so this closed notice follows it on
     * the same request key.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        activity?.setFragmentResult(
            "playback_settings_request",
            bundleOf(
                "playback_settings_closed" to true,
                "playback_settings_idle_timeout" to closedByInactivity
            )
        )
    }

    override fun onStart() {
        super.onStart()
        // Without an anchor id argument the quality button is used as the anchor.
        val anchorId = arguments?.getInt(
            "playback_settings_anchor_id",
            R.id.qualityButton
        ) ?: R.id.qualityButton
        val activityRoot = requireActivity().findViewById<View>(R.id.controlsCard)
        val anchor = activityRoot?.findViewById<View>(anchorId)
        // With no visible anchor there is nothing to place the dialog against, so it closes at
        // once.
        if (activityRoot == null || anchor == null || !anchor.isShown) {
            dismiss()
            return
        }
        val visibleFrame = Rect()
        anchor.getWindowVisibleDisplayFrame(visibleFrame)
        val anchorLocation = IntArray(2)
        anchor.getLocationOnScreen(anchorLocation)
        val spacing = resources.getDimensionPixelSize(R.dimen.tv_player_settings_spacing)
        // fallbackBottom is a screen y coordinate one spacing above the anchor's top edge.
        val fallbackBottom = anchorLocation[1] - spacing
        val topAnchor = activityRoot.findViewById<View>(R.id.programmeInfoLayout)
            ?.takeIf(View::isShown)
            ?.let { topAnchorView ->
                val topAnchorLocation = IntArray(2)
                topAnchorView.getLocationOnScreen(topAnchorLocation)
                topAnchorLocation[1] + topAnchorView.height
            }
            ?: fallbackBottom
        // minOf picks the higher of the two edges on screen. If the anchor top is 900 with spacing
        // 16 (fallback 884) and the info layout ends at 700, the dialog bottom goes at 700.
        val availableBottom = minOf(topAnchor, fallbackBottom)
        val availableWidth = visibleFrame.width() - spacing * 2
        // Height runs from one spacing below the visible frame's top down to availableBottom. With
        // frame top 0 in the example above that is 684 px.
        val availableHeight = availableBottom - visibleFrame.top - spacing
        if (availableWidth <= 0 || availableHeight <= 0) {
            dismiss()
            return
        }
        val desiredWidth =
            resources.getDimensionPixelSize(R.dimen.tv_player_settings_width)
                .coerceAtMost(availableWidth)
        // The title is measured at the dialog's content width so a wrapped title reports its real
        // height.
        val horizontalPadding = requireView().paddingLeft + requireView().paddingRight
        titleView.measure(
            View.MeasureSpec.makeMeasureSpec(desiredWidth - horizontalPadding, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // At most four rows count toward the height, and longer lists scroll. For example, with 6
        // items, a 60 px row, a 40 px title, an 8 px margin and 16+16 px padding: 40+8+240+32 =
        // 336, then capped at availableHeight.
        val previewCount = (recyclerView.adapter?.itemCount ?: 0).coerceAtMost(4)
        val rowHeight = resources.getDimensionPixelSize(R.dimen.tv_player_settings_row_height)
        val recyclerTopMargin =
            (recyclerView.layoutParams as ViewGroup.MarginLayoutParams).topMargin
        val desiredHeight =
            titleView.measuredHeight +
                recyclerTopMargin +
                previewCount * rowHeight +
                requireView().paddingTop +
                requireView().paddingBottom
        val resolvedHeight = desiredHeight.coerceAtMost(availableHeight)
        // Distance from the right edge of the visible frame to the anchor's right edge
        val xOffset = visibleFrame.right - anchorLocation[0] - anchor.width
        // With right gravity x counts from the right edge, so maxX is the largest offset that
        // still leaves the dialog's left edge one spacing inside the frame. For example, frame
        // 1920 wide, dialog 480, spacing 16 gives 1424. An anchor at x 1500 and 100 wide gives
        // xOffset 320, which stays as is.
        val maxX = visibleFrame.width() - desiredWidth - spacing
        dialog?.window?.apply {
            setLayout(desiredWidth, resolvedHeight)
            setGravity(Gravity.BOTTOM or Gravity.RIGHT)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            attributes = attributes.apply {
                dimAmount = 0.3f
                x = xOffset.coerceIn(spacing, maxX)
                // With bottom gravity y counts up from the frame bottom, which puts the dialog's
                // bottom edge exactly at availableBottom.
                y = visibleFrame.bottom - availableBottom
            }
        }
        restartIdleTimer()
    }

    override fun onStop() {
        // Drops a pending timeout so it cannot fire while the dialog is stopped.
        view?.removeCallbacks(dismissAfterInactivity)
        super.onStop()
    }

    private lateinit var titleView: TextView
    private lateinit var recyclerView: VerticalGridView

    /**
     * The mode is chosen in order: a subtitle list wins, then the presence of the speeds key, and
     * otherwise quality is shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val qualities =
            arguments?.getSerializable("playback_settings_qualities") as? List<Quality>
                ?: emptyList()
        val selectedQuality =
            arguments?.getSerializable("playback_settings_selected_quality") as? Quality
        val speeds =
            arguments?.getSerializable("playback_settings_speeds") as? List<PlaybackSpeed>
                ?: emptyList()
        val selectedSpeed =
            arguments?.getSerializable("playback_settings_selected_speed") as? PlaybackSpeed

        titleView = view.findViewById(R.id.settingsTitleView)
        recyclerView = view.findViewById(R.id.settingsRecyclerView)
        recyclerView.apply {
            // The focused row is kept on the 50% keyline. Because neither edge prefers the
            // keyline, the list stops at its first and last rows instead of centring them with
            // blank space around.
            windowAlignment = BaseGridView.WINDOW_ALIGN_BOTH_EDGE
            windowAlignmentOffset = 0
            windowAlignmentOffsetPercent = 50f
            itemAlignmentOffset = 0
            itemAlignmentOffsetPercent = 50f
            setWindowAlignmentPreferKeyLineOverLowEdge(false)
            setWindowAlignmentPreferKeyLineOverHighEdge(false)
        }

        val subtitles =
            arguments?.getStringArrayList("playback_settings_subtitles")
        if (subtitles != null) {
            titleView.setText(R.string.tv_player_subtitles)
            // Row 0 is the "no" entry, so subtitle index i sits at row i+1 and index -1 (none) at
            // row 0. For example, selected 2 means row 3. The click handler sends position - 1, so
            // choosing "no" reports -1.
            val selectedSubtitle = arguments?.getInt("playback_settings_selected_subtitle", -1) ?: -1
            val items = listOf(getString(R.string.no)) + subtitles
            val selectedPosition = selectedSubtitle + 1
            val adapter = SettingAdapter(
                items = items.indices.toList(),
                selected = selectedPosition,
                title = { items[it] },
                onClick = { position ->
                    activity?.setFragmentResult(
                        "playback_settings_request",
                        bundleOf("playback_settings_subtitle" to position - 1)
                    )
                    dismiss()
                }
            )
            setAdapter(adapter, selectedPosition)
            return
        }

        // containsKey is checked instead of the list, so speed mode opens even when the speed list
        // is empty.
        if (arguments?.containsKey("playback_settings_speeds") == true) {
            titleView.setText(R.string.playback_speed_title)
            val adapter = SettingAdapter(
                items = speeds,
                selected = selectedSpeed,
                title = ::resolveSpeedLabel,
                onClick = { speed ->
                    activity?.setFragmentResult(
                        "playback_settings_request",
                        bundleOf("playback_settings_speed" to speed)
                    )
                    dismiss()
                }
            )
            // When the selected speed is null or not in the list, focus starts on the first row.
            val position = speeds.indexOf(selectedSpeed).takeIf { it >= 0 } ?: 0
            setAdapter(adapter, position)
            return
        }

        titleView.setText(R.string.video_quality)
        val sortedQualities = qualities.sortedForDisplay()
        val adapter = SettingAdapter(
            items = sortedQualities,
            selected = selectedQuality,
            title = ::resolveQualityLabel,
            onClick = { quality ->
                activity?.setFragmentResult(
                    "playback_settings_request",
                    bundleOf("playback_settings_quality" to quality)
                )
                dismiss()
            }
        )
        // The index is looked up in the sorted list so the focused row matches the row with the
        // check mark.
        val position = sortedQualities.indexOf(selectedQuality).takeIf { it >= 0 } ?: 0
        setAdapter(adapter, position)
    }

    private fun resolveSpeedLabel(speed: PlaybackSpeed): String = getString(speed.titleRes)

    private fun resolveQualityLabel(quality: Quality): String = getString(quality.nameRes)

    private fun restartIdleTimer() {
        view?.removeCallbacks(dismissAfterInactivity)
        view?.postDelayed(dismissAfterInactivity, PlaybackSettingsIdleTimeoutMillis)
    }

    /**
     * dismiss commits a fragment transaction, which is not allowed once state is saved, so under
     * those conditions the timeout is dropped and not rescheduled.
     */
    private val dismissAfterInactivity = Runnable {
        if (isAdded && isResumed && !parentFragmentManager.isStateSaved) {
            closedByInactivity = true
            dismiss()
        }
    }

    private fun setAdapter(adapter: SettingAdapter<*>, position: Int) {
        recyclerView.adapter = adapter
        // Selecting before requesting focus makes focus land on the chosen row instead of the
        // first.
        recyclerView.setSelectedPosition(position)
        recyclerView.requestFocus()
    }

    /**
     * Rows are matched to the selection with ==, so T's equals decides which row is checked, and a
     * null selection checks none. onClick receives the bound item, not its position.
     */
    private class SettingAdapter<T>(
        private val items: List<T>,
        private val selected: T?,
        private val title: (T) -> String,
        private val onClick: (T) -> Unit
    ) : RecyclerView.Adapter<SettingAdapter.ViewHolder>() {
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.tv_item_playback_setting, parent, false)
            )

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.titleView.text = title(item)
            holder.itemView.isSelected = item == selected
            // INVISIBLE keeps the check mark's space so titles line up on every row.
            holder.checkView.visibility = if (item == selected) View.VISIBLE else View.INVISIBLE
            holder.itemView.setOnClickListener { onClick(item) }
            // Only key-down is handled. Up on the first row and down on the last are consumed so
            // focus cannot leave the list vertically, and left and right are always consumed.
            // Other keys pass on, so a centre press still reaches the click listener.
            holder.itemView.setOnKeyListener { _, keyCode, event ->
                if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP ->
                        holder.bindingAdapterPosition == 0
                    KeyEvent.KEYCODE_DPAD_DOWN ->
                        holder.bindingAdapterPosition == items.lastIndex
                    KeyEvent.KEYCODE_DPAD_RIGHT,
                    KeyEvent.KEYCODE_DPAD_LEFT -> true
                    else -> false
                }
            }
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val titleView: TextView = itemView.findViewById(R.id.settingTitleView)
            val checkView: ImageView = itemView.findViewById(R.id.settingCheckView)
        }
    }
}

/**
 * Ten seconds without key or touch input before the dialog closes on its own.
 */
private const val PlaybackSettingsIdleTimeoutMillis = 10_000L
