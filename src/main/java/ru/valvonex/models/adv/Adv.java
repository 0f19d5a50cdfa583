package ru.valvonex.models.adv;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.rpc.RpcAdvContext;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class Adv extends BaseValue {

    /**
     * What the ad shows: an interactive MRAID page, a video, or nothing.
     */
    public enum AdvType {
        NONE,
        VIDEO,
        MRAID
    }

    /**
     * Set once the MRAID page of this ad has loaded; not part of the ad's data.
     */
    public transient boolean mraidLoaded;

    public AdvType getType() {
        if (mraidFile != null || !android.text.TextUtils.isEmpty(mraidUrl)) return AdvType.MRAID;
        if (files != null && files.length > 0 || !android.text.TextUtils.isEmpty(third_party_adv_xml_link)) {
            return AdvType.VIDEO;
        }
        return AdvType.NONE;
    }

    /**
     * Whether the ad comes from one of the Google ad domains the version info names.
     */
    public boolean isIma(ru.valvonex.models.VersionInfo versionInfo) {
        return Vast.isIma(versionInfo, third_party_adv_xml_link);
    }

    public int getDurationSec() {
        return duration;
    }

    public void setMraidFile(Vast.AdvMediaFile file) {
        mraidFile = file;
        mraidUrl = file == null ? null : file.url;
    }

    /**
     * Seconds after which the ad may be skipped: the VAST skip offset, else the first skip time
     * set, no later than the duration when that is known; 0 when it can't be skipped.
     */
    public static int getSkipTime(int skipTime, int skipTime2, int skipOffset, int duration) {
        int result = skipOffset > 0 ? skipOffset : skipTime > 0 ? skipTime : Math.max(skipTime2, 0);
        if (duration > 0 && result > duration) result = duration;
        return result;
    }

    /**
     * The "avd" row that records this ad as shown.
     */
    public android.content.ContentValues getContentValues(String watchedId, long time, String site, String type) {
        final android.content.ContentValues values = getContentValues(time);
        values.put("id", id);
        values.put("campaign_id", campaign_id);
        values.put("order_id", order_id);
        values.put("watched_id", watchedId);
        values.put("site", site);
        values.put("type", type);
        return values;
    }

    /**
     * The time columns of an "avd" row.
     */
    public static android.content.ContentValues getContentValues(long time) {
        final android.content.ContentValues values = new android.content.ContentValues();
        values.put("linux_time", time);
        values.put("last_adv_block_linux_time", time);
        return values;
    }

    /**
     * The block kind as the ad server names it: the token in lower case; null for no block.
     */
    public static String getAdvType(AdvBlockType type) {
        return type == null ? null : type.getToken().toLowerCase(java.util.Locale.ROOT);
    }

    @Value(jsonKey = "adId")
    public String adId;

    @Value(jsonKey = "addClick")
    public String addClick;

    @Value(jsonKey = "adv_network_logo_url")
    public String adv_network_logo_url;

    @Value(jsonKey = "adv_network_title")
    public String adv_network_title;

    @Value(jsonKey = "campaign_id")
    public int campaign_id;

    @Value
    public String close_px_audit;

    @Value(jsonKey = "content_type")
    public String content_type;

    @Value(jsonKey = "duration")
    public int duration;

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "link")
    public String link;

    @Value(jsonKey = "marker")
    public String marker;

    @Value(jsonKey = "mraidUrl")
    public String mraidUrl;

    @Value(jsonKey = "order_id")
    public int order_id;

    @Value(jsonKey = "percent_to_mark")
    public int percent_to_mark;

    @Value(jsonKey = "phone")
    public String phone;

    @Value(jsonKey = "px_audit_100")
    public String px_audit_100;

    @Value(jsonKey = "px_audit_25")
    public String px_audit_25;

    @Value(jsonKey = "px_audit_50")
    public String px_audit_50;

    @Value(jsonKey = "px_audit_75")
    public String px_audit_75;

    @Value(jsonKey = "px_audit_click")
    public String px_audit_click;

    @Value(jsonKey = "sec_to_mark")
    public int sec_to_mark;

    @Value(jsonKey = "skipAdv")
    public String skipAdv;

    @Value(jsonKey = "skipOffset")
    public int skipOffset;

    @Value(jsonKey = "skipTime")
    public int skipTime;

    @Value(jsonKey = "skipTime2")
    public int skipTime2;

    @Value(jsonKey = "third_party_adv_xml_link")
    public String third_party_adv_xml_link;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "type")
    public String type;

    @Value(jsonKey = "vastString")
    public String vastString;

    @Value(jsonKey = "advStatistics")
    public IAdvStatistics advStatistics;

    @Value(jsonKey = "can_skip")
    public boolean can_skip;

    @Value(jsonKey = "clickTracking")
    public String[] clickTracking;

    @Value(jsonKey = "clicked")
    public boolean clicked;

    @Value(jsonKey = "errorPixels")
    public String[] errorPixels;

    @Value(jsonKey = "files")
    public MediaFile[] files;

    @Value(jsonKey = "isClickable")
    public Boolean isClickable;

    @Value(jsonKey = "isGpmd")
    public boolean isGpmd;

    @Value(jsonKey = "isSkipped")
    public boolean isSkipped;

    @Value(jsonKey = "isVpaid")
    public boolean isVpaid;

    @Value(jsonKey = "mraidFile")
    public Vast.AdvMediaFile mraidFile;

    @Value(jsonKey = "needShowControls")
    public boolean needShowControls;

    @Value(jsonKey = "pxVastAudit")
    public String[] pxVastAudit;

    @Value(jsonKey = "pxVastAuditAcceptInvitationLinear")
    public String[] pxVastAuditAcceptInvitationLinear;

    @Value(jsonKey = "pxVastAuditCloseLinear")
    public String[] pxVastAuditCloseLinear;

    @Value(jsonKey = "pxVastAuditMute")
    public String[] pxVastAuditMute;

    @Value(jsonKey = "pxVastAuditPause")
    public String[] pxVastAuditPause;

    @Value(jsonKey = "pxVastAuditProgress")
    public Vast.Tracking[] pxVastAuditProgress;

    @Value(jsonKey = "pxVastAuditResume")
    public String[] pxVastAuditResume;

    @Value(jsonKey = "pxVastAuditSkip")
    public String[] pxVastAuditSkip;

    @Value(jsonKey = "pxVastAuditUnmute")
    public String[] pxVastAuditUnmute;

    @Value(jsonKey = "px_audit")
    public String[] px_audit;

    @Value(jsonKey = "px_audits_100")
    public String[] px_audits_100;

    @Value(jsonKey = "px_audits_25")
    public String[] px_audits_25;

    @Value(jsonKey = "px_audits_50")
    public String[] px_audits_50;

    @Value(jsonKey = "px_audits_75")
    public String[] px_audits_75;

    @Value(jsonKey = "rpcAdvContext")
    public RpcAdvContext rpcAdvContext;

    @Value(jsonKey = "save_show")
    public boolean save_show;

    @Value(jsonKey = "show_move_adv_site")
    public boolean show_move_adv_site;
}
