/*
 * Adds or removes a serial from continue watching after a poster action. It calls the add or
 * remove API with the current token, stores the new desired flag in the details repository, and
 * then updates the home feed and analytics. An entry in the shared pendingChanges set blocks
 * overlapping toggles for the same serial. A failure shows a toast only while the view is still
 * attached.
 */
package tv.beltenia.app.serials.views

import android.view.View
import android.widget.Toast

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Deferred

import timber.log.Timber

import tv.beltenia.app.R
import tv.beltenia.app.serials.models.SerialDetails

internal suspend fun SerialActions.toggleDesired(
    view: View,
    serialId: String,
    name: String,
    desired: Boolean,
    details: Deferred<SerialDetails?>?,
) {
    // prevent double click, check if current is processing
    if (!pendingChanges.add(serialId)) return
    try {
        val token = authManager.getToken(false) as String
        if (desired) {
            api.continueWatchingRemove(
                token,
                serialId
            )
        } else {
            api.continueWatchingAdd(
                token,
                serialId
            )
        }
        // Stored as !desired, so removing sets false and adding sets true.
        detailsRepository.updateDesiredStatus(
            serialId,
            !desired
        )
        when {
            desired -> {
                // update desired on home page
                homeFeedRepository.removeFromContinueWatching(serialId)
                analytics.continueWatchingRemove(
                    name,
                    true
                )
            }
            else -> {
                // add to CW from long click menu
                val loadedDetails = details?.await()
                // A null or unsupplied details result falls back to a full continue-watching
                // reload.
                if (loadedDetails != null) {
                    homeFeedRepository.addToContinueWatching(loadedDetails)
                } else {
                    // fully refresh continue watching
                    homeFeedRepository.invalidateContinueWatching()
                }
                analytics.continueWatchingAdd(
                    name,
                    true
                )
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancellation is not reported as a loading failure.
        throw e
    } catch (e: Exception) {
        Timber.w(
            e,
            "Unable to change desired status from poster"
        )
        if (view.isAttachedToWindow) {
            Toast.makeText(
                view.context,
                R.string.data_loading_failed,
                Toast.LENGTH_SHORT
            ).show()
        }
    } finally {
        // Runs after success, failure and cancellation, so the serial can be toggled again.
        pendingChanges.remove(serialId)
    }
}
