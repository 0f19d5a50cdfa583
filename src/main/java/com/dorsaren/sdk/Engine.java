package com.dorsaren.sdk;

import android.content.Context;
import android.os.Handler;

import com.dorsaren.sdk.configuration.Configuration;
import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.interfaces.QualityGetter;
import com.dorsaren.sdk.interfaces.SegmentAcceptor;
import com.dorsaren.sdk.interfaces.UrlCleaner;
import com.dorsaren.sdk.model.JsRequest;
import com.dorsaren.sdk.webview.exceptions.OldWebViewVersionException;
import com.dorsaren.sdk.webview.exceptions.ScriptNotInitializedException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class Engine {
    public String pageHtml;
    public final Context appContext;
    public Handler mainHandler;

    public Configuration configuration;

    public abstract void start(String script) throws OldWebViewVersionException, IOException;

    public abstract void getSegment(JsRequest jsRequest, float averageSegmentSize) throws ScriptNotInitializedException;

    public abstract void registerManifest(String hlsManifestLink);

    public abstract void setQualityGetter(QualityGetter qualityGetter);

    public abstract void setTeleportEventsListener(TeleportEvents eventsListener);

    public abstract void setSegmentAcceptor(SegmentAcceptor segmentAcceptor);

    public abstract void buffering();

    public abstract void release();

    public abstract void setUrlCleaner(UrlCleaner urlCleaner);

    public Engine(Context context, Configuration configuration) {
        this.appContext = context;
        this.mainHandler = new Handler();
        this.configuration = configuration;
    }

    public void loadPageHtml(String apikey) throws IOException {
        InputStream input = appContext.getAssets().open("page_to_android.html");
        try (input) {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int length; (length = input.read(buffer)) != -1; ) {
                result.write(buffer, 0, length);
            }
            pageHtml = result.toString();
            pageHtml = String.format(pageHtml, apikey);
        }
    }
}
