/*
 * Defines a serializable event that reports the installed applications together with the event
 * time, an optional server time, optional permissions, environment data and a scan part. Its
 * nested serializer maps the seven properties to element indices 0 to 6 and uses one bit per index
 * to record which elements were read. deserialize fills locals and that bitmask, then hands both
 * to the second constructor, which rejects input lacking any required element. serialize always
 * writes the five required elements and writes the two nullable ones only when non-null or when
 * the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)

package com.misavel.prevention

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = InstalledApplicationListEvent2.InstalledApplicationListEventSerializer::class)
class InstalledApplicationListEvent2 : SerializableEvent {
    /**
     * Set to 1 by the public constructor; a decoded event keeps whatever value the input held.
     */
    val structVersion: Int

    val eventDateTime: String

    val serverEventDateTime: String?

    val permissions: Permissions?

    val environmentData: EnvironmentData

    val installedApplications: List<InstalledApplicationModel2>

    val scanPart: ScanPart

    /**
     * Builds a new event in code, so it never goes through the missing-field check.
     */
    constructor(
        eventDateTime: String,
        serverEventDateTime: String?,
        permissions: Permissions?,
        environmentData: EnvironmentData,
        installedApplications: ArrayList<InstalledApplicationModel2>,
        scanPart: ScanPart
    ) : super() {
        this.structVersion = 1;
        this.eventDateTime = eventDateTime;
        this.serverEventDateTime = serverEventDateTime;
        this.permissions = permissions;
        this.environmentData = environmentData;
        this.installedApplications = installedApplications;
        this.scanPart = scanPart;
    }

    constructor(
        seen0: Int,
        structVersion: Int,
        eventDateTime: String?,
        serverEventDateTime: String?,
        permissions: Permissions?,
        environmentData: EnvironmentData?,
        installedApplications: List<InstalledApplicationModel2>?,
        scanPart: ScanPart?
    ) : super(0) {
        // Every element except serverEventDateTime and permissions is required
        if (0x73 != (seen0 and 0x73)) {
            // 0x73 sets bits 0, 1, 4, 5 and 6. For example, a seen0 of 0x33 lacks bit 6
            // (scanPart), so 0x33 and 0x73 gives 0x33, which differs from 0x73 and throws.
            throwMissingFieldException(seen0, 0x73, InstalledApplicationListEventSerializer.descriptor)
        }
        this.structVersion = structVersion
        // For values produced by deserialize, these !! calls cannot fail once the mask check
        // passes, since each required bit is set only after a non-null value was read for it.
        this.eventDateTime = eventDateTime!!
        // An optional element whose bit is clear is stored as null, whatever argument was passed.
        this.serverEventDateTime = if ((seen0 and 4) == 0) null else serverEventDateTime
        this.permissions = if ((seen0 and 8) == 0) null else permissions
        this.environmentData = environmentData!!
        this.installedApplications = installedApplications!!
        this.scanPart = scanPart!!
    }

    companion object {
        /**
         * Indexed by element; only index 5, the list of applications, needs a serializer object
         * here, and serialize, deserialize and childSerializers all read it from this slot.
         */
        val serializers: Array<KSerializer<*>?> = arrayOf(null, null, null, null, null, ArrayListSerializer(InstalledApplicationModel2.Serializer2), null)
    }

    object InstalledApplicationListEventSerializer : GeneratedSerializer<InstalledApplicationListEvent2> {
        override val descriptor: SerialDescriptor

        init {
            // Element order here fixes the indices used in the decoding loop, the bitmask and
            // childSerializers; the boolean marks an element as optional and is true only for
            // indices 2 and 3.
            val serialDesc = PluginGeneratedSerialDescriptor("InstalledApplicationListEvent", this, 7)
            serialDesc.addElement("structVersion", false)
            serialDesc.addElement("eventDateTime", false)
            serialDesc.addElement("serverEventDateTime", true)
            serialDesc.addElement("permissions", true)
            serialDesc.addElement("environmentData", false)
            serialDesc.addElement("installedApplications", false)
            serialDesc.addElement("scanPart", false)
            descriptor = serialDesc
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            // One serializer per element, in the descriptor's index order; the two optional
            // elements use nullable serializers.
            return arrayOf(IntSerializer, StringSerializer, StringSerializer.nullable, PermissionsSerializer.instance.nullable, EnvironmentData.EnvironmentDataSerializer, serializers[5]!!, ScanPart.ScanPartSerializer)
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): InstalledApplicationListEvent2 {
            val desc: SerialDescriptor = InstalledApplicationListEventSerializer.descriptor
            val input = decoder.beginStructure(desc)
            var localSerializers = serializers
            var flag = true
            var index = 0
            var bitMasks = 0
            var local0 = 0
            var local1: String? = null
            var local2: String? = null
            var local3: Permissions? = null
            var local4: EnvironmentData? = null
            var local5: List<InstalledApplicationModel2>? = null
            var local6: ScanPart? = null
            // decodeElementIndex returns the next element present in the input and -1 once the
            // structure ends; each case sets bit 1 shl index so the constructor can see which
            // elements arrived.
            while (flag) {
                index = input.decodeElementIndex(desc)
                when (index) {
                    -1 -> flag = false
                    0 -> {
                        bitMasks = bitMasks or 0x1
                        val local01 = input.decodeIntElement(desc, 0)
                        local0 = local01
                    }
                    1 -> {
                        bitMasks = bitMasks or 0x2
                        val local11 = input.decodeStringElement(desc, 1)
                        local1 = local11
                    }
                    2 -> {
                        bitMasks = bitMasks or 0x4
                        // The current value is passed as the old value, so a repeated element is
                        // decoded with the earlier result available to the serializer.
                        val local21 = input.decodeNullableSerializableElement(desc, 2, StringSerializer, local2)
                        local2 = local21
                    }
                    3 -> {
                        bitMasks = bitMasks or 0x8
                        val local31 = input.decodeNullableSerializableElement(desc, 3, PermissionsSerializer.instance, local3)
                        local3 = local31
                    }
                    4 -> {
                        bitMasks = bitMasks or 0x10
                        val local41 = input.decodeSerializableElement(desc, 4, EnvironmentData.EnvironmentDataSerializer, local4)
                        local4 = local41
                    }
                    5 -> {
                        bitMasks = bitMasks or 0x20
                        val local51 = input.decodeSerializableElement(desc, 5, localSerializers[5]!! as KSerializer<List<InstalledApplicationModel2>>, local5)
                        local5 = local51
                    }
                    6 -> {
                        bitMasks = bitMasks or 0x40
                        val local61 = input.decodeSerializableElement(desc, 6, ScanPart.ScanPartSerializer, local6)
                        local6 = local61
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            input.endStructure(desc)
            // bitMasks becomes seen0, so a missing required element throws in the constructor
            // rather than here.
            return InstalledApplicationListEvent2(bitMasks, local0, local1, local2, local3, local4, local5, local6)
        }

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, obj: InstalledApplicationListEvent2) {
            val desc: SerialDescriptor = InstalledApplicationListEventSerializer.descriptor
            val output = encoder.beginStructure(desc)
            // Required elements are written unconditionally, in index order.
            output.encodeIntElement(desc, 0, obj.structVersion)
            output.encodeStringElement(desc, 1, obj.eventDateTime)
            // A null optional value is skipped unless the format requests default values, so it is
            // absent from the output rather than written as null.
            if (output.shouldEncodeElementDefault(desc, 2) || obj.serverEventDateTime != null) output.encodeNullableSerializableElement(desc, 2, StringSerializer, obj.serverEventDateTime)
            if (output.shouldEncodeElementDefault(desc, 3) || obj.permissions != null) output.encodeNullableSerializableElement(desc, 3, PermissionsSerializer.instance, obj.permissions)
            output.encodeSerializableElement(desc, 4, EnvironmentData.EnvironmentDataSerializer, obj.environmentData)
            output.encodeSerializableElement(desc, 5, serializers[5]!! as KSerializer<List<InstalledApplicationModel2>>, obj.installedApplications)
            output.encodeSerializableElement(desc, 6, ScanPart.ScanPartSerializer, obj.scanPart)
            output.endStructure(desc)
        }

        /**
         * The class has no type parameters, so there is nothing to report.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return emptyArray()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstalledApplicationListEvent2) return false

        // All seven properties take part, matching hashCode so that equal events hash alike.
        if (structVersion != other.structVersion) return false
        if (eventDateTime != other.eventDateTime) return false
        if (serverEventDateTime != other.serverEventDateTime) return false
        if (permissions != other.permissions) return false
        if (environmentData != other.environmentData) return false
        if (installedApplications != other.installedApplications) return false
        if (scanPart != other.scanPart) return false

        return true
    }

    override fun hashCode(): Int {
        var result = structVersion.hashCode()
        result = 31 * result + eventDateTime.hashCode()
        // Null optional properties contribute 0 before the next multiply by 31.
        result = 31 * result + (serverEventDateTime?.hashCode() ?: 0)
        result = 31 * result + (permissions?.hashCode() ?: 0)
        result = 31 * result + environmentData.hashCode()
        result = 31 * result + installedApplications.hashCode()
        result = 31 * result + scanPart.hashCode()
        return result
    }

    override fun toString(): String {
        // Lists all seven properties in declaration order.
        return "InstalledApplicationListEventModel(" +
                "structVersion=$structVersion" +
                ", eventDateTime=$eventDateTime" +
                ", serverEventDateTime=$serverEventDateTime" +
                ", permissions=$permissions" +
                ", environmentData=$environmentData" +
                ", installedApplications=$installedApplications" +
                ", scanPart=$scanPart" +
                ")"
    }
}
