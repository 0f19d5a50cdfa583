/*
 * Holds fixed 10,000 ms connect, write and read timeouts, with equality, hashing and text output
 * written by hand over those three values.
 */
package tv.valvoro.ads.entries

class ConnectionTimeouts {
    val connectTimeoutMs = 10_000
    val writeTimeoutMs = 10_000
    val readTimeoutMs = 10_000

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConnectionTimeouts) return false

        // All three values are constants, so any two instances compare equal.
        return connectTimeoutMs == other.connectTimeoutMs
                && writeTimeoutMs == other.writeTimeoutMs
                && readTimeoutMs == other.readTimeoutMs
    }

    override fun hashCode(): Int {
        // Combines the three fields with multiplier 31, so every instance yields the same hash.
        var result = connectTimeoutMs.hashCode()
        result = 31 * result + writeTimeoutMs.hashCode()
        result = 31 * result + readTimeoutMs.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConnectionTimeouts(" +
                "connectTimeoutMs=$connectTimeoutMs, " +
                "writeTimeoutMs=$writeTimeoutMs, " +
                "readTimeoutMs=$readTimeoutMs" +
                ")"
    }
}
