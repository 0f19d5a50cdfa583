/*
 * Context for an ad failure report. The main constructor stores the app version, the ad URL and
 * the error identity. The chained setters then attach the video, order, watch, content and subsite
 * ids, each returning this.
 */
package ru.valvonex.models.adv;

import android.text.TextUtils;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class AdvProblemContext extends BaseValue {
    @Value
    public int advVideoId;

    @Value
    public String watchId;

    @Value
    public int contentId;

    @Value
    public int subsiteId;

    @Value
    public int    orderId;

    @Value
    public String creativeId;

    @Value
    public String AdvUrl;

    @Value
    public int    AppVersion;

    @Value
    public int    AdvErrorId;

    @Value
    public String ErrorType;

    public AdvProblemContext(int appVersion, String advUrl, AdvErrorType errorType, String type) {
        // errorType is dereferenced below, so a null errorType throws NullPointerException.
        AppVersion = appVersion;
        AdvUrl = advUrl;
        // The id is the enum ordinal, so reordering or inserting AdvErrorType constants changes
        // the ids already produced.
        AdvErrorId = errorType.ordinal();
        // For VAST_LOAD_ERROR with type "timeout", this gives "VAST_LOAD_ERROR : timeout". With a
        // null or empty type, it gives just "VAST_LOAD_ERROR".
        ErrorType = errorType.name() + (TextUtils.isEmpty(type) ? "" : (" : " + type));
    }

    public AdvProblemContext() {
    }

    /**
     * Ordinals run from 0 (PLAYER_ERROR) to 7 (ADV_COUNT_LIMIT) and become AdvErrorId.
     */
    public enum AdvErrorType {
        PLAYER_ERROR,
        VAST_LOAD_ERROR,
        MRAID_PLAY_ERROR,
        VAST_BLOCK_RECEIVE_ERROR,
        VIDEO_NOFILES,
        CONNECTED_MRAID_SKIP,
        SKIP_WHEN_CAST_AND_REDIRECT_LINK_IVI,
        ADV_COUNT_LIMIT,
    }

    /**
     * Each setter returns this, so calls can chain after the constructor, e.g. new
     * AdvProblemContext(...).setOrderId(3).setContentId(9).
     */
    public AdvProblemContext setCreativeId(String creativeId) {
        this.creativeId = creativeId;
        return this;
    }

    public AdvProblemContext setAdvVideoId(int advVideoId) {
        this.advVideoId = advVideoId;
        return this;
    }

    public AdvProblemContext setOrderId(int orderId) {
        this.orderId = orderId;
        return this;
    }

    public AdvProblemContext setWatchId(String watchId) {
        this.watchId = watchId;
        return this;
    }

    public AdvProblemContext setContentId(int contentId) {
        this.contentId = contentId;
        return this;
    }

    public AdvProblemContext setSubsiteId(int subsiteId) {
        this.subsiteId = subsiteId;
        return this;
    }

    public interface AdvErrorListener {
        void onAdvError(final AdvErrorType errorType, final String text, final String videoUrl, final int advId, final int orderId, final String vpaidScriptURL);
    }
}
