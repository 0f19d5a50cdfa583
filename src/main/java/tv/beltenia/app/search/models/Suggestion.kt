/*
 * Holds a search suggestion as a category and query pair, with value equality so equal pairs match
 * in sets and map keys.
 */
package tv.beltenia.app.search.models

class Suggestion(
    val category: String,
    val query: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Suggestion) return false
        if (category != other.category) return false
        if (query != other.query) return false
        return true
    }

    /**
     * Mixes exactly the two fields that equals compares, keeping equal suggestions at equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = category.hashCode()
        result = 31 * result + query.hashCode()
        return result
    }

    override fun toString(): String {
        return "Suggestion(category=$category, query=$query)"
    }
}
