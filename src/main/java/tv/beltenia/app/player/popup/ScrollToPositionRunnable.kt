/*
 * Scrolls the list so that the position held in the shared IntRef sits offset pixels from the top.
 * The position is read when the runnable runs, and nothing happens unless the layout manager is a
 * LinearLayoutManager.
 */
package tv.beltenia.app.player.popup

import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.jvm.internal.Ref
import tv.beltenia.app.databinding.PopupPlayerListBinding

internal class ScrollToPositionRunnable(
    private val binding: PopupPlayerListBinding,
    private val selectedPositionRef: Ref.IntRef,
    private val offset: Int,
) : Runnable {

    override fun run() {
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            selectedPositionRef.element,
            offset,
        )
    }
}
