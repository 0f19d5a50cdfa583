/*
 * Declares Base64 encoding of bytes and decoding back to a string.
 */
package tv.beltenia.app.base.contracts

interface Base64Contract {

    fun encodeToString(input: ByteArray): String

    fun decodeString(encoded: String): String
}
