/*
 * Handles a failed start of the RuStore update flow by reporting the update info together with the
 * error's parameters, then logging the error.
 */
package tv.beltenia.app.main.utils

import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.core.tasks.OnFailureListener
import timber.log.Timber
import tv.beltenia.app.main.utils.RustoreInAppUpdateManager.Companion.toAnalyticsParameters

class RustoreInAppUpdateManagerLambda2(
    private val manager: RustoreInAppUpdateManager,
    private val info: AppUpdateInfo
) : OnFailureListener {
    override fun onFailure(throwable: Throwable) {
        manager.reportRustoreUpdateSdkEvent(
            "startUpdateFlow",
            "failure",
            info.toAnalyticsParameters() + throwable.toAnalyticsParameters()
        )
        // The install state listener is unregistered here, and no state change follows.
        manager.updateManager.unregisterListener(manager.installStateListener)
        Timber.e(throwable, "[RustoreUpdate] Got fail from update Rustore")
    }
}
