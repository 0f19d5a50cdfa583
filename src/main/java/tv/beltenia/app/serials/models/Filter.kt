/*
 * Sealed base for filter kinds, each with display fields, its available and default options, and
 * copyWith to replace the options. Options form a tree, and Gson leaves children null when they
 * are absent.
 */
package tv.beltenia.app.serials.models

import com.google.gson.annotations.SerializedName

sealed class Filter {

    abstract val emoji: String
    abstract val name: String
    abstract val code: String
    abstract val options: List<Option>
    abstract val defaultOptions: List<Option>

    abstract fun copyWith(newOptions: List<Option>): Filter

    data class Option(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("children") val children: List<Option>?,
    )
}
