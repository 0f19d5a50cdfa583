/*
 * Defines a serializable process-list event and the serializer that reads and writes it. The event
 * carries timestamps, optional permissions, environment data, and lists of running app processes
 * and services. `structVersion` sits outside the constructor, so it starts at 1 and only changes
 * when the serializer copies in a decoded value. The serializer maps seven elements by fixed
 * index, from `structVersion` at 0 to `runningServices` at 6. The descriptor, `childSerializers`,
 * `deserialize` and `serialize` all depend on that same index order.
 */
package com.misavel.prevention

import java.util.ArrayList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * `structVersion` is a body property, so callers cannot set it through the constructor; two events
 * with the same arguments start out equal.
 */
@Serializable
internal class ProcessListEvent(
    val eventDateTime: String,
    val serverEventDateTime: String? = null,

    val permissions: Permissions?,
    val environmentData: EnvironmentData,

    val runningAppProcesses: ArrayList<ProcessListRunningProcessesModel>,
    val runningServices: ArrayList<ProcessListRunningServicesModel>,

    ) : BaseEvent2() {

    /**
     * The setter is private, so only this class and its nested serializer can write it;
     * deserialization assigns the decoded number after construction.
     */
    var structVersion: Int = 1
        private set

    /**
     * Every property is compared, including `structVersion`; the two lists are compared element by
     * element through their `equals`.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is ProcessListEvent) return false
        
        if (structVersion != other.structVersion) return false
        if (eventDateTime != other.eventDateTime) return false
        if (serverEventDateTime != other.serverEventDateTime) return false
        if (permissions != other.permissions) return false
        if (environmentData != other.environmentData) return false
        if (runningAppProcesses != other.runningAppProcesses) return false
        if (runningServices != other.runningServices) return false
        
        return true
    }

    /**
     * This folds the same properties that `equals` compares into the hash, multiplying by 31 at
     * each step and counting a null optional as 0, so equal events hash alike.
     */
    override fun hashCode(): Int {
        var result = structVersion.hashCode()
        result = 31 * result + eventDateTime.hashCode()
        result = 31 * result + (serverEventDateTime?.hashCode() ?: 0)
        result = 31 * result + (permissions?.hashCode() ?: 0)
        result = 31 * result + environmentData.hashCode()
        result = 31 * result + runningAppProcesses.hashCode()
        result = 31 * result + runningServices.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProcessListEventModel(structVersion=$structVersion, eventDateTime=$eventDateTime, serverEventDateTime=$serverEventDateTime, permissions=$permissions, environmentData=$environmentData, runningAppProcesses=$runningAppProcesses, runningServices=$runningServices)"
    }

    companion object

    object ProcessListEventSerializer : GeneratedSerializer<ProcessListEvent> {

        /**
         * Element order here fixes the indices used in `deserialize` and `serialize`; the `true`
         * flag marks `serverEventDateTime` and `permissions` as optional, so input may omit them.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ProcessListEvent", this, 7).apply {
            addElement("structVersion", false)
            addElement("eventDateTime", false)
            addElement("serverEventDateTime", true)
            addElement("permissions", true)
            addElement("environmentData", false)
            addElement("runningAppProcesses", false)
            addElement("runningServices", false)
        }

        /**
         * Only slots 5 and 6 hold serializers, for the two lists; the other slots stay null
         * because their serializers are built directly where needed, and the positions must match
         * the descriptor indices.
         */
        private val serializers: Array<KSerializer<*>?> by lazy {
            arrayOf(
                null,
                null,
                null,
                null,
                null,
                ListSerializer(ProcessListRunningProcessesModel.Serializer2),
                ListSerializer(ProcessListRunningServicesModel.Serializer2),
            )
        }

        /**
         * This returns one serializer per element in descriptor order; the nullable wrappers at
         * indices 2 and 3 let an explicit null be written or read.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val strSerializer = String.serializer()
            val strSerializerNullable = strSerializer.nullable

            return arrayOf(
                Int.serializer(),
                strSerializer,
                strSerializerNullable,
                PermissionsSerializer.nullable,
                EnvironmentData.EnvironmentDataSerializer,
                serializers[5]!!,
                serializers[6]!!,
            )
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): ProcessListEvent {
            val descriptor: SerialDescriptor = descriptor
            val compositeDecoder = decoder.beginStructure(descriptor)

            val allProps = serializers

            // Bit n of `iFlag` is set once element n has been read, so the check after the loop
            // can see which required elements were present.
            var iFlag = 0
            // These start as placeholders; required ones are only used after the mask check
            // confirms that they were decoded.
            var readStructVersion = 0
            var readEventDateTime: String? = null
            var readServerEventDateTime: String? = null
            var readPermissions: Permissions? = null
            var readEnvironmentData: EnvironmentData? = null
            var readRunningAppProcesses: ArrayList<ProcessListRunningProcessesModel>? = null
            var readRunningServices: ArrayList<ProcessListRunningServicesModel>? = null

            while (true) {
                // Elements are accepted in whatever order the input gives them; any index outside
                // 0 to 6 raises `UnknownFieldException`.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break

                    0 -> {
                        readStructVersion = compositeDecoder.decodeIntElement(descriptor, index)
                        iFlag = iFlag or 0x1
                    }
                    1 -> {
                        readEventDateTime = compositeDecoder.decodeStringElement(descriptor, index)
                        iFlag = iFlag or 0x2
                    }

                    2 -> {
                        readServerEventDateTime = compositeDecoder.decodeNullableSerializableElement(descriptor, index, String.serializer(), readServerEventDateTime)
                        iFlag = iFlag or 0x4
                    }

                    3 -> {
                        readPermissions = compositeDecoder.decodeNullableSerializableElement(descriptor, index, PermissionsSerializer, readPermissions)
                        iFlag = iFlag or 0x8
                    }

                    4 -> {
                        readEnvironmentData = compositeDecoder.decodeSerializableElement(descriptor, index, EnvironmentData.EnvironmentDataSerializer, readEnvironmentData)
                        iFlag = iFlag or 0x10
                    }

                    5 -> {
                        // The cast relies on the list serializer building an `ArrayList`, since
                        // the constructor requires that type.
                        readRunningAppProcesses = compositeDecoder.decodeSerializableElement(descriptor, index, allProps[5]!!, readRunningAppProcesses) as ArrayList<ProcessListRunningProcessesModel>
                        iFlag = iFlag or 0x20
                    }

                    6 -> {
                        readRunningServices = compositeDecoder.decodeSerializableElement(descriptor, index, allProps[6]!!, readRunningServices) as ArrayList<ProcessListRunningServicesModel>
                        iFlag = iFlag or 0x40
                    }

                    else -> throw UnknownFieldException(index)
                }
            }

            // The structure is closed before validation, so a missing field is reported only after
            // all input for this object has been consumed.
            compositeDecoder.endStructure(descriptor)

            // structVersion, eventDateTime, environmentData and both process lists are required
            if (0x73 != (iFlag and 0x73)) {
                // For example, input without `runningServices` leaves `iFlag` at 0x3F; 0x3F AND
                // 0x73 is 0x33, which differs from 0x73, so a missing-field exception is thrown.
                throwMissingFieldException(iFlag, 0x73, descriptor)
            }
            
            // The `!!` operators cannot fail here, because a passed mask check means each of these
            // variables received a decoded non-null value.
            val model = ProcessListEvent(
                readEventDateTime!!, 
                readServerEventDateTime,
                readPermissions,
                readEnvironmentData!!,
                readRunningAppProcesses!!,
                readRunningServices!!,
            )
            // This has to follow construction because `structVersion` is not a constructor
            // parameter; the decoded value replaces the default of 1.
            model.structVersion = readStructVersion
            return model
        }

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: ProcessListEvent) {
            val serialDesc: SerialDescriptor = descriptor
            val compositeEncoder: CompositeEncoder = encoder.beginStructure(serialDesc)

            // The array is cast to `Any?` serializers so the list slots can accept the property
            // values without further casts.
            val allProps = serializers as Array<KSerializer<Any?>?>

            val structVersion = value.structVersion
            val permissions = value.permissions
            val serverEventDateTime = value.serverEventDateTime

            compositeEncoder.encodeIntElement(serialDesc, 0, structVersion)
            compositeEncoder.encodeStringElement(serialDesc, 1, value.eventDateTime)
            // The optional elements are left out when they are null, unless the format asks for
            // defaults to be encoded; on decoding, a missing element leaves the property null.
            if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 2) || serverEventDateTime != null) {
                compositeEncoder.encodeNullableSerializableElement(serialDesc, 2, String.serializer(), serverEventDateTime)
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 3) || permissions != null) compositeEncoder.encodeNullableSerializableElement(serialDesc, 3, PermissionsSerializer, permissions)

            compositeEncoder.encodeSerializableElement(serialDesc, 4, EnvironmentData.EnvironmentDataSerializer, value.environmentData)
            compositeEncoder.encodeSerializableElement(serialDesc, 5, allProps[5]!!, value.runningAppProcesses)
            compositeEncoder.encodeSerializableElement(serialDesc, 6, allProps[6]!!, value.runningServices)

            compositeEncoder.endStructure(serialDesc)
        }

        /**
         * The event has no type parameters, so there are no parameter serializers.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return emptyArray()
        }
    }
}
