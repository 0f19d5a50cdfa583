package org.zalnerio.jsonrpc;

/**
 * A JSON-RPC call that failed: transport, an error member in the answer, or an answer of the wrong
 * shape.
 */
public class JSONRPCException extends Exception {

    public JSONRPCException(String message) {
        super(message);
    }

    public JSONRPCException(String message, Throwable cause) {
        super(message, cause);
    }
}
