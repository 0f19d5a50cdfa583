/*
 * Holds eight optional string values as a data class, so equals, hashCode and toString cover every
 * field.
 */
package ru.valvoro.ctc_android_adsdk.nsk

data class EverestSettings(
    val channelSlug: String?,
    val valvoroUid: String?,
    val valvoroSdkVersion: String?,
    val valvoroSlug: String?,
    val contractorProjectId: String?,
    val contractorSeasonId: String?,
    val contractorCategoryId: String?,
    val renExtOrInt: String?
)
