/*
 * Custom kotlinx.serialization serializer that writes Permissions as a structure of four booleans,
 * indexed 0 to 3 in the order the descriptor declares them. serialize always writes all four
 * fields in that order. deserialize loops over the indices the decoder reports, so fields may
 * arrive in any order or be missing.
 */
package com.misavel.prevention

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PermissionsSerializer : KSerializer<Permissions> {

	/**
	 * The order of these elements sets the indices that both serialize and deserialize use, so
	 * reordering them changes the mapping.
	 */
	override val descriptor: SerialDescriptor = buildClassSerialDescriptor("permissionsSerializer") {
		val empty = emptyList<Annotation>()
		element("readPhoneState", Boolean.serializer().descriptor, empty)
		element("readContacts", Boolean.serializer().descriptor, empty)
		element("readCallLog", Boolean.serializer().descriptor, empty)
		element("accessFineLocation", Boolean.serializer().descriptor, empty)
	}

	override fun deserialize(decoder: Decoder): Permissions {
		return decoder.beginStructure(descriptor).run {

			// Missing fields decode as false; input holding only readContacts=true yields
			// Permissions(false, true, false, false).
			var readPhoneState = false
			var readContacts = false
			var readCallLog = false
			var accessFineLocation = false

			// An index other than DECODE_DONE or 0 to 3 throws IllegalStateException through
			// error() instead of being skipped.
			while (true) {
				when (val decodeElementIndex = decodeElementIndex(descriptor)) {
					DECODE_DONE -> break
					0 -> {
						readPhoneState = decodeBooleanElement(descriptor, 0)
					}
					1 -> {
						readContacts = decodeBooleanElement(descriptor, 1)
					}
					2 -> {
						readCallLog = decodeBooleanElement(descriptor, 2)
					}
					3 -> {
						accessFineLocation = decodeBooleanElement(descriptor, 3)
					}
					else -> error("Unexpected index: $decodeElementIndex")
				}
			}

			// The structure is closed before the built value is returned.
			Permissions(readPhoneState, readContacts, readCallLog, accessFineLocation).also {
				endStructure(descriptor)
			}
		}
	}

	override fun serialize(encoder: Encoder, value: Permissions) {
		encoder.beginStructure(descriptor).run {
			encodeBooleanElement(descriptor, 0, value.readPhoneState)
			encodeBooleanElement(descriptor, 1, value.readContacts)
			encodeBooleanElement(descriptor, 2, value.readCallLog)
			encodeBooleanElement(descriptor, 3, value.accessFineLocation)
			endStructure(descriptor)
		}
	}
}
