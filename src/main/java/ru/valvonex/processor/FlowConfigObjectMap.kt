/*
 * Maps FlowConfig objects between JSON, a Parcel stream and copies, and gives value equality,
 * hashing and a text form over three properties: one string and two nullable integer timeouts. The
 * JSON read fills a property for each of its three known keys and returns false for any other key.
 * The Parcel write and read keep one order: the string, then the full-reload timeout, then the
 * per-item timeout. write stores a null timeout as 0, so a null timeout comes back as 0 after a
 * round trip through the Parcel.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.FlowConfig

/**
 * Mapping for the class [ru.valvonex.models.FlowConfig]
 */
class FlowConfigObjectMap : ObjectMap<FlowConfig> {
    override fun getCurrentVersion() : Int {
        return -1850739094
    }

    override fun create() : FlowConfig {
        return FlowConfig()
    }

    override fun createArray(size: Int) : Array<FlowConfig?> {
        return arrayOfNulls(size)
    }

    override fun read(fieldName: String, obj: FlowConfig, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "segment_to_show_flow_on_start" -> {
                // A null from getValueAsString becomes an empty string, and any other text is
                // interned.
                val segment_to_show_flow_on_start = json.valueAsString
                obj.segmentToShowFlowOnStart = if (segment_to_show_flow_on_start != null) segment_to_show_flow_on_start.intern() else ""
                return true
            }
            "timeout_for_full_reload_sec" -> {
                obj.timeoutForFullReloadSec = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "timeout_for_one_element_sec" -> {
                // The JSON key timeout_for_one_element_sec fills timeoutForOneFlowItemSec; the
                // names differ, so searching for one will not find the other.
                obj.timeoutForOneFlowItemSec = JacksonJsoner.tryParseInteger(json)
                return true
            }
        }
        return false
    }

    override fun read(obj: FlowConfig, parcel: Parcel) {
        val segment_to_show_flow_on_start = parcel.readString()
        obj.segmentToShowFlowOnStart = if (segment_to_show_flow_on_start != null) segment_to_show_flow_on_start.intern() else ""
        obj.timeoutForFullReloadSec = parcel.readInt()
        obj.timeoutForOneFlowItemSec = parcel.readInt()
    }

    override fun write(obj: FlowConfig, parcel: Parcel) {
        parcel.writeString(obj.segmentToShowFlowOnStart ?: "")
        parcel.writeInt(obj.timeoutForFullReloadSec ?: 0)
        parcel.writeInt(obj.timeoutForOneFlowItemSec ?: 0)
    }

    override fun clone(source: FlowConfig): FlowConfig {
        val _clone = create()

        _clone.let {
            it.segmentToShowFlowOnStart = source.segmentToShowFlowOnStart
            // Copier.cloneObject gets the boxed Integer class because the property is a nullable
            // Int; Integer values are immutable, so sharing or copying one makes no visible
            // difference.
            it.timeoutForFullReloadSec = Copier.cloneObject(source.timeoutForFullReloadSec, Int::class.javaObjectType)
            it.timeoutForOneFlowItemSec = Copier.cloneObject(source.timeoutForOneFlowItemSec, Int::class.javaObjectType)
        }
        return _clone
    }

    override fun hashCode(obj: FlowConfig): Int {
        var hash = 1
        hash = 31 * hash + Objects.hashCode(obj.segmentToShowFlowOnStart)
        hash = 31 * hash + Objects.hashCode(obj.timeoutForFullReloadSec)
        hash = 31 * hash + Objects.hashCode(obj.timeoutForOneFlowItemSec)
        return hash
    }

    override fun equals(obj1: FlowConfig, obj2: FlowConfig): Boolean {
        return Objects.equals(obj1.segmentToShowFlowOnStart, obj2.segmentToShowFlowOnStart) &&
                Objects.equals(obj1.timeoutForFullReloadSec, obj2.timeoutForFullReloadSec) &&
                Objects.equals(obj1.timeoutForOneFlowItemSec, obj2.timeoutForOneFlowItemSec)
    }

    override fun toString(obj: FlowConfig): String {
        return "{ _class_=ru.valvonex.models.FlowConfig" +
                ", segmentToShowFlowOnStart=" + Objects.toString(obj.segmentToShowFlowOnStart) +
                ", timeoutForFullReloadSec=" + Objects.toString(obj.timeoutForFullReloadSec) +
                ", timeoutForOneFlowItemSec=" + Objects.toString(obj.timeoutForOneFlowItemSec) +
                " }"
    }
}
