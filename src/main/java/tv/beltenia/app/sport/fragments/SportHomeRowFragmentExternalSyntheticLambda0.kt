/*
 * Restores a saved grid layout state when run, but only while the fragment still holds a view
 * binding, so a run after the binding is cleared does nothing.
 */
package tv.beltenia.app.sport.fragments

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

class SportHomeRowFragmentExternalSyntheticLambda0(
    private final val fragment: SportHomeRowFragment,
    private final val manager: GridLayoutManager,
    private final val state: LinearLayoutManager.SavedState
) : Runnable {
    override fun run() {
        if (fragment._binding != null) {
            manager.onRestoreInstanceState(state)
        }
    }
}
