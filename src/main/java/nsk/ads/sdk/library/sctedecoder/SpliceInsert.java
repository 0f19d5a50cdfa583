package nsk.ads.sdk.library.sctedecoder;

/**
 * The splice_insert() command of a SCTE-35 splice_info_section.
 */
public class SpliceInsert {

    /**
     * break_duration(): the break length in 90 kHz ticks and in whole seconds.
     */
    public static class BreakDuration {
        public int autoReturn;
        public long duration;
        public int duration_sec;

        @Override
        public String toString() {
            return "BreakDuration{autoReturn=" + autoReturn + ", duration=" + duration + ", duration_sec=" + duration_sec + "}";
        }
    }

    public int spliceEventID;
    public int spliceEventCancelIndicator;
    public int outOfNetworkIndicator;
    public int programSpliceFlag;
    public int durationFlag;
    public int spliceImmediateFlag;
    /** PTS of the splice point in 90 kHz ticks, or -1 when no time is given. */
    public long ptsTime = -1;
    public BreakDuration breakDuration;
    public int uniqueProgramId;
    public int availNum;
    public int availsExpected;

    @Override
    public String toString() {
        return "SpliceInsert{spliceEventID=" + spliceEventID
                + ", cancel=" + spliceEventCancelIndicator
                + ", outOfNetworkIndicator=" + outOfNetworkIndicator
                + ", programSpliceFlag=" + programSpliceFlag
                + ", durationFlag=" + durationFlag
                + ", spliceImmediateFlag=" + spliceImmediateFlag
                + ", ptsTime=" + ptsTime
                + ", breakDuration=" + breakDuration
                + ", uniqueProgramId=" + uniqueProgramId
                + ", availNum=" + availNum
                + ", availsExpected=" + availsExpected + "}";
    }
}
