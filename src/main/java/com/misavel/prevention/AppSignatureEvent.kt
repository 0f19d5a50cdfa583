/*
 * Wraps a list of app signing-certificate records as an event and builds its snapshot once, at
 * construction. Each record's certificate fields are copied into an
 * AndroidApplicationSignatureModel, next to elapsed time, last-seen time, permissions and
 * environment data taken from BaseEvent helpers.
 */
package com.misavel.prevention

class AppSignatureEvent(
    val appSignatureInfo: List<AppSignatureInfo2>,
    private val version: Int,
    private val commonParameters: CommonParameters
) : BaseEvent() {
    private val eventName: String = "AndroidApplicationSignatureEvent"
    /**
     * Evaluated during construction, so the timing and environment values reflect the moment the
     * event was created, not when getSnapshot is called.
     */
    private val payload: AppSignatureModel =
        AppSignatureModel(
            formatElapsed(),
            formatLastSeen(),
            permissions(),
            environmentData(),
            appSignatureInfo.map { appSign ->
                AndroidApplicationSignatureModel(
                    appSign.certificateSerialNumber,
                    appSign.tbsCertificate,
                    appSign.subjectDnName,
                    appSign.signature,
                    appSign.issuerDnName,
                    appSign.extendedKeyUsage,
                    appSign.sigAlgName,
                    appSign.sigAlgParams,
                    appSign.sigAlgOId,
                    appSign.sigAlgOIdValue,
                    appSign.extendedKeyUsageList
                )
            })

    override fun getSource(): CommonParameters = commonParameters

    override fun sourceCode(): Int = version

    override fun getSnapshot(): SerializableEvent = payload

    override fun getReason(): String = eventName

    override fun isActive(): Boolean = false
}
