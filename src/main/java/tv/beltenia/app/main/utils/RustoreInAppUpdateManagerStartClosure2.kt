/*
 * Handles a successful update-info lookup from the RuStore SDK: it stores the result on the
 * manager, reports an analytics event, then turns the availability code into a manager state. For
 * one code it compares the offered version with the stored declined version code.
 */
package tv.beltenia.app.main.utils

import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.core.tasks.OnSuccessListener
import timber.log.Timber

class RustoreInAppUpdateManagerStartClosure2(
    private val manager: RustoreInAppUpdateManager
) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(result: AppUpdateInfo) {
        // The info is stored before setState is called, so it is already on the manager when the
        // state changes.
        manager.updateInfo = result
        manager.reportRustoreUpdateSdkEvent(
            "getAppUpdateInfo",
            "success",
            RustoreInAppUpdateManager.toAnalyticsParameters(result)
        )
        Timber.d("[RustoreUpdate]  Got updateInfo ${result.updateAvailability}")
        // Any other availability value leaves the state unchanged
        when (result.updateAvailability) {
            1 -> {
                manager.setState(UpdateState.FINISHED)
            }

            2 -> {
                // A zero version code counts as no update on offer, so it ends in FINISHED even
                // when it is not declined.
                val hasUpdate = result.availableVersionCode != 0L
                val declinedVersionCode =
                    manager.preferences.getInt("declined_version_code")
                // A version not newer than the last declined one counts as declined
                val isDeclined =
                    result.availableVersionCode <= declinedVersionCode
                Timber.d(
                    "[RustoreUpdate] isDeclined = $isDeclined, hasUpdate = $hasUpdate (availableVersionCode=${result.availableVersionCode}"
                )
                manager.setState(
                    if (hasUpdate && !isDeclined) {
                        UpdateState.READY_FOR_DOWNLOAD
                    } else {
                        UpdateState.FINISHED
                    }
                )
            }

            3 -> {
                manager.setState(UpdateState.DOWNLOADING)
            }
        }
    }
}
