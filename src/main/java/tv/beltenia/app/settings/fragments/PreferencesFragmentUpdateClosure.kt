/*
 * Loads the user profile through the fragment's auth manager and hands it to updateProfile,
 * logging a warning instead of failing on any exception.
 */
package tv.beltenia.app.settings.fragments

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class PreferencesFragmentUpdateClosure(private val fragment: PreferencesFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            fragment.updateProfile(fragment.authManager.loadProfile())
        } catch (ex: Exception) {
            Timber.w(ex, "Unable to load user profile")
        }
    }
}
