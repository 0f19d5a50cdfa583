package tv.beltenia.app.notifications.models

import com.google.gson.annotations.SerializedName
import tv.beltenia.app.features.models.Banner

/**
 * One entry of the notifications history. Gson fills it by reflection, so keys missing from the
 * JSON leave nulls; type is null for a kind this version does not know.
 */
data class NotificationItem(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: Type?,
    @SerializedName("date")
    val date: String,
    @SerializedName("isRead")
    val isRead: Boolean,
    @SerializedName("content")
    val content: Content,
) {
    enum class Type {
        @SerializedName("info_banner")
        INFO_BANNER,

        @SerializedName("deeplink")
        DEEPLINK,
    }

    data class Content(
        @SerializedName("title")
        val title: String?,
        @SerializedName("text")
        val text: String?,
        @SerializedName("textType")
        val textType: String?,
        @SerializedName("longText")
        val longText: String?,
        @SerializedName("longTextType")
        val longTextType: String?,
        @SerializedName("titleColor")
        val titleColor: String?,
        @SerializedName("backgroundColor")
        val backgroundColor: String?,
        @SerializedName("image")
        val image: String?,
        @SerializedName("button")
        val button: Banner.Button?,
    )

    fun withRead(): NotificationItem = copy(isRead = true)

    /** The message text; null or empty when the notification has none. */
    fun text(): String? = content.text

    /** The deeplink of the action button, or null when there is none to open. */
    fun actionDeeplink(): String? = content.button?.deeplink?.takeIf { it.isNotBlank() }

    /**
     * The caption of the action button: its own caption, else [defaultCaption]; null when the
     * notification has no action.
     */
    fun actionCaption(defaultCaption: String): String? {
        val button = content.button ?: return null
        if (button.action != Banner.Button.ActionType.DETAILS && actionDeeplink() == null) return null
        return button.caption.takeIf { !it.isNullOrBlank() } ?: defaultCaption
    }

    /** The notification as a banner with details, or null when it lacks a title, text or button. */
    fun asBanner(): Banner? {
        val title = content.title ?: return null
        val text = content.text ?: return null
        val button = content.button ?: return null
        return Banner(
            id,
            title,
            content.titleColor ?: "",
            content.backgroundColor ?: "",
            text,
            content.textType ?: "",
            content.longText,
            content.longTextType,
            button,
        )
    }
}
