/*
 * Adapts a no-argument function into a View click listener.
 */
package tv.beltenia.app.sport.fragments

import android.view.View

class SportBroadcastDetailsFragmentLambda15(private val function: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View) = function()
}
