/*
 * Holds one serializable log record and gives it hand-written value equality, hashing and text
 * form over all six fields.
 */
package com.misavel.prevention

import kotlinx.serialization.Serializable

@Serializable
internal class LogData(
    val id: Long,
    val time: Long,
    val level: LogLevel2,
    val tag: String,
    val message: String,
    val error: String?
) {
    /**
     * Records are equal only when every field matches, so two records with the same message but a
     * different id or time stay distinct.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LogData

        if (id != other.id) return false
        if (time != other.time) return false
        if (level != other.level) return false
        if (tag != other.tag) return false
        if (message != other.message) return false
        if (error != other.error) return false

        return true
    }

    /**
     * A Long hashes by folding its two 32-bit halves, so id 1 gives 1 and time 0 then gives 31 * 1
     * + 0 = 31 before the level is mixed in; a null error adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + level.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + (error?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "LogData(id=" + id + ", time=" + time + ", level=" + level + ", tag=" + tag +
            ", message=" + message + ", error=" + error + ")"
    }
}
