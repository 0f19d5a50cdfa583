/*
 * Holder for an error code and details, with equality over both fields and a hashCode built from
 * the same two fields, so equal instances hash alike.
 */
package tv.beltenia.app.api.models

class ErrorMetadata {

    val code : Int = -1
    val details : String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorMetadata) return false
        return code == other.code &&
                details == other.details
    }

    /**
     * For code 2 and a details hash h the result is (31*2 + h)*31.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + details.hashCode()
        // attributes are always null and add nothing beyond the factor
        result = 31 * result
        return result
    }

    override fun toString(): String {
        return "ErrorMetadata(code=$code, details=$details, attributes=null)"
    }

}
