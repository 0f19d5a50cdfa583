/*
 * Defines a serializable geolocation event that extends BaseEvent2 and is encoded under the name
 * AndroidGeoLocationEvent. The primary constructor is private, so code must build events through
 * the secondary constructor, which always sets structVersion to 1. Decoded events take
 * structVersion from the data instead.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Permissions, environment data, location and the Wi-Fi scan result each name a custom serializer.
 * cellInfo has none set here.
 */
@Serializable
@SerialName("AndroidGeoLocationEvent")
class AndroidGeoLocationEvent private constructor(
  override val structVersion: Int,
  override val eventDateTime: String,
  override val serverEventDateTime: String? = null,
  @Serializable(with = PermissionsSerializer::class)
  override val permissions: Permissions? = null,
  @Serializable(with = EnvironmentData.EnvironmentDataSerializer::class)
  override val environmentData: EnvironmentData,
  @Serializable(with = AndroidGeoLocationModel.Serializer::class)
  val location: AndroidGeoLocationModel,
  val cellInfo: WifiScanResult?= null,
  @Serializable(with = GeoWiFiScanResultModel.Serializer::class)
  val wifiScanResult: GeoWiFiScanResultModel?= null
) : BaseEvent2() {
  // Events created in code always carry struct version 1.
  constructor(
    eventDateTime: String,
    serverEventDateTime: String? = null,
    permissions: Permissions? = null,
    environmentData: EnvironmentData,
    location: AndroidGeoLocationModel,
    cellInfo: WifiScanResult?= null,
    wifiScanResult: GeoWiFiScanResultModel?= null
  ) : this(1, eventDateTime, serverEventDateTime, permissions, environmentData, location, cellInfo, wifiScanResult)

  /**
   * An empty companion object lets extension functions be declared on it.
   */
  companion object
}
