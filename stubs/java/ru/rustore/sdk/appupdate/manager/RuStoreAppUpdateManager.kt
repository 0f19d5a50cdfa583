// Stand-in for the RuStore app update SDK (ru.rustore.sdk:appupdate), which the registry does not serve.
package ru.rustore.sdk.appupdate.manager

import android.app.Activity
import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.appupdate.model.AppUpdateOptions
import ru.rustore.sdk.appupdate.model.InstallState
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.core.tasks.TaskHelper
import ru.rustore.sdk.core.util.RuStoreUtils

interface RuStoreAppUpdateManager {
    fun getAppUpdateInfo(): Task<AppUpdateInfo>
    fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, appUpdateOptions: AppUpdateOptions): Task<Int>
    fun completeUpdate(appUpdateOptions: AppUpdateOptions): Task<Unit>
    fun registerListener(listener: (InstallState) -> Unit)
    fun unregisterListener(listener: (InstallState) -> Unit)
}

object RuStoreAppUpdateManagerFactory {
    fun create(context: Context): RuStoreAppUpdateManager = StandInAppUpdateManager(context.applicationContext)
}

/** The stand-in store offers no updates: RuStore must be installed, and then none is available. */
private class StandInAppUpdateManager(private val context: Context) : RuStoreAppUpdateManager {

    private val listeners = CopyOnWriteArrayList<(InstallState) -> Unit>()

    override fun getAppUpdateInfo(): Task<AppUpdateInfo> = TaskHelper.wrap {
        if (!RuStoreUtils.isRuStoreInstalled(context)) throw RuStoreNotInstalledException()
        AppUpdateInfo(
            updateAvailability = UPDATE_NOT_AVAILABLE,
            installStatus = INSTALL_STATUS_UNKNOWN,
            availableVersionCode = 0L,
            availableVersionName = null,
            updatePriority = 0,
            fileSize = 0L,
            packageName = context.packageName,
            allowedUpdateTypes = emptySet(),
        )
    }

    override fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, appUpdateOptions: AppUpdateOptions): Task<Int> =
        TaskHelper.wrap {
            if (!RuStoreUtils.isRuStoreInstalled(context)) throw RuStoreNotInstalledException()
            Activity.RESULT_CANCELED
        }

    override fun completeUpdate(appUpdateOptions: AppUpdateOptions): Task<Unit> = TaskHelper.wrap {
        throw RuStoreException("No downloaded update to install")
    }

    override fun registerListener(listener: (InstallState) -> Unit) {
        listeners.addIfAbsent(listener)
    }

    override fun unregisterListener(listener: (InstallState) -> Unit) {
        listeners.remove(listener)
    }

    private companion object {
        const val UPDATE_NOT_AVAILABLE = 1
        const val INSTALL_STATUS_UNKNOWN = 0
    }
}
