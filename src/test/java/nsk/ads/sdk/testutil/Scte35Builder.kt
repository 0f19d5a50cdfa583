package nsk.ads.sdk.testutil

import java.io.ByteArrayOutputStream
import java.util.Base64

/**
 * Writes a SCTE-35 splice_info_section with one splice_insert command, as a packager puts into a
 * live manifest, and gives it base64-encoded.
 */
object Scte35Builder {

    private class Bits {
        private val out = ByteArrayOutputStream()
        private var current = 0
        private var count = 0

        fun put(value: Long, bits: Int) {
            for (i in bits - 1 downTo 0) {
                current = (current shl 1) or ((value shr i) and 1L).toInt()
                count++
                if (count == 8) {
                    out.write(current)
                    current = 0
                    count = 0
                }
            }
        }

        fun bytes(): ByteArray = out.toByteArray()
    }

    fun spliceInsert(
        eventId: Long,
        outOfNetwork: Boolean,
        breakDurationSec: Int,
        uniqueProgramId: Int,
        availNum: Int,
        ptsTime: Long = 900_000L
    ): String {
        val command = Bits().apply {
            put(eventId, 32)
            put(0, 1)                     // splice_event_cancel_indicator
            put(0x7F, 7)                  // reserved
            put(if (outOfNetwork) 1 else 0, 1)
            put(1, 1)                     // program_splice_flag
            put(1, 1)                     // duration_flag
            put(0, 1)                     // splice_immediate_flag
            put(0xF, 4)                   // reserved
            put(1, 1)                     // time_specified_flag
            put(0x3F, 6)                  // reserved
            put(ptsTime, 33)
            put(1, 1)                     // auto_return
            put(0x3F, 6)                  // reserved
            put(breakDurationSec * 90_000L, 33)
            put(uniqueProgramId.toLong(), 16)
            put(availNum.toLong(), 8)
            put(1, 8)                     // avails_expected
        }.bytes()

        val section = Bits().apply {
            put(0xFC, 8)                  // table_id
            put(0, 1)                     // section_syntax_indicator
            put(0, 1)                     // private_indicator
            put(3, 2)                     // sap_type
            put((11 + command.size + 2 + 4).toLong(), 12) // section_length
            put(0, 8)                     // protocol_version
            put(0, 1)                     // encrypted_packet
            put(0, 6)                     // encryption_algorithm
            put(0, 33)                    // pts_adjustment
            put(0, 8)                     // cw_index
            put(0xFFF, 12)                // tier
            put(command.size.toLong(), 12) // splice_command_length
            put(5, 8)                     // splice_command_type = splice_insert
            command.forEach { put((it.toInt() and 0xFF).toLong(), 8) }
            put(0, 16)                    // descriptor_loop_length
            put(0, 32)                    // CRC_32 (not checked)
        }.bytes()
        return Base64.getEncoder().encodeToString(section)
    }
}
