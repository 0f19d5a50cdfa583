/*
 * Receives overall statistics from JavaScript as JSON text. StatsFactory turns the text into a
 * Stats object, which goes to the StatsReturned receiver supplied at construction.
 */
package com.dorsaren.sdk.webview.interfaces;

import android.webkit.JavascriptInterface;

import com.dorsaren.sdk.model.Stats;
import com.dorsaren.sdk.utils.Logger;
import com.dorsaren.sdk.webview.StatsFactory;

import org.json.JSONException;

public class StatsInterface {

    public StatsReturned callback;

    public StatsInterface(StatsReturned callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void onStatsReady(String json) {
        try {
            Stats stats = StatsFactory.createStats(json);
            callback.onStatsReturned(stats);
        } catch (JSONException e) {
            Logger.e(getClass().getSimpleName(),"Stats parsing exception", e);
        }
    }

    /**
     * Receiver for parsed stats; onStatsReady calls it synchronously on the thread JavaScript
     * invoked it from.
     */
    public interface StatsReturned {

        void onStatsReturned(Stats stats);
    }
}
