/*
 * JSON-RPC client variant that adds the SDK partner id as a URL parameter to each client it
 * creates. init installs a new instance as the shared one.
 */
package ru.valvonex.sdk.player;

import org.zalnerio.jsonrpc.JSONRPCClient;

import ru.valvonex.mapi.light.BaseIviJsonRpc;
import ru.valvonex.mapi.light.IviJsonRpc;
import ru.valvonex.sdk.IviSdk;
import ru.valvonex.utils.UrlSchemeUtils;

public class IviPlayerJsonRpc extends IviJsonRpc {

    public static void init() {
        BaseIviJsonRpc.instance = new IviPlayerJsonRpc();
    }

    @Override
    protected JSONRPCClient createClient(final String url, final int version) {
        return super.createClient(UrlSchemeUtils.applyKeyValueParam(url, IviSdk.getPartnerId()), version);
    }
}
