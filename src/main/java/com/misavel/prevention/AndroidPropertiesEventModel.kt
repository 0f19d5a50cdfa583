/*
 * Describes an Android environment event as a BaseEvent2 subtype serialized under the name
 * "AndroidPropertiesEvent". It carries environment data and global, security and system property
 * groups, plus an optional server timestamp and permissions. The primary constructor is private,
 * so code outside the class builds events through the public constructor, which fixes
 * structVersion.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Событие со свойствами аппаратно-программной среды (Android)
 */
@Serializable
@SerialName("AndroidPropertiesEvent")
internal data class AndroidPropertiesEventModel private constructor(
    val structVersion: Int,
    val eventDateTime: String,
    val serverEventDateTime: String? = null,
    val permissions: Permissions? = null,
    val environmentData: EnvironmentData,
    val globalProperties: AndroidPropertiesGlobalModel,
    val securityProperties: AndroidPropertiesSecurityModel,
    val systemProperties: AndroidPropertiesSystemModel
) : BaseEvent2() {
    /**
     * Every event built in code gets structVersion 1. Deserialized events keep the version found
     * in the data, and the field is required because it has no default.
     */
    constructor(
        eventDateTime: String,
        serverEventDateTime: String? = null,
        permissions: Permissions? = null,
        environmentData: EnvironmentData,
        globalProperties: AndroidPropertiesGlobalModel,
        securityProperties: AndroidPropertiesSecurityModel,
        systemProperties: AndroidPropertiesSystemModel
    ) : this(
        1,
        eventDateTime,
        serverEventDateTime,
        permissions,
        environmentData,
        globalProperties,
        securityProperties,
        systemProperties
    )
}
