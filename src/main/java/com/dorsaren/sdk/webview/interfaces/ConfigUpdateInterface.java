/*
 * Exposed to JavaScript. It takes an external configuration as JSON text and copies its
 * bypassBufferSize, when present, into the Configuration given at construction. Every other key is
 * ignored.
 */
package com.dorsaren.sdk.webview.interfaces;

import android.webkit.JavascriptInterface;

import com.dorsaren.sdk.configuration.Configuration;
import com.dorsaren.sdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUpdateInterface {

    public Configuration configuration;

    public ConfigUpdateInterface(Configuration configuration) {
        this.configuration = configuration;
    }

    @JavascriptInterface
    public void onConfigUpdated(String externConf) {
        try {
            JSONObject object = new JSONObject(externConf);
            // When the key is absent the configuration stays untouched; a present but non-numeric
            // value makes getDouble throw JSONException, which reaches the catch.
            if(object.has("bypassBufferSize")) {
                // The double is narrowed to float, so digits beyond float precision are dropped
                // before storing.
                float bypassBufferSize = (float) object.getDouble("bypassBufferSize");
                configuration.setBypassBufferSize(bypassBufferSize);
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged together with the raw text, so the JavaScript caller
            // sees no failure and the configuration keeps its previous values.
            Logger.e(getClass().getSimpleName(), "Can`t parse extern config."+externConf);
        }
    }
}
