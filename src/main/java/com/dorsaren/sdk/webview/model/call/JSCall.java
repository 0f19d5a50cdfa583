package com.dorsaren.sdk.webview.model.call;

import android.webkit.ValueCallback;
import org.json.JSONArray;
import org.json.JSONObject;

/** A call of a function of the script core, written as JavaScript with JSON arguments. */
public abstract class JSCall {
    public final CallType type;
    public final String function;
    public final Object[] args;
    private final ValueCallback<String> valueCallback;

    protected JSCall(CallType type, String function, Object[] args, ValueCallback<String> valueCallback) {
        this.type = type;
        this.function = function;
        this.args = args;
        this.valueCallback = valueCallback;
    }

    /** e.g. teleport.loadSegment("a", 1) */
    public String getJSCallString() {
        StringBuilder builder = new StringBuilder("teleport.").append(function).append('(');
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) builder.append(',');
                builder.append(JSONObject.wrap(args[i]) instanceof String ? JSONObject.quote((String) args[i]) : toJson(args[i]));
            }
        }
        return builder.append(')').toString();
    }

    private static String toJson(Object value) {
        Object wrapped = JSONObject.wrap(value);
        if (wrapped == null) return "null";
        if (wrapped instanceof JSONObject || wrapped instanceof JSONArray) return wrapped.toString();
        return String.valueOf(wrapped);
    }

    public ValueCallback<String> getValueCallback() {
        return valueCallback;
    }
}
