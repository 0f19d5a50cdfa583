/*
 * Holds one set of auth token values and converts it both to a JSON string and to an Android
 * Parcel. toString writes a JSON object and fromString reads the same keys back, so
 * fromString(token.toString()) yields a token that equals the original. writeToParcel and the
 * Parcel constructor must handle the nine fields in the same order, because a Parcel stores values
 * by position, not by key. equals and hashCode cover all nine fields, including the mutable
 * authType.
 */
package ru.ralveto.sdk.objects

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class OpenAuthToken(
    val idToken: String,
    val accessToken: String,
    val tokenType: String,
    val refreshToken: String,
    val expiresIn: Long,
    val scope: String,
    val additionalData: String,
    val createdAt: Long,
    var authType: String = ""
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them: string, string, string,
     * string, long, string, string, long, string. Reordering either side would put values in the
     * wrong fields or read a long where a string was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!
    )

    /**
     * Changing authType after a token is stored in a hash-based set or map makes this and hashCode
     * disagree with the stored entry.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenAuthToken) return false

        if (idToken != other.idToken) return false
        if (accessToken != other.accessToken) return false
        if (tokenType != other.tokenType) return false
        if (refreshToken != other.refreshToken) return false
        if (expiresIn != other.expiresIn) return false
        if (scope != other.scope) return false
        if (additionalData != other.additionalData) return false
        if (createdAt != other.createdAt) return false
        if (authType != other.authType) return false
        return true
    }

    /**
     * Any field added to equals must also be mixed in here, so that equal tokens keep equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = idToken.hashCode()
        result = 31 * result + accessToken.hashCode()
        result = 31 * result + tokenType.hashCode()
        result = 31 * result + refreshToken.hashCode()
        result = 31 * result + expiresIn.hashCode()
        result = 31 * result + scope.hashCode()
        result = 31 * result + additionalData.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + authType.hashCode()
        return result
    }

    companion object {
        /**
         * getString and getLong throw JSONException when a key is missing, so the first six fields
         * and createdAt are required. additionalData and authType use optString, so a missing key
         * becomes "" instead of failing.
         */
        fun fromString(string: String): OpenAuthToken {
            val jsonMap: JSONObject = JSONObject(string)
            val idToken = jsonMap.getString("idToken")
            val accessToken = jsonMap.getString("accessToken")
            val tokenType = jsonMap.getString("tokenType")
            val refreshToken = jsonMap.getString("refreshToken")
            val expiresIn = jsonMap.getLong("expiresIn")
            val scope = jsonMap.getString("scope")
            val additionalData = jsonMap.optString("additionalData")
            val createdAt = jsonMap.getLong("createdAt")
            val authType = jsonMap.optString("authType")
            return OpenAuthToken(
                idToken,
                accessToken,
                tokenType,
                refreshToken,
                expiresIn,
                scope,
                additionalData,
                createdAt,
                authType
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<OpenAuthToken> {
            override fun createFromParcel(parcel: Parcel): OpenAuthToken {
                return OpenAuthToken(parcel)
            }

            override fun newArray(size: Int): Array<OpenAuthToken?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Emits the same keys fromString reads. Longs are stored as numbers, so getLong reads them
     * back unchanged.
     */
    override fun toString(): String {
        return JSONObject().apply {
            put("idToken", idToken)
            put("accessToken", accessToken)
            put("tokenType", tokenType)
            put("refreshToken", refreshToken)
            put("expiresIn", expiresIn)
            put("scope", scope)
            put("additionalData", additionalData)
            put("createdAt", createdAt)
            put("authType", authType)
        }.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idToken)
        parcel.writeString(accessToken)
        parcel.writeString(tokenType)
        parcel.writeString(refreshToken)
        parcel.writeLong(expiresIn)
        parcel.writeString(scope)
        parcel.writeString(additionalData)
        parcel.writeLong(createdAt)
        parcel.writeString(authType)
    }

    /**
     * Returns 0 because the token holds only strings and longs, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
