/*
 * Reports a content download as a persistable statistics task: six values captured at construction
 * are passed, in the same order, to ExtStatisticMethods.loggerContentDownload when the inherited
 * execute calls send.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class ContentDownloadSendAction extends BaseStatSendAction {

    @Value
    public int mContentId;
    @Value
    public String mSite;
    @Value
    public String mUid;
    @Value
    public String mIviUid;
    @Value
    public String mContentFormat;
    @Value
    public int mDuration;

    public ContentDownloadSendAction(int contentId, String site, String uid, String iviUid, String contentFormat, int duration) {
        mContentId = contentId;
        mSite = site;
        mUid = uid;
        mIviUid = iviUid;
        mContentFormat = contentFormat;
        mDuration = duration;
    }

    /**
     * This send is protected, unlike the public send of the sibling tasks; it is reached through
     * execute in BaseStatSendAction.
     */
    @Override
    protected void send() throws Exception {
        L.d("iviuid, SEND_LOGGER_CONTENT_DOWNLOAD:", mIviUid);
        ExtStatisticMethods.loggerContentDownload(mContentId, mSite, mUid, mIviUid, mContentFormat, mDuration);
        L.dTag("<statistics>", "sending content download");
    }
}
