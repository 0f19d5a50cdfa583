/*
 * Runs the RuStore in-app update flow and exposes its progress as a StateFlow of UpdateState.
 * start creates the SDK manager, registers installStateListener and requests update info once. The
 * listener classes call back into setState, handleInstallStatusChanged and
 * reportRustoreUpdateSdkEvent. When the install status reports downloaded,
 * handleInstallStatusChanged stops listening and asks the SDK to complete a flexible update. Each
 * SDK request and answer is sent as one analytics event, with method and status keys plus
 * parameters built by the companion helpers.
 */
package tv.beltenia.app.main.utils

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import ru.rustore.sdk.appupdate.manager.RuStoreAppUpdateManager
import ru.rustore.sdk.appupdate.manager.RuStoreAppUpdateManagerFactory
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.appupdate.model.AppUpdateOptions
import ru.rustore.sdk.appupdate.model.InstallState
import timber.log.Timber
import tv.beltenia.app.analytics.AnalyticsReporterContract
import tv.beltenia.app.base.PreferencesContract

class RustoreInAppUpdateManager(
    val context: Context,
    val preferences: PreferencesContract,
    val analyticsReporter: AnalyticsReporterContract,
) {

    var updateInfo: AppUpdateInfo? = null
    /**
     * Assigned only in start, so reading it before start throws; handleInstallStatusChanged checks
     * isInitialized before using it.
     */
    lateinit var updateManager: RuStoreAppUpdateManager
    /**
     * Makes sure completeUpdate is requested at most once, even when both installStateListener and
     * StartUpdateFlowResultListener report the downloaded status.
     */
    var didStartUpdateFlow = false
    var didStartGettingUpdateInfo = false

    /**
     * Reports every install state change to analytics and then hands its status code to
     * handleInstallStatusChanged; a null package name is sent as an empty string.
     */
    val installStateListener: (InstallState) -> Unit = { installState ->
        Timber.d("[RustoreUpdate] handleInstallStatusChanged(${installState.installStatus}) from installStateListener")
        val eventParams = buildMap {
            put("Статус установки", installStatusName(installState.installStatus))
            put("Пакет", installState.packageName ?: "")
            put("Загружено байт", installState.bytesDownloaded)
            put("Всего байт", installState.totalBytesToDownload)
            put("Код ошибки установки", installState.installErrorCode)
        }
        reportRustoreUpdateSdkEvent(
            method = "installStateListener",
            status = "callback",
            eventParams = eventParams,
        )
        handleInstallStatusChanged(installState.installStatus)
    }

    /**
     * Asks RuStore once whether an update is available; the answer sets the state, and install
     * progress comes through installStateListener from then on.
     */
    fun start() {
        // The flag is set before any SDK call, so a second call returns at once even while the
        // first request is still pending.
        if (didStartGettingUpdateInfo) return
        didStartGettingUpdateInfo = true
        updateManager = RuStoreAppUpdateManagerFactory.create(context)
        updateManager.registerListener(installStateListener)
        reportRustoreUpdateSdkEvent(
            method = "getAppUpdateInfo",
            status = "request",
            eventParams = emptyMap()
        )
        updateManager.getAppUpdateInfo()
            .addOnSuccessListener(RustoreInAppUpdateManagerStartClosure2(this))
            .addOnFailureListener(RustoreInAppUpdateManagerLambda3(this))
    }

    /**
     * Kept equal to stateFlow.value; setState is the only writer of both.
     */
    private var state = UpdateState.IDLE
    val stateFlow = MutableStateFlow(state)

    fun setState(newState: UpdateState) {
        // Repeating the current state is a no-op, so collectors see each state once.
        if (state == newState) {
            return
        }
        state = newState
        stateFlow.value = newState
    }

    fun reportRustoreUpdateSdkEvent(
        method: String,
        status: String,
        eventParams: Map<String, Any?>,
    ) {
        val params = buildMap {
            put("Метод", method)
            put("Статус", status)
            // Added after the method and status keys, so an eventParams entry with the same key
            // replaces them.
            putAll(eventParams)
        }
        analyticsReporter.reportEvent(
            eventName = "RuStore SDK обновления",
            properties = params
        )
    }

    /**
     * Only the downloaded status (1) does anything, and only until the update flow has started;
     * every other status is just logged.
     */
    fun handleInstallStatusChanged(installStatus: Int) {
        Timber.d("[RustoreUpdate] handleInstallStatusChanged($installStatus)")
        // 1 is the "downloaded" install status
        if (!didStartUpdateFlow && installStatus == 1) {
            // The state moves to READY_FOR_INSTALL even when updateManager is not set yet; in that
            // case the method returns without requesting completion.
            setState(UpdateState.READY_FOR_INSTALL)
            if (!::updateManager.isInitialized) return
            didStartUpdateFlow = true
            // Unregistering first means no further install events reach analytics or this method
            // after completion is requested.
            updateManager.unregisterListener(installStateListener)
            Timber.d("[RustoreUpdate] completeUpdate()")
            reportRustoreUpdateSdkEvent(
                method = "completeUpdate",
                status = "request",
                eventParams = emptyMap()
            )
            // 0 is the flexible update type
            val options = AppUpdateOptions.Builder().appUpdateType(0).build()
            // Neither task callback changes the state: success or failure is only reported, and
            // the state stays READY_FOR_INSTALL.
            val task = updateManager.completeUpdate(options)
            task.addOnSuccessListener {
                reportRustoreUpdateSdkEvent(
                    method = "completeUpdate",
                    status = "success",
                    eventParams = emptyMap()
                )
            }
            task.addOnFailureListener { throwable ->
                reportRustoreUpdateSdkEvent(
                    method = "completeUpdate",
                    status = "failure",
                    eventParams = toAnalyticsParameters(throwable = throwable)
                )
            }
        }
    }

    companion object {
        /**
         * Unlisted codes keep their number, so 7 becomes UNKNOWN_7.
         */
        fun installStatusName(installStatus: Int) = when (installStatus) {
            1 -> "DOWNLOADED"
            2 -> "DOWNLOADING"
            3 -> "FAILED"
            4 -> "INSTALLING"
            5 -> "PENDING"
            6 -> "DOWNLOAD_INTERRUPTED"
            0 -> "UNKNOWN"
            else -> "UNKNOWN_$installStatus"
        }

        private fun updateAvailabilityName(updateAvailability: Int) = when (updateAvailability) {
            0 -> "UNKNOWN"
            1 -> "UPDATE_NOT_AVAILABLE"
            2 -> "UPDATE_AVAILABLE"
            3 -> "DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS"
            else -> "UNKNOWN_$updateAvailability"
        }

        /**
         * Null version names and package names are sent as empty strings, so every key is always
         * present.
         */
        fun toAnalyticsParameters(info: AppUpdateInfo) = buildMap {
            put("Доступность обновления", updateAvailabilityName(info.updateAvailability))
            put("Статус установки", installStatusName(info.installStatus))
            put("Код доступной версии", info.availableVersionCode)
            put("Имя доступной версии", info.availableVersionName ?: "")
            put("Приоритет обновления", info.updatePriority)
            put("Размер файла", info.fileSize)
            put("Пакет", info.packageName ?: "")
            // 0 is the flexible update type
            put(
                "Flexible разрешен", info.isUpdateTypeAllowed(0)
            )
        }

        /**
         * A throwable without a message is sent with an empty string.
         */
        fun toAnalyticsParameters(throwable: Throwable) = buildMap {
            put("Класс ошибки", throwable::class.java.name)
            put("Сообщение ошибки", throwable.message ?: "")
        }
    }
}

/**
 * Extension shortcut that delegates to the companion helper of the same name, as does the
 * Throwable variant below.
 */
internal fun AppUpdateInfo.toAnalyticsParameters() = RustoreInAppUpdateManager.toAnalyticsParameters(this)

internal fun Throwable.toAnalyticsParameters() = RustoreInAppUpdateManager.toAnalyticsParameters(this)
