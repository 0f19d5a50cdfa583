package nsk.ads.sdk.library.sctedecoder;

import android.util.Base64;

/**
 * Decodes a base64 SCTE-35 splice_info_section as far as the splice_insert command, which is all
 * the cue parsers need (event id, out-of-network flag, break duration, programme id and avail).
 */
public final class Scte35DecoderSimplified {
    private static final int TABLE_ID = 0xFC;
    private static final int TICKS_PER_SECOND = 90000;

    private Scte35DecoderSimplified() {
    }

    public static SpliceInfoSection base64Decode(String base64Message) throws DecodingException {
        if (base64Message == null || base64Message.trim().isEmpty()) {
            throw new DecodingException("Empty SCTE-35 message");
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(base64Message.trim(), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new DecodingException("SCTE-35 message is not base64: " + e.getMessage(), e);
        }
        return decode(bytes);
    }

    public static SpliceInfoSection decode(byte[] bytes) throws DecodingException {
        BitReader reader = new BitReader(bytes);
        SpliceInfoSection section = new SpliceInfoSection();
        section.tableID = reader.read(8);
        if (section.tableID != TABLE_ID) {
            throw new DecodingException("Not a splice_info_section, table_id = " + section.tableID);
        }
        reader.read(1); // section_syntax_indicator
        reader.read(1); // private_indicator
        reader.read(2); // sap_type
        section.sectionLength = reader.read(12);
        section.protocolVersion = reader.read(8);
        section.encryptedPacket = reader.read(1);
        reader.read(6); // encryption_algorithm
        section.ptsAdjustment = reader.readLong(33);
        reader.read(8); // cw_index
        section.tier = reader.read(12);
        section.spliceCommandLength = reader.read(12);
        section.spliceCommandType = reader.read(8);
        if (section.encryptedPacket == 1) {
            return section;
        }
        if (section.spliceCommandType == SpliceInfoSection.SPLICE_INSERT) {
            section.spliceInsert = readSpliceInsert(reader);
        }
        return section;
    }

    private static SpliceInsert readSpliceInsert(BitReader reader) throws DecodingException {
        SpliceInsert insert = new SpliceInsert();
        insert.spliceEventID = (int) reader.readLong(32);
        insert.spliceEventCancelIndicator = reader.read(1);
        reader.read(7); // reserved
        if (insert.spliceEventCancelIndicator == 1) {
            return insert;
        }
        insert.outOfNetworkIndicator = reader.read(1);
        insert.programSpliceFlag = reader.read(1);
        insert.durationFlag = reader.read(1);
        insert.spliceImmediateFlag = reader.read(1);
        reader.read(4); // reserved
        if (insert.programSpliceFlag == 1 && insert.spliceImmediateFlag == 0) {
            insert.ptsTime = readSpliceTime(reader);
        }
        if (insert.programSpliceFlag == 0) {
            int componentCount = reader.read(8);
            for (int i = 0; i < componentCount; i++) {
                reader.read(8); // component_tag
                if (insert.spliceImmediateFlag == 0) {
                    readSpliceTime(reader);
                }
            }
        }
        if (insert.durationFlag == 1) {
            SpliceInsert.BreakDuration breakDuration = new SpliceInsert.BreakDuration();
            breakDuration.autoReturn = reader.read(1);
            reader.read(6); // reserved
            breakDuration.duration = reader.readLong(33);
            breakDuration.duration_sec = (int) (breakDuration.duration / TICKS_PER_SECOND);
            insert.breakDuration = breakDuration;
        }
        insert.uniqueProgramId = reader.read(16);
        insert.availNum = reader.read(8);
        insert.availsExpected = reader.read(8);
        return insert;
    }

    private static long readSpliceTime(BitReader reader) throws DecodingException {
        int timeSpecified = reader.read(1);
        if (timeSpecified == 1) {
            reader.read(6); // reserved
            return reader.readLong(33);
        }
        reader.read(7); // reserved
        return -1;
    }

    private static final class BitReader {
        private final byte[] data;
        private int bitPosition;

        BitReader(byte[] data) {
            this.data = data;
        }

        int read(int bits) throws DecodingException {
            return (int) readLong(bits);
        }

        long readLong(int bits) throws DecodingException {
            if (bitPosition + bits > data.length * 8) {
                throw new DecodingException("SCTE-35 message ends early at bit " + bitPosition);
            }
            long value = 0;
            for (int i = 0; i < bits; i++) {
                int bytePos = bitPosition >> 3;
                int bit = (data[bytePos] >> (7 - (bitPosition & 7))) & 1;
                value = (value << 1) | bit;
                bitPosition++;
            }
            return value;
        }
    }
}
