/*
 * Server-supplied app settings: ad timeouts, player buffering, device lists, feature switches and
 * per-platform and partner data. Each field carries a @Value annotation, most naming their JSON
 * key. A new instance starts with the field initializers: for example, cookie_lifetime is -1 and
 * min_buffer_ms is 4_000. As a CustomJsonable, read fills only partner_ids and platforms, both
 * from the same JSON node, and write emits nothing. AdvTimeoutParams.getFromVersionInfo copies the
 * five ad timing fields from here into its own millisecond-based form.
 */
package ru.valvonex.models;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.phone.PinRecoveryMethod;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class VersionInfoParameters extends BaseValue implements CustomJsonable {

    /**
     * Starts at -1 rather than 0 when no value has been assigned.
     */
    @Value(jsonKey = "cookie_lifetime")
    public int cookie_lifetime = -1;

    @Value(jsonKey = "ga_id")
    public String ga_id = "";

    @Value(jsonKey = "userecho_token")
    public String userecho_token = "USERECHO_TOKEN_PLACEHOLDER";

    @Value(jsonKey = "player_log_level")
    public int player_log_level = 0;

    @Value(jsonKey = "endscreen_variant")
    public int endscreen_variant = 3;

    @Value(jsonKey = "endscreen_nextvideo_timer")
    public int endscreen_nextvideo_timer = 15;

    /**
     * AdvTimeoutParams.getFromVersionInfo passes this count through unchanged, so the initial 5
     * matches AdvTimeoutParams.DEFAULT.
     */
    @Value(jsonKey = "number_of_attempts")
    public int number_of_attempts = 5;

    /**
     * Held in seconds. AdvTimeoutParams.getFromVersionInfo multiplies it by 1_000, so the initial
     * 10 becomes 10_000.
     */
    @Value(jsonKey = "adv_wait_time")
    public int adv_wait_time = 10;

    /**
     * Held in seconds like adv_wait_time, so the initial 5 becomes 5_000 in AdvTimeoutParams.
     */
    @Value(jsonKey = "adv_show_wait_time")
    public int adv_show_wait_time = 5;

    /**
     * Held in seconds, and scaled by 1_000 in AdvTimeoutParams in the same way as the other two
     * wait times.
     */
    @Value(jsonKey = "adv_request_wait_time")
    public int adv_request_wait_time = 5;

    /**
     * Unlike the three wait times, AdvTimeoutParams.getFromVersionInfo does not scale this value,
     * so the initial 1000 arrives there as 1000.
     */
    @Value(jsonKey = "player_next_adv_request_delay")
    public int player_next_adv_request_delay = 1000;

    /**
     * Has no initializer, so it stays null until a value is assigned.
     */
    @Value(jsonKey = "start_guide_first_frame")
    public String start_guide_first_frame;

    @Value(jsonKey = "start_guide_content_id")
    public int start_guide_content_id = 0;

    @Value(jsonKey = "default_mediaplayer")
    public boolean default_mediaplayer = false;

    @Value(jsonKey = "broadcasting_max_number_of_tries")
    public int broadcasting_max_number_of_tries = 3;

    @Value(jsonKey = "broadcasting_one_try_timeout")
    public int broadcasting_one_try_timeout = 10;

    @Value(jsonKey = "tvchannels_enabled")
    public boolean tvchannels_enabled;

    @Value(jsonKey = "tvplus_enabled")
    public boolean tvplus_enabled;

    @Value
    public boolean enable_dial;

    @Value(jsonKey = "pyrus_chat_disabled")
    public boolean pyrus_chat_disabled;

    @Value(jsonKey = "failed_version")
    public boolean failed_version;

    @Value
    public PinRecoveryMethod[] pin_recovery_methods;

    @Value(jsonKey = "critical_update")
    public boolean critical_update;

    @Value(jsonKey = "use_channel_job_logging")
    public boolean use_channel_job_logging;

    @Value(jsonKey = "refresh_channels_row_on_install")
    public boolean refresh_channels_row_on_install = false;

    @Value(jsonKey = "show_login_by_code")
    public boolean show_login_by_code;

    @Value
    public int image_compression_level;

    @Value
    public int image_compression_level_new_promo = 50;

    @Value
    public boolean vpk_gradient = false;

    @Value(jsonKey = "replace_lang_checkbox")
    public boolean replace_lang_checkbox;

    @Value(jsonKey = "disable_fake_bufs_filter")
    public boolean disable_fake_bufs_filter;

    /**
     * The field name differs from its JSON key. This flag is bound to "enable_easter_egg".
     */
    @Value(jsonKey = "enable_easter_egg")
    public boolean show_new_year_decoration;

    /**
     * Bound to the key "extended_logging_users", yet the field is held as a single boolean.
     */
    @Value(jsonKey = "extended_logging_users")
    public boolean extended_logging;

    @Value(jsonKey = "show_adv_refusing_button")
    public boolean show_adv_refusing_button;

    @Value(jsonKey = "default_lang_code")
    public String default_lang_code;

    @Value
    public boolean kids_pin_required = false;

    @Value(jsonKey = "change_profile_avatar")
    public boolean change_profile_avatar;

    @Value(jsonKey = "use_memory_dependent_load_control")
    public boolean use_memory_dependent_load_control = true;

    /**
     * The four buffer values below are in milliseconds by their names. Their initial values keep
     * min (4_000) at or below max (50_000).
     */
    @Value(jsonKey = "min_buffer_ms")
    public int min_buffer_ms = 4_000;

    @Value(jsonKey = "max_buffer_ms")
    public int max_buffer_ms = 50_000;

    @Value(jsonKey = "buffer_for_playback_ms")
    public int buffer_for_playback_ms = 2_500;

    @Value(jsonKey = "buffer_for_playback_after_rebuffer_ms")
    public int buffer_for_playback_after_rebuffer_ms = 5_000;

    @Value(jsonKey = "back_buffer_duration_ms")
    public int back_buffer_duration_ms = 0;

    /**
     * The field is spelled google_ad_domains, but its key is "googlead_domains".
     */
    @Value(jsonKey = "googlead_domains")
    public String[] google_ad_domains;

    @Value(jsonKey = "allow_phone_authentication")
    public String[] allow_phone_authentication;

    @Value(jsonKey = "enable_mraid")
    public boolean enable_mraid;

    @Value(jsonKey = "disable_rvp_for_authorized")
    public boolean disable_rvp_for_authorized;

    @Value(jsonKey = "disable_mad")
    public boolean disable_mad;

    /**
     * The key is matched as written, with its capital letters, against "GooglePlay_billing_rules".
     */
    @Value(jsonKey ="GooglePlay_billing_rules")
    public String[] google_play_billing_rules;

    @Value(jsonKey = "chromecast_disabled")
    public boolean chromecast_disabled;

    @Value(jsonKey = "player_black_screen_devices")
    public String[] player_black_screen_devices;

    @Value(jsonKey = "no_cache_devices")
    public String[] no_cache_devices;

    @Value(jsonKey = "no_cc_preview_devices")
    public String[] no_cc_preview_devices;

    @Value(jsonKey = "simplified_logs_devices")
    public String[] simplified_logs_devices;

    @Value(jsonKey = "new_movies_collection")
    public int new_movies_collection;

    @Value
    public boolean disable_voice_search;

    @Value(jsonKey = "is_gdpr")
    public boolean is_gdpr;

    @Value(jsonKey = "abtest_exoplayer_for_mp4")
    public String abtest_exoplayer_for_mp4;

    /**
     * Bound to "fz_show_payment_statement_button". The field name drops the "_button" suffix.
     */
    @Value(jsonKey = "fz_show_payment_statement_button")
    public boolean fz_show_payment_statement;

    @Value(jsonKey = "profile_watching_disabled")
    public boolean profile_watching_disabled;

    @Value
    public SuperVpkCommunicationType[] com_supported_overlays;

    /**
     * A long starting at -1, unlike the int fields around it.
     */
    @Value(jsonKey = "abr_default_bandwidth")
    public long abr_default_bandwidth = -1;

    @Value(jsonKey = "read_only_cache_devices")
    public String[] read_only_cache_devices;

    @Value(jsonKey = "flow_config")
    public FlowConfig flow_config;

    @Value(jsonKey = "feature_toggles")
    public String[] feature_toggles;

    /**
     * Replaced in full by readPlatformsData whenever read runs.
     */
    @Value
    public PlatformData[] platforms;
    /**
     * Replaced in full by readPartnerData whenever read runs.
     */
    @Value
    public PartnerData[] partner_ids;

    @Override
    public void read(JsonableReader jr) throws IOException {
        // Both helpers take the same node from jr.getData(). Each sets a different field, so their
        // order does not change the result.
        readPartnerData(jr.getData());
        readPlatformsData(jr.getData());
    }

    private void readPartnerData(final JsonNode node) {
        // Reads the collection stored under "partner_ids" as PartnerData items and converts it to
        // an array. This overwrites any earlier value of partner_ids.
        partner_ids = ArrayUtils.toArray(JacksonJsoner.readStringArrayCollection(node, "partner_ids",
                PartnerData.class));
    }

    private void readPlatformsData(final JsonNode node) {
        // Works like readPartnerData, but for the "platforms" key and PlatformData items.
        platforms = ArrayUtils.toArray(JacksonJsoner.readStringArrayCollection(node, "platforms",
                PlatformData.class));
    }

    /**
     * The body is empty, so this method writes no fields of this object to jw.
     */
    @Override
    public void write(JsonableWriter jw) throws JSONException {
    }
}
