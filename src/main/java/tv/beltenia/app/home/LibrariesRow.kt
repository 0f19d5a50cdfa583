/*
 * Holds one home-screen row of libraries filled in by Gson from JSON, each item a nested Library
 * with id, name, image and deeplink. Gson writes the fields by reflection, so values arrive even
 * though the setters are private. A key missing from the JSON leaves a lateinit field unset, and
 * the first read of it throws UninitializedPropertyAccessException, even when the read comes from
 * toString, hashCode or equals. Equality and hashing go by value over every field.
 */
package tv.beltenia.app.home

import com.google.gson.annotations.SerializedName
import kotlin.jvm.internal.Intrinsics

public class LibrariesRow : ContentRow {
    @SerializedName("id")
    public final lateinit var id: String
        private set
    @SerializedName("name")
    public final var name: String? = null
        private set
    @SerializedName("items")
    public final lateinit var items: List<Library>
        private set

    /**
     * Gives Gson a no-argument constructor to call before it sets the fields, and passes 0 to the
     * ContentRow constructor.
     */
    protected constructor() : super(0)

    public override fun toString(): String {
        return "LibrariesRow(id=" + id + ", name=" + name + ", items=" + items + ")"
    }

    public override fun hashCode(): Int {
        var result = id.hashCode()
        // A null name contributes 0. For example, an id hash of 1, a null name and an items hash
        // of 2 give (1*31+0)*31+2 = 963.
        result = result * 31 + (if (name == null) 0 else name.hashCode())
        result = result * 31 + items.hashCode()
        return result
    }

    public override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LibrariesRow) return false
        if (!Intrinsics.areEqual(id, other.id)) return false
        if (!Intrinsics.areEqual(name, other.name)) return false
        if (!Intrinsics.areEqual(items, other.items)) return false
        return true
    }

    /**
     * Every field here is lateinit, so a library that lacks any of the four keys throws on first
     * access to that field.
     */
    public class Library {
        @SerializedName("id")
        public final lateinit var id: String
            private set
        @SerializedName("name")
        public final lateinit var name: String
            private set
        @SerializedName("image")
        public final lateinit var image: String
            private set
        @SerializedName("deeplink")
        public final lateinit var deeplink: String
            private set

        public override fun toString(): String {
            return "Library(id=" + id + ", name=" + name + ", image=" + image + ", deeplink=" + deeplink + ")"
        }

        public override fun hashCode(): Int {
            var result = id.hashCode()
            result = result * 31 + name.hashCode()
            result = result * 31 + image.hashCode()
            result = result * 31 + deeplink.hashCode()
            return result
        }

        public override operator fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Library) return false
            if (!Intrinsics.areEqual(id, other.id)) return false
            if (!Intrinsics.areEqual(name, other.name)) return false
            if (!Intrinsics.areEqual(image, other.image)) return false
            if (!Intrinsics.areEqual(deeplink, other.deeplink)) return false
            return true
        }
    }
}
