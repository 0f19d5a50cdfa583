/*
 * Connects the native SDK to a JavaScript streaming core running in a WebView, in both directions.
 * Outgoing calls become JavaScript strings that are posted to the handler for evaluation; control
 * calls wait in a queue until the core calls onReady, while segment calls sent before then are
 * dropped. Each segment request is stored under its URL path, and the core's replies and queries
 * (returned data, errors, accept checks, quality and type) find it by that path. Other bridge
 * methods forward peer, server and stats events to an optional events listener or update the
 * shared configuration.
 */
package com.dorsaren.sdk.webview;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dorsaren.sdk.configuration.Configuration;
import com.dorsaren.sdk.dto.SegmentPlayerRequest;
import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.interfaces.ManifestAcceptor;
import com.dorsaren.sdk.interfaces.QualityGetter;
import com.dorsaren.sdk.interfaces.SegmentAcceptor;
import com.dorsaren.sdk.interfaces.UrlCleaner;
import com.dorsaren.sdk.model.JsRequest;
import com.dorsaren.sdk.model.PeeringMode;
import com.dorsaren.sdk.model.Quality;
import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.model.SegmentResult;
import com.dorsaren.sdk.model.SegmentType;
import com.dorsaren.sdk.model.stat.DownloadStatSegment;
import com.dorsaren.sdk.model.stat.UploadStatSegment;
import com.dorsaren.sdk.webview.exceptions.SegmentLoadException;
import com.dorsaren.sdk.webview.model.call.CallType;
import com.dorsaren.sdk.webview.model.call.JSCall;
import com.dorsaren.sdk.webview.model.call.SegmentCall;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreCallsController {
    public final String apiKey;
    public final Handler handler;
    /**
     * Control calls held until the core reports ready; only touched inside the synchronized
     * dispatch and flush methods.
     */
    public final LinkedList<JSCall> pendingCalls;
    public final WebView webView;
    public final Configuration configuration;
    /**
     * A single thread, so segment-loaded callbacks leave the JS bridge thread and run one at a
     * time in arrival order.
     */
    public final ExecutorService segmentExecutor = Executors.newSingleThreadExecutor();
    public TeleportEvents teleportEvents;
    /**
     * Set to a default in the constructor; urlCleaner, qualityGetter and teleportEvents stay null
     * until their setters get a non-null value.
     */
    public SegmentAcceptor segmentAcceptor;
    public ManifestAcceptor manifestAcceptor;
    public UrlCleaner urlCleaner;
    public QualityGetter qualityGetter;
    /**
     * In-flight segment requests keyed by URL path; an entry is added by executeSegment and
     * removed when the core returns data or an error for that path, and a second request for the
     * same path replaces the first.
     */
    public ConcurrentHashMap<String, JsRequest> requests;
    /**
     * Volatile because onReady sets it on the JS bridge thread while other threads read it.
     */
    public volatile boolean ready;

    public CoreCallsController(WebView webView, Handler handler, String apiKey, Configuration configuration) {
        this.configuration = configuration;
        this.requests = new ConcurrentHashMap<>();
        this.ready = false;
        this.segmentAcceptor = new DefaultSegmentAcceptor();
        this.manifestAcceptor = new DefaultManifestAcceptor();
        this.webView = webView;
        this.pendingCalls = new LinkedList<>();
        this.handler = handler;
        this.apiKey = apiKey;

        // Exposes this object to page JavaScript under the name CoreBridge; addJavascriptInterface
        // applies to pages loaded after this call.
        registerJsInterface();
    }

    public final String getPathFromUrl(String strUrl) {
        Uri uri = Uri.parse(strUrl);
        return uri.getPath();
    }

    @SuppressLint("AddJavascriptInterface")
    public final void registerJsInterface() {
        this.webView.addJavascriptInterface(this, "CoreBridge");
    }

    /**
     * Unlike dispatchCall, a call made before ready is dropped rather than queued.
     */
    public final void sendIfReady(JSCall jsCall) {
        if (this.ready) {
            evaluateCall(jsCall);
        }
    }

    /**
     * The script is run by a task posted to the handler instead of on the calling thread, because
     * WebView methods must be called on the WebView's thread.
     */
    public final void evaluateCall(final JSCall call) {
        call.getJSCallString();
        this.handler.post(() -> this.webView.evaluateJavascript(
                call.getJSCallString(), call.getValueCallback()
        ));
    }

    public final synchronized void dispatchCall(final JSCall call) {
        // Sends any backlog first, so queued control calls go out ahead of the new one and keep
        // their order.
        if (this.pendingCalls.size() > 0 && this.ready) {
            this.flushPendingCalls();
        }

        if (this.ready) {
            this.evaluateCall(call);
        } else {
            this.pendingCalls.add(call);
        }
    }

    /**
     * Runs both from dispatchCall and from onReady on a JS bridge thread, synchronized on this
     * controller.
     */
    public final synchronized void flushPendingCalls() {
        if (this.pendingCalls.size() > 0) {
            JSCall call;
            // poll removes each call as it is sent, and both callers hold this monitor, so a
            // queued call is evaluated only once.
            while ((call = this.pendingCalls.poll()) != null) {
                this.evaluateCall(call);
            }
        }
    }

    public final Quality getSegmentQuality(Segment segment) {
        // Read once into a local, so the null check and the call use the same getter.
        final QualityGetter localQualityGetter = qualityGetter;
        if (localQualityGetter != null) {
            return localQualityGetter.getQuality(segment);
        }
        return segment.getQuality();
    }

    public void execute(final JSCall jsCall) {
        // Segment calls go out only when ready; control calls are queued until ready. A call of
        // any other type is ignored.
        if (jsCall.type == CallType.SEGMENT_CALL) {
            this.sendIfReady(jsCall);
        } else if (jsCall.type == CallType.CONTROL_CALL) {
            this.dispatchCall(jsCall);
        }
    }

    /**
     * The request is stored before the call is sent, so replies from the core can find it by path.
     * Arguments are positional: path, full URI, a fixed 0, type number, quality ordinal, bandwidth
     * and the player's headers.
     */
    public void executeSegment(final JsRequest request, final float bandwidth) {
        final SegmentPlayerRequest playerRequest = request.playerRequest;
        final Segment segment = playerRequest.getSegment();

        requests.put(segment.getSegmentPath(), request);
        this.execute(new SegmentCall("loadSegment", new Object[]{
                segment.getSegmentPath(),
                segment.getSegmentUri().toString(),
                0,
                segment.getType().num,
                getSegmentQuality(segment).ordinal(),
                bandwidth,
                playerRequest.getHeaders()
        }, null));
    }

    @JavascriptInterface
    public void returnSegment(final String address, final byte[] segmentData) {
        final int size = segmentData.length;
        final String path = getPathFromUrl(address);
        final JsRequest request = this.requests.get(path);

        if (request == null) {
            return;
        }
        // Runs on the JS bridge thread; the callback and the removal run on segmentExecutor, so
        // the entry stays in the map until the callback has returned. Data for a path with no
        // entry is ignored.
        segmentExecutor.execute(() -> {
            request.callback.onSegmentLoaded(new SegmentResult(address, segmentData));
            requests.remove(path);
        });
    }

    @JavascriptInterface
    public void errorRequestSegment(final String url, final String errorMessage) {
        final String path = getPathFromUrl(url);
        final JsRequest request = this.requests.get(path);

        if (request == null) {
            return;
        }
        // Unlike the success path, the error callback runs directly on the JS bridge thread.
        request.callback.onSegmentLoadError(new SegmentLoadException(url));
        requests.remove(path);

    }

    @JavascriptInterface
    public void onReady() {
        // ready is set before the flush, so a dispatchCall that gets the monitor after the flush
        // sends its call directly instead of queuing it where no later flush would pick it up.
        this.ready = true;
        this.flushPendingCalls();
    }

    @JavascriptInterface
    public void onError(String errorMessage) {
        // Errors reported by the JS core are ignored.
    }

    @JavascriptInterface
    public boolean acceptManifest(final String url) {
        // An empty URL is rejected before parsing; otherwise the manifest acceptor decides, which
        // by default checks for mpd or m3u8 paths.
        if (url.isEmpty()) {
            return false;
        }
        return manifestAcceptor.acceptManifest(Uri.parse(url));
    }

    @JavascriptInterface
    public boolean acceptSegment(final String url) {
        // Only segments with a pending request can be accepted; an unknown path or a null segment
        // gives false.
        final String path = getPathFromUrl(url);
        final JsRequest request = this.requests.get(path);

        if (request == null) {
            return false;
        }
        final Segment segment = request.playerRequest.getSegment();
        if (segment != null) {
            return segmentAcceptor.acceptSegment(segment);
        }
        return false;
    }

    @JavascriptInterface
    public int getQuality(final String url) {
        final String path = getPathFromUrl(url);
        final JsRequest request = this.requests.get(path);

        if (request != null) {
            // Uses the custom quality getter when set, otherwise the segment's own quality.
            return getSegmentQuality(request.playerRequest.getSegment()).ordinal();
        }
        return Quality.Unknown.ordinal();
    }

    @JavascriptInterface
    public String getApiKey() {
        return apiKey;
    }

    @JavascriptInterface
    public String cleanUrl(final String url) {
        // Without a cleaner the result is the URL path, the same key getPathFromUrl produces.
        if (urlCleaner == null) {
            return Uri.parse(url).getPath();
        }
        return urlCleaner.cleanUrl(Uri.parse(url));
    }

    @JavascriptInterface
    public int getSegmentType(final String url) {
        final String path = getPathFromUrl(url);
        final JsRequest request = this.requests.get(path);
        if (request != null) {
            // Returns the segment type's num, or UNKNOWN's num when the path has no pending
            // request.
            return request.playerRequest.getSegment().getType().num;
        }
        return SegmentType.UNKNOWN.num;
    }

    @JavascriptInterface
    public void peeringModeChanged(final int ordinal) {
        if (this.teleportEvents != null) {
            // The int is an index into PeeringMode.values(); an index outside that range throws
            // ArrayIndexOutOfBoundsException.
            teleportEvents.onPeeringModeChanged(PeeringMode.values()[ordinal]);
        }
    }

    @JavascriptInterface
    public void peerCloseConnection(final String id) {
        if (this.teleportEvents != null) {
            teleportEvents.onPeerDisconnected(id);
        }
    }

    @JavascriptInterface
    public void peerOpenConnection(final String id) {
        if (this.teleportEvents != null) {
            teleportEvents.onPeerConnected(id);
        }
    }

    @JavascriptInterface
    public void onServerConnected(final String name) {
        // Null or empty server names are not forwarded.
        if (name == null || name.isEmpty()) {
            return;
        }
        if (this.teleportEvents != null) {
            teleportEvents.onServerConnected(name);
        }
    }
    @JavascriptInterface
    public void segmentDownloaded(final String jsonObjectString) {
        try {
            // The payload is parsed through StatSegmentFactory; a JSONException, such as one from
            // a missing field, drops the event without notifying the listener.
            final JSONObject jsonObject = new JSONObject(jsonObjectString);
            if (this.teleportEvents != null) {
                final DownloadStatSegment segmentStat = StatSegmentFactory.downloadStatFromJSON(jsonObject);
                teleportEvents.onSegmentLoaded(segmentStat);
            }
        } catch(JSONException e){
        }

    }
    @JavascriptInterface
    public void segmentUploaded(final String jsonObjectString) {
        try {
            final JSONObject jsonObject = new JSONObject(jsonObjectString);
            if (this.teleportEvents != null) {
                final UploadStatSegment segmentStat = StatSegmentFactory.uploadStatFromJSON(jsonObject);
                teleportEvents.onSegmentUploaded(segmentStat);
            }
        } catch(JSONException e){
        }
    }

    @JavascriptInterface
    public void onConfigUpdated(final String jsonObjectString) {
        try {
            final JSONObject jsonObject = new JSONObject(jsonObjectString);
            // Only bypassBufferSize is read; other keys are ignored and the setting is left
            // unchanged when the key is absent.
            if (jsonObject.has("bypassBufferSize")) {
                final long newBufferSize = jsonObject.getLong("bypassBufferSize");
                configuration.setBypassBufferSizeMs(newBufferSize);
            }
        } catch(JSONException e){
        }
    }

    @JavascriptInterface
    public void onStatsReady(final String jsonObjectString) {
        try {
            StatsFactory.createStats(jsonObjectString);
        } catch(JSONException e){
        }
    }

    public void setTeleportEventsListener(final TeleportEvents teleportEvents) {
        // A null argument is ignored, so the current listener is kept; the other setters below
        // follow the same rule.
        if (teleportEvents == null) {
            return;
        }
        this.teleportEvents = teleportEvents;
    }

    public void setQualityGetter(final QualityGetter qualityGetter) {
        if (qualityGetter == null) {
            return;
        }
        this.qualityGetter = qualityGetter;
    }

    public void setSegmentAcceptor(final SegmentAcceptor segmentAcceptor) {
        if (segmentAcceptor == null) {
            return;
        }
        this.segmentAcceptor = segmentAcceptor;
    }

    public void setUrlCleaner(final UrlCleaner urlCleaner) {
        if (urlCleaner == null) {
            return;
        }
        this.urlCleaner = urlCleaner;
    }
}
