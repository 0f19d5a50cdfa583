/*
 * Lets list rows wrap to at most two lines, ending with an ellipsis when a label is longer than
 * that.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.text.TextUtils
import android.widget.CheckedTextView
import android.widget.ListView

internal class ListItemStyler(
    private val view: ListView
) : Runnable {

    override fun run() {
        // Only rows that are already attached as children get styled; rows the list creates after
        // this runs are not touched.
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (child is CheckedTextView) {
                with(child) {
                    isSingleLine = false
                    maxLines = 2
                    ellipsize = TextUtils.TruncateAt.END
                }
            }
        }
    }
}
