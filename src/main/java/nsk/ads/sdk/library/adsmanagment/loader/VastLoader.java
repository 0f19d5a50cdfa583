package nsk.ads.sdk.library.adsmanagment.loader;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import nsk.ads.sdk.R;
import nsk.ads.sdk.library.adsmanagment.ads.helpers.AdPodFitResult;
import nsk.ads.sdk.library.adsmanagment.data.vast.VastView;
import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.NskConfiguration;
import nsk.ads.sdk.library.configurator.data.AdLoadParam;

import org.jetbrains.annotations.NotNull;

public class VastLoader implements AdsLoader.AdsLoadedListener, AdErrorEvent.AdErrorListener {

    private static final int TIMEOUT_RANGE = 3000;

    // Internal load parameters
    private AdLoadParam adLoadParam = null;

    private boolean timeoutIsAllow;

    private VastView vastView;
    private final AdsLoader mAdsLoader;
    private final ImaSdkFactory mSdkFactory;

    private final Context context;
    private final String loaderName;

    private VastAdLoaderInterface vastAdLoaderInterface;

    private final VastProcessor vastProcessor;
    /**
     * Optional XML transformer applied to the VAST payload after it is fetched, before it is
     * validated and handed to the IMA SDK. Use {@link #setVastXmlInterceptor(VastXmlInterceptor)}
     * to install one (e.g. an Ad Pod block assembler). When {@code null}, pipeline is unchanged.
     */
    private VastXmlInterceptor vastXmlInterceptor;

    // SkipOffset cut mode
    private final boolean shouldSkipOffset;

    @NotNull
    private List<String> onVastLoadedTrackingUrl = Collections.emptyList();
    private static final String ON_VAST_LOADED_TRACKING_EVENT_KEY = "onVastLoad";

    private static final String MOC_PREFIX = "file://";

    public VastLoader(Context context, String loaderName, boolean shouldSkipOffset) {
        this.context = context;
        this.loaderName = loaderName;
        this.shouldSkipOffset = shouldSkipOffset;

        long creationStartTime = System.currentTimeMillis();
        NLog.printAdsLog(">>> MEASURE VastLoader creation -> time = " + creationStartTime);

        vastView = createVastView(context, loaderName);

        vastProcessor = new VastProcessorImpl(NskConfiguration.getSharedOkHttpClient());

        ImaSdkManager imaSdkManager = ImaSdkManager.INSTANCE;
        mSdkFactory = imaSdkManager.getSdkFactory();
        ImaSdkSettings imaSdkSettings = imaSdkManager.getSdkSettings();

        FrameLayout container = vastView.getVastUiContainer();
        VideoAdPlayer adPlayer = vastView.getVideoAdPlayer();

        // This loader registers itself as both the loaded listener and the error listener.
        // removeListenersAndInterfaces undoes both registrations, and it must be called before the
        // loader is dropped so the shared SDK stops calling back into it.
        AdDisplayContainer adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(container, adPlayer);
        mAdsLoader = mSdkFactory.createAdsLoader(context, imaSdkSettings, adDisplayContainer);
        mAdsLoader.addAdsLoadedListener(this);
        mAdsLoader.addAdErrorListener(this);

        long creationEndTime = System.currentTimeMillis();
        NLog.printAdsLog(">>> MEASURE VastLoader creation time = " + (creationEndTime - creationStartTime));
    }

    private VastView createVastView(Context context, String loaderName) {
        VastView vastView = new VastView(context, loaderName);
        vastView.setName(loaderName);
        return vastView;
    }

    /**
     * The error type and code are fixed, so every locally generated failure is reported with the
     * same pair and only the message differs.
     */
    @NonNull
    private static AdErrorEvent getCustomAdErrorEvent(String errorMessage) {
        // A load error with an ad response that was not understood
        AdError adError = new AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.UNKNOWN_AD_RESPONSE, errorMessage);
        AdErrorEvent customAdErrorEvent = new AdErrorEvent() {
            @Override
            @NonNull
            public AdError getError() {
                return adError;
            }

            @NonNull
            public Object getUserRequestContext() {
                // A new object is returned on each call, so no two calls share a request context.
                return new Object();
            }
        };
        return customAdErrorEvent;
    }

    /**
     * @return {@code true} if this loader instance is the "first" loader as defined by
     *         the application context resource.
     */
    private boolean isItFirstLoader() {
        // If context is null, we cannot determine. Default to false (not the first loader).
        if (context == null) {
            return false;
        }
        // Get the string identifier for the "first" loader from application resources.
        String firstLoaderId = context.getString(R.string.first);
        // Return true if this loader's name matches the identified "first" loader's name.
        return loaderName != null && loaderName.equals(firstLoaderId);
    }

    /**
     * Synchronously reads a VAST XML file from the application's assets directory.
     * Used when a "file://" scheme is detected in the VAST URL.
     *
     * @param adLoadParam The ad load parameters containing the VAST URL with the "file://" path.
     * @return The content of the VAST XML file as a String, or an empty string if an error occurs.
     */
    private String loadXmlFromAssets(AdLoadParam adLoadParam) {
        String fileName = adLoadParam.getVastUrl().substring(MOC_PREFIX.length());
        String xmlResponse = "";
        try {
            InputStream is = context.getApplicationContext().getAssets().open(fileName);
            // The asset is read with a single read of available() bytes. Only the bytes actually
            // read are turned into a String, using the platform default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            int bytesRead = is.read(buffer);
            if (bytesRead > 0) {
                xmlResponse = new String(buffer, 0, bytesRead);
            }
            is.close();
        } catch (Exception e) {
            NLog.printAdsLog("VastLoader.requestAds - Error reading VAST from assets: " + fileName + "\n" + e.getMessage());
            xmlResponse = "";
        }

        return xmlResponse;
    }

    /**
     * Processes the VAST XML string, which can be from a network fetch or an asset file.
     * Validates the XML and initiates an IMA ad request.
     *
     * @param fetchedVastXml The VAST XML string to process.
     * @param adLoadParam The ad load parameters.
     */
    private void processFetchedVastXml(String fetchedVastXml, AdLoadParam adLoadParam) {
        if (fetchedVastXml == null) {
            NLog.printAdsLog("VastLoader.processFetchedVastXml - Fetched VAST XML was null");
            if (vastAdLoaderInterface != null) {
                AdErrorEvent customAdErrorEvent = getCustomAdErrorEvent("Fetched VAST XML was null");
                vastAdLoaderInterface.vastLoadedError(adLoadParam, customAdErrorEvent, isItFirstLoader());
            }
            return;
        }

        // Check for <nobanner> tag first
        if (vastProcessor.hasNoBannerTag(fetchedVastXml)) {
            NLog.printAdsLog("VastLoader.loadAd - VAST XML contains <nobanner> tag. Reporting ad error.");
            // onAdError is reached only when a listener is installed. Without one, the rejection
            // is only logged and timeoutIsAllow stays true.
            if (vastAdLoaderInterface != null) {
                String errorMessage = "The ad response was not understood and cannot be parsed (contains <nobanner> tag).";
                AdErrorEvent customAdErrorEvent = getCustomAdErrorEvent(errorMessage);
                onAdError(customAdErrorEvent);
            }
            return; // Stop processing
        }

        // Check for <Error>no ad</Error> tag
        if (vastProcessor.hasNoAdErrorTag(fetchedVastXml)) {
            NLog.printAdsLog("VastLoader.loadAd - VAST XML contains <Error>no ad</Error> tag. Reporting ad error.");
            if (vastAdLoaderInterface != null) {
                String errorMessage = "No Ads VAST response after one or more Wrappers (contains <Error>no ad</Error> tag).";
                AdErrorEvent customAdErrorEvent = getCustomAdErrorEvent(errorMessage);
                onAdError(customAdErrorEvent);
            }
            return; // Stop processing
        }

        // Optional in-memory VAST rewriter (e.g. Ad Pod block assembly). When present, the
        // original {@code fetchedVastXml} is swapped for the interceptor's return value; all
        // subsequent steps (skipOffset cut, validation, IMA request) run against the new XML.
        String vastPayloadForIma = fetchedVastXml;
        // The interceptor is only ever given non-null XML, because the null case has already
        // returned above.
        if (vastXmlInterceptor != null) {
            vastPayloadForIma = vastXmlInterceptor.intercept(fetchedVastXml);
            if (vastPayloadForIma == null) {
                // Interceptor signals that there is nothing to show for this slot
                NLog.printAdsLog("VastLoader: interceptor returned null (nothing to show)");
                if (vastAdLoaderInterface != null) {
                    AdErrorEvent customAdErrorEvent = getCustomAdErrorEvent("Ad Pod: no ad to show for the slot");
                    vastAdLoaderInterface.vastLoadedError(adLoadParam, customAdErrorEvent, isItFirstLoader());
                }
                return;
            }
        }

        // Cut the skip offset when requested
        if (shouldSkipOffset) {
            vastPayloadForIma = vastProcessor.skipOffsetCutter(vastPayloadForIma);
        }

        // Validate the obtained XML (it should be after processing through skipOffsetCutter)
        // isValidVast performs a basic structural check.
        if (vastPayloadForIma != null && vastProcessor.isValidVast(vastPayloadForIma)) {
            List<String> foundTrackerUrl = vastProcessor.extractTrackingUrl(ON_VAST_LOADED_TRACKING_EVENT_KEY, vastPayloadForIma);
            // The tracking list is replaced on every valid load, even when the new list is empty,
            // so pixels from an earlier load are never carried over to this one.
            onVastLoadedTrackingUrl = foundTrackerUrl;
            if (!foundTrackerUrl.isEmpty()) {
                NLog.printAdsLog("### New pixel founded --> " + foundTrackerUrl);
            }

            // If the VAST XML is valid, proceed to request ads from the IMA SDK
            // using the valid VAST XML string.
            requestAdsWithVastResponse(vastPayloadForIma);
        } else {
            // A null here can only come from skipOffsetCutter, because interceptor nulls and null
            // input have already returned earlier.
            String reason;
            if (vastPayloadForIma == null) {
                reason = "Failed to process VAST XML (skipOffsetCutter returned null or input was null)";
            } else {
                reason = "Failed to parse VAST XML (isValidVast returned false)";
            }
            String errorMessage = reason;
            NLog.printAdsLog("VastLoader.loadAd - " + errorMessage);
            if (vastAdLoaderInterface != null) {
                AdErrorEvent customAdErrorEvent = getCustomAdErrorEvent(errorMessage);
                onAdError(customAdErrorEvent); // Simulate an ad error event
            }
        }
    }

    private void requestAds(String adTagUrl) {
        long requestStartTime = System.currentTimeMillis();
        NLog.printAdsLog("VastLoader.requestAds(" + adTagUrl + ") time=" + requestStartTime);

        AdsRequest adsRequest = mSdkFactory.createAdsRequest();
        adsRequest.setVastLoadTimeout(3000.0F);
        if (this.adLoadParam.getVastUrl().startsWith(MOC_PREFIX)) {
            String vastFileName = adTagUrl.substring(MOC_PREFIX.length());
            String vastContent = "";
            try {
                InputStream is = context.getApplicationContext().getAssets().open(vastFileName);
                int size = is.available();
                byte[] buffer = new byte[size];
                int bytesRead = is.read(buffer);
                if (bytesRead > 0) {
                    vastContent = new String(buffer, 0, bytesRead);
                }
                is.close();
                adsRequest.setAdsResponse(vastContent);
            } catch (Exception e) {
                NLog.printAdsLog("VastLoader.requestAds - Error reading VAST from assets: " + vastFileName + "\n" + e.getMessage());
                adsRequest.setAdTagUrl(adTagUrl);
            }
        } else {
            adsRequest.setAdTagUrl(adTagUrl);
        }

        ContentProgressProvider contentProgressProvider = vastView.getContentProgressProvider();
        adsRequest.setContentProgressProvider(contentProgressProvider);
        adsRequest.setAdWillPlayMuted(false);
        mAdsLoader.requestAds(adsRequest);
        NLog.printAdsLog("Request ads from server: " + adTagUrl);

        if (vastAdLoaderInterface != null) {
            vastAdLoaderInterface.vastAdsRequest(adTagUrl);
        }
    }

    /**
     * Submits the VAST XML response directly to the IMA SDK for ad processing.
     * This method is called after the VAST XML has been fetched and validated.
     *
     * @param vastXmlResponse The VAST XML string.
     */
    private void requestAdsWithVastResponse(String vastXmlResponse) {
        if (vastView == null) {
            NLog.printAdsLog("VastLoader.requestAdsWithVastResponse - VastView was removed, request skipped");
            return;
        }
        long requestStartTime = System.currentTimeMillis();
        NLog.printAdsLog("VastLoader.requestAdsWithVastResponse() time=" + requestStartTime);

        AdsRequest adsRequest = mSdkFactory.createAdsRequest();
        // TIMEOUT_RANGE of 3000 is passed as 3000.0f.
        adsRequest.setVastLoadTimeout((float) TIMEOUT_RANGE); // Set timeout for IMA SDK (e.g., 3 seconds, in milliseconds)
        adsRequest.setAdsResponse(vastXmlResponse);      // Provide the VAST XML response

        // Set mandatory fields for the ad request
        adsRequest.setContentProgressProvider(vastView.getContentProgressProvider()); // For ad break support
        adsRequest.setAdWillPlayMuted(false);  // Desired initial mute state

        // Request ads using the IMA SDK loader
        mAdsLoader.requestAds(adsRequest);

        NLog.printAdsLog("Request ads from IMA SDK using provided VAST XML response.");

        // Notify ad loader interface that the ad request has been sent with a VAST response
        if (vastAdLoaderInterface != null) {
            // The listener receives the whole XML payload here, not a URL.
            vastAdLoaderInterface.vastAdsRequest(vastXmlResponse); // Pass VAST XML as the identifier
        }
    }

    /**
     * Initiates the process of obtaining VAST XML for the given ad load parameters.
     * It either loads from assets (if "file://" scheme is used) or fetches from a network URL.
     * Uses VastXmlCallback for asynchronous network fetches and processFetchedVastXml
     * for centralized handling and logging of errors.
     *
     * @param param The ad load parameters.
     */
    private void requestVastXml(AdLoadParam param) {
        // Every "{{TRACEID}}" placeholder is replaced, with case ignored, before the network
        // fetch. For example, "…?t={{traceid}}" with trace id "abc" becomes "…?t=abc". The asset
        // branch reads the raw URL and is not affected by this replacement.
        String traceId = param.getVastUrl().replaceAll("(?i)\\{\\{TRACEID\\}\\}", param.getTraceId());

        if (param.getVastUrl().startsWith(MOC_PREFIX)) {
            String assetXml = loadXmlFromAssets(param);
            processFetchedVastXml(assetXml, param);
        } else {
            vastProcessor.fetchVastXmlAsync(traceId, new VastXmlCallback() {
                @Override
                public void onSuccess(String xmlResponse) {
                    processFetchedVastXml(xmlResponse, param);
                }

                @Override
                public void onError(@NonNull Exception exception) {
                    String errorMessage = "Failed to fetch VAST XML: " + exception.getMessage();
                    NLog.printAdsLog("VastLoader.onError - " + errorMessage);
                    AdErrorEvent customAdErrorEvent = getCustomAdErrorEvent(errorMessage);
                    // A fetch failure is reported straight to the listener without passing through
                    // onAdError, so timeoutIsAllow is left set.
                    if (vastAdLoaderInterface != null) {
                        vastAdLoaderInterface.vastLoadedError(param, customAdErrorEvent, isItFirstLoader());
                    }
                }
            });
        }
    }

    /**
     * If the currently installed {@link #vastXmlInterceptor} is an instance of
     * {@link AdPodVastInterceptor}, returns its last fit result. Returns {@code null}
     * outside Ad Pod scenarios.
     */
    public AdPodFitResult getLastAdPodFitResult() {
        // The result depends on the interceptor installed now, not the one that handled the last
        // load.
        if (vastXmlInterceptor instanceof AdPodVastInterceptor) {
            return ((AdPodVastInterceptor) vastXmlInterceptor).getLastFitResult();
        }
        return null;
    }

    /**
     * Returns the VAST block id of the current load parameters, or 0 if the loader
     * has not been started.
     */
    public int getVastBlockId() {
        // Before the first loadAd or loadAdsAsStub call, this returns 0.
        return (adLoadParam != null) ? adLoadParam.getVastBlockId() : 0;
    }

    /**
     * The parameters are stored first because the asynchronous callbacks and getVastBlockId read
     * this field rather than the argument.
     */
    public void loadAd(AdLoadParam adLoadParam) {
        this.adLoadParam = adLoadParam;
        NLog.printAdsLog("VastLoader.loadAd(" + adLoadParam.getVastUrl() + ", " + adLoadParam.getVastId() + ", " + adLoadParam.getVastBlockId() + ") time=" + System.currentTimeMillis());
        this.timeoutIsAllow = true;

        if (this.vastAdLoaderInterface != null) {
            this.vastAdLoaderInterface.sayLoadStarted();
        }

        // The request event is sent before the XML fetch starts, so it is reported even when the
        // fetch later fails.
        NskConfiguration.sendAdRequestNoWrapperEvent(adLoadParam);

        requestVastXml(adLoadParam);
    }

    /**
     * Unlike loadAd, this neither tells the listener that loading has started nor sends the ad
     * request event. It only records the parameters, opens the timeout window and fetches the XML.
     */
    public void loadAdsAsStub(AdLoadParam adLoadParam) {
        this.adLoadParam = adLoadParam;
        NLog.printAdsLog("VastLoader.loadAdsAsStub(" + adLoadParam.getVastUrl() + "), " + vastView.getName());
        this.timeoutIsAllow = true;

        requestVastXml(adLoadParam);
    }

    @Override
    public void onAdError(@NonNull AdErrorEvent adErrorEvent) {
        AdError error = adErrorEvent.getError();
        String errorType = String.valueOf(error.getErrorType());
        String errorCode = String.valueOf(error.getErrorCode());
        NLog.printAdsLog("VastLoader.onAdError(adErrorEvent -> " + errorType + ", " + errorCode + ", " + adErrorEvent.getError().getMessage() + ") time=" + System.currentTimeMillis());

        // Whichever event arrives first, an error or a loaded manager, ends the window in which
        // the load counts as pending.
        if (this.timeoutIsAllow) {
            this.timeoutIsAllow = false;
        }

        if (this.vastAdLoaderInterface != null) {
            this.vastAdLoaderInterface.vastLoadedError(adLoadParam, adErrorEvent, isItFirstLoader());
        }
    }

    @Override
    public void onAdsManagerLoaded(@NonNull AdsManagerLoadedEvent adsManagerLoadedEvent) {
        NLog.printAdsLog("VastLoader.onAdsManagerLoaded() time=" + System.currentTimeMillis());
        // Clearing this flag marks the load as finished. It is set again only by loadAd or
        // loadAdsAsStub.
        this.timeoutIsAllow = false;
        AdsManager adsManager = adsManagerLoadedEvent.getAdsManager();
        if (this.vastAdLoaderInterface != null && adLoadParam!= null) {
            this.vastAdLoaderInterface.vastLoadedSuccess(this.vastView, adsManager, adLoadParam, isItFirstLoader());
            // The onVastLoad pixels are handed over once and then reset, so a second
            // manager-loaded callback for the same payload does not report them again. They are
            // delivered only when both a listener and load parameters are present.
            if (!onVastLoadedTrackingUrl.isEmpty()) {
                this.vastAdLoaderInterface.onTrackingUrlExtracted(onVastLoadedTrackingUrl);
                onVastLoadedTrackingUrl = Collections.emptyList();
            }
        } else if (adLoadParam == null) NLog.printAdsLog(">>> Alarm! AdLoadParam is NULL!");

    }

    public void removeListenersAndInterfaces() {
        if (mAdsLoader != null) {
            mAdsLoader.removeAdErrorListener(this);
            mAdsLoader.removeAdsLoadedListener(this);
        }
    }

    /**
     * After this runs, vastViewPlayerBusy reports false and no listener is notified any more. The
     * ads-loader listeners stay registered until removeListenersAndInterfaces is called.
     */
    public void removeVastView() {
        if (vastView != null) {
            vastView.removeVideoPlayer();
            vastView = null;
        }

        if (vastAdLoaderInterface != null) {
            vastAdLoaderInterface = null;
        }
    }

    public void setVastAdLoaderInterface(VastAdLoaderInterface vastAdLoaderInterface) {
        this.vastAdLoaderInterface = vastAdLoaderInterface;
    }

    /**
     * Installs or removes the XML payload transformer applied to the fetched VAST before it
     * is handed to IMA SDK. Pass {@code null} to disable. Once set, affects all subsequent
     * {@link #loadAd(AdLoadParam)} calls on this loader.
     */
    public void setVastXmlInterceptor(VastXmlInterceptor interceptor) {
        this.vastXmlInterceptor = interceptor;
    }

    /**
     * This returns true only while a view exists and its player is not available.
     */
    public boolean vastViewPlayerBusy() {
        return (this.vastView != null && !this.vastView.isPlayerAvailable());
    }
}
