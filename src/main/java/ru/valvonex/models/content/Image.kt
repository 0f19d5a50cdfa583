/*
 * Describes an image whose getUrl picks a usable address from path or url.
 */
package ru.valvonex.models.content

import ru.valvonex.mapping.value.BaseValue
import ru.valvonex.processor.Value

class Image : BaseValue() {

    @JvmField
    @Value
    var url: String? = null

    @JvmField
    @Value
    var path: String? = null

    @JvmField
    @Value
    var type: ImageType? = null

    @JvmField
    @Value
    var id: Int = 0

    @JvmField
    @Value
    var content_format: String? = null

    /**
     * Returns a non-blank path as it is. Otherwise it returns url only when url starts with http,
     * and null in every other case. For example, a blank path with url "/x.jpg" gives null.
     */
    fun getUrl(): String? {
        var imageUrl = path
        if(imageUrl.isNullOrBlank()) {
            imageUrl = url
            if(imageUrl != null && imageUrl.startsWith("http")) {
                return imageUrl
            }
        } else {
            return imageUrl
        }
        return null
    }
}
