// Stand-in for the RuStore app update SDK (ru.rustore.sdk:appupdate), which the registry does not serve.
package ru.rustore.sdk.appupdate.model

data class AppUpdateInfo(
    val updateAvailability: Int,
    val installStatus: Int,
    val availableVersionCode: Long,
    val availableVersionName: String?,
    val updatePriority: Int,
    val fileSize: Long,
    val packageName: String?,
    private val allowedUpdateTypes: Set<Int>,
) {
    fun isUpdateTypeAllowed(appUpdateType: Int): Boolean = appUpdateType in allowedUpdateTypes
}

data class InstallState(
    val installStatus: Int,
    val packageName: String?,
    val bytesDownloaded: Long,
    val totalBytesToDownload: Long,
    val installErrorCode: Int,
)

class AppUpdateOptions private constructor(val appUpdateType: Int) {
    class Builder {
        private var appUpdateType = 0
        fun appUpdateType(type: Int) = apply { appUpdateType = type }
        fun build() = AppUpdateOptions(appUpdateType)
    }
}
