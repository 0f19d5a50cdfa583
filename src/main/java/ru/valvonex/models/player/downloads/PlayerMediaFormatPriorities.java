/*
 * Defines fixed lists of media format classes: an exclusion array and three
 * BaseContentFormatPriority instances built by double-brace initialization, each adding classes in
 * a set sequence. All three priority lists hold the same fifteen classes and differ only in the
 * order they are added. The exclusion array covers every one of those classes except Mp4,
 * DashWidevine and DashWidevineSingle, which are exactly the first three entries of both download
 * lists.
 */
package ru.valvonex.models.player.downloads;

import ru.valvonex.models.format.Dash;
import ru.valvonex.models.format.DashAdaptive;
import ru.valvonex.models.format.DashHevc;
import ru.valvonex.models.format.DashHevcDd;
import ru.valvonex.models.format.DashPlayready;
import ru.valvonex.models.format.DashPlayreadyAdaptive;
import ru.valvonex.models.format.DashPlayreadySingle;
import ru.valvonex.models.format.DashSingle;
import ru.valvonex.models.format.DashWidevine;
import ru.valvonex.models.format.DashWidevineAdaptive;
import ru.valvonex.models.format.DashWidevineSingle;
import ru.valvonex.models.format.Hls;
import ru.valvonex.models.format.HlsAes;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.format.Mp4;
import ru.valvonex.models.format.Widevine;
import ru.valvonex.models.player.BaseContentFormatPriority;

public class PlayerMediaFormatPriorities {

    /**
     * A raw new Class[] cannot carry the wildcard element type, hence the unchecked suppression;
     * the element types are checked only at the raw level.
     */
    @SuppressWarnings("unchecked")
    public static final Class<? extends MediaFormat>[] EXCLUDED_TO_DOWNLOAD = new Class[]{
            DashWidevineAdaptive.class,
            DashAdaptive.class,
            Widevine.class,
            DashAdaptive.class,
            DashHevcDd.class,
            DashHevc.class,
            HlsAes.class,
            Hls.class,
            DashWidevineAdaptive.class,
            DashPlayreadyAdaptive.class,
            Widevine.class,
            DashPlayready.class,
            DashPlayreadySingle.class,
            Dash.class,
            DashSingle.class,
    };

    /**
     * Each anonymous subclass runs its initializer block after the BaseContentFormatPriority
     * constructor, so every add call happens once, when the static field is initialized.
     */
    @SuppressWarnings("unused")
    public static final BaseContentFormatPriority DOWNLOAD_PRIORITY_WITH_DRM = new BaseContentFormatPriority() {
        {
            add(Mp4.class);
            add(DashWidevine.class);

            add(DashWidevineSingle.class);

            add(DashAdaptive.class);
            add(DashHevcDd.class);
            add(DashHevc.class);

            add(HlsAes.class);
            add(Hls.class);

            add(DashWidevineAdaptive.class);
            add(Widevine.class);
            add(DashPlayready.class);
            add(DashSingle.class);
            add(Dash.class);
            add(DashPlayreadySingle.class);
            add(DashPlayreadyAdaptive.class);
        }
    };

    /**
     * Differs from the list above only in putting DashWidevineSingle ahead of DashWidevine.
     */
    public static final BaseContentFormatPriority DOWNLOAD_PRIORITY_WITHOUT_DRM = new BaseContentFormatPriority() {
        {
            add(Mp4.class);
            add(DashWidevineSingle.class);
            add(DashWidevine.class);

            add(DashAdaptive.class);
            add(DashHevcDd.class);
            add(DashHevc.class);
            add(HlsAes.class);
            add(Hls.class);

            add(DashWidevineAdaptive.class);

            add(Widevine.class);
            add(DashPlayready.class);
            add(DashSingle.class);
            add(Dash.class);
            add(DashPlayreadySingle.class);
            add(DashPlayreadyAdaptive.class);
        }
    };

    /**
     * Unlike both download lists, starts with DashAdaptive ahead of Mp4 and places the PlayReady
     * adaptive and single classes ahead of DashWidevine.
     */
    @SuppressWarnings("unused")
    public static final BaseContentFormatPriority ADVANCED_PRIORITY = new BaseContentFormatPriority() {
        {
            add(DashAdaptive.class);
            add(Mp4.class);
            add(DashHevcDd.class);
            add(DashHevc.class);

            add(HlsAes.class);
            add(Hls.class);
            add(DashWidevineAdaptive.class);
            add(DashWidevineSingle.class);

            add(DashPlayreadyAdaptive.class);
            add(DashPlayreadySingle.class);

            add(DashWidevine.class);
            add(Widevine.class);
            add(DashPlayready.class);
            add(DashSingle.class);
            add(Dash.class);
        }
    };
}
