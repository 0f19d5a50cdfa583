/*
 * Runs the JavaScript streaming core as a page inside a WebView and exposes it through the Engine
 * interface. The constructor creates the WebView, attaches a CoreCallsController to it and
 * configures its settings; start checks the WebView version, loads the page HTML and posts it into
 * the WebView. Later operations become named control calls, or segment requests, on the
 * controller. The setters hand player hooks to the controller, and setting an events listener also
 * sends a setTeleportEvents call to the core.
 */
package com.dorsaren.sdk.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorsaren.sdk.Engine;
import com.dorsaren.sdk.configuration.Configuration;
import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.interfaces.QualityGetter;
import com.dorsaren.sdk.interfaces.SegmentAcceptor;
import com.dorsaren.sdk.interfaces.UrlCleaner;
import com.dorsaren.sdk.model.JsRequest;
import com.dorsaren.sdk.utils.WebRtcChecker;
import com.dorsaren.sdk.webview.exceptions.OldWebViewVersionException;
import com.dorsaren.sdk.webview.model.call.ControlCall;
import com.dorsaren.sdk.webview.model.call.JSCall;

import java.io.IOException;
import java.util.Objects;

public class WebViewEngine extends Engine {

    public final String baseUrl = "https://streaming-core.example";
    public final CoreCallsController callsController;
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewEngine(Context context, String apiKey, Configuration configuration) {
        super(context, configuration);
        if (webView == null) {
            webView = new WebView(context);
        }
        // mainHandler is inherited from Engine; the controller posts every JavaScript evaluation
        // through it.
        callsController = new CoreCallsController(webView, mainHandler, apiKey, configuration);
        final WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        WebView.setWebContentsDebuggingEnabled(false);
        // JavaScript must be enabled for the controller's evaluateJavascript calls and the
        // CoreBridge interface to work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    public void start(final String version) throws OldWebViewVersionException, IOException {
        // Fails before anything is loaded when the user agent shows a Chrome or Chromium version
        // below 56, or none at all.
        if (!WebRtcChecker.isValidWebViewVersion(webView.getSettings().getUserAgentString())) {
            throw new OldWebViewVersionException("Please, update Android WebView");
        }
        super.loadPageHtml(version);
        // pageHtml is read inside the posted task, after loadPageHtml has run, and the page gets
        // baseUrl as its base URL.
        mainHandler.post(() -> webView.loadDataWithBaseURL(baseUrl, pageHtml, "text/html", "UTF-8", null));
    }

    @Override
    public void getSegment(final JsRequest jsRequest, final float bandwidth) {
        Objects.toString(jsRequest);
        // Goes out as a segment call, so it is dropped if the core has not yet reported ready.
        callsController.executeSegment(jsRequest, bandwidth);
    }

    @Override
    public void registerManifest(final String address) {
        final JSCall jsCall = new ControlCall("registManifest", new Object[]{address}, null);
        // A control call, so it is queued in the controller until the core reports ready and is
        // not lost if issued earlier.
        callsController.execute(jsCall);
    }

    @Override
    public void setQualityGetter(final QualityGetter qualityGetter) {
        if (qualityGetter == null) {
            return;
        }
        this.callsController.setQualityGetter(qualityGetter);
    }


    @Override
    public void setSegmentAcceptor(final SegmentAcceptor acceptor) {
        if (acceptor == null) {
            return;
        }
        this.callsController.setSegmentAcceptor(acceptor);
    }


    @Override
    public void setTeleportEventsListener(final TeleportEvents teleportEventsListener) {
        if (teleportEventsListener == null) {
            return;
        }
        this.callsController.setTeleportEventsListener(teleportEventsListener);
        // The core is told a listener exists only after the controller has stored it.
        this.notifyTeleportEventsSet();
    }

    @Override
    public void setUrlCleaner(final UrlCleaner urlCleaner) {
        if (urlCleaner == null) {
            return;
        }
        this.callsController.setUrlCleaner(urlCleaner);
    }

    public final void notifyTeleportEventsSet() {
        // No arguments; the controller queues it like any other control call until the core is
        // ready.
        final JSCall jsCall = new ControlCall("setTeleportEvents", null, null);
        this.callsController.execute(jsCall);
    }


    @Override
    public void buffering() {
        final JSCall jsCall = new ControlCall("notifyTeleportBuffering", null, null);
        this.callsController.execute(jsCall);
    }

    @Override
    public void release() {
        // Both steps are skipped when webView is null.
        if (this.webView != null) {
            final JSCall jsCall = new ControlCall("disposeTeleport", null, null);
            this.callsController.execute(jsCall);
            this.webView.destroy();
        }
    }
}
