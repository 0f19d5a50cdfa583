/*
 * Fills one of several typed views of object_info during read, chosen by type. afterRead then
 * rewrites the random parameter in the audit URLs and the link. read clears every typed view
 * first, so only the branch matching type leaves a value, and an unknown type leaves all of them
 * null. Errors while reading object_info go to Assert.nonFatal instead of propagating. Equality
 * and hashing use only id and type.
 */
package ru.valvonex.models.promo

import ru.valvonex.mapping.CustomAfterRead
import ru.valvonex.mapping.CustomJsonable
import ru.valvonex.mapping.JsonableReader
import ru.valvonex.mapping.JsonableWriter
import ru.valvonex.mapping.value.BaseValue
import ru.valvonex.models.AdditionalData
import ru.valvonex.models.Control
import ru.valvonex.models.content.CollectionInfo
import ru.valvonex.models.content.PromoCatalogFilters
import ru.valvonex.models.content.UserlistContent
import ru.valvonex.processor.Value
import ru.valvonex.utils.Assert
import ru.valvonex.utils.AuditUtils

class Promo : BaseValue(), CustomJsonable, CustomAfterRead {

    @JvmField
    @Value(jsonKey = "id")
    var id: Int = 0

    @Value(jsonKey = "images")
    var images: Array<PromoImage>? = null

    @Value(jsonKey = "title")
    var title: String? = null

    @Value(jsonKey = "type")
    var type: String? = null

    @Value(jsonKey = "link")
    var link: String? = null

    @Value(jsonKey = "px_audit")
    var pxAudit: Array<String>? = null

    @Value(jsonKey = "click_audit")
    var clickAudit: Array<String>? = null
    /**
     * read sets this only for compilation_season_description promos, taking it from
     * object_info.compilation_id; otherwise it keeps its default of -1.
     */
    @Value
    var seasonCompilationId: Int = -1

    /**
     * Set the same way from object_info.season for that type, with a default of -1.
     */
    @Value
    var seasonNumber: Int = -1


    @Value(jsonKey = "object_id")
    var objectId: Int = 0

    @Value(jsonKey = "main_action")
    var mainAction: Control? = null

    @Value(jsonKey = "object_info")
    var objectInfo: Any? = null

    @JvmField
    @Value
    var objectInfoUserListContent: UserlistContent? = null

    @JvmField
    @Value
    var objectInfoCollectionInfo: CollectionInfo? = null

    @Value
    var objectInfoPromoCatalogFilters: PromoCatalogFilters? = null

    @Value
    var additionalData: AdditionalData? = null

    @Value(jsonKey = "autoplay")
    var autoplay: Boolean = false

    @Value(jsonKey = "description")
    var description: String? = null

    @Value(jsonKey = "synopsis")
    var synopsis: String? = null

    override fun read(reader: JsonableReader) {
        // Clearing the typed views first stops a reused instance from keeping a view left over
        // from an earlier, different type.
        objectInfoCollectionInfo = null
        objectInfoPromoCatalogFilters = null
        objectInfoUserListContent = null
        try {
            // type must already be mapped here because it picks the branch. Content and
            // compilation share the UserlistContent view.
            if (type == "content" || type == "compilation") {
                objectInfoUserListContent = reader.readObject("object_info", UserlistContent::class.java)
            } else if (type == "compilation_season_description") {
                // Reads the two ints straight from the raw object_info data instead of mapping a
                // model.
                seasonCompilationId = reader.getData().get("object_info").get("compilation_id").asInt()
                seasonNumber = reader.getData().get("object_info").get("season").asInt()
            } else if (type == "collection") {
                objectInfoCollectionInfo = reader.readObject("object_info", CollectionInfo::class.java)
            } else if (type == "mobile_catalog_filters") {
                objectInfoPromoCatalogFilters = reader.readObject("object_info", PromoCatalogFilters::class.java)
            }
        } catch (e: Exception) {
            // Any failure is reported as non-fatal. The views stay cleared, or hold whatever the
            // branch set before it failed.
            Assert.nonFatal(e)
        }
    }

    /**
     * Writes back only the raw object_info; the typed views and season fields are not written.
     */
    override fun write(writer: JsonableWriter) {
        writer.writeObject("object_info", objectInfo)
    }

    /**
     * Replaces each pxAudit and clickAudit entry in place, and the link too, using
     * AuditUtils.replaceRandomParam. After reading, the arrays therefore hold the rewritten URLs.
     */
    override fun afterRead() {
        if (null != pxAudit) {
            for (i in pxAudit!!.indices) {
                pxAudit!![i] = AuditUtils.replaceRandomParam(pxAudit!![i])
            }
        }
        if (null != clickAudit) {
            for (i in clickAudit!!.indices) {
                clickAudit!![i] = AuditUtils.replaceRandomParam(clickAudit!![i])
            }
        }
        if (null != link) {
            link = AuditUtils.replaceRandomParam(link!!)
        }
    }

    /**
     * Two promos are equal when their class, id and type match, where a null type matches only a
     * null type. All other fields are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val promo = other as Promo
        if (id != promo.id) return false
        return if (type != null) type == promo.type else promo.type == null
    }

    /**
     * Combines id and type with the usual 31 multiplier, which matches equals. For example, id 5
     * with a null type gives 31 × 5 + 0 = 155.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    companion object
}
