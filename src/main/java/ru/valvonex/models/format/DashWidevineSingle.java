/*
 * Defines the single-bitrate Widevine DASH formats, from 4KHDR down to lo, named "VODDASH-MDRM-"
 * plus a quality. initContentFormats loads this class, so its instances join the shared tables and
 * the SINGLE_BITRATE_WIDEVINE collection as soon as ContentFormat is initialized.
 */
package ru.valvonex.models.format;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DashWidevineSingle extends BaseDash {

    public static final Collection<DashWidevineSingle> VALUES;
    private static final Set<DashWidevineSingle> FORMATS = new HashSet<>();
    private static final Map<String, DashWidevineSingle> FORMATS_BY_NAME = new HashMap<>();

    public static final DashWidevineSingle HD_4K_HDR	= new DashWidevineSingle("4KHDR");
    public static final DashWidevineSingle HD_4K       	 = new DashWidevineSingle("UHD");
    public static final DashWidevineSingle HD_1080       = new DashWidevineSingle("HD1080");
    public static final DashWidevineSingle HD_720   	 = new DashWidevineSingle("HD720");
    public static final DashWidevineSingle SUPER_HIGH    = new DashWidevineSingle("SHQ");
    /**
     * "VODDASH-MDRM-hi" matches none of the earlier suffixes, including "HD" and "SD", so
     * ContentQuality returns HIGH.
     */
    public static final DashWidevineSingle HIGH      	 = new DashWidevineSingle("hi");
    public static final DashWidevineSingle LOW 			 = new DashWidevineSingle("lo");

    static {
        VALUES = Collections.unmodifiableSet(FORMATS);
    }

    private DashWidevineSingle(final String name) {
        // Passes true as the third BaseDash argument, as the other Widevine and PlayReady classes
        // do.
        super(ContentType.SINGLE_BITRATE_WIDEVINE, name, true);
        FORMATS.add(this);
        FORMATS_BY_NAME.put(this.Name, this);
    }

    public static DashWidevineSingle fromName(final String name) {
        // Expects the full name, for example "VODDASH-MDRM-SHQ"; short names and names of other
        // classes return null.
        return FORMATS_BY_NAME.get(name);
    }
}
