package com.dorsaren.sdk;

import android.content.Context;
import android.net.Uri;

import com.dorsaren.sdk.configuration.Configuration;
import com.dorsaren.sdk.customization.DefaultQualityGetter;
import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.interfaces.BufferSizeGetter;
import com.dorsaren.sdk.interfaces.SegmentAcceptor;
import com.dorsaren.sdk.interfaces.UrlCleaner;
import com.dorsaren.sdk.network.OkHttpProvider;
import com.dorsaren.sdk.webview.WebViewEngine;
import com.dorsaren.sdk.webview.WebViewTaskDispatcher;
import com.dorsaren.sdk.webview.exceptions.OldWebViewVersionException;

import java.io.IOException;

public class TeleportSDK {
    public static Context context;

    public static ScriptUpdater scriptUpdater;
    public static boolean NeedUpdate = true;

    public Configuration configuration;
    public TeleportEvents events;

    public Engine engine;
    public StatsAggregator statsAggregator;

    public Dispatcher tasksDispatcher;

    public boolean isInitialized = false;
    public boolean isProxyRunning;

    public HttpProxy proxy;
    public ZeroPixelManager zeroPixelManager;

    public TeleportSDK(String apiKey) {
        if (apiKey == null || apiKey.isEmpty()) {
            return;
        }
        configuration = new Configuration();

        engine = new WebViewEngine(context, apiKey, configuration);
        statsAggregator = new StatsAggregator(engine);
        tasksDispatcher = new WebViewTaskDispatcher(engine, configuration, statsAggregator);
        zeroPixelManager = new ZeroPixelManager(OkHttpProvider.getConnection(), Uri.parse("https://sla.acme-cloud.example/android/" + apiKey));
        engine.setQualityGetter(new DefaultQualityGetter());
    }

    public static void init(Context appContext) {
        TeleportSDK.context = appContext.getApplicationContext();
        scriptUpdater = new ScriptUpdater(context);

        try {
            scriptUpdater.checkForUpdate(TeleportSDK.NeedUpdate);
        } catch (IOException ex) {
            ex.getMessage();
        }
    }

    public void buffering() {
        if (engine != null) {
            engine.buffering();
        }
    }

    public void dispose() {
        if (proxy != null) {
            proxy.stop();
        }
        isProxyRunning = false;
        if (tasksDispatcher != null) {
            tasksDispatcher.release();
        }
        if (engine != null) {
            engine.release();
        }
    }

    public Uri getChangedManifestUrl(Uri oldManifestUrl) {
        if (isInitialized) {
            if (isProxyRunning) {
                Uri newManifestUrl = oldManifestUrl;
                newManifestUrl = proxy.registerManifest(newManifestUrl);
                newManifestUrl.toString();
                return newManifestUrl;
            }
        }
        return oldManifestUrl;
    }

    public void setBufferSizeGetter(BufferSizeGetter bufferSizeGetter) {
        if (tasksDispatcher != null) {
            tasksDispatcher.setBufferSizeGetter(bufferSizeGetter);
        }
    }

    public void setSegmentAcceptor(SegmentAcceptor segmentAcceptor) {
        if (engine != null) {
            engine.setSegmentAcceptor(segmentAcceptor);
        }
    }

    public void setTeleportEventsListener(TeleportEvents eventsListener) {
        this.events = eventsListener;
        if (engine != null) {
            engine.setTeleportEventsListener(this.events);
        }
        if (proxy != null) {
            proxy.setTeleportEvents(events);
        }
    }

    public void setUrlCleaner(UrlCleaner urlCleaner) {
        if (engine != null) {
            engine.setUrlCleaner(urlCleaner);
        }
    }

    public void start() throws InitializationException {
        try {
            if (scriptUpdater == null) {
                throw new InitializationException("TeleportSDK not initialized. Call method TeleportSDK.init()");
            }
            String script = scriptUpdater.readScript();

            if (engine == null) {
                throw new InitializationException("Api key not must be null or empty");
            }
            isProxyRunning = startProxy();
            if (!isProxyRunning) {
                throw new InitializationException("Can`t start http proxy");
            }

            engine.start(script);

            if (zeroPixelManager != null) {
                zeroPixelManager.sendPixel();
            }

            if (statsAggregator != null) {
                statsAggregator.reset(System.currentTimeMillis());
            }
            isInitialized = true;

        } catch (OldWebViewVersionException ex) {
            throw new InitializationException("WebView must have version 58 or newer");
        } catch (IOException ex) {
            throw new InitializationException(ex.getMessage());
        } catch (Exception ex) {
            throw new InitializationException(ex.getMessage());
        }
    }

    public final boolean startProxy() {
        final int STARTED_PORT = 50000;
        for (int port = 2000; port < STARTED_PORT; port++) {
            try {
                proxy = new HttpProxy(port, tasksDispatcher);
                proxy.start();
                if (events != null) {
                    this.proxy.setTeleportEvents(events);
                }
                return true;
            } catch (IOException ignore) {
            }
        }
        return false;
    }
}
