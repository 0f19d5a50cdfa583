/*
 * Defines the single-bitrate DASH formats, named "VODDASH-" plus a quality, for example
 * "VODDASH-UHD". ContentFormat.initContentFormats loads this class, so its entries are in the
 * shared tables from the start. It also keeps its own set, which VALUES exposes.
 */
package ru.valvonex.models.format;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DashSingle extends BaseDash {

    public static final Collection<DashSingle> VALUES;
    private static final Set<DashSingle> FORMATS = new HashSet<>();
    private static final Map<String, DashSingle> FORMATS_BY_NAME = new HashMap<>();

    /**
     * "VODDASH-4KHDR" resolves to ULTRA_HD_4K_HDR in ContentQuality, because "4KDV" and
     * "4KHDR10PLUS" do not occur in it.
     */
    public static final DashSingle HD_4K_HDR = new DashSingle("4KHDR");
    public static final DashSingle HD_4K       	 = new DashSingle("UHD");
    public static final DashSingle HD_1080       = new DashSingle("HD1080");
    public static final DashSingle HD_720   	 = new DashSingle("HD720");
    public static final DashSingle SUPER_HIGH    = new DashSingle("SHQ");
    public static final DashSingle HIGH      	 = new DashSingle("hi");
    public static final DashSingle LOW      	 = new DashSingle("lo");

    static {
        VALUES = Collections.unmodifiableSet(FORMATS);
    }

    private DashSingle(final String name) {
        // Passes false as the third BaseDash argument, like the other classes here whose names
        // mention neither Widevine nor PlayReady.
        super(ContentType.SINGLE_BITRATE, name, false);
        FORMATS.add(this);
        FORMATS_BY_NAME.put(this.Name, this);
    }
}
