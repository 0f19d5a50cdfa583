/*
 * Defines a serializable event that records an applied configuration, with a hand-written
 * kotlinx.serialization serializer for it. The descriptor lists six elements in constructor order.
 * deserialize accepts them in any order, marks each one it sees in a bitmask and rejects input
 * that lacks a required element. serialize writes them in index order and skips the two nullable
 * elements when null. Element indexes in the descriptor, childSerializers, deserialize and
 * serialize must stay in step.
 */
package com.misavel.prevention

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
internal data class ConfigEventModel private constructor(
    val structVersion: Int,
    val eventDateTime: String,
    val serverEventDateTime: String?,
    val permissions: Permissions?,
    val environmentData: EnvironmentData,
    val appliedConfig: String
) : SerializableEvent() {

    // Events created in code always use structure version 1
    constructor(
        eventDateTime: String,
        serverEventDateTime: String?,
        permissions: Permissions?,
        environmentData: EnvironmentData,
        appliedConfig: String
    ) : this(1, eventDateTime, serverEventDateTime, permissions, environmentData, appliedConfig)

    companion object;

    /**
     * The descriptor built here uses the serial name ConfigEvent rather than the class name.
     */
    internal object Serializer2 : GeneratedSerializer<ConfigEventModel> {
        override val descriptor: SerialDescriptor

        /**
         * Elements are registered in index order; the boolean marks an element optional, so only
         * serverEventDateTime and permissions may be absent from input.
         */
        init {
            val elemDesc =
                PluginGeneratedSerialDescriptor("ConfigEvent", this, 6)
            elemDesc.addElement("structVersion", false)
            elemDesc.addElement("eventDateTime", false)
            elemDesc.addElement("serverEventDateTime", true)
            elemDesc.addElement("permissions", true)
            elemDesc.addElement("environmentData", false)
            elemDesc.addElement("appliedConfig", false)
            descriptor = elemDesc
        }

        /**
         * Serializers are listed by element index, matching the descriptor; the two optional
         * elements use nullable serializers.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            Int.serializer(),
            String.serializer(), String.serializer().nullable,
            PermissionsSerializer.instance.nullable,
            EnvironmentData.EnvironmentDataSerializer,
            String.serializer()
        )

        override fun deserialize(decoder: Decoder): ConfigEventModel {
            val descriptor = descriptor
            // Placeholder only: structVersion is required, so the mask check below throws before a
            // missing version could reach the constructor as 0.
            var structVersion = 0
            // Bit n is set once element n has been decoded, e.g. bit 4 (value 16) for
            // environmentData.
            var bitMask0 = 0
            var eventDateTime: String? = null
            var serverEventDateTime: String? = null
            var permissions: Permissions? = null
            var environmentData: EnvironmentData? = null
            var appliedConfig: String? = null
            var hasFields = true
            val compositeDecoder = decoder.beginStructure(descriptor)
            while (hasFields) {
                // -1 is the end-of-structure signal from decodeElementIndex; any index outside 0
                // to 5 is rejected as unknown.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    -1 -> hasFields = false
                    0 -> {
                        structVersion = compositeDecoder.decodeIntElement(descriptor, 0)
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        eventDateTime = compositeDecoder.decodeStringElement(descriptor, 1)
                        bitMask0 = bitMask0 or 2
                    }
                    2 -> {
                        // The current value is passed as the previous value; it is still null
                        // unless this element appears more than once.
                        serverEventDateTime =
                            compositeDecoder.decodeNullableSerializableElement(
                                descriptor, 2, String.serializer(), serverEventDateTime
                            )
                        bitMask0 = bitMask0 or 4
                    }
                    3 -> {
                        permissions =
                            compositeDecoder.decodeNullableSerializableElement(
                                descriptor, 3, PermissionsSerializer.instance, permissions
                            )
                        bitMask0 = bitMask0 or 8
                    }
                    4 -> {
                        environmentData =
                            compositeDecoder.decodeSerializableElement(
                                descriptor, 4, EnvironmentData.EnvironmentDataSerializer, environmentData
                            )
                        bitMask0 = bitMask0 or 16
                    }
                    5 -> {
                        appliedConfig = compositeDecoder.decodeStringElement(descriptor, 5)
                        bitMask0 = bitMask0 or 32
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            compositeDecoder.endStructure(descriptor)
            // All elements without a default value must be present
            if ((bitMask0 and 0x33) != 0x33) {
                throwMissingFieldException(bitMask0, 0x33, descriptor)
            }
            // The mask check proves eventDateTime, environmentData and appliedConfig were
            // assigned, so the non-null assertions hold; absent optional elements stay null.
            return ConfigEventModel(
                structVersion,
                eventDateTime!!,
                serverEventDateTime,
                permissions,
                environmentData!!,
                appliedConfig!!
            )
        }

        override fun serialize(encoder: Encoder, value: ConfigEventModel) {
            val compositeEncoder = encoder.beginStructure(descriptor)
            compositeEncoder.encodeIntElement(descriptor, 0, value.structVersion)
            compositeEncoder.encodeStringElement(descriptor, 1, value.eventDateTime)
            // A null optional element is written only when the encoder asks for default values; a
            // non-null one is always written.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.serverEventDateTime != null) {
                compositeEncoder.encodeNullableSerializableElement(
                    descriptor, 2, String.serializer(), value.serverEventDateTime
                )
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.permissions != null) {
                compositeEncoder.encodeNullableSerializableElement(
                    descriptor, 3, PermissionsSerializer.instance, value.permissions
                )
            }
            compositeEncoder.encodeSerializableElement(
                descriptor, 4, EnvironmentData.EnvironmentDataSerializer, value.environmentData
            )
            compositeEncoder.encodeStringElement(descriptor, 5, value.appliedConfig)
            compositeEncoder.endStructure(descriptor)
        }

        /**
         * ConfigEventModel has no type parameters, so the interface default is kept.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return super.typeParametersSerializers()
        }

    }

}
