/*
 * Mutable carrier passed as msg.obj between the sender and AdvLayer: the caller fills the request
 * fields, AdvLayer sets advLoader on code 18400, and loadAdv writes the loaded adv and any
 * errorPixels back before the same object returns in a view message.
 */
package ru.valvonex.adv;

import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.adv.AdvTimeoutParams;
import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.models.rpc.RpcContext;

public class EventAdvLoad {

    public Object sender;
    public Adv adv;
    public AdvLoader advLoader;
    public RpcAdvContextFactory rpcAdvContextFactory;
    public IAdvDatabase.Factory databaseFactory;
    public int playedAdvCount;
    public int breakLength;
    public int videoId;
    public boolean isMraidEnabled;
    public boolean isRemote;
    public AdvTimeoutParams advTimeoutParams;
    public AdvProblemContext.AdvErrorListener advErrorListener;
    public PixelAudit[] pixelAudits;
    public RpcContext rpcContext;
    public AdvBlockType type;
    public String advBlockId;
    public String breakId;
    public String trailerId;
    public String peleParameters;
    public String[] errorPixels;

}
