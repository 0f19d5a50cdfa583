/*
 * Describes a promotional banner that Gson fills from JSON keys and that can travel between
 * Android components as a Parcelable. Its text-type fields are private and read only through the
 * HTML checks. The nested Button carries a caption plus an optional action and deeplink that the
 * caller acts on.
 */
package tv.beltenia.app.features.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Banner(
        @SerializedName("id")
        private val id: String,

        @SerializedName("title")
        val title: String,

        @SerializedName("titleColor")
        val titleColor: String,

        @SerializedName("backgroundColor")
        val backgroundColor: String,

        @SerializedName("shortText")
        val shortText: String,

        @SerializedName("shortTextType")
        private val shortTextType: String,

        @SerializedName("longText")
        val longText: String?,

        @SerializedName("longTextType")
        private val longTextType: String?,

        @SerializedName("button")
        val button: Button
) : Parcelable {

    fun isShortTextAsHtml(): Boolean {
        // The match ignores case, so "HTML" or "Html" also returns true, and any other type means
        // plain text.
        return shortTextType.equals("html", ignoreCase = true)
    }

    fun isLongTextAsHtml(): Boolean {
        // longTextType may be null, and the nullable equals then returns false, so a missing type
        // is treated as plain text.
        return longTextType.equals("html", ignoreCase = true)
    }

    @Parcelize
    data class Button(
            @SerializedName("caption")
            val caption: String,

            @SerializedName("action")
            val action: ActionType?,

            @SerializedName("deeplink")
            val deeplink: String?
    ) : Parcelable {

        /**
         * The JSON strings differ from the constant names: "second_page" maps to DETAILS and
         * "close" to BRIEF. Gson turns an unknown string into null, which the nullable action
         * field allows.
         */
        enum class ActionType {
            @SerializedName("second_page")
            DETAILS,

            @SerializedName("deeplink")
            DEEPLINK,

            @SerializedName("close")
            BRIEF
        }
    }
}
