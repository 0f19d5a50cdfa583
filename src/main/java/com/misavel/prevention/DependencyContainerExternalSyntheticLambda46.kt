/*
 * Supplies a new IdGenerator on every call, with no captured state.
 */
package com.misavel.prevention

class DependencyContainerExternalSyntheticLambda46 : () -> Any? {
    override fun invoke(): Any = IdGenerator()
}
