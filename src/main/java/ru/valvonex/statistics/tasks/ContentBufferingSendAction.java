/*
 * Records a content-buffering interval as a persistable statistics task. The constructor stores
 * thirteen values, and send passes twelve of them to ExtStatisticMethods.loggerBufferingTime,
 * keeping mIviUid for the debug log only. Its fields and argument order match
 * BufferingStartSendAction; only the logger method and the log texts differ.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class ContentBufferingSendAction extends BaseStatSendAction {

    @Value
    public String mWatchId;
    /**
     * Holds the constructor's from_start argument.
     */
    @Value
    public int mFromStart;
    @Value
    public int mSeconds;
    @Value
    public int mDuration;
    @Value
    public String mContentFormat;
    @Value
    public int mContentId;
    @Value
    public String mSite;
    @Value
    public String mDevice;
    @Value
    public String mUid;
    @Value
    public int mAppVersion;
    @Value
    public String mIviUid;
    @Value
    public String mObjectType;
    @Value
    public int mObjectId;

    /**
     * iviUid comes first; every argument after it is in the order loggerBufferingTime receives in
     * send.
     */
    public ContentBufferingSendAction(String iviUid, String watchId, int from_start, int seconds, int duration, String content_format, int contentId, String site, String device, String uid, int appVersion, String objectType, int objectId) {
        mIviUid = iviUid;
        mWatchId = watchId;
        mFromStart = from_start;
        mSeconds = seconds;
        mDuration = duration;
        mContentFormat = content_format;
        mContentId = contentId;
        mSite = site;
        mDevice = device;
        mUid = uid;
        mAppVersion = appVersion;
        mObjectType = objectType;
        mObjectId = objectId;
    }

    @Override
    public void send() throws Exception {
        L.d("iviuid, SEND_LOGGER_CONTENT_BUFFERING:", mIviUid);
        ExtStatisticMethods.loggerBufferingTime(mWatchId, mFromStart, mSeconds, mDuration, mContentFormat, mContentId, mSite, mDevice, mUid, mAppVersion, mObjectType, mObjectId);
        // Reached only when loggerBufferingTime returns normally; an exception skips this line and
        // goes to the handler in the base execute.
        L.dTag(1, "<statistics>", "sending content buffering");
    }
}
