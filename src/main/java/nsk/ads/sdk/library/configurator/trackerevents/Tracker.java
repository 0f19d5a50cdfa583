/*
 * Sends the configured tracking URLs for an event and relays the outcomes to two optional
 * listeners. sentEvent looks up the event's Track in TrackerHash, expands its URLs, substitutes
 * placeholders, appends extra parameters, cleans each URL and hands it to EventSender. The
 * constructor registers this object as the sender's listener, so EventSender's results come back
 * through the onError and onSuccess overloads here. Send notices and plain exceptions go to
 * INskConfigurationEvent, while HTTP status failures and monitoring calls go to
 * IMonitoringInterface; a null listener drops its events.
 */
package nsk.ads.sdk.library.configurator.trackerevents;

import com.my.tracker.MyTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;

import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.NskConfiguration;
import nsk.ads.sdk.library.configurator.data.EventWithStaticParams;
import nsk.ads.sdk.library.configurator.data.ExtendedEventParams;
import nsk.ads.sdk.library.configurator.data.MonitoringError;
import nsk.ads.sdk.library.configurator.data.MonitoringParams;
import nsk.ads.sdk.library.configurator.data.TrackerHash;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.configurator.interfaces.IEventSenderInterface;
import nsk.ads.sdk.library.configurator.interfaces.IMonitoringInterface;
import nsk.ads.sdk.library.configurator.interfaces.INskConfigurationEvent;
import nsk.ads.sdk.library.configurator.net.download.Url;
import nsk.ads.sdk.library.libsettings.globalparams.GlobalParamsSdk;

public class Tracker implements IEventSenderInterface {
    private final TrackerHash trackerHash;
    private final EventSender eventSender;
    private IMonitoringInterface IMonitoringInterface;
    private INskConfigurationEvent INskConfigurationEvent;

    public Tracker(TrackerHash trackerHash) {
        this.trackerHash = trackerHash;
        this.eventSender = new EventSender();
        // Without this registration, EventSender would drop every send outcome.
        this.eventSender.setEventListener(this);
    }

    public HashMap<TrackerEnum, ArrayList<String>> getTrackerEnumStringHashMap(GlobalParamsSdk globalParamsSdk) {
        return trackerHash.getTrackerEnumStringHashMap(globalParamsSdk);
    }

    @Override
    public void onError(TrackerEnum trackerEnumName) {
        if (INskConfigurationEvent != null) {
            INskConfigurationEvent.onError(trackerEnumName);
        }
    }

    @Override
    public void onSuccess(TrackerEnum trackerEnumName) {
        if (INskConfigurationEvent != null) {
            INskConfigurationEvent.onSuccess(trackerEnumName);
        }
    }

    /**
     * With no Track configured for the event, only trackIsNull is reported and nothing is sent.
     * Otherwise the configuration listener hears of the send once, with the event time in epoch
     * milliseconds, before any URL goes out, and each URL is then sent as its own request.
     */
    public void sentEvent(final EventWithStaticParams eventWithStaticParams, final ExtendedEventParams extendedEventParams, final MonitoringParams monitoringParams) {
        TrackerHash.Track track = trackerHash.getTracker(eventWithStaticParams.getEventName());
        if (track != null) {
            if (INskConfigurationEvent != null) {
                INskConfigurationEvent.sentEvent(eventWithStaticParams.getEventName(), eventWithStaticParams.getEventEpochTimeMilliSeconds());
            }
            // TrackerHash builds the URL list from the track and the event's static params; an
            // empty list means nothing is sent after the sentEvent notice.
            ArrayList<String> urls = trackerHash.getTrackerUrls(track, eventWithStaticParams);
            for (String item : urls) {
                if (extendedEventParams != null) {
                    if (!extendedEventParams.getParamsForPlaceholder().isEmpty()) {
                        for (int i = 0; i < extendedEventParams.getParamsForPlaceholder().size(); i++) {
                            String key = extendedEventParams.getParamsForPlaceholder().keyAt(i);
                            String value = extendedEventParams.getParamsForPlaceholder().valueAt(i);
                            // Each key is used as a case-insensitive regular expression and every
                            // match is replaced, while quoteReplacement makes dollar signs and
                            // backslashes in the value literal. Example: key "%ts%" with value
                            // "123" turns "t=%TS%" into "t=123". Keys are applied in index order,
                            // so the output of one replacement can be matched by a later key.
                            item = item.replaceAll("(?i)" + key, Matcher.quoteReplacement(value));
                        }
                    }
                    if (!extendedEventParams.getParamsForAppend().isEmpty()) {
                        // Appending happens after substitution, so appended values are not scanned
                        // for placeholders.
                        item = Url.appendParamsToUrl(item, extendedEventParams.getParamsForAppend());
                    }
                }
                // Cleaning is the last step, so it also sees the appended parameters.
                item = Url.clearUrlBeforeSend(item);
                // Only this event is also reported to MyTracker, once per URL, with the
                // configuration's NSC id and the final URL.
                if (eventWithStaticParams.getEventName() == TrackerEnum.AD_REQUEST_NO_WRAPPER) {
                    HashMap<String, String> analyticsParamsSender = new HashMap<>();
                    // Caps the URL at 255 characters, and Math.min keeps substring in range for
                    // shorter URLs: a 300-character URL sends its first 255 characters, while an
                    // 80-character one is sent whole.
                    int len = Math.min(item.length(), 255);
                    analyticsParamsSender.put("NscIdKey", NskConfiguration.getNscId());
                    analyticsParamsSender.put("TrackerUrlKey", item.substring(0, len));
                    MyTracker.trackEvent(eventWithStaticParams.getEventName().name(), analyticsParamsSender);
                }
                NLog.printEvent("eventUrl = " + item);
                // Each send runs on its own thread, so the URLs of one event may be delivered in
                // any order.
                eventSender.sendEvent(item, eventWithStaticParams.getEventName(), monitoringParams);
            }
        } else {
            if (INskConfigurationEvent != null) {
                INskConfigurationEvent.trackIsNull(eventWithStaticParams.getEventName());
            }
        }
    }

    public void sentMonitoringErrorEvent(MonitoringParams monitoringParams, MonitoringError monitoringError) {
        if (IMonitoringInterface != null) {
            IMonitoringInterface.sentAdErrorEvent(monitoringParams, monitoringError);
        }
    }

    /**
     * Only the listed events map to monitoring calls; every other event falls to the default case
     * and is ignored.
     */
    public void sentMonitoringEvent(final TrackerEnum trackerEnumName, final MonitoringParams monitoringParams) {
        if (IMonitoringInterface != null) {
            switch (trackerEnumName) {
                case AD_REQUEST_NO_WRAPPER:
                    IMonitoringInterface.sentAdRequestNoWrapper(monitoringParams);
                    break;

                case VAST_LOADED:
                    IMonitoringInterface.sentCreativeVastLoaded(monitoringParams);
                    break;

                case CLIENT_CREATIVE_START:
                    IMonitoringInterface.sentAdCreativeStart(monitoringParams);
                    break;

                case CLIENT_CREATIVE_1Q:
                    IMonitoringInterface.sentAdCreative1q(monitoringParams);
                    break;

                case CLIENT_CREATIVE_2Q:
                    IMonitoringInterface.sentAdCreative2q(monitoringParams);
                    break;

                case CLIENT_CREATIVE_3Q:
                    IMonitoringInterface.sentAdCreative3q(monitoringParams);
                    break;

                case CLIENT_CREATIVE_END:
                    IMonitoringInterface.sentAdCreativeEnd(monitoringParams);
                    break;

                case ADVERT_CLICK:
                    IMonitoringInterface.sentCreativeClickEvent(monitoringParams);
                    break;

                case CLIENT_AD_BLOCK_SKIP:
                    IMonitoringInterface.sentCreativeSkipEvent(monitoringParams);
                    break;

                case CLIENT_AD_LOADED:
                    IMonitoringInterface.sentCreativeLoadedEvent(monitoringParams);
                    break;

                default:
                    break;
            }
        }
    }

    public void setEventAndEventSenderInterface(INskConfigurationEvent INskConfigurationEvent) {
        this.INskConfigurationEvent = INskConfigurationEvent;
    }

    public void setMonitoringInterface(IMonitoringInterface IMonitoringInterface) {
        this.IMonitoringInterface = IMonitoringInterface;
    }

    /**
     * Transport and request-building failures go only to the configuration listener.
     */
    @Override
    public void onError(TrackerEnum trackerEnumName, Exception e) {
        if (INskConfigurationEvent != null) {
            INskConfigurationEvent.onError(trackerEnumName, e);
        }
    }

    /**
     * Reached for a non-2xx response, where request holds the HTTP status code. Only the
     * monitoring listener is told, and trackerEnumName is not passed on.
     */
    @Override
    public void onError(TrackerEnum trackerEnumName, String eventUrl, int request, MonitoringParams monitoringParams) {
        if (IMonitoringInterface != null) {
            IMonitoringInterface.sentAdTrackingFailedEvent(monitoringParams, eventUrl, request);
        }
    }

    /**
     * Reached when the configuration listener's onSuccess throws; the exception is not forwarded,
     * only the URL and status code.
     */
    @Override
    public void onError(TrackerEnum trackerEnumName, Exception e, String eventUrl, int request, MonitoringParams monitoringParams) {
        if (IMonitoringInterface != null) {
            IMonitoringInterface.sentAdTrackingFailedEvent(monitoringParams, eventUrl, request);
        }
    }
}
