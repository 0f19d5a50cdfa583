/*
 * Sends a content.watched call over JSON-RPC for a stored ContentStatisticsBlock, run through the
 * inherited execute. send picks the app version from the remote flag, then signs with that
 * version's keys when they are held, or with the default keys otherwise.
 */
package ru.valvonex.statistics.tasks;

import org.json.JSONObject;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.light.BaseIviJsonRpc;
import ru.valvonex.mapi.light.IviJsonRpc;
import ru.valvonex.models.ContentStatisticsBlock;
import ru.valvonex.processor.Value;
import ru.valvonex.tools.RequestSignatureKeysHolder;

public class ContentWatchedSendAction extends BaseStatSendAction {

    @Value
    public ContentStatisticsBlock mStatisticsBlock;

    public ContentWatchedSendAction(ContentStatisticsBlock statisticsBlock) {
        mStatisticsBlock = statisticsBlock;
    }

    @Override
    public void send() throws Exception {
        // For example, IsRemote true uses RpcContext.castAppVersion, and false uses
        // baseAppVersion.
        final int appVersion = mStatisticsBlock.IsRemote ? mStatisticsBlock.RpcContext.castAppVersion : mStatisticsBlock.RpcContext.baseAppVersion;
        final boolean hasKeys = RequestSignatureKeysHolder.hasKeys(appVersion);
        // JsonContext is parsed anew on each send; a parse failure throws before the request is
        // made and is handled by execute.
        BaseIviJsonRpc.getInstance(IviJsonRpc.class).contentWatched(
                mStatisticsBlock.RpcContext,
                new JSONObject(mStatisticsBlock.JsonContext),
                mStatisticsBlock.ContentId, mStatisticsBlock.IsRemote,
                hasKeys ? RequestSignatureKeysHolder.getKeys(appVersion) : RequestSignatureKeysHolder.getDefaultKeys());
        L.dTag("<statistics>", "sending content.watched");
    }
}
