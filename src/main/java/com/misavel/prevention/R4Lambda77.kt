/*
 * classId 0 builds an InstalledApplicationHashesManager whose screenInfo lazy value is cast to
 * ContentLoader, the type R4Lambda76 builds; any other value returns a
 * PaymentLoadingDialogFragment's view model factory.
 */
package com.misavel.prevention

import tv.beltenia.app.payment.fragments.PaymentLoadingDialogFragment

class R4Lambda77(
    val classId: Int,
    val first: Any,
) : () -> Any? {
    override fun invoke(): Any? = when (classId) {
        0 -> {
            val installedAppsRepository = (first as ServiceContainer).run {
                InstalledApplicationHashesManager(
                    clock,
                    screenInfo.value as ContentLoader,
                    preferencesManager,
                    eventsCounterManager,
                    eventsManager,
                    configManager,
                    resultHandler,
                    eventCommonParametersManager
                )
            }
            installedAppsRepository
        }

        else -> {
            with(first as PaymentLoadingDialogFragment) {
                // with returns its last expression, so the factory itself is the result.
                viewModelFactory
            }
        }
    }
}
