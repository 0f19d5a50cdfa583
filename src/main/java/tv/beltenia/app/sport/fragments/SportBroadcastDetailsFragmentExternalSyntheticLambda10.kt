/*
 * Restores a saved scroll or layout state into a recycler view, but only while the fragment still
 * holds its binding.
 */
package tv.beltenia.app.sport.fragments

import android.os.Parcelable

import androidx.recyclerview.widget.RecyclerView

class SportBroadcastDetailsFragmentExternalSyntheticLambda10(
    private val fragment: SportBroadcastDetailsFragment,
    private val recyclerView: RecyclerView,
    private val state: Parcelable
) : Runnable {
    override fun run() {
        if (fragment._binding != null) {
            // If the recycler has no layout manager, the safe call makes this a no-op.
            recyclerView.layoutManager?.onRestoreInstanceState(state)
        }
    }
}
