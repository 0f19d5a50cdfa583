/*
 * Gson model for a member's name and score; without an equals override, instances compare by
 * identity.
 */
package tv.beltenia.app.highlights.models

import com.google.gson.annotations.SerializedName

class Member {
    companion object

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("score")
    var score: Int = 0
        private set
}
