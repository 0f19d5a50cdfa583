/*
 * Translates video quality values between the SDK player's IviPlayerQuality and the content
 * model's ContentQuality, in both directions, using three lookup tables built once at class load.
 * Two tables are keyed by enum ordinals and one by quality suffix strings. fromSdk reads the
 * ordinal-keyed table. fromQualities and fromQualitySuffix both resolve through the suffix table,
 * so every suffix path ends in the same set of player qualities. Results are null or are skipped
 * whenever a value has no entry in a table.
 */
package ru.valvonex.sdk.player.tools;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.valvonex.models.content.Quality;
import ru.valvonex.models.files.ContentFile;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.sdk.player.IviPlayerQuality;
import ru.valvonex.utils.ArrayUtils;

/**
 * Класс для преобразования качества видео из плеера SDK.
 */
public final class IviPlayerQualityConverter {
    /**
     * Список преобразования качества видео из плеера SDK.
     */
    private static final SparseArray<ContentQuality> SDK_TO_CONTENT_MAP = new SparseArray<ContentQuality>() {
        {
            // The tiers do not line up by name: NORMAL maps to HIGH and HIGH maps to SUPER_HIGH.
            // Any IviPlayerQuality constant missing from this list makes SparseArray.get return
            // null.
            put(IviPlayerQuality.AUTO.ordinal(), ContentQuality.ADAPTIVE);
            put(IviPlayerQuality.LOW.ordinal(), ContentQuality.LOW);
            put(IviPlayerQuality.NORMAL.ordinal(), ContentQuality.HIGH);
            put(IviPlayerQuality.HIGH.ordinal(), ContentQuality.SUPER_HIGH);
            put(IviPlayerQuality.HD720.ordinal(), ContentQuality.HD_720);
            put(IviPlayerQuality.HD1080.ordinal(), ContentQuality.HD_1080);
            put(IviPlayerQuality.UHD4K.ordinal(), ContentQuality.ULTRA_HD_4K);
        }
    };

    /**
     * Список преобразования качества видео в плеер SDK.
     */
    private static final SparseArray<IviPlayerQuality> CONTENT_TO_SDK_MAP = new SparseArray<IviPlayerQuality>() {
        {
            // This is the exact inverse of SDK_TO_CONTENT_MAP, so any pair added to one table
            // needs its mirror here. The keys are taken from ordinal() at class init, so the table
            // follows any reordering of the ContentQuality constants.
            put(ContentQuality.ADAPTIVE.ordinal(), IviPlayerQuality.AUTO);
            put(ContentQuality.LOW.ordinal(), IviPlayerQuality.LOW);
            put(ContentQuality.HIGH.ordinal(), IviPlayerQuality.NORMAL);
            put(ContentQuality.SUPER_HIGH.ordinal(), IviPlayerQuality.HIGH);
            put(ContentQuality.HD_720.ordinal(), IviPlayerQuality.HD720);
            put(ContentQuality.HD_1080.ordinal(), IviPlayerQuality.HD1080);
            put(ContentQuality.ULTRA_HD_4K.ordinal(), IviPlayerQuality.UHD4K);
        }
    };

    /**
     * Список преобразования названий качества видео в качество плеера SDK.
     */
    private static final Map<String, IviPlayerQuality> SDK_QUALITIES = new HashMap<String, IviPlayerQuality>() {
        {
            // Both the literal "auto" and the ADAPTIVE suffix resolve to AUTO. HashMap lookups are
            // case-sensitive, and fromQualitySuffix lowercases its key, so only lowercase keys can
            // match through that path.
            IviPlayerQuality autoQuality = IviPlayerQuality.AUTO;
            put("auto", autoQuality);
            put(ContentQuality.ADAPTIVE.getSuffix(), autoQuality);
            put(ContentQuality.LOW.getSuffix(), IviPlayerQuality.LOW);
            put(ContentQuality.HIGH.getSuffix(), IviPlayerQuality.NORMAL);
            put(ContentQuality.SUPER_HIGH.getSuffix(), IviPlayerQuality.HIGH);
            put(ContentQuality.HD_720.getSuffix(), IviPlayerQuality.HD720);
            put(ContentQuality.HD_1080.getSuffix(), IviPlayerQuality.HD1080);
            put(ContentQuality.ULTRA_HD_4K.getSuffix(), IviPlayerQuality.UHD4K);
        }
    };

    /**
     * Преобразование качества видео из плеера SDK.
     * @param iviPlayerQuality качество видео в плеере SDK
     * @return качество видео из контента
     */
    public static ContentQuality fromSdk(final IviPlayerQuality iviPlayerQuality) {
        // A null argument returns null. A constant that has no entry in the table also returns
        // null.
        return (iviPlayerQuality != null) ? SDK_TO_CONTENT_MAP.get(iviPlayerQuality.ordinal()) : null;
    }

    /**
     * Преобразование качества видео из файлов контента.
     * @param qualities массив качеств видео с файлами
     * @return список качеств видео плеера SDK
     */
    public static List<IviPlayerQuality> fromQualities(final Quality[] qualities) {
        // A null or empty array returns null rather than an empty list. An array whose entries all
        // lack files returns an empty list.
        if (ArrayUtils.isEmpty(qualities)) return null;

        final List<IviPlayerQuality> result = new ArrayList<>();
        IviPlayerQuality quality;

        for (Quality fileQuality : qualities) {
            if ((fileQuality != null) && (!ArrayUtils.isEmpty(fileQuality.files))) {
                // Only the first file of each Quality decides its player quality, and any further
                // files are ignored.
                final ContentFile file = fileQuality.files[0];
                // Any adaptive format maps to AUTO through the ADAPTIVE suffix, whatever its exact
                // format name.
                if (MediaFormat.isAdaptive(file.content_format)) {
                    quality = SDK_QUALITIES.get(ContentQuality.ADAPTIVE.getSuffix());
                } else {
                    final ContentQuality contentQuality = ContentQuality.fromFormatName(file.content_format);
                    quality = SDK_QUALITIES.get(contentQuality.getSuffix());
                }

                // Unmapped qualities are dropped, while duplicates are kept in input order. For
                // example, two entries that both resolve to HD_720 yield [HD720, HD720].
                if (quality != null) {
                    result.add(quality);
                }
            }
        }

        return result;
    }

    /**
     * Преобразование названия качества.
     * @param qualitySuffix название качества из контента
     * @return качество видео в плеере SDK
     */
    public static IviPlayerQuality fromQualitySuffix(final String qualitySuffix) {
        // The key is lowercased before the lookup, so "AUTO" becomes "auto" and maps to AUTO.
        return (qualitySuffix != null) ? SDK_QUALITIES.get(qualitySuffix.toLowerCase()) : null;
    }
}
