/*
 * Defines the adaptive Widevine DASH formats, named like "VODDASH-MDRM-ABR4KHDR". They are
 * registered in the ContentFormat tables and in this class's own map. initContentFormats loads
 * this class, so ContentFormat.fromName sees them as soon as ContentFormat is initialized.
 */
package ru.valvonex.models.format;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DashWidevineAdaptive extends BaseDash {

    public static final Collection<DashWidevineAdaptive> VALUES;
    private static final Set<DashWidevineAdaptive> FORMATS = new HashSet<>();
    private static final Map<String, DashWidevineAdaptive> FORMATS_BY_NAME = new HashMap<>();

    /**
     * Full name "VODDASH-MDRM-ABR4KHDR" contains "ABR", so ContentQuality reports ADAPTIVE rather
     * than an HDR quality.
     */
    public static final DashWidevineAdaptive HD_4K_HDR = new DashWidevineAdaptive("4KHDR");
    public static final DashWidevineAdaptive HD_4K = new DashWidevineAdaptive("UHD");
    public static final DashWidevineAdaptive HD_1080 = new DashWidevineAdaptive("HD1080");
    public static final DashWidevineAdaptive HD_720 = new DashWidevineAdaptive("HD720");
    public static final DashWidevineAdaptive SUPER_HIGH = new DashWidevineAdaptive("SHQ");

    static {
        VALUES = Collections.unmodifiableSet(FORMATS);
    }

    private DashWidevineAdaptive(final String name) {
        super(ContentType.ADAPTIVE_WIDEVINE, name, true);
        FORMATS.add(this);
        FORMATS_BY_NAME.put(this.Name, this);
    }

    public static DashWidevineAdaptive fromName(final String name) {
        // The lookup is exact on the full name; a name of the same quality from another class has
        // a different prefix and gives null.
        return FORMATS_BY_NAME.get(name);
    }
}
