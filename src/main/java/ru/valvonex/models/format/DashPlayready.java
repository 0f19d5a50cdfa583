/*
 * Defines the DASH_PLAYREADY formats, from 4KHDR down to lo. Each name carries the "DASH-PR-"
 * prefix, for example "DASH-PR-HD720". Every instance is registered in the ContentFormat tables
 * and in this class's own map, which fromName reads.
 */
package ru.valvonex.models.format;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DashPlayready extends BaseDash {

    public static final Collection<DashPlayready> VALUES;
    private static final Set<DashPlayready> FORMATS = new HashSet<>();
    private static final Map<String, DashPlayready> FORMATS_BY_NAME = new HashMap<>();

    public static final DashPlayready HD_4K_HDR = new DashPlayready("4KHDR");
    public static final DashPlayready HD_4K = new DashPlayready("UHD");
    public static final DashPlayready HD_1080 = new DashPlayready("HD1080");
    public static final DashPlayready HD_720 = new DashPlayready("HD720");
    public static final DashPlayready SUPER_HIGH = new DashPlayready("SHQ");
    public static final DashPlayready HIGH = new DashPlayready("hi");
    public static final DashPlayready LOW = new DashPlayready("lo");

    static {
        VALUES = Collections.unmodifiableSet(FORMATS);
    }

    private DashPlayready(final String name) {
        // Passes true as the third BaseDash argument, as the Widevine and PlayReady classes here
        // do, whereas Dash, DashSingle, DashAdaptive and the HEVC classes pass false.
        super(ContentType.DASH_PLAYREADY, name, true);
        FORMATS.add(this);
        FORMATS_BY_NAME.put(this.Name, this);
    }

    /**
     * Only finds names built here; "VODDASH-PR-UHD" belongs to DashPlayreadySingle, so it returns
     * null.
     */
    public static DashPlayready fromName(final String name) {
        return FORMATS_BY_NAME.get(name);
    }
}
