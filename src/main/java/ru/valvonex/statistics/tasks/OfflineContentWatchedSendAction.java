/*
 * Sends content.watched for a stored statistics block as its own PersistTask, always with the
 * default signature keys. execute returns true only when send completes. Any exception is logged
 * and yields false, with no connectivity check as in BaseStatSendAction.
 */
package ru.valvonex.statistics.tasks;

import org.json.JSONObject;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.light.BaseIviJsonRpc;
import ru.valvonex.mapi.light.IviJsonRpc;
import ru.valvonex.models.ContentStatisticsBlock;
import ru.valvonex.processor.Value;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.RequestSignatureKeysHolder;
import ru.valvonex.tools.persisttask.PersistTask;

public class OfflineContentWatchedSendAction implements PersistTask {

    /**
     * The key comes from System.nanoTime at construction.
     */
    @Value
    public String mKey = String.valueOf(System.nanoTime());
    @Value
    public ContentStatisticsBlock mStatisticsBlock;

    public OfflineContentWatchedSendAction(ContentStatisticsBlock statisticsBlock) {
        mStatisticsBlock = statisticsBlock;
    }

    @Override
    public boolean execute() {
        try {
            send();
            return true;
        } catch (Exception e) {
            L.e(e);
            return false;
        }
    }

    @Override
    public String getKey() {
        return mKey;
    }

    private void send() throws Exception {
        // Unlike ContentWatchedSendAction, no app version is chosen here, so the remote flag only
        // reaches the RPC call.
        BaseIviJsonRpc.getInstance(IviJsonRpc.class).contentWatched(
                mStatisticsBlock.RpcContext,
                new JSONObject(mStatisticsBlock.JsonContext),
                mStatisticsBlock.ContentId, mStatisticsBlock.IsRemote,
                RequestSignatureKeysHolder.getDefaultKeys());
        L.dTag("<statistics>", "sending content.watched");
        // The view message 1188 is posted only after contentWatched returns without throwing.
        EventBus.getInst().sendViewMessage(1188);
    }
}
