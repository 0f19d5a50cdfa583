/*
 * Reports watched time for a piece of content as a persistable statistics task. Two constructors
 * fill thirteen @Value fields, with the shorter one supplying defaults for the history and
 * collection data. send forwards all thirteen to ExtStatisticMethods.loggerContentTime before
 * writing a log line.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class ContentTimeSendAction extends BaseStatSendAction {

    @Value
    public int mContentId;
    @Value
    public String mWatchId;
    @Value
    public int mFromStart;
    @Value
    public int mSeconds;
    @Value
    public String mSite;
    @Value
    public String mUid;
    @Value
    public int mApp_version;
    @Value
    public String mIviUid;
    @Value
    public String mHistoryType;
    @Value
    public int mCollectionId;
    @Value
    public int mCollectionCategoryId;
    @Value
    public String mObjectType;
    @Value
    public int mObjectId;

    /**
     * Delegates with historyType null and with collectionId and categoryId both 0.
     */
    public ContentTimeSendAction(String iviUid, int contentId, String watchId, int starttime, int seconds, String site, String uid, int app_version, String objectType, int objectId) {
        this(iviUid, contentId, watchId, starttime, seconds, site, uid, app_version, objectType, objectId, null, 0, 0);
    }

    /**
     * The argument order differs from the logger call: iviUid leads here but is passed after uid.
     * objectType and objectId come before the history fields here but after them in send.
     */
    public ContentTimeSendAction(String iviUid, int contentId, String watchId, int starttime, int seconds, String site, String uid, int app_version, String objectType, int objectId, String historyType, int collectionId, int categoryId) {
        mIviUid = iviUid;
        mContentId = contentId;
        mWatchId = watchId;
        mFromStart = starttime;
        mSeconds = seconds;
        mSite = site;
        mUid = uid;
        mApp_version = app_version;
        mHistoryType = historyType;
        mCollectionId = collectionId;
        mCollectionCategoryId = categoryId;
        mObjectType = objectType;
        mObjectId = objectId;
    }

    @Override
    public void send() throws Exception {
        ExtStatisticMethods.loggerContentTime(mContentId, mWatchId, mFromStart, mSeconds, mSite, mUid, mIviUid, mApp_version,
                mHistoryType, mCollectionId, mCollectionCategoryId, mObjectType, mObjectId);
        // Logged only after loggerContentTime returns; mFromStart is printed under the label
        // "Current time".
        L.l4("iviuid, ", mIviUid, "sending logger content time Seconds: ", mSeconds, " Current time: ", mFromStart);
    }

}
