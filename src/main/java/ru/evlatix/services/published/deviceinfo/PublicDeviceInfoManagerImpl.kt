/*
 * Bridges a binder service to local listeners for public device info. The binder stub logs each
 * callback and launches a DeviceInfoUpdate on the scope, which caches the info and notifies
 * deviceInfoListeners under listenerMutex. At construction, repeatOnState ties work to the
 * helper's state: on CONNECTED two separate blocks register the stub and saluteIdListener with the
 * service, and on DISCONNECTED it calls connect.
 */
package ru.evlatix.services.published.deviceinfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

import ru.evlatix.common.binderhelper.BinderHelper
import ru.evlatix.common.binderhelper.entities.BinderState
import ru.evlatix.common.coroutines.CoroutineDispatchers
import ru.evlatix.common.logger.Logger
import ru.evlatix.services.published.deviceinfo.entities.PublicDeviceInfo
import ru.evlatix.services.published.deviceinfo.entities.PublicDeviceInfoListener
import ru.evlatix.services.published.deviceinfo.entities.SaluteIdListener
import ru.evlatix.services.published.deviceinfo.utils.repeatOnState

internal class PublicDeviceInfoManagerImpl(
    coroutineDispatchers: CoroutineDispatchers,
    val helper: BinderHelper<IPublicDeviceInfoService>
) {
    @Volatile
    var lastDeviceInfo: PublicDeviceInfo? = null
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope and its other jobs.
     */
    val scope = CoroutineScope(SupervisorJob() + coroutineDispatchers.io)
    val logger = Logger.get("PublicDeviceInfoManagerImpl")
    val deviceInfoListeners = ArrayList<PublicDeviceInfoListener>()
    val saluteIdListeners = ArrayList<SaluteIdListener>()
    val listenerMutex = Mutex()
    val deviceInfoListener = object : IPublicDeviceInfoListener.Stub() {
        override fun onPublicDeviceInfo(starInfoDto: PublicDeviceInfoDto) {
            logger.debug(DeviceInfoLogMessage(starInfoDto))
            // The update takes a suspending lock, so it must run in a coroutine rather than in
            // this non-suspending binder callback.
            scope.launch(
                block = DeviceInfoUpdate(
                    this@PublicDeviceInfoManagerImpl,
                    starInfoDto
                )
            )
        }
    }
    val saluteIdListener = SaluteIdListenerBinder(this)

    init {
        scope.repeatOnState(helper, BinderState.CONNECTED) {
            logger.debug { "registerDeviceInfoListener()" }
            helper.execute { it.registerDeviceInfoListener(deviceInfoListener) }
        }
        scope.repeatOnState(helper, BinderState.CONNECTED) {
            logger.debug { "registerSaluteIdListener()" }
            helper.execute { it.registerSaluteIdListener(saluteIdListener) }
        }
        scope.repeatOnState(helper, BinderState.DISCONNECTED) {
            logger.debug { "connecting" }
            helper.connect()
        }
    }
}
