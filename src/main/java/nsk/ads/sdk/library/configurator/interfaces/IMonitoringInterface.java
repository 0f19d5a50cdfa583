/*
 * Receives ad monitoring events, each with the MonitoringParams of the creative involved. The
 * events cover playback progress from start through the quartiles to the end, user actions such as
 * click and skip, loading milestones, and failures. Failure callbacks add detail, either a
 * MonitoringError or the tracking URL with its error code.
 */
package nsk.ads.sdk.library.configurator.interfaces;

import nsk.ads.sdk.library.configurator.data.MonitoringError;
import nsk.ads.sdk.library.configurator.data.MonitoringParams;

public interface IMonitoringInterface {

    void sentAdCreativeStart(MonitoringParams monitoringParams);

    void sentAdCreative1q(MonitoringParams monitoringParams);

    void sentAdCreative2q(MonitoringParams monitoringParams);

    void sentAdCreative3q(MonitoringParams monitoringParams);

    void sentAdCreativeEnd(MonitoringParams monitoringParams);

    void sentAdErrorEvent(MonitoringParams monitoringParams, MonitoringError monitoringError);

    void sentCreativeClickEvent(MonitoringParams monitoringParams);

    void sentCreativeSkipEvent(MonitoringParams monitoringParams);

    void sentCreativeLoadedEvent(MonitoringParams monitoringParams);

    void sentCreativeVastLoaded(MonitoringParams monitoringParams);

    void sentAdRequestNoWrapper(MonitoringParams monitoringParams);

    void sentAdTrackingFailedEvent(MonitoringParams monitoringParams, String url, int errCode);

}
