/*
 * Packages one bandwidth-speed measurement as a persistable statistics task. The constructor
 * copies nine values into @Value fields, and send, run through the inherited execute, hands them
 * to ExtStatisticMethods.loggerBandwidthSpeed.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class BandwSpeedSendAction extends BaseStatSendAction {

    @Value
    public String mWatchId;
    @Value
    public int mContentId;
    @Value
    public String mSite;
    @Value
    public int mApp_version;
    @Value
    public String mUid;
    @Value
    public int mSpeed;
    @Value
    public String mIviUid;
    @Value
    public String mObjectType;
    @Value
    public int mObjectId;

    /**
     * The argument order differs from the logger call: iviUid comes first here but is passed
     * seventh in send, after speed.
     */
    public BandwSpeedSendAction(String iviUid, String watchId, int contentId, String site, int app_version, String uid, int speed, String objectType, int objectId) {
        mIviUid = iviUid;
        mWatchId = watchId;
        mContentId = contentId;
        mSite = site;
        mApp_version = app_version;
        mUid = uid;
        mSpeed = speed;
        mObjectType = objectType;
        mObjectId = objectId;
    }

    @Override
    public void send() throws Exception {
        // This is logged before the call, so the line appears even when the send then throws.
        L.d("iviuid, SEND_LOGGER_BANDWIDTH_SPEED:", mIviUid);
        ExtStatisticMethods.loggerBandwidthSpeed(mWatchId, mContentId, mSite, mApp_version, mUid, mSpeed, mIviUid, mObjectType, mObjectId);
        L.dTag("<statistics>", "sending bandwidth speed");
    }

}
