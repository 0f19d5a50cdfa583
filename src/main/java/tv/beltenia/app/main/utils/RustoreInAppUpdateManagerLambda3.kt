/*
 * Handles a failed fetch of RuStore update info by reporting and logging the error.
 */
package tv.beltenia.app.main.utils

import ru.rustore.sdk.core.tasks.OnFailureListener
import timber.log.Timber
import tv.beltenia.app.main.utils.RustoreInAppUpdateManager.Companion.toAnalyticsParameters

class RustoreInAppUpdateManagerLambda3(
    private val manager: RustoreInAppUpdateManager
) : OnFailureListener {
    override fun onFailure(throwable: Throwable) {
        // This listener holds no update info, so only the error's parameters are sent.
        manager.reportRustoreUpdateSdkEvent(
            "getAppUpdateInfo",
            "failure",
            throwable.toAnalyticsParameters()
        )
        Timber.d(throwable, "[RustoreUpdate] getAppUpdateInfo fail")
        Timber.v(throwable)
    }
}
