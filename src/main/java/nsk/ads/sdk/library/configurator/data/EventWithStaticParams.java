/*
 * Immutable pair of a tracker event and its time as a string, used to fill per-event placeholders
 * in tracker URLs.
 */
package nsk.ads.sdk.library.configurator.data;

import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

public class EventWithStaticParams {

    private final TrackerEnum eventName;
    /**
     * Kept as text, so TrackerHash.getTrackerUrls can insert it verbatim in place of {{EVENTTS}}.
     */
    private final String eventEpochTimeMilliSeconds;

    public EventWithStaticParams(TrackerEnum eventName, String eventEpochTimeMilliSeconds) {
        this.eventName = eventName;
        this.eventEpochTimeMilliSeconds = eventEpochTimeMilliSeconds;
    }

    public String getEventEpochTimeMilliSeconds() {
        return eventEpochTimeMilliSeconds;
    }

    public TrackerEnum getEventName() {
        return eventName;
    }
}
