/*
 * Registers one DASH format of type DASH_HEVC_DD, named "DASH-HEVC-DD-UHD", in the ContentFormat
 * tables and in this class's own set and name map.
 */
package ru.valvonex.models.format;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DashHevcDd extends BaseDash {

    public static final Collection<DashHevcDd> VALUES;
    private static final Set<DashHevcDd> FORMATS = new HashSet<>();
    private static final Map<String, DashHevcDd> FORMATS_BY_NAME = new HashMap<>();

    /**
     * ContentQuality.fromFormatName maps "DASH-HEVC-DD-UHD" to ULTRA_HD_4K through the "UHD"
     * suffix, since no earlier suffix occurs in it.
     */
    public static final DashHevcDd ULTRA_HD_4K = new DashHevcDd("UHD");

    static {
        VALUES = Collections.unmodifiableSet(FORMATS);
    }

    private DashHevcDd(final String name) {
        super(ContentType.DASH_HEVC_DD, name, false);
        FORMATS.add(this);
        FORMATS_BY_NAME.put(this.Name, this);
    }
}
