/*
 * Reports, per tracker type, either that the tracker is null or that a named event was sent.
 */
package nsk.ads.sdk.library.configurator.interfaces;

import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

public interface IEventInterface {

    void trackIsNull(TrackerEnum trackerType);

    void sentEvent(TrackerEnum trackerType, String eventName);
}
