package com.misavel.prevention

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight

class GoogleAdvertisingIdProvider(
    private val context: AppContextHolder,
) : EventSource {
    override val provider: AdvertisingIdSource = AdvertisingIdSource.Google

    /**
     * Any failure, including a Play services lookup failure, is turned into null.
     */
    @Suppress("SwallowedException")
    override val sourceName: String?
        get() = runCatching {
            // The id is read only when Play services report SUCCESS; otherwise this returns null
            // without querying.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                    context.context.applicationContext,
                    GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE,
                ) == ConnectionResult.SUCCESS
            ) {
                AdvertisingIdClient.getAdvertisingIdInfo(context.context.applicationContext).id
            } else {
                null
            }
        }.getOrNull()
}
