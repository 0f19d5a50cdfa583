/*
 * Immutable value with required id and name; image and score may be absent.
 */
package tv.beltenia.app.search.models

data class Member(
    val image: String?,
    val id: String,
    val name: String,
    val score:Int?
)
