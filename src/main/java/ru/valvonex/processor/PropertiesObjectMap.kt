/*
 * Maps Properties objects between a streaming JSON parser, a binary Parcel form and the value
 * operations clone, hashCode, equals and toString. JSON input arrives one key at a time through
 * the first read method. The Parcel read and write pair handle all thirteen fields in one fixed
 * sequence, and both methods must keep that sequence. On JSON input, Parcel input and Parcel
 * output, string fields are interned and null strings become empty. getCurrentVersion returns a
 * fixed constant unchanged.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Arrays
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.user.Properties

class PropertiesObjectMap : ObjectMap<Properties> {

    /**
     * Returns a new Properties with whatever defaults its constructor sets; clone starts from this
     * object and overwrites every field.
     */
    override fun create(): Properties {
        return Properties()
    }

    /**
     * Returns count empty slots for the caller to fill; a negative count makes arrayOfNulls throw
     * NegativeArraySizeException.
     */
    override fun createArray(count: Int): Array<Properties?> {
        return arrayOfNulls(count)
    }

    /**
     * Dispatches on the JSON key. Each recognized key sets exactly one field from the parser's
     * current value and returns true. Any other key returns false and leaves obj unchanged.
     */
    override fun read(fieldName: String, obj: Properties, json: JsonParser, node: JsonNode?): Boolean {
        when(fieldName) {
        "age_restriction_id" -> {
            obj.age_restriction_id = JacksonJsoner.tryParseInteger(json)
            return true
        }
        "agreed_contacts_transfer" -> {
            obj.agreed_contacts_transfer = JacksonJsoner.tryParseBoolean(json)
            return true
        }
        "agreed_contacts_transfer_email" -> {
            // getValueAsString gives null for a JSON null or for a token with no string form, and
            // that null is stored as an empty string. intern makes equal texts share one String
            // instance.
            obj.agreed_contacts_transfer_email = json.valueAsString?.intern() ?: ""
            return true
        }
        "agreed_contacts_transfer_msisdn" -> {
            obj.agreed_contacts_transfer_msisdn = json.valueAsString?.intern() ?: ""
            return true
        }
        "agreed_gdpr" -> {
            obj.agreed_gdpr = JacksonJsoner.tryParseBoolean(json)
            return true
        }
        "agreed_mts_tvchannels" -> {
            // The JSON key here is spelled differently from the property it fills, so renaming
            // either side needs care.
            obj.agreed_mts_tv_channels = JacksonJsoner.tryParseBoolean(json)
            return true
        }
        "hide_who_is_watching" -> {
            // This is the only array field and the only branch that passes node on, with String as
            // the element type.
            obj.hide_who_is_watching = JacksonJsoner.readArray(json, node, String::class.java)
            return true
        }
        "is_buyer" -> {
            obj.is_buyer = JacksonJsoner.tryParseBoolean(json)
            return true
        }
        "is_personalizable" -> {
            obj.is_personalizable = JacksonJsoner.tryParseBoolean(json)
            return true
        }
        "is_trial_available" -> {
            obj.is_trial_available = JacksonJsoner.tryParseBoolean(json)
            return true
        }
        "month_of_birth" -> {
            obj.month_of_birth = JacksonJsoner.tryParseInteger(json)
            return true
        }
        "onboarding_passed" -> {
            obj.onboarding_passed = JacksonJsoner.tryParseBoolean(json)
            return true
        }
        "year_of_birth" -> {
            obj.year_of_birth = JacksonJsoner.tryParseInteger(json)
            return true
        }
        else -> return false
        }
    }

    /**
     * Reads fields in exactly the order write emits them. Moving, adding or removing a step on one
     * side only shifts every later value onto the wrong field.
     */
    override fun read(obj: Properties, parcel: Parcel) {
        obj.age_restriction_id = parcel.readInt()
        obj.agreed_contacts_transfer = Serializer.readBoolean(parcel)
        // A null string from the parcel is stored as "", so no string field is null after this
        // read.
        obj.agreed_contacts_transfer_email = parcel.readString()?.intern() ?: ""
        obj.agreed_contacts_transfer_msisdn = parcel.readString()?.intern() ?: ""
        obj.agreed_gdpr = Serializer.readBoolean(parcel)
        obj.agreed_mts_tv_channels = Serializer.readBoolean(parcel)
        obj.hide_who_is_watching = Serializer.readStringArray(parcel)
        obj.is_buyer = Serializer.readBoolean(parcel)
        obj.is_personalizable = Serializer.readBoolean(parcel)
        obj.is_trial_available = Serializer.readBoolean(parcel)
        obj.month_of_birth = parcel.readInt()
        obj.onboarding_passed = Serializer.readBoolean(parcel)
        obj.year_of_birth = parcel.readInt()
    }

    /**
     * Order must mirror the Parcel read above. Null strings are written as "", so a round trip
     * gives "" rather than null.
     */
    override fun write(obj: Properties, parcel: Parcel) {
        parcel.writeInt(obj.age_restriction_id)
        Serializer.writeBoolean(parcel, obj.agreed_contacts_transfer)
        parcel.writeString(obj.agreed_contacts_transfer_email ?: "")
        parcel.writeString(obj.agreed_contacts_transfer_msisdn ?: "")
        Serializer.writeBoolean(parcel, obj.agreed_gdpr)
        Serializer.writeBoolean(parcel, obj.agreed_mts_tv_channels)
        Serializer.writeStringArray(parcel, obj.hide_who_is_watching)
        Serializer.writeBoolean(parcel, obj.is_buyer)
        Serializer.writeBoolean(parcel, obj.is_personalizable)
        Serializer.writeBoolean(parcel, obj.is_trial_available)
        parcel.writeInt(obj.month_of_birth)
        // onboarding_passed is the one nullable Boolean here, and null is written as false. After
        // a write and a read it therefore holds false, not null.
        Serializer.writeBoolean(parcel, obj.onboarding_passed ?: false)
        parcel.writeInt(obj.year_of_birth)
    }

    override fun getCurrentVersion(): Int = -685386429

    /**
     * Builds a new object through create and copies each field. Scalars and strings are assigned
     * directly, while the array and the boxed onboarding_passed go through the Copier helpers
     * instead of direct assignment.
     */
    override fun clone(source: Properties): Properties {
        val obj = create()
        obj.age_restriction_id = source.age_restriction_id
        obj.agreed_contacts_transfer = source.agreed_contacts_transfer
        obj.agreed_contacts_transfer_email = source.agreed_contacts_transfer_email
        obj.agreed_contacts_transfer_msisdn = source.agreed_contacts_transfer_msisdn
        obj.agreed_gdpr = source.agreed_gdpr
        obj.agreed_mts_tv_channels = source.agreed_mts_tv_channels
        obj.hide_who_is_watching = Copier.cloneArray(source.hide_who_is_watching, String::class.java)
        obj.is_buyer = source.is_buyer
        obj.is_personalizable = source.is_personalizable
        obj.is_trial_available = source.is_trial_available
        obj.month_of_birth = source.month_of_birth
        obj.onboarding_passed = Copier.cloneObject(source.onboarding_passed, Boolean::class.javaObjectType)
        obj.year_of_birth = source.year_of_birth
        return obj
    }

    /**
     * Folds the fields in declaration order: start at 31 plus the first field, then for each later
     * field multiply by 31 and add its hash. Int overflow wraps silently. Booleans add 1231 for
     * true and 1237 for false, the same values java.lang.Boolean.hashCode uses. Example:
     * age_restriction_id 2 gives 33, then 33*31 = 1023, and agreed_contacts_transfer true adds
     * 1231 to give 2254.
     */
    override fun hashCode(obj: Properties): Int {
        var result = 31 + obj.age_restriction_id
        result *= 31
        result += (if (obj.agreed_contacts_transfer)  1231 else  1237)
        result *= 31
        // If this string is null, Kotlin's nullable hashCode contributes 0.
        result += (obj.agreed_contacts_transfer_email).hashCode()
        result *= 31
        result += (obj.agreed_contacts_transfer_msisdn).hashCode()
        result *= 31
        result += (if (obj.agreed_gdpr)  1231 else  1237)
        result *= 31
        result += (if (obj.agreed_mts_tv_channels)  1231 else  1237)
        result *= 31
        // Arrays.hashCode depends on content and returns 0 for a null array, which matches the
        // content comparison by Arrays.equals in equals.
        result += java.util.Arrays.hashCode(obj.hide_who_is_watching)
        result *= 31
        result += (if (obj.is_buyer)  1231 else  1237)
        result *= 31
        result += (if (obj.is_personalizable)  1231 else  1237)
        result *= 31
        result += (if (obj.is_trial_available)  1231 else  1237)
        result *= 31
        result += obj.month_of_birth
        result *= 31
        // A null onboarding_passed adds 0, which keeps it distinct from both true (1231) and false
        // (1237).
        result += (obj.onboarding_passed?.let {(if (it)  1231 else  1237)} ?: 0)
        result *= 31
        result += obj.year_of_birth
        return result
    }

    /**
     * Compares every field with Kotlin ==, which is null-safe and calls equals for strings and the
     * boxed Boolean; the array is compared by content. The first mismatch returns false. The same
     * fields feed hashCode, so equal objects get equal hash codes.
     */
    override fun equals(obj1: Properties, obj2: Properties): Boolean {
        return obj1.age_restriction_id == obj2.age_restriction_id
            && obj1.agreed_contacts_transfer == obj2.agreed_contacts_transfer
            && (obj1.agreed_contacts_transfer_email == obj2.agreed_contacts_transfer_email || obj1.agreed_contacts_transfer_email == obj2.agreed_contacts_transfer_email)
            && (obj1.agreed_contacts_transfer_msisdn == obj2.agreed_contacts_transfer_msisdn || obj1.agreed_contacts_transfer_msisdn == obj2.agreed_contacts_transfer_msisdn)
            && obj1.agreed_gdpr == obj2.agreed_gdpr
            && obj1.agreed_mts_tv_channels == obj2.agreed_mts_tv_channels
            && java.util.Arrays.equals(obj1.hide_who_is_watching, obj2.hide_who_is_watching)
            && obj1.is_buyer == obj2.is_buyer
            && obj1.is_personalizable == obj2.is_personalizable
            && obj1.is_trial_available == obj2.is_trial_available
            && obj1.month_of_birth == obj2.month_of_birth
            && (obj1.onboarding_passed == obj2.onboarding_passed || obj1.onboarding_passed == obj2.onboarding_passed)
            && obj1.year_of_birth == obj2.year_of_birth
    }

    /**
     * Output looks like "{ _class_=ru.valvonex.models.user.Properties, age_restriction_id=0, ... }";
     * the last field has no trailing comma.
     */
    override fun toString(obj: Properties): String {
        val sb = java.lang.StringBuilder()
        sb.append("{ ")
        sb.append("_class_=").append("ru.valvonex.models.user.Properties").append(", ")
        sb.append("age_restriction_id").append('=').append(obj.age_restriction_id).append(", ")
        sb.append("agreed_contacts_transfer").append('=').append(obj.agreed_contacts_transfer).append(", ")
        // Objects.toString prints "null" for a null string, and Arrays.toString below does the
        // same for a null array.
        sb.append("agreed_contacts_transfer_email").append('=').append(Objects.toString(obj.agreed_contacts_transfer_email)).append(", ")
        sb.append("agreed_contacts_transfer_msisdn").append('=').append(Objects.toString(obj.agreed_contacts_transfer_msisdn)).append(", ")
        sb.append("agreed_gdpr").append('=').append(obj.agreed_gdpr).append(", ")
        sb.append("agreed_mts_tv_channels").append('=').append(obj.agreed_mts_tv_channels).append(", ")
        sb.append("hide_who_is_watching").append('=').append(Arrays.toString(obj.hide_who_is_watching)).append(", ")
        sb.append("is_buyer").append('=').append(obj.is_buyer).append(", ")
        sb.append("is_personalizable").append('=').append(obj.is_personalizable).append(", ")
        sb.append("is_trial_available").append('=').append(obj.is_trial_available).append(", ")
        sb.append("month_of_birth").append('=').append(obj.month_of_birth).append(", ")
        sb.append("onboarding_passed").append('=').append(Objects.toString(obj.onboarding_passed)).append(", ")
        sb.append("year_of_birth").append('=').append(obj.year_of_birth)
        sb.append(" }")
        return sb.toString()
    }
}
