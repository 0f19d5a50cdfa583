/*
 * Forwards a click on any view to the callback, passing the SerialDetails captured at construction
 * rather than the clicked view.
 */
package tv.beltenia.app.tv.serials.itempresenters

import android.view.View
import tv.beltenia.app.serials.models.SerialDetails

class SerialDetailsClickListener(
    private val callback: (SerialDetails) -> Unit,
    private val details: SerialDetails
) : View.OnClickListener {

    override fun onClick(view: View) {
        callback(details)
    }
}
