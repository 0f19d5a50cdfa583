package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized under the name AVScanResultEvent; serverEventDateTime and permissions default to null
 * and may be left out of the input.
 */
@Serializable
@SerialName("AVScanResultEvent")
internal data class AVScanResultEventModel(
  public val structVersion: Int,
  public val eventDateTime: String,
  public val serverEventDateTime: String? = null,
  public val permissions: Permissions? = null,
  public val environmentData: EnvironmentData,
  public val filesCount: Int,
  public val filesScanned: Int,
  public val objectsScanned: Int,
  public val objectsSkipped: Int,
  public val isRooted: Boolean,
  public val malwareList: List<AvScanResultThreatInfo>?,
  public val riskwareList: List<AvScanResultThreatInfo>?
) : BaseEvent2()
