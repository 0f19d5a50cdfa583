package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.models.rpc.RpcContext;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class ContentStatisticsBlock extends BaseValue {

    public ContentStatisticsBlock() {
    }

    /**
     * A "content watched" report for the content: its request context and the JSON to send.
     */
    public ContentStatisticsBlock(RpcContext rpcContext, org.json.JSONObject jsonContext, long contentId, boolean isRemote) {
        RpcContext = rpcContext;
        JsonContext = jsonContext == null ? null : jsonContext.toString();
        ContentId = contentId;
        IsRemote = isRemote;
        NeedSend = true;
    }

    @Value(jsonKey = "ContentId")
    public long ContentId;

    @Value(jsonKey = "JsonContext")
    public String JsonContext;

    @Value(jsonKey = "IsRemote")
    public boolean IsRemote;

    @Value(jsonKey = "NeedSend")
    public boolean NeedSend;

    @Value(jsonKey = "RpcContext")
    public RpcContext RpcContext;
}
