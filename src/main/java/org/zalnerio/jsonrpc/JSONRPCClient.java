package org.zalnerio.jsonrpc;

import java.io.IOException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON-RPC 2.0 client: builds the request object, lets the transport send it, and unwraps the
 * "result" member (or raises the "error" member).
 */
public abstract class JSONRPCClient {

    /** Sends the request text and returns the whole answer text. */
    protected abstract String doRequest(String request) throws JSONRPCException, IOException;

    public static JSONObject createJsonRequestObject(String method, long id, Object params) throws JSONRPCException {
        try {
            JSONObject request = new JSONObject();
            request.put("jsonrpc", "2.0");
            request.put("id", id);
            request.put("method", method);
            if (params != null) request.put("params", params);
            return request;
        } catch (JSONException e) {
            throw new JSONRPCException("Cannot build request", e);
        }
    }

    private static JSONArray paramsArray(Object... params) {
        JSONArray array = new JSONArray();
        if (params != null) {
            for (Object param : params) array.put(param == null ? JSONObject.NULL : param);
        }
        return array;
    }

    private Object callResult(String request) throws JSONRPCException, IOException {
        String answer = doRequest(request);
        try {
            JSONObject json = new JSONObject(answer);
            if (json.has("error") && !json.isNull("error")) {
                throw new JSONRPCException(json.get("error").toString());
            }
            if (!json.has("result")) throw new JSONRPCException("No result in answer: " + answer);
            return json.get("result");
        } catch (JSONException e) {
            throw new JSONRPCException("Bad answer: " + answer, e);
        }
    }

    private Object call(String method, Object... params) throws JSONRPCException, IOException {
        return callResult(createJsonRequestObject(method, System.nanoTime(), paramsArray(params)).toString());
    }

    public String callString(String method, Object... params) throws JSONRPCException, IOException {
        Object result = call(method, params);
        return result == JSONObject.NULL ? null : result.toString();
    }

    public JSONArray callJSONArray(String method, Object... params) throws JSONRPCException, IOException {
        Object result = call(method, params);
        if (result instanceof JSONArray) return (JSONArray) result;
        throw new JSONRPCException("Result is no array: " + result);
    }

    /** Sends a request object built by the caller and returns its object result. */
    public JSONObject callJSONObject(String request) throws JSONRPCException, IOException {
        Object result = callResult(request);
        if (result instanceof JSONObject) return (JSONObject) result;
        throw new JSONRPCException("Result is no object: " + result);
    }
}
