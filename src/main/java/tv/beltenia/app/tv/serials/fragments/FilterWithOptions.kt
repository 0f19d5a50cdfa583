/*
 * Pairs a filter and its id with the options chosen for it, and compares instances by value across
 * those three fields.
 */
package tv.beltenia.app.tv.serials.fragments

import tv.beltenia.app.serials.models.Filter

class FilterWithOptions(
    val id: Long,
    val filter: Filter,
    var selectedOptions: List<Filter.Option>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterWithOptions) return false

        if (id != other.id) return false
        if (filter != other.filter) return false
        if (selectedOptions != other.selectedOptions) return false

        return true
    }

    /**
     * Hashes the same fields as equals, using the multiply-by-31 scheme. Because selectedOptions
     * is mutable, changing it alters the hash of an instance already stored in a set or map.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + filter.hashCode()
        result = 31 * result + selectedOptions.hashCode()
        return result
    }

    override fun toString(): String {
        return "FilterWithOptions(id=$id, filter=$filter, selectedOptions=$selectedOptions)"
    }
}
