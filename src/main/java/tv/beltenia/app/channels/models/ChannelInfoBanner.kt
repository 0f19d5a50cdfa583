/*
 * Holds banner records that Gson fills from JSON, with the nested Response reading the banner list
 * from the "generalNotes" key. Each banner turns its optional style string into one of five
 * gradient drawables through getGradientResId. Equality, hashing and toString cover all six
 * fields, so two banner lists compare by content rather than by identity.
 */
package tv.beltenia.app.channels.models

import com.google.gson.annotations.SerializedName
import tv.beltenia.app.R

class ChannelInfoBanner {

    companion object {
        /**
         * STYLE_1 is never matched in getGradientResId; that value reaches the first gradient only
         * through the else branch, along with null and any unknown style.
         */
        const val STYLE_1 = "gradient1"
        const val STYLE_2 = "gradient2"
        const val STYLE_3 = "gradient3"
        const val STYLE_4 = "gradient4"
        const val STYLE_5 = "gradient5"
    }

    /** Banner id. */
    @SerializedName("id")
    lateinit var id: String

    /** Banner name. */
    @SerializedName("name")
    lateinit var name: String

    /** Banner text. */
    @SerializedName("text")
    lateinit var text: String

    /** Banner image. */
    @SerializedName("image")
    lateinit var image: String

    /** Banner style. */
    @SerializedName("style")
    private var style: String? = null

    /** Deeplink of the banner. */
    @SerializedName("deeplink")
    var deeplink: String? = null


    /**
     * @return Drawable resId, that is used as background for banner corresponding to the style.
     */
    fun getGradientResId(): Int {
        // The match is by exact string equality: "gradient3" selects gradient_3, while null,
        // "Gradient3" or any other unlisted value falls through to gradient_1.
        return when (style) {
            STYLE_2 -> R.drawable.gradient_2_channel_banner
            STYLE_3 -> R.drawable.gradient_3_channel_banner
            STYLE_4 -> R.drawable.gradient_4_channel_banner
            STYLE_5 -> R.drawable.gradient_5_channel_banner
            // Style 1 goes by default
            else -> R.drawable.gradient_1_channel_banner
        }
    }


    /**
     * Wraps the JSON body, whose banner list sits under "generalNotes"; it is equal to another
     * Response when the two lists hold equal banners in the same order.
     */
    class Response {
        /** List of top banners. */
        @SerializedName("generalNotes")
        lateinit var channelInfoBanners: List<ChannelInfoBanner>

        override fun toString(): String {
            return "Response(channelInfoBanners=$channelInfoBanners)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Response) return false
            if (channelInfoBanners != other.channelInfoBanners) return false
            return true
        }

        override fun hashCode(): Int {
            return channelInfoBanners.hashCode()
        }
    }


    override fun toString(): String {
        return "ChannelInfoBanner(id=$id, name=$name, text=$text, " +
                "image=$image, style=$style, deeplink=$deeplink)"
    }

    /**
     * Reading id, name, text or image before Gson has set them throws
     * UninitializedPropertyAccessException, so equals, hashCode and toString require those four
     * fields to be present.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelInfoBanner) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (text != other.text) return false
        if (image != other.image) return false
        if (style != other.style) return false
        if (deeplink != other.deeplink) return false
        return true
    }

    override fun hashCode(): Int {
        // The nullable style and deeplink add 0 when null, so banners that equals treats as equal
        // also hash the same.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + (deeplink?.hashCode() ?: 0)
        return result
    }


}
