package nsk.ads.sdk.library.sctedecoder;

/**
 * The header of a SCTE-35 splice_info_section and, for a splice_insert command, that command.
 */
public class SpliceInfoSection {
    public static final int SPLICE_INSERT = 0x05;

    public int tableID;
    public int sectionLength;
    public int protocolVersion;
    public int encryptedPacket;
    public long ptsAdjustment;
    public int tier;
    public int spliceCommandLength;
    public int spliceCommandType;
    /** Null unless the command is a splice_insert. */
    public SpliceInsert spliceInsert;

    @Override
    public String toString() {
        return "SpliceInfoSection{tableID=" + tableID
                + ", sectionLength=" + sectionLength
                + ", protocolVersion=" + protocolVersion
                + ", encryptedPacket=" + encryptedPacket
                + ", ptsAdjustment=" + ptsAdjustment
                + ", tier=" + tier
                + ", spliceCommandType=" + spliceCommandType
                + ", spliceInsert=" + spliceInsert + "}";
    }
}
