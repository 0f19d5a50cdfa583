package nsk.ads.sdk.library.adsmanagment.ads.helpers;

import androidx.annotation.NonNull;

/**
 * AdPodEntry — immutable representation of a single ad media file inside an AdPod.
 *
 * AdPodFitter selects a subset of these that fits the available time window.
 *
 * @param sequence   Ad sequence number within the pod.
 * @param durationMs Ad duration in milliseconds.
 * @param adId       Ad identifier.
 * @param mediaUrl   URL of the ad's media file.
 */
public record AdPodEntry(int sequence, long durationMs, String adId, String mediaUrl) {

    @NonNull
    @Override
    public String toString() {
        // Integer division truncates to whole seconds, so a 29999 ms ad prints as 29s; use
        // durationMs for exact values.
        return "Ad[seq=" + sequence + ", " + (durationMs / 1000) + "s, id=" + adId + "]";
    }
}
