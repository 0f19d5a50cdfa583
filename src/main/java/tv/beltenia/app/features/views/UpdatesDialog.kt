/*
 * Prompts the user about an app update and suspends the caller until the dialog is dismissed.
 * maybeShow returns early when there is no update, or when the same version was skipped less than
 * 14 days ago according to the preferences contract. Otherwise it builds an AlertDialog themed for
 * TV or phone. An optional update records its version and the time on either button. A forced
 * update has no "later" button and finishes the activity if the dialog closes without the update
 * button being tapped.
 */
package tv.beltenia.app.features.views

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber
import tv.beltenia.app.R
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.features.models.Update
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.settings.fragments.TvUpdatesFragment

object UpdatesDialog {
    
    @SuppressLint("InflateParams")
    suspend fun maybeShow(
        activity: FragmentActivity,
        contract: PreferencesContract,
        update: Update?,
        isForTv: Boolean
    ) {
        // check if update is able to show
        update ?: return
        val hasAvailableUpdate = update.hasUpdate
        val isUpdateSkipped = update.versionCode == contract.updatesSkippedVersionCode
        // 14 days is 1,209,600,000 ms. A version skipped at time T stays hidden until now reaches
        // T + 1,209,600,000. A different versionCode makes isUpdateSkipped false and shows the
        // dialog at once.
        val canShowAnyway = contract.updatesSkippedVersionTimestamp + 14 * 24 * 60 * 60 * 1_000L <= System.currentTimeMillis()
        if (!hasAvailableUpdate || (isUpdateSkipped && !canShowAnyway)) return
        
        val descriptionTextResId = when {
            update.isForce -> R.string.updates_description_force
            else           -> R.string.updates_description
        }
        
        
        // The coroutine resumes only from the dismiss listener, so the caller waits for any button
        // press or cancellation.
        suspendCoroutine<Unit> { continuation ->
            var isUpdateClicked = false
            val themeResId = when {
                isForTv -> R.style.Ntv_Dialog_Leanback
                else    -> R.style.Ntv_Dialog
            }
            val alertDialog = AlertDialog.Builder(activity, themeResId)
                .setTitle(activity.getString(R.string.updates_title, update.versionName))
                .setMessage(descriptionTextResId)
                .setPositiveButton(R.string.updates_update) { _, _ ->
                    isUpdateClicked = true
                    // Tapping update on an optional update also records the version as skipped,
                    // so the prompt is not repeated for 14 days.
                    if (!update.isForce) {
                        contract.updatesSkippedVersionCode = update.versionCode
                        contract.updatesSkippedVersionTimestamp = System.currentTimeMillis()
                    }
                    when {
                        // On TV the update button opens TvUpdatesFragment with the release notes
                        // and URL instead of firing an intent.
                        isForTv -> activity.replaceFragment(
                            TvUpdatesFragment.create(update.releaseNotes, update.url)
                        )
                        else    -> {
                            val uri = Uri.parse(update.url)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            // If no app can handle the URL, startActivity throws, and the failure
                            // is only logged.
                            try {
                                activity.startActivity(intent)
                            } catch (ex: Exception) {
                                Timber.w(ex, "Failed to open uri = $uri")
                            }
                        }
                    }
                }
                .apply {
                    if (!update.isForce) {
                        // This write feeds the check at the top, hiding this version for 14 days.
                        setNegativeButton(R.string.updates_later) { _, _ ->
                            contract.updatesSkippedVersionCode = update.versionCode
                            contract.updatesSkippedVersionTimestamp = System.currentTimeMillis()
                        }
                    }
                }
                .create()
            // This stops outside touches only. A back press can still cancel the dialog, which
            // reaches the dismiss listener below.
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.setOnDismissListener {
                // A forced update closed any way other than the update button ends the activity.
                if (update.isForce && !isUpdateClicked) {
                    activity.finish()
                }
                continuation.resume(Unit)
            }
            alertDialog.setOnShowListener {
                when {
                    // Focusing the positive button gives D-pad navigation a starting point on TV.
                    isForTv -> alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).requestFocus()
                    else    -> { /* do nothing */ }
                }
            }
            alertDialog.show()
        }
    }
    
}
