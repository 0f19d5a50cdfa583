/*
 * Maps ContentFormatsRequireSubscription objects to and from JSON and a Parcel, and gives them
 * copying, value equality, hashing and text. JSON input arrives one field name at a time. The
 * Parcel methods move all four strings in one fixed order, so read and write must list them
 * identically. A null string never reaches the Parcel, because it is stored or written as an empty
 * string.
 */
package ru.valvonex.processor

import java.io.IOException

/**
 * ObjectMap for ContentFormatsRequireSubscription
 *
 * @see ru.valvonex.models.content.ContentFormatsRequireSubscription
 */
class ContentFormatsRequireSubscriptionObjectMap : ru.valvonex.mapping.ObjectMap<ru.valvonex.models.content.ContentFormatsRequireSubscription> {
    override fun getCurrentVersion() = 1473595660

    override fun create(): ru.valvonex.models.content.ContentFormatsRequireSubscription {
        return ru.valvonex.models.content.ContentFormatsRequireSubscription()
    }

    override fun createArray(size: Int): Array<ru.valvonex.models.content.ContentFormatsRequireSubscription?> {
        return arrayOfNulls(size)
    }

    /**
     * Matches the JSON key to a field, and an unknown key returns false so the caller learns it
     * was not consumed. When getValueAsString yields null, as for a JSON null, the field is set to
     * an empty string. Interning lets equal texts share one instance.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ru.valvonex.models.content.ContentFormatsRequireSubscription, json: com.fasterxml.jackson.core.JsonParser, node: com.fasterxml.jackson.databind.JsonNode?): Boolean {
        when (fieldName) {
            "lang_short_name" -> obj.langShortName = json.getValueAsString()?.intern() ?: ""
            "lang" -> obj.lang = json.getValueAsString()?.intern() ?: ""
            "selfname" -> obj.selfname = json.getValueAsString()?.intern() ?: ""
            "localization_title" -> obj.localizationTitle = json.getValueAsString()?.intern() ?: ""
            else -> return false
        }
        return true
    }

    /**
     * Reads in the order lang, langShortName, localizationTitle, selfname. This order differs from
     * the JSON key order but must stay equal to the order in write, or values land in the wrong
     * fields.
     */
    override fun read(obj: ru.valvonex.models.content.ContentFormatsRequireSubscription, parcel: ru.valvonex.mapping.Parcel) {
        obj.lang = parcel.readString()?.intern() ?: ""
        obj.langShortName = parcel.readString()?.intern() ?: ""
        obj.localizationTitle = parcel.readString()?.intern() ?: ""
        obj.selfname = parcel.readString()?.intern() ?: ""
    }

    /**
     * A null field is written as an empty string, so reading it back gives "" rather than null.
     */
    override fun write(obj: ru.valvonex.models.content.ContentFormatsRequireSubscription, parcel: ru.valvonex.mapping.Parcel) {
        parcel.writeString(obj.lang ?: "")
        parcel.writeString(obj.langShortName ?: "")
        parcel.writeString(obj.localizationTitle ?: "")
        parcel.writeString(obj.selfname ?: "")
    }

    /**
     * Builds a fresh instance through create and copies each of the four field references into it.
     */
    override fun clone(source: ru.valvonex.models.content.ContentFormatsRequireSubscription): ru.valvonex.models.content.ContentFormatsRequireSubscription {
        val dst = create()
        dst.lang = source.lang
        dst.langShortName = source.langShortName
        dst.localizationTitle = source.localizationTitle
        dst.selfname = source.selfname
        return dst
    }

    /**
     * Combines the four fields with the usual 31 multiplier and counts null as 0. It uses the same
     * fields that equals compares, so equal objects hash alike.
     */
    override fun hashCode(obj: ru.valvonex.models.content.ContentFormatsRequireSubscription): Int {
        var hash = 1
        hash = hash * 31 + java.util.Objects.hashCode(obj.lang)
        hash = hash * 31 + java.util.Objects.hashCode(obj.langShortName)
        hash = hash * 31 + java.util.Objects.hashCode(obj.localizationTitle)
        hash = hash * 31 + java.util.Objects.hashCode(obj.selfname)
        return hash
    }

    override fun equals(obj1: ru.valvonex.models.content.ContentFormatsRequireSubscription, obj2: ru.valvonex.models.content.ContentFormatsRequireSubscription): Boolean {
        return java.util.Objects.equals(obj1.lang, obj2.lang) && java.util.Objects.equals(obj1.langShortName, obj2.langShortName) && java.util.Objects.equals(obj1.localizationTitle, obj2.localizationTitle) && java.util.Objects.equals(obj1.selfname, obj2.selfname)
    }

    /**
     * Objects.toString prints a null field as the text null.
     */
    override fun toString(obj: ru.valvonex.models.content.ContentFormatsRequireSubscription): String {
        return "{ _class_=ru.valvonex.models.content.ContentFormatsRequireSubscription" + ", lang=" + java.util.Objects.toString(obj.lang) + ", langShortName=" + java.util.Objects.toString(obj.langShortName) + ", localizationTitle=" + java.util.Objects.toString(obj.localizationTitle) + ", selfname=" + java.util.Objects.toString(obj.selfname) + " }"
    }
}
