/*
 * Routes a click to the host activity's back dispatcher; nothing happens unless that activity is a
 * ComponentActivity.
 */
package tv.beltenia.app.sport.fragments

import android.view.View
import androidx.activity.ComponentActivity

class SportHomeRowBackClickListener(
    private val owner: SportHomeRowFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        (owner.activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
    }
}
