/*
 * Fragment base that keeps one tracked dialog and shows it only while resumed.
 */
package ru.welsavia.channelone.tv1player.player

import android.app.Dialog
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    private val mainThreadHandler = Handler(Looper.getMainLooper())

    private var lastDialog: Dialog? = null

    /**
     * Calls made outside the resumed state are dropped; otherwise the previous dialog is dismissed
     * first.
     */
    fun showDialogSafely(dialog: Dialog) {
        if (isResumed) {
            lastDialog?.dismiss()
            lastDialog = dialog
            dialog.show()
        }
    }
}
