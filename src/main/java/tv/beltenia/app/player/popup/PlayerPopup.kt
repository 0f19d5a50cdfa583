/*
 * Builds and shows a dropdown list popup that is right-aligned under an anchor view, with a title
 * and one row per item. The first checked item, or row 0 when none is checked, is stored in an
 * IntRef. A runnable posted to the list reads that position and scrolls it into view after layout.
 * Picking a row passes the item to onItemSelected and then dismisses the popup, and the dismiss
 * listener then calls onDismissListener.
 */
package tv.beltenia.app.player.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.jvm.internal.Ref
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.databinding.PopupPlayerListBinding

class PlayerPopup(
    private val context: Context,
    @StringRes private val titleRes: Int,
    private val items: List<PlayerPopupAdapter.Item>,
    private val onItemSelected: (PlayerPopupAdapter.Item) -> Unit,
    private val onDismissListener: () -> Unit,
) {

    fun show(anchorView: View): PopupWindow {
        val binding = PopupPlayerListBinding.inflate(
            LayoutInflater.from(context),
        )
        binding.titleTextView.setText(titleRes)
        // A null isChecked counts as unchecked, and an empty list also gives 0. For example,
        // checks [false, null, true] give position 2.
        val selectedPositionRef = Ref.IntRef().apply {
            element = items.indexOfFirst { it.isChecked == true }
            if (element == -1) {
                element = 0
            }
        }
        val popupWindow = PopupWindow(
            binding.root,
            context.dip(200),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            false,
        ).apply {
            isFocusable = false
            // The popup takes no focus, so touches outside it are let through and can dismiss it.
            isOutsideTouchable = true
            // Going through toInt drops the fractional pixel, so the elevation is a whole number
            // of pixels.
            elevation = context.dipF(8).toInt().toFloat()
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            animationStyle = R.style.Ntv_PopupAnimation
        }
        // The adapter is created after popupWindow so that the click lambda can dismiss it. The
        // selection callback runs first.
        val playerPopupAdapter = PlayerPopupAdapter { item ->
            onItemSelected.invoke(item)
            popupWindow.dismiss()
        }
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = playerPopupAdapter
        }
        playerPopupAdapter.setItems(items, null)

        popupWindow.setOnDismissListener {
            onDismissListener.invoke()
        }

        // The selected row is placed 104dp below the top of the list rather than flush with it.
        val offset = context.dipF(64 + 40).toInt()

        // Scroll the list so that the checked item is visible once laid out
        binding.recyclerView.post(ScrollToPositionRunnable(binding, selectedPositionRef, offset))

        val popupWidth = context.dipF(200).toInt()
        // An x offset of anchor width minus popup width lines up the right edges. For example, a
        // 300px anchor and a 525px popup give -225.
        popupWindow.showAsDropDown(
            anchorView,
            anchorView.width - popupWidth,
            context.dipF(4).toInt(),
        )
        return popupWindow
    }
}
