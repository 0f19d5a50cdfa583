/*
 * Builds an RpcAdvContext for an RpcContext and load attempt.
 */
package ru.valvonex.adv;

import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.models.rpc.RpcContext;

public interface RpcAdvContextFactory {

    RpcAdvContext create(RpcContext rpcContext, int adLoadAttempt);
}
