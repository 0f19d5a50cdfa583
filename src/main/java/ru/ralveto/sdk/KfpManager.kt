/*
 * Decides how the antifraud component becomes ready before reporting through GidSdkCallback. If
 * the service locator holds an IKfpProvider, check initializes KfpProviderWrapper and asks the
 * provider whether it is available. When the provider says it is not ready, the work goes to
 * KfpProviderWrapper.checkKfp. Without a provider, check goes straight to checkKfp. initSdk only
 * logs the URL and runs check, while disableSdk disables the wrapper and reports false.
 */
package ru.ralveto.sdk

import android.content.Context
import ru.ralveto.sdk.log.GidLogger

internal object KfpManager {

    /**
     * Reading implementations here makes the service locator initialize together with this object.
     */
    init {
        GidServiceLocator.implementations
    }

    private val context by lazy { GidServiceLocator.inject(Context::class.java) }

    fun initSdk(antifraudUrl: String, callback: GidSdkCallback) {
        GidLogger.d("KFP init: $antifraudUrl")
        check(callback)
    }

    fun disableSdk(callback: GidSdkCallback) {
        KfpProviderWrapper.disable()
        // Reports the disabled state as false with no error.
        callback(false, null)
    }

    fun check(callback: GidSdkCallback) {
        val kfpProvider: IKfpProvider? = GidServiceLocator.implementations[IKfpProvider::class.java] as IKfpProvider?
        var kfpReady = false
        if (kfpProvider != null) {
            KfpProviderWrapper.init(context, GidSdk.instanceId, callback)
            try {
                kfpProvider.checkKfpAvailable { isReady: Boolean, exception: Throwable? ->
                    kfpReady = false
                    if (!isReady) {
                        KfpProviderWrapper.checkKfp { success, exception2 ->
                            GidLogger.d("KFP activated")
                            callback(success, exception2)
                        }
                    } else {
                        kfpReady = true
                        callback.invoke(
                            true,
                            if (exception != null) exception else null
                        )
                    }
                }
            } catch (throwable: Throwable) {
                // A synchronous throw from the provider before it reported ready still gets the
                // fallback check, and rethrowing lets the caller see the failure too.
                if (!kfpReady) {
                    KfpProviderWrapper.checkKfp(callback)
                }
                throw throwable
            }
        } else {
            KfpProviderWrapper.checkKfp(callback = callback)
        }
    }
}
