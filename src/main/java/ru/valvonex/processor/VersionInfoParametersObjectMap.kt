/*
 * Maps VersionInfoParameters objects to and from two forms. The first is JSON, read one key at a
 * time through a Jackson streaming parser. The second is a flat Parcel stream, written and read
 * field by field. The class also supplies the value operations ObjectMap asks for: blank instances
 * and arrays, copying, hashing, comparing and printing. The same 67 properties appear in every
 * method: scalars are handled inline, while arrays and the nested FlowConfig go to the
 * JacksonJsoner, Serializer and Copier helpers. The Parcel carries no names or tags, so write and
 * read must visit properties in exactly the same order, and equals and hashCode must cover the
 * same set.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner.readArray
import ru.valvonex.mapping.JacksonJsoner.readEnumArray
import ru.valvonex.mapping.JacksonJsoner.readObject
import ru.valvonex.mapping.JacksonJsoner.tryParseBoolean
import ru.valvonex.mapping.JacksonJsoner.tryParseInteger
import ru.valvonex.mapping.JacksonJsoner.tryParseLong
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.FlowConfig
import ru.valvonex.models.PartnerData
import ru.valvonex.models.PlatformData
import ru.valvonex.models.SuperVpkCommunicationType
import ru.valvonex.models.VersionInfoParameters
import ru.valvonex.models.phone.PinRecoveryMethod
import java.io.IOException
import java.util.Arrays
import java.util.Objects

/**
 * Holds no fields, so a single instance can serve any number of objects; every method works only
 * on the objects passed in to it.
 */
class VersionInfoParametersObjectMap : ObjectMap<VersionInfoParameters> {
    /**
     * Returns whatever defaults the VersionInfoParameters constructor gives; clone starts from
     * this and then overwrites each property, so a property it skips keeps this default.
     */
    override fun create(): VersionInfoParameters {
        return VersionInfoParameters()
    }

    /**
     * Allocates i null slots for the caller to fill; a negative i makes arrayOfNulls throw
     * NegativeArraySizeException.
     */
    override fun createArray(i: Int): Array<VersionInfoParameters?> {
        return arrayOfNulls<VersionInfoParameters>(i)
    }

    /**
     * Returns a fixed number that depends on no field or input; no other method in this class
     * reads it.
     */
    override fun getCurrentVersion(): Int {
        return 1150573459
    }

    /**
     * Called per JSON key with the parser positioned on that key's value. The when matches the raw
     * key, stores the converted value on obj and returns true. An unmatched key returns false and
     * leaves obj untouched. Matching is exact and case sensitive, and several keys differ from the
     * property they fill, so search by key, not by property name. node reaches only readArray and
     * readObject; the scalar and enum readers work from the parser alone.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: VersionInfoParameters, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "extended_logging_users" -> {
                // The key extended_logging_users fills the property extended_logging; the names
                // differ.
                obj.extended_logging = tryParseBoolean(json)
                return true
            }

            "player_black_screen_devices" -> {
                // String lists go through readArray with String::class.java as element type; the
                // same call fills no_cc_preview_devices, feature_toggles and the other string
                // arrays below.
                obj.player_black_screen_devices = readArray(json, node, String::class.java)
                return true
            }

            "platforms" -> {
                // The element class PlatformData tells readArray how to build each item; both the
                // parser and node are passed on.
                obj.platforms = readArray(json, node, PlatformData::class.java)
                return true
            }

            "com_supported_overlays" -> {
                // readEnumArray gets only the parser and the enum class, not node;
                // pin_recovery_methods is read the same way.
                obj.com_supported_overlays = readEnumArray(json, SuperVpkCommunicationType::class.java)
                return true
            }

            "default_lang_code" -> {
                // valueAsString gives null when the current token has no text form, such as a JSON
                // null, and the elvis then stores an empty string, so JSON never sets this
                // property to null. intern() makes equal codes share one String instance.
                obj.default_lang_code = json.valueAsString?.intern() ?: ""
                return true
            }

            "critical_update" -> {
                // Flags use tryParseBoolean on the parser alone; the same call fills every Boolean
                // property in this when.
                obj.critical_update = tryParseBoolean(json)
                return true
            }

            "disable_voice_search" -> {
                obj.disable_voice_search = tryParseBoolean(json)
                return true
            }

            "kids_pin_required" -> {
                obj.kids_pin_required = tryParseBoolean(json)
                return true
            }

            "pyrus_chat_disabled" -> {
                obj.pyrus_chat_disabled = tryParseBoolean(json)
                return true
            }

            "adv_show_wait_time" -> {
                // Int properties use tryParseInteger; abr_default_bandwidth is the only one read
                // with tryParseLong.
                obj.adv_show_wait_time = tryParseInteger(json)
                return true
            }

            "buffer_for_playback_after_rebuffer_ms" -> {
                // The *_ms player values are plain Ints stored as parsed; no unit conversion
                // happens anywhere in this mapper.
                obj.buffer_for_playback_after_rebuffer_ms = tryParseInteger(json)
                return true
            }

            "show_adv_refusing_button" -> {
                obj.show_adv_refusing_button = tryParseBoolean(json)
                return true
            }

            "enable_dial" -> {
                obj.enable_dial = tryParseBoolean(json)
                return true
            }

            "refresh_channels_row_on_install" -> {
                obj.refresh_channels_row_on_install = tryParseBoolean(json)
                return true
            }

            "pin_recovery_methods" -> {
                // PinRecoveryMethod entries come through readEnumArray, like
                // com_supported_overlays.
                obj.pin_recovery_methods = readEnumArray(json, PinRecoveryMethod::class.java)
                return true
            }

            "enable_mraid" -> {
                obj.enable_mraid = tryParseBoolean(json)
                return true
            }

            "start_guide_first_frame" -> {
                // Same null-to-empty and intern rule as default_lang_code.
                obj.start_guide_first_frame = json.valueAsString?.intern() ?: ""
                return true
            }

            "abr_default_bandwidth" -> {
                // The only Long property: read with tryParseLong, written with writeLong, and
                // folded into hashCode after toInt.
                obj.abr_default_bandwidth = tryParseLong(json)
                return true
            }

            "vpk_gradient" -> {
                obj.vpk_gradient = tryParseBoolean(json)
                return true
            }

            "broadcasting_one_try_timeout" -> {
                obj.broadcasting_one_try_timeout = tryParseInteger(json)
                return true
            }

            "show_login_by_code" -> {
                obj.show_login_by_code = tryParseBoolean(json)
                return true
            }

            "buffer_for_playback_ms" -> {
                obj.buffer_for_playback_ms = tryParseInteger(json)
                return true
            }

            "change_profile_avatar" -> {
                obj.change_profile_avatar = tryParseBoolean(json)
                return true
            }

            "tvplus_enabled" -> {
                obj.tvplus_enabled = tryParseBoolean(json)
                return true
            }

            "default_mediaplayer" -> {
                obj.default_mediaplayer = tryParseBoolean(json)
                return true
            }

            "no_cc_preview_devices" -> {
                obj.no_cc_preview_devices = readArray(json, node, String::class.java)
                return true
            }

            "max_buffer_ms" -> {
                obj.max_buffer_ms = tryParseInteger(json)
                return true
            }

            "tvchannels_enabled" -> {
                obj.tvchannels_enabled = tryParseBoolean(json)
                return true
            }

            "image_compression_level" -> {
                obj.image_compression_level = tryParseInteger(json)
                return true
            }

            "new_movies_collection" -> {
                obj.new_movies_collection = tryParseInteger(json)
                return true
            }

            "player_next_adv_request_delay" -> {
                obj.player_next_adv_request_delay = tryParseInteger(json)
                return true
            }

            "number_of_attempts" -> {
                obj.number_of_attempts = tryParseInteger(json)
                return true
            }

            "use_memory_dependent_load_control" -> {
                obj.use_memory_dependent_load_control = tryParseBoolean(json)
                return true
            }

            "disable_fake_bufs_filter" -> {
                obj.disable_fake_bufs_filter = tryParseBoolean(json)
                return true
            }

            "cookie_lifetime" -> {
                obj.cookie_lifetime = tryParseInteger(json)
                return true
            }

            "ga_id" -> {
                // ga_id, userecho_token and abtest_exoplayer_for_mp4 follow the same null-to-empty
                // and intern rule.
                obj.ga_id = json.valueAsString?.intern() ?: ""
                return true
            }

            "abtest_exoplayer_for_mp4" -> {
                obj.abtest_exoplayer_for_mp4 = json.valueAsString?.intern() ?: ""
                return true
            }

            "simplified_logs_devices" -> {
                obj.simplified_logs_devices = readArray(json, node, String::class.java)
                return true
            }

            "googlead_domains" -> {
                // The key googlead_domains, with no underscore between google and ad, fills
                // google_ad_domains.
                obj.google_ad_domains = readArray(json, node, String::class.java)
                return true
            }

            "enable_easter_egg" -> {
                // The key enable_easter_egg fills show_new_year_decoration; toString prints the
                // property name, so this key never appears in its output.
                obj.show_new_year_decoration = tryParseBoolean(json)
                return true
            }

            "no_cache_devices" -> {
                obj.no_cache_devices = readArray(json, node, String::class.java)
                return true
            }

            "image_compression_level_new_promo" -> {
                obj.image_compression_level_new_promo = tryParseInteger(json)
                return true
            }

            "replace_lang_checkbox" -> {
                obj.replace_lang_checkbox = tryParseBoolean(json)
                return true
            }

            "userecho_token" -> {
                obj.userecho_token = json.valueAsString?.intern() ?: ""
                return true
            }

            "profile_watching_disabled" -> {
                obj.profile_watching_disabled = tryParseBoolean(json)
                return true
            }

            "partner_ids" -> {
                // PartnerData elements are read the same way as platforms, with the element class
                // passed to readArray.
                obj.partner_ids = readArray(json, node, PartnerData::class.java)
                return true
            }

            "back_buffer_duration_ms" -> {
                obj.back_buffer_duration_ms = tryParseInteger(json)
                return true
            }

            "adv_request_wait_time" -> {
                obj.adv_request_wait_time = tryParseInteger(json)
                return true
            }

            "GooglePlay_billing_rules" -> {
                // The capitalised key GooglePlay_billing_rules fills google_play_billing_rules; a
                // lowercase spelling would not match and would fall through to return false.
                obj.google_play_billing_rules = readArray(json, node, String::class.java)
                return true
            }

            "failed_version" -> {
                obj.failed_version = tryParseBoolean(json)
                return true
            }

            "endscreen_nextvideo_timer" -> {
                obj.endscreen_nextvideo_timer = tryParseInteger(json)
                return true
            }

            "disable_rvp_for_authorized" -> {
                obj.disable_rvp_for_authorized = tryParseBoolean(json)
                return true
            }

            "flow_config" -> {
                // The only nested single object, read with readObject and FlowConfig::class.java,
                // using both the parser and node.
                obj.flow_config = readObject(json, node, FlowConfig::class.java)
                return true
            }

            "chromecast_disabled" -> {
                obj.chromecast_disabled = tryParseBoolean(json)
                return true
            }

            "use_channel_job_logging" -> {
                obj.use_channel_job_logging = tryParseBoolean(json)
                return true
            }

            "fz_show_payment_statement_button" -> {
                // The key fz_show_payment_statement_button fills fz_show_payment_statement,
                // without the _button suffix.
                obj.fz_show_payment_statement = tryParseBoolean(json)
                return true
            }

            "disable_mad" -> {
                obj.disable_mad = tryParseBoolean(json)
                return true
            }

            "min_buffer_ms" -> {
                obj.min_buffer_ms = tryParseInteger(json)
                return true
            }

            "allow_phone_authentication" -> {
                // Despite its name, allow_phone_authentication is read as a String array, not as a
                // flag.
                obj.allow_phone_authentication = readArray(json, node, String::class.java)
                return true
            }

            "feature_toggles" -> {
                obj.feature_toggles = readArray(json, node, String::class.java)
                return true
            }

            "broadcasting_max_number_of_tries" -> {
                obj.broadcasting_max_number_of_tries = tryParseInteger(json)
                return true
            }

            "endscreen_variant" -> {
                obj.endscreen_variant = tryParseInteger(json)
                return true
            }

            "read_only_cache_devices" -> {
                obj.read_only_cache_devices = readArray(json, node, String::class.java)
                return true
            }

            "adv_wait_time" -> {
                obj.adv_wait_time = tryParseInteger(json)
                return true
            }

            "player_log_level" -> {
                obj.player_log_level = tryParseInteger(json)
                return true
            }

            "start_guide_content_id" -> {
                // start_guide_content_id is an Int, while its neighbour start_guide_first_frame is
                // a String.
                obj.start_guide_content_id = tryParseInteger(json)
                return true
            }

            "is_gdpr" -> {
                obj.is_gdpr = tryParseBoolean(json)
                return true
            }
        }
        // Reached only when no case matched; every matched case returns true before this point.
        return false
    }

    /**
     * Rebuilds obj from a Parcel produced by write. The stream holds values only, so each call
     * takes the next value and must stand where the matching write call stands. The order follows
     * the JSON keys sorted by character code: google_play_billing_rules comes first because its
     * key starts with a capital G, and show_new_year_decoration sits at enable_easter_egg's place.
     * Adding, removing or moving a line here without the same change in write shifts every later
     * value onto the wrong property.
     */
    override fun read(obj: VersionInfoParameters, parcel: Parcel) {
        // Arrays and the nested object use Serializer helpers, each of which must consume exactly
        // what its Serializer write counterpart produced.
        obj.google_play_billing_rules = Serializer.readStringArray(parcel)
        // readLong pairs with writeLong; reading this slot as an Int would misalign every value
        // after it.
        obj.abr_default_bandwidth = parcel.readLong()
        // write turned a null into "", so a property that was null before writing comes back here
        // as an empty string.
        obj.abtest_exoplayer_for_mp4 = parcel.readString()?.intern() ?: ""
        obj.adv_request_wait_time = parcel.readInt()
        obj.adv_show_wait_time = parcel.readInt()
        obj.adv_wait_time = parcel.readInt()
        obj.allow_phone_authentication = Serializer.readStringArray(parcel)
        obj.back_buffer_duration_ms = parcel.readInt()
        obj.broadcasting_max_number_of_tries = parcel.readInt()
        obj.broadcasting_one_try_timeout = parcel.readInt()
        obj.buffer_for_playback_after_rebuffer_ms = parcel.readInt()
        obj.buffer_for_playback_ms = parcel.readInt()
        // Booleans go through Serializer.readBoolean to pair with Serializer.writeBoolean rather
        // than with a raw Parcel call.
        obj.change_profile_avatar = Serializer.readBoolean(parcel)
        obj.chromecast_disabled = Serializer.readBoolean(parcel)
        // The enum class is needed to turn stored entries back into SuperVpkCommunicationType
        // values.
        obj.com_supported_overlays = Serializer.readEnumArray(
            parcel,
            SuperVpkCommunicationType::class.java
        )
        obj.cookie_lifetime = parcel.readInt()
        obj.critical_update = Serializer.readBoolean(parcel)
        // abtest_exoplayer_for_mp4, default_lang_code, ga_id, start_guide_first_frame and
        // userecho_token are the five String properties; each is read with readString, null is
        // mapped to "", and the result is interned.
        obj.default_lang_code = parcel.readString()?.intern() ?: ""
        obj.default_mediaplayer = Serializer.readBoolean(parcel)
        obj.disable_fake_bufs_filter = Serializer.readBoolean(parcel)
        obj.disable_mad = Serializer.readBoolean(parcel)
        obj.disable_rvp_for_authorized = Serializer.readBoolean(parcel)
        obj.disable_voice_search = Serializer.readBoolean(parcel)
        obj.enable_dial = Serializer.readBoolean(parcel)
        // Read at the enable_easter_egg key's sorted place, between enable_dial and enable_mraid.
        obj.show_new_year_decoration = Serializer.readBoolean(parcel)
        obj.enable_mraid = Serializer.readBoolean(parcel)
        // endscreen_* values follow enable_mraid because "ena" sorts before "end".
        obj.endscreen_nextvideo_timer = parcel.readInt()
        obj.endscreen_variant = parcel.readInt()
        // extended_logging sits here by its key extended_logging_users, after endscreen_variant.
        obj.extended_logging = Serializer.readBoolean(parcel)
        obj.failed_version = Serializer.readBoolean(parcel)
        obj.feature_toggles = Serializer.readStringArray(parcel)
        // FlowConfig is read with Serializer.read and its class, matching Serializer.write in
        // write.
        obj.flow_config = Serializer.read(parcel, FlowConfig::class.java)
        // fz_show_payment_statement follows flow_config because "fl" sorts before "fz".
        obj.fz_show_payment_statement = Serializer.readBoolean(parcel)
        obj.ga_id = parcel.readString()?.intern() ?: ""
        obj.google_ad_domains = Serializer.readStringArray(parcel)
        obj.image_compression_level = parcel.readInt()
        obj.image_compression_level_new_promo = parcel.readInt()
        obj.is_gdpr = Serializer.readBoolean(parcel)
        obj.kids_pin_required = Serializer.readBoolean(parcel)
        obj.max_buffer_ms = parcel.readInt()
        obj.min_buffer_ms = parcel.readInt()
        obj.new_movies_collection = parcel.readInt()
        // no_cache_devices precedes no_cc_preview_devices because "no_ca" sorts before "no_cc".
        obj.no_cache_devices = Serializer.readStringArray(parcel)
        obj.no_cc_preview_devices = Serializer.readStringArray(parcel)
        obj.number_of_attempts = parcel.readInt()
        // Object arrays pass their element class, the same class write passes for this slot.
        obj.partner_ids = Serializer.readArray(parcel, PartnerData::class.java)
        obj.pin_recovery_methods = Serializer.readEnumArray(parcel, PinRecoveryMethod::class.java)
        obj.platforms = Serializer.readArray(parcel, PlatformData::class.java)
        obj.player_black_screen_devices = Serializer.readStringArray(parcel)
        obj.player_log_level = parcel.readInt()
        obj.player_next_adv_request_delay = parcel.readInt()
        obj.profile_watching_disabled = Serializer.readBoolean(parcel)
        obj.pyrus_chat_disabled = Serializer.readBoolean(parcel)
        obj.read_only_cache_devices = Serializer.readStringArray(parcel)
        obj.refresh_channels_row_on_install = Serializer.readBoolean(parcel)
        obj.replace_lang_checkbox = Serializer.readBoolean(parcel)
        obj.show_adv_refusing_button = Serializer.readBoolean(parcel)
        obj.show_login_by_code = Serializer.readBoolean(parcel)
        obj.simplified_logs_devices = Serializer.readStringArray(parcel)
        obj.start_guide_content_id = parcel.readInt()
        obj.start_guide_first_frame = parcel.readString()?.intern() ?: ""
        obj.tvchannels_enabled = Serializer.readBoolean(parcel)
        obj.tvplus_enabled = Serializer.readBoolean(parcel)
        obj.use_channel_job_logging = Serializer.readBoolean(parcel)
        obj.use_memory_dependent_load_control = Serializer.readBoolean(parcel)
        // userecho_token comes after use_memory_dependent_load_control because "_" sorts before
        // "r".
        obj.userecho_token = parcel.readString()?.intern() ?: ""
        // The last value in the stream, matching the last call in write.
        obj.vpk_gradient = Serializer.readBoolean(parcel)
    }

    /**
     * Writes every property in the fixed order that read consumes. No field names, counts or
     * version marker are written, so this order is the whole format, and any change here must be
     * mirrored at the same position in read.
     */
    override fun write(obj: VersionInfoParameters, parcel: Parcel) {
        // First in the stream because its key GooglePlay_billing_rules sorts ahead of all the
        // lowercase keys.
        Serializer.writeStringArray(parcel, obj.google_play_billing_rules)
        // writeLong for the one Long property, matching readLong.
        parcel.writeLong(obj.abr_default_bandwidth)
        // A null string is replaced by "", so writeString always receives text; read turns a null
        // back into "" as well.
        parcel.writeString(obj.abtest_exoplayer_for_mp4 ?: "")
        parcel.writeInt(obj.adv_request_wait_time)
        parcel.writeInt(obj.adv_show_wait_time)
        parcel.writeInt(obj.adv_wait_time)
        Serializer.writeStringArray(parcel, obj.allow_phone_authentication)
        parcel.writeInt(obj.back_buffer_duration_ms)
        parcel.writeInt(obj.broadcasting_max_number_of_tries)
        parcel.writeInt(obj.broadcasting_one_try_timeout)
        parcel.writeInt(obj.buffer_for_playback_after_rebuffer_ms)
        parcel.writeInt(obj.buffer_for_playback_ms)
        Serializer.writeBoolean(parcel, obj.change_profile_avatar)
        Serializer.writeBoolean(parcel, obj.chromecast_disabled)
        // Enum arrays pass their class so Serializer can encode entries of that type; read passes
        // the same class.
        Serializer.writeEnumArray(parcel, obj.com_supported_overlays, SuperVpkCommunicationType::class.java)
        parcel.writeInt(obj.cookie_lifetime)
        Serializer.writeBoolean(parcel, obj.critical_update)
        // Same null-to-empty substitution as abtest_exoplayer_for_mp4.
        parcel.writeString(obj.default_lang_code ?: "")
        Serializer.writeBoolean(parcel, obj.default_mediaplayer)
        Serializer.writeBoolean(parcel, obj.disable_fake_bufs_filter)
        Serializer.writeBoolean(parcel, obj.disable_mad)
        Serializer.writeBoolean(parcel, obj.disable_rvp_for_authorized)
        Serializer.writeBoolean(parcel, obj.disable_voice_search)
        Serializer.writeBoolean(parcel, obj.enable_dial)
        // Written at the enable_easter_egg key's position, which is where read expects it.
        Serializer.writeBoolean(parcel, obj.show_new_year_decoration)
        Serializer.writeBoolean(parcel, obj.enable_mraid)
        parcel.writeInt(obj.endscreen_nextvideo_timer)
        parcel.writeInt(obj.endscreen_variant)
        Serializer.writeBoolean(parcel, obj.extended_logging)
        Serializer.writeBoolean(parcel, obj.failed_version)
        Serializer.writeStringArray(parcel, obj.feature_toggles)
        // The nested FlowConfig goes through Serializer.write with its class; read uses
        // Serializer.read with the same class.
        Serializer.write(parcel, obj.flow_config, FlowConfig::class.java)
        Serializer.writeBoolean(parcel, obj.fz_show_payment_statement)
        parcel.writeString(obj.ga_id ?: "")
        Serializer.writeStringArray(parcel, obj.google_ad_domains)
        parcel.writeInt(obj.image_compression_level)
        parcel.writeInt(obj.image_compression_level_new_promo)
        Serializer.writeBoolean(parcel, obj.is_gdpr)
        Serializer.writeBoolean(parcel, obj.kids_pin_required)
        parcel.writeInt(obj.max_buffer_ms)
        parcel.writeInt(obj.min_buffer_ms)
        parcel.writeInt(obj.new_movies_collection)
        Serializer.writeStringArray(parcel, obj.no_cache_devices)
        Serializer.writeStringArray(parcel, obj.no_cc_preview_devices)
        parcel.writeInt(obj.number_of_attempts)
        // PartnerData and PlatformData arrays pass the element class, matching readArray on the
        // read side.
        Serializer.writeArray(parcel, obj.partner_ids, PartnerData::class.java)
        Serializer.writeEnumArray(parcel, obj.pin_recovery_methods, PinRecoveryMethod::class.java)
        Serializer.writeArray(parcel, obj.platforms, PlatformData::class.java)
        Serializer.writeStringArray(parcel, obj.player_black_screen_devices)
        parcel.writeInt(obj.player_log_level)
        parcel.writeInt(obj.player_next_adv_request_delay)
        Serializer.writeBoolean(parcel, obj.profile_watching_disabled)
        Serializer.writeBoolean(parcel, obj.pyrus_chat_disabled)
        Serializer.writeStringArray(parcel, obj.read_only_cache_devices)
        Serializer.writeBoolean(parcel, obj.refresh_channels_row_on_install)
        Serializer.writeBoolean(parcel, obj.replace_lang_checkbox)
        Serializer.writeBoolean(parcel, obj.show_adv_refusing_button)
        Serializer.writeBoolean(parcel, obj.show_login_by_code)
        Serializer.writeStringArray(parcel, obj.simplified_logs_devices)
        parcel.writeInt(obj.start_guide_content_id)
        parcel.writeString(obj.start_guide_first_frame ?: "")
        Serializer.writeBoolean(parcel, obj.tvchannels_enabled)
        Serializer.writeBoolean(parcel, obj.tvplus_enabled)
        Serializer.writeBoolean(parcel, obj.use_channel_job_logging)
        Serializer.writeBoolean(parcel, obj.use_memory_dependent_load_control)
        parcel.writeString(obj.userecho_token ?: "")
        // Must remain the last write, since read takes vpk_gradient last.
        Serializer.writeBoolean(parcel, obj.vpk_gradient)
    }

    /**
     * Builds a new object from create() and assigns every property of source to it. Primitives and
     * String references are assigned directly. Every array and flow_config is passed to Copier
     * together with its element or object class. A property left out here would keep create()'s
     * default in the result.
     */
    override fun clone(source: VersionInfoParameters): VersionInfoParameters {
        val result: VersionInfoParameters = create()
        // String arrays go to Copier.cloneArray with String::class.java; the same pattern repeats
        // for each string array below.
        result.google_play_billing_rules = Copier.cloneArray(
            source.google_play_billing_rules,
            String::class.java
        )
        result.abr_default_bandwidth = source.abr_default_bandwidth
        // Strings and primitive values are assigned as they are, with no Copier call.
        result.abtest_exoplayer_for_mp4 = source.abtest_exoplayer_for_mp4
        result.adv_request_wait_time = source.adv_request_wait_time
        result.adv_show_wait_time = source.adv_show_wait_time
        result.adv_wait_time = source.adv_wait_time
        result.allow_phone_authentication = Copier.cloneArray(
            source.allow_phone_authentication,
            String::class.java
        )
        result.back_buffer_duration_ms = source.back_buffer_duration_ms
        result.broadcasting_max_number_of_tries = source.broadcasting_max_number_of_tries
        result.broadcasting_one_try_timeout = source.broadcasting_one_try_timeout
        result.buffer_for_playback_after_rebuffer_ms = source.buffer_for_playback_after_rebuffer_ms
        result.buffer_for_playback_ms = source.buffer_for_playback_ms
        result.change_profile_avatar = source.change_profile_avatar
        result.chromecast_disabled = source.chromecast_disabled
        // Enum arrays are passed to cloneArray with their enum class, like the string arrays.
        result.com_supported_overlays = Copier.cloneArray(
            source.com_supported_overlays,
            SuperVpkCommunicationType::class.java
        )
        result.cookie_lifetime = source.cookie_lifetime
        result.critical_update = source.critical_update
        result.default_lang_code = source.default_lang_code
        result.default_mediaplayer = source.default_mediaplayer
        result.disable_fake_bufs_filter = source.disable_fake_bufs_filter
        result.disable_mad = source.disable_mad
        result.disable_rvp_for_authorized = source.disable_rvp_for_authorized
        result.disable_voice_search = source.disable_voice_search
        result.enable_dial = source.enable_dial
        result.show_new_year_decoration = source.show_new_year_decoration
        result.enable_mraid = source.enable_mraid
        result.endscreen_nextvideo_timer = source.endscreen_nextvideo_timer
        result.endscreen_variant = source.endscreen_variant
        result.extended_logging = source.extended_logging
        result.failed_version = source.failed_version
        result.feature_toggles = Copier.cloneArray(source.feature_toggles, String::class.java)
        // FlowConfig is the one property handed to Copier.cloneObject instead of cloneArray.
        result.flow_config = Copier.cloneObject(source.flow_config, FlowConfig::class.java)
        result.fz_show_payment_statement = source.fz_show_payment_statement
        result.ga_id = source.ga_id
        result.google_ad_domains = Copier.cloneArray(source.google_ad_domains, String::class.java)
        result.image_compression_level = source.image_compression_level
        result.image_compression_level_new_promo = source.image_compression_level_new_promo
        result.is_gdpr = source.is_gdpr
        result.kids_pin_required = source.kids_pin_required
        result.max_buffer_ms = source.max_buffer_ms
        result.min_buffer_ms = source.min_buffer_ms
        result.new_movies_collection = source.new_movies_collection
        result.no_cache_devices = Copier.cloneArray(source.no_cache_devices, String::class.java)
        result.no_cc_preview_devices = Copier.cloneArray(
            source.no_cc_preview_devices,
            String::class.java
        )
        result.number_of_attempts = source.number_of_attempts
        result.partner_ids = Copier.cloneArray(source.partner_ids, PartnerData::class.java)
        result.pin_recovery_methods = Copier.cloneArray(
            source.pin_recovery_methods,
            PinRecoveryMethod::class.java
        )
        // Object arrays pass PlatformData or PartnerData so Copier receives the element type.
        result.platforms = Copier.cloneArray(source.platforms, PlatformData::class.java)
        result.player_black_screen_devices = Copier.cloneArray(
            source.player_black_screen_devices,
            String::class.java
        )
        result.player_log_level = source.player_log_level
        result.player_next_adv_request_delay = source.player_next_adv_request_delay
        result.profile_watching_disabled = source.profile_watching_disabled
        result.pyrus_chat_disabled = source.pyrus_chat_disabled
        result.read_only_cache_devices = Copier.cloneArray(
            source.read_only_cache_devices,
            String::class.java
        )
        result.refresh_channels_row_on_install = source.refresh_channels_row_on_install
        result.replace_lang_checkbox = source.replace_lang_checkbox
        result.show_adv_refusing_button = source.show_adv_refusing_button
        result.show_login_by_code = source.show_login_by_code
        result.simplified_logs_devices = Copier.cloneArray(
            source.simplified_logs_devices,
            String::class.java
        )
        result.start_guide_content_id = source.start_guide_content_id
        result.start_guide_first_frame = source.start_guide_first_frame
        result.tvchannels_enabled = source.tvchannels_enabled
        result.tvplus_enabled = source.tvplus_enabled
        result.use_channel_job_logging = source.use_channel_job_logging
        result.use_memory_dependent_load_control = source.use_memory_dependent_load_control
        result.userecho_token = source.userecho_token
        result.vpk_gradient = source.vpk_gradient
        // By now all 67 properties have been assigned, in the same order read and write use.
        return result
    }

    /**
     * Folds every property into one Int. code starts at 1, and each step computes 31 * code plus
     * that property's hash, with Int overflow wrapping silently. Arrays use Arrays.hashCode, which
     * is 0 for null. Nullable objects use Objects.hashCode, also 0 for null. Booleans add 1231 for
     * true and 1237 for false, as java.lang.Boolean does. It covers the same properties as equals,
     * so equal objects get equal codes as long as the element classes and FlowConfig keep their
     * own equals and hashCode consistent.
     */
    override fun hashCode(obj: VersionInfoParameters): Int {
        var code: Int = 1
        // Worked start: with google_play_billing_rules null, Arrays.hashCode gives 0, so code
        // becomes 31 * 1 + 0 = 31, and the next step multiplies that by 31 again.
        code = ((31 * code) + Arrays.hashCode(obj.google_play_billing_rules))
        // toInt keeps only the low 32 bits of the Long: 4294967297 (2^32 + 1) and 1 both add 1
        // here. Equal bandwidths still give equal codes, and equals still tells those two values
        // apart.
        code = ((31 * code) + obj.abr_default_bandwidth.toInt())
        // A null String and "" both add 0 here, since "".hashCode() is 0; equals still treats them
        // as different.
        code = ((31 * code) + Objects.hashCode(obj.abtest_exoplayer_for_mp4))
        code = ((31 * code) + obj.adv_request_wait_time)
        code = ((31 * code) + obj.adv_show_wait_time)
        code = ((31 * code) + obj.adv_wait_time)
        code = ((31 * code) + Arrays.hashCode(obj.allow_phone_authentication))
        code = ((31 * code) + obj.back_buffer_duration_ms)
        code = ((31 * code) + obj.broadcasting_max_number_of_tries)
        code = ((31 * code) + obj.broadcasting_one_try_timeout)
        code = ((31 * code) + obj.buffer_for_playback_after_rebuffer_ms)
        code = ((31 * code) + obj.buffer_for_playback_ms)
        // With code = 100 this step gives 3100 + 1231 = 4331 for true, or 3100 + 1237 = 4337 for
        // false.
        code = ((31 * code) + (if (obj.change_profile_avatar) 1231 else 1237))
        code = ((31 * code) + (if (obj.chromecast_disabled) 1231 else 1237))
        // Enum constants hash by identity, so when this array is non-empty the total can differ
        // from one process run to the next.
        code = ((31 * code) + Arrays.hashCode(obj.com_supported_overlays))
        code = ((31 * code) + obj.cookie_lifetime)
        code = ((31 * code) + (if (obj.critical_update) 1231 else 1237))
        code = ((31 * code) + Objects.hashCode(obj.default_lang_code))
        code = ((31 * code) + (if (obj.default_mediaplayer) 1231 else 1237))
        code = ((31 * code) + (if (obj.disable_fake_bufs_filter) 1231 else 1237))
        code = ((31 * code) + (if (obj.disable_mad) 1231 else 1237))
        code = ((31 * code) + (if (obj.disable_rvp_for_authorized) 1231 else 1237))
        code = ((31 * code) + (if (obj.disable_voice_search) 1231 else 1237))
        code = ((31 * code) + (if (obj.enable_dial) 1231 else 1237))
        code = ((31 * code) + (if (obj.show_new_year_decoration) 1231 else 1237))
        code = ((31 * code) + (if (obj.enable_mraid) 1231 else 1237))
        code = ((31 * code) + obj.endscreen_nextvideo_timer)
        code = ((31 * code) + obj.endscreen_variant)
        code = ((31 * code) + (if (obj.extended_logging) 1231 else 1237))
        code = ((31 * code) + (if (obj.failed_version) 1231 else 1237))
        code = ((31 * code) + Arrays.hashCode(obj.feature_toggles))
        // Objects.hashCode calls FlowConfig's own hashCode, which must agree with
        // FlowConfig.equals for this method to stay consistent with equals.
        code = ((31 * code) + Objects.hashCode(obj.flow_config))
        code = ((31 * code) + (if (obj.fz_show_payment_statement) 1231 else 1237))
        code = ((31 * code) + Objects.hashCode(obj.ga_id))
        code = ((31 * code) + Arrays.hashCode(obj.google_ad_domains))
        code = ((31 * code) + obj.image_compression_level)
        code = ((31 * code) + obj.image_compression_level_new_promo)
        code = ((31 * code) + (if (obj.is_gdpr) 1231 else 1237))
        code = ((31 * code) + (if (obj.kids_pin_required) 1231 else 1237))
        code = ((31 * code) + obj.max_buffer_ms)
        code = ((31 * code) + obj.min_buffer_ms)
        code = ((31 * code) + obj.new_movies_collection)
        code = ((31 * code) + Arrays.hashCode(obj.no_cache_devices))
        code = ((31 * code) + Arrays.hashCode(obj.no_cc_preview_devices))
        code = ((31 * code) + obj.number_of_attempts)
        // Arrays.hashCode combines each element's hashCode, so PartnerData and PlatformData items
        // contribute through their own hashCode.
        code = ((31 * code) + Arrays.hashCode(obj.partner_ids))
        code = ((31 * code) + Arrays.hashCode(obj.pin_recovery_methods))
        code = ((31 * code) + Arrays.hashCode(obj.platforms))
        code = ((31 * code) + Arrays.hashCode(obj.player_black_screen_devices))
        code = ((31 * code) + obj.player_log_level)
        code = ((31 * code) + obj.player_next_adv_request_delay)
        code = ((31 * code) + (if (obj.profile_watching_disabled) 1231 else 1237))
        code = ((31 * code) + (if (obj.pyrus_chat_disabled) 1231 else 1237))
        code = ((31 * code) + Arrays.hashCode(obj.read_only_cache_devices))
        code = ((31 * code) + (if (obj.refresh_channels_row_on_install) 1231 else 1237))
        code = ((31 * code) + (if (obj.replace_lang_checkbox) 1231 else 1237))
        code = ((31 * code) + (if (obj.show_adv_refusing_button) 1231 else 1237))
        code = ((31 * code) + (if (obj.show_login_by_code) 1231 else 1237))
        code = ((31 * code) + Arrays.hashCode(obj.simplified_logs_devices))
        code = ((31 * code) + obj.start_guide_content_id)
        code = ((31 * code) + Objects.hashCode(obj.start_guide_first_frame))
        code = ((31 * code) + (if (obj.tvchannels_enabled) 1231 else 1237))
        code = ((31 * code) + (if (obj.tvplus_enabled) 1231 else 1237))
        code = ((31 * code) + (if (obj.use_channel_job_logging) 1231 else 1237))
        code = ((31 * code) + (if (obj.use_memory_dependent_load_control) 1231 else 1237))
        code = ((31 * code) + Objects.hashCode(obj.userecho_token))
        // The condition is written the other way round but gives the same mapping: false adds 1237
        // and true adds 1231.
        code = ((31 * code) + (if (!obj.vpk_gradient) 1237 else 1231))
        return code
    }

    /**
     * Compares property by property in serialization order, and && stops at the first difference.
     * Arrays use Arrays.equals, which requires equal length and equal elements by their own
     * equals, and treats two nulls as equal. Strings and FlowConfig use Objects.equals, which also
     * treats two nulls as equal. Primitives use ==. There is no same-reference shortcut, so
     * comparing an object with itself still walks every property.
     */
    override fun equals(obj1: VersionInfoParameters, obj2: VersionInfoParameters): Boolean {
        return Arrays.equals(obj1.google_play_billing_rules, obj2.google_play_billing_rules)
                && (obj1.abr_default_bandwidth == obj2.abr_default_bandwidth)
                && Objects.equals(obj1.abtest_exoplayer_for_mp4, obj2.abtest_exoplayer_for_mp4)
                && (obj1.adv_request_wait_time == obj2.adv_request_wait_time)
                && (obj1.adv_show_wait_time == obj2.adv_show_wait_time)
                && (obj1.adv_wait_time == obj2.adv_wait_time)
                && Arrays.equals(obj1.allow_phone_authentication, obj2.allow_phone_authentication)
                && (obj1.back_buffer_duration_ms == obj2.back_buffer_duration_ms)
                && (obj1.broadcasting_max_number_of_tries == obj2.broadcasting_max_number_of_tries)
                && (obj1.broadcasting_one_try_timeout == obj2.broadcasting_one_try_timeout)
                && (obj1.buffer_for_playback_after_rebuffer_ms == obj2.buffer_for_playback_after_rebuffer_ms)
                && (obj1.buffer_for_playback_ms == obj2.buffer_for_playback_ms)
                && (obj1.change_profile_avatar == obj2.change_profile_avatar)
                && (obj1.chromecast_disabled == obj2.chromecast_disabled)
                && Arrays.equals(obj1.com_supported_overlays, obj2.com_supported_overlays)
                && (obj1.cookie_lifetime == obj2.cookie_lifetime)
                && (obj1.critical_update == obj2.critical_update)
                && Objects.equals(obj1.default_lang_code, obj2.default_lang_code)
                && (obj1.default_mediaplayer == obj2.default_mediaplayer)
                && (obj1.disable_fake_bufs_filter == obj2.disable_fake_bufs_filter)
                && (obj1.disable_mad == obj2.disable_mad)
                && (obj1.disable_rvp_for_authorized == obj2.disable_rvp_for_authorized)
                && (obj1.disable_voice_search == obj2.disable_voice_search)
                && (obj1.enable_dial == obj2.enable_dial)
                && (obj1.show_new_year_decoration == obj2.show_new_year_decoration)
                && (obj1.enable_mraid == obj2.enable_mraid)
                && (obj1.endscreen_nextvideo_timer == obj2.endscreen_nextvideo_timer)
                && (obj1.endscreen_variant == obj2.endscreen_variant)
                && (obj1.extended_logging == obj2.extended_logging)
                && (obj1.failed_version == obj2.failed_version)
                && Arrays.equals(obj1.feature_toggles, obj2.feature_toggles)
                && Objects.equals(obj1.flow_config, obj2.flow_config)
                && (obj1.fz_show_payment_statement == obj2.fz_show_payment_statement)
                && Objects.equals(obj1.ga_id, obj2.ga_id)
                && Arrays.equals(obj1.google_ad_domains, obj2.google_ad_domains)
                && (obj1.image_compression_level == obj2.image_compression_level)
                && (obj1.image_compression_level_new_promo == obj2.image_compression_level_new_promo)
                && (obj1.is_gdpr == obj2.is_gdpr)
                && (obj1.kids_pin_required == obj2.kids_pin_required)
                && (obj1.max_buffer_ms == obj2.max_buffer_ms)
                && (obj1.min_buffer_ms == obj2.min_buffer_ms)
                && (obj1.new_movies_collection == obj2.new_movies_collection)
                && Arrays.equals(obj1.no_cache_devices, obj2.no_cache_devices)
                && Arrays.equals(obj1.no_cc_preview_devices, obj2.no_cc_preview_devices)
                && (obj1.number_of_attempts == obj2.number_of_attempts)
                && Arrays.equals(obj1.partner_ids, obj2.partner_ids)
                && Arrays.equals(obj1.pin_recovery_methods, obj2.pin_recovery_methods)
                && Arrays.equals(obj1.platforms, obj2.platforms)
                && Arrays.equals(obj1.player_black_screen_devices, obj2.player_black_screen_devices)
                && (obj1.player_log_level == obj2.player_log_level)
                && (obj1.player_next_adv_request_delay == obj2.player_next_adv_request_delay)
                && (obj1.profile_watching_disabled == obj2.profile_watching_disabled)
                && (obj1.pyrus_chat_disabled == obj2.pyrus_chat_disabled)
                && Arrays.equals(obj1.read_only_cache_devices, obj2.read_only_cache_devices)
                && (obj1.refresh_channels_row_on_install == obj2.refresh_channels_row_on_install)
                && (obj1.replace_lang_checkbox == obj2.replace_lang_checkbox)
                && (obj1.show_adv_refusing_button == obj2.show_adv_refusing_button)
                && (obj1.show_login_by_code == obj2.show_login_by_code)
                && Arrays.equals(obj1.simplified_logs_devices, obj2.simplified_logs_devices)
                && (obj1.start_guide_content_id == obj2.start_guide_content_id)
                && Objects.equals(obj1.start_guide_first_frame, obj2.start_guide_first_frame)
                && (obj1.tvchannels_enabled == obj2.tvchannels_enabled)
                && (obj1.tvplus_enabled == obj2.tvplus_enabled)
                && (obj1.use_channel_job_logging == obj2.use_channel_job_logging)
                && (obj1.use_memory_dependent_load_control == obj2.use_memory_dependent_load_control)
                && Objects.equals(obj1.userecho_token, obj2.userecho_token)
                && (obj1.vpk_gradient == obj2.vpk_gradient)
    }

    /**
     * Builds one line of the form { _class_=ru.valvonex.models.VersionInfoParameters, name=value,
     * ... }. It prints property names rather than JSON keys, so show_new_year_decoration appears
     * under that name. Arrays print through Arrays.toString, for example [a, b] or null. Nullable
     * objects print through Objects.toString, which renders null as the text null. The trailing
     * numbers count the properties from 0 to 66, in the same order as read and write.
     */
    override fun toString(obj: VersionInfoParameters): String {
        // A single concatenation evaluated left to right; a null array or String does not throw
        // here, because both helpers render it as null.
        return ("{ " + "_class_=ru.valvonex.models.VersionInfoParameters"
                + ", " + "google_play_billing_rules=" + Arrays.toString(obj.google_play_billing_rules) // 0
                + ", " + "abr_default_bandwidth=" + (obj.abr_default_bandwidth) // 1
                + ", " + "abtest_exoplayer_for_mp4=" + Objects.toString(obj.abtest_exoplayer_for_mp4) // 2
                + ", " + "adv_request_wait_time=" + (obj.adv_request_wait_time) // 3
                + ", " + "adv_show_wait_time=" + (obj.adv_show_wait_time) // 4
                + ", " + "adv_wait_time=" + (obj.adv_wait_time) // 5
                + ", " + "allow_phone_authentication=" + Arrays.toString(obj.allow_phone_authentication) // 6
                + ", " + "back_buffer_duration_ms=" + (obj.back_buffer_duration_ms) // 7
                + ", " + "broadcasting_max_number_of_tries=" + (obj.broadcasting_max_number_of_tries) // 8
                + ", " + "broadcasting_one_try_timeout=" + (obj.broadcasting_one_try_timeout) // 9
                + ", " + "buffer_for_playback_after_rebuffer_ms=" + (obj.buffer_for_playback_after_rebuffer_ms) // 10
                + ", " + "buffer_for_playback_ms=" + (obj.buffer_for_playback_ms) // 11
                + ", " + "change_profile_avatar=" + (obj.change_profile_avatar) // 12
                + ", " + "chromecast_disabled=" + (obj.chromecast_disabled) // 13
                + ", " + "com_supported_overlays=" + Arrays.toString(obj.com_supported_overlays) // 14
                + ", " + "cookie_lifetime=" + (obj.cookie_lifetime) // 15
                + ", " + "critical_update=" + (obj.critical_update) // 16
                + ", " + "default_lang_code=" + Objects.toString(obj.default_lang_code) // 17
                + ", " + "default_mediaplayer=" + (obj.default_mediaplayer) // 18
                + ", " + "disable_fake_bufs_filter=" + (obj.disable_fake_bufs_filter) // 19
                + ", " + "disable_mad=" + (obj.disable_mad) // 20
                + ", " + "disable_rvp_for_authorized=" + (obj.disable_rvp_for_authorized) // 21
                + ", " + "disable_voice_search=" + (obj.disable_voice_search) // 22
                + ", " + "enable_dial=" + (obj.enable_dial) // 23
                + ", " + "show_new_year_decoration=" + (obj.show_new_year_decoration) // 24
                + ", " + "enable_mraid=" + (obj.enable_mraid) // 25
                + ", " + "endscreen_nextvideo_timer=" + (obj.endscreen_nextvideo_timer) // 26
                + ", " + "endscreen_variant=" + (obj.endscreen_variant) // 27
                + ", " + "extended_logging=" + (obj.extended_logging) // 28
                + ", " + "failed_version=" + (obj.failed_version) // 29
                + ", " + "feature_toggles=" + Arrays.toString(obj.feature_toggles) // 30
                + ", " + "flow_config=" + Objects.toString(obj.flow_config) // 31
                + ", " + "fz_show_payment_statement=" + (obj.fz_show_payment_statement) // 32
                + ", " + "ga_id=" + Objects.toString(obj.ga_id) // 33
                + ", " + "google_ad_domains=" + Arrays.toString(obj.google_ad_domains) // 34
                + ", " + "image_compression_level=" + (obj.image_compression_level) // 35
                + ", " + "image_compression_level_new_promo=" + (obj.image_compression_level_new_promo) // 36
                + ", " + "is_gdpr=" + (obj.is_gdpr) // 37
                + ", " + "kids_pin_required=" + (obj.kids_pin_required) // 38
                + ", " + "max_buffer_ms=" + (obj.max_buffer_ms) // 39
                + ", " + "min_buffer_ms=" + (obj.min_buffer_ms) // 40
                + ", " + "new_movies_collection=" + (obj.new_movies_collection) // 41
                + ", " + "no_cache_devices=" + Arrays.toString(obj.no_cache_devices) // 42
                + ", " + "no_cc_preview_devices=" + Arrays.toString(obj.no_cc_preview_devices) // 43
                + ", " + "number_of_attempts=" + (obj.number_of_attempts) // 44
                + ", " + "partner_ids=" + Arrays.toString(obj.partner_ids) // 45
                + ", " + "pin_recovery_methods=" + Arrays.toString(obj.pin_recovery_methods) // 46
                + ", " + "platforms=" + Arrays.toString(obj.platforms) // 47
                + ", " + "player_black_screen_devices=" + Arrays.toString(obj.player_black_screen_devices) // 48
                + ", " + "player_log_level=" + (obj.player_log_level) // 49
                + ", " + "player_next_adv_request_delay=" + (obj.player_next_adv_request_delay) // 50
                + ", " + "profile_watching_disabled=" + (obj.profile_watching_disabled) // 51
                + ", " + "pyrus_chat_disabled=" + (obj.pyrus_chat_disabled) // 52
                + ", " + "read_only_cache_devices=" + Arrays.toString(obj.read_only_cache_devices) // 53
                + ", " + "refresh_channels_row_on_install=" + (obj.refresh_channels_row_on_install) // 54
                + ", " + "replace_lang_checkbox=" + (obj.replace_lang_checkbox) // 55
                + ", " + "show_adv_refusing_button=" + (obj.show_adv_refusing_button) // 56
                + ", " + "show_login_by_code=" + (obj.show_login_by_code) // 57
                + ", " + "simplified_logs_devices=" + Arrays.toString(obj.simplified_logs_devices) // 58
                + ", " + "start_guide_content_id=" + (obj.start_guide_content_id) // 59
                + ", " + "start_guide_first_frame=" + Objects.toString(obj.start_guide_first_frame) // 60
                + ", " + "tvchannels_enabled=" + (obj.tvchannels_enabled) // 61
                + ", " + "tvplus_enabled=" + (obj.tvplus_enabled) // 62
                + ", " + "use_channel_job_logging=" + (obj.use_channel_job_logging) // 63
                + ", " + "use_memory_dependent_load_control=" + (obj.use_memory_dependent_load_control) // 64
                + ", " + "userecho_token=" + Objects.toString(obj.userecho_token) // 65
                + ", " + "vpk_gradient=" + (obj.vpk_gradient) // 66
                + " }")
    }
}
