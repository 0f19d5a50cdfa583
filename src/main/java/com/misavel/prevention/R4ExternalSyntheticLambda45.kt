/*
 * Creates a fresh EnvironmentCollector.Default on every call and captures nothing.
 */
package com.misavel.prevention

class R4ExternalSyntheticLambda45 : () -> Any? {
    override fun invoke(): Any? {
        return EnvironmentCollector.Default()
    }
}
