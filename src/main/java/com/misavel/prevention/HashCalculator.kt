package com.misavel.prevention

/**
 * Both digests come from the same input; either may be null in the result.
 */
interface HashCalculator {

    /**
     * Computes both MD5 and SHA-256 hashes for a given text string.
     */
    fun computeHashes(type: Int, value: String): Result

    /**
     * Data class to hold the results of the hash computation.
     */
    data class Result(val md5: String?, val sha256: String?)
}
