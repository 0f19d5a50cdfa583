/*
 * Gson-filled holder for an ad page id, an optional category id and a nested map of params,
 * compared and hashed by value.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

class YandexAdSettings {
    @SerializedName("page_id")
    private lateinit var pageId: String

    @SerializedName("category_id")
    private var categoryId: String? = null

    @SerializedName("params")
    private lateinit var params: HashMap<String, HashMap<String, String>>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is YandexAdSettings) return false

        if (pageId != other.pageId) return false
        if (categoryId != other.categoryId) return false
        if (params != other.params) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pageId.hashCode()
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        result = 31 * result + params.hashCode()
        return result
    }

    override fun toString(): String {
        return "YandexAdSettings(pageId=$pageId, categoryId=$categoryId, params=$params)"
    }
}
