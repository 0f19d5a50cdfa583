/*
 * Activity-level helpers for fragment results and back navigation, where the nested stack of a
 * MainFragment comes before the activity stack.
 */
package tv.beltenia.app.base.extensions

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import tv.beltenia.app.R
import tv.beltenia.app.main.fragments.MainFragment

fun FragmentActivity.setFragmentResultListener(
    requestKey: String,
    listener: (String, Bundle) -> Unit
) {
    supportFragmentManager.setFragmentResultListener(requestKey, this, listener)
}

fun FragmentActivity.setFragmentResult(requestKey: String, result: Bundle = Bundle()) {
    supportFragmentManager.setFragmentResult(requestKey, result)
}

/**
 * Pops the MainFragment's child stack while it holds two or more entries. At one entry or fewer,
 * or when the topmost fragment is not a MainFragment, it pops the activity stack instead. Each pop
 * is skipped once state is saved, because popBackStack then throws IllegalStateException.
 */
fun FragmentActivity.popBackStack() {
    run {
        // Topmost fragment that is not the player overlay
        supportFragmentManager.fragments.findLast {
            it.id != R.id.mainPlayerLayout
        } as? MainFragment
    }
        ?.let { fragment ->
            if (fragment.childFragmentManager.backStackEntryCount <= 1) {
                if (!supportFragmentManager.isStateSaved) {
                    supportFragmentManager.popBackStack()
                }
            } else if (!fragment.childFragmentManager.isStateSaved) {
                fragment.childFragmentManager.popBackStack()
            }
        }
        ?: run {
            if (!supportFragmentManager.isStateSaved) {
                supportFragmentManager.popBackStack()
            }
        }
}
