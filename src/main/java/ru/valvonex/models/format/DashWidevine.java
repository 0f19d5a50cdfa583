/*
 * Defines the DASH_WIDEVINE formats, from HD1080 down to lo, named with the "DASH-MDRM-" prefix.
 * Each is registered in the ContentFormat tables and in this class's own map. initContentFormats
 * loads this class.
 */
package ru.valvonex.models.format;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DashWidevine extends BaseDash {

    public static final Collection<DashWidevine> VALUES;
    private static final Set<DashWidevine> FORMATS = new HashSet<>();
    private static final Map<String, DashWidevine> FORMATS_BY_NAME = new HashMap<>();

    public static final DashWidevine HD_1080 = new DashWidevine("HD1080");
    /**
     * "DASH-MDRM-HD720" maps to HD_720 in ContentQuality, since no earlier suffix occurs in it.
     */
    public static final DashWidevine HD_720 = new DashWidevine("HD720");
    public static final DashWidevine SUPER_HIGH = new DashWidevine("SHQ");
    public static final DashWidevine HIGH = new DashWidevine("hi");
    public static final DashWidevine LOW = new DashWidevine("lo");

    static {
        VALUES = Collections.unmodifiableSet(FORMATS);
    }

    private DashWidevine(final String name) {
        super(ContentType.DASH_WIDEVINE, name, true);
        FORMATS.add(this);
        FORMATS_BY_NAME.put(this.Name, this);
    }

    public static DashWidevine fromName(final String name) {
        // Finds only names with this class's prefix; "VODDASH-MDRM-HD720" belongs to
        // DashWidevineSingle and returns null here.
        return FORMATS_BY_NAME.get(name);
    }
}
