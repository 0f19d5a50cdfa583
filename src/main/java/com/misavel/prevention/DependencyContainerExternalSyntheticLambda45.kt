/*
 * Supplies a new Probe.Factory on every call, with no captured state.
 */
package com.misavel.prevention

class DependencyContainerExternalSyntheticLambda45 : () -> Any? {
    override fun invoke(): Any = Probe.Factory()
}
