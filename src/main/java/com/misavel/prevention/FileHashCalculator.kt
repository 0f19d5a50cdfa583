/*
 * Streams a file in 64 KiB chunks into an MD5 digest and, when flags ask for it, a SHA-256 digest.
 * Both are returned as zero-padded lowercase hex, and any failure is logged and turned into a null
 * result.
 */
package com.misavel.prevention

import java.io.FileInputStream
import java.math.BigInteger
import java.security.MessageDigest

public object FileHashCalculator : HashCalculator {

    override fun computeHashes(flags: Int, filename: String): HashCalculator.HashResult? {
        return try {
            // bit 2 requests an additional SHA-256 digest
            val needSha256 = (flags and 2) != 0
            // Both digests are created even when SHA-256 is not requested, but only MD5 is always
            // fed.
            val md = MessageDigest.getInstance("MD5")
            val sha256md = MessageDigest.getInstance("SHA-256")
            FileInputStream(filename).use { fis ->
                val buffer = ByteArray(64 * 1024)
                var numRead: Int = 0
                // read returns -1 at end of stream, so the loop stops there; an empty file leaves
                // MD5 at the digest of no input.
                while (fis.read(buffer).also { numRead = it } > 0) {
                    md.update(buffer, 0, numRead)
                    if (needSha256) {
                        sha256md.update(buffer, 0, numRead)
                    }
                }
            }
            // BigInteger drops leading zero bytes, so a digest starting 0x0a prints as 31 hex
            // chars; padStart restores the fixed 32-char width.
            val md5hash32: String = BigInteger(1, md.digest()).toString(16).padStart(32, '0')
            val sha256hash64: String? = if (needSha256) {
                BigInteger(1, sha256md.digest()).toString(16).padStart(64, '0')
            } else {
                null
            }
            HashCalculator.HashResult(md5hash32, sha256hash64)
        } catch (e: Throwable) {
            LogHelper.logError(this, e.message.toString())
            null
        }
    }
}
