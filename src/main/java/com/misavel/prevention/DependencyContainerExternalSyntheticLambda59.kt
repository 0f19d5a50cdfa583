/*
 * Builds a DeviceStateCollector from the captured AppContext and the container's
 * permissionChecker.
 */
package com.misavel.prevention

class DependencyContainerExternalSyntheticLambda59(val field2: DependencyContainer, val field: AppContext) : () -> Any? {
    override fun invoke(): Any = DeviceStateCollector(field, field2.permissionChecker)
}
