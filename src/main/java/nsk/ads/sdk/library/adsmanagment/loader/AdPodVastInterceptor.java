/*
 * Shortens a VAST ad pod so that its ads fit a time window. intercept parses each <Ad> with a pull
 * parser into entries of sequence, duration, id and first media URL. It passes them through the
 * AdFilter and hands the result, with the window, to AdPodFitter.fit. When the fit fails it
 * returns null. When fewer ads were selected than parsed, it rebuilds the XML through
 * VastAdTrimmer using the selected ids and sequences. Each fit result is stored in a field that
 * getLastFitResult reads back.
 */
package nsk.ads.sdk.library.adsmanagment.loader;

import androidx.annotation.NonNull;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nsk.ads.sdk.library.adsmanagment.ads.helpers.AdPodEntry;
import nsk.ads.sdk.library.adsmanagment.ads.helpers.AdPodFitResult;
import nsk.ads.sdk.library.adsmanagment.ads.helpers.AdPodFitter;
import nsk.ads.sdk.library.common.logs.NLog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * VastXmlInterceptor that enforces ad pod duration constraints.
 * Parses Ad entries from VAST XML, fits them within a time window,
 * and trims the VAST XML to only include selected ads when needed.
 */
public class AdPodVastInterceptor implements VastXmlInterceptor {

    /**
     * Optional filter applied to parsed ads before fitting.
     * Allows external consumers to add custom filtering.
     */
    public interface AdFilter {
        List<AdPodEntry> apply(List<AdPodEntry> availableAds);
    }

    /**
     * Pod length in milliseconds. Zero or a negative value turns the interceptor into a
     * pass-through that neither parses nor fits.
     */
    private final long windowMs;
    private final AdFilter adFilter;
    /**
     * Written only when parsing found at least one ad, so pass-through calls leave the previous
     * call's result in place.
     */
    private AdPodFitResult lastFitResult;

    public AdPodVastInterceptor(long windowMs) {
        // The default filter hands the parsed list on unchanged.
        this(windowMs, new AdFilter() {
            @Override
            public List<AdPodEntry> apply(List<AdPodEntry> availableAds) {
                return availableAds;
            }
        });
    }

    public AdPodVastInterceptor(long windowMs, AdFilter adFilter) {
        this.windowMs = windowMs;
        this.adFilter = adFilter;
    }

    /** Returns the last fit result (may be null if intercept hasn't been called yet). */
    public AdPodFitResult getLastFitResult() {
        return lastFitResult;
    }

    @Override
    public String intercept(@NonNull String vastContent) {
        NLog.printAdsLog("AdPodVastInterceptor: intercepting, window=" + windowMs + "ms");

        if (windowMs <= 0) {
            NLog.printAdsLog("AdPodVastInterceptor: no window, passing through");
            return vastContent;
        }

        // A parse error yields whatever entries were read before it. Broken XML with no complete
        // ad therefore falls into the pass-through below.
        List<AdPodEntry> availableAds = parseAdEntries(vastContent);
        if (availableAds.isEmpty()) {
            NLog.printAdsLog("AdPodVastInterceptor: no Ad entries found, passing through");
            return vastContent;
        }

        NLog.printAdsLog("AdPodVastInterceptor: parsed " + availableAds.size() + " ads from VAST");

        // Apply external filter, then fit within the window
        AdPodFitResult fitResult = AdPodFitter.fit(adFilter.apply(availableAds), windowMs);
        lastFitResult = fitResult;

        if (!fitResult.fitted()) {
            NLog.printSctePublic("AdPod DROP: reason=" + fitResult.dropReason()
                    + ", window=" + windowMs + "ms");
            return null; // signal "nothing to show"
        }

        logPlaylist(fitResult);

        // If some ads were dropped, trim VAST XML
        if (fitResult.getAdCount() < availableAds.size()) {
            // The count is compared with the list from before filtering, so ads removed by the
            // filter also trigger a trim. For example, 5 parsed, 2 filtered out and 3 fitted gives
            // 3 < 5, and the VAST is trimmed.
            Set<String> selectedIds = new HashSet<>();
            Set<Integer> selectedSequences = new HashSet<>();
            for (AdPodEntry entry : fitResult.selectedAds()) {
                // Empty or missing ids are left out because the trimmer matches such blocks by
                // sequence instead.
                if (entry.adId() != null && !entry.adId().isEmpty()) {
                    selectedIds.add(entry.adId());
                }
                // Every sequence is added, including -1 for ads without a numeric one. An id-less
                // block with no usable sequence is therefore kept whenever any selected ad has -1.
                selectedSequences.add(entry.sequence());
            }
            vastContent = VastAdTrimmer.trim(vastContent, selectedIds, selectedSequences);
            NLog.printSctePublic("AdPod case B: trimmed VAST to " + fitResult.getAdCount()
                    + "/" + availableAds.size() + " ads");
        }

        return vastContent;
    }

    private void logPlaylist(@NonNull AdPodFitResult result) {
        List<AdPodEntry> ads = result.selectedAds();
        StringBuilder sb = new StringBuilder();
        sb.append("AdPod playlist (").append(ads.size()).append(" ads, ")
          .append(result.totalDurationMs()).append("ms):\n");
        for (int i = 0; i < ads.size(); i++) {
            AdPodEntry e = ads.get(i);
            sb.append("  ").append(i + 1).append(". ")
              .append(e.durationMs() / 1000).append("s");
            if (e.mediaUrl() != null && !e.mediaUrl().isEmpty()) {
                sb.append(" — ").append(e.mediaUrl());
            }
            sb.append("\n");
        }
        NLog.printSctePublic(sb.toString());

        // A positive ftlMs is checked first, so it takes precedence over a stub gap when both are
        // set.
        if (result.ftlMs() > 0) {
            NLog.printSctePublic("AdPod FIT case C: window=" + windowMs + "ms, pod=" + result.totalDurationMs()
                    + "ms, ftl=" + result.ftlMs() + "ms");
        } else if (result.stubGapMs() > 0) {
            NLog.printSctePublic("AdPod FIT_WITH_STUBS: window=" + windowMs + "ms, pod=" + result.totalDurationMs()
                    + "ms, stubs=" + result.stubGapMs() + "ms");
        } else {
            NLog.printSctePublic("AdPod FIT: window=" + windowMs + "ms, pod=" + result.totalDurationMs() + "ms");
        }
    }

    /**
     * Parses Ad entries from VAST XML using XmlPullParser.
     * Extracts ad id, sequence, Duration (via AdPodFitter.parseDurationToMs), and the
     * media file URL (first MediaFile element inside each Ad).
     */
    private List<AdPodEntry> parseAdEntries(String vastContent) {
        List<AdPodEntry> entries = new ArrayList<>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Without namespace processing, tag names are compared exactly as written in the XML.
            factory.setNamespaceAware(false);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(vastContent));

            int eventType = parser.getEventType();
            // These flags track nesting, so Duration and MediaFiles count only inside Linear, and
            // Linear counts only inside an Ad.
            boolean inAd = false;
            boolean inLinear = false;
            boolean inMediaFiles = false;
            String currentAdId = null;
            int currentSequence = 0;
            long currentDurationMs = 0;
            String currentMediaUrl = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if ("Ad".equals(tagName)) {
                        inAd = true;
                        currentAdId = parser.getAttributeValue(null, "id");
                        String seqStr = parser.getAttributeValue(null, "sequence");
                        // A sequence that is missing or not a number becomes -1, the same value
                        // the trimmer reads for that case.
                        currentSequence = (seqStr != null) ? parseInt(seqStr, -1) : -1;
                        // Reset for each Ad so that no values carry over from the previous ad.
                        currentDurationMs = 0;
                        currentMediaUrl = null;
                    } else if (inAd && "Linear".equals(tagName)) {
                        inLinear = true;
                    } else if (inLinear && "Duration".equals(tagName)) {
                        // nextText leaves the parser on the closing Duration tag, which the next()
                        // call at the end of the loop steps past.
                        String durationText = parser.nextText();
                        currentDurationMs = AdPodFitter.parseDurationToMs(durationText);
                    } else if (inLinear && "MediaFiles".equals(tagName)) {
                        inMediaFiles = true;
                    } else if (inMediaFiles && "MediaFile".equals(tagName) && currentMediaUrl == null) {
                        // Take the first MediaFile URL (empty string if missing)
                        currentMediaUrl = parser.nextText().trim();
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    String tagName = parser.getName();
                    // An ad is kept only if its Duration gave a positive value. Ads without a
                    // Linear or a Duration are dropped here without a log entry.
                    if ("Ad".equals(tagName) && inAd) {
                        if (currentDurationMs > 0) {
                            entries.add(new AdPodEntry(currentSequence, currentDurationMs,
                                    currentAdId, currentMediaUrl));
                        }
                        inAd = false;
                        inLinear = false;
                        inMediaFiles = false;
                    } else if ("Linear".equals(tagName)) {
                        inLinear = false;
                    } else if ("MediaFiles".equals(tagName)) {
                        inMediaFiles = false;
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            NLog.printAdsLog("AdPodVastInterceptor: XML parse error: " + e.getMessage());
        }
        return entries;
    }

    /**
     * Returns the default instead of throwing on non-numeric text, such as an empty attribute.
     */
    private static int parseInt(String s, int defaultValue) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
