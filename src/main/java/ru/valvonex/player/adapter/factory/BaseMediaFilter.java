/*
 * Trims a DescriptorLocalization in place to the files this player can actually play. For each
 * available quality not restricted by subscription, each file is kept only if its format is a
 * MediaFormat listed in the priority set and not force-ignored, the adapter factory has an adapter
 * for it, the optional capabilities checker accepts it, and the settings allow its format name.
 * The kept files are sorted by priority and written back to the quality, and the quality's
 * available flag is recomputed.
 */
package ru.valvonex.player.adapter.factory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.files.ContentFile;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentFormatBased;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.player.ContentFormatPriority;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.CollectionUtils;

/**
 * Filters the files of each available quality by format priority, adapter availability,
 * player capabilities and {@link ru.valvonex.models.player.settings.PlayerSettings}.
 *
 * <p>Leaves only files that can be played, sorted by format priority.
 */
public class BaseMediaFilter<F extends ContentFormatBased> implements MediaFilter {

    private final ContentFormatPriority mContentFormatPriority;
    private final MediaAdapterFactory mMediaAdapterFactory;

    /**
     * Turns a possibly null or empty varargs array into a set with null entries dropped, so a null
     * argument means nothing is ignored.
     */
    private static Collection<Class<? extends MediaFormat>> validateFormatClasses(final Class<? extends MediaFormat>[] formatClasses) {
        final Collection<Class<? extends MediaFormat>> validatedFormatClasses = new HashSet<Class<? extends MediaFormat>>();
        if (!ArrayUtils.isEmpty(formatClasses)) {
            for (final Class<? extends MediaFormat> formatClass : formatClasses) {
                if (formatClass != null) {
                    validatedFormatClasses.add(formatClass);
                }
            }
        }
        return validatedFormatClasses;
    }

    protected BaseMediaFilter(final ContentFormatPriority contentFormatPriority,
                              final MediaAdapterFactory mediaAdapterFactory) {
        Assert.assertNotNull(contentFormatPriority);
        Assert.assertNotNull(mediaAdapterFactory);
        mContentFormatPriority = contentFormatPriority;
        mMediaAdapterFactory = mediaAdapterFactory;
    }

    @Override
    public DescriptorLocalization filter(final PlayerSettings playerSettings,
                                    final PlayerCapabilitiesChecker playerCapabilitiesChecker,
                                    final DescriptorLocalization descriptorLocalization,
                                    final Class<? extends MediaFormat>... forceIgnoredFormatClasses) {
        // The same descriptor object is modified and returned; a null descriptor or null qualities
        // gives null.
        if (descriptorLocalization != null && descriptorLocalization.qualities != null) {
            final Collection<Class<? extends MediaFormat>> ignoredFormatClasses = validateFormatClasses(forceIgnoredFormatClasses);
            for (Quality quality : descriptorLocalization.qualities) {
                // Qualities that are unavailable or restricted by subscription are left as they
                // are, files included.
                if (quality.available && !quality.isRestrictedBySubscription()) {
                    final List<ContentFile> filteredFiles = new ArrayList<ContentFile>();
                    if (quality.files != null) {
                        for (final ContentFile file : quality.files) {
                            final ContentFormat contentFormat = file.getContentFormat();
                            if (contentFormat != null) {
                                final Class<? extends ContentFormat> formatClass = contentFormat.getClass();
                                // Checks run left to right and stop at the first failure, so the
                                // adapter factory and the checker only see formats already in the
                                // priority set and not ignored; a null checker skips that step.
                                if (contentFormat instanceof MediaFormat && mContentFormatPriority.contains(formatClass) && !ignoredFormatClasses.contains(formatClass) && mMediaAdapterFactory.hasAdapter((MediaFormat) contentFormat)
                                        && (playerCapabilitiesChecker == null || playerCapabilitiesChecker.canPlay((MediaFormat) contentFormat))
                                        && playerSettings.isContentFormatAvailable(contentFormat.getContentFormatName())) {
                                    filteredFiles.add(file);
                                }
                            }
                        }
                    }
                    // An empty result becomes an empty array rather than null. Example: files of
                    // Mp4 and DashWidevine with DashWidevine ignored leave only the Mp4 file.
                    if (CollectionUtils.notEmpty(filteredFiles)) {
                        Collections.sort(filteredFiles, mContentFormatPriority.getComparator());
                        quality.files = (MediaFile[]) ArrayUtils.toArray(filteredFiles);
                    } else {
                        quality.files = ArrayUtils.emptyArray(MediaFile.class);
                    }
                    // A quality whose files were all removed is marked unavailable, so later steps
                    // skip it.
                    quality.available = ArrayUtils.notEmpty(quality.files);
                }
            }
            return descriptorLocalization;
        } else {
            return null;
        }
    }

}
