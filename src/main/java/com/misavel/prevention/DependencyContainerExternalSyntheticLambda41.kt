/*
 * Creates a CertificateValidator from the container's base64Decoder each time it is invoked.
 */
package com.misavel.prevention

class DependencyContainerExternalSyntheticLambda41(val field: DependencyContainer) : () -> Any? {
    override fun invoke(): Any = CertificateValidator(field.base64Decoder)
}
