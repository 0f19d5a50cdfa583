/*
 * Takes the update-info answer from RuStore, stores it on the manager, reports it to analytics,
 * and moves the manager's state. If no update is available, the flow finishes. If one is
 * available, the state becomes READY_FOR_DOWNLOAD unless that version was declined earlier. A
 * developer-triggered update already in progress moves the state to DOWNLOADING.
 */
package tv.beltenia.app.main.utils

import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.core.tasks.OnSuccessListener
import timber.log.Timber

class AppUpdateInfoSuccessListener(
    private val manager: RustoreInAppUpdateManager
) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(result: AppUpdateInfo) {
        manager.updateInfo = result
        manager.reportRustoreUpdateSdkEvent(
            method = "getAppUpdateInfo",
            status = "success",
            eventParams = RustoreInAppUpdateManager.toAnalyticsParameters(result)
        )
        Timber.d("[RustoreUpdate]  Got updateInfo ${result.updateAvailability}")
        // Any other availability, such as 0 (unknown), leaves the state unchanged.
        when (result.updateAvailability) {
            // update not available
            1 -> manager.setState(UpdateState.FINISHED)
            // update available
            2 -> {
                val hasUpdate = result.availableVersionCode != 0L
                // Compares against the version code that StartUpdateFlowResultListener saves on
                // cancel: with 120 saved, available 120 counts as declined and finishes, while
                // available 121 goes to READY_FOR_DOWNLOAD.
                val isDeclined = manager.preferences.getInt("declined_version_code") >= result.availableVersionCode
                Timber.d("[RustoreUpdate] isDeclined = $isDeclined, hasUpdate = $hasUpdate (availableVersionCode=${result.availableVersionCode}")
                val newState = if (hasUpdate && !isDeclined) {
                    UpdateState.READY_FOR_DOWNLOAD
                } else {
                    UpdateState.FINISHED
                }
                manager.setState(newState)
            }

            // developer-triggered update in progress
            3 -> {
                manager.setState(UpdateState.DOWNLOADING)
            }
        }
    }
}
