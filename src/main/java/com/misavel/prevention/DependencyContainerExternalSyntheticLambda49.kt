/*
 * Either builds an ElapsedTimer on the container's currentTime source, or calls a stored function
 * and returns Unit.
 */
package com.misavel.prevention

class DependencyContainerExternalSyntheticLambda49(val switching_field: Int, val field: Any) : () -> Any? {
    override fun invoke(): Any = when (switching_field) {
        0 -> ElapsedTimer((field as DependencyContainer).currentTime)
        else -> {
            (field as Function0<*>).invoke()
            Unit
        }
    }
}
