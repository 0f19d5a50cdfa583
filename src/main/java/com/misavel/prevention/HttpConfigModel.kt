/*
 * Serializable app, client, device and OS identifiers, all required strings.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized form identifies this type by the explicit name below, not by its class name.
 */
@Serializable
@SerialName("com.misavel.prevention.mobile_kit.data.config.HttpConfigModel")
data class HttpConfigModel(
    val appId: String,
    val appVersion: String,
    val clientId: String,
    val deviceTag: String,
    val os: String,
    val osVersion: String,
    val version: String,
    val gsfid: String
) {
    companion object {}
}
