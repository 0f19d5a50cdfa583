/*
 * Turns a view click into a callback call carrying the captured serial details.
 */
package tv.beltenia.app.tv.serials.itempresenters

import android.view.View
import tv.beltenia.app.serials.models.SerialDetails

class SerialDetailsViewLambda0(
    private val callback: (SerialDetails) -> Unit,
    private val details: SerialDetails
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The clicked view is ignored, so every click passes the same details.
        callback(details)
    }
}
