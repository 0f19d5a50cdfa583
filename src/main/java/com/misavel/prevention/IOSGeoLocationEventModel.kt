/*
 * Serializable iOS geolocation event under the name IOSGeoLocationEvent; every field but location
 * must be supplied, even the nullable ones, while location falls back to null.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("IOSGeoLocationEvent")
public class IOSGeoLocationEventModel(
    public val structVersion: Int,
    public val eventDateTime: String,
    public val serverEventDateTime:String?,
    @Serializable(with = PermissionsSerializer::class)
    public val permissions: Permissions?,
    public val environmentData: EnvironmentData,
    public val location: IosLocationModel? = null,
) : BaseEvent2()
{
}
