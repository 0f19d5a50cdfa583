/*
 * Either builds a TokenGenerator from the container's clock, key manager and id generator, or
 * calls a stored function and returns Unit.
 */
package com.misavel.prevention

class DependencyContainerExternalSyntheticLambda43(val switching_field: Int, val field: Any) : () -> Any? {
    override fun invoke(): Any = when (switching_field) {
        0 -> {
            val container = field as DependencyContainer
            TokenGenerator(container.currentTime, container.keyManager, container.idGenerator)
        }
        else -> {
            (field as Function0<*>).invoke()
            Unit
        }
    }
}
