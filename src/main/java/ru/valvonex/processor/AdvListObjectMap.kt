/*
 * Maps AdvList, an array of Adv items plus a block type, between JSON, a Parcel and copies, and
 * gives it equality, hash and text forms. JSON reading takes one key per call. The Parcel methods
 * handle advs before blockType, and read must match write in that order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.adv.Adv
import ru.valvonex.models.adv.AdvBlockType
import ru.valvonex.models.adv.AdvList
import java.util.Arrays
import java.util.Objects

class AdvListObjectMap : ObjectMap<AdvList> {
    public override fun create(): AdvList {
        return AdvList()
    }

    public override fun createArray(i: Int): Array<AdvList> {
        return arrayOfNulls<AdvList>(i) as Array<AdvList>
    }

    public override fun read(fieldName: String, obj: AdvList, json: JsonParser, node: JsonNode?): Boolean {
        when(fieldName) {
            "advs" -> {
                obj.advs = JacksonJsoner.readArray<Adv>(json, node, Adv::class.java)
                return true
            }
            "blockType" -> {
                obj.blockType = (JacksonJsoner.readEnum<AdvBlockType>(json.getValueAsString(), AdvBlockType::class.java))
                return true
            }
        }
        // Keys other than advs and blockType return false with obj untouched; blockType is matched
        // in camel case, unlike the snake-case keys elsewhere.
        return false
    }

    public override fun read(obj: AdvList, parcel: Parcel) {
        obj.advs = Serializer.readArray<Adv>(parcel, Adv::class.java)
        obj.blockType = Serializer.readEnum<AdvBlockType>(parcel, AdvBlockType::class.java)
    }

    public override fun write(obj: AdvList, parcel: Parcel) {
        // The array goes first and the enum second, and read takes them in the same order;
        // swapping either alone breaks decoding.
        Serializer.writeArray<Adv>(parcel, obj.advs, Adv::class.java)
        Serializer.writeEnum<AdvBlockType>(parcel, obj.blockType)
    }

    public override fun clone(source: AdvList): AdvList {
        val result = create()
        // advs goes through Copier.cloneArray, while blockType is assigned directly because enum
        // constants are single shared values.
        result.advs = Copier.cloneArray<Adv>(source.advs, Adv::class.java)
        result.blockType = source.blockType
        return result
    }

    public override fun hashCode(obj: AdvList): Int {
        val prime = 31
        var result = 1
        // Arrays.hashCode and Arrays.equals both work element by element, so two lists with equal
        // Adv items in the same order are equal and hash alike.
        result = prime * result + Arrays.hashCode(obj.advs)
        result = prime * result + Objects.hashCode(obj.blockType)
        return result
    }

    public override fun equals(obj1: AdvList, obj2: AdvList): Boolean {
        return Arrays.equals(obj1.advs, obj2.advs)
                && Objects.equals(obj1.blockType, obj2.blockType)
    }

    public override fun toString(obj: AdvList): String {
        return "{ _class_=ru.valvonex.models.adv.AdvList, advs=${Arrays.toString(obj.advs)}, blockType=${Objects.toString(obj.blockType)} }"
    }

    public override fun getCurrentVersion(): Int {
        return 1799077595
    }
}
