/*
 * Supplies a new InMemoryCache on every call, with no captured state.
 */
package com.misavel.prevention

class DependencyContainerExternalSyntheticLambda40 : () -> Any? {
    override fun invoke(): Any = InMemoryCache()
}
