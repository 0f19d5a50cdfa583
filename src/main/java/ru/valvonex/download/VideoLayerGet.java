/*
 * Fetches a video descriptor for download and trims it to what can be downloaded. Excluded formats
 * are dropped, and the files in each quality are sorted by a DRM-aware download priority. They are
 * then optionally cut to one per quality, re-sorted by quality and given estimated sizes, and
 * empty qualities and localizations are removed. Size estimates use a per-format bitrate learned
 * from real sizes and shared through a static map, with a fixed table as fallback.
 */
package ru.valvonex.download;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.descriptor.VideoDescriptorRetriever;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentFormatBased;
import ru.valvonex.models.format.DashWidevine;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.format.Mp4;
import ru.valvonex.models.player.downloads.PlayerMediaFormatPriorities;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.tools.RequestSignatureKeys;
import ru.valvonex.tools.RequestSignatureKeysHolder;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.Checker;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.ExceptionsUtils;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.Transform;

public class VideoLayerGet {
    /**
     * Bitrates learned from real sizes, shared by all calls and threads; only positive values are
     * stored, so a format without an entry is probed again on its next file.
     */
    private static final Map<MediaFormat, Long> BITRATE_FOR_FORMAT = new ConcurrentHashMap<>();

    /**
     * Fallback bitrates for when no real size is found; they are multiplied by duration but never
     * cached, and a format missing here gets 0.
     */
    private static final Map<MediaFormat, Long> BITRATE_FOR_FORMAT_HARDCODE = new HashMap<MediaFormat, Long>() {{
        put(Mp4.HD_1080, 671538l);
        put(Mp4.HD_720, 352301l);
        put(Mp4.SUPER_HIGH, 215970l);
        put(Mp4.HIGH, 126206l);
        put(Mp4.LOW, 64476l);
        put(DashWidevine.HD_1080, 672276l);
        put(DashWidevine.HD_720, 353159l);
        put(DashWidevine.SUPER_HIGH, 241218l);
        put(DashWidevine.HIGH, 155015l);
        put(DashWidevine.LOW, 78453l);
    }};

    /**
     * Files whose MediaFormat has the same quality count as duplicates; a content format that is
     * not a MediaFormat makes the cast throw ClassCastException.
     */
    private static final Transform<MediaFile, Object> UNIQUE_QUALITY = file -> ((MediaFormat) file.getContentFormat()).Quality;
    /**
     * Ascending by content quality ordinal, so the enum's declaration order sets the order.
     */
    private static final Comparator<Quality> QUALITY_COMPARATOR = (object1, object2) -> {
        return object1.getContentQuality().ordinal() - object2.getContentQuality().ordinal();
    };
    private static final Comparator<MediaFile> BY_QUALITY_COMPARATOR = (file1, file2) -> ((MediaFormat) file1.getContentFormat()).Quality.ordinal() - ((MediaFormat) file2.getContentFormat()).Quality.ordinal();

    /**
     * Keeps a file only if its format is non-null and containsInstance finds the format's class
     * nowhere in the excluded-to-download list.
     */
    private static final Checker<MediaFile> EXCLUDED_TO_DOWNLOAD_CHECKER = f -> {
        final ContentFormat format = f.getContentFormat();
        return format != null
                && !ArrayUtils.containsInstance(PlayerMediaFormatPriorities.EXCLUDED_TO_DOWNLOAD, format.getClass());
    };

    /**
     * On success the error is null. Without a descriptor, the retriever's own pair is returned
     * unchanged so its error reaches the caller; an exception yields a null descriptor and an
     * error built from its trace.
     */
    public static @NonNull Pair<VideoDescriptor, ErrorObject> getVideoDescriptorForDownload(boolean uniqueByQuality, boolean withDrm, int contentId, int appVersion, boolean onlyStereoSound, boolean isAutoCache) {
        try {
            final RequestSignatureKeys keys = RequestSignatureKeysHolder.getDefaultKeys();
            final Pair<VideoDescriptor, ErrorObject> descriptor = VideoDescriptorRetriever.getVideoDescriptor(contentId, appVersion, false, keys, null, onlyStereoSound, isAutoCache);
            final VideoDescriptor result = descriptor.first;
            if (result != null) {
                return new Pair<>(prepareVideoDescriptor(result, uniqueByQuality, withDrm), null);
            } else {
                if (descriptor.second != null) {
                    L.l4("Couldn't retrieve video descriptor for download! Mapi error: " + descriptor.second);
                } else {
                    L.l4("Couldn't retrieve video descriptor for download!");
                }
                return descriptor;
            }
        } catch (Exception e) {
            Assert.fail("Couldn't retrieve video descriptor for download!", e);
            return new Pair<>(null, new ErrorObject(ExceptionsUtils.getIviTrace(e)));
        }
    }

    private static VideoDescriptor prepareVideoDescriptor(final VideoDescriptor videoDescriptor, boolean uniqueByQuality, boolean withDrm) {
        if (videoDescriptor == null) {
            return null;
        }
        // withDrm only selects which priority list orders the files within each quality.
        final Comparator<ContentFormat> downloadComparator = withDrm ? PlayerMediaFormatPriorities.DOWNLOAD_PRIORITY_WITH_DRM.getComparator() : PlayerMediaFormatPriorities.DOWNLOAD_PRIORITY_WITHOUT_DRM.getComparator();
        final List<MediaFile> allFiles = new ArrayList<>();
        for (DescriptorLocalization loc : videoDescriptor.localizations) {
            for (Quality quality : loc.qualities) {
                Collections.addAll(allFiles, quality.files);
                quality.files = ArrayUtils.filter(quality.files, EXCLUDED_TO_DOWNLOAD_CHECKER);
                // A null filter result is taken as nothing left, so sorting and sizing are skipped
                // for this quality.
                if (quality.files != null) {
                    final Comparator<ContentFormat> finalDownloadComparator = downloadComparator;
                    // The priority sort must come before filterUnique so that it de-duplicates an
                    // array ordered by download priority.
                    Arrays.sort(quality.files, (file1, file2 ) -> finalDownloadComparator.compare(file1.getContentFormat(), file2.getContentFormat()));
                    if (uniqueByQuality) {
                        quality.files = ArrayUtils.filterUnique(quality.files, UNIQUE_QUALITY);
                        if (quality.files == null) {
                            Assert.fail("can't be null after filtering out unique");
                        }
                    }
                    // The final file order is by quality, replacing the priority order once
                    // de-duplication is done.
                    Arrays.sort(quality.files, BY_QUALITY_COMPARATOR);
                    fillFileSizes(loc.duration, quality.files);
                }
            }
            loc.qualities = ArrayUtils.filter(loc.qualities, quality -> ArrayUtils.notEmpty(quality.files));
            if (loc.qualities != null) {
                Arrays.sort(loc.qualities, QUALITY_COMPARATOR);
            }
        }
        // Localizations left with no qualities are dropped; a null result means nothing was
        // downloadable and is reported with every file format inspected above.
        videoDescriptor.localizations = ArrayUtils.filter(videoDescriptor.localizations, loc -> ArrayUtils.notEmpty(loc.qualities));
        if (videoDescriptor.localizations == null) {
            Assert.fail("Empty qualities for download!\n id: " + videoDescriptor.id + "\n title: " + videoDescriptor.title + "\n All inspected files:"
                    + CollectionUtils.flatMap(allFiles, file -> file.getContentFormat().getClass().getSimpleName() + " " + file.getContentFormat()));
        }

        return videoDescriptor;
    }

    /**
     * Sets file.size to size_in_bytes when positive, else to bitrate times duration, taking the
     * bitrate from the learned map, else from a real size divided by duration, else from the
     * fallback table. For example, a real size of 6000000 over duration 100 gives bitrate 60000,
     * which is cached, and size 6000000; a real size of 50 gives bitrate 0 by integer division, so
     * nothing is cached, the fallback is not tried and size is 0.
     */
    private static void fillFileSizes(int duration, MediaFile[] files) {
        long bitrate;
        if (files != null) {
            for (MediaFile file : files) {
                final MediaFormat format = (MediaFormat) file.getContentFormat();
                if (file.size_in_bytes > 0) {
                    file.size = file.size_in_bytes;
                } else {
                    bitrate = BITRATE_FOR_FORMAT.get(format) != null ? BITRATE_FOR_FORMAT.get(format) : 0;
                    if (bitrate == 0) {
                        long realSize = getSize(file, format);
                        if (realSize > 0) {
                            bitrate = realSize / duration;
                            if (bitrate > 0) {
                                BITRATE_FOR_FORMAT.put(format, bitrate);
                            }
                        } else {
                            // Used for this file only; the probe runs again for the next file of
                            // this format.
                            bitrate = getBitrateHardcode(format);
                        }
                    }
                    file.size = bitrate * duration;
                }
            }
        }
    }

    private static long getBitrateHardcode(MediaFormat format) {
        final Long bitrate = BITRATE_FOR_FORMAT_HARDCODE.get(format);
        return bitrate == null ? 0 : bitrate;
    }

    /**
     * Returns the first positive of size_in_bytes and size, else a network lookup by URL, tried
     * only when the content format's class is exactly Mp4 and not a subclass; otherwise 0.
     */
    private static long getSize(MediaFile file, ContentFormatBased format) {
        long result = 0;
        if (file.size_in_bytes > 0) {
            result = file.size_in_bytes;
        } else if (file.size > 0) {
            result = file.size;
        } else if (format.getContentFormat().getClass() == Mp4.class) {
            result = NetworkUtils.getSize(file.url);
        }
        return result;
    }
}
