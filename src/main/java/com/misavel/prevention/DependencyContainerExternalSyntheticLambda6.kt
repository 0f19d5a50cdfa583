/*
 * Builds a CounterStore over the container's database each time it is invoked.
 */
package com.misavel.prevention

class DependencyContainerExternalSyntheticLambda6(val field2: DependencyContainer, val field: AppContext) : () -> Any? {
    override fun invoke(): Any = CounterStore(field2.database)
}
