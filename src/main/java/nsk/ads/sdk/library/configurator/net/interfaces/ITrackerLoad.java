/*
 * Extends the base error callbacks with a hook that receives a HashMap from each TrackerEnum key
 * to its parsed TrackerHash.Track.
 */
package nsk.ads.sdk.library.configurator.net.interfaces;

import java.util.HashMap;

import nsk.ads.sdk.library.configurator.data.TrackerHash;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.configurator.net.interfaces.parent.IBaseLoad;

public interface ITrackerLoad extends IBaseLoad {
    void onTrackerConfigurationComplete(HashMap<TrackerEnum, TrackerHash.Track> trackerHash);
}
