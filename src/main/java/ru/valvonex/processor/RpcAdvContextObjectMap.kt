/*
 * Converts RpcAdvContext's sixteen fields between JSON, a Parcel and new instances, and gives
 * field-by-field equality, hashing and text for it. The fields are plain ints, strings, an int
 * array (serialVideoIds) and a nested VersionInfo. JacksonJsoner handles the ints, the array and
 * the nested object during JSON reads, and Serializer handles the array and the nested object in
 * the Parcel. The Parcel read and write list the fields in the same alphabetical order, and that
 * order is the whole format. The hashCode and equals methods cover the same sixteen fields,
 * comparing the array by content.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Arrays
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.VersionInfo
import ru.valvonex.models.rpc.RpcAdvContext

public class RpcAdvContextObjectMap : ObjectMap<RpcAdvContext> {
  public override fun getCurrentVersion(): Int {
    return -277836317
  }

  public override fun create(): RpcAdvContext {
    return RpcAdvContext()
  }

  public override fun createArray(size: Int): Array<RpcAdvContext?> {
    return arrayOfNulls(size)
  }

  /**
   * Keys must match the JSON text exactly, and they mix styles: additional_data_id, adv_device_id
   * and serial_video_ids use underscores, while the rest are camel case or all lower case. Any
   * unlisted key returns false and leaves obj as it was.
   */
  public override fun read(
    fieldName: String,
    obj: RpcAdvContext,
    json: JsonParser,
    node: JsonNode?,
  ): Boolean {
    when (fieldName) {
      "actualAppVersion" -> {
        obj.actualAppVersion = JacksonJsoner.tryParseInteger(json)
        return true
      }
      "actualSubsiteId" -> {
        obj.actualSubsiteId = JacksonJsoner.tryParseInteger(json)
        return true
      }
      "additional_data_id" -> {
        val additionalDataIdTmp = json.valueAsString
        // Every string branch turns a JSON null into an empty string and interns the value, so
        // repeated values share one String instance.
        val additionalDataId = additionalDataIdTmp?.intern() ?: ""
        obj.additionalDataId = additionalDataId
        return true
      }
      "adv_device_id" -> {
        val advDeviceIdTmp = json.valueAsString
        val advDeviceId = advDeviceIdTmp?.intern() ?: ""
        obj.advDeviceId = advDeviceId
        return true
      }
      "baseAppVersion" -> {
        obj.baseAppVersion = JacksonJsoner.tryParseInteger(json)
        return true
      }
      "castAppVersion" -> {
        obj.castAppVersion = JacksonJsoner.tryParseInteger(json)
        return true
      }
      "castSubsiteId" -> {
        obj.castSubsiteId = JacksonJsoner.tryParseInteger(json)
        return true
      }
      "contentid" -> {
        obj.contentid = JacksonJsoner.tryParseInteger(json)
        return true
      }
      "device" -> {
        val deviceTmp = json.valueAsString
        val device = deviceTmp?.intern() ?: ""
        obj.device = device
        return true
      }
      "iviuid" -> {
        val iviuidTmp = json.valueAsString
        val iviuid = iviuidTmp?.intern() ?: ""
        obj.iviuid = iviuid
        return true
      }
      "serial_video_ids" -> {
        obj.serialVideoIds = JacksonJsoner.readIntArray(json)
        return true
      }
      "session" -> {
        val sessionTmp = json.valueAsString
        val session = sessionTmp?.intern() ?: ""
        obj.session = session
        return true
      }
      "uid" -> {
        val uidTmp = json.valueAsString
        val uid = uidTmp?.intern() ?: ""
        obj.uid = uid
        return true
      }
      "urlPart" -> {
        val urlPartTmp = json.valueAsString
        val urlPart = urlPartTmp?.intern() ?: ""
        obj.urlPart = urlPart
        return true
      }
      "versionInfo" -> {
        // Only this branch uses node; it passes both the parser and the node to readObject along
        // with the target class.
        obj.versionInfo = JacksonJsoner.readObject(json, node, VersionInfo::class.java)
        return true
      }
      "watchid" -> {
        val watchidTmp = json.valueAsString
        val watchid = watchidTmp?.intern() ?: ""
        obj.watchid = watchid
        return true
      }
      else -> return false
    }
  }

  /**
   * Reads ints, strings, the int array and VersionInfo in exactly the order write emits them;
   * adding, removing or moving a field on one side without the other misreads every field after
   * it.
   */
  public override fun read(obj: RpcAdvContext, parcel: Parcel) {
    obj.actualAppVersion = parcel.readInt()
    obj.actualSubsiteId = parcel.readInt()
    obj.additionalDataId = parcel.readString()?.intern() ?: ""
    obj.advDeviceId = parcel.readString()?.intern() ?: ""
    obj.baseAppVersion = parcel.readInt()
    obj.castAppVersion = parcel.readInt()
    obj.castSubsiteId = parcel.readInt()
    obj.contentid = parcel.readInt()
    obj.device = parcel.readString()?.intern() ?: ""
    obj.iviuid = parcel.readString()?.intern() ?: ""
    obj.serialVideoIds = Serializer.readIntArray(parcel)
    obj.session = parcel.readString()?.intern() ?: ""
    obj.uid = parcel.readString()?.intern() ?: ""
    obj.urlPart = parcel.readString()?.intern() ?: ""
    obj.versionInfo = Serializer.read(parcel, VersionInfo::class.java)
    obj.watchid = parcel.readString()?.intern() ?: ""
  }

  /**
   * Null strings are written as empty strings, so after a round trip they come back as empty
   * rather than null.
   */
  public override fun write(obj: RpcAdvContext, parcel: Parcel) {
    parcel.writeInt(obj.actualAppVersion)
    parcel.writeInt(obj.actualSubsiteId)
    parcel.writeString(obj.additionalDataId ?: "")
    parcel.writeString(obj.advDeviceId ?: "")
    parcel.writeInt(obj.baseAppVersion)
    parcel.writeInt(obj.castAppVersion)
    parcel.writeInt(obj.castSubsiteId)
    parcel.writeInt(obj.contentid)
    parcel.writeString(obj.device ?: "")
    parcel.writeString(obj.iviuid ?: "")
    // Unlike the strings, serialVideoIds and versionInfo are passed to Serializer as they stand,
    // with no empty-value substitution.
    Serializer.writeIntArray(parcel, obj.serialVideoIds)
    parcel.writeString(obj.session ?: "")
    parcel.writeString(obj.uid ?: "")
    parcel.writeString(obj.urlPart ?: "")
    Serializer.write(parcel, obj.versionInfo, VersionInfo::class.java)
    parcel.writeString(obj.watchid ?: "")
  }

  /**
   * Ints and strings are assigned directly, so the clone shares the same String instances. The int
   * array is given a copy of its own, and versionInfo goes through Copier.cloneObject instead of
   * being assigned.
   */
  public override fun clone(source: RpcAdvContext): RpcAdvContext {
    val clone = create()
    clone.actualAppVersion = source.actualAppVersion
    clone.actualSubsiteId = source.actualSubsiteId
    clone.additionalDataId = source.additionalDataId
    clone.advDeviceId = source.advDeviceId
    clone.baseAppVersion = source.baseAppVersion
    clone.castAppVersion = source.castAppVersion
    clone.castSubsiteId = source.castSubsiteId
    clone.contentid = source.contentid
    clone.device = source.device
    clone.iviuid = source.iviuid
    val serialVideoIdsSrc = source.serialVideoIds
    // A null array stays null. Otherwise copyOf with the same length makes a new array with equal
    // contents, so later writes to one array do not show in the other.
    if (serialVideoIdsSrc == null) {
      clone.serialVideoIds = null
    } else {
      clone.serialVideoIds = serialVideoIdsSrc.copyOf(source.serialVideoIds!!.size)
    }
    clone.session = source.session
    clone.uid = source.uid
    clone.urlPart = source.urlPart
    clone.versionInfo = Copier.cloneObject(source.versionInfo, VersionInfo::class.java)
    clone.watchid = source.watchid
    return clone
  }

  /**
   * Ints are added as they are and the array is hashed by content, so the result agrees with
   * equals below. For example, actualAppVersion 2 and actualSubsiteId 5 give 31*1+2 = 33 and then
   * 31*33+5 = 1028. Int overflow simply wraps around.
   */
  public override fun hashCode(obj: RpcAdvContext): Int {
    var result = 1
    result = 31 * result + obj.actualAppVersion
    result = 31 * result + obj.actualSubsiteId
    val additionalDataId = obj.additionalDataId
    result = 31 * result + Objects.hashCode(additionalDataId)
    val advDeviceId = obj.advDeviceId
    result = 31 * result + Objects.hashCode(advDeviceId)
    result = 31 * result + obj.baseAppVersion
    result = 31 * result + obj.castAppVersion
    result = 31 * result + obj.castSubsiteId
    result = 31 * result + obj.contentid
    val device = obj.device
    result = 31 * result + Objects.hashCode(device)
    val iviuid = obj.iviuid
    result = 31 * result + Objects.hashCode(iviuid)
    result = 31 * result + Arrays.hashCode(obj.serialVideoIds)
    val session = obj.session
    result = 31 * result + Objects.hashCode(session)
    val uid = obj.uid
    result = 31 * result + Objects.hashCode(uid)
    val urlPart = obj.urlPart
    result = 31 * result + Objects.hashCode(urlPart)
    val versionInfo = obj.versionInfo
    result = 31 * result + Objects.hashCode(versionInfo)
    val watchid = obj.watchid
    result = 31 * result + Objects.hashCode(watchid)
    return result
  }

  /**
   * Checks the fields in declaration order and returns false at the first difference.
   * Arrays.equals compares serialVideoIds element by element, and a null array equals only another
   * null array.
   */
  public override fun equals(obj1: RpcAdvContext, obj2: RpcAdvContext): Boolean {
    if (obj1.actualAppVersion != obj2.actualAppVersion) return false
    if (obj1.actualSubsiteId != obj2.actualSubsiteId) return false
    if (!Objects.equals(obj1.additionalDataId, obj2.additionalDataId)) return false
    if (!Objects.equals(obj1.advDeviceId, obj2.advDeviceId)) return false
    if (obj1.baseAppVersion != obj2.baseAppVersion) return false
    if (obj1.castAppVersion != obj2.castAppVersion) return false
    if (obj1.castSubsiteId != obj2.castSubsiteId) return false
    if (obj1.contentid != obj2.contentid) return false
    if (!Objects.equals(obj1.device, obj2.device)) return false
    if (!Objects.equals(obj1.iviuid, obj2.iviuid)) return false
    if (!Arrays.equals(obj1.serialVideoIds, obj2.serialVideoIds)) return false
    if (!Objects.equals(obj1.session, obj2.session)) return false
    if (!Objects.equals(obj1.uid, obj2.uid)) return false
    if (!Objects.equals(obj1.urlPart, obj2.urlPart)) return false
    if (!Objects.equals(obj1.versionInfo, obj2.versionInfo)) return false
    if (!Objects.equals(obj1.watchid, obj2.watchid)) return false
    return true
  }

  /**
   * Objects.toString and Arrays.toString print "null" for null values, so a null string shows as
   * null here even though the Parcel writes it as empty.
   */
  public override fun toString(obj: RpcAdvContext): String {
    return "{ _class_=ru.valvonex.models.rpc.RpcAdvContext, actualAppVersion=" + obj.actualAppVersion +
        ", actualSubsiteId=" + obj.actualSubsiteId + ", additionalDataId=" +
        Objects.toString(obj.additionalDataId) + ", advDeviceId=" +
        Objects.toString(obj.advDeviceId) + ", baseAppVersion=" + obj.baseAppVersion +
        ", castAppVersion=" + obj.castAppVersion + ", castSubsiteId=" + obj.castSubsiteId +
        ", contentid=" + obj.contentid + ", device=" + Objects.toString(obj.device) + ", iviuid=" +
        Objects.toString(obj.iviuid) + ", serialVideoIds=" +
        Arrays.toString(obj.serialVideoIds) + ", session=" + Objects.toString(obj.session) +
        ", uid=" + Objects.toString(obj.uid) + ", urlPart=" + Objects.toString(obj.urlPart) +
        ", versionInfo=" + Objects.toString(obj.versionInfo) + ", watchid=" +
        Objects.toString(obj.watchid) + " }"
  }
}
