/*
 * Receives monitoring callbacks across an ad creative's life: request, VAST and creative load,
 * start, first to third quartile, end, click, skip, errors and tracking failures. Each callback
 * gets MonitoringParams, and all of them default to no-ops, so an implementer overrides only the
 * stages it tracks.
 */
package nsk.ads.sdk.interfaces;

import nsk.ads.sdk.library.configurator.data.MonitoringError;
import nsk.ads.sdk.library.configurator.data.MonitoringParams;

/**
 * Интерфейс лисенрера NSK SDK
 *
 */
public interface NskMonitoringListener {
    default void onAdRequestNoWrapper(MonitoringParams params) {}
    default void onAdCreativeVastLoaded(MonitoringParams params) {}
    default void onAdCreativeLoaded(MonitoringParams params) {}
    default void onAdCreativeStart(MonitoringParams params) {}
    default void onAdCreative1q(MonitoringParams params) {}
    default void onAdCreative2q(MonitoringParams params) {}
    default void onAdCreative3q(MonitoringParams params) {}
    default void onAdCreativeEnd(MonitoringParams params) {}
    default void onAdCreativeClick(MonitoringParams params) {}
    default void onAdCreativeSkip(MonitoringParams params) {}
    default void onAdError(MonitoringParams params, MonitoringError error) {}
    default void onAdTrackingFailed(MonitoringParams params, String errorText, int errorLevel) {}
}
