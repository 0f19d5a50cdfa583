/*
 * Maps SuperVpkOverlay between JSON, a binary Parcel and in-memory copies, and supplies equality,
 * hashing and text for it. Its data field holds a SuperVpkData, which is handed to Serializer,
 * JacksonJsoner and Copier by class rather than mapped inline. canBeClosed, ruleId and scenarioId
 * are used as plain values with no null fallback, unlike the nullable fields of SuperVpkData. As
 * in that mapper, the parcel layout follows property-name order, and write and read(o, parcel)
 * must stay in step.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.SuperVpkOverlay

class SuperVpkOverlayObjectMap : ObjectMap<SuperVpkOverlay> {
    override fun getCurrentVersion(): Int = -2018120199

    override fun create() = SuperVpkOverlay()
    override fun createArray(size: Int) = arrayOfNulls<SuperVpkOverlay>(size)

    /**
     * A missing or null groot_identifier becomes "", and a present one is interned. Keys not
     * listed here return false and leave o unchanged.
     */
    @Throws(IOException::class)
    override fun read(name: String, o: SuperVpkOverlay, parser: JsonParser, node: JsonNode?): Boolean {
        when (name) {
            "places" -> o.places = JacksonJsoner.readArray(parser, node, ru.valvonex.models.popupnotification.PopupNotificationPlace::class.java)
            "communication_type" -> o.communicationType = JacksonJsoner.readEnum(parser.valueAsString, ru.valvonex.models.SuperVpkCommunicationType::class.java)
            "data" -> o.data = JacksonJsoner.readObject(parser, node, ru.valvonex.models.SuperVpkData::class.java)
            "scenario_id" -> o.scenarioId = JacksonJsoner.tryParseInteger(parser)
            "rule_id" -> o.ruleId = JacksonJsoner.tryParseInteger(parser)
            "can_be_closed" -> o.canBeClosed = JacksonJsoner.tryParseBoolean(parser)
            "groot_identifier" -> o.grootIdentifier = parser.valueAsString?.intern().orEmpty()
            else -> return false
        }
        return true
    }

    /**
     * Mirrors the write sequence field for field. A mismatch shifts every following value.
     */
    override fun read(o: SuperVpkOverlay, parcel: Parcel) {
        o.canBeClosed = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        o.communicationType = ru.valvonex.mapping.Serializer.readEnum(parcel, ru.valvonex.models.SuperVpkCommunicationType::class.java)
        o.data = ru.valvonex.mapping.Serializer.read(parcel, ru.valvonex.models.SuperVpkData::class.java)
        o.grootIdentifier = parcel.readString()?.intern().orEmpty()
        o.places = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.popupnotification.PopupNotificationPlace::class.java)
        // ruleId and scenarioId are stored with writeInt exactly as held, so they round-trip
        // unchanged, 0 included.
        o.ruleId = parcel.readInt()
        o.scenarioId = parcel.readInt()
    }

    /**
     * A null grootIdentifier is written as "" and therefore reads back as "".
     */
    override fun write(o: SuperVpkOverlay, parcel: Parcel) {
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, o.canBeClosed)
        ru.valvonex.mapping.Serializer.writeEnum(parcel, o.communicationType)
        ru.valvonex.mapping.Serializer.write(parcel, o.data, ru.valvonex.models.SuperVpkData::class.java)
        parcel.writeString(o.grootIdentifier ?: "")
        ru.valvonex.mapping.Serializer.writeArray(parcel, o.places, ru.valvonex.models.popupnotification.PopupNotificationPlace::class.java)
        parcel.writeInt(o.ruleId)
        parcel.writeInt(o.scenarioId)
    }

    /**
     * data and places go through Copier. The Boolean, the enum, the string and both Ints are
     * assigned directly.
     */
    override fun clone(o: SuperVpkOverlay) =
            SuperVpkOverlay().apply {
                canBeClosed = o.canBeClosed
                communicationType = o.communicationType
                data = ru.valvonex.mapping.Copier.cloneObject(o.data, ru.valvonex.models.SuperVpkData::class.java)
                grootIdentifier = o.grootIdentifier
                places = ru.valvonex.mapping.Copier.cloneArray(o.places, ru.valvonex.models.popupnotification.PopupNotificationPlace::class.java)
                ruleId = o.ruleId
                scenarioId = o.scenarioId
            }

    /**
     * canBeClosed contributes 1231 for true and 1237 for false, the same values Boolean.hashCode
     * uses. For example, true starts the chain at 1231 + 31 = 1262. The two Ints are added as they
     * are, and the result wraps on Int overflow.
     */
    override fun hashCode(o: SuperVpkOverlay) =
            31 * (31 * (31 * (31 * (31 * (31 *
            ((if (o.canBeClosed) 1231 else 1237) + 31) +
            Objects.hashCode(o.communicationType)) +
            Objects.hashCode(o.data)) +
            Objects.hashCode(o.grootIdentifier)) +
            Arrays.hashCode(o.places)) +
            o.ruleId) +
            o.scenarioId

    /**
     * The primitive fields use ==. The others use null-safe Objects.equals, and places is compared
     * element by element with Arrays.equals, which matches Arrays.hashCode above.
     */
    override fun equals(o1: SuperVpkOverlay, o2: SuperVpkOverlay) =
            o1.canBeClosed == o2.canBeClosed &&
            Objects.equals(o1.communicationType, o2.communicationType) &&
            Objects.equals(o1.data, o2.data) &&
            Objects.equals(o1.grootIdentifier, o2.grootIdentifier) &&
            Arrays.equals(o1.places, o2.places) &&
            o1.ruleId == o2.ruleId &&
            o1.scenarioId == o2.scenarioId

    /**
     * canBeClosed is appended directly and prints as true or false. ruleId and scenarioId are
     * boxed for Objects.toString.
     */
    override fun toString(o: SuperVpkOverlay) = "{ _class_=ru.valvonex.models.SuperVpkOverlay, " +
            "canBeClosed=" + o.canBeClosed + ", " +
            "communicationType=" + Objects.toString(o.communicationType) + ", " +
            "data=" + Objects.toString(o.data) + ", " +
            "grootIdentifier=" + Objects.toString(o.grootIdentifier) + ", " +
            "places=" + Arrays.toString(o.places) + ", " +
            "ruleId=" + Objects.toString(o.ruleId) + ", " +
            "scenarioId=" + Objects.toString(o.scenarioId) + " }"
}
