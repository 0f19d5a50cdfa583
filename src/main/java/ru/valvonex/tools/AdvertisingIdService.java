/*
 * Background job that fetches the device's Google advertising ID through Play services and stores
 * it in preferences under PREF_GOOGLE_ADVERTISING_ID. Other code reads the last stored value
 * through getSavedAdvertisingId without calling Play services. onHandleWork fills the value that
 * getSavedAdvertisingId later returns.
 */
package ru.valvonex.tools;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class AdvertisingIdService extends JobIntentService {

    private static final int TAG = AdvertisingIdService.class.getSimpleName().hashCode();

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // JobIntentService calls onHandleWork on a background thread, which the blocking Play
        // services lookup requires.
        AdvertisingIdClient.Info advertisingId = getAdvertisingIdInfo(getApplicationContext());
        // When the lookup fails, nothing is written, so any previously saved ID stays in place.
        if (null != advertisingId) {
            String adsId = advertisingId.getId();
            PreferencesManager.getInst().put("PREF_GOOGLE_ADVERTISING_ID", adsId);
        }
    }

    @Nullable
    private static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        AdvertisingIdClient.Info result = null;
        try {
            result = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException ignored) {}
        return result;
    }

    public static String getSavedAdvertisingId() {
        // Returns null until the job has stored an ID at least once.
        return PreferencesManager.getInst().get("PREF_GOOGLE_ADVERTISING_ID", null);
    }
}
