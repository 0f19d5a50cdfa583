/*
 * Maps a BroadcastInfo value between JSON, a binary Parcel and in-memory copies, and gives it
 * hashing, equality and text output through the ObjectMap contract. JSON arrives one named field
 * at a time and is dispatched on the name: strings are read here directly, while nested objects,
 * arrays, enums, the int and the boolean go to JacksonJsoner helpers. The Parcel form has no
 * names, so write and read(obj, parcel) walk all twenty fields in the same alphabetical order,
 * handing nested types to Serializer. clone, hashCode, equals and toString use that same order and
 * field set.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.Control
import ru.valvonex.models.billing.ProductOptions
import ru.valvonex.models.billing.subscription.SubscriptionName
import ru.valvonex.models.broadcast.BroadcastInfo
import ru.valvonex.models.broadcast.BroadcastStatus
import ru.valvonex.models.broadcast.Place
import ru.valvonex.models.broadcast.Sport
import ru.valvonex.models.broadcast.Stage
import ru.valvonex.models.broadcast.Tournament
import ru.valvonex.models.content.AdditionalDataInfo
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.Person
import ru.valvonex.models.promo.PromoImage

class BroadcastInfoObjectMap : ObjectMap<BroadcastInfo> {

    public override fun create(): BroadcastInfo {
        return BroadcastInfo()
    }

    public override fun createArray(size: Int): Array<BroadcastInfo?> {
        return arrayOfNulls(size)
    }

    /**
     * Sets the one field named by fieldName from the parser's current value and returns true; an
     * unknown name returns false and leaves obj as it was. node is passed on only to the array and
     * object readers.
     */
    @Throws(IOException::class)
    public override fun read(fieldName: String, obj: BroadcastInfo, json: JsonParser, node: JsonNode?): Boolean {
        // The order of these cases does not matter; only the Parcel methods depend on field order.
        when (fieldName) {
            "teams_logo_images" -> {
                obj.teams_logo_images = JacksonJsoner.readArray(json, node, PromoImage::class.java)
                return true
            }
            "share_link" -> {
                // Each string field turns a JSON null, or a token with no text form, into "" and
                // interns it, so these fields are non-null after this path.
                obj.share_link = json.valueAsString?.intern() ?: ""
                return true
            }
            "description" -> {
                obj.description = json.valueAsString?.intern() ?: ""
                return true
            }
            "subscription_names" -> {
                obj.subscription_names = JacksonJsoner.readArray(json, node, SubscriptionName::class.java)
                return true
            }
            "main_action" -> {
                obj.main_action = JacksonJsoner.readObject(json, node, Control::class.java)
                return true
            }
            "tournament" -> {
                obj.tournament = JacksonJsoner.readObject(json, node, Tournament::class.java)
                return true
            }
            "status" -> {
                // status is looked up from the token's text; unlike the string fields, that text
                // is passed on without a null-to-empty step.
                obj.status = JacksonJsoner.readEnum(json.valueAsString, BroadcastStatus::class.java)
                return true
            }
            "thumb_images" -> {
                obj.thumb_images = JacksonJsoner.readArray(json, node, PromoImage::class.java)
                return true
            }
            "additional_data" -> {
                obj.additional_data = JacksonJsoner.readArray(json, node, AdditionalDataInfo::class.java)
                return true
            }
            "paid_types" -> {
                // paid_types is the only array here read from the parser alone, without node.
                obj.paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "name" -> {
                obj.name = json.valueAsString?.intern() ?: ""
                return true
            }
            "broadcast_start_time" -> {
                obj.broadcast_start_time = json.valueAsString?.intern() ?: ""
                return true
            }
            "place" -> {
                obj.place = JacksonJsoner.readObject(json, node, Place::class.java)
                return true
            }
            "sport" -> {
                obj.sport = JacksonJsoner.readObject(json, node, Sport::class.java)
                return true
            }
            "stage" -> {
                obj.stage = JacksonJsoner.readObject(json, node, Stage::class.java)
                return true
            }
            "game_start_time" -> {
                obj.game_start_time = json.valueAsString?.intern() ?: ""
                return true
            }
            "referee" -> {
                obj.referee = JacksonJsoner.readObject(json, node, Person::class.java)
                return true
            }
            "product_options" -> {
                obj.product_options = JacksonJsoner.readObject(json, node, ProductOptions::class.java)
                return true
            }
            "videostream_status" -> {
                // videostream_status is a plain boolean, so it cannot hold null whatever the JSON
                // holds.
                obj.videostream_status = JacksonJsoner.tryParseBoolean(json)
                return true
            }
        }
        return false
    }

    /**
     * Must consume fields in exactly the order write produces them; the parcel holds bare values,
     * so a missing or reordered line misaligns every field after it.
     */
    public override fun read(obj: BroadcastInfo, parcel: Parcel) {
        obj.additional_data = Serializer.readArray(parcel, AdditionalDataInfo::class.java)
        // Strings come back interned, and one written from null arrives as "", so null is not kept
        // across a round trip.
        obj.broadcast_start_time = parcel.readString()?.intern() ?: ""
        obj.description = parcel.readString()?.intern() ?: ""
        obj.game_start_time = parcel.readString()?.intern() ?: ""
        obj.id = parcel.readInt()
        // Nested objects and arrays are rebuilt with the class given here, which must match the
        // class write used for the same slot.
        obj.main_action = Serializer.read(parcel, Control::class.java)
        obj.name = parcel.readString()?.intern() ?: ""
        obj.paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.place = Serializer.read(parcel, Place::class.java)
        obj.product_options = Serializer.read(parcel, ProductOptions::class.java)
        obj.referee = Serializer.read(parcel, Person::class.java)
        obj.share_link = parcel.readString()?.intern() ?: ""
        obj.sport = Serializer.read(parcel, Sport::class.java)
        obj.stage = Serializer.read(parcel, Stage::class.java)
        obj.status = Serializer.readEnum(parcel, BroadcastStatus::class.java)
        obj.subscription_names = Serializer.readArray(parcel, SubscriptionName::class.java)
        obj.teams_logo_images = Serializer.readArray(parcel, PromoImage::class.java)
        obj.thumb_images = Serializer.readArray(parcel, PromoImage::class.java)
        obj.tournament = Serializer.read(parcel, Tournament::class.java)
        // The boolean is the last slot; a new field has to go in at the same position in both read
        // and write.
        obj.videostream_status = Serializer.readBoolean(parcel)
    }

    /**
     * The order of these calls defines the parcel layout that read(obj, parcel) consumes.
     */
    public override fun write(obj: BroadcastInfo, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.additional_data, AdditionalDataInfo::class.java)
        // Null strings are written as "", so writeString never receives null.
        parcel.writeString(obj.broadcast_start_time ?: "")
        parcel.writeString(obj.description ?: "")
        parcel.writeString(obj.game_start_time ?: "")
        parcel.writeInt(obj.id)
        Serializer.write(parcel, obj.main_action, Control::class.java)
        parcel.writeString(obj.name ?: "")
        Serializer.writeEnumArray(parcel, obj.paid_types, ContentPaidType::class.java)
        Serializer.write(parcel, obj.place, Place::class.java)
        Serializer.write(parcel, obj.product_options, ProductOptions::class.java)
        Serializer.write(parcel, obj.referee, Person::class.java)
        parcel.writeString(obj.share_link ?: "")
        Serializer.write(parcel, obj.sport, Sport::class.java)
        Serializer.write(parcel, obj.stage, Stage::class.java)
        // Unlike the other nested values, the enum is written without a class; read supplies
        // BroadcastStatus itself.
        Serializer.writeEnum(parcel, obj.status)
        Serializer.writeArray(parcel, obj.subscription_names, SubscriptionName::class.java)
        Serializer.writeArray(parcel, obj.teams_logo_images, PromoImage::class.java)
        Serializer.writeArray(parcel, obj.thumb_images, PromoImage::class.java)
        Serializer.write(parcel, obj.tournament, Tournament::class.java)
        Serializer.writeBoolean(parcel, obj.videostream_status)
    }

    /**
     * Builds a new object field by field: arrays and nested objects go through Copier, while
     * strings, the int, the enum constant and the boolean are assigned directly because they are
     * immutable or primitive.
     */
    public override fun clone(source: BroadcastInfo): BroadcastInfo {
        val objDest = create()
        objDest.additional_data = Copier.cloneArray(source.additional_data, AdditionalDataInfo::class.java)
        objDest.broadcast_start_time = source.broadcast_start_time
        objDest.description = source.description
        objDest.game_start_time = source.game_start_time
        objDest.id = source.id
        objDest.main_action = Copier.cloneObject(source.main_action, Control::class.java)
        objDest.name = source.name
        objDest.paid_types = Copier.cloneArray(source.paid_types, ContentPaidType::class.java)
        objDest.place = Copier.cloneObject(source.place, Place::class.java)
        objDest.product_options = Copier.cloneObject(source.product_options, ProductOptions::class.java)
        objDest.referee = Copier.cloneObject(source.referee, Person::class.java)
        objDest.share_link = source.share_link
        objDest.sport = Copier.cloneObject(source.sport, Sport::class.java)
        objDest.stage = Copier.cloneObject(source.stage, Stage::class.java)
        objDest.status = source.status
        objDest.subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
        objDest.teams_logo_images = Copier.cloneArray(source.teams_logo_images, PromoImage::class.java)
        objDest.thumb_images = Copier.cloneArray(source.thumb_images, PromoImage::class.java)
        objDest.tournament = Copier.cloneObject(source.tournament, Tournament::class.java)
        objDest.videostream_status = source.videostream_status
        return objDest
    }

    /**
     * Folds the fields in parcel order with multiplier 31; null arrays and null references add 0.
     * Example with every reference null, id 0 and videostream_status false: each step only
     * multiplies, so the result is 31 to the 20th plus 1237, wrapped by int overflow.
     */
    public override fun hashCode(obj: BroadcastInfo): Int {
        var _hash = 31 + java.util.Arrays.hashCode(obj.additional_data)
        _hash = _hash * 31 + java.util.Objects.hashCode(obj.broadcast_start_time)
        _hash = _hash * 31 + java.util.Objects.hashCode(obj.description)
        _hash = _hash * 31 + java.util.Objects.hashCode(obj.game_start_time)
        // id adds its own value as its term.
        _hash = _hash * 31 + obj.id
        _hash = _hash * 31 + java.util.Objects.hashCode(obj.main_action)
        _hash = _hash * 31 + java.util.Objects.hashCode(obj.name)
        _hash = _hash * 31 + java.util.Arrays.hashCode(obj.paid_types)
        _hash = _hash * 31 + java.util.Objects.hashCode(obj.place)
        _hash = _hash * 31 + java.util.Objects.hashCode(obj.product_options)
        _hash = _hash * 31 + java.util.Objects.hashCode(obj.referee)
        _hash = _hash * 31 + java.util.Objects.hashCode(obj.share_link)
        _hash = _hash * 31 + java.util.Objects.hashCode(obj.sport)
        _hash = _hash * 31 + java.util.Objects.hashCode(obj.stage)
        _hash = _hash * 31 + java.util.Objects.hashCode(obj.status)
        _hash = _hash * 31 + java.util.Arrays.hashCode(obj.subscription_names)
        _hash = _hash * 31 + java.util.Arrays.hashCode(obj.teams_logo_images)
        _hash = _hash * 31 + java.util.Arrays.hashCode(obj.thumb_images)
        _hash = _hash * 31 + java.util.Objects.hashCode(obj.tournament)
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        _hash = _hash * 31 + (if (obj.videostream_status) 1231 else 1237)
        return _hash
    }

    /**
     * Checks the same twenty fields as hashCode and returns at the first difference; arrays
     * compare element by element with each element's equals, not deeply.
     */
    public override fun equals(obj1: BroadcastInfo, obj2: BroadcastInfo): Boolean {
        if (!java.util.Arrays.equals(obj1.additional_data, obj2.additional_data))
            return false
        if (!java.util.Objects.equals(obj1.broadcast_start_time, obj2.broadcast_start_time))
            return false
        if (!java.util.Objects.equals(obj1.description, obj2.description))
            return false
        if (!java.util.Objects.equals(obj1.game_start_time, obj2.game_start_time))
            return false
        if (obj1.id != obj2.id)
            return false
        if (!java.util.Objects.equals(obj1.main_action, obj2.main_action))
            return false
        if (!java.util.Objects.equals(obj1.name, obj2.name))
            return false
        if (!java.util.Arrays.equals(obj1.paid_types, obj2.paid_types))
            return false
        if (!java.util.Objects.equals(obj1.place, obj2.place))
            return false
        if (!java.util.Objects.equals(obj1.product_options, obj2.product_options))
            return false
        if (!java.util.Objects.equals(obj1.referee, obj2.referee))
            return false
        if (!java.util.Objects.equals(obj1.share_link, obj2.share_link))
            return false
        if (!java.util.Objects.equals(obj1.sport, obj2.sport))
            return false
        if (!java.util.Objects.equals(obj1.stage, obj2.stage))
            return false
        // Enum constants are singletons, so this comparison amounts to identity.
        if (!java.util.Objects.equals(obj1.status, obj2.status))
            return false
        if (!java.util.Arrays.equals(obj1.subscription_names, obj2.subscription_names))
            return false
        if (!java.util.Arrays.equals(obj1.teams_logo_images, obj2.teams_logo_images))
            return false
        if (!java.util.Arrays.equals(obj1.thumb_images, obj2.thumb_images))
            return false
        if (!java.util.Objects.equals(obj1.tournament, obj2.tournament))
            return false
        if (obj1.videostream_status != obj2.videostream_status)
            return false
        return true
    }

    /**
     * Builds one line with the class name first and the fields in parcel order; arrays print their
     * elements and null references print as null.
     */
    public override fun toString(obj: BroadcastInfo): String {
        return "{ _class_=ru.valvonex.models.broadcast.BroadcastInfo" +
                ", additional_data=" + java.util.Arrays.toString(obj.additional_data) +
                ", broadcast_start_time=" + java.util.Objects.toString(obj.broadcast_start_time) +
                ", description=" + java.util.Objects.toString(obj.description) +
                ", game_start_time=" + java.util.Objects.toString(obj.game_start_time) +
                ", id=" + obj.id +
                ", main_action=" + java.util.Objects.toString(obj.main_action) +
                ", name=" + java.util.Objects.toString(obj.name) +
                ", paid_types=" + java.util.Arrays.toString(obj.paid_types) +
                ", place=" + java.util.Objects.toString(obj.place) +
                ", product_options=" + java.util.Objects.toString(obj.product_options) +
                ", referee=" + java.util.Objects.toString(obj.referee) +
                ", share_link=" + java.util.Objects.toString(obj.share_link) +
                ", sport=" + java.util.Objects.toString(obj.sport) +
                ", stage=" + java.util.Objects.toString(obj.stage) +
                ", status=" + java.util.Objects.toString(obj.status) +
                ", subscription_names=" + java.util.Arrays.toString(obj.subscription_names) +
                ", teams_logo_images=" + java.util.Arrays.toString(obj.teams_logo_images) +
                ", thumb_images=" + java.util.Arrays.toString(obj.thumb_images) +
                ", tournament=" + java.util.Objects.toString(obj.tournament) +
                ", videostream_status=" + obj.videostream_status +
                " }"
    }

    public override fun getCurrentVersion(): Int {
        return -1633956511
    }

}
