/*
 * Restores a saved RecyclerView layout state when run, and does nothing if the fragment's _binding
 * is null by then or the view has no layoutManager.
 */
package tv.beltenia.app.sport.fragments

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView

class SportBroadcastDetailsFragmentLambda10(
    private val fragment: SportBroadcastDetailsFragment,
    private val view: RecyclerView,
    private val parcelable: Parcelable
) : Runnable {

    override fun run() {
        fragment._binding?.also {
            view.layoutManager?.onRestoreInstanceState(this.parcelable)
        }
    }
}
