/*
 * Derives a picture quality from a format name by suffix matching, and gives each quality a frame
 * size used by the UHD check.
 */
package ru.valvonex.models.format;

public enum ContentQuality {

    ADAPTIVE("ABR"),
    ULTRA_HD_4K_DV(3840, 2160, "4KDV"),
    ULTRA_HD_4K_10_PLUS(3840, 2160, "4KHDR10PLUS"),
    ULTRA_HD_4K_HDR(3840, 2160, "4KHDR"),
    ULTRA_HD_4K(3840, 2160, "UHD"),
    HD_1080(1920, 1080, "HD1080"),
    HD_720(1280, 720, "HD720", "HD"),
    SUPER_HIGH(1024, 576, "SHQ", "SD"),
    HIGH(768, 432, "hi"),
    LOW(512, 288, "lo");

    public final int Width;
    public final int Height;

    private final String[] mSuffixes;

    ContentQuality(String... suffixes) {
        this(0, 0, suffixes);
    }

    ContentQuality(int width, int height, final String... suffixes) {
        Width = width;
        Height = height;
        mSuffixes = suffixes == null ? new String[0] : suffixes;
    }

    public boolean isAuto() {
        return this == ADAPTIVE;
    }

    public boolean isHdr() {
        return this == ULTRA_HD_4K_HDR;
    }

    public int getFrameSize() {
        return Width * Height;
    }

    public boolean isUhd() {
        // The threshold is 1920 × 1080 = 2073600. The 4K constants give 8294400 and pass, while
        // ADAPTIVE's 0 × 0 fails.
        return getFrameSize() > HD_1080.getFrameSize();
    }

    /**
     * Returns the first constant, in declaration order, whose suffix appears anywhere in the name,
     * so the order settles overlaps. "4KHDR10PLUS" is tried before "4KHDR", and "HD1080" before
     * "HD". "VODDASH-ABRHD1080" gives ADAPTIVE, because "ABR" is checked first. The match is
     * case-sensitive, and null, empty or unmatched names give null.
     */
    public static ContentQuality fromFormatName(final String formatName) {
        if (formatName != null && formatName.length() != 0) {
            for (final ContentQuality contentQuality : values())
                for (final String suffix : contentQuality.mSuffixes)
                    if (formatName.contains(suffix))
                        return contentQuality;
        }
        return null;
    }

    public String getSuffix() {
        if (mSuffixes.length > 0)
            return mSuffixes[0].toLowerCase();
        return null;
    }
}
