/*
 * Shows a full-screen geo-block popup over the activity's content view, which its OK button
 * dismisses. show builds the window and schedules it. showAndWaitForDismiss wraps show so that a
 * coroutine suspends until the popup is dismissed.
 */
package tv.beltenia.app.features.views

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import tv.beltenia.app.R
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object GeoBlockPopup {
    /**
     * The coroutine resumes when the dismiss listener fires, whether the OK button or some other
     * dismissal closed the popup.
     */
    suspend fun showAndWaitForDismiss(activity: Activity) = suspendCoroutine<Unit> { continuation ->
        show(activity).setOnDismissListener { continuation.resume(Unit) }
    }

    @SuppressLint("InflateParams")
    fun show(activity: Activity): PopupWindow {
        val contentView = activity.findViewById<View>(android.R.id.content)
        // The view is inflated with no parent, which is why the lint warning is suppressed.
        val popupView = LayoutInflater.from(contentView.context).inflate(R.layout.popup_geo_block, null)
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        popupView.findViewById<View>(R.id.restrictedOkButton).setOnClickListener {
            popupWindow.dismiss()
        }
        // Posting runs showAtLocation after the current work on the view's queue instead of inside
        // this call.
        contentView.post {
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0)
        }
        // The window is returned before the posted show has run.
        return popupWindow
    }
}
