/*
 * Suspending block that calls finishWithDestination on the login fragment only once the activity's
 * lifecycle is at least resumed.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.withResumed

import kotlinx.coroutines.CoroutineScope

class TvLoginFragmentFinishWithDestinationClosure(private val activity: FragmentActivity, private val fragment: tv.beltenia.app.tv.auth.fragments.TvLoginFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * withResumed runs the block at once if already resumed, otherwise suspends until then; the
     * scope argument is unused.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.withResumed{ fragment.finishWithDestination() }
}
