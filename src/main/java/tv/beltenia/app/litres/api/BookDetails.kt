/*
 * Gson model of one book's detail payload, with nested types for download groups, people, named
 * deeplinks and genres. Gson fills the fields by reflection. Outside code can read most of them
 * but set none, and type, restriction, pack and persons are private. A lateinit field whose key is
 * missing or null stays unset; reading it, or calling equals, hashCode or toString, throws
 * UninitializedPropertyAccessException. author and reader search the private persons list by
 * relation code, and equals, hashCode and toString cover every field.
 */
package tv.beltenia.app.litres.api

import com.google.gson.annotations.SerializedName
import tv.beltenia.app.serials.models.BooksRow

class BookDetails {

    @SerializedName("id")
    lateinit var id: String
        private set

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("price")
    lateinit var price: String
        private set

    /**
     * Read from the site_price key and kept apart from price.
     */
    @SerializedName("site_price")
    lateinit var sitePrice: String
        private set

    @SerializedName("type")
    private lateinit var type: String

    @SerializedName("restriction")
    private lateinit var restriction: String

    @SerializedName("thumbnail")
    lateinit var thumbnail: String
        private set

    @SerializedName("pack")
    private lateinit var pack: String

    @SerializedName("rating")
    lateinit var rating: String
        private set

    @SerializedName("genre")
    lateinit var genre: List<Genre>
        private set

    /**
     * Nullable with a null default, so a missing first key is allowed and reads as null instead of
     * throwing.
     */
    @SerializedName("first")
    var first: String? = null
        private set

    @SerializedName("description")
    lateinit var description: String
        private set

    /**
     * Also nullable and null when the key is absent.
     */
    @SerializedName("duration")
    var duration: String? = null
        private set

    /**
     * Private, so it is read only through author, reader and the equality methods.
     */
    @SerializedName("persons")
    private lateinit var persons: List<Person>

    /**
     * Filled from the top key, not a key named seeAlsoBooks; its elements are BooksRow.Book from
     * the serials models.
     */
    @SerializedName("top")
    lateinit var seeAlsoBooks: List<BooksRow.Book>
        private set

    /**
     * Each element is one download group with its own file list.
     */
    @SerializedName("downloads")
    lateinit var downloads: List<BookDownloadInfo>
        private set

    /**
     * Plain Boolean with a false initializer; the class has a no-argument constructor that Gson
     * runs, so a missing purchased key leaves it false.
     */
    @SerializedName("purchased")
    var isPurchased = false
        private set

    /**
     * A single nullable entry, unlike sequence, which is a required lateinit list of the same
     * type.
     */
    @SerializedName("copyright")
    var copyright: NameWithDeeplink? = null
        private set

    @SerializedName("sequence")
    lateinit var sequence: List<NameWithDeeplink>
        private set

    /**
     * Returns the first person, in list order, whose relation equals 12, or null when none matches
     * or persons is empty; it throws if persons was never set.
     */
    val author: Person?
        get() = persons.firstOrNull { it.relation == 12 }

    /**
     * The same search with relation 16. One entry cannot satisfy both, since each person carries a
     * single relation.
     */
    val reader: Person?
        get() = persons.firstOrNull { it.relation == 16 }

    /**
     * Compares field by field in declaration order and returns on the first mismatch. Nested
     * Genre, Person, BookDownloadInfo and NameWithDeeplink elements compare by their own
     * field-wise equals below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookDetails) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (price != other.price) return false
        if (sitePrice != other.sitePrice) return false
        if (type != other.type) return false
        if (restriction != other.restriction) return false
        if (thumbnail != other.thumbnail) return false
        if (pack != other.pack) return false
        if (rating != other.rating) return false
        if (genre != other.genre) return false
        if (first != other.first) return false
        if (description != other.description) return false
        if (duration != other.duration) return false
        if (persons != other.persons) return false
        if (seeAlsoBooks != other.seeAlsoBooks) return false
        if (downloads != other.downloads) return false
        if (isPurchased != other.isPurchased) return false
        if (copyright != other.copyright) return false
        if (sequence != other.sequence) return false
        return true
    }

    /**
     * Folds the same fields in the same order as equals, so equal objects hash alike. It starts
     * with id's hash h, then takes 31*h plus name's hash, and so on, with null fields adding 0;
     * Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + sitePrice.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + restriction.hashCode()
        result = 31 * result + thumbnail.hashCode()
        result = 31 * result + pack.hashCode()
        result = 31 * result + rating.hashCode()
        result = 31 * result + genre.hashCode()
        result = 31 * result + (first?.hashCode() ?: 0)
        result = 31 * result + description.hashCode()
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + persons.hashCode()
        result = 31 * result + seeAlsoBooks.hashCode()
        result = 31 * result + downloads.hashCode()
        result = 31 * result + isPurchased.hashCode()
        result = 31 * result + (copyright?.hashCode() ?: 0)
        result = 31 * result + sequence.hashCode()
        return result
    }

    /**
     * Lists the private fields too, and renders nested parts through each element's own toString.
     */
    override fun toString(): String {
        return "BookDetails(id=$id, name=$name, price=$price, sitePrice=$sitePrice, type=$type, restriction=$restriction, thumbnail=$thumbnail, pack=$pack, rating=$rating, genre=$genre, first=$first, description=$description, duration=$duration, persons=$persons, seeAlsoBooks=$seeAlsoBooks, downloads=$downloads, isPurchased=$isPurchased, copyright=$copyright, sequence=$sequence)"
    }

    /**
     * One download group. Its groupId and list of file strings are readable, while name is private
     * and used only by equals, hashCode and toString.
     */
    class BookDownloadInfo {

        @SerializedName("groupId")
        lateinit var groupId: String
            private set

        @SerializedName("name")
        private lateinit var name: String

        @SerializedName("files")
        lateinit var files: List<String>
            private set


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BookDownloadInfo) return false
            if (groupId != other.groupId) return false
            if (name != other.name) return false
            if (files != other.files) return false
            return true
        }

        override fun hashCode(): Int {
            var result = groupId.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + files.hashCode()
            return result
        }

        override fun toString(): String {
            return "BookDownloadInfo(groupId=$groupId, name=$name, files=$files)"
        }
    }

    /**
     * A person linked to the book; relation holds the code that author and reader filter on.
     */
    class Person {

        @SerializedName("name")
        lateinit var name: String
            private set

        @SerializedName("id")
        private lateinit var id: String

        /**
         * Defaults to 0 when the key is absent, which matches neither the 12 nor the 16 lookup.
         */
        @SerializedName("relation")
        var relation: Int = 0
            private set

        @SerializedName("deeplink")
        var deeplink: String? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Person) return false
            if (name != other.name) return false
            if (id != other.id) return false
            if (relation != other.relation) return false
            if (deeplink != other.deeplink) return false
            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + id.hashCode()
            // relation is an Int, so it is added as is rather than through hashCode.
            result = 31 * result + relation
            result = 31 * result + (deeplink?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Person(name=$name, id=$id, relation=$relation, deeplink=$deeplink)"
        }
    }

    class NameWithDeeplink {

        @SerializedName("name")
        lateinit var name: String
            private set

        @SerializedName("deeplink")
        var deeplink: String? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NameWithDeeplink) return false
            if (name != other.name) return false
            if (deeplink != other.deeplink) return false
            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + (deeplink?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "NameWithDeeplink(name=$name, deeplink=$deeplink)"
        }
    }

    /**
     * A genre as an id and name pair. Both are lateinit, so an entry missing either key throws on
     * access.
     */
    class Genre {

        @SerializedName("id")
        lateinit var id: String
            private set

        @SerializedName("name")
        lateinit var name: String
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Genre) return false
            if (id != other.id) return false
            if (name != other.name) return false
            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            return result
        }

        override fun toString(): String {
            return "Genre(id=$id, name=$name)"
        }
    }
}
