/*
 * With switching_field 0, builds an EventCommonParametersManager from eight container services;
 * any other value just returns the viewModelFactory of a TvLoginFragment.
 */
package com.misavel.prevention

import tv.beltenia.app.tv.auth.fragments.TvLoginFragment

class DependencyContainerExternalSyntheticLambda58(val switching_field: Int, val field: Any) : () -> Any? {
    override fun invoke(): Any? = when (switching_field) {
        0 -> {
            val container = field as DependencyContainer
            EventCommonParametersManager(container.deviceIdProvider, container.permissionChecker, container.configManager,
                container.networkInfoProvider, container.idGenerator, container.currentTime,
                container.primaryParameters, container.secondaryParameters)
        }
        else -> (field as TvLoginFragment).viewModelFactory
    }
}
