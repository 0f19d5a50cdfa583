/*
 * Builds an RpcContext from app versions, subsite, user and session values plus the device model
 * and the stored uid, and derives an RpcAdvContext from an existing context by copying its fields
 * and adding an advertising device id.
 */
package ru.valvonex.mapi.light;

import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.DeviceUtils;

public class RpcContextFactory {
    
    public static RpcContext create(int appVersion, int castAppVersion, int castSubsiteId, long iviuid, String sessionId, int contentid) {
        RpcContext rpcContext = new RpcContext();
        rpcContext.device = DeviceUtils.getDeviceModel();
        rpcContext.baseAppVersion = appVersion;
        rpcContext.castAppVersion = castAppVersion;
        rpcContext.castSubsiteId = castSubsiteId;
        // Read from PreferencesManager on each call rather than passed in.
        rpcContext.uid = PreferencesManager.getUid();
        // 0 means no id and becomes null; any other value becomes its decimal string, so 42 gives
        // "42".
        rpcContext.iviuid = iviuid == 0 ? null : String.valueOf(iviuid);
        rpcContext.session = sessionId;
        rpcContext.contentid = contentid;
        return rpcContext;
    }

    /**
     * Copies device, versions, subsite ids, uid, session and watchid; iviuid and contentid are not
     * carried over.
     */
    public static RpcAdvContext create(RpcContext rpcContext, String advDeviceId) {
        Assert.assertNotNull("rpcContext == null : 40281A81542A640701542A6407170000", rpcContext);
        RpcAdvContext rpcAdvContext = new RpcAdvContext();
        rpcAdvContext.device = rpcContext.device;
        rpcAdvContext.baseAppVersion = rpcContext.baseAppVersion;
        rpcAdvContext.castAppVersion = rpcContext.castAppVersion;
        rpcAdvContext.actualAppVersion = rpcContext.actualAppVersion;
        rpcAdvContext.castSubsiteId = rpcContext.castSubsiteId;
        rpcAdvContext.actualSubsiteId = rpcContext.actualSubsiteId;
        rpcAdvContext.uid = rpcContext.uid;
        rpcAdvContext.session = rpcContext.session;
        rpcAdvContext.watchid = rpcContext.watchid;
        rpcAdvContext.advDeviceId = advDeviceId;
        return rpcAdvContext;
    }
}
