/*
 * Handles a successful result from the RuStore update flow: it reports the result code to
 * analytics and logs it, then acts on that code through the shared manager's listener, preferences
 * and state.
 */
package tv.beltenia.app.main.utils

import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.core.tasks.OnSuccessListener
import timber.log.Timber
import tv.beltenia.app.main.utils.RustoreInAppUpdateManager.Companion.toAnalyticsParameters

class RustoreInAppUpdateManagerLambda1(
    private val manager: RustoreInAppUpdateManager,
    private val info: AppUpdateInfo
) : OnSuccessListener<Int> {
    override fun onSuccess(result: Int) {
        val resultCode = result
        // The code's label is mapped before reporting: -1 becomes RESULT_OK, 0 becomes
        // RESULT_CANCELED, and any other value, for example 5, becomes RESULT_5.
        manager.reportRustoreUpdateSdkEvent(
            "startUpdateFlow",
            "success",
            info.toAnalyticsParameters() + mapOf(
                (
                    "Код результата" to when (resultCode) {
                        -1 -> "RESULT_OK"
                        0 -> "RESULT_CANCELED"
                        else -> "RESULT_$resultCode"
                    }
                )
            )
        )
        Timber.d("[RustoreUpdate] success resultCode = $resultCode")
        // Codes other than -1 and 0 are only reported and logged, and change nothing.
        if (resultCode != -1) {
            if (resultCode == 0) {
                manager.updateManager.unregisterListener(manager.installStateListener)
                // A cancel stores the offered version code under declined_version_code, narrowed
                // from Long to Int.
                manager.preferences.putInt("declined_version_code", info.availableVersionCode.toInt())
                manager.setState(UpdateState.FINISHED)
            }
        } else if (info.installStatus == 1) {
            // On OK, status 1 is passed on only if the update info already holds it.
            manager.handleInstallStatusChanged(1)
        }
    }
}
