/*
 * Handles the result of the RuStore update dialog shown for the given info. It reports the result
 * together with the info's analytics parameters. On RESULT_OK it passes the downloaded status to
 * the manager if the info already shows it. On RESULT_CANCELED it stops install tracking, saves
 * the declined version code and finishes the flow. Any other result code is only reported.
 */
package tv.beltenia.app.main.utils

import android.app.Activity
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.core.tasks.OnSuccessListener
import timber.log.Timber

class StartUpdateFlowResultListener(
    private val manager: RustoreInAppUpdateManager, private val info: AppUpdateInfo
) : OnSuccessListener<Int> {
    override fun onSuccess(resultCode: Int) {
        val map = buildMap {
            putAll(RustoreInAppUpdateManager.toAnalyticsParameters(info))
            put(
                "Код результата", when (resultCode) {
                    Activity.RESULT_OK -> "RESULT_OK"
                    Activity.RESULT_CANCELED -> "RESULT_CANCELED"
                    else -> "RESULT_$resultCode"
                }
            )
        }
        manager.reportRustoreUpdateSdkEvent(
            method = "startUpdateFlow",
            status = "success",
            eventParams = map
        )
        Timber.d("[RustoreUpdate] success resultCode = $resultCode")
        when (resultCode) {
            Activity.RESULT_OK -> {
                // 1 is the "downloaded" install status
                if (info.installStatus == 1) {
                    manager.handleInstallStatusChanged(1)
                }
            }

            Activity.RESULT_CANCELED -> {
                manager.updateManager.unregisterListener(manager.installStateListener)
                // AppUpdateInfoSuccessListener reads this value, so later checks that offer the
                // same version code end in FINISHED.
                manager.preferences.putInt(
                    "declined_version_code",
                    info.availableVersionCode.toInt()
                )
                manager.setState(UpdateState.FINISHED)
            }
        }
    }
}
