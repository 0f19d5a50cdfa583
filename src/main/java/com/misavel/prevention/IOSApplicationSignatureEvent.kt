package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * IOSApplicationSignatureEvent contains information about iOS's code signature.
 */
@Serializable
@SerialName("IOSApplicationSignatureEvent")
internal class IOSApplicationSignatureEvent(

    /**
     * Version of the structure.
     */
    val structVersion: Int,

    /**
     * Device datetime at the moment of event creation.
     */
    val eventDateTime: String,

    /**
     * Server datetime when we receive the event.
     */
    val serverEventDateTime: String? = null,

    /**
     * Permissions for app.
     */
    val permissions: Permissions? = null,

    /**
     * Environment data.
     */
    val environmentData: EnvironmentData,

    /**
     * Code signature information.
     */
    val applicationSignatures: List<CodeSignatureDescriptor>? = null
) : SerializableEvent()
