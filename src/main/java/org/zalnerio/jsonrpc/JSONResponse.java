package org.zalnerio.jsonrpc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Содержимое ответа на jsonRpc запрос
 */
public class JSONResponse {

    /**
     * Exactly one of the two result fields is non-null after construction, chosen by the
     * isArrayResult flag.
     */
    private final JSONObject mObjectResult;
    private final JSONArray mArrayResult;

    /**
     * Creates JSON wrapper for RPC result
     *
     * @param json JSON text of the result
     * @param isArrayResult true if the result is JSONArray; false for JSONObject result
     * @throws IllegalArgumentException if the json cannot be parsed as array or object (expected type)
     */
    public JSONResponse(String json, boolean isArrayResult) throws JSONException {
        // Any parse failure, including a null json, is rethrown as IllegalArgumentException
        // carrying the raw text, so callers never see a JSONException from here.
        try {
            if (isArrayResult) {
                mArrayResult = new JSONArray(json);
                mObjectResult = null;
            } else {
                mObjectResult = new JSONObject(json);
                mArrayResult = null;
            }
        }
        catch (Throwable throwable) {
            throw new IllegalArgumentException(json, throwable);
        }
    }

    /**
     *
     * @return {@link JSONObject}
     * @throws JSONRPCException Если нет результата в формате json_object.
     */
    public JSONObject getObjectResult() throws JSONRPCException {
        // A response built with isArrayResult true always throws here.
        if (mObjectResult == null)
            throw new JSONRPCException("JSON object result is empty");

        return mObjectResult;
    }
}
