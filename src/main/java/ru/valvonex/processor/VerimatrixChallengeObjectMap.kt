/*
 * Converts VerimatrixChallenge between JSON and a Parcel, and gives field-wise clone, equality,
 * hashing and text over seven fields: count, size, valid_thru, xored and the strings seed, sign
 * and verimatrix_id. The JSON reader fills one field per call, while the parcel methods move all
 * seven in a fixed sequence. String fields are interned, and null ones become empty strings on
 * every read and write, so a null string never survives a JSON or parcel pass.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.user.VerimatrixChallenge

class VerimatrixChallengeObjectMap : ObjectMap<VerimatrixChallenge> {
    override fun create(): VerimatrixChallenge {
        return VerimatrixChallenge()
    }

    override fun createArray(length: Int): Array<VerimatrixChallenge?> {
        return arrayOfNulls(length)
    }

    /**
     * Keys are matched exactly, so snake_case names such as valid_thru and verimatrix_id must
     * appear in that form in the JSON. Any other key returns false and leaves obj untouched.
     */
    override fun read(fieldName: String, obj: VerimatrixChallenge, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "count" -> {
                obj.count = JacksonJsoner.tryParseInteger(json)
            }
            "seed" -> {
                val seed = json.valueAsString
                obj.seed = if (seed != null) seed.intern() else ""
            }
            "sign" -> {
                val sign = json.valueAsString
                obj.sign = if (sign != null) sign.intern() else ""
            }
            "size" -> {
                obj.size = JacksonJsoner.tryParseInteger(json)
            }
            "valid_thru" -> {
                obj.valid_thru = JacksonJsoner.tryParseLong(json)
            }
            "verimatrix_id" -> {
                val verimatrix_id = json.valueAsString
                obj.verimatrix_id = if (verimatrix_id != null) verimatrix_id.intern() else ""
            }
            "xored" -> {
                obj.xored = JacksonJsoner.tryParseBoolean(json)
            }
            else -> return false
        }
        return true
    }

    /**
     * Fields are read in the order count, seed, sign, size, valid_thru, verimatrix_id, xored,
     * matching write one for one. Inserting or reordering a field in only one of the two methods
     * shifts every value after it.
     */
    override fun read(obj: VerimatrixChallenge, parcel: Parcel) {
        obj.count = parcel.readInt()
        val copy_seed = parcel.readString()
        obj.seed = if (copy_seed != null) copy_seed.intern() else ""
        val copy_sign = parcel.readString()
        obj.sign = if (copy_sign != null) copy_sign.intern() else ""
        obj.size = parcel.readInt()
        obj.valid_thru = parcel.readLong()
        val copy_verimatrix_id = parcel.readString()
        obj.verimatrix_id = if (copy_verimatrix_id != null) copy_verimatrix_id.intern() else ""
        obj.xored = Serializer.readBoolean(parcel)
    }

    override fun write(obj: VerimatrixChallenge, parcel: Parcel) {
        parcel.writeInt(obj.count)
        parcel.writeString(obj.seed ?: "")
        parcel.writeString(obj.sign ?: "")
        parcel.writeInt(obj.size)
        parcel.writeLong(obj.valid_thru)
        parcel.writeString(obj.verimatrix_id ?: "")
        Serializer.writeBoolean(parcel, obj.xored)
    }

    /**
     * The strings are immutable and the other fields are non-null numbers and a Boolean, so
     * copying each value field by field yields a copy that is independent of source.
     */
    override fun clone(source: VerimatrixChallenge): VerimatrixChallenge {
        val clon = create()
        clon.count = source.count
        clon.seed = source.seed
        clon.sign = source.sign
        clon.size = source.size
        clon.valid_thru = source.valid_thru
        clon.verimatrix_id = source.verimatrix_id
        clon.xored = source.xored
        return clon
    }

    override fun hashCode(obj: VerimatrixChallenge): Int {
        var hash = 31 + obj.count
        hash = 31 * hash + Objects.hashCode(obj.seed)
        hash = 31 * hash + Objects.hashCode(obj.sign)
        hash = 31 * hash + obj.size
        // toInt keeps only the low 32 bits of valid_thru, so, for example, 4294967296 and 0 add
        // the same amount to the hash. equals still compares the full long.
        hash = 31 * hash + obj.valid_thru.toInt()
        hash = 31 * hash + Objects.hashCode(obj.verimatrix_id)
        // true adds 1231 and false adds 1237, the same values java.lang.Boolean.hashCode uses.
        hash = 31 * hash + if (obj.xored) 1231 else 1237
        return hash
    }

    override fun equals(obj1: VerimatrixChallenge, obj2: VerimatrixChallenge): Boolean {
        return obj1.count == obj2.count && Objects.equals(obj1.seed, obj2.seed) && Objects.equals(obj1.sign, obj2.sign) && obj1.size == obj2.size && obj1.valid_thru == obj2.valid_thru && Objects.equals(obj1.verimatrix_id, obj2.verimatrix_id) && obj1.xored == obj2.xored
    }

    override fun toString(obj: VerimatrixChallenge): String {
        return "{ _class_=ru.valvonex.models.user.VerimatrixChallenge" + ", count=" + obj.count + ", seed=" + Objects.toString(obj.seed) + ", sign=" + Objects.toString(obj.sign) + ", size=" + obj.size + ", valid_thru=" + obj.valid_thru + ", verimatrix_id=" + Objects.toString(obj.verimatrix_id) + ", xored=" + obj.xored + " }"
    }

    override fun getCurrentVersion(): Int {
        return -606667076
    }
}
