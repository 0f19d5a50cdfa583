package tv.beltenia.app.tv.player.fragments

import android.view.KeyEvent
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.VerticalGridView

class ChannelKeyInterceptor(
    private val view: VerticalGridView,
    private val fragment: PlayerProgrammeFragment) : BaseGridView.OnKeyInterceptListener
{
    override fun onInterceptKeyEvent(event: KeyEvent): Boolean {
        // Only key-down of DPAD up and down is handled; everything else passes through.
        if (event.action == KeyEvent.ACTION_DOWN) {
            val isAtListEnd = when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {view.selectedPosition <= 0
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {view.selectedPosition >= (view.adapter?.itemCount ?: 0) - 1
                }
                else -> return false
            }
            // Returning true at either end of the list stops focus leaving the grid. Inside the
            // list, the channel grid may first adjust its alignment.
            if (!isAtListEnd && this.view == this.fragment.channelsView) {
                val keyCode = event.keyCode
                // While the list is still at the start of a category, moving down to a holder
                // whose centre lies above the view's centre pins the window offset to that centre
                // instead of scrolling.
                if (this.fragment.isCategoryChannelStart) {
                    val paddingTop = this.fragment.channelsView.paddingTop
                    val height = this.fragment.channelsView.height
                    val availableHeight = (height - this.fragment.channelsView.paddingTop) - this.fragment.channelsView.paddingBottom
                    val centerY = (availableHeight / 2) + paddingTop
                    val nextChannel = this.fragment.channelsView.findViewHolderForAdapterPosition(this.fragment.channelsView.selectedPosition + 1)
                    val nextChannelView = nextChannel?.itemView
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && nextChannelView != null) {
                        val holderCenterY = (nextChannelView.top + (nextChannelView.height / 2))
                        // With paddingTop 20, height 540 and paddingBottom 20, centerY is 270. A
                        // next holder centred at 150 qualifies.
                        if (this.fragment.channelsView.paddingTop <= holderCenterY && holderCenterY < centerY) {
                            this.fragment.channelsView.setItemAlignmentOffsetPercent(50.0f)
                            this.fragment.channelsView.setWindowAlignmentOffset(holderCenterY)
                            return isAtListEnd
                        }
                    }
                    // Once past that point, alignment switches back to centring, with both offsets
                    // at 50 percent and no fixed offset.
                    this.fragment.isCategoryChannelStart = false
                    this.fragment.channelsView.setWindowAlignment(BaseGridView.WINDOW_ALIGN_BOTH_EDGE)
                    this.fragment.channelsView.setWindowAlignmentOffset(0)
                    this.fragment.channelsView.setWindowAlignmentOffsetPercent(50.0f)
                    this.fragment.channelsView.setItemAlignmentOffsetPercent(50.0f)
                    return isAtListEnd
                }
            }
            return isAtListEnd
        }
        return false
    }
}
