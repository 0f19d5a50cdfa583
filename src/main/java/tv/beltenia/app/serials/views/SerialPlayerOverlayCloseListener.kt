/*
 * Acts like SerialPlayerOverlayCloseButtonListener: any click invokes the overlay's close
 * callback, if non-null.
 */
package tv.beltenia.app.serials.views

import android.view.View

internal class SerialPlayerOverlayCloseListener(
    private val thisRef: SerialPlayerOverlayView
) : View.OnClickListener {
    override fun onClick(v: View) {
        thisRef.onCloseClickListener?.invoke()
    }
}
