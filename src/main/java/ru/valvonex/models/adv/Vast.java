/*
 * Holds parsed VAST data and turns it into an Adv for playback. createAdvFromVastAdv first uses
 * isIma and isEmpty to decide whether to build anything. It then copies ids and the type from the
 * passed Adv, and click and skip settings from the nested VastAdv. Media files, the MRAID file and
 * tracking pixels go through three helpers, in that order. Duration comes from the media files and
 * falls back to the Adv's own value.
 */
package ru.valvonex.models.adv;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.format.Mp4;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public final class Vast {
    public String vastString;

    public VastAdv vastAdv;

    //pixels for error
    public String[] errorPixels;

    //pixels for errors
    public IVastError vastError;

    //pixels for impression
    public String[] impressions;

    public String orderId;
    public String creativeId;

    public String marker;

    public String adId;

    public int innerLevel = 0;
    public String innerVastLink;
    public Document vastDom;

    /**
     * When true, createAdvFromVastAdv returns null unless the inner link passes the isIma check.
     */
    public boolean wrapper = false;
    public boolean isInline;

    public boolean isGpmd;

    /**
     * Returns null when nothing can be played. Otherwise it returns a new Adv that merges the VAST
     * data with the passed adv, which must be non-null because its fields are read
     * unconditionally.
     */
    public static Adv createAdvFromVastAdv(Vast vast, Adv adv, VersionInfo versionInfo) {
        VastAdv vastAdv = vast != null? vast.vastAdv: null;
        boolean fromIma = isIma(versionInfo, vast != null ? vast.innerVastLink : null);
        // Because && binds tighter than ||, this reads fromIma || (!isEmpty(vast) &&
        // !vast.wrapper). A non-wrapper vast with one media file proceeds, while a wrapper with no
        // IMA link returns null.
        if (fromIma || !isEmpty(vast) && !vast.wrapper) {
        } else {
            return null;
        }
        final Adv result = new Adv();

        result.id = adv.id;
        result.order_id = adv.order_id;
        result.campaign_id = adv.campaign_id;

        final boolean isClickable = vastAdv.isClickable;
        Assert.assertNotNull(adv.isClickable);
        // The null check still guards the unboxing, so a null adv.isClickable counts as false
        // here. The result is clickable if either source says so.
        result.isClickable = (isClickable || (adv.isClickable != null && adv.isClickable));
        // The Adv's own link wins. The VAST link is used only when the VAST data is clickable;
        // otherwise the link is null.
        result.link = !TextUtils.isEmpty(adv.link) ? adv.link : (isClickable ? vastAdv.link : null);
        result.phone = adv.phone;
        // For IMA the inner VAST link itself becomes the third-party XML link, replacing the one
        // from adv.
        result.third_party_adv_xml_link = fromIma ? vast.innerVastLink : adv.third_party_adv_xml_link;
        result.vastString = vast.vastString;

        result.adv_network_logo_url = adv.adv_network_logo_url;
        result.adv_network_title = adv.adv_network_title;

        result.needShowControls = vastAdv.showControls;

        // VastAdv defaults all three skip values to -1, so the ad counts as skippable only when at
        // least one is positive. For example, skipOffset 5 with the others at -1 gives true.
        result.can_skip = vastAdv.skipTime > 0 || vastAdv.skipTime2 > 0 || vastAdv.skipOffset > 0;
        result.skipTime = vastAdv.skipTime;
        result.skipTime2 = vastAdv.skipTime2;
        result.skipOffset = vastAdv.skipOffset;
        result.skipAdv = vastAdv.skipAdv;


        result.addClick = vastAdv.addClick;

        result.marker = vast.marker;
        result.isGpmd = vast.isGpmd;
        // clickTracking starts as an empty list in VastAdv, so this yields an empty array rather
        // than null when no click pixels were parsed.
        result.clickTracking = vastAdv.clickTracking.toArray(new String[vastAdv.clickTracking.size()]);

        result.adId = vast.adId;

        result.type = adv.type;

        // copyMediaFiles sets result.duration, and the fallback below depends on that value. It
        // must therefore run before the duration check.
        copyMediaFiles(vastAdv, result);
        copyMraidFile(vastAdv, result);
        copyPxAudits(vast, vastAdv, result);

        result.px_audit_click = adv.px_audit_click;

        // Example: if the last media file has duration 0 and adv.duration is 30, the result gets
        // 30. A positive media duration is kept.
        if (result.duration <= 0 && adv.duration > 0) {
            result.duration = adv.duration;
        }

        return result;

    }

    private static void copyMraidFile(VastAdv vastAdv, Adv result) {
        if (null != vastAdv.mraidFile) {
            result.setMraidFile(vastAdv.mraidFile);
        }
    }

    /**
     * errorPixels are copied in every case. Event pixels and impressions are merged only when
     * trackings is non-null. Each event bucket is appended onto the matching array already on
     * result.
     */
    private static void copyPxAudits(Vast vast, VastAdv vastAdv, Adv result) {
        result.errorPixels = vast.errorPixels;

        if (null != vastAdv.trackings) {
            final List<String> startTrackings = new ArrayList<String>();
            final List<String> firtsQuartileTrackings = new ArrayList<String>();
            final List<String> halfTrackings = new ArrayList<String>();
            final List<String> thirdQuartileTrackings = new ArrayList<String>();
            final List<String> fullTrackings = new ArrayList<String>();
            final List<String> pauseTrackings = new ArrayList<String>();
            final List<String> resumeTrackings = new ArrayList<String>();
            final List<String> muteTrackings = new ArrayList<String>();
            final List<String> unmuteTrackings = new ArrayList<String>();
            final List<String> acceptTrackings = new ArrayList<String>();
            final List<String> closeTrackings = new ArrayList<String>();
            final List<String> skipTrackings = new ArrayList<String>();
            final List<Tracking> allTracking = new ArrayList<Tracking>();


            for (Tracking x : vastAdv.trackings) {
                // Both start and creativeView events feed the same start bucket. Events not
                // matched by any branch are dropped.
                if ("start".equals(x.event) || "creativeView".equals(x.event)) {
                    startTrackings.add(x.url);
                } else if ("firstQuartile".equals(x.event)) {
                    firtsQuartileTrackings.add(x.url);
                } else if ("midpoint".equals(x.event)) {
                    halfTrackings.add(x.url);
                } else if ("thirdQuartile".equals(x.event)) {
                    thirdQuartileTrackings.add(x.url);
                } else if ("complete".equals(x.event)) {
                    fullTrackings.add(x.url);
                } else if ("pause".equals(x.event)) {
                    pauseTrackings.add(x.url);
                } else if ("resume".equals(x.event)) {
                    resumeTrackings.add(x.url);
                } else if ("mute".equals(x.event)) {
                    muteTrackings.add(x.url);
                } else if ("unmute".equals(x.event)) {
                    unmuteTrackings.add(x.url);
                } else if ("acceptInvitationLinear".equals(x.event)) {
                    acceptTrackings.add(x.url);
                } else if ("closeLinear".equals(x.event)) {
                    closeTrackings.add(x.url);
                } else if ("skip".equals(x.event)) {
                    skipTrackings.add(x.url);
                } else if ("progress".equals(x.event)) {
                    // Progress events keep the whole Tracking object rather than just the URL, so
                    // their time and percent offsets survive.
                    allTracking.add(x);
                }
            }

            // Impression URLs are merged into the start pixels; null or empty entries are skipped.
            if (!ArrayUtils.isEmpty(vast.impressions)) {
                for (int i = 0; i < vast.impressions.length; i++) {
                    if (!TextUtils.isEmpty(vast.impressions[i])) {
                        startTrackings.add(vast.impressions[i]);
                    }
                }
            }

            result.px_audits_25 = ArrayUtils.concat(result.px_audits_25, firtsQuartileTrackings.toArray(new String[firtsQuartileTrackings.size()]));
            result.px_audits_50 = ArrayUtils.concat(result.px_audits_50, halfTrackings.toArray(new String[halfTrackings.size()]));
            result.px_audits_75 = ArrayUtils.concat(result.px_audits_75, thirdQuartileTrackings.toArray(new String[thirdQuartileTrackings.size()]));
            result.px_audits_100 = ArrayUtils.concat(result.px_audits_100, fullTrackings.toArray(new String[fullTrackings.size()]));

            result.pxVastAudit = ArrayUtils.concat(result.pxVastAudit, startTrackings.toArray(new String[startTrackings.size()]));

            result.pxVastAuditPause = ArrayUtils.concat(result.pxVastAuditPause, pauseTrackings.toArray(new String[pauseTrackings.size()]));
            result.pxVastAuditResume = ArrayUtils.concat(result.pxVastAuditResume, resumeTrackings.toArray(new String[resumeTrackings.size()]));

            result.pxVastAuditMute = ArrayUtils.concat(result.pxVastAuditMute, muteTrackings.toArray(new String[muteTrackings.size()]));
            result.pxVastAuditUnmute = ArrayUtils.concat(result.pxVastAuditUnmute, unmuteTrackings.toArray(new String[unmuteTrackings.size()]));

            result.pxVastAuditAcceptInvitationLinear = ArrayUtils.concat(result.pxVastAuditAcceptInvitationLinear, acceptTrackings.toArray(new String[acceptTrackings.size()]));
            result.pxVastAuditCloseLinear = ArrayUtils.concat(result.pxVastAuditCloseLinear, closeTrackings.toArray(new String[closeTrackings.size()]));

            result.pxVastAuditSkip = ArrayUtils.concat(result.pxVastAuditSkip, skipTrackings.toArray(new String[skipTrackings.size()]));

            result.pxVastAuditProgress = ArrayUtils.concat(result.pxVastAuditProgress, allTracking.toArray(new Tracking[allTracking.size()]));

        }
    }

    /**
     * Formats are taken from Mp4.VALUES walking from the last entry toward the first and clamped
     * at index 0. With 3 values and 5 files the indices used are 2, 1, 0, 0, 0.
     */
    private static void copyMediaFiles(VastAdv vastAdv, Adv result) {
        if (!ArrayUtils.isEmpty(vastAdv.mediaFiles)) {
            result.files = new MediaFile[vastAdv.mediaFiles.length];

            final Mp4[] mp4 = Mp4.VALUES.toArray(new Mp4[Mp4.VALUES.size()]);
            int mp4IndexFrom = mp4.length - 1;
            for (int i = 0; i < vastAdv.mediaFiles.length; i++) {
                result.files[i] = new MediaFile();
                result.files[i].url = vastAdv.mediaFiles[i].url;
                result.files[i].content_format = mp4[mp4IndexFrom].Name;
                mp4IndexFrom = mp4IndexFrom > 0 ? mp4IndexFrom - 1 : 0;
            }
            // The duration is taken from the last media file only.
            result.duration = vastAdv.mediaFiles[vastAdv.mediaFiles.length - 1].duration;

        } else {
            // With no media files the result gets an empty array instead of null.
            result.files = new MediaFile[0];
        }
    }


    /**
     * Returns true for a null vast or a null vastAdv. An MRAID file alone makes it non-empty;
     * otherwise at least one media file is needed.
     */
    public static boolean isEmpty(Vast vast) {
        if (null == vast) return true;
        VastAdv vastAdv = vast.vastAdv;
        if (null == vastAdv) return true;

        if (null != vastAdv.mraidFile) return false;

        AdvMediaFile[] mediaFiles = vastAdv.mediaFiles;
        if (mediaFiles == null || mediaFiles.length == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when any configured Google ad domain appears in the link at a position greater
     * than 0. A link that begins with the domain text gets index 0 and does not match. A null
     * versionInfo, an empty domain list or an empty link gives false.
     */
    public static boolean isIma(VersionInfo versionInfo, String innerVastLink) {
        if (versionInfo != null && ArrayUtils.notEmpty(versionInfo.parameters.google_ad_domains)) {
            for (String domain : versionInfo.parameters.google_ad_domains) {
                if (!TextUtils.isEmpty(innerVastLink) && innerVastLink.indexOf(domain) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Parsed content of one VAST ad. A skip value of -1 means unset; clickability and controls
     * default to on.
     */
    public static class VastAdv {
        public AdvMediaFile[] mediaFiles;
        public AdvMediaFile mraidFile;
        public List<String> clickTracking = new ArrayList<String>();
        public List<Tracking> trackings;
        public int id = 0;
        public int skipTime = -1;
        public int skipTime2 = -1;
        public int skipOffset = -1;
        public boolean isClickable = true;
        public String skipAdv = null;
        public String addClick = null;
        public String link = null;
        public boolean allowBlock = false;
        public int duration;
        public boolean showControls = true;
    }

    public static class AdvMediaFile {
        public String url;
        public int width;
        public int height;
        public String type;
        public boolean isVpaid;
        public Integer bitrate;
        public int duration;
    }

    /**
     * One tracking pixel: an event name, its URL and the optional offsets used for progress
     * events.
     */
    public static class Tracking {
        public String event;
        /**
         * contain url for event trackings
         */
        public String url;
        public int offsetTimeSec = 0;
        public int offsetPercent = 0;

        /**
         * Two trackings are equal only when event, url and both offsets all match; null strings
         * equal only null.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Tracking tracking = (Tracking) o;

            if (offsetTimeSec != tracking.offsetTimeSec) return false;
            if (offsetPercent != tracking.offsetPercent) return false;
            if (event != null ? !event.equals(tracking.event) : tracking.event != null)
                return false;
            return !(url != null ? !url.equals(tracking.url) : tracking.url != null);

        }

        @Override
        public int hashCode() {
            // Uses the same four fields as equals, folded with the factor 31, so equal trackings
            // hash alike.
            int result = event != null ? event.hashCode() : 0;
            result = 31 * result + (url != null ? url.hashCode() : 0);
            result = 31 * result + offsetTimeSec;
            result = 31 * result + offsetPercent;
            return result;
        }
    }
}
