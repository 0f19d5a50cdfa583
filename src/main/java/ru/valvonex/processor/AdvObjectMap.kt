/*
 * Converts Adv records to and from two forms. The first is JSON fields pulled one at a time from a
 * Jackson parser. The second is a flat Parcel stream that is written and read field by field. The
 * JSON read picks a branch by field name and reports whether it recognised the name. The Parcel
 * write and read walk the same fixed sequence of fields, so a record comes back intact only while
 * both lists stay in step. The other members give value semantics over the same fields: a
 * field-by-field clone, equals, a readable toString, and a hashCode that agrees with equals.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.adv.Adv
import ru.valvonex.models.adv.IAdvStatistics
import ru.valvonex.models.adv.Vast
import ru.valvonex.models.files.MediaFile
import ru.valvonex.models.rpc.RpcAdvContext
import java.util.Arrays
import java.util.Objects

/**
 * The Parcel write, the Parcel read, clone, equals, toString and hashCode each list the same
 * fields, in the same sorted character order of field names. The JSON read handles all of them
 * except close_px_audit, which has no JSON case; that field changes only through the Parcel, clone
 * and comparison paths. A new Adv field has to be added to every one of these members, and to
 * write and the Parcel read at the same position in the sequence.
 */
class AdvObjectMap : ObjectMap<Adv> {
    /**
     * Every call returns the same fixed constant, and none of the other members here read it.
     */
    override fun getCurrentVersion(): Int = 1335059583

    /**
     * Returns a blank target with Adv's default field values. Both read methods fill a target like
     * this in place, since they take the object as a parameter rather than building one.
     */
    override fun create(): Adv {
        return Adv()
    }

    override fun createArray(size: Int): Array<Adv> {
        // arrayOfNulls returns an array in which every slot is null. The unchecked cast to
        // Array<Adv> succeeds because both types are the same Adv[] at runtime, so callers get
        // slots typed non-null that really hold null until each one is assigned. A size of 0 gives
        // an empty array, and a negative size makes arrayOfNulls throw NegativeArraySizeException.
        return arrayOfNulls<Adv>(size) as Array<Adv>
    }

    /**
     * Stores the parser's current value into the one field named by fieldName and returns true. An
     * unknown name returns false and leaves the object untouched. Matching is exact and
     * case-sensitive, so "Title" or "adid" fall through to the else branch. If a name appears
     * twice in the input, the later value simply overwrites the earlier one. advStatistics,
     * mraidFile and rpcAdvContext are read as nested objects through readObject, using the
     * declared class passed here.
     */
    override fun read(fieldName: String, `object`: Adv, reader: JsonParser, tree: JsonNode?): Boolean {
        // Int fields go through tryParseInteger and Boolean fields through tryParseBoolean, so any
        // tolerance for quoted or malformed values is decided in JacksonJsoner, not here. Arrays
        // use readArray with their element class. The nullable tree is passed unchanged to every
        // helper and never inspected in this method. Single-assignment branches fall through to
        // the final return true; the string branches return true themselves, which gives the same
        // result.
        when (fieldName) {

            "files" -> `object`.files = JacksonJsoner.readArray<MediaFile>(reader, tree, MediaFile::class.java)

            "duration" -> `object`.duration = JacksonJsoner.tryParseInteger(reader)

            "mraidUrl" -> {
                // getValueAsString returns the text of any scalar token, so a numeric token 5
                // becomes "5". It returns null for a JSON null, an object or an array. In those
                // cases the field gets the empty string, so after this branch mraidUrl is never
                // null.
                val value = reader.valueAsString
                // intern() returns the JVM's pooled instance for this text. If many Adv records
                // carry the same text "x", they all end up pointing at one String object instead
                // of one copy each.
                `object`.mraidUrl = if (value != null) value.intern() else ""
                return true
            }

            "type" -> {
                val value = reader.valueAsString
                // Same rule as mraidUrl: a missing or non-scalar value becomes "", and any other
                // value is interned.
                `object`.type = if (value != null) value.intern() else ""
                return true
            }

            "skipOffset" -> `object`.skipOffset = JacksonJsoner.tryParseInteger(reader)

            "mraidFile" -> `object`.mraidFile = JacksonJsoner.readObject<Vast.AdvMediaFile>(reader, tree, Vast.AdvMediaFile::class.java)

            "skipTime" -> `object`.skipTime = JacksonJsoner.tryParseInteger(reader)

            "skipTime2" -> `object`.skipTime2 = JacksonJsoner.tryParseInteger(reader)

            "clickTracking" -> `object`.clickTracking = JacksonJsoner.readArray<String>(reader, tree, String::class.java)

            "errorPixels" -> `object`.errorPixels = JacksonJsoner.readArray<String>(reader, tree, String::class.java)

            "pxVastAudit" -> `object`.pxVastAudit = JacksonJsoner.readArray<String>(reader, tree, String::class.java)

            "pxVastAuditProgress" -> `object`.pxVastAuditProgress = JacksonJsoner.readArray<Vast.Tracking>(reader, tree, Vast.Tracking::class.java)

            "pxVastAuditCloseLinear" -> `object`.pxVastAuditCloseLinear = JacksonJsoner.readArray<String>(reader, tree, String::class.java)

            "pxVastAuditAcceptInvitationLinear" -> `object`.pxVastAuditAcceptInvitationLinear = JacksonJsoner.readArray<String>(reader, tree, String::class.java)

            "pxVastAuditSkip" -> `object`.pxVastAuditSkip = JacksonJsoner.readArray<String>(reader, tree, String::class.java)

            "pxVastAuditMute" -> `object`.pxVastAuditMute = JacksonJsoner.readArray<String>(reader, tree, String::class.java)

            "pxVastAuditUnmute" -> `object`.pxVastAuditUnmute = JacksonJsoner.readArray<String>(reader, tree, String::class.java)

            "pxVastAuditPause" -> `object`.pxVastAuditPause = JacksonJsoner.readArray<String>(reader, tree, String::class.java)

            "pxVastAuditResume" -> `object`.pxVastAuditResume = JacksonJsoner.readArray<String>(reader, tree, String::class.java)

            "adId" -> {
                val value = reader.valueAsString
                // adId follows the same null-to-empty and interning rule. An input of "adId": null
                // therefore leaves adId as "", not null.
                `object`.adId = if (value != null) value.intern() else ""
                return true
            }

            "isSkipped" -> `object`.isSkipped = JacksonJsoner.tryParseBoolean(reader)

            "skipAdv" -> {
                val value = reader.valueAsString
                `object`.skipAdv = if (value != null) value.intern() else ""
                return true
            }

            "title" -> {
                val value = reader.valueAsString
                `object`.title = if (value != null) value.intern() else ""
                return true
            }

            "phone" -> {
                val value = reader.valueAsString
                `object`.phone = if (value != null) value.intern() else ""
                return true
            }

            "vastString" -> {
                val value = reader.valueAsString
                // The whole vastString text is held and interned as a single value. Nothing here
                // parses its contents.
                `object`.vastString = if (value != null) value.intern() else ""
                return true
            }

            "isGpmd" -> `object`.isGpmd = JacksonJsoner.tryParseBoolean(reader)

            "px_audit" -> `object`.px_audit = JacksonJsoner.readArray<String>(reader, tree, String::class.java)

            "percent_to_mark" -> `object`.percent_to_mark = JacksonJsoner.tryParseInteger(reader)

            "sec_to_mark" -> `object`.sec_to_mark = JacksonJsoner.tryParseInteger(reader)

            "clicked" -> `object`.clicked = JacksonJsoner.tryParseBoolean(reader)

            "addClick" -> {
                val value = reader.valueAsString
                `object`.addClick = if (value != null) value.intern() else ""
                return true
            }

            "content_type" -> {
                val value = reader.valueAsString
                `object`.content_type = if (value != null) value.intern() else ""
                return true
            }

            "px_audits_25" -> `object`.px_audits_25 = JacksonJsoner.readArray<String>(reader, tree, String::class.java)

            "px_audits_50" -> `object`.px_audits_50 = JacksonJsoner.readArray<String>(reader, tree, String::class.java)

            "px_audits_75" -> `object`.px_audits_75 = JacksonJsoner.readArray<String>(reader, tree, String::class.java)

            "px_audits_100" -> `object`.px_audits_100 = JacksonJsoner.readArray<String>(reader, tree, String::class.java)

            "marker" -> {
                val value = reader.valueAsString
                `object`.marker = if (value != null) value.intern() else ""
                return true
            }

            "advStatistics" -> `object`.advStatistics = JacksonJsoner.readObject<IAdvStatistics>(reader, tree, IAdvStatistics::class.java)

            "px_audit_100" -> {
                // The key "px_audit_100" holds one string. The similar key "px_audits_100", with
                // an s, is read as a string array into a separate field. The same split applies to
                // the 25, 50 and 75 keys.
                val value = reader.valueAsString
                `object`.px_audit_100 = if (value != null) value.intern() else ""
                return true
            }

            "px_audit_25" -> {
                val value = reader.valueAsString
                `object`.px_audit_25 = if (value != null) value.intern() else ""
                return true
            }

            "px_audit_50" -> {
                val value = reader.valueAsString
                `object`.px_audit_50 = if (value != null) value.intern() else ""
                return true
            }

            "px_audit_75" -> {
                val value = reader.valueAsString
                `object`.px_audit_75 = if (value != null) value.intern() else ""
                return true
            }

            "px_audit_click" -> {
                val value = reader.valueAsString
                `object`.px_audit_click = if (value != null) value.intern() else ""
                return true
            }

            "third_party_adv_xml_link" -> {
                val value = reader.valueAsString
                // third_party_adv_xml_link is stored as plain text. This method does not check or
                // fetch what it points to.
                `object`.third_party_adv_xml_link = if (value != null) value.intern() else ""
                return true
            }

            "id" -> `object`.id = JacksonJsoner.tryParseInteger(reader)

            "adv_network_logo_url" -> {
                val value = reader.valueAsString
                `object`.adv_network_logo_url = if (value != null) value.intern() else ""
                return true
            }

            "adv_network_title" -> {
                val value = reader.valueAsString
                `object`.adv_network_title = if (value != null) value.intern() else ""
                return true
            }

            "show_move_adv_site" -> `object`.show_move_adv_site = JacksonJsoner.tryParseBoolean(reader)

            "order_id" -> `object`.order_id = JacksonJsoner.tryParseInteger(reader)

            "needShowControls" -> `object`.needShowControls = JacksonJsoner.tryParseBoolean(reader)

            "can_skip" -> `object`.can_skip = JacksonJsoner.tryParseBoolean(reader)

            "isClickable" -> `object`.isClickable = JacksonJsoner.tryParseBoolean(reader)

            "isVpaid" -> `object`.isVpaid = JacksonJsoner.tryParseBoolean(reader)

            "rpcAdvContext" -> `object`.rpcAdvContext = JacksonJsoner.readObject<RpcAdvContext>(reader, tree, RpcAdvContext::class.java)

            "campaign_id" -> `object`.campaign_id = JacksonJsoner.tryParseInteger(reader)

            "link" -> {
                val value = reader.valueAsString
                `object`.link = if (value != null) value.intern() else ""
                return true
            }

            "save_show" -> `object`.save_show = JacksonJsoner.tryParseBoolean(reader)

            else -> return false
        }
        // Reached only after one of the assignment branches. An unknown name has already returned
        // false in the else branch.
        return true
    }

    /**
     * Writes each field in one fixed order, with a call chosen by its kind. Strings use
     * writeString and turn null into "". Ints use writeInt. Booleans use Serializer.writeBoolean.
     * String arrays use writeStringArray. Nested objects and typed arrays go through Serializer
     * with their class. For example, adId null and addClick "x" go out as "" then "x", and the
     * Parcel read returns adId as "". So a null string does not survive a round trip through this
     * stream.
     */
    override fun write(`object`: Adv, parcel: Parcel) {
        parcel.writeString(`object`.adId ?:"")
        parcel.writeString(`object`.addClick ?:"")
        // Whether and how a null advStatistics is marked in the stream is left to
        // Serializer.write. The Parcel read's Serializer.read with the same class has to undo
        // exactly this slot.
        Serializer.write(parcel, `object`.advStatistics, IAdvStatistics::class.java)
        parcel.writeString(`object`.adv_network_logo_url ?:"")
        parcel.writeString(`object`.adv_network_title ?:"")
        // Ints are written raw, so negative values and zero go out unchanged and come back as the
        // same number.
        parcel.writeInt(`object`.campaign_id)
        Serializer.writeBoolean(parcel, `object`.can_skip)
        Serializer.writeStringArray(parcel, `object`.clickTracking)
        Serializer.writeBoolean(parcel, `object`.clicked)
        // close_px_audit is never set from JSON. Its value reaches another Adv only through this
        // stream or through clone.
        parcel.writeString(`object`.close_px_audit ?: "")
        parcel.writeString(`object`.content_type ?:"")
        parcel.writeInt(`object`.duration)
        Serializer.writeStringArray(parcel, `object`.errorPixels)
        // files is written with its element class MediaFile. The Parcel read uses readArray with
        // the same class at the matching position.
        Serializer.writeArray(parcel, `object`.files, MediaFile::class.java)
        parcel.writeInt(`object`.id)
        // isClickable is nullable here, unlike the other Boolean fields, and a null value is
        // written as false. After a round trip a null isClickable reads back as false, and equals
        // then treats the two records as different.
        Serializer.writeBoolean(parcel, `object`.isClickable ?: false)
        Serializer.writeBoolean(parcel, `object`.isGpmd)
        Serializer.writeBoolean(parcel, `object`.isSkipped)
        Serializer.writeBoolean(parcel, `object`.isVpaid)
        parcel.writeString(`object`.link ?:"")
        parcel.writeString(`object`.marker ?:"")
        // mraidFile goes through the generic Serializer.write with Vast.AdvMediaFile as its class,
        // the same way as advStatistics and rpcAdvContext.
        Serializer.write(parcel, `object`.mraidFile, Vast.AdvMediaFile::class.java)
        parcel.writeString(`object`.mraidUrl ?:"")
        Serializer.writeBoolean(parcel, `object`.needShowControls)
        parcel.writeInt(`object`.order_id)
        parcel.writeInt(`object`.percent_to_mark)
        parcel.writeString(`object`.phone ?:"")
        Serializer.writeStringArray(parcel, `object`.pxVastAudit)
        Serializer.writeStringArray(parcel, `object`.pxVastAuditAcceptInvitationLinear)
        Serializer.writeStringArray(parcel, `object`.pxVastAuditCloseLinear)
        Serializer.writeStringArray(parcel, `object`.pxVastAuditMute)
        Serializer.writeStringArray(parcel, `object`.pxVastAuditPause)
        // pxVastAuditProgress holds Vast.Tracking elements rather than strings. It uses writeArray
        // with that class instead of writeStringArray, and the Parcel read must pair it with
        // readArray at the same point.
        Serializer.writeArray(parcel, `object`.pxVastAuditProgress, Vast.Tracking::class.java)
        Serializer.writeStringArray(parcel, `object`.pxVastAuditResume)
        Serializer.writeStringArray(parcel, `object`.pxVastAuditSkip)
        Serializer.writeStringArray(parcel, `object`.pxVastAuditUnmute)
        Serializer.writeStringArray(parcel, `object`.px_audit)
        // The single px_audit_* strings come after the px_audit array and before the px_audits_*
        // arrays. This placement follows the sorted order of the names, not their meaning.
        parcel.writeString(`object`.px_audit_100 ?:"")
        parcel.writeString(`object`.px_audit_25 ?:"")
        parcel.writeString(`object`.px_audit_50 ?:"")
        parcel.writeString(`object`.px_audit_75 ?:"")
        parcel.writeString(`object`.px_audit_click ?:"")
        Serializer.writeStringArray(parcel, `object`.px_audits_100)
        Serializer.writeStringArray(parcel, `object`.px_audits_25)
        Serializer.writeStringArray(parcel, `object`.px_audits_50)
        Serializer.writeStringArray(parcel, `object`.px_audits_75)
        Serializer.write(parcel, `object`.rpcAdvContext, RpcAdvContext::class.java)
        Serializer.writeBoolean(parcel, `object`.save_show)
        parcel.writeInt(`object`.sec_to_mark)
        Serializer.writeBoolean(parcel, `object`.show_move_adv_site)
        parcel.writeString(`object`.skipAdv ?:"")
        parcel.writeInt(`object`.skipOffset)
        parcel.writeInt(`object`.skipTime)
        parcel.writeInt(`object`.skipTime2)
        parcel.writeString(`object`.third_party_adv_xml_link ?:"")
        parcel.writeString(`object`.title ?:"")
        parcel.writeString(`object`.type ?:"")
        // vastString is the last slot. No end marker follows, so the Parcel read stops after
        // consuming exactly this string.
        parcel.writeString(`object`.vastString ?:"")
    }


    /**
     * Reads fields back in exactly the order write produced them, each with the read call that
     * matches its write call. A missing, extra or reordered step shifts every later slot, so for
     * example an int would be read from where a string was written. Every field written above is
     * overwritten on the target. String fields come back interned and never null: null from
     * readString becomes "".
     */
    override fun read(`object`: Adv, parcel: Parcel) {
        // readString()?.intern() interns only when text is present, and the elvis then turns a
        // null into "". This is the same result the JSON read produces for strings.
        `object`.adId = parcel.readString()?.intern() ?: ""
        `object`.addClick = parcel.readString()?.intern() ?: ""
        // advStatistics is restored through Serializer.read with the class used in write, so the
        // two calls have to agree on the type for this slot.
        `object`.advStatistics = Serializer.read(parcel, IAdvStatistics::class.java)
        `object`.adv_network_logo_url = parcel.readString()?.intern() ?: ""
        `object`.adv_network_title = parcel.readString()?.intern() ?: ""
        `object`.campaign_id = parcel.readInt()
        `object`.can_skip = Serializer.readBoolean(parcel)
        `object`.clickTracking = Serializer.readStringArray(parcel)
        `object`.clicked = Serializer.readBoolean(parcel)
        `object`.close_px_audit = parcel.readString()?.intern() ?: ""
        `object`.content_type = parcel.readString()?.intern() ?: ""
        `object`.duration = parcel.readInt()
        `object`.errorPixels = Serializer.readStringArray(parcel)
        `object`.files = Serializer.readArray(parcel, MediaFile::class.java)
        `object`.id = parcel.readInt()
        // isClickable gets whatever Serializer.readBoolean returns. Since write never stores null
        // here, a null from before the round trip does not come back.
        `object`.isClickable = Serializer.readBoolean(parcel)
        `object`.isGpmd = Serializer.readBoolean(parcel)
        `object`.isSkipped = Serializer.readBoolean(parcel)
        `object`.isVpaid = Serializer.readBoolean(parcel)
        `object`.link = parcel.readString()?.intern() ?: ""
        `object`.marker = parcel.readString()?.intern() ?: ""
        `object`.mraidFile = Serializer.read(parcel, Vast.AdvMediaFile::class.java)
        `object`.mraidUrl = parcel.readString()?.intern() ?: ""
        `object`.needShowControls = Serializer.readBoolean(parcel)
        `object`.order_id = parcel.readInt()
        `object`.percent_to_mark = parcel.readInt()
        `object`.phone = parcel.readString()?.intern() ?: ""
        `object`.pxVastAudit = Serializer.readStringArray(parcel)
        `object`.pxVastAuditAcceptInvitationLinear = Serializer.readStringArray(parcel)
        `object`.pxVastAuditCloseLinear = Serializer.readStringArray(parcel)
        `object`.pxVastAuditMute = Serializer.readStringArray(parcel)
        `object`.pxVastAuditPause = Serializer.readStringArray(parcel)
        // Pairs with the writeArray call for pxVastAuditProgress. Reading it with readStringArray
        // would misread this slot and every slot after it.
        `object`.pxVastAuditProgress = Serializer.readArray(parcel, Vast.Tracking::class.java)
        `object`.pxVastAuditResume = Serializer.readStringArray(parcel)
        `object`.pxVastAuditSkip = Serializer.readStringArray(parcel)
        `object`.pxVastAuditUnmute = Serializer.readStringArray(parcel)
        `object`.px_audit = Serializer.readStringArray(parcel)
        `object`.px_audit_100 = parcel.readString()?.intern() ?: ""
        `object`.px_audit_25 = parcel.readString()?.intern() ?: ""
        `object`.px_audit_50 = parcel.readString()?.intern() ?: ""
        `object`.px_audit_75 = parcel.readString()?.intern() ?: ""
        `object`.px_audit_click = parcel.readString()?.intern() ?: ""
        `object`.px_audits_100 = Serializer.readStringArray(parcel)
        `object`.px_audits_25 = Serializer.readStringArray(parcel)
        `object`.px_audits_50 = Serializer.readStringArray(parcel)
        `object`.px_audits_75 = Serializer.readStringArray(parcel)
        `object`.rpcAdvContext = Serializer.read(parcel, RpcAdvContext::class.java)
        `object`.save_show = Serializer.readBoolean(parcel)
        `object`.sec_to_mark = parcel.readInt()
        `object`.show_move_adv_site = Serializer.readBoolean(parcel)
        `object`.skipAdv = parcel.readString()?.intern() ?: ""
        `object`.skipOffset = parcel.readInt()
        `object`.skipTime = parcel.readInt()
        `object`.skipTime2 = parcel.readInt()
        `object`.third_party_adv_xml_link = parcel.readString()?.intern() ?: ""
        `object`.title = parcel.readString()?.intern() ?: ""
        `object`.type = parcel.readString()?.intern() ?: ""
        // Last read, pairing with the final writeString of vastString. Any data still in the
        // parcel after this is left for the caller.
        `object`.vastString = parcel.readString()?.intern() ?: ""

    }

    /**
     * Builds a new Adv field by field. Strings and primitive values are assigned directly. Arrays,
     * nested objects and the boxed isClickable go through Copier, so how much the result shares
     * with the source is decided by Copier.cloneArray and Copier.cloneObject. Unlike the Parcel
     * path, null strings stay null here, and a null isClickable is passed to Copier rather than
     * turned into false.
     */
    override fun clone(`object`: Adv): Adv {
        val result = Adv()
        result.adId = `object`.adId
        result.addClick = `object`.addClick
        // Nested objects are passed with their declared class, here IAdvStatistics, so Copier
        // works from the interface type rather than the runtime class.
        result.advStatistics = Copier.cloneObject(`object`.advStatistics, IAdvStatistics::class.java)
        result.adv_network_logo_url = `object`.adv_network_logo_url
        result.adv_network_title = `object`.adv_network_title
        result.campaign_id = `object`.campaign_id
        result.can_skip = `object`.can_skip
        // String arrays are handed to Copier.cloneArray with String as the element class, the same
        // as every other string array below.
        result.clickTracking = Copier.cloneArray(`object`.clickTracking, String::class.java)
        result.clicked = `object`.clicked
        result.close_px_audit = `object`.close_px_audit
        result.content_type = `object`.content_type
        result.duration = `object`.duration
        result.errorPixels = Copier.cloneArray(`object`.errorPixels, String::class.java)
        result.files = Copier.cloneArray(`object`.files, MediaFile::class.java)
        result.id = `object`.id
        // javaObjectType gives java.lang.Boolean, which matches the nullable boxed field.
        // Boolean::class.java would name the primitive boolean class instead.
        result.isClickable = Copier.cloneObject(`object`.isClickable, Boolean::class.javaObjectType)
        result.isGpmd = `object`.isGpmd
        result.isSkipped = `object`.isSkipped
        result.isVpaid = `object`.isVpaid
        result.link = `object`.link
        result.marker = `object`.marker
        result.mraidFile = Copier.cloneObject(`object`.mraidFile, Vast.AdvMediaFile::class.java)
        result.mraidUrl = `object`.mraidUrl
        result.needShowControls = `object`.needShowControls
        result.order_id = `object`.order_id
        result.percent_to_mark = `object`.percent_to_mark
        result.phone = `object`.phone
        result.pxVastAudit = Copier.cloneArray(`object`.pxVastAudit, String::class.java)
        result.pxVastAuditAcceptInvitationLinear = Copier.cloneArray(`object`.pxVastAuditAcceptInvitationLinear, String::class.java)
        result.pxVastAuditCloseLinear = Copier.cloneArray(`object`.pxVastAuditCloseLinear, String::class.java)
        result.pxVastAuditMute = Copier.cloneArray(`object`.pxVastAuditMute, String::class.java)
        result.pxVastAuditPause = Copier.cloneArray(`object`.pxVastAuditPause, String::class.java)
        result.pxVastAuditProgress = Copier.cloneArray(`object`.pxVastAuditProgress, Vast.Tracking::class.java)
        result.pxVastAuditResume = Copier.cloneArray(`object`.pxVastAuditResume, String::class.java)
        result.pxVastAuditSkip = Copier.cloneArray(`object`.pxVastAuditSkip, String::class.java)
        result.pxVastAuditUnmute = Copier.cloneArray(`object`.pxVastAuditUnmute, String::class.java)
        result.px_audit = Copier.cloneArray(`object`.px_audit, String::class.java)
        result.px_audit_100 = `object`.px_audit_100
        result.px_audit_25 = `object`.px_audit_25
        result.px_audit_50 = `object`.px_audit_50
        result.px_audit_75 = `object`.px_audit_75
        result.px_audit_click = `object`.px_audit_click
        result.px_audits_100 = Copier.cloneArray(`object`.px_audits_100, String::class.java)
        result.px_audits_25 = Copier.cloneArray(`object`.px_audits_25, String::class.java)
        result.px_audits_50 = Copier.cloneArray(`object`.px_audits_50, String::class.java)
        result.px_audits_75 = Copier.cloneArray(`object`.px_audits_75, String::class.java)
        result.rpcAdvContext = Copier.cloneObject(`object`.rpcAdvContext, RpcAdvContext::class.java)
        result.save_show = `object`.save_show
        result.sec_to_mark = `object`.sec_to_mark
        result.show_move_adv_site = `object`.show_move_adv_site
        result.skipAdv = `object`.skipAdv
        result.skipOffset = `object`.skipOffset
        result.skipTime = `object`.skipTime
        result.skipTime2 = `object`.skipTime2
        result.third_party_adv_xml_link = `object`.third_party_adv_xml_link
        result.title = `object`.title
        result.type = `object`.type
        result.vastString = `object`.vastString
        // The source object is not modified. Only result is written to.
        return result
    }

    /**
     * Compares the two records field by field and stops at the first difference, in the same order
     * that write uses. Objects.equals treats two nulls as equal but null and "" as different.
     * Arrays.equals compares element by element, treats two null arrays as equal, and treats null
     * and an empty array as different. Two distinct arrays both holding ["a"] compare equal here,
     * where == would report false. Nested objects and array elements are compared by their own
     * equals, and isClickable, being nullable, goes through Objects.equals.
     */
    override fun equals(`object1`: Adv, `object2`: Adv): Boolean {
        // Every field compared here is also mixed into hashCode with an equality-compatible hash.
        // So two records this method calls equal get the same hash, provided the nested types keep
        // their own equals and hashCode consistent.
        return ((Objects.equals(`object1`.adId, `object2`.adId))
                && (Objects.equals(`object1`.addClick, `object2`.addClick))
                && (Objects.equals(`object1`.advStatistics, `object2`.advStatistics))
                && (Objects.equals(`object1`.adv_network_logo_url, `object2`.adv_network_logo_url))
                && (Objects.equals(`object1`.adv_network_title, `object2`.adv_network_title))
                && (`object1`.campaign_id == `object2`.campaign_id)
                && (`object1`.can_skip == `object2`.can_skip)
                && (Arrays.equals(`object1`.clickTracking, `object2`.clickTracking))
                && (`object1`.clicked == `object2`.clicked)
                && (Objects.equals(`object1`.close_px_audit, `object2`.close_px_audit))
                && (Objects.equals(`object1`.content_type, `object2`.content_type))
                && (`object1`.duration == `object2`.duration)
                && (Arrays.equals(`object1`.errorPixels, `object2`.errorPixels))
                && (Arrays.equals(`object1`.files, `object2`.files))
                && (`object1`.id == `object2`.id)
                && (Objects.equals(`object1`.isClickable, `object2`.isClickable))
                && (`object1`.isGpmd == `object2`.isGpmd)
                && (`object1`.isSkipped == `object2`.isSkipped)
                && (`object1`.isVpaid == `object2`.isVpaid)
                && (Objects.equals(`object1`.link, `object2`.link))
                && (Objects.equals(`object1`.marker, `object2`.marker))
                && (Objects.equals(`object1`.mraidFile, `object2`.mraidFile))
                && (Objects.equals(`object1`.mraidUrl, `object2`.mraidUrl))
                && (`object1`.needShowControls == `object2`.needShowControls)
                && (`object1`.order_id == `object2`.order_id)
                && (`object1`.percent_to_mark == `object2`.percent_to_mark)
                && (Objects.equals(`object1`.phone, `object2`.phone))
                && (Arrays.equals(`object1`.pxVastAudit, `object2`.pxVastAudit))
                && (Arrays.equals(`object1`.pxVastAuditAcceptInvitationLinear, `object2`.pxVastAuditAcceptInvitationLinear))
                && (Arrays.equals(`object1`.pxVastAuditCloseLinear, `object2`.pxVastAuditCloseLinear))
                && (Arrays.equals(`object1`.pxVastAuditMute, `object2`.pxVastAuditMute))
                && (Arrays.equals(`object1`.pxVastAuditPause, `object2`.pxVastAuditPause))
                && (Arrays.equals(`object1`.pxVastAuditProgress, `object2`.pxVastAuditProgress))
                && (Arrays.equals(`object1`.pxVastAuditResume, `object2`.pxVastAuditResume))
                && (Arrays.equals(`object1`.pxVastAuditSkip, `object2`.pxVastAuditSkip))
                && (Arrays.equals(`object1`.pxVastAuditUnmute, `object2`.pxVastAuditUnmute))
                && (Arrays.equals(`object1`.px_audit, `object2`.px_audit))
                && (Objects.equals(`object1`.px_audit_100, `object2`.px_audit_100))
                && (Objects.equals(`object1`.px_audit_25, `object2`.px_audit_25))
                && (Objects.equals(`object1`.px_audit_50, `object2`.px_audit_50))
                && (Objects.equals(`object1`.px_audit_75, `object2`.px_audit_75))
                && (Objects.equals(`object1`.px_audit_click, `object2`.px_audit_click))
                && (Arrays.equals(`object1`.px_audits_100, `object2`.px_audits_100))
                && (Arrays.equals(`object1`.px_audits_25, `object2`.px_audits_25))
                && (Arrays.equals(`object1`.px_audits_50, `object2`.px_audits_50))
                && (Arrays.equals(`object1`.px_audits_75, `object2`.px_audits_75))
                && (Objects.equals(`object1`.rpcAdvContext, `object2`.rpcAdvContext))
                && (`object1`.save_show == `object2`.save_show)
                && (`object1`.sec_to_mark == `object2`.sec_to_mark)
                && (`object1`.show_move_adv_site == `object2`.show_move_adv_site)
                && (Objects.equals(`object1`.skipAdv, `object2`.skipAdv))
                && (`object1`.skipOffset == `object2`.skipOffset)
                && (`object1`.skipTime == `object2`.skipTime)
                && (`object1`.skipTime2 == `object2`.skipTime2)
                && (Objects.equals(`object1`.third_party_adv_xml_link, `object2`.third_party_adv_xml_link))
                && (Objects.equals(`object1`.title, `object2`.title))
                && (Objects.equals(`object1`.type, `object2`.type))
                && (Objects.equals(`object1`.vastString, `object2`.vastString)))
    }

    /**
     * Output looks like "{ _class_=ru.valvonex.models.adv.Adv, adId=..., ... vastString=... }".
     * Objects.toString prints "null" for a null field, and Arrays.toString prints array contents
     * instead of an identity hash.
     */
    override fun toString(`object`: Adv): String {
        // Fields appear in the same sorted order as write, so reading the output alongside a
        // Parcel dump lines up field by field. Ints and Booleans are boxed by Objects.toString and
        // print as plain numbers and true or false. Nested objects print through their own
        // toString.
        val result = StringBuilder()
        result.append("{")
        result.append(" ")
        // The class tag is a fixed literal, not the runtime class of the object, so an instance of
        // a subclass of Adv prints the same tag.
        result.append("_class_=ru.valvonex.models.adv.Adv")
        result.append(",")
        result.append(" ")
        result.append("adId")
        result.append("=")
        // Each later field is preceded by ", " and written as name=value. Only the first field
        // follows the class tag, which already ends in ", ".
        result.append(Objects.toString(`object`.adId))
        result.append(",")
        result.append(" ")
        result.append("addClick")
        result.append("=")
        result.append(Objects.toString(`object`.addClick))
        result.append(",")
        result.append(" ")
        result.append("advStatistics")
        result.append("=")
        result.append(Objects.toString(`object`.advStatistics))
        result.append(",")
        result.append(" ")
        result.append("adv_network_logo_url")
        result.append("=")
        result.append(Objects.toString(`object`.adv_network_logo_url))
        result.append(",")
        result.append(" ")
        result.append("adv_network_title")
        result.append("=")
        result.append(Objects.toString(`object`.adv_network_title))
        result.append(",")
        result.append(" ")
        result.append("campaign_id")
        result.append("=")
        result.append(Objects.toString(`object`.campaign_id))
        result.append(",")
        result.append(" ")
        result.append("can_skip")
        result.append("=")
        result.append(Objects.toString(`object`.can_skip))
        result.append(",")
        result.append(" ")
        result.append("clickTracking")
        result.append("=")
        // A two-element array ["a", "b"] prints as "[a, b]", with elements separated by ", ". An
        // empty array prints as "[]".
        result.append(Arrays.toString(`object`.clickTracking))
        result.append(",")
        result.append(" ")
        result.append("clicked")
        result.append("=")
        result.append(Objects.toString(`object`.clicked))
        result.append(",")
        result.append(" ")
        result.append("close_px_audit")
        result.append("=")
        result.append(Objects.toString(`object`.close_px_audit))
        result.append(",")
        result.append(" ")
        result.append("content_type")
        result.append("=")
        result.append(Objects.toString(`object`.content_type))
        result.append(",")
        result.append(" ")
        result.append("duration")
        result.append("=")
        result.append(Objects.toString(`object`.duration))
        result.append(",")
        result.append(" ")
        result.append("errorPixels")
        result.append("=")
        result.append(Arrays.toString(`object`.errorPixels))
        result.append(",")
        result.append(" ")
        result.append("files")
        result.append("=")
        // Each MediaFile in files prints through MediaFile.toString inside the brackets.
        result.append(Arrays.toString(`object`.files))
        result.append(",")
        result.append(" ")
        result.append("id")
        result.append("=")
        result.append(Objects.toString(`object`.id))
        result.append(",")
        result.append(" ")
        result.append("isClickable")
        result.append("=")
        // A null isClickable prints as "null", so it stays distinct from a stored false in this
        // output.
        result.append(Objects.toString(`object`.isClickable))
        result.append(",")
        result.append(" ")
        result.append("isGpmd")
        result.append("=")
        result.append(Objects.toString(`object`.isGpmd))
        result.append(",")
        result.append(" ")
        result.append("isSkipped")
        result.append("=")
        result.append(Objects.toString(`object`.isSkipped))
        result.append(",")
        result.append(" ")
        result.append("isVpaid")
        result.append("=")
        result.append(Objects.toString(`object`.isVpaid))
        result.append(",")
        result.append(" ")
        result.append("link")
        result.append("=")
        result.append(Objects.toString(`object`.link))
        result.append(",")
        result.append(" ")
        result.append("marker")
        result.append("=")
        result.append(Objects.toString(`object`.marker))
        result.append(",")
        result.append(" ")
        result.append("mraidFile")
        result.append("=")
        result.append(Objects.toString(`object`.mraidFile))
        result.append(",")
        result.append(" ")
        result.append("mraidUrl")
        result.append("=")
        result.append(Objects.toString(`object`.mraidUrl))
        result.append(",")
        result.append(" ")
        result.append("needShowControls")
        result.append("=")
        result.append(Objects.toString(`object`.needShowControls))
        result.append(",")
        result.append(" ")
        result.append("order_id")
        result.append("=")
        result.append(Objects.toString(`object`.order_id))
        result.append(",")
        result.append(" ")
        result.append("percent_to_mark")
        result.append("=")
        result.append(Objects.toString(`object`.percent_to_mark))
        result.append(",")
        result.append(" ")
        result.append("phone")
        result.append("=")
        result.append(Objects.toString(`object`.phone))
        result.append(",")
        result.append(" ")
        result.append("pxVastAudit")
        result.append("=")
        result.append(Arrays.toString(`object`.pxVastAudit))
        result.append(",")
        result.append(" ")
        result.append("pxVastAuditAcceptInvitationLinear")
        result.append("=")
        result.append(Arrays.toString(`object`.pxVastAuditAcceptInvitationLinear))
        result.append(",")
        result.append(" ")
        result.append("pxVastAuditCloseLinear")
        result.append("=")
        result.append(Arrays.toString(`object`.pxVastAuditCloseLinear))
        result.append(",")
        result.append(" ")
        result.append("pxVastAuditMute")
        result.append("=")
        result.append(Arrays.toString(`object`.pxVastAuditMute))
        result.append(",")
        result.append(" ")
        result.append("pxVastAuditPause")
        result.append("=")
        result.append(Arrays.toString(`object`.pxVastAuditPause))
        result.append(",")
        result.append(" ")
        result.append("pxVastAuditProgress")
        result.append("=")
        // Tracking elements print through Vast.Tracking.toString, and how informative that is
        // depends on that class.
        result.append(Arrays.toString(`object`.pxVastAuditProgress))
        result.append(",")
        result.append(" ")
        result.append("pxVastAuditResume")
        result.append("=")
        result.append(Arrays.toString(`object`.pxVastAuditResume))
        result.append(",")
        result.append(" ")
        result.append("pxVastAuditSkip")
        result.append("=")
        result.append(Arrays.toString(`object`.pxVastAuditSkip))
        result.append(",")
        result.append(" ")
        result.append("pxVastAuditUnmute")
        result.append("=")
        result.append(Arrays.toString(`object`.pxVastAuditUnmute))
        result.append(",")
        result.append(" ")
        result.append("px_audit")
        result.append("=")
        result.append(Arrays.toString(`object`.px_audit))
        result.append(",")
        result.append(" ")
        result.append("px_audit_100")
        result.append("=")
        result.append(Objects.toString(`object`.px_audit_100))
        result.append(",")
        result.append(" ")
        result.append("px_audit_25")
        result.append("=")
        result.append(Objects.toString(`object`.px_audit_25))
        result.append(",")
        result.append(" ")
        result.append("px_audit_50")
        result.append("=")
        result.append(Objects.toString(`object`.px_audit_50))
        result.append(",")
        result.append(" ")
        result.append("px_audit_75")
        result.append("=")
        result.append(Objects.toString(`object`.px_audit_75))
        result.append(",")
        result.append(" ")
        result.append("px_audit_click")
        result.append("=")
        result.append(Objects.toString(`object`.px_audit_click))
        result.append(",")
        result.append(" ")
        result.append("px_audits_100")
        result.append("=")
        result.append(Arrays.toString(`object`.px_audits_100))
        result.append(",")
        result.append(" ")
        result.append("px_audits_25")
        result.append("=")
        result.append(Arrays.toString(`object`.px_audits_25))
        result.append(",")
        result.append(" ")
        result.append("px_audits_50")
        result.append("=")
        result.append(Arrays.toString(`object`.px_audits_50))
        result.append(",")
        result.append(" ")
        result.append("px_audits_75")
        result.append("=")
        result.append(Arrays.toString(`object`.px_audits_75))
        result.append(",")
        result.append(" ")
        result.append("rpcAdvContext")
        result.append("=")
        result.append(Objects.toString(`object`.rpcAdvContext))
        result.append(",")
        result.append(" ")
        result.append("save_show")
        result.append("=")
        result.append(Objects.toString(`object`.save_show))
        result.append(",")
        result.append(" ")
        result.append("sec_to_mark")
        result.append("=")
        result.append(Objects.toString(`object`.sec_to_mark))
        result.append(",")
        result.append(" ")
        result.append("show_move_adv_site")
        result.append("=")
        result.append(Objects.toString(`object`.show_move_adv_site))
        result.append(",")
        result.append(" ")
        result.append("skipAdv")
        result.append("=")
        result.append(Objects.toString(`object`.skipAdv))
        result.append(",")
        result.append(" ")
        result.append("skipOffset")
        result.append("=")
        result.append(Objects.toString(`object`.skipOffset))
        result.append(",")
        result.append(" ")
        result.append("skipTime")
        result.append("=")
        result.append(Objects.toString(`object`.skipTime))
        result.append(",")
        result.append(" ")
        result.append("skipTime2")
        result.append("=")
        result.append(Objects.toString(`object`.skipTime2))
        result.append(",")
        result.append(" ")
        result.append("third_party_adv_xml_link")
        result.append("=")
        result.append(Objects.toString(`object`.third_party_adv_xml_link))
        result.append(",")
        result.append(" ")
        result.append("title")
        result.append("=")
        result.append(Objects.toString(`object`.title))
        result.append(",")
        result.append(" ")
        result.append("type")
        result.append("=")
        result.append(Objects.toString(`object`.type))
        result.append(",")
        result.append(" ")
        result.append("vastString")
        result.append("=")
        result.append(Objects.toString(`object`.vastString))
        // vastString is the only field with no trailing comma. The output closes with a space and
        // "}", giving "... vastString=v }".
        result.append(" ")
        result.append("}")
        // The builder's text is returned. The object's fields are only read.
        return result.toString()
    }

    /**
     * Standard 31-multiplier hash: result starts at 1, and each field in the equals order does
     * result = 31 * result + fieldHash. A null string or nested object contributes 0. Worked
     * start: adId null gives 31 * 1 + 0 = 31; addClick "" gives 31 * 31 + 0 = 961, because
     * "".hashCode() is 0. So a null string and an empty string give the same hash even though
     * equals tells them apart.
     */
    override fun hashCode(`object`: Adv): Int {
        val prime = 31
        var result = 1
        result = prime * result + (if (`object`.adId == null) 0 else `object`.adId!!.hashCode())
        result = prime * result + (if (`object`.addClick == null) 0 else `object`.addClick!!.hashCode())
        result = prime * result + (if (`object`.advStatistics == null) 0 else `object`.advStatistics!!.hashCode())
        result = prime * result + (if (`object`.adv_network_logo_url == null) 0 else `object`.adv_network_logo_url!!.hashCode())
        result = prime * result + (if (`object`.adv_network_title == null) 0 else `object`.adv_network_title!!.hashCode())
        // Int fields are added as they are: campaign_id 7 adds 7, and a negative value lowers the
        // total. The multiplications wrap around on Int overflow without any error.
        result = prime * result + `object`.campaign_id
        // 1231 and 1237 are the values java.lang.Boolean.hashCode returns for true and false. Each
        // Boolean field therefore adds what its boxed value would. For example, can_skip true adds
        // 1231 after the multiply.
        result = prime * result + if (`object`.can_skip)
            1231
        else
            1237
        // Arrays.hashCode returns 0 for a null array and 1 for an empty one, and otherwise runs
        // the same 31 scheme over the elements' hashCodes. This matches Arrays.equals in equals.
        result = prime * result + Arrays.hashCode(`object`.clickTracking)
        result = prime * result + if (`object`.clicked)
            1231
        else
            1237
        result = prime * result + (if (`object`.close_px_audit == null) 0 else `object`.close_px_audit!!.hashCode())
        result = prime * result + (if (`object`.content_type == null) 0 else `object`.content_type!!.hashCode())
        result = prime * result + `object`.duration
        result = prime * result + Arrays.hashCode(`object`.errorPixels)
        result = prime * result + Arrays.hashCode(`object`.files)
        result = prime * result + `object`.id
        // isClickable is a mutable property of another object, so Kotlin cannot smart-cast it
        // after a null check. Copying it into a local val lets the branch below use it as a
        // non-null Boolean. A null value adds 0, which keeps it apart from false, which adds 1237.
        val isClickable = `object`.isClickable
        result = prime * result + if (isClickable == null)
            0
        else
            if (isClickable)
                1231
            else
                1237
        result = prime * result + if (`object`.isGpmd)
            1231
        else
            1237
        result = prime * result + if (`object`.isSkipped)
            1231
        else
            1237
        result = prime * result + if (`object`.isVpaid)
            1231
        else
            1237
        result = prime * result + (if (`object`.link == null) 0 else `object`.link!!.hashCode())
        result = prime * result + (if (`object`.marker == null) 0 else `object`.marker!!.hashCode())
        result = prime * result + (if (`object`.mraidFile == null) 0 else `object`.mraidFile!!.hashCode())
        result = prime * result + (if (`object`.mraidUrl == null) 0 else `object`.mraidUrl!!.hashCode())
        result = prime * result + if (`object`.needShowControls)
            1231
        else
            1237
        result = prime * result + `object`.order_id
        result = prime * result + `object`.percent_to_mark
        result = prime * result + (if (`object`.phone == null) 0 else `object`.phone!!.hashCode())
        result = prime * result + Arrays.hashCode(`object`.pxVastAudit)
        result = prime * result + Arrays.hashCode(`object`.pxVastAuditAcceptInvitationLinear)
        result = prime * result + Arrays.hashCode(`object`.pxVastAuditCloseLinear)
        result = prime * result + Arrays.hashCode(`object`.pxVastAuditMute)
        result = prime * result + Arrays.hashCode(`object`.pxVastAuditPause)
        // Tracking elements feed this hash through their own hashCode, so this term only agrees
        // with equals if Vast.Tracking keeps the two consistent.
        result = prime * result + Arrays.hashCode(`object`.pxVastAuditProgress)
        result = prime * result + Arrays.hashCode(`object`.pxVastAuditResume)
        result = prime * result + Arrays.hashCode(`object`.pxVastAuditSkip)
        result = prime * result + Arrays.hashCode(`object`.pxVastAuditUnmute)
        result = prime * result + Arrays.hashCode(`object`.px_audit)
        result = prime * result + (if (`object`.px_audit_100 == null) 0 else `object`.px_audit_100!!.hashCode())
        result = prime * result + (if (`object`.px_audit_25 == null) 0 else `object`.px_audit_25!!.hashCode())
        result = prime * result + (if (`object`.px_audit_50 == null) 0 else `object`.px_audit_50!!.hashCode())
        result = prime * result + (if (`object`.px_audit_75 == null) 0 else `object`.px_audit_75!!.hashCode())
        result = prime * result + (if (`object`.px_audit_click == null) 0 else `object`.px_audit_click!!.hashCode())
        result = prime * result + Arrays.hashCode(`object`.px_audits_100)
        result = prime * result + Arrays.hashCode(`object`.px_audits_25)
        result = prime * result + Arrays.hashCode(`object`.px_audits_50)
        result = prime * result + Arrays.hashCode(`object`.px_audits_75)
        result = prime * result + (if (`object`.rpcAdvContext == null) 0 else `object`.rpcAdvContext!!.hashCode())
        result = prime * result + if (`object`.save_show)
            1231
        else
            1237
        result = prime * result + `object`.sec_to_mark
        // The condition is written the other way round, but the mapping is unchanged: false adds
        // 1237 and true adds 1231.
        result = prime * result + if (!`object`.show_move_adv_site)
            1237
        else
            1231
        result = prime * result + (if (`object`.skipAdv == null) 0 else `object`.skipAdv!!.hashCode())
        result = prime * result + `object`.skipOffset
        result = prime * result + `object`.skipTime
        result = prime * result + `object`.skipTime2
        result = prime * result + (if (`object`.third_party_adv_xml_link == null) 0 else `object`.third_party_adv_xml_link!!.hashCode())
        result = prime * result + (if (`object`.title == null) 0 else `object`.title!!.hashCode())
        result = prime * result + (if (`object`.type == null) 0 else `object`.type!!.hashCode())
        result = prime * result + (if (`object`.vastString == null) 0 else `object`.vastString!!.hashCode())
        // After wrapping, the result can be any Int, including negative values and zero.
        return result
    }
}
