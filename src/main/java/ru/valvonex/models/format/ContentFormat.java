/*
 * Keeps a process-wide registry of content formats. Each instance built through the protected
 * constructor is named by its ContentType prefix plus a short name. It is then added to a shared
 * set, a name map and its ContentType's own collection. Subclasses create their instances as
 * static constants, so nothing registers until a subclass is initialized. initContentFormats
 * forces that by loading the listed subclasses with Class.forName, and both this class and
 * ContentType call it from their static blocks.
 */
package ru.valvonex.models.format;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ru.valvonex.utils.Assert;

public abstract class ContentFormat implements ContentFormatBased, Serializable {

    /**
     * These tables are declared above the static block that runs initContentFormats, because
     * subclass constructors write into them during that call. Declared below that block, they
     * would still be null at that point.
     */
    private static final Set<ContentFormat> FORMATS = new HashSet<>();
    private static final Map<String, ContentFormat> FORMATS_BY_NAME = new HashMap<>();
    /**
     * This is a read-only view of FORMATS, so it also shows formats registered after the view was
     * created.
     */
    public static final Collection<ContentFormat> VALUES_FORMATS = Collections.unmodifiableSet(FORMATS);

    public final String Name;

    public enum ContentType {
        SINGLE_BITRATE("VODDASH-"),
        SINGLE_BITRATE_WIDEVINE("VODDASH-MDRM-"),
        SINGLE_BITRATE_PLAYREADY("VODDASH-PR-"),
        ADAPTIVE("VODDASH-ABR"),
        ADAPTIVE_WIDEVINE("VODDASH-MDRM-ABR"),
        ADAPTIVE_PLAYREADY("VODDASH-PR-ABR"),
        MP4("MP4-"),
        HLS_NODRM("HLS-NODRM-"),
        HLS_AES("HLS-AES-"),
        HLS_VCAS("HLS-VCAS-"),
        WIDEVINE("WIDEVINE-"),
        DASH("DASH-"),
        DASH_HEVC("DASH-HEVC-"),
        DASH_HEVC_DD("DASH-HEVC-DD-"),
        DASH_WIDEVINE("DASH-MDRM-"),
        DASH_PLAYREADY("DASH-PR-"),
        SRT("SRT"),
        WEBVTT("WEBVTT"),
        UNKNOWN();

        public final String Prefix;
        /**
         * Each constant gets this collection while it is being built, so it already exists when
         * the static block below makes subclasses register into it.
         */
        public final Collection<ContentFormat> ContentFormats = new HashSet<>();

        static {
            // Class.forName on a class that is already initialized does nothing more. Running
            // initContentFormats from both static blocks therefore loads each subclass only once.
            ContentFormat.initContentFormats();
        }

        ContentType(final String prefix) {
            Prefix = prefix;
        }

        ContentType() {
            this(null);
        }
    }

    static {
        initContentFormats();
    }

    protected ContentFormat(final ContentType contentType, final String name) {
        Assert.assertNotNull(contentType);
        // Example: ContentType.DASH with "4KHDR" gives "DASH-4KHDR". A null name adds nothing,
        // leaving just the prefix.
        this.Name = contentType.Prefix + (name == null ? "" : name);
        FORMATS.add(this);
        // The map is keyed by the full name, so equal short names under different prefixes do not
        // collide. A repeated full name replaces the earlier entry.
        FORMATS_BY_NAME.put(this.Name, this);
        contentType.ContentFormats.add(this);
    }

    @Override
    public String toString() {
        return this.Name;
    }

    public String getContentFormatName() {
        return Name;
    }

    public static ContentFormat fromName(final String name) {
        // Returns null for an unknown name, or for a format whose class has not yet been
        // initialized.
        return FORMATS_BY_NAME.get(name);
    }

    public static Collection<ContentFormat> getFormats() {
        return VALUES_FORMATS;
    }

    /**
     * Если просто выполнить инициализацию при помощи выставления поля Name константы
     * в класса-наследнике то ничего не загрузится, потому что классы наследники являются констатыми
     * и не будет выполнено оператор new, и соответсвенно статический блок некоснтрутора.
     */
    private static void initContentFormats() {
        // Each call initializes the named subclass, whose constant initializers run the
        // constructor above and so register every constant.
        try {
            /** для {@link ContentType#SINGLE_BITRATE} */
            Class.forName(DashSingle.class.getName());
            /** для {@link ContentType#SINGLE_BITRATE_WIDEVINE} */
            Class.forName(DashWidevineSingle.class.getName());
            /** для {@link ContentType#ADAPTIVE} */
            Class.forName(DashAdaptive.class.getName());
            /** для {@link ContentType#ADAPTIVE_WIDEVINE} */
            Class.forName(DashWidevineAdaptive.class.getName());
            /** для {@link ContentType#MP4} */
            Class.forName(Mp4.class.getName());
            /** для {@link ContentType#HLS_NODRM} */
            Class.forName(Hls.class.getName());
            /** для {@link ContentType#HLS_AES} */
            Class.forName(HlsAes.class.getName());
            /** для {@link ContentType#HLS_VCAS} */
            Class.forName(HlsVcas.class.getName());
            /** для {@link ContentType#WIDEVINE} */
            Class.forName(Widevine.class.getName());
            Class.forName(WidevineAdaptive.class.getName());
            /** для {@link ContentType#DASH} */
            Class.forName(Dash.class.getName());
            /** для {@link ContentType#DASH_HEVC} */
            Class.forName(DashHevc.class.getName());
            /** для {@link ContentType#DASH_HEVC_DD} */
            Class.forName(DashHevcDd.class.getName());
            /** для {@link ContentType#DASH_WIDEVINE} */
            Class.forName(DashWidevine.class.getName());
            /** для {@link ContentType#DASH_PLAYREADY} */
            Class.forName(DashPlayready.class.getName());
            /** для {@link ContentType#SRT} и {@link ContentType#WEBVTT} */
            Class.forName(Subtitles.class.getName());
        } catch (ClassNotFoundException e) {
            // Thrown from class initialization, this surfaces as an ExceptionInInitializerError.
            throw new RuntimeException(e);
        }
    }

    @Override
    public ContentFormat getContentFormat() {
        return this;
    }
}
