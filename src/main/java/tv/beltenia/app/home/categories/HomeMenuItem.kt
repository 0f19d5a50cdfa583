/*
 * Describes one entry of the home menu and, through the nested Response, the "menu" array that the
 * home API returns for it. All four fields are nullable, so equals, hashCode and toString never
 * throw when keys are missing. HomeMenuRepository filters these items by code and caches them.
 */
package tv.beltenia.app.home.categories

import com.google.gson.annotations.SerializedName

class HomeMenuItem {

    /**
     * HomeMenuRepository compares this value with "adult" to decide whether the item is dropped.
     */
    @SerializedName("code")
    var code: String? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("emoji")
    var emoji: String? = null
        private set

    @SerializedName("icon")
    var icon: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is HomeMenuItem) return false

        if (code != other.code) return false
        if (name != other.name) return false
        if (emoji != other.emoji) return false
        if (icon != other.icon) return false

        return true
    }

    override fun hashCode(): Int {
        // Every step is null-safe. An item with all fields null hashes to 0, since each step
        // computes 31*0+0.
        var result = code?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (emoji?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HomeMenuItem(code=$code, name=$name, emoji=$emoji, icon=$icon)"
    }

    /**
     * Matches the JSON object whose "menu" key holds the item list. menu is lateinit, so equals,
     * hashCode and toString throw if that key was absent.
     */
    class Response {
        @SerializedName("menu")
        lateinit var menu: List<HomeMenuItem>
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Response) return false

            if (menu != other.menu) return false

            return true
        }

        override fun hashCode(): Int {
            return menu.hashCode()
        }

        override fun toString(): String {
            return "Response(menu=$menu)"
        }
    }
}
