package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.models.rpc.RpcContext;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class ContentStatisticsBlock extends BaseValue {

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
