/*
 * A no-argument function whose result depends only on the classId it was built with.
 */
package tv.beltenia.app.features.views

import kotlinx.serialization.json.JsonLiteralSerializer

class BannerPopupLambda10(
    val classId: Int
) : Function0<Any> {

    override fun invoke(): Any {
        // classId 0 returns Unit; any other value, such as 3, returns JsonLiteralSerializer's
        // descriptor.
        return when (classId) {
            0 -> Unit
            else -> JsonLiteralSerializer.descriptor
        }
    }

}
